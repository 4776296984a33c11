package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * workingHours has the register response's form ({days, mode}); null when absent.
 */
data class SetWorkingHoursCommand(
    @SerializedName("workingHours")
    val workingHours: WorkingHours?
) : WebSocketCommand
