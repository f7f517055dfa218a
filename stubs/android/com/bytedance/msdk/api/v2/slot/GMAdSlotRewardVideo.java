package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's reward video slot (the SDK can't be had here).
 */
public class GMAdSlotRewardVideo {
    private final int rewardAmount;
    private final String rewardName;

    public GMAdSlotRewardVideo(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
