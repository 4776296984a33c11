package com.mivonia.velnonor.client.preference.migrations

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * Each implementation rewrites stored VelnonorPreferences from an older layout in place.
 */
interface Migration {
    fun execute(velnonorPreferences: VelnonorPreferences)
}
