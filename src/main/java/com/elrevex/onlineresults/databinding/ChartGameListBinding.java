/*
 * Holds typed references to chart_game_list, a LinearLayout root with a Button and a TextView,
 * both required. bind() finds them in declaration order and throws naming the first missing ID.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrevex.onlineresults.R;

public final class ChartGameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btChart;

  @NonNull
  public final TextView recycGamenametxt;

  private ChartGameListBinding(@NonNull LinearLayout rootView, @NonNull Button btChart,
      @NonNull TextView recycGamenametxt) {
    this.rootView = rootView;
    this.btChart = btChart;
    this.recycGamenametxt = recycGamenametxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.chart_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartGameListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btChart;
      // btChart is checked first, so if both views are absent the error names btChart.
      Button btChart = ViewBindings.findChildViewById(rootView, id);
      if (btChart == null) {
        break missingId;
      }

      id = R.id.recycGamenametxt;
      TextView recycGamenametxt = ViewBindings.findChildViewById(rootView, id);
      if (recycGamenametxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new ChartGameListBinding((LinearLayout) rootView, btChart, recycGamenametxt);
    }
    // Example: with btChart found and recycGamenametxt missing, id holds R.id.recycGamenametxt and
    // the message ends in package:id/recycGamenametxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
