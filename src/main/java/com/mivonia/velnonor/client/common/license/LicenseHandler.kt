/*
 * Keeps the device's license level, read from the device-properties store, up to date. It
 * registers itself on every preference store, rereads the value when a "licenseType" key changes
 * and notifies all LicenseTypeChangeListener observers. Call destroy() to drop the store
 * registrations.
 */
package com.mivonia.velnonor.client.common.license

import android.content.SharedPreferences

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

/**
 * Manages the current VelnonorClient's license.
 * If the stored license type is not a valid [LicenseType], an exception will be thrown.
 * Any change of the stored license type is forwarded to the registered observers.
 */
class LicenseHandler(
    private val velnonorPreferences: VelnonorPreferences,
    private val observable: IObservableObject<LicenseTypeChangeListener> = IObservableObject.create()
) :
    IObservable<LicenseTypeChangeListener>,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set during construction, before the init block runs, so the first notification already sees
     * the stored value.
     */
    var licenseType = getCurrentLicenseType()
        private set

    init {
        velnonorPreferences.registerListener(this)
        observable.notifyObservers { onLicenceTypeChanged() }
    }

    /**
     * Parsed with valueOf, which is case-sensitive. A stored value such as "basic", or any text
     * outside the four constant names, throws IllegalArgumentException here and in the change
     * callback.
     */
    private fun getCurrentLicenseType() = LicenseType.valueOf(
        velnonorPreferences.deviceProperties.getLicenseType(
            LicenseType.UNDEFINED.name
        )
    )

    fun destroy() {
        velnonorPreferences.unregisterListener(this)
    }

    fun isBasic() = licenseType == LicenseType.BASIC
    fun isEnterprise() = licenseType == LicenseType.ENTERPRISE
    fun isProfessional() = licenseType == LicenseType.PROFESSIONAL

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The handler is registered on all five stores, so this key changing in any of them
        // triggers a reread. A null key is ignored.
        if (key == "licenseType") {
            licenseType = getCurrentLicenseType()
            observable.notifyObservers { onLicenceTypeChanged() }
        }
    }

    override fun removeObserver(observer: LicenseTypeChangeListener) {
        observable.removeObserver(observer)
    }

    override fun addObserver(observer: LicenseTypeChangeListener) {
        observable.addObserver(observer)
        // Notifies every registered observer, not only the new one, so observers already
        // registered receive a repeat call.
        observable.notifyObservers { onLicenceTypeChanged() }
    }
}
