/*
 * Hosts two pages for one series, a player page and a series home page, and builds both from the
 * launch extras. onCreate builds the pager, reports a view event from those extras and keeps the
 * first page as playFragment. That fragment's controller then receives back presses and new
 * intents. pageObserver moves the pager to an index it receives, and the back key returns to the
 * first page before the activity handles it.
 */
package com.solmera.homepage.plus.videoplay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.smart_tab.FragmentPagerItems;

import d.n.a.a;
import app.home.core.databinding.VideoDetailTabBinding;
import app.home.core.drama.detail.PlayFragment;
import app.home.core.drama.detail.SeriesFragment;
import app.base.core.stats.StatsTracker;
import app.base.core.pager.DetailPagerAdapter;
import app.base.core.pager.PagerItemCreator;
import app.base.core.utils.StatusBarUtils;

import java.util.HashMap;

@Route(path = "/home/video_detail_tab")
public class VideoDetailTabActivity extends AppCompatActivity {
    public VideoDetailTabBinding binding;
    public DetailPagerAdapter pagerAdapter;
    public PlayFragment playFragment;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this, true);
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = VideoDetailTabBinding.inflate(getLayoutInflater());
        // initPager runs before setContentView, which is fine because it only needs the binding
        // created by inflate.
        initPager();
        setContentView(binding.getRoot());
        a.c("VideoDetailTabActivity_key", Integer.class).b(this, pageObserver);
    }

    public final void initPager() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Both pages get the same extras bundle, and this first page is the one playFragment
        // refers to.
        pages.add(PagerItemCreator.create("剧情播放", PlayFragment.class, getIntent().getExtras()));
        pages.add(PagerItemCreator.create("剧情主页", SeriesFragment.class, getIntent().getExtras()));

        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), pages);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        reportEpisodeView();
        // Index 0 is the first page added above, so the cast to PlayFragment matches.
        playFragment = (PlayFragment) pagerAdapter.getItem(0);
    }

    public final void reportEpisodeView() {
        Bundle bundle = getIntent().getExtras();
        HashMap<String, String> params = new HashMap<>();
        // Missing keys are reported as "-1". The values are read as strings, so an extra stored
        // under another type also reports "-1".
        params.put("series_id", bundle.getString("series_id", "-1"));
        params.put("play_num", bundle.getString("play_no", "-1"));
        params.put("pos", bundle.getString("pos", "-1"));
        StatsTracker.reportEvent("303", params);
    }

    // Switches the pager to the page index posted under "VideoDetailTabActivity_key"
    public Observer<Integer> pageObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            binding.viewPager.setCurrentItem(integer);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled here. From the second page it returns
        // to page 0 and consumes the event, so onBackPressed does not run. On page 0 it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.viewPager.getCurrentItem() != 0) {
                binding.viewPager.setCurrentItem(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Reported on every back press, even when the controller consumes it.
        StatsTracker.report("300", null);
        // If the controller is null or declines the press, the default back handling closes the
        // activity.
        if (playFragment.controller != null && playFragment.controller.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no controller yet, the new extras are dropped.
        if (playFragment.controller != null) {
            playFragment.controller.updateParams(intent.getExtras());
            playFragment.controller.load();
        }
    }
}
