/*
 * RecyclerView laid out as a single grid row with one column per tab. initTab must run before
 * setOnItemSelectedListener, setPosition or getSelectedPosition, because these all go through the
 * adapter it creates.
 */
package com.ellatia.baselibrary.view.tab

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import com.ellatia.baselibrary.baseView.QkRecycleView

/**
 * 底部TAB
 */
class TabBarLayoutView : QkRecycleView {


    private var tabAdapter: TabBarAdapter? = null
    private var tabs: MutableList<TabBarModel>? = null

    constructor(context: Context) : super(context) {
        setHorizontalScrollBarEnabled(false)
        setVerticalScrollBarEnabled(false)
        overScrollMode = OVER_SCROLL_NEVER
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setHorizontalScrollBarEnabled(false)
        setVerticalScrollBarEnabled(false)
        overScrollMode = OVER_SCROLL_NEVER
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setHorizontalScrollBarEnabled(false)
        setVerticalScrollBarEnabled(false)
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun initTab(tab: MutableList<TabBarModel>) {
        tabs = tab
        // spanCount equals the tab count, and GridLayoutManager rejects a span count below 1, so
        // an empty list fails here.
        layoutManager =
            GridLayoutManager(
                context,
                tabs!!.size
            )
        tabAdapter = TabBarAdapter(null)
        adapter = tabAdapter
        tabAdapter?.setNewData(tabs)

    }

    fun getTabAdapter(): TabBarAdapter? {
        return tabAdapter;
    }

    /**
     * Replaces only the stored field; the RecyclerView's attached adapter is not changed.
     */
    fun setAdapter(adapter: TabBarAdapter?) {
        tabAdapter = adapter
    }

    fun getSelectedPosition(): Int? {
        return tabAdapter?.pos;
    }

    fun setOnItemSelectedListener(listener: TabBarOnItemSelectedListener) {
        tabAdapter?.onItemSelectedListener = listener
    }

    /**
     * True when the selected index lies inside tabs and that tab's key equals tabKey. For example,
     * with keys [A, B, C] and pos 1, it is true only for "B". Without an adapter the index reads
     * as -1, which gives false.
     */
    fun isIndex(tabKey: String): Boolean {
        return getSelectedPosition() ?: -1 >= 0 && (getSelectedPosition()
            ?: 0) < tabs?.size!! && tabs?.get(getSelectedPosition() ?: 0)?.key == tabKey
    }

    /**
     * Does nothing until initTab has created the adapter.
     */
    fun setPosition(pos: TabBarModel) {
        tabAdapter?.setPosition(pos)
    }
}
