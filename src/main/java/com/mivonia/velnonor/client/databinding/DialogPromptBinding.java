/*
 * Binds the prompt dialog layout and exposes its negative and positive buttons, message text and
 * title text. inflate creates the view tree and then calls bind, which looks up all four views by
 * id. The binding is built only when every view is found; otherwise bind throws with the missing
 * id's resource name.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPromptBinding {
    private final ConstraintLayout rootView;

    public final Button btnNegative;

    public final Button btnPositive;

    public final TextView txtMessage;

    public final TextView txtTitle;

    /**
     * Private; an instance exists only after bind has found all four views.
     */
    private DialogPromptBinding(ConstraintLayout rootView, Button btnNegative,
            Button btnPositive, TextView txtMessage, TextView txtTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPromptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPromptBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that the layout root, not the parent, reaches bind; a
        // requested attach happens just after, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up btn_negative, btn_positive, txt_message and txt_title in that order and stops at
     * the first null.
     */
    public static DialogPromptBinding bind(View rootView) {
        int id;
        missingId: {
            // A view with this id that is not a Button throws ClassCastException rather than
            // taking the missing-id path.
            id = R.id.btn_negative;
            Button btnNegative = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btn_positive;
            Button btnPositive = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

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

            return new DialogPromptBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
                    txtMessage, txtTitle);
        }
        // Only null results reach this point; class mismatches throw earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
