/*
 * Lets an enum give SpinnerAdapter a readable label to show in place of its constant name.
 */
package com.mivonia.velnonor.client.clientprocess.screens.common.selector

interface SpinnerEnum {
  val value: String
}
