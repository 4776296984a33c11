/*
 * A single visit to one page inside a content item; its timing comes from Asset, while its
 * identity comes from the three constructor values.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.report.asset

data class Page(
    val pageId: String,
    val pageName: String,
    val mainAssetName: String
) : Asset() {
    /**
     * The inherited timing fields are ignored here, so two visits to the same page compare equal.
     * hashCode uses the same three fields, which keeps them consistent in hashed collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Page) return false

        if (pageId != other.pageId) return false
        if (pageName != other.pageName) return false
        if (mainAssetName != other.mainAssetName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageId.hashCode()
        result = 31 * result + pageName.hashCode()
        result = 31 * result + mainAssetName.hashCode()
        return result
    }
}
