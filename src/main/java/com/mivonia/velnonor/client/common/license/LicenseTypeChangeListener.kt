/*
 * Callback with no arguments; receivers read the new level from LicenseHandler.
 */
package com.mivonia.velnonor.client.common.license

interface LicenseTypeChangeListener {
    fun onLicenceTypeChanged()
}
