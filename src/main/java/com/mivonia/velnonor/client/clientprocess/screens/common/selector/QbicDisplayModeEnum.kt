/*
 * HDMI and CEC display modes; each constant exposes its label through SpinnerEnum.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.selector

enum class QbicDisplayModeEnum(override val value: String): SpinnerEnum {
  HDMI("HDMI"),
  CEC("CEC");
}
