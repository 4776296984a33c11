/*
 * Binds the configuration fragment layout, which exposes only its root view. Unlike the other
 * bindings, bind does no child lookups and only checks that the root is non-null.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

public final class FragmentConfigurationBinding {
    private final ConstraintLayout rootView;

    /**
     * Private; instances come from bind, which rejects a null root.
     */
    private FragmentConfigurationBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentConfigurationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentConfigurationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the fragment root; attaching afterwards needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_configuration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentConfigurationBinding bind(View rootView) {
        // No child lookup would touch rootView, and casting null to ConstraintLayout succeeds in
        // Java. Without this check, a null root would produce a binding whose getRoot returns
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentConfigurationBinding((ConstraintLayout) rootView);
    }
}
