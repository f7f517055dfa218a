/*
 * Keeps the tab bar passed to initTab and asks it which tab is current; both queries return null
 * before initTab runs.
 */
package com.ellatia.baselibrary.view.tab

object TabBarService {
    private var tabBar: TabBarLayoutView? = null

    fun initTab(bar: TabBarLayoutView) {
        tabBar = bar
    }

    fun isMainIndex(): Boolean? {
        return tabBar?.isIndex(TabBarModel.TAB_MAIN)
    }

    fun isTaskCenterIndex(): Boolean? {
        return tabBar?.isIndex(TabBarModel.TAB_TASK)
    }
}
