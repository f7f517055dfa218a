package com.fn.sdk.api.flow.model;

import org.json.JSONObject;

/**
 * Stand-in for the FuNeng ad SDK's flow ad (the SDK can't be had here). Like the SDK's, it keeps
 * the served ad as JSON ({"creative": {"title", "description", "image": [{"url"}]}}) inside its
 * view holder, where FuNengAdModelWrapper reads it.
 */
public class FnFlowData {
    private final Views views;

    public FnFlowData(JSONObject ad) {
        views = new Views(ad);
    }

    public void onDestroy() {
    }

    static class Views {
        private final Layout L;

        Views(JSONObject ad) {
            L = new Layout(ad);
        }
    }

    static class Layout {
        private final JSONObject a;

        Layout(JSONObject ad) {
            a = ad;
        }
    }
}
