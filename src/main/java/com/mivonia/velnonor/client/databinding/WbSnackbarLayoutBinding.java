/*
 * Supplies the inflated VelnonorSnackbarView for the wb_snackbar_layout resource. The two-argument
 * inflate sizes the view against an optional parent, attaches it only when asked, and then routes
 * it through bind, which rejects a null root before casting.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivonia.velnonor.client.R;
import com.mivonia.velnonor.client.clientprocess.common.snack.VelnonorSnackbarView;

/**
 * Binding for wb_snackbar_layout; the root is a VelnonorSnackbarView, and no child views are
 * bound here.
 */
public final class WbSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final VelnonorSnackbarView rootView;

  private WbSnackbarLayoutBinding(@NonNull VelnonorSnackbarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VelnonorSnackbarView getRoot() {
    return rootView;
  }

  @NonNull
  public static WbSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params on the root; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wb_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbSnackbarLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null root out of the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a VelnonorSnackbarView.
    return new WbSnackbarLayoutBinding((VelnonorSnackbarView) rootView);
  }
}
