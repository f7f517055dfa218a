/*
 * Holds typed references to the views of the activity_setting layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and then hand it to bind, and a
 * caller with an already inflated tree can call bind directly. bind looks up each child by id and
 * returns the holder only when every child was found; otherwise it throws, naming the first id it
 * could not find. Because the constructor is private and only bind calls it, every public field of
 * an instance is non-null.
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

import com.ellatia.baselibrary.baseView.QkLinearLayout;
import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot and getRootView both return this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QkLinearLayout btnRecommend;

  @NonNull
  public final QkLinearLayout btnSysUpdate;

  @NonNull
  public final QkLinearLayout btnSysWriteOff;

  @NonNull
  public final ImageView imgBackFinish;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final QkTextView tvLongOut;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vHeardLine;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkLinearLayout btnRecommend, @NonNull QkLinearLayout btnSysUpdate,
      @NonNull QkLinearLayout btnSysWriteOff, @NonNull ImageView imgBackFinish, @NonNull View line,
      @NonNull View line2, @NonNull QkTextView tvLongOut, @NonNull TextView tvTitle,
      @NonNull View vHeardLine) {
    this.rootView = rootView;
    this.btnRecommend = btnRecommend;
    this.btnSysUpdate = btnSysUpdate;
    this.btnSysWriteOff = btnSysWriteOff;
    this.imgBackFinish = imgBackFinish;
    this.line = line;
    this.line2 = line2;
    this.tvLongOut = tvLongOut;
    this.tvTitle = tvTitle;
    this.vHeardLine = vHeardLine;
  }

  /**
   * Fulfils the ViewBinding contract, so code written against that interface can reach the root
   * view.
   */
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
   * Inflates with no parent, so layout_* attributes on the XML root get no container to resolve
   * against.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's own root rather than
    // parent, while parent still supplies layout params. When attachToParent is true the root is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Worked case: btn_recommend is found but btn_sys_update is not, so id still holds
    // R.id.btn_sys_update at the break, and the message ends in a name of the form
    // package:id/btn_sys_update.
    missingId: {
      id = R.id.btn_recommend;
      QkLinearLayout btnRecommend = rootView.findViewById(id);
      if (btnRecommend == null) {
        break missingId;
      }

      id = R.id.btn_sys_update;
      QkLinearLayout btnSysUpdate = rootView.findViewById(id);
      if (btnSysUpdate == null) {
        break missingId;
      }

      id = R.id.btn_sys_write_off;
      QkLinearLayout btnSysWriteOff = rootView.findViewById(id);
      if (btnSysWriteOff == null) {
        break missingId;
      }

      id = R.id.img_back_finish;
      ImageView imgBackFinish = rootView.findViewById(id);
      if (imgBackFinish == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_long_out;
      QkTextView tvLongOut = rootView.findViewById(id);
      if (tvLongOut == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_heard_line;
      View vHeardLine = rootView.findViewById(id);
      if (vHeardLine == null) {
        break missingId;
      }

      // The cast runs only after all nine children were found, and it throws ClassCastException if
      // the view passed in is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnRecommend, btnSysUpdate,
          btnSysWriteOff, imgBackFinish, line, line2, tvLongOut, tvTitle, vHeardLine);
    }
    // The numeric id is converted to its resource name so that the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
