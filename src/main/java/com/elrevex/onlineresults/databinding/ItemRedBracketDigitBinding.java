/*
 * Binds the item_red_bracket_digit layout, a card that holds a single digit text view. With just
 * one lookup, bind checks tvDigit directly and throws at once rather than breaking out of a
 * labelled block; both inflate overloads route through it.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elrevex.onlineresults.R;

public final class ItemRedBracketDigitBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardDigit;

  @NonNull
  public final TextView tvDigit;

  private ItemRedBracketDigitBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardDigit, @NonNull TextView tvDigit) {
    this.rootView = rootView;
    this.cardDigit = cardDigit;
    this.tvDigit = tvDigit;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedBracketDigitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedBracketDigitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_red_bracket_digit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedBracketDigitBinding bind(@NonNull View rootView) {
    // cardDigit and the root are the same view; the cast rejects a root that is not a
    // MaterialCardView.
    MaterialCardView cardDigit = (MaterialCardView) rootView;

    int id = R.id.tvDigit;
    TextView tvDigit = ViewBindings.findChildViewById(rootView, id);
    if (tvDigit == null) {
      // Turns the ID into its full resource name so the exception says which view is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemRedBracketDigitBinding((MaterialCardView) rootView, cardDigit, tvDigit);
  }
}
