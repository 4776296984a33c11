/*
 * Halt action; as a data class, its overridable name takes part in equality.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

data class HaltAction (override val actionName: String = "HALT_ACTION") :
  IClientAction {}
