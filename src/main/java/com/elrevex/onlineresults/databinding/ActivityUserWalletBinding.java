/*
 * Binds the views of activity_user_wallet, twenty-one children in all, to typed final fields. Both
 * inflate methods inflate the layout and hand the root to bind. bind resolves every child by id in
 * a fixed order and either builds the binding through the private constructor or throws, naming
 * the first missing id. The root RelativeLayout is held privately and returned by getRoot, while
 * layer1 and progressbar2 are children found by id. Ten ids use underscores, and their fields drop
 * them in camel case.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrevex.onlineresults.R;

public final class ActivityUserWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountInfo;

  /**
   * Typed as SwipeRefreshLayout, so the element with id account_swipetorefresh must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final SwipeRefreshLayout accountSwipetorefresh;

  /**
   * Typed as plain View, so any view class under dividerLine satisfies bind.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView googlePayImage;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final TextView lastupdatepoint;

  @NonNull
  public final RelativeLayout layer1;

  /**
   * AppBarLayout from Material Components; the layout element under myappbar must be of that
   * class.
   */
  @NonNull
  public final AppBarLayout myappbar;

  @NonNull
  public final RelativeLayout paymentMethodBox;

  @NonNull
  public final ImageView paytmImage;

  @NonNull
  public final ImageView phonePeImage;

  @NonNull
  public final RelativeLayout progressbar2;

  /**
   * This is the AppCompat Toolbar, not the platform android.widget.Toolbar; the layout element
   * must be the AppCompat class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView tranferrelative;

  /**
   * MaterialTextView from Material Components; the element under transaction_history_txt must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final MaterialTextView transactionHistoryTxt;

  @NonNull
  public final ImageView transferPointsImage;

  @NonNull
  public final TextView updatedpointtxt;

  @NonNull
  public final RecyclerView userAccountMyrecyclerview;

  @NonNull
  public final ImageView userbackbut;

  @NonNull
  public final TextView welcometxt;

  @NonNull
  public final ImageView withdrawImage;

  /**
   * Private; only bind constructs it, after all twenty-one lookups succeed, and each argument goes
   * to the field of the same name.
   */
  private ActivityUserWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountInfo, @NonNull SwipeRefreshLayout accountSwipetorefresh,
      @NonNull View dividerLine, @NonNull ImageView googlePayImage, @NonNull LinearLayout item1,
      @NonNull TextView lastupdatepoint, @NonNull RelativeLayout layer1,
      @NonNull AppBarLayout myappbar, @NonNull RelativeLayout paymentMethodBox,
      @NonNull ImageView paytmImage, @NonNull ImageView phonePeImage,
      @NonNull RelativeLayout progressbar2, @NonNull Toolbar toolbar,
      @NonNull CardView tranferrelative, @NonNull MaterialTextView transactionHistoryTxt,
      @NonNull ImageView transferPointsImage, @NonNull TextView updatedpointtxt,
      @NonNull RecyclerView userAccountMyrecyclerview, @NonNull ImageView userbackbut,
      @NonNull TextView welcometxt, @NonNull ImageView withdrawImage) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.accountSwipetorefresh = accountSwipetorefresh;
    this.dividerLine = dividerLine;
    this.googlePayImage = googlePayImage;
    this.item1 = item1;
    this.lastupdatepoint = lastupdatepoint;
    this.layer1 = layer1;
    this.myappbar = myappbar;
    this.paymentMethodBox = paymentMethodBox;
    this.paytmImage = paytmImage;
    this.phonePeImage = phonePeImage;
    this.progressbar2 = progressbar2;
    this.toolbar = toolbar;
    this.tranferrelative = tranferrelative;
    this.transactionHistoryTxt = transactionHistoryTxt;
    this.transferPointsImage = transferPointsImage;
    this.updatedpointtxt = updatedpointtxt;
    this.userAccountMyrecyclerview = userAccountMyrecyclerview;
    this.userbackbut = userbackbut;
    this.welcometxt = welcometxt;
    this.withdrawImage = withdrawImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so there are no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added below instead. parent
    // still provides layout params for the root, and must be non-null when attachToParent is true,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_user_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes with the root
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserWalletBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // id is updated before every lookup and read only after a break, so the error always names the
    // first missing view in this order. For example, with account_info and account_swipetorefresh
    // found but dividerLine missing, the message names dividerLine.
    missingId: {
      id = R.id.account_info;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has this id.
      LinearLayout accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.account_swipetorefresh;
      // The result is assigned to a typed local, so an element of another class under this id
      // fails with ClassCastException rather than reaching the null check.
      SwipeRefreshLayout accountSwipetorefresh = ViewBindings.findChildViewById(rootView, id);
      if (accountSwipetorefresh == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.google_pay_image;
      ImageView googlePayImage = ViewBindings.findChildViewById(rootView, id);
      if (googlePayImage == null) {
        break missingId;
      }

      id = R.id.item1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.lastupdatepoint;
      TextView lastupdatepoint = ViewBindings.findChildViewById(rootView, id);
      if (lastupdatepoint == null) {
        break missingId;
      }

      id = R.id.layer1;
      // layer1 is a child of the root here, found by id like the rest, and is not the root view.
      RelativeLayout layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.myappbar;
      AppBarLayout myappbar = ViewBindings.findChildViewById(rootView, id);
      if (myappbar == null) {
        break missingId;
      }

      id = R.id.payment_method_box;
      RelativeLayout paymentMethodBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBox == null) {
        break missingId;
      }

      id = R.id.paytm_image;
      ImageView paytmImage = ViewBindings.findChildViewById(rootView, id);
      if (paytmImage == null) {
        break missingId;
      }

      id = R.id.phone_pe_image;
      ImageView phonePeImage = ViewBindings.findChildViewById(rootView, id);
      if (phonePeImage == null) {
        break missingId;
      }

      id = R.id.progressbar2;
      // progressbar2 is likewise a child container typed RelativeLayout, not the root.
      RelativeLayout progressbar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressbar2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tranferrelative;
      CardView tranferrelative = ViewBindings.findChildViewById(rootView, id);
      if (tranferrelative == null) {
        break missingId;
      }

      id = R.id.transaction_history_txt;
      MaterialTextView transactionHistoryTxt = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistoryTxt == null) {
        break missingId;
      }

      id = R.id.transfer_points_image;
      ImageView transferPointsImage = ViewBindings.findChildViewById(rootView, id);
      if (transferPointsImage == null) {
        break missingId;
      }

      id = R.id.updatedpointtxt;
      TextView updatedpointtxt = ViewBindings.findChildViewById(rootView, id);
      if (updatedpointtxt == null) {
        break missingId;
      }

      id = R.id.user_account_myrecyclerview;
      // RecyclerView from androidx; the element under user_account_myrecyclerview must be that
      // class or a subclass.
      RecyclerView userAccountMyrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (userAccountMyrecyclerview == null) {
        break missingId;
      }

      id = R.id.userbackbut;
      ImageView userbackbut = ViewBindings.findChildViewById(rootView, id);
      if (userbackbut == null) {
        break missingId;
      }

      id = R.id.welcometxt;
      TextView welcometxt = ViewBindings.findChildViewById(rootView, id);
      if (welcometxt == null) {
        break missingId;
      }

      id = R.id.withdraw_image;
      ImageView withdrawImage = ViewBindings.findChildViewById(rootView, id);
      if (withdrawImage == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast of the root throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityUserWalletBinding((RelativeLayout) rootView, accountInfo,
          accountSwipetorefresh, dividerLine, googlePayImage, item1, lastupdatepoint, layer1,
          myappbar, paymentMethodBox, paytmImage, phonePeImage, progressbar2, toolbar, tranferrelative,
          transactionHistoryTxt, transferPointsImage, updatedpointtxt, userAccountMyrecyclerview,
          userbackbut, welcometxt, withdrawImage);
    }
    // Names the missing view by the full resource name looked up from id, which still holds the id
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
