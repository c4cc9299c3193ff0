/*
 * Holds typed references to the views of the item_game_card layout: a card whose children include
 * a game icon, a game name, a linear layout and a status card with its own icon and text. Both
 * inflate overloads end in bind, which looks up each required child and throws on the first one
 * missing, so a returned binding has every field set. The root card is reachable both through
 * getRoot and as cardRoot.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.elrevex.onlineresults.R;

public final class ItemGameCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final MaterialTextView gameName;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  private ItemGameCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardRoot,
      @NonNull ImageView gameIcon, @NonNull MaterialTextView gameName,
      @NonNull LinearLayout mainLayout, @NonNull MaterialCardView statusCard,
      @NonNull ImageView statusIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.mainLayout = mainLayout;
    this.statusCard = statusCard;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated view gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the layout params fit it; attaching is done
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCardBinding bind(@NonNull View rootView) {
    // Keeps the ID of the latest lookup, so breaking out of the labelled block lets the error name
    // the view that was not found; a missing gameName, for example, leaves id at R.id.gameName.
    int id;
    missingId: {
      // The root is the card itself, so it needs no lookup; a root of any other type fails here
      // with ClassCastException.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameName;
      MaterialTextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.statusCard;
      MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ItemGameCardBinding((MaterialCardView) rootView, cardRoot, gameIcon, gameName,
          mainLayout, statusCard, statusIcon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
