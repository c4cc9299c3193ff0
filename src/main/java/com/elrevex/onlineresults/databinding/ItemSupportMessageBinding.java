/*
 * Binds the item_support_message layout, a row holding a text bubble, an image, an audio container
 * with a play button and a duration, and a time label. Both inflate overloads funnel into bind,
 * which looks up six child views in turn and throws on the first one missing, so every field of a
 * returned binding is non-null. The root LinearLayout doubles as messageRow, so messageRow and
 * getRoot refer to the same object.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrevex.onlineresults.R;

public final class ItemSupportMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioMessageContainer;

  @NonNull
  public final ImageButton btnPlayAudio;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final LinearLayout messageRow;

  @NonNull
  public final TextView txtAudioDuration;

  @NonNull
  public final TextView txtMessageBubble;

  @NonNull
  public final TextView txtMessageTime;

  private ItemSupportMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioMessageContainer, @NonNull ImageButton btnPlayAudio,
      @NonNull ImageView imgMessage, @NonNull LinearLayout messageRow,
      @NonNull TextView txtAudioDuration, @NonNull TextView txtMessageBubble,
      @NonNull TextView txtMessageTime) {
    this.rootView = rootView;
    this.audioMessageContainer = audioMessageContainer;
    this.btnPlayAudio = btnPlayAudio;
    this.imgMessage = imgMessage;
    this.messageRow = messageRow;
    this.txtAudioDuration = txtAudioDuration;
    this.txtMessageBubble = txtMessageBubble;
    this.txtMessageTime = txtMessageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by addView below, which
    // needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.item_support_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id keeps that view's ID, so if both
    // imgMessage and txtMessageTime were missing, the error would name only imgMessage.
    missingId: {
      id = R.id.audioMessageContainer;
      LinearLayout audioMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioMessageContainer == null) {
        break missingId;
      }

      id = R.id.btnPlayAudio;
      ImageButton btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      ImageView imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      // messageRow is the root itself, not a child, so it gets no null check; a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout messageRow = (LinearLayout) rootView;

      id = R.id.txtAudioDuration;
      TextView txtAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioDuration == null) {
        break missingId;
      }

      id = R.id.txtMessageBubble;
      TextView txtMessageBubble = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageBubble == null) {
        break missingId;
      }

      id = R.id.txtMessageTime;
      TextView txtMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageTime == null) {
        break missingId;
      }

      return new ItemSupportMessageBinding((LinearLayout) rootView, audioMessageContainer,
          btnPlayAudio, imgMessage, messageRow, txtAudioDuration, txtMessageBubble, txtMessageTime);
    }
    // getResourceName gives the full name of the failed ID, such as package:id/txtMessageBubble,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
