/*
 * Holds the episode feed setting: an on/off flag that starts at 1, two ad slot IDs (gm_slotid and
 * slotid), the number of episodes a new user may watch free, and how many episodes one unlock
 * opens. The fields are public and can also be reached through getters and setters that keep the
 * underscore names.
 */
package com.ellatia.baselibrary.entity;

/**
 * 刷剧
 */
public class SolmeRaDrawFeedEntity {
    //1、开启  0、关闭
    public int enable = 1;
    //广告ID
    public String gm_slotid;

    //新用户免费试看集数
    public int new_user_free_nums;

    //单次解锁集数
    public int once_unlock_nums;

    //广告ID
    public String slotid;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getGm_slotid() {
        return gm_slotid;
    }

    public void setGm_slotid(String gm_slotid) {
        this.gm_slotid = gm_slotid;
    }

    public int getNew_user_free_nums() {
        return new_user_free_nums;
    }

    public void setNew_user_free_nums(int new_user_free_nums) {
        this.new_user_free_nums = new_user_free_nums;
    }

    public int getOnce_unlock_nums() {
        return once_unlock_nums;
    }

    public void setOnce_unlock_nums(int once_unlock_nums) {
        this.once_unlock_nums = once_unlock_nums;
    }

    public String getSlotid() {
        return slotid;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }
}
