/*
 * Empty AppGlideModule subclass, which lets Glide generate its app-level API.
 */
package com.rallerel.jim.clinica;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {}
