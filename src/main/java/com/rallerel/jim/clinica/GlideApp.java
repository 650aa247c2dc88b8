/*
 * Static facade over Glide: each method forwards its arguments unchanged to the Glide method of
 * the same name and returns its result. The with overloads cast the RequestManager that Glide
 * returns to GlideRequests, so callers get the app's request type without casting it themselves.
 * There is no state of its own; all caching and lifecycle handling stays inside Glide.
 */
package com.rallerel.jim.clinica;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points delegating to {@link Glide}, with the {@code with} methods
 * returning the app's {@link GlideRequests}.
 *
 * @see Glide
 * @see GlideRequests
 */
public final class GlideApp {

  /**
   * A private constructor with no other constructor means the class cannot be instantiated, so it
   * is used only through its static methods.
   */
  private GlideApp() { }

  /** @see Glide#getPhotoCacheDir(Context) */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /** @see Glide#getPhotoCacheDir(Context, String) */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /** @see Glide#get(Context) */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /** @see Glide#init(Glide) */
  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(Glide glide) {
    // Replaces Glide's singleton with the given instance; it is marked deprecated and for tests
    // only.
    Glide.init(glide);
  }

  /** @see Glide#init(Context, GlideBuilder) */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /** @see Glide#tearDown() */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    // Releases Glide's singleton so that a later call to get or init builds a new one; it is meant
    // for tests.
    Glide.tearDown();
  }

  /** @see Glide#with(Context) */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast throws ClassCastException if Glide returns a RequestManager that is not a
    // GlideRequests; the same holds for every with overload below.
    return (GlideRequests) Glide.with(context);
  }

  /** @see Glide#with(Activity) */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /** @see Glide#with(FragmentActivity) */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /** @see Glide#with(Fragment) */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /** @see Glide#with(android.support.v4.app.Fragment) */
  @NonNull
  public static GlideRequests with(@NonNull android.support.v4.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /** @see Glide#with(View) */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }
}
