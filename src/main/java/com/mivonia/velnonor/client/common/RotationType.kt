/*
 * Enumerates the two rotation kinds, WEB_VIEW and DEVICE.
 */
package com.mivonia.velnonor.client.common

enum class RotationType {
	WEB_VIEW,

	DEVICE
}
