/*
 * Binds the navigation drawer header layout, exposing a logo image, the root layout under a second
 * name, and nine text views in value/title pairs plus a header title. inflate creates the view
 * tree and then calls bind. bind resolves each child by id in a fixed order, stops at the first
 * missing one and throws NullPointerException with that id's resource name. The binding is built
 * only after every lookup succeeds.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DrawerHeaderBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivDrawerHeaderLogo;

    /**
     * This is the same object as the root returned by getRoot, not a separate child. bind assigns
     * it from the root without any lookup.
     */
    public final ConstraintLayout layoutDrawerHeader;

    public final TextView tvDrawerHeaderDeviceName;

    public final TextView tvDrawerHeaderDeviceNameTitle;

    public final TextView tvDrawerHeaderIpAddress;

    public final TextView tvDrawerHeaderIpAddressTitle;

    public final TextView tvDrawerHeaderServer;

    public final TextView tvDrawerHeaderServerTitle;

    public final TextView tvDrawerHeaderTitle;

    public final TextView tvDrawerHeaderVersion;

    public final TextView tvDrawerHeaderVersionTitle;

    /**
     * Private. Every argument comes from bind, and two of them receive the same root object.
     */
    private DrawerHeaderBinding(ConstraintLayout rootView,
            AppCompatImageView ivDrawerHeaderLogo, ConstraintLayout layoutDrawerHeader,
            TextView tvDrawerHeaderDeviceName, TextView tvDrawerHeaderDeviceNameTitle,
            TextView tvDrawerHeaderIpAddress, TextView tvDrawerHeaderIpAddressTitle,
            TextView tvDrawerHeaderServer, TextView tvDrawerHeaderServerTitle,
            TextView tvDrawerHeaderTitle, TextView tvDrawerHeaderVersion,
            TextView tvDrawerHeaderVersionTitle) {
        this.rootView = rootView;
        this.ivDrawerHeaderLogo = ivDrawerHeaderLogo;
        this.layoutDrawerHeader = layoutDrawerHeader;
        this.tvDrawerHeaderDeviceName = tvDrawerHeaderDeviceName;
        this.tvDrawerHeaderDeviceNameTitle = tvDrawerHeaderDeviceNameTitle;
        this.tvDrawerHeaderIpAddress = tvDrawerHeaderIpAddress;
        this.tvDrawerHeaderIpAddressTitle = tvDrawerHeaderIpAddressTitle;
        this.tvDrawerHeaderServer = tvDrawerHeaderServer;
        this.tvDrawerHeaderServerTitle = tvDrawerHeaderServerTitle;
        this.tvDrawerHeaderTitle = tvDrawerHeaderTitle;
        this.tvDrawerHeaderVersion = tvDrawerHeaderVersion;
        this.tvDrawerHeaderVersionTitle = tvDrawerHeaderVersionTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the header root has no layout params from a container.
     */
    public static DrawerHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the header root is returned and reaches bind; with true, inflate would
        // return the parent instead.
        View root = inflater.inflate(R.layout.drawer_header, parent, false);
        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of lookups decides which id is reported. For example, if both the device name view
     * and the version view are missing, the message names tv_drawer_header_device_name.
     */
    public static DrawerHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_drawer_header_logo;
            // The first lookup. If no child has this id, the break leaves id set to the logo's id.
            AppCompatImageView ivDrawerHeaderLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDrawerHeaderLogo == null) {
                break missingId;
            }

            // Taken from the root itself. There is no null check here and id is not changed, so
            // this step can never be the one reported as missing. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout layoutDrawerHeader = (ConstraintLayout) rootView;

            // From here on, value views and their title views are looked up alternately, each with
            // its own null check.
            id = R.id.tv_drawer_header_device_name;
            TextView tvDrawerHeaderDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_drawer_header_device_name_title;
            TextView tvDrawerHeaderDeviceNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderDeviceNameTitle == null) {
                break missingId;
            }

            id = R.id.tv_drawer_header_ip_address;
            TextView tvDrawerHeaderIpAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderIpAddress == null) {
                break missingId;
            }

            id = R.id.tv_drawer_header_ip_address_title;
            TextView tvDrawerHeaderIpAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderIpAddressTitle == null) {
                break missingId;
            }

            id = R.id.tv_drawer_header_server;
            TextView tvDrawerHeaderServer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderServer == null) {
                break missingId;
            }

            id = R.id.tv_drawer_header_server_title;
            TextView tvDrawerHeaderServerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderServerTitle == null) {
                break missingId;
            }

            // The header title is looked up after all the value/title pairs except the version
            // pair.
            id = R.id.tv_drawer_header_title;
            TextView tvDrawerHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_drawer_header_version;
            TextView tvDrawerHeaderVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderVersion == null) {
                break missingId;
            }

            id = R.id.tv_drawer_header_version_title;
            TextView tvDrawerHeaderVersionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDrawerHeaderVersionTitle == null) {
                break missingId;
            }

            // Reached only after all nine text views and the logo were found.
            return new DrawerHeaderBinding((ConstraintLayout) rootView, ivDrawerHeaderLogo,
                    layoutDrawerHeader, tvDrawerHeaderDeviceName, tvDrawerHeaderDeviceNameTitle,
                    tvDrawerHeaderIpAddress, tvDrawerHeaderIpAddressTitle, tvDrawerHeaderServer,
                    tvDrawerHeaderServerTitle, tvDrawerHeaderTitle, tvDrawerHeaderVersion,
                    tvDrawerHeaderVersionTitle);
        }
        // id holds the last id attempted, which is always the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
