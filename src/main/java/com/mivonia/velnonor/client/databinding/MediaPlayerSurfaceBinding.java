/*
 * Wraps the media_player_surface layout, whose root is a StyledPlayerView and which binds no child
 * views. inflate builds the view, optionally attaches it, and delegates to bind, which only checks
 * for null and casts the root.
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

public final class MediaPlayerSurfaceBinding implements ViewBinding {
  @NonNull
  private final StyledPlayerView rootView;

  private MediaPlayerSurfaceBinding(@NonNull StyledPlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StyledPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately keeps the parent's layout
    // params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.media_player_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerSurfaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MediaPlayerSurfaceBinding((StyledPlayerView) rootView);
  }
}
