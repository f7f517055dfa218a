/*
 * Describes one tab of the tab bar, which TabBarAdapter draws from icons, title and tips; of the
 * key constants, only TAB_MAIN gets white text when selected.
 */
package com.ellatia.baselibrary.view.tab

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * TabBarAdapter.setPosition finds a tab by its key, and tips is set to empty once the tab is drawn
 * selected.
 */
data class TabBarModel(
    var key: String,
    var title: String,
    @DrawableRes var selected_icon: Int,
    @DrawableRes var icon: Int,
    var tips: String,
    var fragment: ITabFragment,
    var isFull: Boolean,
    @ColorInt var bgColor: Int
) {
    companion object {
        @JvmField
        val TAB_MAIN: String = "tab_main"
        @JvmField
        val TAB_THEATER: String = "tab_theater"
        @JvmField
        val TAB_TASK: String = "tab_task"
        @JvmField
        val TAB_COLLECT: String = "tab_collect"
        @JvmField
        val TAB_MY: String = "tab_my"
    }
}
