/*
 * Binds each coin record to one item_gold_info row: its description, or its name when the
 * description is null, its creation time, and its signed whole amount.
 */
package com.ellatia.solmera.page.task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatia.solmera.R;
import com.ellatia.solmera.bean.TaskBalanceBean;

import java.util.List;

/** 魔豆明细: one row a line of the coin record. */
public class GoldInfoAdapter extends BaseQuickAdapter<TaskBalanceBean.DataBean, BaseViewHolder> {

    public GoldInfoAdapter(List<TaskBalanceBean.DataBean> data) {
        super(R.layout.item_gold_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBalanceBean.DataBean item) {
        // Rounded to a whole number: 12.6 shows as +13, -4.4 as -4, and 0 as 0, since only amounts
        // above zero get a plus sign.
        long amount = Math.round(item.getAmount());
        helper.setText(R.id.tv_gold_name, item.getDesc() != null ? item.getDesc() : item.getName())
                .setText(R.id.tv_gold_time, item.getCreateTime())
                .setText(R.id.tv_gold_amount, (amount > 0 ? "+" : "") + amount);
    }
}
