package com.mivonia.velnonor.client.backendprocess.rest.data.responses.register

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ConfigurationBase
import com.mivonia.velnonor.client.backendprocess.features.update.dto.UpdateRule
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.ConnectionSettings
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.ResponseBody
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache

import java.util.HashSet

import com.google.gson.JsonArray

/** Register response body. */

data class RegisterResponse(
        val deviceName: String? = null,
        val dataRowId: String? = null,
        val dataSourceId: String? = null,
        val contentUrl: String? = null,
        val licenseType: String? = null,
        val sensorConfig: String? = null,
        val weatherLocation: String? = null,
        val isInEmergency: Boolean = false,
        val rebootTime: String? = null,
        val timestamp: Long? = null,
        val displayStatus: String? = null,
        val brightness: Int? = null,
        val volume: Int? = null,
        val locked: Boolean? = null,
        val timeZone: String? = null,
        val versionLimit: String? = null,
        val showConsole: Boolean = false,
        val showDeviceName: Boolean = true,
        val showDeviceInfo: Boolean = false,
        val showIcons: Boolean = true,
        val tags: JsonArray? = null,
        val rotation: Rotation? = null,
        val cachingData: ResourcesToCache? = null,
        val connectionSettings: ConnectionSettings? = null,
        val workingHours: WorkingHours? = null,
        val advancedConfig: ConfigurationBase? = null,
        val updateRule: UpdateRule? = null,
        val specialLicenses: HashSet<SpecialLicense>? = null,
        val supportedFeatures: HashSet<SupportedFeature>? = null,
        val statisticsSettings: StatisticsSettings = StatisticsSettings()) : ResponseBody
