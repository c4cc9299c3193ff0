/*
 * Holds typed references to the views of activity_add_payment_method, whose root is a
 * RelativeLayout. Both inflate() overloads end in bind(), which looks up the six required children
 * by ID in declaration order. It either returns a complete instance or throws naming the first ID
 * it could not find. All fields are final, so one instance keeps pointing at the same views.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrevex.onlineresults.R;

public final class ActivityAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Always the same object as rootView: bind() casts the root itself instead of looking it up.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout progressbar2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatButton userSubmitButton;

  @NonNull
  public final ImageView userbackbut;

  private ActivityAddPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPhoneNumber, @NonNull ImageView ivIcon, @NonNull RelativeLayout main,
      @NonNull RelativeLayout progressbar2, @NonNull TextView tvTitle,
      @NonNull AppCompatButton userSubmitButton, @NonNull ImageView userbackbut) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.ivIcon = ivIcon;
    this.main = main;
    this.progressbar2 = progressbar2;
    this.tvTitle = tvTitle;
    this.userSubmitButton = userSubmitButton;
    this.userbackbut = userbackbut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent build the root's LayoutParams;
    // attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id set to the ID
    // that failed.
    missingId: {
      id = R.id.etPhoneNumber;
      // The search covers views below the root, not the root itself; a view of another class under
      // this ID throws ClassCastException instead of breaking out.
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.progressbar2;
      RelativeLayout progressbar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressbar2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The resource ID is user_submit_Button, so a missing button is reported by that name, not
      // userSubmitButton.
      id = R.id.user_submit_Button;
      AppCompatButton userSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (userSubmitButton == null) {
        break missingId;
      }

      id = R.id.userbackbut;
      ImageView userbackbut = ViewBindings.findChildViewById(rootView, id);
      if (userbackbut == null) {
        break missingId;
      }

      return new ActivityAddPaymentMethodBinding((RelativeLayout) rootView, etPhoneNumber, ivIcon,
          main, progressbar2, tvTitle, userSubmitButton, userbackbut);
    }
    // Example: with only userbackbut absent, the five earlier lookups succeed and the message ends
    // in the full resource name, package:id/userbackbut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
