// Stand-in for the banner library BannerViewPager 3.x (com.zhpan.bannerview, not on Maven Central):
// a ViewPager2 of pages that turns to the next page every interval while its lifecycle is resumed,
// reports page taps and keeps an IndicatorView on the current page. Style setters the project
// calls are kept; the pages are shown plainly.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private IndicatorView indicatorView;
    private OnPageClickListener pageClickListener;
    private int interval = 3000;
    private boolean autoPlay;
    private boolean running;
    /**
     * Stored but never read, so a page turn runs at ViewPager2's own speed; in the library this
     * sets how long a page turn takes.
     */
    private int scrollDuration;
    /**
     * The indicator style, slide mode and gravity, and the page style, are stored but never
     * applied here, unlike the library, which draws and places the indicator and lays out the
     * pages by them.
     */
    private int indicatorStyle;
    private int indicatorSlideMode;
    private int indicatorGravity;
    private int pageStyle;
    private int sliderGap = -1;
    private int[] sliderColors;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // From the last page this jumps back to page 0, animating across every page
                // between; the library, which loops by default, carries on forward without that
                // jump.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    indicatorView.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int indicatorSlideMode) {
        this.indicatorSlideMode = indicatorSlideMode;
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Turning pages follows the owner: on while resumed, off when paused or destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        applyIndicator();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        this.sliderGap = gap;
        applyIndicator();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.sliderColors = new int[]{normalColor, checkedColor};
        applyIndicator();
        return this;
    }

    /** The indicator may be set before or after its gap and colours. */
    private void applyIndicator() {
        if (indicatorView == null) {
            return;
        }
        if (sliderGap >= 0) {
            indicatorView.setSliderGap(sliderGap);
        }
        if (sliderColors != null) {
            indicatorView.setSliderColor(sliderColors[0], sliderColors[1]);
        }
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        if (adapter != null) {
            adapter.pageClickListener = listener;
        }
        return this;
    }

    /** Puts the adapter on the pager; the pages come with refreshData. */
    public void create() {
        adapter.pageClickListener = pageClickListener;
        viewPager.setAdapter(adapter);
    }

    public void refreshData(List<T> list) {
        adapter.setData(list);
        if (indicatorView != null) {
            indicatorView.setPageSize(adapter.getItemCount());
            indicatorView.onPageSelected(viewPager.getCurrentItem());
        }
        if (running) {
            stopLoop();
            startLoop();
        }
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void startLoop() {
        if (autoPlay && !running) {
            running = true;
            handler.postDelayed(turnPage, interval);
        }
    }

    public void stopLoop() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
