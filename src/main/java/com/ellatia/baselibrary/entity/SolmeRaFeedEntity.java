package com.ellatia.baselibrary.entity;

/**
 * 摸豆信息流
 */
public class SolmeRaFeedEntity {
    //1、开启  0、关闭
    public int enable = 1;
    //广告ID
    public String gm_slotid;
    //广告ID
    public String slotid;

    /**
     * Starts enabled (1), like the draw-feed entity.
     */
    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Accessor names drop the underscore of gm_slotid, unlike getGm_slotid in SolmeRaDrawFeedEntity.
     */
    public String getGmSlotid() {
        return gm_slotid;
    }

    public void setGmSlotid(String gm_slotid) {
        this.gm_slotid = gm_slotid;
    }

    public String getSlotid() {
        return slotid;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }
}
