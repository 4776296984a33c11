/*
 * Carries a cached response's status code, header map and file path as a Parcelable so it can
 * cross process boundaries. The Parcel constructor and writeToParcel must use the same field
 * order: status, header count, key/value pairs, then path.
 */
package com.mivonia.velnonor.client.clientprocess.common.cache

import android.os.Parcel
import android.os.Parcelable

class WebResourceResponseData : Parcelable {

    var statusCode: Int
    var cachedHeaders: Map<String, String>?
    var filePath: String?

    constructor(statusCode: Int, cachedHeaders: Map<String, String>, filePath: String) {
        this.statusCode = statusCode
        this.cachedHeaders = cachedHeaders
        this.filePath = filePath
    }

    constructor(parcel: Parcel) {
        statusCode = parcel.readInt()
        cachedHeaders = buildTheMap(parcel)
        filePath = parcel.readString()
    }

    /**
     * Reads the count written by writeToMap, then that many key/value string pairs; a null key or
     * value throws.
     */
    private fun buildTheMap(parcel: Parcel): Map<String, String> {
        val mapSize = parcel.readInt()
        val map = mutableMapOf<String, String>()
        repeat(mapSize) {
            val key = parcel.readString()
            val value = parcel.readString()
            map.put(key!!, value!!)
        }
        return map
    }

    private fun writeToMap(parcel: Parcel) {
        // Throws if cachedHeaders is null, so only instances holding a map can be written.
        parcel.writeInt(cachedHeaders!!.size)
        cachedHeaders!!.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(statusCode)
        writeToMap(parcel)
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int  = 0

    /**
     * The companion is named CREATOR so the Parcelable framework can find the static creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<WebResourceResponseData> {
        override fun createFromParcel(parcel: Parcel): WebResourceResponseData {
            return WebResourceResponseData(parcel)
        }

        override fun newArray(size: Int): Array<WebResourceResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
