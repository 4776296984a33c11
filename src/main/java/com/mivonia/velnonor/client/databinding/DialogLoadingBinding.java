/*
 * Binds the loading dialog layout and exposes its message and title texts. inflate builds the view
 * tree, and bind checks that both text views exist before returning a binding.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DialogLoadingBinding {
    private final ConstraintLayout rootView;

    public final TextView txtMessage;

    public final TextView txtTitle;

    private DialogLoadingBinding(ConstraintLayout rootView, TextView txtMessage,
            TextView txtTitle) {
        this.rootView = rootView;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives this root view and not the parent.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * txt_message is checked before txt_title, so it is the one reported when both are missing.
     */
    public static DialogLoadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.txt_message;
            TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a non-ConstraintLayout root throws
            // ClassCastException here.
            return new DialogLoadingBinding((ConstraintLayout) rootView, txtMessage, txtTitle);
        }
        // Names the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
