/*
 * Row model for a multi-type list in which getItemType returns item_type so the adapter can choose
 * a layout per row. Each secondary constructor fills only the payload its row needs and leaves the
 * others null or the title empty.
 */
package com.solmera.taskcenter.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TaskCenterBean(
    val item_type: Int,
    val task_item_title: String,
    val taskItem: TaskListBean?,
    val signItem: WelfareTaskListBean.Sign?
) : MultiItemEntity {
    var coinChange: WelfareTaskListBean.CoinExchange? = null
    var game: WelfareTaskListBean.Game? = null

    constructor(itemType: Int, task_item_title: String) : this(itemType, task_item_title, null, null)
    constructor(itemType: Int, taskItem: TaskListBean) : this(itemType, "", taskItem, null)
    constructor(itemType: Int, signItem: WelfareTaskListBean.Sign) : this(itemType, "", null, signItem)

    override fun getItemType(): Int {
        return item_type
    }

    /**
     * Returns this so a row can be built and given its payload in one expression, e.g.
     * TaskCenterBean(ITEM_TYPE_COIN_EXCHANGE, "").setCoin(coin).
     */
    fun setCoin(coin: WelfareTaskListBean.CoinExchange): TaskCenterBean {
        coinChange = coin
        return this
    }

    fun setGameChain(game: WelfareTaskListBean.Game): TaskCenterBean {
        this.game = game
        return this
    }

    /**
     * These type numbers are var, so code can reassign them, while rows built earlier keep the
     * number they were given.
     */
    companion object {
        var ITEM_TYPE_TITLE = 1
        var ITEM_TYPE_SIGN = 2
        var ITEM_TYPE_TASK = 3
        var ITEM_TYPE_COIN_EXCHANGE = 4
        var ITEM_TYPE_GAME = 5
        var ITEM_TYPE_LINE = 99
    }

}
