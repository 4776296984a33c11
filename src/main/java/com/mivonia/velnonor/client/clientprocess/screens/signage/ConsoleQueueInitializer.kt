/*
 * Lazily creates one LimitedQueue of console lines, built with 100, shared by every controller
 * instance.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.utils.tools.types.LimitedQueue
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine

internal val SignageController.consoleQueue: LimitedQueue<ConsoleLine> by lazy { LimitedQueue(100) }
