/*
 * Delivers the event carried by a sensor-event action to the client API's onSensorEvent callback.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.SensorEventAction

class SensorEventActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The event object is passed on unchanged; an action of any other type makes the cast
        // throw ClassCastException.
        clientActionInterface.onSensorEvent((action as SensorEventAction).event)
    }
}
