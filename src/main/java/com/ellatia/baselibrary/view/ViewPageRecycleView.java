/*
 * Vertical RecyclerView that moves one item at a time through a PagerSnapHelper, reports page
 * changes, and can block swiping up past a set page. When a scroll settles, the scroll listener
 * maps the snapped child to its adapter position and calls the listener only if that differs from
 * pagerPosition. When interceptPos is above 0, onInterceptTouchEvent records the down point and
 * onTouchEvent uses it to swallow upward moves from that page onward; 0 turns this off.
 */
package com.ellatia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.baselibrary.Logger;

public class ViewPageRecycleView extends RecyclerView {
    public PagerSnapHelper snapHelper;
    public LinearLayoutManager layoutManager;
    /**
     * -1 means no page has been reported yet, so the first settled page counts as a change.
     */
    public int pagerPosition = -1;
    public OnPagerChangeListener pagerChangeListener;
    public float downX;
    public float downY;

    public int interceptPos = 0;
    public int lastPosition =0;
    public ViewPageRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public final void initView() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        // Lays out 300 extra pixels beyond the viewport so neighbouring pages are ready before
        // they scroll in.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public int getExtraLayoutSpace(State state) {
                return 300;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
        setItemViewCacheSize(6);
        setHasFixedSize(true);
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView == null) {
                        return;
                    }
                    if (layoutManager instanceof LinearLayoutManager) {
                        int position = recyclerView.getChildAdapterPosition(snapView);
                        if (pagerPosition != position) {
                            if (pagerChangeListener != null)
                                pagerChangeListener.onPagerSelected(position);
                            pagerPosition = position;

                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // When either end is reached, each scroll callback runs the idle check at once
                // instead of waiting for the scroll to settle. The pagerPosition comparison stops
                // repeated callbacks for the same page.
                if (!recyclerView.canScrollVertically(1)
                        || !recyclerView.canScrollVertically(-1)) {

                    onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });


    }

    public int getOnPagerPosition() {
        return pagerPosition;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // downY is recorded only while interception is on; onTouchEvent compares later moves
        // against it.
        if (interceptPos>0&& ev.getAction()== MotionEvent.ACTION_DOWN){
            downX = ev.getX();
            downY = ev.getY();
            Logger.log("ViewPageRecycleView_onTouchEvent_ACTION_DOWN= "+ downY +" _ "+ ev.getY());

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptPos>0){
            switch (ev.getAction()){
                case MotionEvent.ACTION_MOVE:
                    {
                        int pos = getOnPagerPosition();
                        Logger.log("ViewPageRecycleView_onTouchEvent_ACTION_MOVE pos= "+pos +" touchY= "+ downY +" _ "+ ev.getY());
                        // Example: interceptPos is 3, the current page is 3, the touch goes down
                        // at y 800 and moves to y 700. The finger moved up, so the event is
                        // consumed and super never scrolls. A move to y 900 still passes through.
                        if (pos>=interceptPos){
                            if (downY>ev.getY()) {
                                Logger.log("ViewPageRecycleView_onTouchEvent_ 拦截");
                                return true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    {
                        // Reset so the next gesture starts from a fresh down point.
                        downX = 0;
                        downY = 0;
                        Logger.log("ViewPageRecycleView_onTouchEvent_ACTION_UP= "+ downY +" _ "+ ev.getY());
                    }
                    break;
                default:
                    break;
            }
        }


        return super.onTouchEvent(ev);
    }

    public void setInterceptPos(int pos){
        this.interceptPos = pos;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    /**
     * pagerPosition is set before scrolling, so later idle checks see no change for this page and
     * the listener is not called for it.
     */
    public void setOnPagerPosition(int position) {
        this.pagerPosition = position;
        getLayoutManager().scrollToPosition(position);
    }

    public interface OnPagerChangeListener {
        void onPagerSelected(int pagerPosition);
    }
}
