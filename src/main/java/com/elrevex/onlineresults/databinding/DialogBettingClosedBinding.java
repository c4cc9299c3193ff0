/*
 * Holds typed references to dialog_betting_closed, a LinearLayout root with one Button and three
 * TextViews. bind() requires all four, looks them up in declaration order and throws naming the
 * first missing ID, so every field of a returned binding is set.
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

public final class DialogBettingClosedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvCloseTime;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvOpenTime;

  private DialogBettingClosedBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvCloseTime, @NonNull TextView tvGameName, @NonNull TextView tvOpenTime) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvCloseTime = tvCloseTime;
    this.tvGameName = tvGameName;
    this.tvOpenTime = tvOpenTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBettingClosedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBettingClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent with attach false supplies LayoutParams only; attaching happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_betting_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBettingClosedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks past the return, with id still holding the ID that failed.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvCloseTime;
      // tvCloseTime is checked before tvGameName and tvOpenTime, so if several are absent the
      // error names tvCloseTime.
      TextView tvCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTime == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvOpenTime;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogBettingClosedBinding((LinearLayout) rootView, btnOk, tvCloseTime, tvGameName,
          tvOpenTime);
    }
    // Example: with btnOk present and tvCloseTime missing, the message ends in
    // package:id/tvCloseTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
