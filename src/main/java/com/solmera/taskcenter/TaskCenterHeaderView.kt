/*
 * This builds the welfare list's header row from view_task_center_header. The init block inflates
 * into this FrameLayout, caches the two income labels and wires both taps to router paths;
 * setMyIncome later fills the labels through formatted string resources.
 */
package com.solmera.taskcenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellatia.baselibrary.router.RouterManger
import com.solmera.taskcenter.bean.WelfareTaskListBean

/**
 * The welfare tab's header: my coins and cash; a tap on them opens my benefits, the button the withdrawal page.
 */
class TaskCenterHeaderView(context: Context) : FrameLayout(context) {

    private val coinText: TextView
    private val cashText: TextView

    init {
        // The header is full width with its height taken from content, given as RecyclerView
        // params so the list can hold the view as is.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_task_center_header, this)
        coinText = findViewById(R.id.tv_income_coin)
        cashText = findViewById(R.id.tv_income_cash)
        findViewById<View>(R.id.layout_income).setOnClickListener { RouterManger.route("/task/benefits") }
        findViewById<View>(R.id.tv_income_withdraw).setOnClickListener { RouterManger.route("/task/withdraw") }
    }

    fun setMyIncome(income: WelfareTaskListBean.MyIncomeBean?) {
        // A null income leaves both labels as they were.
        if (income == null) {
            return
        }
        coinText.text = context.getString(R.string.task_income_coin, income.coin)
        cashText.text = context.getString(R.string.task_income_cash, income.cash)
    }
}
