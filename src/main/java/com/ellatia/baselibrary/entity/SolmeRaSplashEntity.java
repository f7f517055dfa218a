package com.ellatia.baselibrary.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 摸豆开屏 (also the bottom banner of the drama list: count_down is its refresh period in seconds)
 */
public class SolmeRaSplashEntity {
    //1、开启  0、关闭
    public int enable = 1;
    public String gm_slotid;
    public String slotid;
    @SerializedName("countdown")
    public int countDown;
    public int timeout;
    public int count_down;

    public int getEnable() {
        return enable;
    }

    public String getGmSlotid() {
        return gm_slotid;
    }

    public String getSlotid() {
        return slotid;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getTimeout() {
        return timeout;
    }
}
