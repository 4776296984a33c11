/*
 * Applies a stored working-hours schedule by switching the device power or the screen on and off.
 * The host registers suspend callbacks that read and change the power and screen state, then calls
 * scheduleWorkingHours, which saves the schedule as JSON and starts a chain of delayed checks.
 * Each check reads the current state, parses the stored schedule and hands both to
 * PowerStateCheckerUseCase. On success, a SLEEP or WAKE_UP action is applied after a fixed delay
 * and the next check is scheduled. On failure, the check is retried after a short pause. Two Job
 * fields hold the pending power change and the pending check, so starting either one cancels its
 * predecessor.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.SchedulerDispatcher
import com.mivonia.velnonor.client.backendprocess.features.state.StateChange
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase.PowerStateCheckParams
import com.mivonia.velnonor.client.backendprocess.features.workinghours.usecase.PowerStateCheckerUseCase.PowerStateCheckResult
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import info.velnonor.functional.onFailure
import info.velnonor.functional.onSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class WorkingHoursHandler(
    private val velnonorPreferences: VelnonorPreferences,
    private val gson: Gson,
    private val powerStateCheckerUseCase: PowerStateCheckerUseCase,
    private val stateChangeEventPublisher: StateChangeEventPublisher,
    private val observable: IObservableObject<PowerStateChangeListener> = IObservableObject.create(),
) : CoroutineScope, IObservable<WorkingHoursHandler.PowerStateChangeListener> by observable {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later checks
     * can still be launched.
     */
    override val coroutineContext: CoroutineContext =
        SchedulerDispatcher.plus(SupervisorJob())

    //to change device power state
    private var onChangeDevicePowerState: (suspend (Boolean) -> Unit)? = null

    //to enabled/disable device screen
    private var onChangeScreenPowerState: (suspend (Boolean) -> Unit)? = null

    //to get device power state
    private var onGetPowerState: (suspend () -> Boolean?)? = null

    //to get device screen state
    private var onGetScreenState: (suspend () -> Boolean?)? = null

    private var powerStateChangeJob: Job? = null
    private var periodicPowerStateCheckerJob: Job? = null

    /**
     * If a callback is never registered, the matching invoke yields null, and the handler logs a
     * warning or treats the state as unknown.
     */
    fun onChangeDevicePowerState(block: suspend (Boolean) -> Unit) {
        onChangeDevicePowerState = block
    }

    fun onChangeScreenPowerState(block: suspend (Boolean) -> Unit) {
        onChangeScreenPowerState = block
    }

    fun onGetPowerState(block: suspend () -> Boolean?) {
        onGetPowerState = block
    }

    fun onGetScreenState(block: suspend () -> Boolean?) {
        onGetScreenState = block
    }

    /**
     * Cancelling the pending change first means only the latest SLEEP or WAKE_UP is applied; any
     * other action leaves the pending change untouched.
     */
    private fun handlePowerAction(action: PowerAction, workingHoursMode: WorkingHoursMode?) {
        if (action != PowerAction.SLEEP && action != PowerAction.WAKE_UP) {
            return
        }

        powerStateChangeJob?.cancel()
        executePowerStateChange(action, workingHoursMode)
    }

    private fun executePowerStateChange(action: PowerAction, workingHoursMode: WorkingHoursMode?) {
        // A change cancelled during this 10 s delay is dropped without touching the device.
        powerStateChangeJob = launch {
            delay(SLEEP_DELAY)

            val shouldSetDevicePowerOn = action != PowerAction.SLEEP

            Timber.takeIf { it.treeCount > 0 }
                ?.i("Changing $workingHoursMode power state to $action")

            when (workingHoursMode) {
                WorkingHoursMode.DEVICE -> {
                    // Listeners are notified only in DEVICE mode, and before the callback runs, so
                    // they hear of the change even when no callback is registered.
                    emitPowerState(action)
                    // invoke returns Unit when the callback exists, so the warning is logged only
                    // when it is null.
                    onChangeDevicePowerState?.invoke(shouldSetDevicePowerOn)
                        ?: Timber.takeIf { it.treeCount > 0 }?.w("Unable to change device power state!")
                }
                WorkingHoursMode.SCREEN -> {
                    onChangeScreenPowerState?.invoke(shouldSetDevicePowerOn)
                        ?: Timber.takeIf { it.treeCount > 0 }?.w("Unable to change screen power state!")
                    // The display event is published even when the screen callback is missing.
                    stateChangeEventPublisher.fireEvent(StateChange.DisplayStatus(shouldSetDevicePowerOn))
                }
                // With no mode, the delayed job ends without changing anything.
                null -> {}
            }
        }
    }

    private fun emitPowerState(action: PowerAction) {
        observable.notifyObservers { onPowerStateChanged(action) }
    }

    /**
     * Clears Working hours and the stored working hours preference.
     */
    fun clearWorkingHours() {
        // Both jobs are cancelled, so neither a pending change nor the next check runs after
        // clearing.
        powerStateChangeJob?.cancel()
        periodicPowerStateCheckerJob?.cancel()
        velnonorPreferences.deviceSettings.setWorkingHours(null)
        Timber.takeIf { it.treeCount > 0 }?.i("Working hours schedule has been cleared!")
    }

    /**
     * Function to schedule working hours which has modes
     * Stores the workingHours in preferences
     * then it calls schedule which handles scheduling
     */
    fun scheduleWorkingHours(workingHours: WorkingHours) {
        powerStateChangeJob?.cancel()
        // Each check rereads this JSON, so a new schedule takes effect at the next check without
        // restarting the chain.
        velnonorPreferences.deviceSettings.setWorkingHours(gson.toJson(workingHours))

        Timber.takeIf { it.treeCount > 0 }?.i("Scheduling Working hours: $workingHours")

        // A schedule with no mode is treated as DEVICE, and its first check runs after 1 s.
        schedule(INITIAL_DELAY, workingHours.mode ?: WorkingHoursMode.DEVICE)

        Timber.takeIf { it.treeCount > 0 }?.i("Working hours scheduled!")
    }


    /**
     * Recursive function for scheduling working hours, which performs power state checks
     * and changes the power state when necessary.
     */
    private fun schedule(delayInMillis: Long = BASE_DELAY, mode: WorkingHoursMode) {
        // Only one check is kept pending; a retry called from inside a running check starts a
        // fresh job in the handler's scope.
        periodicPowerStateCheckerJob?.cancel()
        periodicPowerStateCheckerJob = launch {
            delay(delayInMillis)

            // Get current power state
            val powerState = try {
                if (mode == WorkingHoursMode.DEVICE) onGetPowerState?.invoke()
                else onGetScreenState?.invoke()
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (throwable: Throwable) {
                null
            }

            if (powerState == null) {
                Timber.takeIf { it.treeCount > 0 }?.w("Unable to get current power state!")

                // An unknown state is retried every 5 s with the same mode.
                schedule(OVERTIME, mode)
                return@launch
            }

            // Get working hours from shared preferences
            val workingHours = velnonorPreferences.deviceSettings.getWorkingHours()
            // A missing preference or unparseable JSON becomes null here and falls through to the
            // run block, which retries in 5 s.
            workingHours
                .let { runCatching { gson.fromJson(it, WorkingHours::class.java) }.getOrNull() }
                ?.let { PowerStateCheckParams(powerState, it) }
                ?.let { params ->
                    powerStateCheckerUseCase.execute(params, this) {
                        // The use case is given this coroutine's scope, and its failure
                        // reschedules with the current mode.
                        it.onSuccess(::onPowerStateCheckSuccess).onFailure { schedule(OVERTIME, mode) }
                    }
                } ?: run {
                Timber.takeIf { it.treeCount > 0 }?.w("Failed to execute power state change!")
                schedule(OVERTIME, mode)
            }
        }
    }

    /**
     * The handler applies the action, then schedules the next check using the mode and delay
     * returned by the use case.
     */
    private fun onPowerStateCheckSuccess(result: PowerStateCheckResult) {
        launch {
            handlePowerAction(result.powerAction, result.mode)

            // Delays shorter than BASE_DELAY get OVERTIME added
            val delay = (if (result.nextDelay < BASE_DELAY) result.nextDelay + OVERTIME
            else result.nextDelay)

            schedule(delay, result.mode)
        }
    }

    companion object {
        private const val INITIAL_DELAY = 1000L
        /**
         * Retry pause after an unknown state, a missing schedule or a failed check; it is also
         * added to short next delays.
         */
        private const val OVERTIME = 5 * 1000L

        const val SLEEP_DELAY = 10 * 1000L // Delay before a power state change is applied.
        /**
         * Delays below this threshold get OVERTIME added before the next check.
         */
        const val BASE_DELAY = 15 * 60 * 1000L // 15 Minutes
    }

    /**
     * Receives SLEEP or WAKE_UP only for changes made in DEVICE mode.
     */
    interface PowerStateChangeListener {
        fun onPowerStateChanged(powerAction: PowerAction)
    }
}
