/*
 * Binds the spinner_item layout, whose only view is the AppCompatTextView root. The root is stored
 * twice, as the private root and as tvSpinnerItem, so code that sets item text and code that needs
 * the row view refer to one instance. bind performs a null check and a cast, nothing more.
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

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvSpinnerItem;

  private SpinnerItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvSpinnerItem) {
    this.rootView = rootView;
    this.tvSpinnerItem = tvSpinnerItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows the parent's layout params; adding to the
    // parent is done explicitly below.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView tvSpinnerItem = (AppCompatTextView) rootView;

    return new SpinnerItemBinding((AppCompatTextView) rootView, tvSpinnerItem);
  }
}
