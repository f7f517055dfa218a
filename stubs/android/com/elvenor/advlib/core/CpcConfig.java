package com.elvenor.advlib.core;

/**
 * Stand-in for the ad SDK's start-up config (the SDK can't be had here): holds the channel id.
 */
public class CpcConfig {
    private String dtu = "";

    public void setDtu(String dtu) {
        this.dtu = dtu;
    }
}
