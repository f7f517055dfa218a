package com.bytedance.msdk.api.v2.ad.custom;

import java.util.function.BiConsumer;

/**
 * Stand-in for the GroMore mediation SDK's base of custom network adapters and configs (the SDK can't be had here). The
 * mediation layer creates one by class name, sets its bidding type and listens to what the adapter
 * reports through its call* methods (event name, detail).
 */
public abstract class GMCustomAdapter {
    private int biddingType;
    private BiConsumer<String, Object> mediation = (event, detail) -> { };

    public void attach(int biddingType, BiConsumer<String, Object> mediation) {
        this.biddingType = biddingType;
        this.mediation = mediation;
    }

    /** 1: the slot bids in real time, so a load reports its price. */
    public int getBiddingType() {
        return biddingType;
    }

    protected void report(String event, Object detail) {
        mediation.accept(event, detail);
    }

    public void callLoadSuccess() {
        report("loadSuccess", null);
    }

    public void callLoadSuccess(double price) {
        report("loadSuccess", price);
    }

    public void callLoadFail(GMCustomAdError error) {
        report("loadFail", error);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
