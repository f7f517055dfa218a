/*
 * Collects the views of the dialog_choose_video layout: a count label, a ViewPager with its
 * SmartTabLayout, an icon, an info title, and a nested QkConstraintLayout holding two QkTextViews.
 * The inflate overloads build the tree and pass it to bind, which resolves each of the eight
 * children by id. It returns a holder only if all were found, and otherwise throws, naming the
 * first missing id.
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
import androidx.viewpager.widget.ViewPager;

import com.ellatia.baselibrary.baseView.QkConstraintLayout;
import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.baselibrary.smart_tab.SmartTabLayout;
import com.ellatia.solmera.R;

public final class DialogChooseVideoBinding implements ViewBinding {
  /**
   * Outer root of the layout, distinct from the nested rootVideoAddLayout; getRoot and getRootView
   * both return it.
   */
  @NonNull
  private final QkConstraintLayout rootView;

  @NonNull
  public final TextView tvCountStatus;

  /**
   * Bound to R.id.dialog_choose_viewpager.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Bound to R.id.dialog_choose_viewpager_tab, the id beside the pager's.
   */
  @NonNull
  public final SmartTabLayout tabLayout;

  /**
   * Bound to R.id.imageView2, so the field name and the layout id differ.
   */
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView tvInfoTitle;

  /**
   * A container found through R.id.tv_root_video_add despite its tv_ prefix. It is a child of the
   * root, not the root itself.
   */
  @NonNull
  public final QkConstraintLayout rootVideoAddLayout;

  @NonNull
  public final QkTextView tvShowVideoAdBuy;

  @NonNull
  public final QkTextView tvShowVideoAdBuyTitleCon;

  /**
   * Private: instances exist only after bind has confirmed all eight children.
   */
  private DialogChooseVideoBinding(@NonNull QkConstraintLayout rootView,
      @NonNull TextView tvCountStatus, @NonNull ViewPager viewPager,
      @NonNull SmartTabLayout tabLayout, @NonNull ImageView imageIcon,
      @NonNull TextView tvInfoTitle, @NonNull QkConstraintLayout rootVideoAddLayout,
      @NonNull QkTextView tvShowVideoAdBuy, @NonNull QkTextView tvShowVideoAdBuyTitleCon) {
    this.rootView = rootView;
    this.tvCountStatus = tvCountStatus;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.imageIcon = imageIcon;
    this.tvInfoTitle = tvInfoTitle;
    this.rootVideoAddLayout = rootVideoAddLayout;
    this.tvShowVideoAdBuy = tvShowVideoAdBuy;
    this.tvShowVideoAdBuyTitleCon = tvShowVideoAdBuyTitleCon;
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
   * Parentless inflation, so layout_* attributes on the XML root stay unresolved.
   */
  @NonNull
  public static DialogChooseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the dialog root. It is attached
    // manually afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Suppose every lookup through tv_info_title succeeds but tv_root_video_add is missing. id is
    // then R.id.tv_root_video_add and the exception names it.
    missingId: {
      id = R.id.dialog_choose_tv_count_status;
      TextView tvCountStatus = rootView.findViewById(id);
      if (tvCountStatus == null) {
        break missingId;
      }

      id = R.id.dialog_choose_viewpager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.dialog_choose_viewpager_tab;
      SmartTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = rootView.findViewById(id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_root_video_add;
      QkConstraintLayout rootVideoAddLayout = rootView.findViewById(id);
      if (rootVideoAddLayout == null) {
        break missingId;
      }

      id = R.id.tv_show_video_ad_buy;
      QkTextView tvShowVideoAdBuy = rootView.findViewById(id);
      if (tvShowVideoAdBuy == null) {
        break missingId;
      }

      id = R.id.tv_show_video_ad_buy_title_con;
      QkTextView tvShowVideoAdBuyTitleCon = rootView.findViewById(id);
      if (tvShowVideoAdBuyTitleCon == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a QkConstraintLayout.
      return new DialogChooseVideoBinding((QkConstraintLayout) rootView, tvCountStatus, viewPager,
          tabLayout, imageIcon, tvInfoTitle, rootVideoAddLayout, tvShowVideoAdBuy,
          tvShowVideoAdBuyTitleCon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
