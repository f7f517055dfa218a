// Stand-in for the short-drama content SDK's drama-detail look and listener (see DPSdk).
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPDramaDetailConfig {

    IDPDramaListener listener = new IDPDramaListener() {
    };
    int bottomOffset;
    boolean infiniteScroll;
    int scriptTipsTopMargin = -1;
    boolean hideLeftTopTips;
    View.OnClickListener leftTopTipsClick;

    private DPDramaDetailConfig() {
    }

    /** The mode ("common", "specific", ...): the stand-in has one. */
    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig();
    }

    /** Room left under the player, in dp. */
    public DPDramaDetailConfig bottomOffset(int dp) {
        this.bottomOffset = dp;
        return this;
    }

    /** At an episode's end, go on to the next. */
    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        this.infiniteScroll = enabled;
        return this;
    }

    /** Top margin of the title, in dp; -1 the default. */
    public DPDramaDetailConfig scriptTipsTopMargin(int dp) {
        this.scriptTipsTopMargin = dp;
        return this;
    }

    /** The back tip at the top left, and what a tap on it does. */
    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener click) {
        this.hideLeftTopTips = hide;
        this.leftTopTipsClick = click;
        return this;
    }

    /** The stand-in never plays over a cellular network, so it has no toast to show. */
    public DPDramaDetailConfig showCellularToast(boolean show) {
        return this;
    }

    /** The stand-in has no "more" menu. */
    public DPDramaDetailConfig hideMore(boolean hide) {
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }
}
