/*
 * Binds the info dialog layout and exposes its positive button, message text and title text.
 * inflate and bind work as a pair: inflate creates the view tree unattached and then calls bind.
 * bind resolves each view by id and throws NullPointerException naming the first one that is
 * missing.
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

public final class DialogInfoBinding {
    private final ConstraintLayout rootView;

    public final Button btnPositive;

    public final TextView txtMessage;

    public final TextView txtTitle;

    /**
     * Private; every instance comes from bind with three non-null views.
     */
    private DialogInfoBinding(ConstraintLayout rootView, Button btnPositive,
            TextView txtMessage, TextView txtTitle) {
        this.rootView = rootView;
        this.btnPositive = btnPositive;
        this.txtMessage = txtMessage;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is the dialog root, which bind
        // requires.
        View root = inflater.inflate(R.layout.dialog_info, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks btn_positive, then txt_message, then txt_title; if several are missing, the message
     * names btn_positive first.
     */
    public static DialogInfoBinding bind(View rootView) {
        int id;
        missingId: {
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

            return new DialogInfoBinding((ConstraintLayout) rootView, btnPositive, txtMessage,
                    txtTitle);
        }
        // id still holds the value that failed, which getResourceName turns into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
