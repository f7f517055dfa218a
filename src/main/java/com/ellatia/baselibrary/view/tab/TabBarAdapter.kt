/*
 * Single-selection adapter for the tab bar: pos holds the selected index. Both setPosition and a
 * tap update pos, tell the listener and redraw every item, and convert styles each tab from
 * whether its position equals pos.
 */
package com.ellatia.baselibrary.view.tab

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import com.ellatia.baselibrary.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TabBarAdapter(data: MutableList<TabBarModel>?) :
    BaseQuickAdapter<TabBarModel, BaseViewHolder>(R.layout.item_tab_bar, data) {
    /**
     * Index into data of the selected tab; it starts at the first tab.
     */
    var pos = 0
    var onItemSelectedListener: TabBarOnItemSelectedListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setPosition(posData: TabBarModel) {
        // Matching is by key. If no key matches, pos stays as it was, but the listener is still
        // called with it.
        for (i in data.indices) {
            if (data[i].key == posData.key) {
                pos = i
                break
            }
        }
        onItemSelectedListener?.onClick(pos)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: BaseViewHolder?, item: TabBarModel?) {
        if (item == null || holder == null) return
        holder.setText(R.id.tv_tab_title, item.title)
        // Selected tabs show selected_icon, with white text for the main tab and dark text for the
        // others.
        if (pos == holder.adapterPosition) {
            holder.setImageResource(R.id.iv_tab_icon, item.selected_icon)
            holder.setTextColor(
                R.id.tv_tab_title,
                Color.parseColor(if (item.key == TabBarModel.TAB_MAIN) "#ffffff" else "#333333")
            )
            holder.setGone(R.id.tv_tab_tips, false)
            // Tips are cleared on selection, so they stay hidden once the tab is deselected again.
            item.tips = ""
        } else {
            holder.setImageResource(R.id.iv_tab_icon, item.icon)
            holder.setTextColor(R.id.tv_tab_title, Color.parseColor("#B5B6B7"))
            holder.setText(R.id.tv_tab_tips, item.tips)
            holder.setGone(R.id.tv_tab_tips, !TextUtils.isEmpty(item.tips))
        }

        holder.itemView.setOnClickListener {
            // A tap on the tab that is already selected is ignored.
            if (pos != holder.adapterPosition) {
                pos = holder.adapterPosition
                onItemSelectedListener?.onClick(pos)
                notifyDataSetChanged()
            }
        }
    }
}
