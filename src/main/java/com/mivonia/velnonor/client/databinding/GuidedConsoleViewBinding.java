/*
 * Binds the guided_console_view layout into a parent the caller already owns. The layout is
 * inflated straight into that parent, and the parent itself becomes the binding's root. bind then
 * finds the filter chips, the align toggle, the recycler and four guidelines by id. If any is
 * absent, bind throws a NullPointerException naming the first missing id. Unlike the layouts bound
 * with a detached root, the root here is a plain View and is never cast.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.mivonia.velnonor.client.R;

public final class GuidedConsoleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ChipGroup cgConsoleFilters;

  @NonNull
  public final ToggleButton consoleAlignBottom;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final RecyclerView recyclerConsoleLines;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  private GuidedConsoleViewBinding(@NonNull View rootView, @NonNull Guideline bottomGuideline,
      @NonNull ChipGroup cgConsoleFilters, @NonNull ToggleButton consoleAlignBottom,
      @NonNull Guideline leftGuideline, @NonNull RecyclerView recyclerConsoleLines,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.cgConsoleFilters = cgConsoleFilters;
    this.consoleAlignBottom = consoleAlignBottom;
    this.leftGuideline = leftGuideline;
    this.recyclerConsoleLines = recyclerConsoleLines;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedConsoleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check fails fast with a message
    // naming the argument instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    inflater.inflate(R.layout.guided_console_view, parent);
    // The parent, not a newly created view, is what bind searches and keeps as root. So the
    // binding's getRoot returns the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static GuidedConsoleViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A null lookup breaks out with id holding the missing child's resource id. Only when all
    // seven are found is the binding built.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cg_console_filters;
      ChipGroup cgConsoleFilters = ViewBindings.findChildViewById(rootView, id);
      if (cgConsoleFilters == null) {
        break missingId;
      }

      id = R.id.console_align_bottom;
      ToggleButton consoleAlignBottom = ViewBindings.findChildViewById(rootView, id);
      if (consoleAlignBottom == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.recycler_console_lines;
      RecyclerView recyclerConsoleLines = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConsoleLines == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View can serve as root. Four arguments are
      // Guideline, so keeping the order matters.
      return new GuidedConsoleViewBinding(rootView, bottomGuideline, cgConsoleFilters,
          consoleAlignBottom, leftGuideline, recyclerConsoleLines, rightGuideline, topGuideline);
    }
    // The message carries the full resource name, for example
    // com.mivonia.velnonor.client:id/top_guideline when only that guideline is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
