/*
 * Puts a RecyclerView inside a pull-to-refresh layout next to an empty-state image. A pull becomes
 * onRefresh on the one RefreshCallback, and scrolling the last item flush to the bottom becomes
 * onLoadMore. The loadEnd flag, set by setLoadEndState, blocks further onLoadMore calls and adds a
 * footer when the adapter is a BaseQuickAdapter. showEmptyView and showRecycleView switch between
 * the list and the empty image.
 */
package com.ellatia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.ellatia.baselibrary.R;
import com.ellatia.baselibrary.baseView.HelperFrameLayout;
import com.ellatia.solmera.binding.ViewRefreshRecycleBinding;
import com.ellatia.solmera.view.LoadingImageView;

public class RefreshRecycleView extends HelperFrameLayout {
    /**
     * While true, reaching the bottom gives no onLoadMore until setLoadEndState(false) is called.
     */
    public boolean loadEnd = false;
    public LoadingImageView loadingView;
    /**
     * The footer that setLoadEndState(true) adds; setLoadEndView can replace it.
     */
    public View loadEndView;
    public RefreshCallback refreshCallBack;
    public ViewRefreshRecycleBinding binding;

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A refresh with no callback set does nothing.
     */
    private void onRefreshRequested() {
        if (refreshCallBack != null) {
            refreshCallBack.onRefresh();
        }
    }

    public void showRecycleView(){
        binding.emptyImage.setVisibility(GONE);
        binding.recyclerView.setVisibility(VISIBLE);
    }

    public final void initView(Context context) {
        binding = ViewRefreshRecycleBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        loadingView = new LoadingImageView(context);
        loadEndView = View.inflate(context, R.layout.layout_load_end, null);
        // The loading image is the refresh indicator, full width at its own height.
        binding.refreshLayout.setRefreshView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // refreshCallBack is read on each pull, so a callback set later through setCallBack still
        // receives it.
        binding.refreshLayout.setOnRefreshListener(() -> onRefreshRequested());

        // 监听列表的滚动、加载更多事件
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            // 根据最后一个可见条目的位置判断是否该加载更多
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // 列表为空时没有可见条目
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom();
                // This is the bottom of the content area. For example, a height of 800 with 20
                // bottom padding gives 780, and a last child whose bottom is exactly 780 counts as
                // scrolled to the end.
                int recyclerBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                // Both checks must pass, so a short list whose last row ends above the bottom edge
                // never asks for more.
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                // 最后一个可见的View的底部等于RecyclerView的底部，表明滚到底部了
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // 已全部加载完毕时不再触发加载更多
                    if (refreshCallBack != null&&!loadEnd) {
                        refreshCallBack.onLoadMore();
                    }
                }
            }

        });
    }

    public void setLoadEndState(boolean loadEndState) {
        // The flag is stored first, so the scroll listener stops or resumes load-more even when
        // the adapter gets no footer.
        this.loadEnd = loadEndState;
        // Only a BaseQuickAdapter gets a footer; with any other adapter only the loadEnd flag
        // changes.
        if (binding.recyclerView.getAdapter() != null&& binding.recyclerView.getAdapter() instanceof BaseQuickAdapter) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) binding.recyclerView.getAdapter();
            // The footer count check stops a repeated true from adding loadEndView twice. It also
            // means no end footer is added while the adapter already has any other footer.
            if (loadEndState&&adapter.getFooterLayoutCount()<=0) {
                adapter.addFooterView(loadEndView);
            } else if (!loadEndState) {
                // Passing false removes every footer, not only loadEndView.
                adapter.removeAllFooterView();
            }
        }
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        // Turns off pull-to-refresh only; load-more still depends on loadEnd.
        getRefLayout().setEnabled(refreshEnabled);
    }

    public RecyclerView getRecycleView() {
        return binding.recyclerView;
    }

    public RecyclerRefreshLayout getRefLayout() {
        return binding.refreshLayout;
    }

    public void showDefaultEmpty() {
        showEmptyView(R.mipmap.ic_empty);
    }

    /**
     * Hides the list; showRecycleView reverses this.
     */
    public void showEmptyView(@DrawableRes int resId) {
        binding.emptyImage.setVisibility(VISIBLE);
        binding.emptyImage.setImageResource(resId);
        binding.recyclerView.setVisibility(GONE);
    }

    public void setCallBack(RefreshCallback refreshCallBack) {
        // Replaces any earlier callback; null silences both refresh and load-more.
        this.refreshCallBack = refreshCallBack;
    }

    public void setEmptyImg(@DrawableRes int img) {
        // Changes only the picture; unlike showEmptyView it leaves visibility as it is.
        binding.emptyImage.setImageResource(img);
    }
    /**
     * Used by the next setLoadEndState(true); a footer already added stays as it was.
     */
    public void setLoadEndView(View loadEndView) {
        this.loadEndView = loadEndView;
    }
    public interface RefreshCallback {
        void onRefresh();
        void onLoadMore();
    }

}
