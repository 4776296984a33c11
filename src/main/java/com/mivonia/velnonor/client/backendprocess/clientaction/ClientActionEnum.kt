/*
 * Defines the accepted actionName values; ClientActionParser looks entries up with valueOf, so an
 * entry's exact spelling is the string a bundle must carry.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction

enum class ClientActionEnum {
    EXIT_ALERT_MODE_ACTION,
    ENTER_ALERT_MODE_ACTION,
    HALT_ACTION,
    REFRESH_PAGE_ACTION,
    ON_HELLO_SERVER_RESULT,
    ROTATE_WEBVIEW,
    LOG_LEVEL_CHANGED,
    LOAD_PAGE,
    LOAD_EXTERNAL_PAGE,
    SET_KEY_EVENT_HANDLER_CONFIG,
    SENSOR_EVENT,
    TURN_ON_RAPID_PREVIEW_MODE,
    TAKE_HIGH_RES_PREVIEW,
    GET_CONTENT_DATA,
    ERROR_MESSAGE,
    UN_ROOTED_UPDATE
}
