package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the Oppo ad SDK's reward video options (the SDK can't be had here).
 */
public class RewardVideoAdParams {
    public static class Builder {
        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
