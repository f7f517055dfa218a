/*
 * Stands in for SmartRefreshLayout 2.x (its Central build is made on the old support library, which this AndroidX
 * app can't load): a vertical layout of its content (a RecyclerView) and the footer under it. Scrolled to the end of
 * the content, it loads more: the footer shows loading and the OnLoadMoreListener is called, until finishLoadMore;
 * after finishLoadMoreWithNoMoreData the footer says so and no more loads start. Pull-to-refresh is not stood in
 * for (the one caller turns it off).
 */
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private RefreshFooter footer;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiListener multiListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        // the content takes the room the footer leaves
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loading || noMoreData || loadMoreListener == null) {
            return;
        }
        loading = true;
        if (footer != null) {
            View view = footer.getView();
            view.setVisibility(VISIBLE);
            footer.onStartAnimator(this, view.getHeight(), view.getHeight());
            if (multiListener != null) {
                multiListener.onFooterMoving(footer, false, 1f, view.getHeight(), view.getHeight(), view.getHeight());
            }
        }
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        if (footer != null) {
            footer.getView().setVisibility(enabled && (loading || noMoreData) ? VISIBLE : GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        footer.getView().setVisibility(GONE);
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiListener(OnMultiListener listener) {
        multiListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.onFinish(this, true);
            footer.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        if (footer != null) {
            footer.setNoMoreData(true);
            footer.getView().setVisibility(VISIBLE);
        }
        return this;
    }
}
