/*
 * Inflates the configuration layout once, at construction, and exposes it as rootView.
 */
package com.mivonia.velnonor.client.clientprocess.screens.configuration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivonia.velnonor.client.R
import info.velnonor.wb_mvc.BaseViewMvc

class ConfigurationViewMvcImpl(layoutInflater: LayoutInflater, parent: ViewGroup?) :  BaseViewMvc(), ConfigurationViewMvc {

    init {
        // Passing false keeps the view detached; the parent only supplies layout parameters.
        val view = layoutInflater.inflate(R.layout.fragment_configuration, parent, false)
        rootView = view
    }
}
