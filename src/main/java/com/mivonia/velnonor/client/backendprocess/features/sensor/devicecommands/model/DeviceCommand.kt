/*
 * A marker interface with no members, implemented by each device command model class.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model

interface DeviceCommand
