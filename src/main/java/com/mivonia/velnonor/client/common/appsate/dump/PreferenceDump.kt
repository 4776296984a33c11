/*
 * Top-level shape of the dump; Gson serialises it under the keys basePreferences and
 * qbicPreferences, and either one may be null.
 */
package com.mivonia.velnonor.client.common.appsate.dump

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate.BaseAppState
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate.QbicAppState

data class PreferenceDump(
	val basePreferences: BaseAppState?,
	val qbicPreferences: QbicAppState?
)
