/*
 * Binds the views of the activity_support_chat layout to typed final fields, so callers reach them
 * without repeated lookups. Instances come only from bind, which both inflate methods call after
 * inflating the layout. bind looks up each required child by id and either returns a fully
 * populated binding or throws, naming the first id it could not find. The root LinearLayout is
 * stored twice, as the private root returned by getRoot and as chatRootLayout, and is never looked
 * up by id.
 */
package com.elrevex.onlineresults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrevex.onlineresults.R;

public final class ActivitySupportChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAttachImage;

  @NonNull
  public final ImageButton btnBackChat;

  @NonNull
  public final ImageButton btnRemoveSelectedImage;

  @NonNull
  public final AppCompatButton btnSendMessage;

  @NonNull
  public final LinearLayout chatInputContainer;

  /**
   * bind fills this by casting the root view itself rather than by an id lookup, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout chatRootLayout;

  @NonNull
  public final EditText etChatMessage;

  @NonNull
  public final LinearLayout imagePreviewContainer;

  @NonNull
  public final ImageView imgSelectedPreview;

  @NonNull
  public final RecyclerView recyclerMessages;

  @NonNull
  public final TextView txtAdminPresence;

  @NonNull
  public final TextView txtChatStatus;

  @NonNull
  public final TextView txtChatSubject;

  @NonNull
  public final View viewAdminPresenceDot;

  /**
   * Private, so every binding is built by bind after all thirteen looked-up views were found; each
   * field is assigned once here and never changes.
   */
  private ActivitySupportChatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAttachImage, @NonNull ImageButton btnBackChat,
      @NonNull ImageButton btnRemoveSelectedImage, @NonNull AppCompatButton btnSendMessage,
      @NonNull LinearLayout chatInputContainer, @NonNull LinearLayout chatRootLayout,
      @NonNull EditText etChatMessage, @NonNull LinearLayout imagePreviewContainer,
      @NonNull ImageView imgSelectedPreview, @NonNull RecyclerView recyclerMessages,
      @NonNull TextView txtAdminPresence, @NonNull TextView txtChatStatus,
      @NonNull TextView txtChatSubject, @NonNull View viewAdminPresenceDot) {
    this.rootView = rootView;
    this.btnAttachImage = btnAttachImage;
    this.btnBackChat = btnBackChat;
    this.btnRemoveSelectedImage = btnRemoveSelectedImage;
    this.btnSendMessage = btnSendMessage;
    this.chatInputContainer = chatInputContainer;
    this.chatRootLayout = chatRootLayout;
    this.etChatMessage = etChatMessage;
    this.imagePreviewContainer = imagePreviewContainer;
    this.imgSelectedPreview = imgSelectedPreview;
    this.recyclerMessages = recyclerMessages;
    this.txtAdminPresence = txtAdminPresence;
    this.txtChatStatus = txtChatStatus;
    this.txtChatSubject = txtChatSubject;
    this.viewAdminPresenceDot = viewAdminPresenceDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below. Passing
    // parent still lets the inflater build layout params for the root from it. When attachToParent
    // is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_support_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on a missing-view error the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySupportChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. id
    // always holds the last id tried, so the message names the first missing view in lookup order;
    // for example, if btnAttachImage is found but btnBackChat is not, id is R.id.btnBackChat when
    // the break happens.
    missingId: {
      id = R.id.btnAttachImage;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when nothing matches.
      ImageView btnAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachImage == null) {
        break missingId;
      }

      id = R.id.btnBackChat;
      ImageButton btnBackChat = ViewBindings.findChildViewById(rootView, id);
      if (btnBackChat == null) {
        break missingId;
      }

      id = R.id.btnRemoveSelectedImage;
      ImageButton btnRemoveSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSelectedImage == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      AppCompatButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.chatInputContainer;
      LinearLayout chatInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatInputContainer == null) {
        break missingId;
      }

      // The root is the chat root layout itself, so it is cast rather than searched for. This step
      // leaves id unchanged, and the cast throws ClassCastException if the layout's root is not a
      // LinearLayout.
      LinearLayout chatRootLayout = (LinearLayout) rootView;

      id = R.id.etChatMessage;
      EditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      id = R.id.imagePreviewContainer;
      LinearLayout imagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewContainer == null) {
        break missingId;
      }

      id = R.id.imgSelectedPreview;
      ImageView imgSelectedPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedPreview == null) {
        break missingId;
      }

      id = R.id.recyclerMessages;
      RecyclerView recyclerMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessages == null) {
        break missingId;
      }

      id = R.id.txtAdminPresence;
      TextView txtAdminPresence = ViewBindings.findChildViewById(rootView, id);
      if (txtAdminPresence == null) {
        break missingId;
      }

      id = R.id.txtChatStatus;
      TextView txtChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtChatStatus == null) {
        break missingId;
      }

      id = R.id.txtChatSubject;
      TextView txtChatSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtChatSubject == null) {
        break missingId;
      }

      id = R.id.viewAdminPresenceDot;
      View viewAdminPresenceDot = ViewBindings.findChildViewById(rootView, id);
      if (viewAdminPresenceDot == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the private
      // root field, giving the same object as chatRootLayout.
      return new ActivitySupportChatBinding((LinearLayout) rootView, btnAttachImage, btnBackChat,
          btnRemoveSelectedImage, btnSendMessage, chatInputContainer, chatRootLayout, etChatMessage,
          imagePreviewContainer, imgSelectedPreview, recyclerMessages, txtAdminPresence,
          txtChatStatus, txtChatSubject, viewAdminPresenceDot);
    }
    // Turns the numeric id whose lookup returned null into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
