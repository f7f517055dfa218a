/*
 * Wraps the views of the dialog_argeement layout, a RelativeLayout holding two QkTextView buttons
 * and two TextViews. The inflate overloads create the tree and pass it to bind, which looks up the
 * four children in a fixed order and either builds the holder or throws for the first id that is
 * absent.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;

public final class DialogArgeementBinding implements ViewBinding {
  /**
   * The same instance is returned by getRoot and by getRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QkTextView btnCancel;

  @NonNull
  public final QkTextView btnOk;

  @NonNull
  public final TextView textBase;

  @NonNull
  public final TextView textTitle;

  private DialogArgeementBinding(@NonNull RelativeLayout rootView, @NonNull QkTextView btnCancel,
      @NonNull QkTextView btnOk, @NonNull TextView textBase, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.textBase = textBase;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Inflating without a parent leaves the root's layout_* attributes unresolved until it is added
   * somewhere.
   */
  @NonNull
  public static DialogArgeementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArgeementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the return value as the inflated root,
    // not parent. Calling this with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_argeement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArgeementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // If btn_cancel and btn_ok are present but text_base is missing, id equals R.id.text_base when
    // the block exits, and that name goes into the message.
    missingId: {
      id = R.id.btn_cancel;
      QkTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      QkTextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.text_base;
      TextView textBase = rootView.findViewById(id);
      if (textBase == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new DialogArgeementBinding((RelativeLayout) rootView, btnCancel, btnOk, textBase,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
