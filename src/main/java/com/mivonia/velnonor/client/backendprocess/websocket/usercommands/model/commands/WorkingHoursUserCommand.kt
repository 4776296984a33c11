/*
 * Command with optional switch-on and switch-off times as strings and a SensorList of days. Every
 * field is nullable and defaults to null, so any key may be left out.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.SensorList

class WorkingHoursUserCommand(
    @SerializedName("switchOn")
    val switchOnTime: String? = null,
    @SerializedName("switchOff")
    val switchOffTime: String? = null,
    @SerializedName("days")
    val stayOnDays: SensorList? = null
) : UserCommand
