package com.heytap.msp.mobad.api;

/**
 * Stand-in for the Oppo ad SDK's start-up options (the SDK can't be had here).
 */
public class InitParams {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
