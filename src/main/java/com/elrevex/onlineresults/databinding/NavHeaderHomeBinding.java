/*
 * Holds typed references to nav_header_home, a ScrollView root with five LinearLayout rows.
 * ActivityHomeBinding.bind creates it from its included navHeader view, so that view must be this
 * ScrollView root; bind() can also be used on its own. All five rows are required and are looked
 * up in declaration order. The first one absent ends binding with an exception naming its ID.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrevex.onlineresults.R;

public final class NavHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addBankDetails;

  @NonNull
  public final LinearLayout chooseLanguage;

  @NonNull
  public final LinearLayout galiDiswar;

  @NonNull
  public final LinearLayout menuItemBidHistory;

  @NonNull
  public final LinearLayout menuItemUserWinHistory;

  /**
   * Private: only bind() builds instances, after finding each row.
   */
  private NavHeaderHomeBinding(@NonNull ScrollView rootView, @NonNull LinearLayout addBankDetails,
      @NonNull LinearLayout chooseLanguage, @NonNull LinearLayout galiDiswar,
      @NonNull LinearLayout menuItemBidHistory, @NonNull LinearLayout menuItemUserWinHistory) {
    this.rootView = rootView;
    this.addBankDetails = addBankDetails;
    this.chooseLanguage = chooseLanguage;
    this.galiDiswar = galiDiswar;
    this.menuItemBidHistory = menuItemBidHistory;
    this.menuItemUserWinHistory = menuItemUserWinHistory;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addBankDetails;
      // The search covers views below the root, not the ScrollView itself; a view of another class
      // under this ID throws ClassCastException.
      LinearLayout addBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (addBankDetails == null) {
        break missingId;
      }

      id = R.id.chooseLanguage;
      LinearLayout chooseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (chooseLanguage == null) {
        break missingId;
      }

      id = R.id.galiDiswar;
      LinearLayout galiDiswar = ViewBindings.findChildViewById(rootView, id);
      if (galiDiswar == null) {
        break missingId;
      }

      id = R.id.menuItemBidHistory;
      LinearLayout menuItemBidHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuItemBidHistory == null) {
        break missingId;
      }

      id = R.id.menuItemUserWinHistory;
      LinearLayout menuItemUserWinHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuItemUserWinHistory == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the view passed in, such as the included
      // navHeader, has another root type.
      return new NavHeaderHomeBinding((ScrollView) rootView, addBankDetails, chooseLanguage,
          galiDiswar, menuItemBidHistory, menuItemUserWinHistory);
    }
    // Example: with addBankDetails found and chooseLanguage missing, id stays R.id.chooseLanguage
    // and the message ends in package:id/chooseLanguage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
