/*
 * Holds the root StyledPlayerView of the media_player_texture layout, with no child references.
 * Both inflate overloads funnel into bind, so the single-argument form yields a detached view that
 * the caller must add to a hierarchy itself.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mivonia.velnonor.client.R;

public final class MediaPlayerTextureBinding implements ViewBinding {
  @NonNull
  private final StyledPlayerView rootView;

  private MediaPlayerTextureBinding(@NonNull StyledPlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyledPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the view to it happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.media_player_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerTextureBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class triggers a ClassCastException here rather than a null
    // failure.
    return new MediaPlayerTextureBinding((StyledPlayerView) rootView);
  }
}
