// Stand-in for RecyclerRefreshLayout 2.x (com.dinuscxj:recyclerrefreshlayout, not on Maven Central):
// the states a refresh header view is told about.
package com.dinuscxj.refresh;

public interface IRefreshStatus {
    /** Back at rest. */
    void reset();

    void refreshing();

    void refreshComplete();

    /** Pulled, not yet far enough to refresh on release. */
    void pullToRefresh();

    /** Pulled far enough: releasing refreshes. */
    void releaseToRefresh();

    void pullProgress(float pullDistance, float pullProgress);
}
