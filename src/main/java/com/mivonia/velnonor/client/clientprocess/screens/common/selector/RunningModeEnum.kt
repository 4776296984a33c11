/*
 * Running modes for a selector, each with a readable label exposed through SpinnerEnum.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.selector

enum class RunningModeEnum(override val value: String): SpinnerEnum {
  DISPLAY("Display"),
  DEMO("Demo"),
  ALERT("Alert");
}
