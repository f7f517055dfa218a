/*
 * Bottom sheet that lists a series' episodes in tabs of pageSize episodes each, with one
 * EpisodePageFragment per tab inside a ViewPager. The title, update text and tabs come from
 * EpisodeUnlockManager's video info when the view is created. refreshData re-reads that info and
 * reloads every child page that has a live view. The sheet is held at a fixed 640 dp height and
 * snaps back to expanded when a drag starts. The confirm button hands over to the manager's series
 * dialog and then closes the sheet.
 */
package com.ellatia.solmera.page.videolist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ellatia.baselibrary.smart_tab.PagerItem;
import com.ellatia.baselibrary.smart_tab.PagerItemAdapter;
import com.ellatia.baselibrary.smart_tab.PagerItems;
import com.ellatia.baselibrary.util.DisplayUtils;
import com.ellatia.solmera.R;
import com.ellatia.solmera.binding.DialogChooseVideoBinding;
import com.ellatia.solmera.bean.VideoInfoBean;
import com.ellatia.solmera.page.videolist.EpisodeUnlockManager;

import java.util.List;

public class EpisodeListDialog extends BottomSheetDialogFragment {

    /**
     * Null until onCreateView runs; refreshData checks it before touching any view.
     */
    private DialogChooseVideoBinding binding;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

            // The behavior is set up on show, once the dialog has created its content, including
            // the bottom-sheet container.
            bottomSheetDialog.setOnShowListener(di -> setupBehavior(bottomSheetDialog, di));
        }

        return dialog;
    }

    /**
     * 设置 behavior 属性
     */
    private void setupBehavior(BottomSheetDialog bottomSheetDialog, DialogInterface di) {
        // design_bottom_sheet is the Material library's own container for the sheet content, and
        // BottomSheetBehavior is attached to it.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        //固定高度 640dp
        int sheetHeight = DisplayUtils.dpToPx(640.0F);
        // The peek height equals the full sheet height, so the sheet opens already at its full 640
        // dp.
        behavior.setPeekHeight(sheetHeight);
        // Material 1.4 has no setMaxHeight: the sheet's own height holds it at 640 dp.
        bottomSheet.getLayoutParams().height = sheetHeight;

        // 监听BottomSheet的滑动
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag immediately sets the state back to expanded, so swiping does not move
                // the sheet to a lower state.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // 拖动时保持展开状态
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogChooseVideoBinding.inflate(inflater);
        // initView writes into binding, so it must run after the inflate above.
        initView(getContext());

        return binding.getRootView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because the dialog that uses it is built later, in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }



    private void initView(Context context) {

        VideoInfoBean videoInfoBean = EpisodeUnlockManager.getInstance().getVideoInfo();
        // Without video info the sheet still opens, but with no title, no status text and no tabs.
        if(videoInfoBean == null){
            return;
        }

        //刷新状态
        binding.tvCountStatus.setText(videoInfoBean.getSeries_info().getUpdate_text());
        binding.tvInfoTitle.setText(videoInfoBean.getSeries_info().getTitle());
        binding.rootVideoAddLayout.setVisibility(View.GONE);

        // The update-status text also works as a close button.
        binding.tvCountStatus.setOnClickListener(this::onBackClick);

        //渐变背景
        binding.tvShowVideoAdBuy.getHelper()
                .setGradientOrientation(1)
                .setGradientColors(Color.parseColor("#FFFFF7DD")
                        , Color.parseColor("#FFFECC96")
                        , Color.parseColor("#FFFFDEBA"))
                .apply();

        binding.tvShowVideoAdBuy.setOnClickListener(this::onConfirmClick);


        //初始化选集
        initEpisodeTabs(context);

    }

    private void onBackClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The series dialog is requested before this sheet dismisses itself.
        EpisodeUnlockManager.getInstance().showSeriesDialog();
        dismiss();
    }


    /**
     * Updates the header texts and the episode pages in place. It does nothing when there is no
     * video info or no view yet.
     */
    public void refreshData(){
        if(EpisodeUnlockManager.getInstance().getVideoInfo() == null){
            return;
        }
        // Before the sheet is shown there is nothing to refresh: onCreateView builds it anew.
        if (binding == null || getView() == null) {
            return;
        }
        VideoInfoBean videoInfoBean = EpisodeUnlockManager.getInstance().getVideoInfo();
        binding.tvCountStatus.setText(videoInfoBean.getSeries_info().getUpdate_text());
        binding.tvInfoTitle.setText(videoInfoBean.getSeries_info().getTitle());
        // 刷新各页的解锁状态和当前集
        for (Fragment page : getChildFragmentManager().getFragments()) {
            // Pages the pager has not created yet, or has already destroyed, have no view. They
            // load fresh in onViewCreated anyway.
            if (page instanceof EpisodePageFragment && page.getView() != null) {
                ((EpisodePageFragment) page).loadEpisodes();
            }
        }
    }


    /**
     * Builds one tab per pageSize episodes plus a last tab for the remainder. Each tab's Bundle
     * gives its episode count.
     */
    private void initEpisodeTabs(Context context) {

        // Page size, the one EpisodePageFragment computes its start with.
        int pageSize = EpisodeUnlockManager.getInstance().pageSize;
        // Only reached from initView, after the video info has been checked for null.
        List<VideoInfoBean.EpisodeListBean> episodeList = EpisodeUnlockManager.getInstance().getVideoInfo().getEpisode_list();

        PagerItems pages = new PagerItems(context);

        // Example: 95 episodes with a pageSize of 30 gives 3 full tabs titled 1-30, 31-60 and
        // 61-90, and currentEpisode ends at 91.
        int page = episodeList.size() / pageSize;
        int currentEpisode = 1;
        for (int i = 1; i <= page; i++) {
            String title = currentEpisode + "-" + (i * pageSize);
            currentEpisode += pageSize;
            Bundle bundle = new Bundle();
            // FEED_ID carries the number of episodes on the page, not an id. The page's index is
            // read separately by EpisodePageFragment.
            bundle.putInt("FEED_ID", pageSize);
            pages.add(PagerItem.create(title, EpisodePageFragment.class, bundle));
        }


        int remainder = episodeList.size() % pageSize;
        if (remainder > 0) {
            String title;
            if (remainder == 1) {
                // A single leftover episode gets a one-number title, for example 91. Five
                // leftovers after 90 give 91-95.
                title = "" + currentEpisode;
            } else {
                title = currentEpisode + "-" + (remainder + currentEpisode - 1);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("FEED_ID", remainder);
            pages.add(PagerItem.create(title, EpisodePageFragment.class, bundle));
        }

        // The pages are children of this dialog's fragment manager, which is what lets refreshData
        // find them.
        PagerItemAdapter pagerAdapter = new PagerItemAdapter(getChildFragmentManager(), pages);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager);


    }


    @Override
    public void dismiss() {
        // Closing this way still works after the host's state has been saved. A normal dismiss
        // would throw an IllegalStateException at that point.
        this.dismissAllowingStateLoss();
    }

}
