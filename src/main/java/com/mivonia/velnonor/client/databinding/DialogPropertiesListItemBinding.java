/*
 * Binds one row of the properties list, exposing a text view and a nested binding built from the
 * included view with id ps. inflate creates the row and calls bind. bind resolves both views,
 * passing the included one to ProgressSwitchBinding.bind, and throws when either id is absent.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPropertiesListItemBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the result of ProgressSwitchBinding.bind applied to the child with id ps.
     */
    public final ProgressSwitchBinding ps;

    public final AppCompatTextView tvProperty;

    private DialogPropertiesListItemBinding(ConstraintLayout rootView, ProgressSwitchBinding ps,
            AppCompatTextView tvProperty) {
        this.rootView = rootView;
        this.ps = ps;
        this.tvProperty = tvProperty;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPropertiesListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPropertiesListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the row root; attaching afterwards requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_properties_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPropertiesListItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ps;
            // Not cast, because the found view is passed straight to the nested bind.
            View ps = ViewBindings.findChildViewById(rootView, id);
            if (ps == null) {
                break missingId;
            }
            // Runs before tv_property is checked, so the nested bind has already run even when the
            // method then throws for tv_property.
            ProgressSwitchBinding binding_ps = ProgressSwitchBinding.bind(ps);

            id = R.id.tv_property;
            AppCompatTextView tvProperty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProperty == null) {
                break missingId;
            }

            return new DialogPropertiesListItemBinding((ConstraintLayout) rootView, binding_ps,
                    tvProperty);
        }
        // Reports ps or tv_property, whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
