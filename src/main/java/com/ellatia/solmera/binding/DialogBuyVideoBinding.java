/*
 * Gives typed access to the twelve child views of the dialog_buy_video layout under a
 * QkConstraintLayout root. The inflate overloads create the tree and pass it to bind, and callers
 * may also call bind on an existing tree. bind checks the children one by one in declaration order
 * and builds the holder only after all of them were found. If any is absent, it throws a
 * NullPointerException that names the first missing resource, so a returned instance never holds a
 * null field.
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
import com.ellatia.baselibrary.baseView.QkLinearLayout;
import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;

public final class DialogBuyVideoBinding implements ViewBinding {
  /**
   * This root is returned unchanged by both getRoot and getRootView.
   */
  @NonNull
  private final QkConstraintLayout rootView;

  /**
   * Bound to R.id.buy_title, so the field name does not match the layout id.
   */
  @NonNull
  public final TextView textBuyTitle;

  @NonNull
  public final QkTextView favorablePriceText;

  @NonNull
  public final ImageView imgCover;

  /**
   * Bound to R.id.textView5; renaming that id in the layout means changing bind as well.
   */
  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCoverTitle;

  @NonNull
  public final QkTextView tvCoverTitleTime;

  /**
   * A QkLinearLayout container, not a text view, even though its name starts with tv.
   */
  @NonNull
  public final QkLinearLayout tvCoverTitleTimeLinear;

  @NonNull
  public final QkTextView tvShowVideoAdBuy;

  @NonNull
  public final QkTextView tvTimeF;

  @NonNull
  public final QkTextView tvTimeH;

  @NonNull
  public final QkTextView tvTimeM;

  /**
   * Private, so the only path to an instance runs through bind's null checks.
   */
  private DialogBuyVideoBinding(@NonNull QkConstraintLayout rootView,
      @NonNull TextView textBuyTitle, @NonNull QkTextView favorablePriceText,
      @NonNull ImageView imgCover, @NonNull TextView textSubtitle, @NonNull TextView tvAmount,
      @NonNull TextView tvCoverTitle, @NonNull QkTextView tvCoverTitleTime,
      @NonNull QkLinearLayout tvCoverTitleTimeLinear, @NonNull QkTextView tvShowVideoAdBuy,
      @NonNull QkTextView tvTimeF, @NonNull QkTextView tvTimeH, @NonNull QkTextView tvTimeM) {
    this.rootView = rootView;
    this.textBuyTitle = textBuyTitle;
    this.favorablePriceText = favorablePriceText;
    this.imgCover = imgCover;
    this.textSubtitle = textSubtitle;
    this.tvAmount = tvAmount;
    this.tvCoverTitle = tvCoverTitle;
    this.tvCoverTitleTime = tvCoverTitleTime;
    this.tvCoverTitleTimeLinear = tvCoverTitleTimeLinear;
    this.tvShowVideoAdBuy = tvShowVideoAdBuy;
    this.tvTimeF = tvTimeF;
    this.tvTimeH = tvTimeH;
    this.tvTimeM = tvTimeM;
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
   * With no parent, the root's layout_* attributes have no container to resolve against.
   */
  @NonNull
  public static DialogBuyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog root itself. Attaching is done
    // separately, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_buy_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups stop at the first failure. If the first eleven succeed and tv_time_m is absent, id
    // is R.id.tv_time_m when the block exits, and the message ends in package:id/tv_time_m.
    missingId: {
      id = R.id.buy_title;
      TextView textBuyTitle = rootView.findViewById(id);
      if (textBuyTitle == null) {
        break missingId;
      }

      id = R.id.favorable_price_text;
      QkTextView favorablePriceText = rootView.findViewById(id);
      if (favorablePriceText == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_cover_title;
      TextView tvCoverTitle = rootView.findViewById(id);
      if (tvCoverTitle == null) {
        break missingId;
      }

      id = R.id.tv_cover_title_time;
      QkTextView tvCoverTitleTime = rootView.findViewById(id);
      if (tvCoverTitleTime == null) {
        break missingId;
      }

      id = R.id.tv_cover_title_time_linear;
      QkLinearLayout tvCoverTitleTimeLinear = rootView.findViewById(id);
      if (tvCoverTitleTimeLinear == null) {
        break missingId;
      }

      id = R.id.tv_show_video_ad_buy;
      QkTextView tvShowVideoAdBuy = rootView.findViewById(id);
      if (tvShowVideoAdBuy == null) {
        break missingId;
      }

      id = R.id.tv_time_f;
      QkTextView tvTimeF = rootView.findViewById(id);
      if (tvTimeF == null) {
        break missingId;
      }

      id = R.id.tv_time_h;
      QkTextView tvTimeH = rootView.findViewById(id);
      if (tvTimeH == null) {
        break missingId;
      }

      id = R.id.tv_time_m;
      QkTextView tvTimeM = rootView.findViewById(id);
      if (tvTimeM == null) {
        break missingId;
      }

      // The cast assumes a QkConstraintLayout root and throws ClassCastException for any other
      // view type.
      return new DialogBuyVideoBinding((QkConstraintLayout) rootView, textBuyTitle,
          favorablePriceText, imgCover, textSubtitle, tvAmount, tvCoverTitle, tvCoverTitleTime,
          tvCoverTitleTimeLinear, tvShowVideoAdBuy, tvTimeF, tvTimeH, tvTimeM);
    }
    // The resource name, rather than the raw integer, is what appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
