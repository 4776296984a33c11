/*
 * Maps recovery-menu item ids to executors and dispatches clicks to them, while serving as the
 * observable through which executors reach the screen. It implements IObservable by delegating to
 * the injected observable object, and it hands that same object to the executor factory, so
 * observers registered on the helper receive what the executors publish. The executor map is built
 * lazily on the first call to onItemClicked or to any setter. The setters push the activity, nav
 * controller and coroutine scope into every executor, and each returns the helper so calls can be
 * chained.
 */
package com.mivonia.velnonor.client.clientprocess.common.recovery

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.common.recovery.executors.MenuOptionExecutor
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory

import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.CoroutineScope

class RecoveryMenuHelper(
    toolBox: ToolBox,
    clientUseCaseFactory: ClientUseCaseFactory,
    recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    deviceManager: DeviceManager,
    private val observable: IObservableObject<MenuObserver> = IObservableObject.create()
):IObservable<RecoveryMenuHelper.MenuObserver> by observable{

    /**
     * lazy in its default synchronized mode builds the map once, and each factory getter is read
     * exactly once here, so every id keeps the same executor instance for the helper's lifetime
     * and the setters below configure the instances that later execute.
     */
    private val menuOptionExecutorStore: Map<Int, MenuOptionExecutor> by lazy {
        val menuOptionExecutorFactory = MenuOptionExecutorFactory(
            toolBox,
            recoveryMenuResourceProvider,
            observable,
            clientUseCaseFactory,
            deviceManager
        )
        mapOf<Int, MenuOptionExecutor>(
                R.id.recovery_start_settings to menuOptionExecutorFactory.startSystemSettingsOptionExecutor,
                R.id.recovery_reboot_device to menuOptionExecutorFactory.rebootOptionExecutor,
                R.id.recovery_shutdown_device to menuOptionExecutorFactory.shutdownOptionExecutor,
                R.id.recovery_properties to menuOptionExecutorFactory.propertiesOptionExecutor,
                R.id.recovery_applications to menuOptionExecutorFactory.applicationsOptionExecutor,
                R.id.recovery_update to menuOptionExecutorFactory.forceUpdateOptionExecutor,
                R.id.recovery_locking to menuOptionExecutorFactory.lockingOptionExecutor,
                R.id.recovery_save_log to menuOptionExecutorFactory.saveLogOptionExecutor,
                R.id.recovery_discover_ports to menuOptionExecutorFactory.discoverPortsExecutor,
                R.id.recovery_set_system_ui_enabled to menuOptionExecutorFactory.setSystemUiEnabledOptionExecutor,
                R.id.recovery_clear_cache to menuOptionExecutorFactory.clearCacheOptionExecutor,
                R.id.recovery_clear_preferences to menuOptionExecutorFactory.clearPreferencesOptionExecutor
        )
    }


    fun onItemClicked(@IdRes itemId: Int) {
        // An id with no entry in the map throws IllegalStateException rather than being silently
        // ignored.
        menuOptionExecutorStore[itemId]?.execute() ?: throw IllegalStateException("There is no executor for menu item!")
    }

    /**
     * Applies to every executor in the map, all twelve, so a later click finds each one holding
     * this activity; returning this allows chaining with prepareLoadingDialogs and setScope.
     */
    fun setActivity(activity: AppCompatActivity): RecoveryMenuHelper {
        menuOptionExecutorStore.values.forEach {
            it.setActivity(activity)
        }

        return this
    }

    /**
     * Only passes the nav controller to every executor through setNavController; nothing else is
     * prepared here.
     */
    fun prepareLoadingDialogs(navController: NavController): RecoveryMenuHelper {
        menuOptionExecutorStore.values.forEach {
            it.setNavController(navController)
        }

        return this
    }

    fun setScope(externalScope: CoroutineScope): RecoveryMenuHelper {
        menuOptionExecutorStore.values.forEach {
            it.setCoroutineScope(externalScope)
        }

        return this
    }

    /**
     * Empty marker that bounds the observable's type; the two sub-interfaces below add the actual
     * callbacks, either plain navigation or navigation paired with a block.
     */
    interface MenuObserver
    interface ActivityMenuObserver: MenuObserver {
        fun navigateTo(direction: NavDirections)
    }
    interface SignageMenuObserver: MenuObserver {
        fun setBlockAndNavigateTo(navDirections: NavDirections, block: () -> Unit)
    }
}
