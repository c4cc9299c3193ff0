/*
 * Binds the item_support_date layout, a linear layout whose only required child is a date
 * separator text. inflate creates the view and hands it to bind, which finds the text view and
 * throws if it is missing, so a returned binding never holds a null txtDateSeparator.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrevex.onlineresults.R;

public final class ItemSupportDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDateSeparator;

  private ItemSupportDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDateSeparator) {
    this.rootView = rootView;
    this.txtDateSeparator = txtDateSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attaching happens through addView below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_support_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtDateSeparator;
      TextView txtDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtDateSeparator == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view error.
      return new ItemSupportDateBinding((LinearLayout) rootView, txtDateSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
