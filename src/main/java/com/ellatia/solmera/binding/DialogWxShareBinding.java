/*
 * Holds the views of the dialog_wx_share layout: two share images, a message, a cancel QkTextView,
 * and a divider under a ConstraintLayout root. The inflate overloads build the tree and pass it to
 * bind, which resolves all five children before building the holder. It throws, naming the first
 * id that is not found. Here the root is reachable only through getRoot.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;

public final class DialogWxShareBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgShareWxSession;

  @NonNull
  public final ImageView imgShareWxTimeline;

  /**
   * Bound to R.id.textView.
   */
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final QkTextView tvBtnCancel;

  /**
   * Bound to R.id.view and typed only as View.
   */
  @NonNull
  public final View viewDivider;

  private DialogWxShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgShareWxSession, @NonNull ImageView imgShareWxTimeline,
      @NonNull TextView tvMessage, @NonNull QkTextView tvBtnCancel, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imgShareWxSession = imgShareWxSession;
    this.imgShareWxTimeline = imgShareWxTimeline;
    this.tvMessage = tvMessage;
    this.tvBtnCancel = tvBtnCancel;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML are not applied.
   */
  @NonNull
  public static DialogWxShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the dialog root because attachToRoot is false. Attaching happens next only
    // on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wx_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // With both share images found but textView missing, id holds R.id.textView when the block
    // exits, and tv_btn_cancel and view are not searched.
    missingId: {
      id = R.id.img_share_wx_session;
      ImageView imgShareWxSession = rootView.findViewById(id);
      if (imgShareWxSession == null) {
        break missingId;
      }

      id = R.id.img_share_wx_timeline;
      ImageView imgShareWxTimeline = rootView.findViewById(id);
      if (imgShareWxTimeline == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      QkTextView tvBtnCancel = rootView.findViewById(id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.view;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogWxShareBinding((ConstraintLayout) rootView, imgShareWxSession,
          imgShareWxTimeline, tvMessage, tvBtnCancel, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
