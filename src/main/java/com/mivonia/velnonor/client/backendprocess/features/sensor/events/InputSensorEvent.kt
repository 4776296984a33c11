/*
 * A marker interface with no members, shared by the embedded and JSON input event types.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.events

interface InputSensorEvent
