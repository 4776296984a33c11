/*
 * Builds the list of switchable properties for the recovery preferences dialog from the UI and
 * device settings in VelnonorPreferences. The constructor resolves every label from string
 * resources and captures a getter and setter lambda for each entry once. execute then reads each
 * current value on the background dispatcher and wraps it, together with the label, default value
 * and enabled flag, in a Property. The returned list keeps the order of propertyArguments.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import android.content.Context
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.Property
import com.mivonia.velnonor.client.clientprocess.usecases.model.VelnonorPropertyModel
import com.mivonia.velnonor.client.common.BackgroundDispatcher.Background
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The context is only used during construction to resolve labels, so the labels stay fixed for the
 * lifetime of this instance.
 */
class GetRecoveryPropertiesUseCase(context: Context, velnonorPreferences: VelnonorPreferences) {

    /**
     * Each model takes its arguments by position: getter, setter, label, default value and enabled
     * flag. Each getter receives the default value as its argument.
     */
    private val propertyArguments = listOf(
        velnonorPreferences.uiSettings.run {
            // The console entry is the only settings-backed one that defaults to false. It is
            // still editable because its last argument is true.
            VelnonorPropertyModel(
                { default -> getShowConsoleEnabled(default) },
                { value -> setShowConsoleEnabled(value) },
                context.getString(R.string.recovery_preferences_settings_console),
                false,
                true
            )
        },
        velnonorPreferences.uiSettings.run {
            // The device name, device information and icons entries all follow the same pattern:
            // they default to true and are editable.
            VelnonorPropertyModel(
                { default -> getShowDeviceNameEnabled(default) },
                { value -> setShowDeviceNameEnabled(value) },
                context.getString(R.string.recovery_preferences_settings_device_name),
                true,
                true
            )
        },
        velnonorPreferences.uiSettings.run {
            VelnonorPropertyModel(
                { default -> getShowDeviceInformationEnabled(default) },
                { value -> setShowDeviceInformationEnabled(value) },
                context.getString(R.string.recovery_preferences_settings_device_info),
                true,
                true
            )
        },
        velnonorPreferences.uiSettings.run {
            VelnonorPropertyModel(
                { default -> getShowIconsEnabled(default) },
                { value -> setShowIconsEnabled(value) },
                context.getString(R.string.recovery_preferences_settings_device_icons),
                true,
                true
            )
        },
        velnonorPreferences.deviceSettings.run {
            // Debug defaults to on only in development builds and is editable only in release/RC builds
            VelnonorPropertyModel(
                { default -> isShowDebugEnabled(default) },
                { value -> setShowDebugEnabled(value) },
                context.getString(R.string.recovery_preferences_settings_debug),
                BuildConfig.DEVELOPMENT,
                BuildConfig.RELEASE || BuildConfig.RC
            )
        },
        velnonorPreferences.deviceSettings.run {
            VelnonorPropertyModel(
                { default -> isCachingEnabled(default) },
                { value -> setCachingEnabled(value) },
                context.getString(R.string.recovery_preferences_settings_caching),
                true,
                true
            )
        },
        VelnonorPropertyModel(
            null,
            null,
            context.getString(R.string.recovery_preferences_settings_settings_lock),
            false,
            false
        ),
        VelnonorPropertyModel(
            null,
            null,
            context.getString(R.string.recovery_preferences_settings_auto_rotate),
            false,
            false
        ),
        velnonorPreferences.deviceSettings.run {
            // The settings lock and auto-rotate entries just above have null accessors and false
            // flags. execute therefore reports them as false and disabled, and they have no
            // setter.
            VelnonorPropertyModel(
                { default -> isAutoUpdateEnabled(default) },
                { value -> setAutoUpdateEnabled(value) },
                context.getString(R.string.recovery_preferences_settings_auto_update),
                true,
                true
            )
        }
    )

    /**
     * This runs on the background dispatcher because each getter calls into VelnonorPreferences.
     * Every call builds a new list and reads the current values again.
     */
    suspend fun execute(): List<Property> = withContext(Dispatchers.Background) {
        // A new ArrayList is built on every call, so changing the returned list never alters
        // propertyArguments.
        ArrayList<Property>().apply {
            propertyArguments.forEach {
                // The stored value is read through the getter, with the default passed in. For
                // settings lock the getter is null, so the elvis operator falls back to its
                // default and the value is false.
                add(
                    Property(
                        it.getProperty,
                        it.setProperty,
                        it.label,
                        it.getProperty?.invoke(it.defaultValue) ?: it.defaultValue,
                        it.isEnabled
                    )
                )
            }
        }
    }
}
