/*
 * Builds the splash screen view by inflating its layout as the root view. When a parent is given,
 * it also loads the loading drawable into the splash image with Glide.
 */
package com.mivonia.velnonor.client.clientprocess.screens.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mivonia.velnonor.client.R
import info.velnonor.wb_mvc.BaseViewMvc

/** @see SplashViewMvc */
class SplashViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
  BaseViewMvc(),
  SplashViewMvc {
  init {
    // Passing false for attachToRoot leaves the parent unchanged, so whoever owns the view must
    // attach it.
    rootView = inflater.inflate(R.layout.fragment_splash, parent, false)
    // Glide takes its context from the parent, so with no parent the image is never loaded.
    parent?.let {
      Glide.with(it.context).load(R.drawable.wb_loading)
        .into(findViewById(R.id.splash_image) as ImageView)
    }
  }
}
