package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the Oppo ad SDK's splash options (the SDK can't be had here).
 */
public class SplashAdParams {
    public static class Builder {
        public Builder setShowPreLoadPage(boolean show) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
