/*
 * Shows a drama's episodes in a one-column pager and, for users who are not VIP, a banner ad that
 * can reload on a timer. onCreate builds the presenter, hands it the launch intent and loads. The
 * presenter then calls showVideoInfo with the adapter, which this activity keeps and drives
 * through its pause, resume and destroy callbacks. A new intent reuses the same presenter and
 * loads again. The presenter may swallow a back press, and every finish can send the user to the
 * theater tab a capped number of times.
 */
package com.solmera.homepage.drama;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.innotech.innotechpush.InnotechPushManager;
import com.ellatia.baselibrary.account.AccountManager;
import com.ellatia.baselibrary.analytics.Analytics;
import com.ellatia.baselibrary.config.SolmeraConfigManager;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.entity.SolmeRaConfigEntity;
import com.ellatia.baselibrary.entity.SolmeRaSplashEntity;
import com.ellatia.baselibrary.router.RouterManger;
import com.ellatia.baselibrary.util.StatusBarUtils;
import com.ellatia.baselibrary.util.ToastUtils;
import com.ellatia.baselibrary.view.tab.TabBarModel;
import com.ellatia.solmera.ad.BiddingModel;
import com.ellatia.solmera.ad.CpcAdLoader;
import com.ellatia.solmera.bean.VideoInfoBean;
import com.ellatia.solmera.page.videolist.EpisodeAdapter;

import app.home.main.databinding.DramaVideoListBinding;
import app.home.main.drama.DramaVideoListPresenter;
import app.home.main.drama.VideoListPresenter;
import app.home.main.drama.VideoListView;
import app.base.common.config.PlayCountConfig;

@Route(path = "/home/video_list")
public class DramaVideoListActivity extends AppCompatActivity implements VideoListView {

    /**
     * Null until the presenter calls showVideoInfo, so the pause, resume and destroy hooks check
     * it before use.
     */
    public EpisodeAdapter videoListAdapter;
    public DramaVideoListBinding binding;
    /**
     * Set only while a banner refresh is scheduled; onPause cancels and clears it, and onResume
     * may start a new one.
     */
    public CountDownTimer countDownTimer;

    /**
     * Key under which DeviceInfoStore keeps how many redirects were already done, so the cap in
     * redirectToTheater counts across calls.
     */
    public String redirectKey = "redirect_theater_nums";
    public VideoListPresenter presenter;

    @Override
    public void showVideoInfo(VideoInfoBean videoInfoBean, EpisodeAdapter videoListAdapter) {
        // Without series info there is nothing to page through, so the pager, adapter and listener
        // are left as they were.
        if (videoInfoBean == null || videoInfoBean.getSeries_info() == null) {
            return;
        }
        this.videoListAdapter = videoListAdapter;
        // A span count of 1 gives one item per row, so each pager page holds a single episode.
        binding.videoList.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
        binding.videoList.setAdapter(this.videoListAdapter);
        this.videoListAdapter.bindToRecyclerView(binding.videoList);
        // Each page change plays that page and recomputes the intercept position from its lock
        // state.
        binding.videoList.setOnPagerChangeListener(position -> {
            this.videoListAdapter.onPageSelected(position);
            updateInterceptPosition(position);
        });

        // A play index above 1 means an earlier position is being resumed, so the user is told
        // which episode. Otherwise a positive last play number kept by the presenter is written
        // into the series info.
        if (videoInfoBean.getSeries_info().getPlayIndex() > 1) {
            ToastUtils.showToast("上次播放至" + videoInfoBean.getSeries_info().getPlay_no() + "集，继续观看");
        } else if (presenter.getLastPlayNo() > 0) {
            videoInfoBean.getSeries_info().setPlay_no(presenter.getLastPlayNo());
        }
        // The pager jumps to the series' play index whichever branch ran above.
        binding.videoList.setOnPagerPosition(videoInfoBean.getSeries_info().getPlayIndex());
    }

    private void updateInterceptPosition(int position) {
        // An item still to unlock (isUnlock) sets the intercept at its own position, so the pager
        // can't be swiped past it. A missing or open item resets it to 0.
        VideoInfoBean.EpisodeListBean itemData = videoListAdapter.getItem(position);
        if (itemData != null && itemData.isUnlock()) {
            binding.videoList.setInterceptPos(position);
        } else {
            binding.videoList.setInterceptPos(0);
        }
    }

    @Override
    public void finish() {
        // The redirect is attempted on every finish, including one that follows a back press, and
        // only after super.finish has run.
        super.finish();
        redirectToTheater();
    }

    /**
     * This only runs when the max count is positive: a max of 3 redirects while the stored count
     * is 0, 1 or 2, three times in all. Exceptions are swallowed so that finishing is never
     * disrupted.
     */
    public final void redirectToTheater() {
        // 退出时按配置的次数跳转到剧场页
        try {
            int num = PlayCountConfig.INSTANCE.getMaxCount();
            if (num > 0) {
                // A missing count reads as 0. If routing throws, the catch skips the increment, so
                // that attempt does not count against the cap.
                int redirectNum = DeviceInfoStore.getIntWithDefault(redirectKey, 0);
                if (redirectNum < num) {
                    //跳转到首页
                    RouterManger.routeJumpToMain(TabBarModel.TAB_THEATER);
                    redirectNum++;
                    DeviceInfoStore.putInt(redirectKey, redirectNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is tracked before the intercept check, so it is sent even when the back press
        // is swallowed.
        Analytics.track("300", null);
        // When the presenter reports that it handled the press, the activity neither finishes nor
        // redirects.
        if (presenter.shouldIntercept()) {
            return;
        }
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBarStyle(this, true);
        // Keeps the display awake while this window is shown, so playback is not cut off by screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DramaVideoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // handleIntent runs before load, here and again in onNewIntent.
        presenter = new DramaVideoListPresenter(this, binding.videoList, videoListAdapter, this);
        presenter.handleIntent(getIntent());
        presenter.load();
        Analytics.init(getApplication());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != videoListAdapter) {
            videoListAdapter.onActivityDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same order as onCreate, but the existing presenter takes the new intent instead of a new
        // one being built.
        presenter.handleIntent(intent);
        this.presenter.load();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoListAdapter) {
            videoListAdapter.onActivityPause();
        }
        // Cancelling stops the pending onFinish, which would otherwise reload the banner while the
        // activity is paused.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != videoListAdapter) {
            videoListAdapter.onActivityResume();
        }
        InnotechPushManager.getInstance().requestOppoNotificationPermission(this);
        refreshBanner();
    }

    public final void refreshBanner() {
        // VIP users get no banner and no refresh timer.
        if (AccountManager.getInstance().isVip()) {
            return;
        }
        SolmeRaConfigEntity config = SolmeraConfigManager.getInstance().getAdSolmeraConfig();
        if (config == null) {
            return;
        }
        SolmeRaSplashEntity videoBanner = config.video_banner_config;
        if (videoBanner == null) {
            return;
        }
        // Only an enable value of exactly 1 shows the banner; any other value returns before the
        // container is cleared, so it keeps its old content.
        if (videoBanner.enable != 1) {
            return;
        }
        // Each show replaces the banner before.
        binding.adContainer.removeAllViews();
        CpcAdLoader.getInstance().loadAdInto(new BiddingModel(3, videoBanner.getGmSlotid()), binding.adContainer, null);
        // Refreshing repeats only for a countdown above 10 seconds: onFinish calls this method
        // again, which loads a new ad and starts a new timer. With count_down 30 the timer runs
        // 30000 ms and the banner reloads every 30 s while resumed. A value of 10 or less loads
        // once.
        if (config.video_banner_config.count_down > 10) {
            countDownTimer = new CountDownTimer(config.video_banner_config.count_down * 1000L, 1000L) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    refreshBanner();
                }
            };
            countDownTimer.start();
        }
    }
}
