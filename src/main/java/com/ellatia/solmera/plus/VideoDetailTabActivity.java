/*
 * Hosts a two-page ViewPager for one series, with the play page at index 0 and the introduction
 * page at index 1, both built from the launching intent's extras. A LiveEventBus message under
 * VideoDetailTabActivity_key switches pages. The back key first returns to the play page before
 * leaving. A new intent goes to the play page's controller, and building the tabs reports
 * analytics event 303.
 */
package com.ellatia.solmera.plus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.smart_tab.FragmentPagerItems;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ellatia.baselibrary.analytics.Analytics;
import com.ellatia.baselibrary.smart_tab.PagerItem;
import com.ellatia.baselibrary.smart_tab.PagerItemAdapter;
import com.ellatia.baselibrary.util.StatusBarUtils;
import com.ellatia.solmera.binding.VideoDetailTabBinding;

import java.util.HashMap;

@Route(path = "/ellatia/video_detail_tab")
public class VideoDetailTabActivity extends AppCompatActivity {

    public VideoDetailTabBinding binding;
    public PagerItemAdapter pagerAdapter;
    public VideoPlayFragment playFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBarStyle(this, true);
        Window window = this.getWindow();
        // A black navigation bar needs API 21, hence the RequiresApi annotation.
        window.setNavigationBarColor(Color.parseColor("#000000"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = VideoDetailTabBinding.inflate(getLayoutInflater());
        initTabs();
        setContentView(binding.getRoot());
        // With this activity as lifecycle owner, delivery stops once it is destroyed.
        LiveEventBus.get("VideoDetailTabActivity_key", Integer.class).observe(this, tabObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//当点击了返回键
            // Back on the introduction page goes to the play page and consumes the key. Back on
            // the play page falls through to the default handling.
            if (binding.viewPager.getCurrentItem() != 0) {
                binding.viewPager.setCurrentItem(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The controller takes the new extras and reloads, so this activity switches content in
        // place.
        if (playFragment.controller != null) {
            playFragment.controller.updateExtras(intent.getExtras());
            playFragment.controller.refresh();
        }
    }

    public final void initTabs() {
        // The order of adding sets the indices, which the back handling and the tab observer rely
        // on.
        FragmentPagerItems pages = new FragmentPagerItems(this);

        // 第一个页面
        pages.add(PagerItem.create("剧情播放", VideoPlayFragment.class, getIntent().getExtras()));

        // 第二个页面
        pages.add(PagerItem.create("剧情主页", VideoIntroFragment.class, getIntent().getExtras()));

        // 初始化适配器
        pagerAdapter = new PagerItemAdapter(getSupportFragmentManager(), pages);
        // viewpager加载适配器
        binding.viewPager.setAdapter(pagerAdapter);
        // 设置viewpager页面切换监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // All three callbacks are empty, so page changes trigger no extra work here.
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

        reportTabEvent();
        // Index 0 is the play page, added first above.
        playFragment = (VideoPlayFragment) pagerAdapter.getItem(0);
    }

    public final void reportTabEvent() {
        Bundle bundle = getIntent().getExtras();
        HashMap<String, String> map = new HashMap<>();
        // Missing keys are reported as "-1", and the play_no extra is sent under the name
        // play_num.
        map.put("series_id", bundle.getString("series_id", "-1"));
        map.put("play_num", bundle.getString("play_no", "-1"));
        map.put("pos", bundle.getString("pos", "-1"));
        Analytics.trackEvent("303", map);
    }

    public Observer<Integer> tabObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            // The posted value is used directly as the page index: 0 for play, 1 for introduction.
            binding.viewPager.setCurrentItem(integer);
        }
    };

}
