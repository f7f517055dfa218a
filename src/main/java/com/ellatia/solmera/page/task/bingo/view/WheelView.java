/*
 * Hosts a RecyclerView-based picker wheel. It reads styled attributes into WheelAttrs, then builds
 * the recycler with a looping layout manager in cyclic mode or a linear one otherwise. The
 * recycler also gets a snap helper, a decoration whose selectedPosition marks the chosen row, and
 * an adapter wrapping the caller's WheelAdapter. setAdapter connects the data and registers an
 * observer that calls refresh on every data change. setAttrs rebuilds the whole recycler and
 * restores the current index. Scroll state changes update currentIndex and running and notify the
 * listener, which gets onItemSelected when scrolling comes to rest.
 */
package com.ellatia.solmera.page.task.bingo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.solmera.R;
import com.ellatia.solmera.page.task.bingo.wheel.layoutmanager.VerticalLooperLayoutManager;
import com.ellatia.solmera.page.task.bingo.wheel.layoutmanager.WheelLinearLayoutManager;

import core.common.app.page.task.wheel.base.adapter.WheelAdapter;
import core.common.app.page.task.wheel.base.adapter.WheelRecyclerAdapter;
import core.common.app.page.task.wheel.base.listener.OnWheelScrollListener;
import core.common.app.page.task.wheel.base.listener.WheelFormatter;
import core.common.app.page.task.wheel.base.scroller.WheelScroller;
import core.common.app.page.task.wheel.widget.WheelAttrs;
import core.common.app.page.task.wheel.widget.WheelDecoration;
import core.common.app.page.task.wheel.widget.WheelRecyclerView;

/**
 * 自定义滚轮View
 */
public class WheelView extends FrameLayout {

    /**
     * The recycler is built from this object, so later changes take effect only after applyAttrs
     * or setAttrs rebuilds it.
     */
    public WheelAttrs attrs = new WheelAttrs();

    public WheelRecyclerView recyclerView;
    /**
     * Each build creates only the manager for the current mode. getCurrentItem and refresh read
     * the one that matches isCyclic.
     */
    public WheelLinearLayoutManager linearLayoutManager;
    public VerticalLooperLayoutManager loopLayoutManager;
    /**
     * Points at whichever layout manager is active, so scrolling calls work in both modes.
     */
    public WheelScroller scroller;
    public WheelDecoration decoration;

    public WheelRecyclerAdapter adapter;
    public WheelAdapter wheelAdapter;

    /**
     * Tracked so that setAttrs refuses to rebuild while the wheel is being dragged or is settling.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public OnWheelScrollListener scrollListener;

    /**
     * -1 means no index chosen yet. setAttrs restores it only when it falls within the adapter's
     * count.
     */
    public int currentIndex = -1;
    public boolean running;

    public AdapterDataObserver dataSetObserver;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }


    public WheelAttrs getAttrs() {
        return attrs;
    }



    public int getCurrentItem() {
        // Cyclic mode clamps selectedPosition to the last real item. Linear mode returns 0 when
        // selectedPosition is past the whole count. Otherwise it removes 2*halfVisibleCount from
        // the count before clamping. For example, with half 1 and a linear count of 12,
        // selectedPosition 11 gives 9.
        if (attrs.isCyclic()) {
            int dataCount = loopLayoutManager.getRealItemCount();
            return (decoration.selectedPosition >= dataCount) ? dataCount - 1 : decoration.selectedPosition;
        }

        int dataCount = linearLayoutManager.getItemCount();

        if (decoration.selectedPosition >= dataCount) {
            return 0;
        }

        dataCount -= attrs.getHalfVisibleCount() * 2;
        return (decoration.selectedPosition >= dataCount) ? dataCount - 1 : decoration.selectedPosition;
    }

    public int getItemCount() {
        return (wheelAdapter != null) ? wheelAdapter.getCount() : 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void refresh() {
        // The looping manager needs the real data count before the notify, or its wrap-around
        // would use a stale size.
        if (attrs.isCyclic()) {
            loopLayoutManager.setRealItemCount(adapter.wheelAdapter.getCount());
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Without attributes, the defaults of WheelAttrs stay in place. The recycler is built last, so
     * it sees the values just read.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.D2);

            this.attrs.setCurved(a.getBoolean(4, true));
            this.attrs.setCyclic(a.getBoolean(6, true));
            this.attrs.setCurvedMaxAngle(a.getFloat(5, 180.0F));
            this.attrs.setVisibleItemCount(a.getInt(0, 3));
            this.attrs.setItemWidth(a.getDimensionPixelOffset(15, 100));

            this.attrs.setShowDivider(a.getBoolean(2, false));
            this.attrs.setDividerColor(a.getColor(16, WheelAttrs.DEFAULT_COLOR));
            this.attrs.setDisabledTextColor(a.getColor(7, WheelAttrs.DEFAULT_COLOR));
            this.attrs.setTextSize(a.getDimension(17, 50.0F));
            this.attrs.setDisabledTextSize(a.getDimension(8, 50.0F));
            this.attrs.setShowIndicator(a.getBoolean(3, false));
            this.attrs.setDisabledTextBold(a.getBoolean(1, false));

            this.attrs.setLineSpacingMultiplier(a.getInt(14, 1));
            this.attrs.setIndicatorHeight(a.getDimensionPixelOffset(12, 100));

            this.attrs.setDisabledLineColor(a.getColor(9, WheelAttrs.DEFAULT_DISABLED_LINE_COLOR));
            this.attrs.setEnabledLineColor(a.getColor(10, WheelAttrs.DEFAULT_ENABLED_LINE_COLOR));
            this.attrs.setIndicatorWidth(a.getDimensionPixelOffset(13, 1));
            this.attrs.setIndicatorMargin(a.getDimensionPixelOffset(11, 0));

            a.recycle();
        }

        initRecyclerView(context);
    }

    public final void initRecyclerView(Context context) {
        // Clears the old recycler so a rebuild replaces it instead of stacking a second one.
        removeAllViews();
        recyclerView = new WheelRecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (attrs.isCyclic()) {
            loopLayoutManager = new VerticalLooperLayoutManager(recyclerView, attrs.getItemHeight());
            scroller = loopLayoutManager;
            recyclerView.setLayoutManager(loopLayoutManager);
        } else {
            linearLayoutManager = new WheelLinearLayoutManager(context);
            scroller = linearLayoutManager;
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        // The height is the visible rows plus spacing above and below. For example, with half 1,
        // an item height of 100 and a ratio of 0.5, it is 300 + 100 = 400 px.
        double visibleSize = (attrs.getHalfVisibleCount() * 2 + 1)
                * attrs.getItemHeight();
        double realSize = (double) attrs.getItemHeight() * attrs.getItemSpacingRatio() * 2;
        // Makes flings come to rest with a row snapped into place.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (visibleSize + realSize));
        addView(recyclerView, params);

        adapter = new WheelRecyclerAdapter(attrs);
        // The decoration's selectedPosition is what getCurrentItem reads.
        decoration = new WheelDecoration(getResources(), adapter, attrs);
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Stored before any early return, so setAttrs' guard sees the state even when no
                // decoration or listener is set.
                scrollState = newState;

                if (decoration == null) {
                    return;
                }

                currentIndex = getCurrentItem();

                if (scrollListener == null) {
                    return;
                }

                running = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING;
                scrollListener.onRunningChanged(running);

                // onItemSelected fires only once scrolling is idle and the decoration has a
                // selection.
                if (decoration.selectedPosition == -1) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollListener.onItemSelected(WheelView.this, currentIndex);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * running becomes true at once. The scroll callback clears it only when a scroll listener is
     * set.
     */
    public void scrollToItem(int index, int offset) {
        scroller.smoothScrollToItem(index, offset);
        currentIndex = index;
        running = true;
    }

    public void applyAttrs() {
        setAttrs(attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        // Detaches the observer from the old adapter so its changes stop refreshing this wheel. A
        // null argument only detaches and leaves the recycler adapter's data as before.
        if (wheelAdapter != null) {
            wheelAdapter.setDataSetObserver(null);
        }
        this.wheelAdapter = adapter;
        if (wheelAdapter != null) {
            // add observer
            if (dataSetObserver == null) {
                dataSetObserver = new AdapterDataObserver();
            }
            wheelAdapter.setDataSetObserver(dataSetObserver);

            currentIndex = -1;
            this.adapter.wheelAdapter = adapter;

            refresh();
        }
    }

    public void setAttrs(WheelAttrs attrs) {
        // Ignored while dragging or settling. Otherwise the layout managers, decoration, adapter
        // and scroll listener are all replaced.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (attrs != null) {
            this.attrs = attrs;
            initRecyclerView(getContext());

            if (wheelAdapter != null) {
                this.adapter.wheelAdapter = wheelAdapter;
                refresh();
                if (wheelAdapter.getCount() <= 0) {
                    return;
                }

                if (currentIndex > -1 && currentIndex < wheelAdapter.getCount()) {
                    setCurrentItem(currentIndex);
                }
            }
        }
    }

    public void setCurrentItem(int index) {
        // Jumps without animation, with an offset of itemHeight*spacingRatio; for example, 100*0.5
        // gives 50.
        scroller.scrollToItem(index, (int) ((double) attrs.getItemHeight() * attrs.getItemSpacingRatio()));
        currentIndex = index;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (recyclerView != null) {
            // Passing the flag to the recycler stops user scrolling while the wheel is disabled.
            recyclerView.setCanScroll(enabled);
        }
    }

    /**
     * Goes through applyAttrs, so it rebuilds the recycler and is skipped while the wheel is
     * scrolling.
     */
    public void setFormatter(WheelFormatter formatter) {
        if (attrs != null) {
            attrs.setFormatter(formatter);
            applyAttrs();
        }
    }

    public void setOnWheelScrollListener(OnWheelScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    private WheelRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Both callbacks refresh, so any data change re-syncs the looping count and the adapter.
     */
    public class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    }
}
