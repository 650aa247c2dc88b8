/*
 * Narrows RequestBuilder's return types to GlideRequest so chained calls such as centerCrop keep
 * this type. The constructor is package-private, so only classes in this package create these
 * builders.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request builder that GlideRequests hands out, with the options the app chains on it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // The cast holds because RequestBuilder.apply returns the same builder it was called on,
        // which is this GlideRequest.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        // Goes through apply above, so the center-crop options are merged and the result stays a
        // GlideRequest.
        return apply(RequestOptions.centerCropTransform());
    }
}
