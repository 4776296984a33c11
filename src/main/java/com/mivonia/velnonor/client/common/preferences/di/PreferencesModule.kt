/*
 * Supplies preference objects for dependency injection: a PreferencesFactory built on the
 * Application, and a VelnonorPreferences assembled from that factory and a ToolBox.
 */
package com.mivonia.velnonor.client.common.preferences.di

import android.app.Application

import com.mivonia.velnonor.client.common.di.AppScope
import com.mivonia.velnonor.client.common.preferences.data.VelnonorPreferencesImpl
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.preferences.PreferencesFactory
import info.velnonor.preferences.PreferencesFactoryImpl
import info.velnonor.wb_tools.ToolBox

object PreferencesModule {

    fun preferencesFactory(
        application: Application
    ): PreferencesFactory {
        return PreferencesFactoryImpl(application)
    }

    /**
     * Unlike preferencesFactory, this provider carries the AppScope annotation.
     */
    @AppScope
    fun velnonorPreferences(
        preferencesFactory: PreferencesFactory,
        toolBox: ToolBox
    ): VelnonorPreferences {
        return VelnonorPreferencesImpl(
            toolBox = toolBox,
            preferencesFactory = preferencesFactory
        )
    }
}
