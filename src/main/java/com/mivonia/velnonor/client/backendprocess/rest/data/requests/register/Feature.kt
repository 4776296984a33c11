package com.mivonia.velnonor.client.backendprocess.rest.data.requests.register

import com.google.gson.annotations.SerializedName

/**
 * One entry of SupportedFeatures.featureList: a feature this client supports, sent by its
 * FeatureType name.
 */
data class Feature(
    @SerializedName("type")
    val type: FeatureType,
)
