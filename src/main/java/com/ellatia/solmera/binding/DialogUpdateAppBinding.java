/*
 * Binds the dialog_update_app layout, whose QkConstraintLayout root holds two images, a QkTextView
 * background, a subtitle, an update button, and tip and version labels. Each inflate overload
 * produces the tree and forwards it to bind. bind resolves the seven children in order and either
 * constructs the holder or throws for the first absent id, so no field of a returned holder is
 * null.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.baselibrary.baseView.QkConstraintLayout;
import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  /**
   * Both getRoot and getRootView return this reference.
   */
  @NonNull
  private final QkConstraintLayout rootView;

  /**
   * Bound to R.id.imageView3, not an id named after the field.
   */
  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgClose;

  /**
   * Found through R.id.parent_bg, and typed as QkTextView rather than as a layout.
   */
  @NonNull
  public final QkTextView parentBg;

  /**
   * Bound to R.id.textView2.
   */
  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final QkTextView tvBtnUpdate;

  @NonNull
  public final TextView tvUpTips;

  @NonNull
  public final TextView tvUpVersion;

  /**
   * Reachable only from bind, after all seven lookups have passed.
   */
  private DialogUpdateAppBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull ImageView imgClose, @NonNull QkTextView parentBg,
      @NonNull TextView tvSubtitle, @NonNull QkTextView tvBtnUpdate, @NonNull TextView tvUpTips,
      @NonNull TextView tvUpVersion) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgClose = imgClose;
    this.parentBg = parentBg;
    this.tvSubtitle = tvSubtitle;
    this.tvBtnUpdate = tvBtnUpdate;
    this.tvUpTips = tvUpTips;
    this.tvUpVersion = tvUpVersion;
  }

  @Override
  @NonNull
  public QkConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public QkConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Without a parent, the XML root's layout_* attributes have nothing to resolve against.
   */
  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the dialog root. The later addView requires parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // If imageView3, img_close and parent_bg resolve but textView2 does not, id equals
    // R.id.textView2 at the break, and the message names it.
    missingId: {
      id = R.id.imageView3;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.parent_bg;
      QkTextView parentBg = rootView.findViewById(id);
      if (parentBg == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_update;
      QkTextView tvBtnUpdate = rootView.findViewById(id);
      if (tvBtnUpdate == null) {
        break missingId;
      }

      id = R.id.tv_up_tips;
      TextView tvUpTips = rootView.findViewById(id);
      if (tvUpTips == null) {
        break missingId;
      }

      id = R.id.tv_up_version;
      TextView tvUpVersion = rootView.findViewById(id);
      if (tvUpVersion == null) {
        break missingId;
      }

      // The root has to be a QkConstraintLayout, or this cast throws.
      return new DialogUpdateAppBinding((QkConstraintLayout) rootView, imgIcon, imgClose, parentBg,
          tvSubtitle, tvBtnUpdate, tvUpTips, tvUpVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
