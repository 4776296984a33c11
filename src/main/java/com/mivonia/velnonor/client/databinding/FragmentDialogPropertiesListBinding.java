/*
 * Builds typed access to the fragment_dialog_properties_list layout. inflate creates the tree and
 * hands its root to bind, which finds the close button, the recycler and the title by id and
 * stores them with the root. bind either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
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

public final class FragmentDialogPropertiesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton iconClose;

  @NonNull
  public final RecyclerView recyclerProperties;

  @NonNull
  public final TextView tvTitleProperties;

  private FragmentDialogPropertiesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton iconClose, @NonNull RecyclerView recyclerProperties,
      @NonNull TextView tvTitleProperties) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.recyclerProperties = recyclerProperties;
    this.tvTitleProperties = tvTitleProperties;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPropertiesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root carries no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPropertiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, and attachment is left to the flag.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_properties_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPropertiesListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A null result breaks out with id holding the resource id that was not found. Only a full run
    // of all three lookups reaches the return.
    missingId: {
      id = R.id.icon_close;
      AppCompatImageButton iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.recycler_properties;
      RecyclerView recyclerProperties = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProperties == null) {
        break missingId;
      }

      id = R.id.tv_title_properties;
      TextView tvTitleProperties = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProperties == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, and it runs
      // only after every child was found.
      return new FragmentDialogPropertiesListBinding((ConstraintLayout) rootView, iconClose,
          recyclerProperties, tvTitleProperties);
    }
    // The message uses the package:type/entry form, for example
    // com.mivonia.velnonor.client:id/tv_title_properties.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
