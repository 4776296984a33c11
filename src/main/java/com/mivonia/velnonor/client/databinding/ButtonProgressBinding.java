/*
 * Wraps the button_progress layout, whose root is a LinearLayoutCompat holding a ProgressBar and a
 * text view, and exposes those views as fields. Both inflate overloads lead into bind(). bind()
 * looks up each child by id and either returns a complete binding or throws, naming the first
 * missing id. The root is exposed twice, as getRoot() and as btnProgress.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class ButtonProgressBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat btnProgress;

  @NonNull
  public final ProgressBar btnProgressBar;

  @NonNull
  public final AppCompatTextView btnProgressTxt;

  private ButtonProgressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat btnProgress, @NonNull ProgressBar btnProgressBar,
      @NonNull AppCompatTextView btnProgressTxt) {
    this.rootView = rootView;
    this.btnProgress = btnProgress;
    this.btnProgressBar = btnProgressBar;
    this.btnProgressTxt = btnProgressTxt;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's layout params apply to the root;
    // the view is then added by hand below. If attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.button_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonProgressBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      // The root itself serves as btn_progress, so it needs no lookup. A root that is not a
      // LinearLayoutCompat fails here with ClassCastException, before any child is searched.
      LinearLayoutCompat btnProgress = (LinearLayoutCompat) rootView;

      id = R.id.btn_progress_bar;
      ProgressBar btnProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressBar == null) {
        break missingId;
      }

      id = R.id.btn_progress_txt;
      AppCompatTextView btnProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressTxt == null) {
        break missingId;
      }

      return new ButtonProgressBinding((LinearLayoutCompat) rootView, btnProgress, btnProgressBar,
          btnProgressTxt);
    }
    // id still holds whichever lookup failed, btn_progress_bar or btn_progress_txt.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
