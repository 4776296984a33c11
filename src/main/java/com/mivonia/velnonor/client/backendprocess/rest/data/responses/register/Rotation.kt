package com.mivonia.velnonor.client.backendprocess.rest.data.responses.register

import com.mivonia.velnonor.client.common.RotationType

/** Orientation of display. */

data class Rotation(val angle : Int, val type : String = RotationType.WEB_VIEW.toString()
)
