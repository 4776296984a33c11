/*
 * Wraps the inflated connected-ports list item layout and exposes its three guidelines, three
 * separator views and four text views as final fields. Both inflate overloads end in bind, and
 * bind can also be called on a view the caller inflated itself. bind resolves every child by id
 * before building the object, so an instance only exists when all ten children were found.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DialogConnectedPortsItemBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout, so a root of any other type throws
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * These fields and the ones below are never null after construction, because bind returns
     * before calling the constructor if any lookup fails.
     */
    public final Guideline glFirst;

    public final Guideline glSecond;

    public final Guideline glThird;

    public final View separator1;

    public final View separator2;

    public final View separator3;

    public final AppCompatTextView tvPid;

    public final AppCompatTextView tvPort;

    public final AppCompatTextView tvType;

    public final AppCompatTextView tvVid;

    /**
     * Private, so bind is the only way to build an instance, and bind supplies only views it
     * actually found.
     */
    private DialogConnectedPortsItemBinding(ConstraintLayout rootView, Guideline glFirst,
            Guideline glSecond, Guideline glThird, View separator1, View separator2,
            View separator3, AppCompatTextView tvPid, AppCompatTextView tvPort,
            AppCompatTextView tvType, AppCompatTextView tvVid) {
        this.rootView = rootView;
        this.glFirst = glFirst;
        this.glSecond = glSecond;
        this.glThird = glThird;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.tvPid = tvPid;
        this.tvPort = tvPort;
        this.tvType = tvType;
        this.tvVid = tvVid;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no container, so the root receives no layout params from a parent; same as the
     * three-argument overload with null and false.
     */
    public static DialogConnectedPortsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogConnectedPortsItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterwards. If attachToRoot were true,
        // inflate would return the parent, and bind would then run on the wrong view.
        View root = inflater.inflate(R.layout.dialog_connected_ports_item, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogConnectedPortsItemBinding bind(View rootView) {
        // Updated before each lookup, so after a break it still holds the id of the view that was
        // not found.
        int id;
        // A break here skips the return and falls through to the exception; the first missing id
        // in lookup order is the one reported.
        missingId: {
            id = R.id.gl_first;
            // findChildViewById returns null when no child has this id; a child of the wrong class
            // makes the cast throw ClassCastException instead.
            Guideline glFirst = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glFirst == null) {
                break missingId;
            }

            id = R.id.gl_second;
            Guideline glSecond = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glSecond == null) {
                break missingId;
            }

            id = R.id.gl_third;
            Guideline glThird = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glThird == null) {
                break missingId;
            }

            id = R.id.separator_1;
            View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator_2;
            View separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            id = R.id.separator_3;
            View separator3 = ViewBindings.findChildViewById(rootView, id);
            if (separator3 == null) {
                break missingId;
            }

            id = R.id.tv_pid;
            AppCompatTextView tvPid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPid == null) {
                break missingId;
            }

            id = R.id.tv_port;
            AppCompatTextView tvPort = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPort == null) {
                break missingId;
            }

            id = R.id.tv_type;
            AppCompatTextView tvType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_vid;
            AppCompatTextView tvVid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVid == null) {
                break missingId;
            }

            return new DialogConnectedPortsItemBinding((ConstraintLayout) rootView, glFirst,
                    glSecond, glThird, separator1, separator2, separator3, tvPid, tvPort, tvType,
                    tvVid);
        }
        // Converts the numeric id into its full resource name for the message, so a missing tv_vid
        // is reported by name rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
