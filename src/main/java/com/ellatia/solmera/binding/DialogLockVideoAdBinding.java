/*
 * Binds the dialog_lock_video_ad layout, a ConstraintLayout with a close image and two
 * QkTextViews. Inflation goes through the inflate overloads into bind. bind finds the three
 * children in order and either constructs the holder or throws, naming the first id that is
 * absent.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;

public final class DialogLockVideoAdBinding implements ViewBinding {
  /**
   * The same object is returned from getRoot and getRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.close rather than an id matching the field name.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final QkTextView tvBtnText;

  @NonNull
  public final QkTextView tvLockTitle;

  private DialogLockVideoAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull QkTextView tvBtnText,
      @NonNull QkTextView tvLockTitle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvBtnText = tvBtnText;
    this.tvLockTitle = tvLockTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * No parent is supplied, so layout params from the XML root are not applied.
   */
  @NonNull
  public static DialogLockVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate yields the dialog root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_lock_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockVideoAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // If close exists but tv_btn_text does not, id holds R.id.tv_btn_text at the break, and that
    // name is reported.
    missingId: {
      id = R.id.close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_btn_text;
      QkTextView tvBtnText = rootView.findViewById(id);
      if (tvBtnText == null) {
        break missingId;
      }

      id = R.id.tv_lock_title;
      QkTextView tvLockTitle = rootView.findViewById(id);
      if (tvLockTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogLockVideoAdBinding((ConstraintLayout) rootView, imgClose, tvBtnText,
          tvLockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
