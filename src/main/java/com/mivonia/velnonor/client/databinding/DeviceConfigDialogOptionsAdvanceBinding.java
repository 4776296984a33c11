/*
 * Binds the device_config_dialog_options_advance layout, a ConstraintLayout root with thirteen
 * child views: a button, a text input, three spinners, three switches and five text views.
 * inflate() creates the tree, optionally adds it to a parent, then calls bind(). bind() looks each
 * child up by id in a fixed order and stops at the first one that is absent. The result is either
 * a binding with every field set or a NullPointerException naming that id.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class DeviceConfigDialogOptionsAdvanceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final and are set once in the private constructor, so callers reach the
   * views directly but cannot swap them. Instances come only from inflate() or bind().
   */
  @NonNull
  public final TextView advancedOptions;

  @NonNull
  public final AppCompatButton btnReadConfig;

  @NonNull
  public final EditText etDcInput;

  @NonNull
  public final Spinner spDcDeviceType;

  @NonNull
  public final Spinner spDcQbicDisplayMode;

  @NonNull
  public final Spinner spDcRunningMode;

  @NonNull
  public final SwitchCompat swDcAutoUpdateEnable;

  @NonNull
  public final SwitchCompat swDcDebugLogEnable;

  @NonNull
  public final SwitchCompat swDcLock;

  @NonNull
  public final TextView tvDcDeviceTypeTitle;

  @NonNull
  public final TextView tvDcInputTitle;

  @NonNull
  public final TextView tvDcQbicDisplayMode;

  @NonNull
  public final TextView tvDcRunningModeTitle;

  /**
   * Parameters follow the same order in which bind() finds the views. A view added to the layout
   * needs a field, a parameter here and a lookup in bind().
   */
  private DeviceConfigDialogOptionsAdvanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advancedOptions, @NonNull AppCompatButton btnReadConfig,
      @NonNull EditText etDcInput, @NonNull Spinner spDcDeviceType,
      @NonNull Spinner spDcQbicDisplayMode, @NonNull Spinner spDcRunningMode,
      @NonNull SwitchCompat swDcAutoUpdateEnable, @NonNull SwitchCompat swDcDebugLogEnable,
      @NonNull SwitchCompat swDcLock, @NonNull TextView tvDcDeviceTypeTitle,
      @NonNull TextView tvDcInputTitle, @NonNull TextView tvDcQbicDisplayMode,
      @NonNull TextView tvDcRunningModeTitle) {
    this.rootView = rootView;
    this.advancedOptions = advancedOptions;
    this.btnReadConfig = btnReadConfig;
    this.etDcInput = etDcInput;
    this.spDcDeviceType = spDcDeviceType;
    this.spDcQbicDisplayMode = spDcQbicDisplayMode;
    this.spDcRunningMode = spDcRunningMode;
    this.swDcAutoUpdateEnable = swDcAutoUpdateEnable;
    this.swDcDebugLogEnable = swDcDebugLogEnable;
    this.swDcLock = swDcLock;
    this.tvDcDeviceTypeTitle = tvDcDeviceTypeTitle;
    this.tvDcInputTitle = tvDcInputTitle;
    this.tvDcQbicDisplayMode = tvDcQbicDisplayMode;
    this.tvDcRunningModeTitle = tvDcRunningModeTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConfigDialogOptionsAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConfigDialogOptionsAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, but attach is forced false. Attaching happens below, so
    // bind() always gets the layout's own root rather than the parent that an attaching inflate
    // would return.
    View root = inflater.inflate(R.layout.device_config_dialog_options_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConfigDialogOptionsAdvanceBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed. The block can only be left through a break, since its last
    // statement returns.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest.
      // For example, with both btn_read_config and sw_dc_lock absent, it reports btn_read_config.
      id = R.id.advanced_options;
      TextView advancedOptions = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptions == null) {
        break missingId;
      }

      id = R.id.btn_read_config;
      AppCompatButton btnReadConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnReadConfig == null) {
        break missingId;
      }

      id = R.id.et_dc_input;
      EditText etDcInput = ViewBindings.findChildViewById(rootView, id);
      if (etDcInput == null) {
        break missingId;
      }

      id = R.id.sp_dc_device_type;
      Spinner spDcDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (spDcDeviceType == null) {
        break missingId;
      }

      id = R.id.sp_dc_qbic_display_mode;
      Spinner spDcQbicDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (spDcQbicDisplayMode == null) {
        break missingId;
      }

      id = R.id.sp_dc_running_mode;
      Spinner spDcRunningMode = ViewBindings.findChildViewById(rootView, id);
      if (spDcRunningMode == null) {
        break missingId;
      }

      id = R.id.sw_dc_auto_update_enable;
      SwitchCompat swDcAutoUpdateEnable = ViewBindings.findChildViewById(rootView, id);
      if (swDcAutoUpdateEnable == null) {
        break missingId;
      }

      id = R.id.sw_dc_debug_log_enable;
      SwitchCompat swDcDebugLogEnable = ViewBindings.findChildViewById(rootView, id);
      if (swDcDebugLogEnable == null) {
        break missingId;
      }

      id = R.id.sw_dc_lock;
      SwitchCompat swDcLock = ViewBindings.findChildViewById(rootView, id);
      if (swDcLock == null) {
        break missingId;
      }

      id = R.id.tv_dc_device_type_title;
      TextView tvDcDeviceTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDcDeviceTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_dc_input_title;
      TextView tvDcInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDcInputTitle == null) {
        break missingId;
      }

      id = R.id.tv_dc_qbic_display_mode;
      TextView tvDcQbicDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDcQbicDisplayMode == null) {
        break missingId;
      }

      id = R.id.tv_dc_running_mode_title;
      TextView tvDcRunningModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDcRunningModeTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all thirteen children are found.
      return new DeviceConfigDialogOptionsAdvanceBinding((ConstraintLayout) rootView,
          advancedOptions, btnReadConfig, etDcInput, spDcDeviceType, spDcQbicDisplayMode,
          spDcRunningMode, swDcAutoUpdateEnable, swDcDebugLogEnable, swDcLock, tvDcDeviceTypeTitle,
          tvDcInputTitle, tvDcQbicDisplayMode, tvDcRunningModeTitle);
    }
    // getResourceName turns the failing id into its resource name, so the message says which view
    // is missing rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
