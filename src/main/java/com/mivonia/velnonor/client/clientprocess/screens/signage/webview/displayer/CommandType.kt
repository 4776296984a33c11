/*
 * Enumerates the command kinds DisplayerCommandHandler accepts; DisplayerCommandExecutorFactory
 * maps each constant to one executor class, and the handler reports the constant's name as
 * commandType in every result it publishes.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer

enum class CommandType {
    GET_DEVICE_ID,
    GET_DEVICE_NAME,
    GET_LICENSE_TYPE,
    GET_TIME,
    GET_SERVER_LOCATION,
    GET_DEVICE_DATASOURCE_ID,
    GET_DEVICE_DATA_ROW_ID,
    GET_WEATHER_LOCATION,
    GET_DEVICE_TAGS,
    CACHE_RESOURCES,
    PUT_VIDEO_PLAYER,
    PUT_NETWORK_STREAM_PLAYER,
    PUT_HDMI_STREAM_PLAYER,
    REMOVE_PLAYER_BY_ID,
    REMOVE_PLAYERS,
    RESUME_PLAYER_BY_ID,
    PAUSE_PLAYER_BY_ID,
    TRIGGER_SENSOR_EVENT,
    SEND_UDP_MESSAGE,
    DISPLAY_CONTROL,
    RELOAD_CONTENT,
    CREATE_PREVIEW,
    TAKE_SCREEN_SHOT,
    GET_SCREEN_STATE,
    IS_PROOF_OF_DISPLAY_ENABLED;
}
