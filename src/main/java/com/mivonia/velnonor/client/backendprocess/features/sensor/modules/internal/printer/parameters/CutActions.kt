/*
 * Names the two paper cuts a printer action can request: full, half.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer.parameters

enum class CutActions{ FULL_CUT, HALF_CUT }
