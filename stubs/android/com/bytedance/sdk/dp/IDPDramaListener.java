// Stand-in for the short-drama content SDK's drama-detail listener (see DPSdk). Each map holds at
// least the episode's "index" (from 1) and the series' "drama_id".
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {

    /** Whether the episode may not play until the host has a reward for it. */
    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> extra) {
        return false;
    }

    /** A blocked episode: the host shows its ad and calls the callback once it was watched. */
    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> extra) {
    }

    public void onDPRequestStart(Map<String, Object> extra) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> episodes) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> extra) {
    }

    public void onDPSeekTo(int position, long time) {
    }

    public void onDPClose() {
    }

    public void onDramaSwitch(Map<String, Object> extra) {
    }

    public void onDPPageChange(int position, Map<String, Object> extra) {
    }

    public void onDPVideoPlay(Map<String, Object> extra) {
    }

    public void onDPVideoPause(Map<String, Object> extra) {
    }

    public void onDPVideoContinue(Map<String, Object> extra) {
    }

    public void onDPVideoCompletion(Map<String, Object> extra) {
    }

    public void onDPVideoOver(Map<String, Object> extra) {
    }

    public interface Callback {
        /** The reward for the blocked episode arrived: it plays. */
        void onDramaRewardArrived();
    }
}
