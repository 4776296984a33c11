/*
 * Wraps a list of Feature entries, built by create from FeatureType values.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests.register

import com.google.gson.annotations.SerializedName

data class SupportedFeatures(
    @SerializedName("featureList")
    val featureList: List<Feature>,
) {
    companion object {
        fun create (featureTypeList: List <FeatureType>) : SupportedFeatures {
            val itemList: MutableList<Feature> = mutableListOf()
            // Keeps order and duplicates; an empty input yields an empty featureList.
            featureTypeList.forEach { itemList.add(Feature(it)) }

            return SupportedFeatures( itemList )
        }
    }
}
