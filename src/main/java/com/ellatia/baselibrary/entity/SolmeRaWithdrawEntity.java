package com.ellatia.baselibrary.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 摸豆提现
 */
public class SolmeRaWithdrawEntity {
    //1、开启  0、关闭
    @SerializedName("need_new_user_incite_withdraw")
    public int needNewUserInciteWithdraw;
}
