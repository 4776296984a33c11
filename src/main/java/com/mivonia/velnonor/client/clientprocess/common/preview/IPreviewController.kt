package com.mivonia.velnonor.client.clientprocess.common.preview

interface IPreviewController {

    suspend fun createPreview(ignoreMode : Boolean = false, onPreviewCreated: suspend (preview : String) -> Unit)
    suspend fun createCustomPreview(width: Int, height: Int, quality: Int): String
    suspend fun createCustomPreview(width: Int, height: Int, quality: Int, onPreviewCreated: suspend (preview : String) -> Unit)
    suspend fun createHighResPicture(onPreviewCreated: suspend (preview : String) -> Unit)
    suspend fun changePreviewCaptureState(state: Boolean)
    suspend fun changeToRapidMode(waitTime: Long, duration: Long)
    /**
     * This is the only non-suspending member, so it can be called outside a coroutine.
     */
    fun pauseScheduledPreviewCapture()
    suspend fun resumeScheduledPreviewCapture()
}
