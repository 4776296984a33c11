/*
 * Builds the view objects for each screen, dialog and list item, pairs every interface with its
 * concrete implementation and returns only the interface type. All of them share the one
 * layoutInflater given at construction and receive the caller's parent unchanged. Nothing is
 * cached, so each call yields a new instance. Only the signage view gets the other constructor
 * dependencies, and four implementations receive the factory itself so they can call back into it
 * for further views.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.mivonia.velnonor.client.clientprocess.BootViewMvc
import com.mivonia.velnonor.client.clientprocess.BootViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.NavDrawerHelper
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consolelistitem.ConsoleItemViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consolelistitem.ConsoleItemViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog.InfoDialogViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.infodialog.InfoDialogViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading.LoadingDialogViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.loading.LoadingDialogViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt.PromptDialogViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.common.dialogs.prompt.PromptDialogViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.configuration.ConfigurationViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.configuration.ConfigurationViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog.BaseConfigurationDialogViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.configuration.dialog.BaseConfigurationDialogViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.RecoveryAppListViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.RecoveryAppListViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.applistitem.AppListItemViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist.applistitem.AppListItemViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.ConnectedPortsDialogViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.ConnectedPortsDialogViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.list.item.ConnectedPortsListItemViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.connectedports.list.item.ConnectedPortsListItemViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.PropertiesDialogViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.PropertiesDialogViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.item.PropertyListItemViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.item.PropertyListItemViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.splash.SplashViewMvc
import com.mivonia.velnonor.client.clientprocess.screens.splash.SplashViewMvcImpl
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the view MVC implementations for the screens, dialogs and list items.
 */

class ViewMvcFactory(
        private val layoutInflater: LayoutInflater,
        private val navDrawerHelper: NavDrawerHelper,
        private val touchEventHandler: TouchEventHandler,
        private val velnonorPreferences: VelnonorPreferences,
        private val toolBox: ToolBox,
        private val gson: Gson
) {
    /**
     * Callers get the BootViewMvc interface, so BootViewMvcImpl is named only here and can be
     * replaced in this one place.
     */
    fun getBootViewMvc(parent: ViewGroup?): BootViewMvc = BootViewMvcImpl(layoutInflater, parent)
    /**
     * The coroutineScope is a per-call argument rather than a field, so each signage view runs in
     * whatever scope its caller supplies. This is the only method that hands out
     * touchEventHandler, gson, toolBox, velnonorPreferences and navDrawerHelper, and it also
     * passes this factory.
     */
    fun getSignageViewMvc(parent: ViewGroup?, coroutineScope: CoroutineScope): SignageViewMvc = SignageViewMvcImpl(
            layoutInflater, parent, coroutineScope,
            this, touchEventHandler, gson, toolBox, velnonorPreferences, navDrawerHelper
    )

    /**
     * The base configuration dialog view and the configuration screen below are built the same
     * way, from the inflater and parent alone.
     */
    fun getBaseConfigurationDialogMvc(parent: ViewGroup?):
            BaseConfigurationDialogViewMvc =
            BaseConfigurationDialogViewMvcImpl(layoutInflater, parent)

    fun getConfigurationViewMvc(parent: ViewGroup?):
            ConfigurationViewMvc =
            ConfigurationViewMvcImpl(layoutInflater, parent)

    /**
     * The loading, prompt and info dialog views here match by name the dialog actions in
     * NavDirectionProvider, and each is built from the inflater and parent only.
     */
    fun getLoadingDialogViewMvc(parent: ViewGroup?): LoadingDialogViewMvc =
            LoadingDialogViewMvcImpl(layoutInflater, parent)

    fun getPromptDialogViewMvc(parent: ViewGroup?): PromptDialogViewMvc =
            PromptDialogViewMvcImpl(layoutInflater, parent)

    fun getInfoDialogViewMvc(parent: ViewGroup?): InfoDialogViewMvc =
            InfoDialogViewMvcImpl(layoutInflater, parent)

    /**
     * The splash view is built on every call, so a recreated splash screen gets a new view instead
     * of a retained one.
     */
    fun getSplashViewMvc(parent: ViewGroup?): SplashViewMvc =
            SplashViewMvcImpl(layoutInflater, parent)

    /**
     * The app-list view receives this factory, so it can call back into it for further views, all
     * inflated with the same layoutInflater.
     */
    fun getRecoveryAppListViewMvc(parent: ViewGroup?):
            RecoveryAppListViewMvc = RecoveryAppListViewMvcImpl(layoutInflater, parent, this)

    /**
     * Each call returns a new item view, so a caller that builds many rows gets a separate
     * instance for each.
     */
    fun getAppItemViewMvc(parent: ViewGroup?): AppListItemViewMvc =
            AppListItemViewMvcImpl(layoutInflater, parent)

    /**
     * Console items are built like the other list items, with no factory reference and no extra
     * dependencies.
     */
    fun getConsoleItemViewMvc(parent: ViewGroup?): ConsoleItemViewMvc =
            ConsoleItemViewMvcImpl(layoutInflater, parent)

    /**
     * Like the app list, the connected-ports dialog gets this factory.
     * getConnectedPortsItemViewMvc just below builds a single entry per call.
     */
    fun getConnectedPortsDialog(parent: ViewGroup?): ConnectedPortsDialogViewMvc =
            ConnectedPortsDialogViewMvcImpl(layoutInflater, parent, this)

    fun getConnectedPortsItemViewMvc(parent: ViewGroup?): ConnectedPortsListItemViewMvc =
            ConnectedPortsListItemViewMvcImpl(layoutInflater, parent)

    /**
     * The properties dialog also receives this factory, and getPropertyItemViewMvc below builds
     * one property entry per call.
     */
    fun getPropertiesDialog(parent: ViewGroup?): PropertiesDialogViewMvc =
            PropertiesDialogViewMvcImpl(layoutInflater, parent, this)

    fun getPropertyItemViewMvc(parent: ViewGroup?): PropertyListItemViewMvc =
            PropertyListItemViewMvcImpl(layoutInflater, parent)

}
