/*
 * Keeps persisted counters of crash-like events in the device properties and hands them out as
 * read-and-reset totals. Each specific add method raises its own counter. All of them except
 * addAppStart also go through addCrash, which raises the overall crash count and dumps logcat. The
 * get methods return the stored value and then set it to zero, so each event is reported by only
 * one read.
 */
package com.mivonia.velnonor.client.common

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.common.usecase.DumpLogcatUseCase

class CrashStatReader(
    private val velnonorPreferences: VelnonorPreferences,
    private val dumpLogcatUseCase: DumpLogcatUseCase
) {
    /**
     * The ANR, error-dialog, process-not-found and WebView paths all call this, and each stores
     * its own counter before the call.
     */
    private fun addCrash() {
        velnonorPreferences.deviceProperties.setNumberOfCrashes(velnonorPreferences.deviceProperties.numberOfCrashes + 1)
        dumpLogcatUseCase.execute()
    }

    fun addAnr() {
        velnonorPreferences.deviceProperties.setNumberOfAnrs(velnonorPreferences.deviceProperties.numberOfAnrs + 1)
        addCrash()
    }

    /**
     * App starts are counted but are not treated as crashes, so no logcat dump is taken.
     */
    fun addAppStart() {
        velnonorPreferences.deviceProperties.setNumberOfAppStarts(velnonorPreferences.deviceProperties.numberOfAppStarts + 1)
    }

    fun addErrorDialogShowing() {
        velnonorPreferences.deviceProperties.setNumberOfErrorDialogs(velnonorPreferences.deviceProperties.numberOfErrorDialogs + 1)
        addCrash()
    }

    fun addProcessNotFound() {
        velnonorPreferences.deviceProperties.setNumberOfProcessNotFound(velnonorPreferences.deviceProperties.numberOfProcessNotFound + 1)
        addCrash()
    }

    fun addWebViewCrash() {
        velnonorPreferences.deviceProperties.setNumberOfWebViewCrashes(velnonorPreferences.deviceProperties.numberOfWebViewCrashes + 1)
        addCrash()
    }

    fun getNumberOfANRs(): Int {
        val value = velnonorPreferences.deviceProperties.numberOfAnrs
        velnonorPreferences.deviceProperties.setNumberOfAnrs(0)
        return value
    }

    fun getNumberOfApplicationStarts(): Int {
        val value = velnonorPreferences.deviceProperties.numberOfAppStarts
        velnonorPreferences.deviceProperties.setNumberOfAppStarts(0)
        return value
    }

    /**
     * For example, two addAnr calls and one addWebViewCrash leave 3 here. This call returns 3, and
     * the next one returns 0 unless more events arrive.
     */
    fun getNumberOfCrashes(): Int {
        val value = velnonorPreferences.deviceProperties.numberOfCrashes
        velnonorPreferences.deviceProperties.setNumberOfCrashes(0)
        return value
    }

    fun getNumberOfErrorDialogs(): Int {
        val value = velnonorPreferences.deviceProperties.numberOfErrorDialogs
        velnonorPreferences.deviceProperties.setNumberOfErrorDialogs(0)
        return value
    }

    fun getNumberOfProcessNotFounds(): Int {
        val value = velnonorPreferences.deviceProperties.numberOfProcessNotFound
        velnonorPreferences.deviceProperties.setNumberOfProcessNotFound(0)
        return value
    }

    fun getNumberOfWebViewCrashes(): Int {
        val value = velnonorPreferences.deviceProperties.numberOfWebViewCrashes
        velnonorPreferences.deviceProperties.setNumberOfWebViewCrashes(0)
        return value
    }
}
