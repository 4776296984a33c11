/*
 * Lets callers fetch a view and a content-layout bitmap, either possibly null.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view

import android.graphics.Bitmap
import android.view.View

interface MediaPlayerPreviewCallback {
    fun getView(): View?
    fun getContentLayoutPreview(): Bitmap?
}
