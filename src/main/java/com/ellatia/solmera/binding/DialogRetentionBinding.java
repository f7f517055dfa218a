/*
 * Binds the dialog_retention layout: a background image, a title, content text, and two QkTextView
 * buttons under a QkConstraintLayout. The inflate overloads create the tree and hand it to bind,
 * which confirms all five children before constructing the holder. On the first missing id it
 * throws, naming that resource.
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

public final class DialogRetentionBinding implements ViewBinding {
  /**
   * getRoot and getRootView share this field.
   */
  @NonNull
  private final QkConstraintLayout rootView;

  /**
   * Bound to R.id.image_bg.
   */
  @NonNull
  public final ImageView imgBg;

  /**
   * A QkTextView bound to R.id.text_content, unlike tvTitle, which is a plain TextView.
   */
  @NonNull
  public final QkTextView tvContent;

  /**
   * Bound to R.id.text_title.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final QkTextView tvBtnExit;

  @NonNull
  public final QkTextView tvBtnUnlock;

  private DialogRetentionBinding(@NonNull QkConstraintLayout rootView,
      @NonNull ImageView imgBg, @NonNull QkTextView tvContent, @NonNull TextView tvTitle,
      @NonNull QkTextView tvBtnExit, @NonNull QkTextView tvBtnUnlock) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvBtnExit = tvBtnExit;
    this.tvBtnUnlock = tvBtnUnlock;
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
   * The root is created with no parent, so its layout_* attributes are not resolved here.
   */
  @NonNull
  public static DialogRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the dialog root. The manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_retention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetentionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Worked case: image_bg, text_content and text_title resolve but tv_btn_exit does not, so id
    // is R.id.tv_btn_exit and tv_btn_unlock is never looked up.
    missingId: {
      id = R.id.image_bg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.text_content;
      QkTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_exit;
      QkTextView tvBtnExit = rootView.findViewById(id);
      if (tvBtnExit == null) {
        break missingId;
      }

      id = R.id.tv_btn_unlock;
      QkTextView tvBtnUnlock = rootView.findViewById(id);
      if (tvBtnUnlock == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a QkConstraintLayout.
      return new DialogRetentionBinding((QkConstraintLayout) rootView, imgBg, tvContent, tvTitle,
          tvBtnExit, tvBtnUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
