/*
 * Forwards each of Glide's app-module hooks to one MyAppGlideModule held for this object's
 * lifetime, so applyOptions and registerComponents act on the same instance. It excludes no
 * modules and leaves manifest parsing to the app module's answer.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.rallerel.jim.clinica.GlideRequests;
import com.rallerel.jim.clinica.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate: registers MyAppGlideModule and makes
 * Glide.with(...) hand out GlideRequests. Glide finds it by this name.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's parameters, so whenever Glide's retriever
        // builds a new request manager it gets a GlideRequests instead of a plain one.
        return GlideRequests::new;
    }
}
