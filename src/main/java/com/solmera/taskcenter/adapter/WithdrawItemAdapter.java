/*
 * This lists withdrawal amounts and runs a withdrawal on tap. setAccountInfo must run before any
 * tap, since withdraw casts and uses the activity it stores. When unbound, the tapped item waits
 * in pending while the page opens binding, and withdrawPending replays it once binding succeeds.
 * When bound, the item's sku_id is posted to /order/v2/withdraw, and success shows a toast and
 * reloads the page's data.
 */
package com.solmera.taskcenter.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.util.ToastUtils;
import com.solmera.taskcenter.R;
import com.solmera.taskcenter.activity.WithdrawalPageActivity;
import com.solmera.taskcenter.bean.WithDrawBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现金额: a tap withdraws the amount to the bound Alipay account; the server says whether the balance covers it.
 * Without a bound account the tap binds one first, and the withdrawal goes on once it is bound.
 */
public class WithdrawItemAdapter extends BaseQuickAdapter<WithDrawBean.ItemList, BaseViewHolder> {

    private Activity activity;
    private boolean bind;
    /**
     * Only one tap waits: a second tap while unbound replaces it.
     */
    private WithDrawBean.ItemList pending;

    public WithdrawItemAdapter(List<WithDrawBean.ItemList> data) {
        super(R.layout.item_withdraw, data);
        setOnItemClickListener((adapter, view, position) -> withdraw(getItem(position)));
    }

    public void setAccountInfo(Activity activity, double balance, String nickname, boolean bind) {
        this.activity = activity;
        this.bind = bind;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawBean.ItemList item) {
        // A balance of 10.0 prints as "10" and 0.5 as "0.5"; toPlainString keeps 10 from showing
        // as 1E+1.
        String amount = BigDecimal.valueOf(item.balance).stripTrailingZeros().toPlainString();
        helper.setText(R.id.tv_withdraw_amount, mContext.getString(R.string.task_withdraw_amount, amount))
                .setText(R.id.tv_withdraw_tips, item.tips)
                .setTextColor(R.id.tv_withdraw_amount, mContext.getResources().getColor(
                        item.button_status == 1 ? R.color.task_text : R.color.task_done));
    }

    private void withdraw(WithDrawBean.ItemList item) {
        if (!bind) {
            pending = item;
            ((WithdrawalPageActivity) activity).openBindAlipay();
            return;
        }
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("sku_id", item.sku_id));
        HttpClient.getInstance().request(null, "/order/v2/withdraw", params, new ResponseCallback<Object>() {
            @Override
            public void onResponse(int code, String message, String result, Object data) {
                // A non-zero code shows no toast and triggers no reload.
                if (code == 0) {
                    String amount = BigDecimal.valueOf(item.balance).stripTrailingZeros().toPlainString();
                    ToastUtils.show(activity, activity.getString(R.string.task_withdraw_done, amount));
                    ((WithdrawalPageActivity) activity).loadWithdrawData();
                }
            }
        });
    }

    /** The account was just bound: the withdrawal tapped before goes on. */
    public void withdrawPending() {
        // bind is set before the replay, so withdraw takes the request path instead of reopening
        // binding.
        bind = true;
        if (pending != null) {
            withdraw(pending);
            pending = null;
        }
    }
}
