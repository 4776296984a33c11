// Stands in for ExoPlayer's RTSP module (com.google.android.exoplayer:exoplayer-rtsp:2.19.1), which no
// registry here serves. Only what the project calls: Factory().createMediaSource(MediaItem). Without the
// RTSP protocol the item is opened as a progressive source, so an rtsp:// stream ends in a player error.
package com.google.android.exoplayer2.source.rtsp;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class RtspMediaSource {

    private RtspMediaSource() {
    }

    public static final class Factory {

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory())
                    .createMediaSource(mediaItem);
        }
    }
}
