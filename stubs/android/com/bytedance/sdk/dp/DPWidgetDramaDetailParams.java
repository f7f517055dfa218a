// Stand-in for the short-drama content SDK's drama-detail settings (see DPSdk): which series, from
// which episode and second.
package com.bytedance.sdk.dp;

public final class DPWidgetDramaDetailParams {

    DPDramaDetailConfig config;
    long id;
    int index = 1;
    int currentDuration;

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        this.config = config;
        return this;
    }

    public DPWidgetDramaDetailParams id(long id) {
        this.id = id;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    /** Where the first episode starts, in seconds. */
    public DPWidgetDramaDetailParams currentDuration(int seconds) {
        this.currentDuration = seconds;
        return this;
    }

    /** Opened from a card of another list: the stand-in has no cards, so nothing changes. */
    public DPWidgetDramaDetailParams fromCard(boolean fromCard, String cardId) {
        return this;
    }
}
