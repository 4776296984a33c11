/*
 * Wraps the console_view_item layout, a LinearLayoutCompat root with a single TextView,
 * tv_console_line. inflate() creates the view tree and passes it to bind(). bind() finds the text
 * view by id and either builds the binding or throws with that id's resource name.
 */
package com.mivonia.velnonor.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.mivonia.velnonor.client.R;

import androidx.viewbinding.ViewBindings;

public final class ConsoleViewItemBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvConsoleLine;

  private ConsoleViewItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvConsoleLine) {
    this.rootView = rootView;
    this.tvConsoleLine = tvConsoleLine;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsoleViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsoleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.console_view_item, parent, false);
    // Adding happens here rather than in inflate(), so bind() always receives the item's own root
    // and not the parent. A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsoleViewItemBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.tv_console_line;
      TextView tvConsoleLine = ViewBindings.findChildViewById(rootView, id);
      if (tvConsoleLine == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new ConsoleViewItemBinding((LinearLayoutCompat) rootView, tvConsoleLine);
    }
    // id can only be tv_console_line here, since that is the one lookup above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
