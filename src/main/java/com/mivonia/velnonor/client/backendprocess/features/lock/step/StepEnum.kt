package com.mivonia.velnonor.client.backendprocess.features.lock.step

/**
 * Declaration order does not matter. Transitions come only from the StepEnum values that steps
 * return.
 */
enum class StepEnum {
    FINISHED_LOCK,
    FINISHED_UNLOCK,
    FINISHED_WEB_VIEW_REPLACE,
    DISABLE_SYSTEM_UI,
    ENABLE_SYSTEM_UI,
    BOOT_ANIM_CHANGE,
    BOOT_ANIM_REPLACE,
    MOVE_TO_SYSTEM_APP,
    MOVE_FROM_SYSTEM_APP,
    DISABLE_APPS,
    ENABLE_APPS,
    WEB_VIEW_REPLACE,
    SYSTEM_WEB_VIEW_RESET,
    REPLACE_NON_SYSTEM_WEB_VIEW,
    REPLACE_SYSTEM_WEB_VIEW_INITIAL,
    REPLACE_SYSTEM_WEB_VIEW_FINAL,
    END_STEP,
    NONE
}
