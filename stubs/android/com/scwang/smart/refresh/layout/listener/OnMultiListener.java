/* Stands in for SmartRefreshLayout 2.x's listener of the footer's moves (the one event the search page hears). */
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

public interface OnMultiListener {
    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight,
                        int maxDragHeight);
}
