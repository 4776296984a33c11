/*
 * Builds typed access to the fragment_dialog_app_list layout. inflate creates the view tree and
 * passes its root to bind. bind finds the close button, the recycler and the title by id, and the
 * resulting object holds them with the root. If any of them is absent, bind throws a
 * NullPointerException that names the first missing id instead of returning a partly filled
 * binding.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivonia.velnonor.client.R;

public final class FragmentDialogAppListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton iconClose;

  @NonNull
  public final RecyclerView recyclerApps;

  @NonNull
  public final TextView tvAppsTitle;

  private FragmentDialogAppListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton iconClose, @NonNull RecyclerView recyclerApps,
      @NonNull TextView tvAppsTitle) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.recyclerApps = recyclerApps;
    this.tvAppsTitle = tvAppsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while false keeps the inflater from attaching, so only
    // attachToParent decides attachment. attachToParent true with a null parent fails with
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_dialog_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAppListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any null lookup breaks out of this block with id still holding the missing resource id. Only
    // a run where all lookups succeed reaches the return inside.
    missingId: {
      id = R.id.icon_close;
      AppCompatImageButton iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.recycler_apps;
      RecyclerView recyclerApps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerApps == null) {
        break missingId;
      }

      id = R.id.tv_apps_title;
      TextView tvAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after all three children were found.
      return new FragmentDialogAppListBinding((ConstraintLayout) rootView, iconClose,
          recyclerApps, tvAppsTitle);
    }
    // getResourceName yields the package:type/entry form, so a missing close button gives a
    // message ending in com.mivonia.velnonor.client:id/icon_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
