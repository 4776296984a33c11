/*
 * Binds the dialog_app_list_item layout, a ConstraintLayout with an app icon image and two text
 * views for the label and the package name. inflate() creates the tree, and bind() resolves the
 * three children by id in the order icon, label, package name. It returns a binding only when all
 * three are present and otherwise throws with the first missing id's name.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DialogAppListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final AppCompatTextView tvAppLabel;

  @NonNull
  public final AppCompatTextView tvAppPackageName;

  /**
   * Reached only from bind(), after every lookup has succeeded, so each field holds a found view.
   */
  private DialogAppListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAppIcon, @NonNull AppCompatTextView tvAppLabel,
      @NonNull AppCompatTextView tvAppPackageName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppLabel = tvAppLabel;
    this.tvAppPackageName = tvAppPackageName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false keeps the root's XML layout params, yet still returns
    // the item's own root to bind().
    View root = inflater.inflate(R.layout.dialog_app_list_item, parent, false);
    // A true attachToParent with a null parent throws at addView, despite the @Nullable mark on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppListItemBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      // ivAppIcon is looked up first, so if the icon and both text views are all missing, the
      // message names iv_app_icon.
      id = R.id.iv_app_icon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_label;
      AppCompatTextView tvAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLabel == null) {
        break missingId;
      }

      id = R.id.tv_app_package_name;
      AppCompatTextView tvAppPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPackageName == null) {
        break missingId;
      }

      // The root cast happens after all three lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new DialogAppListItemBinding((ConstraintLayout) rootView, ivAppIcon, tvAppLabel,
          tvAppPackageName);
    }
    // id holds the one lookup that failed. getResourceName gives its name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
