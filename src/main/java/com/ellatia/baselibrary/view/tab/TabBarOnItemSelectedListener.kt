/*
 * Callback that TabBarAdapter calls with the index of the selected tab.
 */
package com.ellatia.baselibrary.view.tab

/**
 * 选中监听
 */
interface TabBarOnItemSelectedListener {
    fun onClick(position: Int)
}
