/*
 * Carries a sensor event as a string, empty by default, under a fixed action name.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import info.velnonor.utils.extensions.empty

class SensorEventAction(var event: String = String.empty) : IClientAction {

    override val actionName: String
        get() = "SENSOR_EVENT"
}
