/*
 * Stands in for SmartRefreshLayout 2.x's footer interface: the view under the list while it loads more, told when a
 * load starts and ends and when there is no more.
 */
package com.scwang.smart.refresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    int onFinish(RefreshLayout layout, boolean success);

    boolean setNoMoreData(boolean noMoreData);
}
