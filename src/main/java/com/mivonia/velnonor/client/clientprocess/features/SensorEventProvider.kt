/*
 * Relays sensor events as strings to observers; registration is delegated to the
 * IObservableObject, and both post overloads hand each event to its notifyObservers as
 * onSensorEventObtained.
 */
package com.mivonia.velnonor.client.clientprocess.features

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InputSensorEvent
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

class SensorEventProvider(
    private val observable: IObservableObject<Observer> = IObservableObject.create()
) : IObservable<SensorEventProvider.Observer> by observable {

    /**
     * An InputSensorEvent arrives as its toString() text, the same String type the other overload
     * passes straight through.
     */
    fun post(
        inputSensorEvent: InputSensorEvent
    ) {
        observable.notifyObservers {
            onSensorEventObtained(
                inputSensorEvent.toString()
            )
        }
    }

    fun post(
        sensorEvent: String
    ) {
        observable.notifyObservers {
            onSensorEventObtained(
                sensorEvent
            )
        }
    }

    interface Observer {
        fun onSensorEventObtained(sensorEvent: String)
    }
}
