// Stand-in for the short-drama content SDK's drama-home settings (see DPSdk).
package com.bytedance.sdk.dp;

public final class DPWidgetDramaHomeParams {

    IDPDramaHomeListener listener;

    private DPWidgetDramaHomeParams() {
    }

    public static DPWidgetDramaHomeParams obtain() {
        return new DPWidgetDramaHomeParams();
    }

    public DPWidgetDramaHomeParams listener(IDPDramaHomeListener listener) {
        this.listener = listener;
        return this;
    }
}
