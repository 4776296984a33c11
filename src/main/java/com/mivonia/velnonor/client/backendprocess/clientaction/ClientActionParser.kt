/*
 * Turns a received JSON string into a typed client action in two Gson passes. The first pass reads
 * a ClientActionBundle, and the second decodes its data string into the class chosen from
 * actionName. This reverses ClientActionBundle.createBundle, and the result is what
 * ClientActionFactory.execute dispatches on.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.EnterAlertModeAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.ErrorMessageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.ExitAlertModeAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.GetContentDataAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.HaltAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.HelloServerResultAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadExternalPageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LogLevelChangedAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.SensorEventAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.SetKeyEventHandlerConfigAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.TakeHighResPreviewAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.TurnOnRapidPreviewModeAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.UnRootedUpdateAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.WebViewRotateAction

class ClientActionParser(private val gson: Gson) {

    /**
     * valueOf throws IllegalArgumentException for any name that is not an exact, case-sensitive
     * enum entry, including the empty string a bundle defaults to. Unknown names therefore fail
     * here, before the factory is reached. The when is exhaustive over the enum, so adding an
     * entry without a branch here does not compile.
     */
    private fun getClassFromActionName(actionName: String): Class<out IClientAction> {
        return when (ClientActionEnum.valueOf(actionName)) {
            ClientActionEnum.EXIT_ALERT_MODE_ACTION -> ExitAlertModeAction::class.java
            ClientActionEnum.ENTER_ALERT_MODE_ACTION -> EnterAlertModeAction::class.java
            ClientActionEnum.HALT_ACTION -> HaltAction::class.java
            ClientActionEnum.ON_HELLO_SERVER_RESULT -> HelloServerResultAction::class.java
            ClientActionEnum.ROTATE_WEBVIEW -> WebViewRotateAction::class.java
            ClientActionEnum.LOG_LEVEL_CHANGED -> LogLevelChangedAction::class.java
            ClientActionEnum.LOAD_PAGE -> LoadPageAction::class.java
            ClientActionEnum.LOAD_EXTERNAL_PAGE -> LoadExternalPageAction::class.java
            ClientActionEnum.SET_KEY_EVENT_HANDLER_CONFIG -> SetKeyEventHandlerConfigAction::class.java
            ClientActionEnum.SENSOR_EVENT -> SensorEventAction::class.java
            ClientActionEnum.TURN_ON_RAPID_PREVIEW_MODE -> TurnOnRapidPreviewModeAction::class.java
            ClientActionEnum.TAKE_HIGH_RES_PREVIEW -> TakeHighResPreviewAction::class.java
            ClientActionEnum.GET_CONTENT_DATA -> GetContentDataAction::class.java
            ClientActionEnum.ERROR_MESSAGE -> ErrorMessageAction::class.java
            ClientActionEnum.REFRESH_PAGE_ACTION -> RefreshPageAction::class.java
            ClientActionEnum.UN_ROOTED_UPDATE -> UnRootedUpdateAction::class.java
        }
    }

    fun parse(clientActionBundleString: String): IClientAction {
        // For example, {"actionName":"HALT_ACTION","data":"{}"} gives a bundle whose data is then
        // decoded as a HaltAction.
        val clientActionBundle = gson.fromJson(clientActionBundleString, ClientActionBundle::class.java)
        // data is itself a JSON string nested in the outer JSON. Malformed JSON makes fromJson
        // throw JsonSyntaxException.
        return gson.fromJson(clientActionBundle.data, getClassFromActionName(clientActionBundle.actionName))
    }
}
