package com.mivonia.velnonor.client.clientprocess.screens.signage

import info.velnonor.utils.extensions.empty

import com.google.gson.annotations.SerializedName as Zf0

/**
 * The Zf0 keys name the serialized fields. Src* keys map to x, y, width and height, while Dst*
 * fields keep their prefix. Without arguments every value is zero or empty.
 */
data class Connector(
    @Zf0("DstH")
    var dstH: Int = 0,
    @Zf0("DstW")
    var dstW: Int = 0,
    @Zf0("DstX")
    var dstX: Int = 0,
    @Zf0("DstY")
    var dstY: Int = 0,
    @Zf0("SrcH")
    var height: Int = 0,
    @Zf0("SrcW")
    var width: Int = 0,
    @Zf0("SrcX")
    var x: Int = 0,
    @Zf0("SrcY")
    var y: Int = 0,
    @Zf0("Type")
    var type: String = String.empty,
    @Zf0("TypeId")
    var typeId: String = String.empty,
)
