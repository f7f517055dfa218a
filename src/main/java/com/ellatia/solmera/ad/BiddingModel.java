/*
 * Holds the parameters of one ad request and turns them into the Bundle the ad SDK receives. The
 * constructor fixes the ad type and slot id, and setJumpServer and setExtraBundle return this so
 * calls can be chained. toBundle passes the stored jump flag to buildBundle, which writes the
 * fields under fixed keys. CpcAdLoader reads the slot id, type and enabled flag to choose how a
 * loaded ad is shown.
 */
package com.ellatia.solmera.ad;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * 聚合广告数据模型
 */
public class BiddingModel {

    private String slotId;//广告位置id单个
    private int adType;//广告类型：2 插屏，4 激励视频，6 开屏，其余按原生绑定
    private boolean enabled = true;//是否激活该广告
    private String awardType;//奖励类型
    private int awardCount; //奖励数量
    private int coinType; //金币类型
    private String incentiveVideoScene;//激励视频场景
    private boolean jumpServer = false;//是否跳转服务端，默认false
    /**
     * Defaults to "" and buildBundle always writes it, so the incite_video_ext_info key is present
     * even when nothing was set.
     */
    private String extInfo = "";//拓展信息，按需设置，默认为""空
    private String extra;//透传信息，按需设置
    private Bundle extraBundle;
    private boolean nonStandardAuto; //非标自渲染 非标的时候true
    private int resourceType; //资源类型

    /**
     * The slot id may be null or empty; buildBundle then leaves out the adslotid key. The AD_TYPE
     * annotation adds no check on the value.
     */
    public BiddingModel(@AD_TYPE int adType, String slotId) {
        this.slotId = slotId;
        this.adType = adType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAwardType() {
        return awardType;
    }

    public int getAwardCount() {
        return awardCount;
    }

    public int getCoinType() {
        return coinType;
    }

    public String getIncentiveVideoScene() {
        return incentiveVideoScene;
    }


    public BiddingModel setJumpServer(boolean isJumpServer) {
        this.jumpServer = isJumpServer;
        return this;
    }

    /**
     * Uses the flag stored by setJumpServer. A caller that needs a different flag for one request
     * can call buildBundle directly.
     */
    public Bundle toBundle() {
        return buildBundle(jumpServer);
    }

    public boolean isNonStandardAuto() {
        return nonStandardAuto;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The Bundle is not copied. buildBundle writes its keys into this same object, so the caller's
     * Bundle changes on every build and keeps keys from earlier builds.
     */
    public BiddingModel setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
        return this;
    }

    public Bundle buildBundle(boolean isJumpServer) {
        Bundle bundle = extraBundle == null ? new Bundle() : extraBundle;
        bundle.putInt("resource_type", getResourceType());
        bundle.putInt("award_count", getAwardCount());
        bundle.putBoolean("non_standard_auto", isNonStandardAuto());
        if (!TextUtils.isEmpty(getAwardType())) {
            bundle.putString("award_type", "incite_video");
        }
        if (!TextUtils.isEmpty(getIncentiveVideoScene())) {
            bundle.putString("incite_video_scene", getIncentiveVideoScene());
        }
        if (!TextUtils.isEmpty(getExtra())) {
            bundle.putString("extra", getExtra());// 透传信息
        }
        if (!TextUtils.isEmpty(getSlotId())) {
            bundle.putString("adslotid", getSlotId());// 广告id
        }
        // Only positive values are written. Zero or a negative value leaves the key absent, or
        // leaves a value from an earlier build when an extra bundle is reused.
        if (getCoinType() > 0) {
            bundle.putInt("coin_type", getCoinType());// 金币
        }
        bundle.putBoolean("jump_server", isJumpServer);//判断是否开启跳转服务器
        bundle.putString("incite_video_ext_info", extInfo);//拓展信息
        return bundle;
    }

    /**
     * Compares only slotId, awardType, awardCount, coinType, incentiveVideoScene and resourceType.
     * Two models that differ only in adType, enabled, extra, jump flag, extInfo or nonStandardAuto
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BiddingModel that = (BiddingModel) o;
        return awardCount == that.awardCount && coinType == that.coinType && resourceType == that.resourceType && objectsEqual(slotId, that.slotId) && objectsEqual(awardType, that.awardType) && objectsEqual(incentiveVideoScene, that.incentiveVideoScene);
    }

    /**
     * Hashes the same six fields that equals compares, so equal models get equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{slotId, awardType, awardCount, coinType, incentiveVideoScene, resourceType});
    }

    /**
     * Null-safe equality. Two nulls match through ==, and a single null gives false without
     * calling equals.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    @Override
    public String toString() {
        return "BiddingModel{" + "slotId='" + slotId + '\'' + ", award_type='" + awardType + '\'' + ", award_count=" + awardCount + ", coin_type=" + coinType + ", incite_video_scene='" + incentiveVideoScene + '\'' + ", extra='" + extra + '\'' + ", resource_type=" + resourceType + ", isJumpServer=" + jumpServer + ", non_standard_auto=" + nonStandardAuto + ", extInfo='" + extInfo + '\'' + '}';
    }

    /**
     * With source retention the annotation is dropped at compile time, and it declares no allowed
     * values, so it limits nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface AD_TYPE {
    }
}
