package com.mivonia.velnonor.client.backendprocess.features.lock.step

import android.content.Context
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.features.lock.step.lock.ChangeBootAnimStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.lock.DisableAppsStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.lock.DisableSystemUIStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.lock.MoveToSystemAppStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock.EnableAppsStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock.EnableSystemUIStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock.MoveFromSystemAppsStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.unlock.ResetBootAnimStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace.ReplaceNonSystemWebViewStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace.ReplaceSystemWebViewFinalizeStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace.ReplaceSystemWebViewInitialStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace.ResetSystemWebViewStep
import com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace.WebViewReplaceStartStep
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox

/**
 * Holds the dependencies the steps share and passes each step only what it needs.
 */
class LockStepFactory(
    private val context: Context,
    private val networkApiProvider: NetworkApiProvider,
    private val toolBox: ToolBox,
    private val gson: Gson,
    private val fileFactory: FileFactory,
    private val velnonorPreferences: VelnonorPreferences
) {

    /**
     * Each getter builds a new step instance on every call, so repeated calls never return the
     * same object.
     */
    fun getEndStep(): EndStep {
        return EndStep(toolBox)
    }

    fun getChangeBootAnimStep(): ChangeBootAnimStep {
        return ChangeBootAnimStep(context, toolBox, networkApiProvider)
    }

    fun getDisableAppsStep(): DisableAppsStep {
        return DisableAppsStep(context, toolBox, gson)
    }

    fun getDisableSystemUIStep(): DisableSystemUIStep {
        return DisableSystemUIStep(toolBox)
    }

    fun getEnableAppsStep(): EnableAppsStep {
        return EnableAppsStep(context, toolBox)
    }

    fun getEnableSystemUIStep(): EnableSystemUIStep {
        return EnableSystemUIStep(toolBox)
    }

    fun getMoveFromSystemAppsStep(): MoveFromSystemAppsStep {
        return MoveFromSystemAppsStep(context, toolBox)
    }

    fun getMoveToSystemAppStep(): MoveToSystemAppStep {
        return MoveToSystemAppStep(context, toolBox)
    }

    /**
     * The three system WebView steps and this one receive the same velnonorPreferences and
     * fileFactory instances held by this factory.
     */
    fun getReplaceNonSystemWebViewStep(): ReplaceNonSystemWebViewStep {
        return ReplaceNonSystemWebViewStep(
            networkApiProvider,
            toolBox,
            fileFactory,
            velnonorPreferences
        )
    }

    fun getReplaceSystemWebViewFinalizeStep(): ReplaceSystemWebViewFinalizeStep {
        return ReplaceSystemWebViewFinalizeStep(toolBox, velnonorPreferences, fileFactory)
    }

    internal fun getReplaceSystemWebViewInitialStep(): ReplaceSystemWebViewInitialStep {
        return ReplaceSystemWebViewInitialStep(
            toolBox,
            networkApiProvider,
            fileFactory,
            velnonorPreferences
        )
    }

    /**
     * ResetBootAnimStep needs only toolBox, unlike ChangeBootAnimStep, which also takes context
     * and networkApiProvider.
     */
    fun getResetBootAnimStep(): ResetBootAnimStep {
        return ResetBootAnimStep(toolBox)
    }

    internal fun getResetSystemWebViewStep(): ResetSystemWebViewStep {
        return ResetSystemWebViewStep(toolBox, velnonorPreferences, fileFactory)
    }

    /**
     * WebViewReplaceStartStep is the only step built from context alone.
     */
    internal fun getWebViewReplaceStartStep(): WebViewReplaceStartStep {
        return WebViewReplaceStartStep(context)
    }

}
