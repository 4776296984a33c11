package com.mivonia.velnonor.client.clientprocess.common.preview

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityScope
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import kotlinx.coroutines.delay
import timber.log.Timber

@ActivityScope
class PreviewComponent constructor(
        private val deviceManager: DeviceManager,
        private val preferences: VelnonorPreferences
){
    suspend fun take(isHighRes: Boolean = false,previewMode: PreviewMode = PreviewMode.NORMAL, onPreviewCreated: suspend (preview: String) -> Unit){
       val previewDelay = preferences.deviceSettings.getPreviewDelay(8000)
       // Any exception from the delay or the capture is logged, and take returns without calling
       // onPreviewCreated.
       runCatching {
           // RAPID always waits 2000 ms; NORMAL waits previewDelay only for low-res captures, so
           // high-res NORMAL captures start at once.
           when {
               previewMode == PreviewMode.RAPID -> delay(2000)
               !isHighRes && previewMode == PreviewMode.NORMAL -> {
                   delay(previewDelay)
               }
           }
           if(Timber.treeCount > 0) Timber.d("Creating preview!")
           deviceManager.createPreview(isHighRes)
       }.onFailure {
           Timber.e(it)
           return
       }
        .onSuccess {
            // A missing preview is passed on as empty, which the callers do not upload.
            onPreviewCreated(it.orEmpty())
        }
    }

    suspend fun takeCustomPreview(width : Int, height : Int, quality : Int) = deviceManager.createCustomPreview(width, height, quality)
    /**
     * Unlike take, there is no delay and exceptions reach the caller.
     */
    suspend fun takeCustomPreview(width : Int, height : Int, quality : Int, onPreviewCreated: suspend (preview : String) -> Unit){
        val preview = deviceManager.createCustomPreview(width, height, quality)
        onPreviewCreated(preview)
    }
}
