/*
 * Binds the device configuration dialog layout, exposing a title text, a settings icon and a
 * scroll view directly, plus two nested bindings for included layouts. inflate creates the view
 * tree and then calls bind. bind looks up each child by id in a fixed order and throws on the
 * first one missing, wrapping the two included views in their own binding types.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DialogDeviceConfigurationBinding {
    private final ConstraintLayout rootView;

    public final TextView dcbTvTitle;

    public final ImageView iconOpenSettings;

    /**
     * Holds a nested binding built from the include_btn view, not the raw view, so callers reach
     * the included layout's children through it.
     */
    public final ButtonProgressBinding includeBtn;

    public final DeviceConfigDialogOptionsBinding layoutDeviceConfigurationOptions;

    public final ScrollView svContentWrapper;

    private DialogDeviceConfigurationBinding(ConstraintLayout rootView, TextView dcbTvTitle,
            ImageView iconOpenSettings, ButtonProgressBinding includeBtn,
            DeviceConfigDialogOptionsBinding layoutDeviceConfigurationOptions,
            ScrollView svContentWrapper) {
        this.rootView = rootView;
        this.dcbTvTitle = dcbTvTitle;
        this.iconOpenSettings = iconOpenSettings;
        this.includeBtn = includeBtn;
        this.layoutDeviceConfigurationOptions = layoutDeviceConfigurationOptions;
        this.svContentWrapper = svContentWrapper;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogDeviceConfigurationBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root is created without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static DialogDeviceConfigurationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind always receives the dialog root; the view is attached by
        // hand only when requested.
        View root = inflater.inflate(R.layout.dialog_device_configuration, parent, false);
        // parent must be non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order. A missing sv_content_wrapper is detected only after both
     * nested bind calls have already run.
     */
    public static DialogDeviceConfigurationBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dcb_tv_title;
            TextView dcbTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dcbTvTitle == null) {
                break missingId;
            }

            id = R.id.icon_open_settings;
            ImageView iconOpenSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOpenSettings == null) {
                break missingId;
            }

            id = R.id.include_btn;
            // Looked up as a plain View because it is handed straight to
            // ButtonProgressBinding.bind instead of being cast.
            View includeBtn = ViewBindings.findChildViewById(rootView, id);
            if (includeBtn == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always receives a found
            // view.
            ButtonProgressBinding binding_includeBtn = ButtonProgressBinding.bind(includeBtn);

            id = R.id.layout_device_configuration_options;
            View layoutDeviceConfigurationOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutDeviceConfigurationOptions == null) {
                break missingId;
            }
            DeviceConfigDialogOptionsBinding binding_layoutDeviceConfigurationOptions = DeviceConfigDialogOptionsBinding.bind(layoutDeviceConfigurationOptions);

            id = R.id.sv_content_wrapper;
            ScrollView svContentWrapper = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (svContentWrapper == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded.
            return new DialogDeviceConfigurationBinding((ConstraintLayout) rootView, dcbTvTitle,
                    iconOpenSettings, binding_includeBtn, binding_layoutDeviceConfigurationOptions,
                    svContentWrapper);
        }
        // Reports the first id in lookup order that resolved to no view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
