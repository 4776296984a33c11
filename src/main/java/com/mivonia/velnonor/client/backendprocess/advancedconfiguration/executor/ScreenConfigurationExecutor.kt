/*
 * Turns a screen layout configuration into the vendor hardware composer XML and reboots the device
 * when that XML would change. execute caps the screen count with getMaximumAllowedScreenNumber,
 * builds a HwComposer from the connectors made by createConnectorList, and compares it with the
 * one fetchCurrentConfiguration parses back from the vendor file. Only on a difference does it
 * store the configuration, write and install the XML, and restart last.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import android.content.Context
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screenconfiguration.ScreenConfiguration
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.screens.signage.Connector
import com.mivonia.velnonor.client.clientprocess.screens.signage.DisplayMode
import com.mivonia.velnonor.client.clientprocess.screens.signage.HwComposer
import com.mivonia.velnonor.client.clientprocess.screens.signage.HwComposerEnv
import com.mivonia.velnonor.client.common.license.LicenseHandler
import com.mivonia.velnonor.client.common.license.LicenseType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox
import fr.arnaudguyon.xmltojsonlib.JsonToXml
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import timber.log.Timber
import java.io.File

class ScreenConfigurationExecutor(
    private val gson: Gson,
    private val toolBox: ToolBox,
    private val context: Context,
    private val preferences: VelnonorPreferences,
    private val deviceManager: DeviceManager,
    private val licenseHandler: LicenseHandler
) : ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        configuration as ScreenConfiguration
        val maximumAllowedScreenNumber = getMaximumAllowedScreenNumber()
        // One is added to the screen count before the check. Example: with a maximum of 2, one
        // screen gives 2 > 2, false, so it passes; two screens give 3 > 2 and are rejected.
        val isScreenNumberCorrect = if (configuration.screens.size + 1 > maximumAllowedScreenNumber) {
            false
        } else {
            true
        }
        // Disabled or over-limit configurations still produce a composer from the same connectors,
        // but with mode forced to 0; any exception while building is logged and yields null.
        val hwComposer = if (configuration.enabled && isScreenNumberCorrect) {
            runCatching {
                // Mode is 0 only for the exact string MIRROR; any other value, including a
                // different case, gives 1.
                val mirrorValue = if (configuration.mode != "MIRROR") 1 else 0
                // connectorCnt is fixed at 4 to match the four connectors createConnectorList
                // always adds; the frame buffer size is passed as strings.
                DisplayMode(
                    connector = createConnectorList(configuration),
                    connectorCnt = 4,
                    fbHeight = configuration.fullHeight.toString(),
                    fbWidth = configuration.fullWidth.toString(),
                    mode = mirrorValue
                ).let {
                    HwComposerEnv(it, "1.1.1") }.let { HwComposer(it) }
            }.onFailure { Timber.e(it, "Cannot create screen configuration") }.getOrNull()
        } else {
            runCatching {
                DisplayMode(
                    connector = createConnectorList(configuration),
                    connectorCnt = 4,
                    fbHeight = configuration.fullHeight.toString(),
                    fbWidth = configuration.fullWidth.toString(),
                    mode = 0
                ).let {
                    HwComposerEnv(it, "1.1.1") }.let { HwComposer(it) } }.onFailure { Timber.e(it, "Cannot create screen configuration") }.getOrNull()
        }
        val currentConfiguration = fetchCurrentConfiguration()
        // The result depends on HwComposer's own equals; if both sides are null, nothing is
        // written and no restart happens.
        if (hwComposer != currentConfiguration) {
            // The configuration is stored before the file work, so the preference keeps the
            // requested layout even if a later step throws. In the XML, the listed paths are
            // forced to attributes rather than child elements, and the output goes to
            // HwComposerEnv.xml in the app's files directory.
            preferences.deviceSettings.setScreenConfiguration(gson.toJson(configuration))
            // Converts the composer JSON into the XML layout expected by the vendor file
            JsonToXml.Builder(gson.toJson(hwComposer))
                .forceAttribute("/HwComposerEnv/DsiplayMode/Mode")
                .forceAttribute("/HwComposerEnv/DsiplayMode/FbWidth")
                .forceAttribute("/HwComposerEnv/DsiplayMode/FbHeight")
                .forceAttribute("/HwComposerEnv/DsiplayMode/ConnectorCnt")
                .forceAttribute("/HwComposerEnv/Version")
                .build()
                .toFormattedString()
                .let { toolBox.fileTool.writeJsonStringToFile(it, File(context.filesDir, "HwComposerEnv.xml")) }
            // The shell command executor moves the file to the vendor path, then sets mode 644 and
            // root owner and group.
            with(toolBox.shellCommandExecutor) {
                moveFile(File(context.filesDir, "HwComposerEnv.xml").absolutePath, HW_COMPOSER_PATH)
                setPermissions(HW_COMPOSER_PATH, 644)
                setOwnerAndGroup(HW_COMPOSER_PATH,"root","root")
            }
            Timber.i("Screen configuration saved! Rebooting...")
            // The restart comes after the file is in place, so the device comes back up with the
            // new file present.
            deviceManager.restart()
        }
    }

    /**
     * Always returns four connectors in fixed order: HDMI-A-1, HDMI-A-2, DP, DSI. Each takes its
     * position and size from the first screen whose outputName matches exactly. With no match,
     * these fields are 0. Screens with other names are ignored.
     */
    private fun createConnectorList(screenConfiguration: ScreenConfiguration): MutableList<Connector> {
        return ArrayList<Connector>().apply {
            Connector().apply {
                // let is used rather than ?.let, so the connector still gets its type and typeId
                // when no screen matches.
                screenConfiguration.screens.find { it.outputName == "HDMI-A-1" }.let {
                    type = "HDMI-A"
                    typeId = "1"
                    x = it?.x ?: 0
                    y = it?.y ?: 0
                    width = it?.width ?: 0
                    height = it?.height ?: 0
                }
            }.let { add(it) }
            Connector().apply {
                screenConfiguration.screens.find { it.outputName == "HDMI-A-2" }.let {
                    type = "HDMI-A"
                    typeId = "2"
                    x = it?.x ?: 0
                    y = it?.y ?: 0
                    width = it?.width ?: 0
                    height = it?.height ?: 0
                }
            }.let { add(it) }
            Connector().apply {
                screenConfiguration.screens.find { it.outputName == "DP" }.let {
                    type = "DP"
                    typeId = "1"
                    x = it?.x ?: 0
                    y = it?.y ?: 0
                    width = it?.width ?: 0
                    height = it?.height ?: 0
                }
            }.let { add(it) }
            Connector().apply {
                screenConfiguration.screens.find { it.outputName == "DSI" }.let {
                    type = "DSI"
                    typeId = "1"
                    x = it?.x ?: 0
                    y = it?.y ?: 0
                    width = it?.width ?: 0
                    height = it?.height ?: 0
                }
            }.let { add(it) }
        }
    }

    // Reads the current vendor XML and maps it to a HwComposer via its JSON form
    private fun fetchCurrentConfiguration(): HwComposer? {
        // Returns null when the file is missing or when reading, XML-to-JSON conversion or Gson
        // parsing throws, since runCatching catches every failure.
        return runCatching {
            File(HW_COMPOSER_PATH).takeIf { it.exists() }?.let { toolBox.fileTool.readStringFromFile(it) }
                ?.let { xmlString -> XmlToJson.Builder(xmlString).build().toString() }?.let { json -> gson.fromJson(json, HwComposer::class.java) }
        }.getOrNull()
    }

    /**
     * Both preferences count as false when unset. With the feature off, the limit is 4. With it
     * on, BASIC gives 1 and PROFESSIONAL gives 2. ENTERPRISE gives 4 if the wall is enabled and 2
     * otherwise, and any other license gives 4. Example: feature on, ENTERPRISE, wall off gives 2,
     * so execute accepts one screen.
     */
    private fun getMaximumAllowedScreenNumber(): Int {
        val videoWallEnabled = preferences.deviceSettings.isVideoWallEnabled(default = false)
        val videoWallFeatureEnabled = preferences.deviceSettings.isVideoWallFeatureEnabled(default = false)
        val licenseType = licenseHandler.licenseType
        val videoWallAllowed = videoWallFeatureEnabled
        val maxAllowedScreenNumber = if (videoWallAllowed) {
            when (licenseType) {
                LicenseType.BASIC -> 1
                LicenseType.PROFESSIONAL -> 2
                LicenseType.ENTERPRISE -> if (videoWallEnabled) 4 else 2
                else -> 4
            }
        } else 4
        return maxAllowedScreenNumber
    }

    companion object {
        private const val HW_COMPOSER_PATH = "/vendor/etc/HwComposerEnv.xml"
    }


}
