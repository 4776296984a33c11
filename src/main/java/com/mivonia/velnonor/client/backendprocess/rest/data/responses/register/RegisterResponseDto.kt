/*
 * Holds the register response as Gson first decodes it and maps it into a RegisterResponse. Scalar
 * fields pass straight through, missing Boolean display flags get fixed defaults, and the nested
 * JSON sections are converted one at a time with the Gson instance the caller supplies. Each
 * section conversion is wrapped in its own runCatching. A failure is logged and replaced by null,
 * or by a default StatisticsSettings, while every other field is still filled in.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses.register

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ConfigurationBase
import com.mivonia.velnonor.client.backendprocess.features.update.dto.UpdateRule
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.ConnectionSettings
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache
import java.util.HashSet
import com.google.gson.JsonElement
import com.google.gson.JsonArray
import timber.log.Timber

/**
 * Nested sections stay as JsonElement here and are converted only in toRegisterResponse, so one malformed
 * section cannot stop the rest of the response from being mapped. Only statisticsSettings is
 * declared non-null.
 */
data class RegisterResponseDto(
    val deviceName: String?,

    val dataRowId: String?,
    val dataSourceId: String?,
    val content: String?,
    val emergencyState: Boolean?,

    val licenseType: String?,
    val sensorConfig: String?,
    val timestamp: Long?,
    val weatherLocation: String?,

    val resourcesToCache: JsonElement?,

    val rebootTime: String?,
    val connectionSettings: JsonElement?,

    val brightnessLevel: Int?,
    val volumeLevel: Int?,

    // device display status
    val displayStatus: String?,

    val locked: Boolean?,
    val rotation: JsonElement?,
    val timeZone: String?,
    val workingHours: JsonElement?,
    val updateVersionUpperLimit: String?,

    val showConsole: Boolean?,
    val showName: Boolean?,
    val showDeviceInfo: Boolean?,
    val showStateIndicator: Boolean?,
    val tags: JsonArray?,
    val advancedConfiguration: JsonElement?,
    val updateRule: JsonElement?,

    val specialLicenses: HashSet<SpecialLicense>?,
    val supportedFeatures: HashSet<SupportedFeature>?,

    val statisticsSettings: JsonElement
) {

    /**
     * Builds a new RegisterResponse on each call. Missing flags fall back to emergency false,
     * console false, device name true, device info false and state indicator true. A response
     * without any of these flags therefore shows only the name and the state icons. tags is handed
     * on as the raw JsonArray without conversion.
     */
    fun toRegisterResponse(
        gson: Gson
    ): RegisterResponse = RegisterResponse(
        deviceName = deviceName,
        dataRowId = dataRowId,
        dataSourceId = dataSourceId,
        contentUrl = content,
        licenseType = licenseType,
        sensorConfig = sensorConfig,
        weatherLocation = weatherLocation,
        isInEmergency = emergencyState ?: false,
        rebootTime = rebootTime,
        timestamp = timestamp,

        // keep raw value as String
        displayStatus = displayStatus,

        brightness = brightnessLevel,
        volume = volumeLevel,
        locked = locked,
        timeZone = timeZone,
        versionLimit = updateVersionUpperLimit,
        showConsole = showConsole ?: false,
        showDeviceName = showName ?: true,
        showDeviceInfo = showDeviceInfo ?: false,
        showIcons = showStateIndicator ?: true,
        tags = tags,

        cachingData = kotlin
            .runCatching<ResourcesToCache?> {
                // When resourcesToCache is null, Gson returns null without throwing, so an absent
                // section yields null and nothing is logged. Only malformed content, such as a
                // string where an object is expected, throws and reaches the log below.
                gson.fromJson(resourcesToCache, ResourcesToCache::class.java)
            }
            .also { result ->
                result.exceptionOrNull()
                    ?.let { error ->
                        if (Timber.treeCount > 0) {
                            // The tree count check skips the log call when no Timber tree is
                            // planted. In that case the failure is dropped silently and getOrNull
                            // still gives null.
                            Timber.e(error, "Cannot parse cache resources")
                        }
                    }
            }
            .getOrNull(),

        connectionSettings = kotlin
            .runCatching<ConnectionSettings?> {
                // A failure here leaves connectionSettings null in the result. It does not stop
                // the sections after it, because each runCatching is independent.
                gson.fromJson(connectionSettings, ConnectionSettings::class.java)
            }
            .also { result ->
                result.exceptionOrNull()
                    ?.let { error ->
                        if (Timber.treeCount > 0) {
                            Timber.e(error, "Cannot parse connection settings")
                        }
                    }
            }
            .getOrNull(),

        workingHours = kotlin
            .runCatching<WorkingHours?> {
                // This follows the same pattern as the other sections. Null input and a thrown
                // conversion error both end as null working hours, but only the thrown case is
                // logged.
                gson.fromJson(workingHours, WorkingHours::class.java)
            }
            .also { result ->
                result.exceptionOrNull()
                    ?.let { error ->
                        if (Timber.treeCount > 0) {
                            Timber.e(error, "Cannot parse working hours")
                        }
                    }
            }
            .getOrNull(),

        advancedConfig = kotlin
            .runCatching<ConfigurationBase?> {
                // The section is converted with the caller's Gson, so any type adapters registered
                // on that instance apply here as well.
                gson.fromJson(advancedConfiguration, ConfigurationBase::class.java)
            }
            .also { result ->
                result.exceptionOrNull()
                    ?.let { error ->
                        if (Timber.treeCount > 0) {
                            Timber.e(error, "Cannot parse advanced configuration")
                        }
                    }
            }
            .getOrNull(),

        updateRule = kotlin
            .runCatching<UpdateRule?> {
                // A failed update rule gives null. The versionLimit string set earlier comes from
                // a separate field and is unaffected.
                gson.fromJson(updateRule, UpdateRule::class.java)
            }
            .also { result ->
                result.exceptionOrNull()
                    ?.let { error ->
                        if (Timber.treeCount > 0) {
                            Timber.e(error, "Cannot parse update rule")
                        }
                    }
            }
            .getOrNull(),

        specialLicenses = specialLicenses,
        supportedFeatures = supportedFeatures,

        statisticsSettings = kotlin
            .runCatching<StatisticsSettings?> {
                // Unlike the other sections, a failure here yields a fresh StatisticsSettings()
                // instead of null. That default applies both when the conversion throws and when
                // it returns null.
                gson.fromJson(statisticsSettings, StatisticsSettings::class.java)
            }
            .onFailure { error ->
                if (Timber.treeCount > 0) {
                    // onFailure runs only when the conversion throws. A null result skips the log
                    // and is replaced by the elvis default.
                    Timber.e(error, "Cannot parse statistics settings")
                }
            }
            .getOrDefault(StatisticsSettings()) ?: StatisticsSettings(),

        rotation = kotlin
            .runCatching<Rotation?> {
                // Rotation is the last section converted. A failure here yields a null rotation,
                // while all the other fields have already been mapped.
                gson.fromJson(rotation, Rotation::class.java)
            }
            .also { result ->
                result.exceptionOrNull()
                    ?.let { error ->
                        if (Timber.treeCount > 0) {
                            Timber.e(error, "Cannot parse advanced configuration")
                        }
                    }
            }
            .getOrNull()
    )
}
