/*
 * Holds typed references to the 24 views under content_home's FrameLayout root, among them two
 * RecyclerViews, a SwipeRefreshLayout, a BottomNavigationView and a ShimmerFrameLayout. Every view
 * is required: bind() looks each one up in field declaration order and throws naming the first ID
 * that is absent, so a returned binding never has a null field. ActivityHomeBinding.bind calls
 * bind() here on its included content view, so a failure in this layout surfaces while the home
 * screen is being bound.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrevex.onlineresults.R;

public final class ContentHomeBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bidHistory;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout cardWalletHistory;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final RecyclerView galidesawarRecyclerview;

  @NonNull
  public final SwipeRefreshLayout homeswipeRefresh;

  @NonNull
  public final ImageView ivDrawer;

  @NonNull
  public final ImageView ivWallet;

  @NonNull
  public final LinearLayout linearmain;

  @NonNull
  public final LinearLayout llFund;

  @NonNull
  public final LinearLayout llStarline;

  @NonNull
  public final LinearLayout llTelegram;

  /**
   * Typed as a TextView, unlike llWhatsapp2 and the other ll fields, which are LinearLayouts.
   */
  @NonNull
  public final TextView llWhatsapp;

  @NonNull
  public final LinearLayout llWhatsapp2;

  @NonNull
  public final LinearLayout llWithdraw;

  @NonNull
  public final LinearLayout llWp;

  @NonNull
  public final TextView marqueeText;

  @NonNull
  public final RecyclerView myhomerecyclerview;

  @NonNull
  public final LinearLayout playGaliDesh;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvWp;

  @NonNull
  public final LinearLayout walletContainer;

  /**
   * Private: only bind() creates instances, after it has found each of the views passed in.
   */
  private ContentHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bidHistory,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout cardWalletHistory,
      @NonNull ImageView centerIcon, @NonNull RecyclerView galidesawarRecyclerview,
      @NonNull SwipeRefreshLayout homeswipeRefresh, @NonNull ImageView ivDrawer,
      @NonNull ImageView ivWallet, @NonNull LinearLayout linearmain, @NonNull LinearLayout llFund,
      @NonNull LinearLayout llStarline, @NonNull LinearLayout llTelegram,
      @NonNull TextView llWhatsapp, @NonNull LinearLayout llWhatsapp2,
      @NonNull LinearLayout llWithdraw, @NonNull LinearLayout llWp, @NonNull TextView marqueeText,
      @NonNull RecyclerView myhomerecyclerview, @NonNull LinearLayout playGaliDesh,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView tvAmount,
      @NonNull TextView tvHeadline, @NonNull TextView tvWp, @NonNull LinearLayout walletContainer) {
    // Plain assignments; nothing here can fail once bind() has checked every view.
    this.rootView = rootView;
    this.bidHistory = bidHistory;
    this.bottomNavigation = bottomNavigation;
    this.cardWalletHistory = cardWalletHistory;
    this.centerIcon = centerIcon;
    this.galidesawarRecyclerview = galidesawarRecyclerview;
    this.homeswipeRefresh = homeswipeRefresh;
    this.ivDrawer = ivDrawer;
    this.ivWallet = ivWallet;
    this.linearmain = linearmain;
    this.llFund = llFund;
    this.llStarline = llStarline;
    this.llTelegram = llTelegram;
    this.llWhatsapp = llWhatsapp;
    this.llWhatsapp2 = llWhatsapp2;
    this.llWithdraw = llWithdraw;
    this.llWp = llWp;
    this.marqueeText = marqueeText;
    this.myhomerecyclerview = myhomerecyclerview;
    this.playGaliDesh = playGaliDesh;
    this.shimmerLayout = shimmerLayout;
    this.tvAmount = tvAmount;
    this.tvHeadline = tvHeadline;
    this.tvWp = tvWp;
    this.walletContainer = walletContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root LayoutParams that fit parent; the
    // addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root, whether it is passed directly or as the
   * included content view from ActivityHomeBinding.
   */
  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block past the return, leaving id set to the ID that
    // failed.
    missingId: {
      id = R.id.bidHistory;
      // The search looks below the root, not at the root itself, so an ID on the FrameLayout would
      // not be found here.
      LinearLayout bidHistory = ViewBindings.findChildViewById(rootView, id);
      if (bidHistory == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      // A view of another class under this ID throws ClassCastException at this assignment instead
      // of taking the missing-ID path.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cardWalletHistory;
      // Once one check fails the rest are skipped, so only one missing ID is reported even when
      // several views are absent.
      LinearLayout cardWalletHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardWalletHistory == null) {
        break missingId;
      }

      id = R.id.centerIcon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.galidesawarRecyclerview;
      RecyclerView galidesawarRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (galidesawarRecyclerview == null) {
        break missingId;
      }

      id = R.id.homeswipe_refresh;
      // The resource ID is homeswipe_refresh, so a missing view is reported under that name rather
      // than homeswipeRefresh.
      SwipeRefreshLayout homeswipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeswipeRefresh == null) {
        break missingId;
      }

      id = R.id.ivDrawer;
      ImageView ivDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.ivWallet;
      ImageView ivWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.linearmain;
      LinearLayout linearmain = ViewBindings.findChildViewById(rootView, id);
      if (linearmain == null) {
        break missingId;
      }

      id = R.id.llFund;
      LinearLayout llFund = ViewBindings.findChildViewById(rootView, id);
      if (llFund == null) {
        break missingId;
      }

      id = R.id.llStarline;
      LinearLayout llStarline = ViewBindings.findChildViewById(rootView, id);
      if (llStarline == null) {
        break missingId;
      }

      id = R.id.llTelegram;
      LinearLayout llTelegram = ViewBindings.findChildViewById(rootView, id);
      if (llTelegram == null) {
        break missingId;
      }

      id = R.id.llWhatsapp;
      // Cast to TextView, so a LinearLayout under llWhatsapp would fail here with
      // ClassCastException.
      TextView llWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsapp == null) {
        break missingId;
      }

      id = R.id.llWhatsapp2;
      LinearLayout llWhatsapp2 = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsapp2 == null) {
        break missingId;
      }

      id = R.id.llWithdraw;
      LinearLayout llWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (llWithdraw == null) {
        break missingId;
      }

      id = R.id.llWp;
      LinearLayout llWp = ViewBindings.findChildViewById(rootView, id);
      if (llWp == null) {
        break missingId;
      }

      id = R.id.marqueeText;
      TextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.myhomerecyclerview;
      // myhomerecyclerview and galidesawarRecyclerview are distinct RecyclerViews with separate
      // IDs, each checked on its own.
      RecyclerView myhomerecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myhomerecyclerview == null) {
        break missingId;
      }

      id = R.id.playGaliDesh;
      LinearLayout playGaliDesh = ViewBindings.findChildViewById(rootView, id);
      if (playGaliDesh == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      // ShimmerFrameLayout is required like the rest; no field of this binding is optional.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tvWp;
      TextView tvWp = ViewBindings.findChildViewById(rootView, id);
      if (tvWp == null) {
        break missingId;
      }

      id = R.id.walletContainer;
      // Last check: walletContainer is reached only after all 23 earlier views were found.
      LinearLayout walletContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletContainer == null) {
        break missingId;
      }

      // Reached after all 24 lookups succeed; the FrameLayout cast throws ClassCastException if
      // the root is another type.
      return new ContentHomeBinding((FrameLayout) rootView, bidHistory, bottomNavigation,
          cardWalletHistory, centerIcon, galidesawarRecyclerview, homeswipeRefresh, ivDrawer,
          ivWallet, linearmain, llFund, llStarline, llTelegram, llWhatsapp, llWhatsapp2, llWithdraw,
          llWp, marqueeText, myhomerecyclerview, playGaliDesh, shimmerLayout, tvAmount, tvHeadline,
          tvWp, walletContainer);
    }
    // Example: with only walletContainer absent, every earlier check passes, id stays
    // R.id.walletContainer and the message ends in package:id/walletContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
