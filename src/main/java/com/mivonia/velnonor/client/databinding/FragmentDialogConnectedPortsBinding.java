/*
 * Builds typed access to the fragment_dialog_connected_ports layout. Both inflate overloads route
 * the new root into bind. bind resolves a refresh control, three guidelines, a close button, a
 * recycler and five text views in a fixed order, then builds one immutable holder. The refresh
 * control is wrapped in a nested binding rather than stored as a plain view. If any required id is
 * not found, bind throws a NullPointerException naming the first missing id, and no binding is
 * returned.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivonia.velnonor.client.R;

public final class FragmentDialogConnectedPortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgressBinding btnRefresh;

  @NonNull
  public final Guideline glFirst;

  @NonNull
  public final Guideline glSecond;

  @NonNull
  public final Guideline glThird;

  @NonNull
  public final AppCompatImageButton iconClose;

  @NonNull
  public final RecyclerView recyclerConnectedPorts;

  @NonNull
  public final AppCompatTextView tvPid;

  @NonNull
  public final AppCompatTextView tvPort;

  @NonNull
  public final TextView tvTitleConnectedPorts;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final AppCompatTextView tvVid;

  private FragmentDialogConnectedPortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgressBinding btnRefresh, @NonNull Guideline glFirst,
      @NonNull Guideline glSecond, @NonNull Guideline glThird,
      @NonNull AppCompatImageButton iconClose, @NonNull RecyclerView recyclerConnectedPorts,
      @NonNull AppCompatTextView tvPid, @NonNull AppCompatTextView tvPort,
      @NonNull TextView tvTitleConnectedPorts, @NonNull AppCompatTextView tvType,
      @NonNull AppCompatTextView tvVid) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.glFirst = glFirst;
    this.glSecond = glSecond;
    this.glThird = glThird;
    this.iconClose = iconClose;
    this.recyclerConnectedPorts = recyclerConnectedPorts;
    this.tvPid = tvPid;
    this.tvPort = tvPort;
    this.tvTitleConnectedPorts = tvTitleConnectedPorts;
    this.tvType = tvType;
    this.tvVid = tvVid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogConnectedPortsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogConnectedPortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here because attaching is left to the flag below.
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_connected_ports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogConnectedPortsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A null lookup breaks out of this block with id naming the child that was not found. The
    // return inside is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.btn_refresh;
      View btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }
      // The nested binding is created at once, before the guideline lookups. So anything thrown by
      // ButtonProgressBinding.bind surfaces ahead of a later missing id.
      ButtonProgressBinding binding_btnRefresh = ButtonProgressBinding.bind(btnRefresh);

      id = R.id.gl_first;
      Guideline glFirst = ViewBindings.findChildViewById(rootView, id);
      if (glFirst == null) {
        break missingId;
      }

      id = R.id.gl_second;
      Guideline glSecond = ViewBindings.findChildViewById(rootView, id);
      if (glSecond == null) {
        break missingId;
      }

      id = R.id.gl_third;
      Guideline glThird = ViewBindings.findChildViewById(rootView, id);
      if (glThird == null) {
        break missingId;
      }

      id = R.id.icon_close;
      AppCompatImageButton iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.recycler_connected_ports;
      RecyclerView recyclerConnectedPorts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConnectedPorts == null) {
        break missingId;
      }

      id = R.id.tv_pid;
      AppCompatTextView tvPid = ViewBindings.findChildViewById(rootView, id);
      if (tvPid == null) {
        break missingId;
      }

      id = R.id.tv_port;
      AppCompatTextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_title_connected_ports;
      TextView tvTitleConnectedPorts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleConnectedPorts == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_vid;
      AppCompatTextView tvVid = ViewBindings.findChildViewById(rootView, id);
      if (tvVid == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Four of them are
      // AppCompatTextView, so swapping those would still compile but bind the wrong views. The
      // root cast throws ClassCastException for a non-ConstraintLayout root.
      return new FragmentDialogConnectedPortsBinding((ConstraintLayout) rootView,
          binding_btnRefresh, glFirst, glSecond, glThird, iconClose, recyclerConnectedPorts, tvPid,
          tvPort, tvTitleConnectedPorts, tvType, tvVid);
    }
    // The message carries the full resource name, for example
    // com.mivonia.velnonor.client:id/tv_vid when only the last text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
