/*
 * Handles a load-page command from the websocket. If the command lists resources to cache, it
 * caches them; otherwise it cancels the cache job. It then tells the client which page to show,
 * switches the client into or out of alert mode, and rotates the cache. Every message to the
 * client goes through the service communicator as an action name plus that action's Gson JSON. If
 * caching reports an interruption, execute stops before any page or mode action is sent.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.content

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.EnterAlertModeAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.ExitAlertModeAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadExternalPageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.usecase.cache.ProcessCacheResourcesFromJsonData
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.LoadPageCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.coroutineScope

class LoadPageExecutor(
	private val velnonorPreferences: VelnonorPreferences,
	private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
	private val cacheResourceFileHandler: CacheResourceFileHandler,
	private val backendUseCaseFactory: BackendUseCaseFactory,
	private val sensorManager: ISensorManager,
	private val toolBox :ToolBox,
) : WebSocketCommandExecutor {

	/**
	 * Returns false only when the resource use case calls back with CacheProcessInterrupted;
	 * success and other failures leave it true. With no resourcesToCache, it cancels the cache job
	 * instead, removes the resource JSON for stored pages, and still returns true.
	 */
	private suspend fun cacheContent (loadPageCommand : LoadPageCommand) : Boolean {
		var isCacheSuccessFull = true
		loadPageCommand.resourcesToCache?.let {
			val data = ProcessCacheResourcesFromJsonData(
					it,
					true
			)
			// coroutineScope does not return until every coroutine started in the passed scope has
			// finished, so the flag is read only after those coroutines end.
			coroutineScope {
				backendUseCaseFactory.processCacheResourcesFromJsonUseCase.execute (data, this) {
					if (it is Either.Left) {
						when (it.failure) {
							is CacheFailure.CacheProcessInterrupted -> isCacheSuccessFull = false
						}
					}
				}
			}
		} ?: run {
			coroutineScope {
				backendUseCaseFactory.cancelCacheJobUseCase.execute (UseCase.None (), this)
			}
			if (loadPageCommand.store) {
				cacheResourceFileHandler.removeResourceJson ()
			}
		}
		return isCacheSuccessFull
	}


	private fun checkRunningMode (loadPageCommand : LoadPageCommand) {
		if (loadPageCommand.isEmergency) {
			val enableEmergencyMode = EnterAlertModeAction::class.java.newInstance ()
			velnonorServiceCommunicator.sendActionToClient (ClientActionBundle (enableEmergencyMode.actionName, Gson ().toJson (enableEmergencyMode)))
		} else {
			val enableEmergencyMode = ExitAlertModeAction::class.java.newInstance ()
			velnonorServiceCommunicator.sendActionToClient (ClientActionBundle (enableEmergencyMode.actionName, Gson ().toJson (enableEmergencyMode)))
		}
	}

	/**
	 * Yields null for external pages, and also when the URL tool cannot build a content URL, so
	 * such pages are never saved to preferences.
	 */
	private fun createContentUrlOrNull (loadPageCommand : LoadPageCommand) : String? {
		return (loadPageCommand.pageUrl.takeIf { loadPageCommand.external.not() })?.let {
			toolBox.urlTool.createContentUrlOrNull(it)
		}
	}

	/**
	 * A stored page with a usable content URL is saved and sent as LoadPageAction. Otherwise an
	 * external page is sent with its raw pageUrl. A command with store=false and external=false
	 * sends nothing.
	 */
	private fun loadContent (loadPageCommand: LoadPageCommand){
		val contentUrl = createContentUrlOrNull (loadPageCommand)
		if (loadPageCommand.store && contentUrl != null) {
			velnonorPreferences.contentProperties.contentUrl = contentUrl
			val loadPageAction = (LoadPageAction::class.java.newInstance () as LoadPageAction).apply {
				this.url = contentUrl
			}
			velnonorServiceCommunicator.sendActionToClient (ClientActionBundle (loadPageAction.actionName, Gson ().toJson (loadPageAction)))
		} else if (loadPageCommand.external) {
			val loadExternalPageAction = (LoadExternalPageAction::class.java.newInstance () as LoadExternalPageAction).apply {
				this.externalPageUrl = loadPageCommand.pageUrl
			}
			velnonorServiceCommunicator.sendActionToClient (ClientActionBundle (loadExternalPageAction.actionName, Gson ().toJson (loadExternalPageAction)))
		}
	}

	private suspend fun rotateCache () {
		coroutineScope {
			backendUseCaseFactory.rotateCacheUseCase.execute (UseCase.None (), this)
		}
	}

	override suspend fun execute (webSocketCommand : WebSocketCommand) {
		// The LEDs are turned off before the cast and caching, so they go off even when the load
		// aborts.
		sensorManager.turnLedsOff ()

		// Throws ClassCastException if any other command type is routed to this executor.
		val loadPageCommand = webSocketCommand as LoadPageCommand

		if(!cacheContent (loadPageCommand)) return
		loadContent (loadPageCommand)
		checkRunningMode (loadPageCommand)
		// The cache is rotated only after the page and mode actions have been sent.
		rotateCache ()
	}

}
