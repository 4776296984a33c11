package com.mivonia.velnonor.client.clientprocess.screens.common.controllers

/**
 * Screens implement this to take part in back-press handling through a BackPressDispatcher.
 */
interface BackPressedListener {
    //return true if event has consumed, false otherwise
    fun onBackPressed(): Boolean
}
