package com.mivonia.velnonor.client.backendprocess.features.lock.step.webview.replace

import timber.log.Timber

/**
 * Runs the logging block only when a tree is planted, so the messages of the replace steps are
 * not even built otherwise.
 */
internal inline fun Timber.Forest.withIfDebug(block: () -> Unit) {
    if (treeCount > 0) block()
}
