package com.mivonia.velnonor.client.backendprocess.features.update.version

import com.google.gson.Gson
import com.mivonia.utils.version.Version
import com.mivonia.velnonor.client.backendprocess.features.update.dto.UpdateRule
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import timber.log.Timber

class VersionManager(
    private val gson: Gson,
    private val velnonorPreferences: VelnonorPreferences
) {

    fun getVersionFrom(versionString: String) = Version.from(versionString)

    /**
     * Parsed once at construction from a fixed string, and a parse exception yields Version.empty
     * instead of failing construction.
     */
    val currentVersion = runCatching { Version.from("5.0.96") }.getOrElse { Version.empty }

    fun getVersionLimit() = fetchVersionLimit()

    fun setVersionLimit(versionLimitString: String) {
        // An empty string clears the stored limit to null rather than saving an empty value.
        if (versionLimitString == String.empty) velnonorPreferences.deviceProperties.versionLimit = null
        else velnonorPreferences.deviceProperties.versionLimit = versionLimitString
    }

    private fun fetchVersionLimit(): Version {
        val updateRule = velnonorPreferences.deviceProperties.updateRule
        // For example, a rule whose versionLimit is "0" returns Version.neverUpdate, while
        // malformed JSON makes runCatching yield null, so the elvis returns Version.empty.
        return if (updateRule.isNullOrEmpty()) useLegacyVersionLimit()
        else runCatching { gson.fromJson(updateRule, UpdateRule::class.java) }.getOrNull()?.let { rule ->
            if (rule.versionLimit.isNullOrEmpty()) Version.empty
            else {
                if (isNeverUpdateVersion(rule.versionLimit)) Version.neverUpdate
                else runCatching { Version.from(rule.versionLimit) }
                    .onFailure { error -> Timber.takeIf { it.treeCount > 0 }?.apply { e(error, "Cannot parse version limit! (${rule.versionLimit})") } }
                    .getOrElse { Version.empty }
            }
        } ?: Version.empty
    }

    private fun useLegacyVersionLimit(): Version {
        // Reads with an empty default, so a missing limit takes the isEmpty branch and returns
        // Version.empty.
        val versionLimit = velnonorPreferences.deviceProperties.getVersionLimit(String.empty)
        return when {
            versionLimit.isEmpty() -> Version.empty
            isNeverUpdateVersion(versionLimit) -> Version.neverUpdate
            else -> runCatching { Version.from(versionLimit) }
                .onFailure { error -> Timber.takeIf { it.treeCount > 0 }?.apply { e(error, "Cannot parse legacy version limit! ($versionLimit)") } }
                .getOrElse { Version.empty }
        }
    }

    private fun isNeverUpdateVersion(versionString: String) = versionString == NEVER_UPDATE_VERSION || versionString == NEVER_UPDATE_VERSION_V2

    companion object {
        private const val NEVER_UPDATE_VERSION = "0.0.0.0"
        private const val NEVER_UPDATE_VERSION_V2 = "0"
    }
}
