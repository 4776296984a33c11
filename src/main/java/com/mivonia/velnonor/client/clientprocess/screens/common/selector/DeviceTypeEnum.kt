/*
 * Device types for a selector; each constant carries a readable label as its SpinnerEnum value.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.selector

enum class DeviceTypeEnum(override val value: String): SpinnerEnum {
  MEDIA_BOX("Media box"),
  TV("TV"),
  TABLET("Tablet"),
  PHONE("Phone"),
  ALL_IN_ONE("All-in-one");
}
