/*
 * Common type for client actions, each one identified by its actionName string.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

interface IClientAction {
    val actionName: String
}
