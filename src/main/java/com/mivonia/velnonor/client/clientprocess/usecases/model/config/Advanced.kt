/*
 * Gson-mapped advanced settings block covering debug logging, device type and device lock.
 */
package com.mivonia.velnonor.client.clientprocess.usecases.model.config

import com.mivonia.velnonor.client.clientprocess.screens.common.selector.DeviceTypeEnum

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson keeps these defaults
 * for keys missing from the JSON.
 */
data class Advanced (

  @SerializedName("debugLog")
  val debugLog : Boolean = false,
  @SerializedName("deviceType")
  val deviceType : String = DeviceTypeEnum.MEDIA_BOX.value,
  @SerializedName("lockDevice")
  val lockDevice : Boolean = false
)
