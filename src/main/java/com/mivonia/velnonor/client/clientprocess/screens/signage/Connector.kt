package com.mivonia.velnonor.client.clientprocess.screens.signage

import info.velnonor.utils.extensions.empty

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys name the serialized fields. Src* keys map to x, y, width and height, while Dst*
 * fields keep their prefix. Without arguments every value is zero or empty.
 */
data class Connector(
    @SerializedName("DstH")
    var dstH: Int = 0,
    @SerializedName("DstW")
    var dstW: Int = 0,
    @SerializedName("DstX")
    var dstX: Int = 0,
    @SerializedName("DstY")
    var dstY: Int = 0,
    @SerializedName("SrcH")
    var height: Int = 0,
    @SerializedName("SrcW")
    var width: Int = 0,
    @SerializedName("SrcX")
    var x: Int = 0,
    @SerializedName("SrcY")
    var y: Int = 0,
    @SerializedName("Type")
    var type: String = String.empty,
    @SerializedName("TypeId")
    var typeId: String = String.empty,
)
