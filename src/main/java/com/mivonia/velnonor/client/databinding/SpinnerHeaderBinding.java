/*
 * Binds the spinner_header layout, which consists of a single AppCompatTextView that is both the
 * root and the exposed tvSpinnerHeader field. inflate creates that view and bind casts it, so no
 * child lookup can fail; only a null or wrongly typed root stops construction.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mivonia.velnonor.client.R;

public final class SpinnerHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvSpinnerHeader;

  private SpinnerHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvSpinnerHeader) {
    this.rootView = rootView;
    this.tvSpinnerHeader = tvSpinnerHeader;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_header, parent, false);
    // Requires a non-null parent when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is needed: the header text view is the root itself, so tvSpinnerHeader and getRoot
    // return the same object.
    AppCompatTextView tvSpinnerHeader = (AppCompatTextView) rootView;

    return new SpinnerHeaderBinding((AppCompatTextView) rootView, tvSpinnerHeader);
  }
}
