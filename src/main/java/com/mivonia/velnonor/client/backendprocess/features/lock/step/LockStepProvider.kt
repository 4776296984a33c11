package com.mivonia.velnonor.client.backendprocess.features.lock.step

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope

/**
 * One map per provider, so each step instance is reused for every run in this scope.
 */
@ServiceScope
class LockStepProvider(
    lockStepFactory: LockStepFactory
) {

    /**
     * Lazy, so no step is built until the first lookup.
     */
    private val lockStepMap: Map<StepEnum, Step?> by lazy {
        // Every StepEnum value has an entry. A new enum value left out here returns null, which
        // ends a run. The three FINISHED_* entries are never looked up by StepMachineManager,
        // which treats them as stop steps.
        mapOf(
            Pair(StepEnum.FINISHED_LOCK, lockStepFactory.getEndStep()),
            Pair(StepEnum.FINISHED_UNLOCK, lockStepFactory.getEndStep()),
            Pair(StepEnum.FINISHED_WEB_VIEW_REPLACE, lockStepFactory.getEndStep()),
            Pair(StepEnum.DISABLE_SYSTEM_UI, lockStepFactory.getDisableSystemUIStep()),
            Pair(StepEnum.ENABLE_SYSTEM_UI, lockStepFactory.getEnableSystemUIStep()),
            Pair(StepEnum.BOOT_ANIM_CHANGE, lockStepFactory.getChangeBootAnimStep()),
            Pair(StepEnum.BOOT_ANIM_REPLACE, lockStepFactory.getResetBootAnimStep()),
            Pair(StepEnum.MOVE_TO_SYSTEM_APP, lockStepFactory.getMoveToSystemAppStep()),
            Pair(StepEnum.MOVE_FROM_SYSTEM_APP, lockStepFactory.getMoveFromSystemAppsStep()),
            Pair(StepEnum.DISABLE_APPS, lockStepFactory.getDisableAppsStep()),
            Pair(StepEnum.ENABLE_APPS, lockStepFactory.getEnableAppsStep()),
            Pair(StepEnum.WEB_VIEW_REPLACE, lockStepFactory.getWebViewReplaceStartStep()),
            Pair(StepEnum.SYSTEM_WEB_VIEW_RESET, lockStepFactory.getResetSystemWebViewStep()),
            Pair(
                StepEnum.REPLACE_NON_SYSTEM_WEB_VIEW,
                lockStepFactory.getReplaceNonSystemWebViewStep()
            ),
            Pair(
                StepEnum.REPLACE_SYSTEM_WEB_VIEW_INITIAL,
                lockStepFactory.getReplaceSystemWebViewInitialStep()
            ),
            Pair(
                StepEnum.REPLACE_SYSTEM_WEB_VIEW_FINAL,
                lockStepFactory.getReplaceSystemWebViewFinalizeStep()
            ),
            Pair(StepEnum.END_STEP, lockStepFactory.getEndStep()),
            Pair(StepEnum.NONE, null)
        )
    }

    fun getStepByName(stepName: StepEnum): Step? {
        return lockStepMap[stepName]
    }
}
