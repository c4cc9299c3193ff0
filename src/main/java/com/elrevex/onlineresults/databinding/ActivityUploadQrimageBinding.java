/*
 * Binds the views of the activity_upload_qrimage layout to typed final fields, built only through
 * bind, which both inflate methods call after inflating. bind resolves each of the six child views
 * by id and throws, naming the first one missing. The root RelativeLayout is cast into both the
 * private root and the main field rather than looked up.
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

public final class ActivityUploadQrimageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layer1;

  /**
   * Same object as the private root; bind fills it by casting the root view, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final EditText pointtxt;

  @NonNull
  public final RelativeLayout progressUploadImage;

  @NonNull
  public final ImageView setImage;

  @NonNull
  public final AppCompatButton uploadsreeenshotButton;

  @NonNull
  public final ImageView userbackbut;

  @NonNull
  public final TextView welcometxt;

  /**
   * Private, so only bind creates bindings, after every child view was found.
   */
  private ActivityUploadQrimageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layer1, @NonNull RelativeLayout main, @NonNull EditText pointtxt,
      @NonNull RelativeLayout progressUploadImage, @NonNull ImageView setImage,
      @NonNull AppCompatButton uploadsreeenshotButton, @NonNull ImageView userbackbut,
      @NonNull TextView welcometxt) {
    this.rootView = rootView;
    this.layer1 = layer1;
    this.main = main;
    this.pointtxt = pointtxt;
    this.progressUploadImage = progressUploadImage;
    this.setImage = setImage;
    this.uploadsreeenshotButton = uploadsreeenshotButton;
    this.userbackbut = userbackbut;
    this.welcometxt = welcometxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadQrimageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated standalone without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadQrimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, though parent still supplies
    // layout params for the root. parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_upload_qrimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadQrimageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found; with
    // layer1 present but pointtxt absent, the message reports pointtxt.
    missingId: {
      id = R.id.layer1;
      RelativeLayout layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      // The root is cast instead of searched, since findChildViewById only looks below the root.
      // id is not updated here, and a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pointtxt;
      EditText pointtxt = ViewBindings.findChildViewById(rootView, id);
      if (pointtxt == null) {
        break missingId;
      }

      id = R.id.progressUploadImage;
      RelativeLayout progressUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (progressUploadImage == null) {
        break missingId;
      }

      id = R.id.setImage;
      ImageView setImage = ViewBindings.findChildViewById(rootView, id);
      if (setImage == null) {
        break missingId;
      }

      id = R.id.uploadsreeenshotButton;
      AppCompatButton uploadsreeenshotButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadsreeenshotButton == null) {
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

      return new ActivityUploadQrimageBinding((RelativeLayout) rootView, layer1, main, pointtxt,
          progressUploadImage, setImage, uploadsreeenshotButton, userbackbut, welcometxt);
    }
    // Only reached through a break; getResourceName gives the full name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
