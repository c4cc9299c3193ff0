/*
 * Holds typed references to recycler_home_single_item, a MaterialCardView root with 14 required
 * children: eleven TextViews, two LinearLayouts and one ShimmerTextView. bind() looks them up in
 * declaration order and returns an instance only when all are found; otherwise it throws naming
 * the first missing ID. For RecyclerView rows, call inflate() with a parent and attachToParent
 * false, because RecyclerView attaches its rows itself.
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

import com.google.android.material.card.MaterialCardView;
import com.romainpiel.shimmer.ShimmerTextView;
import com.elrevex.onlineresults.R;

public final class RecyclerHomeSingleItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout batting;

  @NonNull
  public final TextView gameChartTV;

  @NonNull
  public final LinearLayout gamePlayTV;

  @NonNull
  public final TextView marketStatusText;

  @NonNull
  public final TextView recycCloseTimeTxt;

  @NonNull
  public final TextView recycGamenametxt;

  @NonNull
  public final TextView recycOpentimetxt;

  /**
   * ShimmerTextView comes from a different package than the ShimmerFrameLayout bound in
   * ContentHomeBinding.
   */
  @NonNull
  public final ShimmerTextView recycScorecardtxtn;

  @NonNull
  public final TextView tvCloseTimeLable;

  @NonNull
  public final TextView tvLeftToClose;

  @NonNull
  public final TextView tvOpenTimeLable;

  @NonNull
  public final TextView tvPlayText;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeRemaining;

  /**
   * Private: only bind() calls this, after finding each of the 14 views.
   */
  private RecyclerHomeSingleItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout batting, @NonNull TextView gameChartTV,
      @NonNull LinearLayout gamePlayTV, @NonNull TextView marketStatusText,
      @NonNull TextView recycCloseTimeTxt, @NonNull TextView recycGamenametxt,
      @NonNull TextView recycOpentimetxt, @NonNull ShimmerTextView recycScorecardtxtn,
      @NonNull TextView tvCloseTimeLable, @NonNull TextView tvLeftToClose,
      @NonNull TextView tvOpenTimeLable, @NonNull TextView tvPlayText, @NonNull TextView tvStatus,
      @NonNull TextView tvTimeRemaining) {
    this.rootView = rootView;
    this.batting = batting;
    this.gameChartTV = gameChartTV;
    this.gamePlayTV = gamePlayTV;
    this.marketStatusText = marketStatusText;
    this.recycCloseTimeTxt = recycCloseTimeTxt;
    this.recycGamenametxt = recycGamenametxt;
    this.recycOpentimetxt = recycOpentimetxt;
    this.recycScorecardtxtn = recycScorecardtxtn;
    this.tvCloseTimeLable = tvCloseTimeLable;
    this.tvLeftToClose = tvLeftToClose;
    this.tvOpenTimeLable = tvOpenTimeLable;
    this.tvPlayText = tvPlayText;
    this.tvStatus = tvStatus;
    this.tvTimeRemaining = tvTimeRemaining;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Typed as MaterialCardView, so card-specific setters need no cast.
    return rootView;
  }

  @NonNull
  public static RecyclerHomeSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHomeSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent with attach false supplies LayoutParams only; attaching happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_home_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHomeSingleItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to the ID that
    // failed.
    missingId: {
      id = R.id.batting;
      // The search covers views below the card, not the card itself; a view of another class under
      // this ID throws ClassCastException.
      LinearLayout batting = ViewBindings.findChildViewById(rootView, id);
      if (batting == null) {
        break missingId;
      }

      id = R.id.gameChartTV;
      TextView gameChartTV = ViewBindings.findChildViewById(rootView, id);
      if (gameChartTV == null) {
        break missingId;
      }

      id = R.id.gamePlayTV;
      // gamePlayTV is bound as a LinearLayout, so a TextView under this ID would throw
      // ClassCastException here.
      LinearLayout gamePlayTV = ViewBindings.findChildViewById(rootView, id);
      if (gamePlayTV == null) {
        break missingId;
      }

      id = R.id.marketStatusText;
      TextView marketStatusText = ViewBindings.findChildViewById(rootView, id);
      if (marketStatusText == null) {
        break missingId;
      }

      id = R.id.recycCloseTimeTxt;
      TextView recycCloseTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (recycCloseTimeTxt == null) {
        break missingId;
      }

      id = R.id.recycGamenametxt;
      TextView recycGamenametxt = ViewBindings.findChildViewById(rootView, id);
      if (recycGamenametxt == null) {
        break missingId;
      }

      id = R.id.recycOpentimetxt;
      TextView recycOpentimetxt = ViewBindings.findChildViewById(rootView, id);
      if (recycOpentimetxt == null) {
        break missingId;
      }

      id = R.id.recycScorecardtxtn;
      // Typed as ShimmerTextView, so a plain TextView under recycScorecardtxtn fails the cast.
      ShimmerTextView recycScorecardtxtn = ViewBindings.findChildViewById(rootView, id);
      if (recycScorecardtxtn == null) {
        break missingId;
      }

      id = R.id.tvCloseTimeLable;
      TextView tvCloseTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTimeLable == null) {
        break missingId;
      }

      // Each check runs only if all before it passed, so at most one missing ID is reported per
      // call.
      id = R.id.tvLeftToClose;
      TextView tvLeftToClose = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftToClose == null) {
        break missingId;
      }

      id = R.id.tvOpenTimeLable;
      TextView tvOpenTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTimeLable == null) {
        break missingId;
      }

      id = R.id.tvPlayText;
      TextView tvPlayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeRemaining;
      // Last check: reached only after all 13 earlier views were found.
      TextView tvTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemaining == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new RecyclerHomeSingleItemBinding((MaterialCardView) rootView, batting, gameChartTV,
          gamePlayTV, marketStatusText, recycCloseTimeTxt, recycGamenametxt, recycOpentimetxt,
          recycScorecardtxtn, tvCloseTimeLable, tvLeftToClose, tvOpenTimeLable, tvPlayText,
          tvStatus, tvTimeRemaining);
    }
    // Example: with only tvStatus absent, the 12 views before it bind, id stays R.id.tvStatus and
    // the message ends in package:id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
