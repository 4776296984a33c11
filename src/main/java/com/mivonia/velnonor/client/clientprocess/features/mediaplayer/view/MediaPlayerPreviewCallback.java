package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Exposes a view together with a bitmap preview of the content layout.
 * A Java interface, so that a Fragment can implement getView() with its own Fragment.getView().
 */
public interface MediaPlayerPreviewCallback {
    @Nullable
    View getView();

    @Nullable
    Bitmap getContentLayoutPreview();
}
