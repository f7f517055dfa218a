// Stand-in for the short-drama content SDK (com.bytedance.sdk.dp, a content service that can't be
// had here). Its widgets are plain fragments over the app's own server (the stand-in server): the
// drama home lists the catalogue, the drama detail "plays" a series' episodes on the main looper's
// clock and asks the host's listener which ones to block. Nothing needs starting: the content comes
// through the app's HttpClient, which the app sets up.
package com.bytedance.sdk.dp;

public final class DPSdk {

    private static final Factory FACTORY = new Factory();

    private DPSdk() {
    }

    public static boolean isStartSuccess() {
        return true;
    }

    public static Factory factory() {
        return FACTORY;
    }

    /** Makes the widgets; each is a fragment the host places itself. */
    public static final class Factory {

        private Factory() {
        }

        public IDPWidget createDramaHome(DPWidgetDramaHomeParams params) {
            DramaHomeWidget widget = new DramaHomeWidget();
            widget.params = params;
            return widget;
        }

        public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
            DramaDetailWidget widget = new DramaDetailWidget();
            widget.params = params;
            return widget;
        }
    }
}
