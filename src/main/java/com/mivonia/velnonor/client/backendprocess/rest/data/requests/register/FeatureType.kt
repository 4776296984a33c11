/*
 * Lists the feature kinds a register request can declare support for.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests.register

enum class FeatureType {
    WORKING_HOURS,
    DEVICE_INFO,
    STATE_INDICATOR,
    ADVANCED_CONFIG,
    SYSTEM_LOG,
    SYSTEM_REPORT,
    UPDATE_RULE;
}
