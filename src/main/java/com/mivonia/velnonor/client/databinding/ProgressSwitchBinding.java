/*
 * Exposes the progress bar and switch inside the progress_switch layout, whose root is a
 * LinearLayoutCompat. inflate creates the tree and passes it to bind, which looks up both children
 * by ID and only then casts the root and builds the immutable holder. Callers can use
 * pbProgressSwitch and swProgressSwitch directly without null checks, because bind never returns
 * when either is absent.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivonia.velnonor.client.R;

public final class ProgressSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressBar pbProgressSwitch;

  @NonNull
  public final SwitchCompat swProgressSwitch;

  private ProgressSwitchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressBar pbProgressSwitch, @NonNull SwitchCompat swProgressSwitch) {
    this.rootView = rootView;
    this.pbProgressSwitch = pbProgressSwitch;
    this.swProgressSwitch = swProgressSwitch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate, optional step.
    View root = inflater.inflate(R.layout.progress_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      // The progress bar is checked before the switch, so if both are missing the exception names
      // pb_progress_switch.
      id = R.id.pb_progress_switch;
      ProgressBar pbProgressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressSwitch == null) {
        break missingId;
      }

      id = R.id.sw_progress_switch;
      SwitchCompat swProgressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swProgressSwitch == null) {
        break missingId;
      }

      return new ProgressSwitchBinding((LinearLayoutCompat) rootView, pbProgressSwitch,
          swProgressSwitch);
    }
    // id still holds the last lookup attempted, which is the one that came back null;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
