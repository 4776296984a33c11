/*
 * Builds typed access to the fragment_signage layout. inflate creates the tree and passes its root
 * to bind. bind resolves the device-info text views, the two Flow helpers, three icon images, the
 * media and rotate containers and a ContentWebView, one after another. The root itself is stored
 * twice, as rootView and as signageLayout. If any looked-up id is absent, bind throws a
 * NullPointerException naming the first missing one, so callers either get every field set or no
 * binding at all.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivonia.velnonor.client.R;
import com.mivonia.velnonor.client.clientprocess.screens.common.RotateLayout;
import com.mivonia.velnonor.client.clientprocess.screens.common.strokedview.StrokedAppCompatTextView;
import com.mivonia.velnonor.client.clientprocess.screens.common.strokedview.StrokedSystemTimeView;
import com.mivonia.velnonor.client.clientprocess.screens.common.strokedview.StrokedUptimeView;
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebView;

public final class FragmentSignageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokedAppCompatTextView deviceInfoIp;

  @NonNull
  public final StrokedAppCompatTextView deviceInfoName;

  @NonNull
  public final StrokedAppCompatTextView deviceInfoServer;

  @NonNull
  public final StrokedAppCompatTextView deviceInfoSyncState;

  @NonNull
  public final StrokedSystemTimeView deviceInfoSystemTime;

  @NonNull
  public final StrokedUptimeView deviceInfoUptime;

  @NonNull
  public final StrokedAppCompatTextView deviceInfoWebviewVersion;

  @NonNull
  public final Flow flowDeviceInfo;

  @NonNull
  public final Flow flowIcon;

  @NonNull
  public final AppCompatImageView ivIconCache;

  @NonNull
  public final AppCompatImageView ivIconDisconnect;

  @NonNull
  public final AppCompatImageView ivIconLocking;

  @NonNull
  public final RelativeLayout mediaLayout;

  @NonNull
  public final RotateLayout rotateLayout;

  @NonNull
  public final ConstraintLayout signageLayout;

  @NonNull
  public final ContentWebView webView;

  private FragmentSignageBinding(@NonNull ConstraintLayout rootView,
      @NonNull StrokedAppCompatTextView deviceInfoIp,
      @NonNull StrokedAppCompatTextView deviceInfoName,
      @NonNull StrokedAppCompatTextView deviceInfoServer,
      @NonNull StrokedAppCompatTextView deviceInfoSyncState,
      @NonNull StrokedSystemTimeView deviceInfoSystemTime,
      @NonNull StrokedUptimeView deviceInfoUptime,
      @NonNull StrokedAppCompatTextView deviceInfoWebviewVersion, @NonNull Flow flowDeviceInfo,
      @NonNull Flow flowIcon, @NonNull AppCompatImageView ivIconCache,
      @NonNull AppCompatImageView ivIconDisconnect, @NonNull AppCompatImageView ivIconLocking,
      @NonNull RelativeLayout mediaLayout, @NonNull RotateLayout rotateLayout,
      @NonNull ConstraintLayout signageLayout, @NonNull ContentWebView webView) {
    this.rootView = rootView;
    this.deviceInfoIp = deviceInfoIp;
    this.deviceInfoName = deviceInfoName;
    this.deviceInfoServer = deviceInfoServer;
    this.deviceInfoSyncState = deviceInfoSyncState;
    this.deviceInfoSystemTime = deviceInfoSystemTime;
    this.deviceInfoUptime = deviceInfoUptime;
    this.deviceInfoWebviewVersion = deviceInfoWebviewVersion;
    this.flowDeviceInfo = flowDeviceInfo;
    this.flowIcon = flowIcon;
    this.ivIconCache = ivIconCache;
    this.ivIconDisconnect = ivIconDisconnect;
    this.ivIconLocking = ivIconLocking;
    this.mediaLayout = mediaLayout;
    this.rotateLayout = rotateLayout;
    this.signageLayout = signageLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters while attaching is left to attachToParent.
    // Passing true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_signage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A null lookup breaks out of this block with id holding the child that was not found. Only a
    // run where all fifteen lookups succeed reaches the return.
    missingId: {
      id = R.id.device_info_ip;
      StrokedAppCompatTextView deviceInfoIp = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoIp == null) {
        break missingId;
      }

      id = R.id.device_info_name;
      StrokedAppCompatTextView deviceInfoName = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoName == null) {
        break missingId;
      }

      id = R.id.device_info_server;
      StrokedAppCompatTextView deviceInfoServer = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoServer == null) {
        break missingId;
      }

      id = R.id.device_info_sync_state;
      StrokedAppCompatTextView deviceInfoSyncState = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoSyncState == null) {
        break missingId;
      }

      id = R.id.device_info_system_time;
      StrokedSystemTimeView deviceInfoSystemTime = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoSystemTime == null) {
        break missingId;
      }

      id = R.id.device_info_uptime;
      StrokedUptimeView deviceInfoUptime = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoUptime == null) {
        break missingId;
      }

      id = R.id.device_info_webview_version;
      StrokedAppCompatTextView deviceInfoWebviewVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoWebviewVersion == null) {
        break missingId;
      }

      id = R.id.flow_device_info;
      Flow flowDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (flowDeviceInfo == null) {
        break missingId;
      }

      id = R.id.flow_icon;
      Flow flowIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_cache;
      AppCompatImageView ivIconCache = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCache == null) {
        break missingId;
      }

      id = R.id.iv_icon_disconnect;
      AppCompatImageView ivIconDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_icon_locking;
      AppCompatImageView ivIconLocking = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLocking == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.rotateLayout;
      RotateLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      // The root is reused rather than searched for. This cast comes before the webView lookup, so
      // a root that is not a ConstraintLayout throws ClassCastException even when webView is also
      // missing.
      ConstraintLayout signageLayout = (ConstraintLayout) rootView;

      id = R.id.webView;
      ContentWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Five share
      // StrokedAppCompatTextView and three share AppCompatImageView, so swapping within either
      // group would compile yet bind the wrong views.
      return new FragmentSignageBinding((ConstraintLayout) rootView, deviceInfoIp, deviceInfoName,
          deviceInfoServer, deviceInfoSyncState, deviceInfoSystemTime, deviceInfoUptime,
          deviceInfoWebviewVersion, flowDeviceInfo, flowIcon, ivIconCache, ivIconDisconnect,
          ivIconLocking, mediaLayout, rotateLayout, signageLayout, webView);
    }
    // The message ends in the full resource name, for example
    // com.mivonia.velnonor.client:id/webView when only the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
