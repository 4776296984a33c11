/*
 * Sends an already parsed client action to the executor registered for its concrete class. The
 * companion builds one fixed, read-only table that pairs each action class with a fresh executor
 * instance. execute looks the action up there and hands it, together with the caller's
 * IClientActionApi implementation, to that executor. Executors are built once per factory, so any
 * state an executor keeps is shared by every action it runs through that factory.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction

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
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.EnterAlertModeActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.ErrorMessageActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.ExitAlertModeActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.GetContentDataActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.HaltActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.HelloServerResultActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.IClientActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.LoadExternalPageActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.LoadPageActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.LogLevelChangedActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.RefreshPageActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.SensorEventActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.SetKeyEventHandlerConfigActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.TakeHighResPreviewActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.TurnOnRapidPreviewModeActionExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.UnRootedUpdateExecutor
import com.mivonia.velnonor.client.backendprocess.clientaction.executors.WebViewRotateActionExecutor
import kotlin.reflect.KClass

/**
 * The private constructor means a factory can only be obtained from createClientActionFactory, so
 * the table always comes from that one list.
 */
class ClientActionFactory private constructor(private val clientActionsMap: Map<KClass<*>, IClientActionExecutor>) {

    /**
     * Lookup uses the action's exact runtime class, so a subclass of a registered action type
     * finds no entry. A missing entry throws UnknownActionException rather than doing nothing.
     * Exceptions thrown inside an executor pass through unchanged. For example, a HaltAction goes
     * to HaltActionExecutor.execute with the same api object passed in here.
     */
    fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        clientActionsMap[action::class]?.execute(action, clientActionInterface)
            ?: throw UnknownActionException("Unsupported ClientAction!")
    }

    companion object {
        fun createClientActionFactory(): ClientActionFactory {
            // Each of the 16 action classes that ClientActionParser can return has an entry here.
            // An action type added to the parser but not to this map still parses, then fails at
            // execute. With mapOf, a repeated key keeps only its last executor. Entries are
            // matched by class, so their order does not matter.
            val clientActionsMap = mapOf<KClass<*>, IClientActionExecutor>(
                HaltAction::class to HaltActionExecutor(),
                ExitAlertModeAction::class to ExitAlertModeActionExecutor(),
                RefreshPageAction::class to RefreshPageActionExecutor(),
                EnterAlertModeAction::class to EnterAlertModeActionExecutor(),
                HelloServerResultAction::class to HelloServerResultActionExecutor(),
                WebViewRotateAction::class to WebViewRotateActionExecutor(),
                LogLevelChangedAction::class to LogLevelChangedActionExecutor(),
                SetKeyEventHandlerConfigAction::class to SetKeyEventHandlerConfigActionExecutor(),
                SensorEventAction::class to SensorEventActionExecutor(),
                TurnOnRapidPreviewModeAction::class to TurnOnRapidPreviewModeActionExecutor(),
                TakeHighResPreviewAction::class to TakeHighResPreviewActionExecutor(),
                GetContentDataAction::class to GetContentDataActionExecutor(),
                ErrorMessageAction::class to ErrorMessageActionExecutor(),
                LoadPageAction::class to LoadPageActionExecutor(),
                LoadExternalPageAction::class to LoadExternalPageActionExecutor(),
                UnRootedUpdateAction::class to UnRootedUpdateExecutor()
            )

            // Each call builds a separate factory with its own executor instances, so executors
            // never share state across factories.
            return ClientActionFactory(clientActionsMap)
        }
    }
}
