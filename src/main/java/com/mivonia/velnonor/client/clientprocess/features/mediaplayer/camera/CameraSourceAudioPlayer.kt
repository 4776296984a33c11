/*
 * Loops audio from a device input straight to an output track. start launches a coroutine that
 * records 16-bit PCM at 44.1 kHz and writes every buffer it reads to a streaming track at the
 * given volume. The loop runs until stop clears the flag and cancels the job. On Giada devices it
 * also turns two system properties on and records from the camcorder source instead of the
 * microphone. The job's finally block turns the properties off, stops and releases the track and
 * the record, and nulls both fields so a later start begins clean.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder

import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraSourceAudioPlayer constructor(
    private val toolBox: ToolBox
) {

    private var audioRecord: AudioRecord? = null

    private  var audioTrack: AudioTrack? = null

    /**
     * Loop condition for the recording loop, which runs while this is true; stop sets it to false.
     */
    private var isRecording = false

    private var recordingJob: Job? = null

    /**
     * Returns at once on devices other than Giada. Both properties always receive the same value.
     */
    private suspend fun setHdmiInPropertiesOnGiada(enable: Boolean) {

        if (!toolBox.deviceTool.isGiada()) return

        val value = if (enable) ENABLE_VALUE else DISABLE_VALUE

        toolBox.systemPropertiesTool.setOsProperty(
            GIADA_HDMI_IN_AUDIO_PROPERTY,
            value
        )

        toolBox.systemPropertiesTool.setOsProperty(
            GIADA_HDMI_IN_AUDIO_STATUS_PROPERTY,
            value
        )
    }

    suspend fun start(
        volume: Float,
        coroutineScope: CoroutineScope,
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
    ) {

        // Waits for the previous job, including its finally block, so its track and record are
        // released before new ones are stored in the same fields.
        recordingJob?.cancelAndJoin()

        recordingJob = coroutineScope.launch(coroutineDispatcher) {

            try {
            setHdmiInPropertiesOnGiada(true)

            isRecording = true
            // The lock is held for the whole recording loop, not only while the objects are built.
            synchronized(this@CameraSourceAudioPlayer){
                val bufferSizeAudioTrack: Int = AudioTrack.getMinBufferSize(
                    SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
                )

                val  audioAttributes = AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()

                val audioFormat: AudioFormat = AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(SAMPLE_RATE_IN_HZ)
                    .build()

                audioTrack = AudioTrack.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(bufferSizeAudioTrack)
                    .setSessionId(1)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build()

                val bufferSizeAudioRecord: Int = AudioRecord.getMinBufferSize(
                    SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
                )

                // The record buffer is four times the reported minimum; a minimum of 4,096 bytes
                // gives 16,384.
                audioRecord = AudioRecord(
                    if(toolBox.deviceTool.isGiada()) MediaRecorder.AudioSource.CAMCORDER
                    else MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeAudioRecord * 4
                )

                audioRecord?.run { startRecording() }
                audioTrack?.run {
                    setVolume(volume)
                    play()
                }

                // Same size as the record's buffer, so a single read can take everything the
                // record holds.
                val data = ByteArray(bufferSizeAudioRecord * 4)

                while (isRecording) {
                    // Throws CancellationException once the job is cancelled, which leaves the
                    // loop and runs the finally block.
                    ensureActive()
                    val bytesRead = audioRecord?.read(data, 0, data.size) ?: 0

                    // A zero or negative count, including an error code, writes nothing and the
                    // loop reads again.
                    if (bytesRead <= 0) continue
                    audioTrack?.write(data, 0, bytesRead)

                }
            }
            } finally {
            // Runs whenever the job ends, including on cancellation. It restores the Giada
            // properties and releases the track.
            withContext(NonCancellable) { setHdmiInPropertiesOnGiada(false) }

            // The track may be null if the job failed or was cancelled before it was built; in
            // that case this step is skipped.
            audioTrack?.run {
                stop()
                release()

            }
            audioTrack = null
            audioRecord?.run {
                stop()
                release()
            }
            audioRecord = null
            }
        }
    }

    /**
     * Returns without waiting; stopping and releasing the audio objects happens in the job's
     * finally block.
     */
    fun stop() {
        isRecording = false
        recordingJob?.cancel()
    }

    companion object {

        private const val GIADA_HDMI_IN_AUDIO_PROPERTY: String = "media.audio.hdmiin"
        private const val GIADA_HDMI_IN_AUDIO_STATUS_PROPERTY: String = "hdmiin.audio.status"

        private const val ENABLE_VALUE: String = "1"
        private const val DISABLE_VALUE: String = "0"

        private const val SAMPLE_RATE_IN_HZ: Int = 44_100
    }
}
