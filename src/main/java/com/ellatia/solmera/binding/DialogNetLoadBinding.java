/*
 * Exposes the two children of the dialog_net_load layout, a background image and a text view
 * inside a QkConstraintLayout. Both inflate overloads end in bind, which returns the holder only
 * when both ids resolve. Otherwise it throws, naming whichever of the two was not found first.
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
import com.ellatia.solmera.R;

public final class DialogNetLoadBinding implements ViewBinding {
  /**
   * Returned as-is by both getRoot and getRootView.
   */
  @NonNull
  private final QkConstraintLayout rootView;

  /**
   * Bound to R.id.dialognn_img_bg.
   */
  @NonNull
  public final ImageView imgBg;

  /**
   * Bound to R.id.dialognn_text_content.
   */
  @NonNull
  public final TextView tvContent;

  private DialogNetLoadBinding(@NonNull QkConstraintLayout rootView, @NonNull ImageView imgBg,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.tvContent = tvContent;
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

  @NonNull
  public static DialogNetLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent; attaching is done afterwards only when
    // requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_net_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetLoadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // With the image present and the text view absent, id is R.id.dialognn_text_content when the
    // block exits.
    missingId: {
      id = R.id.dialognn_img_bg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.dialognn_text_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // A root of any type other than QkConstraintLayout throws at this cast.
      return new DialogNetLoadBinding((QkConstraintLayout) rootView, imgBg, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
