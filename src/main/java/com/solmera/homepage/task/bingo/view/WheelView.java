/*
 * Builds a picker wheel on a RecyclerView inside this FrameLayout. The constructor reads XML
 * attributes into a WheelAttrs and then calls setupRecycler, which creates a fresh recycler with a
 * looping or linear layout manager (that manager also serves as the AlignScheduler), a snap
 * helper, a decoration and an item adapter. A caller's WheelDataAdapter feeds the item adapter,
 * and a DataSetObserver refreshes the wheel when the data changes. Scroll state changes turn the
 * decoration's selectedPosition into selectedItem and report it to an OnWheelScrollListener.
 * setAttrs rebuilds the whole recycler and restores the previous selection, and does nothing while
 * the wheel is moving.
 */
package com.solmera.homepage.task.bingo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmera.homepage.R;
import com.solmera.homepage.task.bingo.wheel.layoutmanager.VerticalLooperLayoutManager;
import com.solmera.homepage.task.bingo.wheel.layoutmanager.WheelLinearLayoutManager;

import com.solmera.homepage.task.bingo.wheel.AlignScheduler;
import com.solmera.homepage.task.bingo.wheel.OnWheelScrollListener;
import com.solmera.homepage.task.bingo.wheel.WheelAttrs;
import com.solmera.homepage.task.bingo.wheel.WheelDataAdapter;
import com.solmera.homepage.task.bingo.wheel.WheelDecoration;
import com.solmera.homepage.task.bingo.wheel.WheelFormatter;
import com.solmera.homepage.task.bingo.wheel.WheelItemAdapter;
import com.solmera.homepage.task.bingo.wheel.WheelRecyclerView;

/**
 * UI gateway class to manage the state and provider access to the wheel view.
 *
 */

public class WheelView extends FrameLayout {

    /**
     * Caller's data source; null until setAdapter, and getItemCount returns 0 while it is null.
     */
    public WheelDataAdapter dataAdapter;
    /**
     * Recreated by every setupRecycler call, so its dataAdapter has to be assigned again
     * afterwards, as setAttrs does.
     */
    public WheelItemAdapter wheelAdapter;

    public WheelDecoration itemDecoration;

    public WheelRecyclerView recyclerView;

    /**
     * Points at whichever layout manager the last setupRecycler created; only the manager matching
     * attrs.isLoop() is the current one.
     */
    public AlignScheduler scroller;
    public WheelLinearLayoutManager linearLayoutManager;
    public VerticalLooperLayoutManager loopLayoutManager;

    /**
     * Set by smoothScrollTo and by the scroll callback, which updates it only when a scroll
     * listener is set.
     */
    public boolean running;
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * -1 equals RecyclerView.NO_POSITION, meaning no selection yet.
     */
    public int selectedItem = -1;

    public WheelAttrs attrs = new WheelAttrs();

    public WheelDataObserver dataObserver;
    public OnWheelScrollListener scrollListener;

    /**
     * Both a change and an invalidation rebuild the rows through refresh.
     */
    public class WheelDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }

    public WheelAttrs getAttrs() {
        return attrs;
    }

    /**
     * Clamps the decoration's selectedPosition into the data range. In loop mode anything at or
     * past the loop size becomes the last item. In linear mode the adapter count less 2 *
     * halfCount is treated as the data size: with halfCount 3 and 16 rows, position 12 gives 9,
     * and position 16 or more gives 0.
     */
    public int getCurrentItem() {
        if (attrs.isLoop()) {
            int sourceSize = loopLayoutManager.getLoopSize();
            if (itemDecoration.selectedPosition >= sourceSize) {
                return sourceSize - 1;
            } else {
                return itemDecoration.selectedPosition;
            }
        } else {
            int count = linearLayoutManager.getItemCount();
            if (itemDecoration.selectedPosition >= count) {
                return 0;
            } else {
                int wheelCount = count - 2 * attrs.getHalfCount();
                if (itemDecoration.selectedPosition >= wheelCount) {
                    return wheelCount - 1;
                } else {
                    return itemDecoration.selectedPosition;
                }
            }
        }
    }

    public int getItemCount() {
        if(this.dataAdapter != null) {
            return dataAdapter.getCount();
        }

        return 0;
    }

    /**
     * In loop mode the loop size must match the data count before notifying, and this needs
     * wheelAdapter.dataAdapter already assigned, as setAdapter and setAttrs do before calling it.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void refresh() {
        if (attrs.isLoop()) {
            loopLayoutManager.setLoopSize(wheelAdapter.dataAdapter.getCount());
        }
        wheelAdapter.notifyDataSetChanged();
    }

    /**
     * Without an AttributeSet the WheelAttrs defaults are kept; either way setupRecycler runs, so
     * the recycler exists once the constructor returns.
     */
    public final void readAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray custom = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            this.attrs.setCurved(custom.getBoolean(R.styleable.WheelView_curved, true));
            this.attrs.setAlphaGradient(custom.getBoolean(R.styleable.WheelView_alphaGradient, true));
            this.attrs.setArcDegree(custom.getFloat(R.styleable.WheelView_arcDegree, 180.0F));
            this.attrs.setHalfCount(custom.getInt(R.styleable.WheelView_halfCount, 3));
            this.attrs.setItemHeight(custom.getDimensionPixelOffset(R.styleable.WheelView_itemHeight, 100));
            this.attrs.setShowDivider(custom.getBoolean(R.styleable.WheelView_showDivider, false));
            this.attrs.setTextColor(custom.getColor(R.styleable.WheelView_textColor, WheelAttrs.DEFAULT_TEXT_COLOR));
            this.attrs.setSelectedTextColor(custom.getColor(R.styleable.WheelView_selectedTextColor, WheelAttrs.DEFAULT_TEXT_COLOR));
            this.attrs.setTextSize(custom.getDimension(R.styleable.WheelView_textSize, 50.0F));
            this.attrs.setSelectedTextSize(custom.getDimension(R.styleable.WheelView_selectedTextSize, 50.0F));
            this.attrs.setBold(custom.getBoolean(R.styleable.WheelView_bold, false));
            this.attrs.setLoop(custom.getBoolean(R.styleable.WheelView_loop, false));
            this.attrs.setDividerStyle(custom.getInt(R.styleable.WheelView_dividerStyle, 1));
            this.attrs.setDividerWidth(custom.getDimensionPixelOffset(R.styleable.WheelView_dividerWidth, 100));
            this.attrs.setDividerColor(custom.getColor(R.styleable.WheelView_dividerColor, WheelAttrs.DEFAULT_DIVIDER_COLOR));
            this.attrs.setSelectedBackgroundColor(custom.getColor(R.styleable.WheelView_selectedBackgroundColor, WheelAttrs.DEFAULT_SELECTED_BACKGROUND_COLOR));
            this.attrs.setDividerHeight(custom.getDimensionPixelOffset(R.styleable.WheelView_dividerHeight, 1));
            this.attrs.setDividerPadding(custom.getDimensionPixelOffset(R.styleable.WheelView_dividerPadding, 0));
            custom.recycle();
        }

        setupRecycler(context);
    }

    /**
     * removeAllViews drops the previous recycler, so its adapter, decoration and scroll listener
     * are all replaced with new ones.
     */
    public final void setupRecycler(Context context) {
        removeAllViews();

        recyclerView = new WheelRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);

        if (attrs.isLoop()) {
            loopLayoutManager = new VerticalLooperLayoutManager(recyclerView, attrs.getItemHeight());
            scroller = loopLayoutManager;
            recyclerView.setLayoutManager(loopLayoutManager);
        } else {
            linearLayoutManager = new WheelLinearLayoutManager(context);
            scroller = linearLayoutManager;
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        // Visible rows plus extra space above and below the wheel
        int heightInList = (int) (attrs.getItemHeight() * (1 + 2 * attrs.getHalfCount()) + 2.0 * (attrs.getPaddingRatio() * attrs.getItemHeight()));
        new LinearSnapHelper().attachToRecyclerView(recyclerView);

        // The height is fixed rather than wrapping content, for example 100 px rows, halfCount 3
        // and a padding ratio of 0.5 give 700 + 100 = 800 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInList);
        addView(recyclerView, params);


        wheelAdapter = new WheelItemAdapter(attrs);
        itemDecoration = new WheelDecoration(getResources(), wheelAdapter, attrs);
        recyclerView.addItemDecoration(itemDecoration);

        // scrollState is stored first so setAttrs can refuse changes mid-scroll; onItemSelected
        // fires only once the state is idle and the decoration has a position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrollState = newState;

                if (itemDecoration == null) {
                    return;
                }

                selectedItem = getCurrentItem();

                if (scrollListener == null) {
                    return;
                }
                running = newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING;
                scrollListener.onRunningChanged(running);

                if (itemDecoration.selectedPosition == RecyclerView.NO_POSITION || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                scrollListener.onItemSelected(WheelView.this, selectedItem);
            }
        });

        // The adapter is attached last, after the decoration and scroll listener are in place.
        recyclerView.setAdapter(wheelAdapter);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * selectedItem becomes the target at once, before the scroll finishes, and running stays true
     * until the next state change updates it.
     */
    public void smoothScrollTo(int item, int speed) {
        scroller.scheduleSmoothAlign(item, speed);
        selectedItem = item;
        running = true;
    }

    public void reapplyAttrs() {
        setAttrs(attrs);
    }

    /**
     * Detaching the old observer stops the previous data source from refreshing this wheel; a null
     * adapter only detaches and leaves the item adapter's source as it was.
     */
    public void setAdapter(WheelDataAdapter adapter) {

        if(this.dataAdapter != null) {
            this.dataAdapter.setDataSetObserver(null);
        }

        this.dataAdapter = adapter;
        if (this.dataAdapter != null) {
            if(dataObserver == null) {
                dataObserver = new WheelDataObserver();
            }

            this.dataAdapter.setDataSetObserver(dataObserver);

            selectedItem = RecyclerView.NO_POSITION;
            wheelAdapter.dataAdapter = adapter;
            refresh();
        }
    }

    /**
     * Even the same WheelAttrs object rebuilds the recycler, which is how reapplyAttrs and
     * setFormatter take effect; the saved selection is restored only if it lies in 0..count-1.
     */
    public void setAttrs(WheelAttrs attrs) {
        //Attributes can't be changed while the wheel is scrolling
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        int selected = selectedItem;
        if (attrs != null) {
            this.attrs = attrs;
            setupRecycler(getContext());
            if (dataAdapter != null) {
                wheelAdapter.dataAdapter = dataAdapter;
                refresh();

                if(dataAdapter.getCount() <= 0) {
                    return;
                }

                if (selected > RecyclerView.NO_POSITION && selected < dataAdapter.getCount()) {
                    setCurrentItem(selected);
                }
            }
        }
    }

    /**
     * Aligns with an offset of itemHeight * paddingRatio, e.g. 100 px rows and a ratio of 0.5 give
     * 50 px.
     */
    public void setCurrentItem(int item) {
        scroller.scheduleAlign(item, (int) (attrs.getItemHeight() * attrs.getPaddingRatio()));
        selectedItem = item;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (recyclerView != null) {
            recyclerView.setCanScroll(enabled);
        }
    }

    /**
     * The formatter is stored in attrs even when reapplyAttrs is skipped because the wheel is
     * scrolling, so it shows at the next rebuild.
     */
    public void setFormatter(WheelFormatter formatter) {
        if (attrs != null) {
            attrs.setFormatter(formatter);
            reapplyAttrs();
        }
    }

    public void setOnWheelScrollListener(OnWheelScrollListener listener) {
        this.scrollListener = listener;
    }

    private WheelRecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * The next scroll state change overwrites this when a scroll listener is set.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
