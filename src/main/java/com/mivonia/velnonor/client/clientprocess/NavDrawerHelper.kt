/*
 * Drawer state query plus open and close calls, the same three methods that BootViewMvc declares.
 */
package com.mivonia.velnonor.client.clientprocess

interface NavDrawerHelper {
    fun isDrawerOpen(): Boolean
    fun openDrawer()
    fun closeDrawer()
}
