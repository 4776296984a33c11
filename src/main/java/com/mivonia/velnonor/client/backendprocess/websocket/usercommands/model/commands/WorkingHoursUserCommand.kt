package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.SensorList

/**
 * Every field defaults to null, so an instance may carry no schedule; times stay unparsed strings.
 */
class WorkingHoursUserCommand(
    @JsonName("switchOn")
    val switchOnTime: String? = null,
    @JsonName("switchOff")
    val switchOffTime: String? = null,
    @JsonName("days")
    val stayOnDays: SensorList? = null
) : UserCommand
