/*
 * Binds the wb_snackbar_view layout by adding its views directly into a caller-supplied parent
 * rather than creating a separate root. inflate therefore requires a parent, and bind receives
 * that parent, searches it for the text and type views, and keeps it as the root. As a result
 * getRoot returns the parent container, typed only as View.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivonia.velnonor.client.R;

public final class WbSnackbarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView wbSnackbarText;

  @NonNull
  public final AppCompatTextView wbSnackbarType;

  private WbSnackbarViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView wbSnackbarText, @NonNull AppCompatTextView wbSnackbarType) {
    this.rootView = rootView;
    this.wbSnackbarText = wbSnackbarText;
    this.wbSnackbarType = wbSnackbarType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WbSnackbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other bindings there is no parentless inflate; a null parent is rejected
    // immediately.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so the binding is built over
    // parent itself and not over the value returned.
    inflater.inflate(R.layout.wb_snackbar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WbSnackbarViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.wb_snackbar_text;
      AppCompatTextView wbSnackbarText = ViewBindings.findChildViewById(rootView, id);
      if (wbSnackbarText == null) {
        break missingId;
      }

      id = R.id.wb_snackbar_type;
      AppCompatTextView wbSnackbarType = ViewBindings.findChildViewById(rootView, id);
      if (wbSnackbarType == null) {
        break missingId;
      }

      return new WbSnackbarViewBinding(rootView, wbSnackbarText, wbSnackbarType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
