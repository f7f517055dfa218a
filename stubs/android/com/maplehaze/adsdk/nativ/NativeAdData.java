package com.maplehaze.adsdk.nativ;

/**
 * Stand-in for the Maplehaze ad SDK's self-rendered ad (the SDK can't be had here): one image ad
 * with a title and description, unpaid.
 */
public class NativeAdData {
    private final String title;
    private final String desc;
    private final String imgUrl;
    /** The page the ad opens, a field the wrappers read by name; none unless set. */
    private String ad_url;

    public NativeAdData(String title, String desc, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /** 0: image. */
    public int getNativeType() {
        return 0;
    }

    /** 0: opens a landing page. */
    public int getInteractType() {
        return 0;
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
    }
}
