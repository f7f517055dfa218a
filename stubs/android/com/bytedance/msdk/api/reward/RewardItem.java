package com.bytedance.msdk.api.reward;

import java.util.Map;

/**
 * Stand-in for the GroMore mediation SDK's reward handed to the app (the SDK can't be had here).
 */
public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
