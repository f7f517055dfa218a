/*
 * Looks up the About page's views once and keeps them as typed fields, so callers reach them
 * without repeated findViewById calls. inflate builds activity_about and hands its root to bind.
 * bind finds the six required views in a fixed order and either returns the holder or throws. The
 * layout root must be a ConstraintLayout, because bind casts it.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ellatia.solmera.R;

/**
 * Typed handles for R.layout.activity_about, the About page.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View privacyAgreementButton;

  @NonNull
  public final View userServiceButton;

  @NonNull
  public final View thirdSdkButton;

  @NonNull
  public final View backButton;

  @NonNull
  public final View eggsText;

  @NonNull
  public final TextView sysVersionText;

  /**
   * The constructor is private, so an instance comes only from bind, after every view was found.
   */
  private AboutBinding(@NonNull ConstraintLayout rootView, @NonNull View privacyAgreementButton,
      @NonNull View userServiceButton, @NonNull View thirdSdkButton, @NonNull View backButton,
      @NonNull View eggsText, @NonNull TextView sysVersionText) {
    this.rootView = rootView;
    this.privacyAgreementButton = privacyAgreementButton;
    this.userServiceButton = userServiceButton;
    this.thirdSdkButton = thirdSdkButton;
    this.backButton = backButton;
    this.eggsText = eggsText;
    this.sysVersionText = sysVersionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot; both give the ConstraintLayout root.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be made for it; attaching is left
    // to the next step. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.privacy_agreement_button;
      View privacyAgreementButton = rootView.findViewById(id);
      if (privacyAgreementButton == null) {
        break missingId;
      }

      id = R.id.user_service_button;
      View userServiceButton = rootView.findViewById(id);
      if (userServiceButton == null) {
        break missingId;
      }

      id = R.id.third_sdk_button;
      View thirdSdkButton = rootView.findViewById(id);
      if (thirdSdkButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.eggs_text;
      View eggsText = rootView.findViewById(id);
      if (eggsText == null) {
        break missingId;
      }

      id = R.id.sys_version_text;
      // The generic findViewById casts to TextView here. A view of another type under this id
      // throws ClassCastException instead of the missing-view error.
      TextView sysVersionText = rootView.findViewById(id);
      if (sysVersionText == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded.
      return new AboutBinding((ConstraintLayout) rootView, privacyAgreementButton,
          userServiceButton, thirdSdkButton, backButton, eggsText, sysVersionText);
    }
    // getResourceName gives the full name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
