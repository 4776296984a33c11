/*
 * Builds the recovery-menu executors, one per menu action, from a shared set of dependencies.
 * Every property is a getter, so each read constructs a fresh executor. RecoveryMenuHelper reads
 * each getter once while building its lazy map, which is what fixes one instance per helper. The
 * observable passed in is the helper's own, so executors that receive it publish to the same
 * observers registered on the helper. The dependencies differ by executor:
 * ForceUpdateOptionExecutor gets only the use-case factory, while SaveLogOptionExecutor is the
 * only one given the tool box and device manager.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.ApplicationsOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.ClearCacheOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.ClearPreferencesOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.DiscoverPortsExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.ForceUpdateOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.LockingOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.PropertiesOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.RebootOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.SaveLogOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.SetSystemUiEnabledOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.ShutdownOptionExecutor
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.StartSystemSettingsOptionExecutor
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory

import info.velnonor.utils.observable.IObservableObject
import info.velnonor.wb_tools.ToolBox

/**
 * Holds the dependencies only to forward them and keeps no executors itself, so reading the same
 * property twice yields two distinct objects.
 */
class MenuOptionExecutorFactory(
        private val toolBox: ToolBox,
        private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
        private val observable: IObservableObject<RecoveryMenuHelper.MenuObserver>,
        private val clientUseCaseFactory: ClientUseCaseFactory,
        private val deviceManager: DeviceManager
        ) {
    /**
     * A custom getter with no backing field runs the constructor on every access; reading
     * startSystemSettingsOptionExecutor twice gives two separate instances, not a cached one.
     */
    val startSystemSettingsOptionExecutor: StartSystemSettingsOptionExecutor get() = StartSystemSettingsOptionExecutor(recoveryMenuResourceProvider)
    val rebootOptionExecutor: RebootOptionExecutor get() = RebootOptionExecutor(recoveryMenuResourceProvider, observable, clientUseCaseFactory)
    val shutdownOptionExecutor:ShutdownOptionExecutor get() =  ShutdownOptionExecutor(recoveryMenuResourceProvider, observable, clientUseCaseFactory)
    val propertiesOptionExecutor: PropertiesOptionExecutor get() = PropertiesOptionExecutor(recoveryMenuResourceProvider, observable)
    val applicationsOptionExecutor: ApplicationsOptionExecutor get() = ApplicationsOptionExecutor(recoveryMenuResourceProvider, observable)
    val forceUpdateOptionExecutor: ForceUpdateOptionExecutor get() = ForceUpdateOptionExecutor(clientUseCaseFactory)
    val lockingOptionExecutor: LockingOptionExecutor get() = LockingOptionExecutor(recoveryMenuResourceProvider, observable, clientUseCaseFactory)
    /**
     * The only executor that receives toolBox and deviceManager; the others take no more than the
     * resource provider, observable and use-case factory.
     */
    val saveLogOptionExecutor: SaveLogOptionExecutor get() = SaveLogOptionExecutor(toolBox, clientUseCaseFactory, recoveryMenuResourceProvider, deviceManager)
    val discoverPortsExecutor: DiscoverPortsExecutor get() = DiscoverPortsExecutor(recoveryMenuResourceProvider, observable)
    val setSystemUiEnabledOptionExecutor: SetSystemUiEnabledOptionExecutor get() = SetSystemUiEnabledOptionExecutor(recoveryMenuResourceProvider, observable, clientUseCaseFactory)
    val clearCacheOptionExecutor: ClearCacheOptionExecutor get() = ClearCacheOptionExecutor(recoveryMenuResourceProvider, observable, clientUseCaseFactory)
    val clearPreferencesOptionExecutor: ClearPreferencesOptionExecutor get() = ClearPreferencesOptionExecutor(recoveryMenuResourceProvider, observable, clientUseCaseFactory)
}
