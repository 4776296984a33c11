/*
 * Wraps the camera_source_layout layout, whose only bound view is its RelativeLayout root. bind()
 * needs no child lookups, so inflate() and bind() can fail only on a null root or a root of
 * another type. The same view is returned by getRoot() and held in the cameraSourceLayout field.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivonia.velnonor.client.R;

public final class CameraSourceLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraSourceLayout;

  private CameraSourceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraSourceLayout) {
    this.rootView = rootView;
    this.cameraSourceLayout = cameraSourceLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSourceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSourceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_source_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSourceLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, since casting null succeeds. The
    // result would be a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    RelativeLayout cameraSourceLayout = (RelativeLayout) rootView;

    return new CameraSourceLayoutBinding((RelativeLayout) rootView, cameraSourceLayout);
  }
}
