/*
 * License levels that LicenseHandler parses by constant name.
 */
package com.mivonia.velnonor.client.common.license

enum class LicenseType {
    UNDEFINED,
    BASIC,
    PROFESSIONAL,
    ENTERPRISE
}
