/*
 * Lazily creates one empty label filter list, shared by every controller.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import info.velnonor.log.Label

internal val SignageController.consoleFilters: MutableList<Label> by lazy { mutableListOf() }
