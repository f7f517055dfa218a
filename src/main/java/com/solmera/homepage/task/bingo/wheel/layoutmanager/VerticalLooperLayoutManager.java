/*
 * Lays out fixed-height rows in a vertical RecyclerView that wraps around: after the last adapter
 * position comes position 0, and before position 0 comes the last. onLayoutChildren stacks rows
 * from the top until the height is filled, repeating positions if they run out. Each scroll goes
 * through scrollVerticallyBy, which lets handleScrollDelta attach the rows about to enter, shifts
 * all children and then recycles the rows that left. Bottom rows are appended and top rows
 * inserted at index 0, so child order matches screen order. AlignScheduler requests are posted to
 * the RecyclerView and scroll a given position onto the middle fully visible row.
 */
package com.solmera.homepage.task.bingo.wheel.layoutmanager;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.baselibrary.Logger;
import com.solmera.homepage.task.bingo.wheel.AlignScheduler;

import java.util.ArrayList;

public class VerticalLooperLayoutManager extends RecyclerView.LayoutManager implements AlignScheduler {
    /**
     * Count of positions the wrap-around fills cycle through. No constructor sets it, so it stays
     * 0 until setLoopSize is called, and while it is 0 the cycle fills add nothing.
     */
    public int loopSize;
    public RecyclerView recyclerView;
    /**
     * Fixed row height in pixels. Every row is laid out with it, and it converts scroll distances
     * into row counts and position differences into pixels.
     */
    public int itemHeight;

    public VerticalLooperLayoutManager(RecyclerView recyclerView, int itemHeight) {
        this.recyclerView = recyclerView;
        this.itemHeight = itemHeight;
    }

    private void alignScroll(int position, int offset) {
        // Subtracting offset makes the scroll stop short, so the target row ends offset pixels
        // below the middle row instead of on it.
        int dis = computeOffsetToPosition(position) - offset;
        recyclerView.scrollBy(0, dis);
    }

    private void smoothAlignScroll(int position, int duration) {
        int dis = computeOffsetToPosition(position);
        // Unlike alignScroll, no offset is subtracted, and the distance is measured only when the
        // posted task runs.
        recyclerView.smoothScrollBy(0, dis, new FastOutSlowInInterpolator(),duration);
    }

    public void setLoopSize(int loopSize) {
        this.loopSize = loopSize;
    }

    public void postSmoothAlign(int current, int duration) {
        if (recyclerView == null) {
            return;
        }
        // The measurement runs later from the UI thread's message queue, so it reads the children
        // as they are at that time, not as they are when this is called.
        recyclerView.post(() -> smoothAlignScroll(current, duration));
    }

    @Override
    public void scheduleSmoothAlign(int current, int duration) {
        postSmoothAlign(current, duration);
    }

    @Override
    public void scheduleAlign(int current, int expectDis) {
        postAlign(current, expectDis);
    }

    /**
     * 底部循环展开
     *
     * @param recycler         循环复用
     * @param addCount 距离底部还有多少个的循环
     * @param mtop             上一个View的bottom
     */
    public final void fillBottomCycles(RecyclerView.Recycler recycler, int addCount, int mtop) {
        // Guards the division and modulo below against a zero loopSize.
        if (loopSize == 0) {
            return;
        }
        // Example: addCount 7 and loopSize 3 give 2 full rounds (6 views), then 1 view
        // from position 0.
        int size = addCount / loopSize;// 添加 多少 轮 循环
        int bottomSize = addCount % loopSize;// 剩下的余数
        int needAddViewCount = 0;
        // 添加几轮 循环list (添加size轮的 loopSize个holder)
        if (size > 0) {
            for (int round = 0; round < size; round++) {
                for (int i = 0; i < loopSize; i++) {
                    mtop = addBottomView(recycler, i, mtop);
                }
            }
        }
        // 添加剩下的 bottomSize个holder
        if (bottomSize > 0) {
            // The remainder starts again at position 0 and returns as soon as bottomSize rows are
            // added.
            for (int i = 0; i < loopSize; i++) {
                mtop = addBottomView(recycler, i, mtop);
                needAddViewCount++;
                if (needAddViewCount == bottomSize) {
                    return;
                }
            }
        }
    }

    /**
     * 顶部循环展开
     *
     * @param recycler         循环复用
     * @param addCount 距离顶部还有多少个的循环
     * @param mbottom          上一个View 的top
     */
    public final void fillTopCycles(RecyclerView.Recycler recycler, int addCount, int mbottom) {
        if (loopSize == 0) {
            return;
        }
        int size = addCount / loopSize;// 添加 多少 轮 循环 list
        int bottomSize = addCount % loopSize;// 剩下的余数
        int needAddViewCount = 0;
        if (size > 0) {
            for (int round = 0; round < size; round++) {
                // Going upward, each round runs from loopSize - 1 down to 0, so the rows read in
                // ascending order from top to bottom. For example, addCount 4 and loopSize 3 add
                // 2, 1, 0 and then 2.
                for (int i = loopSize - 1; i >= 0; i--) {
                    mbottom = addTopView(recycler, i, mbottom);
                }
            }
        }
        // 剩余的holder
        if (bottomSize > 0) {
            for (int i = loopSize - 1; i >= 0; i--) {
                mbottom = addTopView(recycler, i, mbottom);
                needAddViewCount++;
                if (needAddViewCount == bottomSize) {
                    break;
                }
            }
        }
    }

    // 在底部添加view，从给定的top开始布局
    public final int addBottomView(RecyclerView.Recycler recycler, int position, int mTop) {
        View view = recycler.getViewForPosition(position);
        // Appending keeps the child index order equal to the top-to-bottom screen order, which
        // handleScrollDelta relies on when it reads the first and last child.
        addView(view);
        measureChildWithMargins(view, 0, 0);
        int width = getWidth();
        // The height is forced to itemHeight whatever the measured size is, and the row spans the
        // full width.
        layoutDecorated(view, 0, mTop, width, mTop + itemHeight);
        Logger.log("VerticalLooperLayoutManager:   添加底部view " + position + "===" + (mTop + itemHeight));
        return mTop + itemHeight;
    }

    // 在顶部添加view，以给定的bottom为底边布局
    public final int addTopView(RecyclerView.Recycler recycler, int position, int mBottom) {
        View view = recycler.getViewForPosition(position);
        // Inserting at index 0 keeps the new top row first among the children.
        addView(view, 0);
        measureChildWithMargins(view, 0, 0);
        int width = getWidth();
        layoutDecorated(view, 0, mBottom - itemHeight, width, mBottom);
        Logger.log("VerticalLooperLayoutManager:   添加顶部view " + position + "===" + (mBottom - itemHeight));
        return (mBottom - itemHeight);
    }

    // 生成A holder高度
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight);
    }

    public final int computeOffsetToPosition(int position) {
        ArrayList<View> viewList = getVisibleViews();
        if (viewList.size() <= 0) {
            return 0;
        }
        // Picks the middle of the fully visible rows. For an even count this is the lower of the
        // two middle rows, for example index 2 of 4.
        int topSplitIndex = viewList.size() / 2;
        // 可见列表中间的view所在位置
        int centerTopChildPosition = getPosition(viewList.get(topSplitIndex));
        // 如果相等
        if (centerTopChildPosition == position) {
            return 0;
        }

        // This is a plain difference of adapter positions, not wrapped around the loop. For
        // example, target 7 with the middle row at position 5 and itemHeight 100 gives 200, and a
        // positive value scrolls the content up.
        return (position - centerTopChildPosition) * itemHeight;
    }

    /**
     * 处理滑动偏移量
     *
     * @param dy 偏移量
     * @return 实际偏移量
     */
    public final int handleScrollDelta(int dy, RecyclerView.Recycler recycler) {
        Logger.log("VerticalLooperLayoutManager:   滑动距离" + dy);
        // dy > 0 ：高的item在底部，向顶部滑动
        // 1.dy>0即向上滑动
        if (dy > 0) {// 显示底部
            // 获取最底部item
            final View bottomView = getChildAt(getChildCount() - 1);
            // Returning 0 when there are no children makes scrollVerticallyBy skip the shifting
            // and recycling.
            if (bottomView == null) {
                return 0;
            }
            int layoutPosition = getPosition(bottomView);
            // 这点最重要，向上滑动的距离除以每个item A 的高度，得到才是要显示的底部的位置
            if (Math.abs(dy) >= itemHeight) {
                // Rounds up: dy 250 with itemHeight 100 needs 3 new rows.
                int addCount = Math.abs(dy) / itemHeight;
                if (Math.abs(dy) % itemHeight > 0) {
                    addCount++;
                }
                int mtop = bottomView.getBottom();
                // 判断底部的位置是不是最后一个
                if (layoutPosition == getItemCount() - 1) {// 复制最后一个list 放到底部
                    // The bottom row is the last adapter position, so filling wraps straight to
                    // position 0.
                    fillBottomCycles(recycler, addCount, mtop);
                } else {
                    // 最后一个循环布局距离底部的长度
                    int overSize = (loopSize - 1) - layoutPosition;
                    // 要填充的list是否够一个list
                    if (overSize >= addCount) {
                        for (int x = 1; x <= addCount; x++) {
                            mtop = addBottomView(recycler, layoutPosition + x, mtop);
                        }
                    } else {
                        // Only overSize sequential positions remain before the loop ends. For
                        // example, loopSize 10, bottom position 7 and addCount 5 add positions 8
                        // and 9 here, then three more starting from position 0.
                        for (int x = 1; x <= overSize; x++) {
                            mtop = addBottomView(recycler, layoutPosition + x, mtop);
                        }
                        // 正常item不够直接循环 添加
                        fillBottomCycles(recycler, addCount - overSize, mtop);
                    }
                }
            } else {
                // 如果之前调整过，这里需要填补底部A
                if (bottomView.getBottom() - dy < getHeight()) {
                    // 填补上一个元素 的view item
                    final View boundView;
                    // For a scroll shorter than one row, at most one row is added, and only when
                    // the bottom edge would rise above the view's height. After the last position
                    // it wraps to 0.
                    if (layoutPosition == getItemCount() - 1) {
                        boundView = recycler.getViewForPosition(0);
                    } else {
                        boundView = recycler.getViewForPosition(layoutPosition + 1);
                    }
                    addView(boundView);
                    measureChildWithMargins(boundView, 0, 0);
                    layoutDecorated(boundView, 0, bottomView.getBottom(),
                            getWidth(), bottomView.getBottom() + itemHeight);
                }
            }
        }
        // dy <= 0 ：高的item在顶部，向底部滑动
        // 1.显示顶部
        else {
            // A dy of 0 also lands in this branch.
            View topView = getChildAt(0);
            if (topView == null) {
                return 0;
            }

            int layoutPosition = getPosition(topView);
            if (Math.abs(dy) >= itemHeight) {
                int addCount = Math.abs(dy) / itemHeight;
                if (Math.abs(dy) % itemHeight > 0) {
                    addCount++;// 添加 个数
                }
                int mbottom = topView.getTop();// 第一个的 top
                if (layoutPosition == 0) {
                    // The top row is position 0, so filling wraps to the highest positions.
                    fillTopCycles(recycler, addCount, mbottom);
                } else {
                    // 剩下的（上面） 可以填充的 holder 足够填充所需个数
                    if (layoutPosition >= addCount) {
                        // Exactly addCount views are added going upward, then the method
                        // returns.
                        for (int x = layoutPosition - 1; x >= 0; x--) {
                            mbottom = addTopView(recycler, x, mbottom);
                            addCount--;
                            if (addCount == 0) {
                                return dy;
                            }
                        }
                    } else {
                        // Fewer positions lie above than are needed, so every position down to 0
                        // is added first, and the remaining addCount - layoutPosition rows are
                        // then added by wrapping.
                        for (int x = layoutPosition - 1; x >= 0; x--) {
                            mbottom = addTopView(recycler, x, mbottom);
                        }
                        // 上面的holder填完后还不够 使用fillTopCycles
                        fillTopCycles(recycler, addCount - layoutPosition, mbottom);
                    }
                }
            } else {
                // 如果顶部view的top超过0的话，顶部就应该添加一个view进行填告
                if (topView.getTop() >= 0) {
                    final View boundView;
                    // A top edge at or below 0 means a gap is open at the top, so one row is added
                    // above it. Before position 0 the row wraps to the last adapter position.
                    if (layoutPosition == 0) {
                        boundView = recycler.getViewForPosition(getItemCount() - 1);
                    } else {
                        boundView = recycler.getViewForPosition(layoutPosition - 1);
                    }
                    addView(boundView, 0);
                    measureChildWithMargins(boundView, 0, 0);
                    layoutDecorated(boundView, 0, topView.getTop() - itemHeight,
                            getWidth(), topView.getTop());
                }
            }
        }
        // Apart from the no-children case, the full dy is reported as consumed, because the wheel
        // has no end to stop at.
        return dy;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 没有子项，简单处理;预布局阶段 不进行处理
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        // 将View 先回收再复用
        detachAndScrapAttachedViews(recycler);
        int offsetY = 0;
        // offsetY is never reset, so if all positions are placed and the height is not yet filled,
        // the positions repeat from 0. For example, height 500, itemHeight 100 and 3 items place
        // 0, 1, 2, 0, 1.
        do {
            // 在onLayout中只管生成一屏幕的子项
            // 由于循环布局，因此直接根据getItemCount循环布局即可
            for (int i = 0; i < getItemCount(); i++) {
                // 从缓存集合中获取子项
                final View view = recycler.getViewForPosition(i);
                // 添加子项
                addView(view);
                // 根据子项定义的width,height调用measureChildWithMargins计算子项实际的宽高
                // 不计算显示区域四周的Rect, 所以margin左右上下均为0
                measureChildWithMargins(view, 0, 0);
                // 计算子项宽高后需要布局 使用layoutDecorated
                layoutDecorated(view, 0, offsetY, getWidth(), offsetY + itemHeight);
                // 根据设计要求布局子项，所以offsetY会一直增加

                offsetY += itemHeight;
                // 当offsetY的距离超过控件高度后，就停止layout, 避免浪费性能

                if (offsetY >= getHeight()) {
                    // Returning here ends both loops as soon as the height is covered.
                    return;
                }
            }
        } while (getChildAt(getChildCount() - 1).getBottom() <= getHeight());
    }

    /**
     * 收集完整显示在屏幕内的view，用于在computeOffsetToPosition中计算偏移
     *
     * @return 完整可见的view列表
     */
    public ArrayList<View> getVisibleViews() {
        ArrayList<View> visibleViewList = new ArrayList<>();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Only rows lying wholly inside 0 to height count, so a row cut by either edge is
            // never chosen as the middle.
            if (getChildAt(i).getTop() >= 0 && getChildAt(i).getBottom() <= getHeight()) {
                visibleViewList.add(getChildAt(i));
            }
        }
        return visibleViewList;
    }

    @Override
    public boolean canScrollVertically() {
        // 返回true则支持滚动
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 返回值是实际能滑动的距离，因此需要调用handleScrollDelta计算实际处理的距离
        // LayoutManager不会处理View的滑动逻辑，这需要我们在手势中处理 实际滑动距离
        int realDy = handleScrollDelta(dy, recycler);
        // New rows are attached first at the current coordinates, then all children move by
        // -realDy, and only after that are the rows that left the screen recycled.
        if (realDy == 0) return 0;
        // 平移容器内的item  均叠加 偏移量
        offsetChildrenVertical(-realDy);
        // 回收越界的子View
        recycleOffscreenViews(dy, recycler);

        return realDy;
    }

    public int getLoopSize() {
        return loopSize;
    }

    public final void recycleOffscreenViews(int dy, RecyclerView.Recycler recycler) {
        // The children are copied first, because removing them while walking by index would shift
        // the later indices and skip rows.
        ArrayList<View> views = new ArrayList<>();


        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == null) continue;
            views.add(child);
        }
        for (int i = 0; i < views.size(); i++) {
            final View child = views.get(i);
            if (dy > 0) {
                // An upward scroll removes only rows wholly above the top, and a downward scroll
                // removes only rows wholly below the bottom.
                if (child.getBottom() <= 0) {
                    //最顶端的child滑出屏幕，移除一个view
                    Logger.log("VerticalLooperLayoutManager:   循环: 移除 一个view  childPosition=" + getPosition(child));
                    removeAndRecycleView(child, recycler);
                    Logger.log("VerticalLooperLayoutManager:   剩余=" + getChildCount());
                }
            } else {
                if (child.getTop() >= getHeight()) {
                    //最底端的child滑出屏幕，移除一个view
                    Logger.log("VerticalLooperLayoutManager:   循环: 移除 一个view  childCount=" + getPosition(child));
                    removeAndRecycleView(child, recycler);
                    Logger.log("VerticalLooperLayoutManager:   剩余=" + getChildCount());
                }
            }
        }
    }

    public void postAlign(int current, int expectDis) {
        if (recyclerView == null) {
            return;
        }
        // This is posted like postSmoothAlign, but the scroll is an immediate jump with no
        // animation.
        recyclerView.post(() -> alignScroll(current, expectDis));
    }
}
