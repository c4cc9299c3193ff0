/*
 * Binds the views of activity_user_profile to typed final fields. The two inflate methods inflate
 * the layout and then defer to bind. bind looks up thirteen children by id in a fixed order and
 * throws on the first missing one, naming its resource. Several ids use underscores while their
 * fields use camel case, so the id, not the field name, is what must match the layout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrevex.onlineresults.R;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final RelativeLayout layer1;

  @NonNull
  public final RelativeLayout layer2;

  @NonNull
  public final RelativeLayout layer3;

  @NonNull
  public final RelativeLayout progressbar2;

  @NonNull
  public final TextView userFirstLetter;

  @NonNull
  public final AppCompatButton userSubmitButton;

  @NonNull
  public final ImageView userbackbut;

  @NonNull
  public final ImageView userdetailEdit;

  @NonNull
  public final EditText userpEmial;

  @NonNull
  public final EditText userpMobile;

  @NonNull
  public final EditText userpUsername;

  @NonNull
  public final TextView welcometxt;

  /**
   * Private; bind is the only caller and passes all thirteen found views plus the cast root.
   */
  private ActivityUserProfileBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull RelativeLayout layer1, @NonNull RelativeLayout layer2,
      @NonNull RelativeLayout layer3, @NonNull RelativeLayout progressbar2,
      @NonNull TextView userFirstLetter, @NonNull AppCompatButton userSubmitButton,
      @NonNull ImageView userbackbut, @NonNull ImageView userdetailEdit,
      @NonNull EditText userpEmial, @NonNull EditText userpMobile, @NonNull EditText userpUsername,
      @NonNull TextView welcometxt) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.progressbar2 = progressbar2;
    this.userFirstLetter = userFirstLetter;
    this.userSubmitButton = userSubmitButton;
    this.userbackbut = userbackbut;
    this.userdetailEdit = userdetailEdit;
    this.userpEmial = userpEmial;
    this.userpMobile = userpMobile;
    this.userpUsername = userpUsername;
    this.welcometxt = welcometxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // parent null and attachToParent false: the root is inflated standalone, with no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below. parent is still passed so the
    // root's layout params come from it, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id at the missing view. For
    // example, if cardview through progressbar2 are found and userFirstLetter is not, the error
    // names userFirstLetter.
    missingId: {
      id = R.id.cardview;
      // findChildViewById searches below the root and returns null when no view carries the id,
      // which triggers the break.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.layer1;
      RelativeLayout layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      RelativeLayout layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.layer3;
      RelativeLayout layer3 = ViewBindings.findChildViewById(rootView, id);
      if (layer3 == null) {
        break missingId;
      }

      id = R.id.progressbar2;
      RelativeLayout progressbar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressbar2 == null) {
        break missingId;
      }

      id = R.id.userFirstLetter;
      TextView userFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (userFirstLetter == null) {
        break missingId;
      }

      // The id spelled user_submit_Button maps to the field userSubmitButton; this id, not the
      // field name, is what the layout must declare.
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

      // userdetail_edit, userp_emial, userp_mobile and userp_username follow the same pattern,
      // with their fields in camel case.
      id = R.id.userdetail_edit;
      ImageView userdetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (userdetailEdit == null) {
        break missingId;
      }

      id = R.id.userp_emial;
      EditText userpEmial = ViewBindings.findChildViewById(rootView, id);
      if (userpEmial == null) {
        break missingId;
      }

      id = R.id.userp_mobile;
      EditText userpMobile = ViewBindings.findChildViewById(rootView, id);
      if (userpMobile == null) {
        break missingId;
      }

      id = R.id.userp_username;
      EditText userpUsername = ViewBindings.findChildViewById(rootView, id);
      if (userpUsername == null) {
        break missingId;
      }

      id = R.id.welcometxt;
      TextView welcometxt = ViewBindings.findChildViewById(rootView, id);
      if (welcometxt == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityUserProfileBinding((RelativeLayout) rootView, cardview, layer1, layer2,
          layer3, progressbar2, userFirstLetter, userSubmitButton, userbackbut, userdetailEdit,
          userpEmial, userpMobile, userpUsername, welcometxt);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
