/*
 * Wraps one ad object from the Tencent ad SDK (native, interstitial, reward video or splash) and
 * exposes its title, images, price, app details, deep link, landing page and download URLs through
 * the app-info and landing-page interfaces. instanceof checks on the stored object pick the branch
 * in each getter. Public SDK getters are used where they exist; otherwise the code walks fields by
 * reflection along paths chosen by the integrated SDK version string. For newer versions most
 * getters go through getAdInfoObj, which returns the JSON object holding the ad's details, and
 * then read keys from it. Nearly every getter catches Throwable and falls back to "", null or 0,
 * so an unlisted version or a changed field layout gives empty values instead of a crash. Win and
 * loss reports for bidding are also sent back to the SDK from here.
 */
package com.elvenor.advlib.trdparty.unionset.adapter.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.elvenor.advlib.__remote__.core.proto.utils.APKUtils;
import com.elvenor.advlib.__remote__.core.proto.utils.StringUtils;
import com.elvenor.advlib.__remote__.framework.DownloadManUtils.util.HandlerUtil;
import com.elvenor.advlib.__remote__.utils.LogMan;
import com.elvenor.advlib.core.IDspAppInfoWrapper;
import com.elvenor.advlib.core.IDspLandPageWapper;
import com.elvenor.advlib.util.Utils;
import com.elvenor.advlib.util.reflect.Reflect;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 优量汇（广点通）广告对象的包装，按 SDK 版本通过反射读取广告信息
 **/
public class GDTAdModelWrapper implements IDspAppInfoWrapper, IDspLandPageWapper {

    /**
     * Returned by getAdLogoUrl for every wrapped type, whatever the SDK version.
     */
    public static final String AD_LOGO_URL = "http://cdn.adhost.example/nsdk/res/imgstatic/ad_gdt_logo2.png";
    private static final String TAG = "GDTAdModelWrapper";

    /**
     * 拿到的是优量汇的AdModel
     */
    private Object mAdModel;

    /**
     * Stores the object without a type check. An object of any other type fails every instanceof
     * test, so the type-checked getters return their defaults ("", null, 0 or an empty list).
     */
    public GDTAdModelWrapper(Object mAdModel) {
        this.mAdModel = mAdModel;
    }

    @Override
    public boolean isNative() {
        return mAdModel instanceof NativeUnifiedADData;
    }

    public boolean isInteraction() {
        return mAdModel instanceof UnifiedInterstitialAD;
    }

    public boolean isRewardVideo() {
        return mAdModel instanceof RewardVideoAD;
    }

    @Override
    public boolean isSplash() {
        return mAdModel instanceof SplashAD;
    }

    @Override
    public boolean isFilterSDK() {
        return false;
    }

    /**
     * Returns the JSON object with the ad's details for native and reward video ads on the listed
     * SDK versions, and null otherwise. The key differs by version: on 4.452.1322 a native ad
     * reads a.e.N and a reward video reads a.c.o.N. It also returns null for interstitial and
     * splash ads, for unlisted versions, and when the reflective walk fails or the field is not a
     * JSONObject, because the ClassCastException is caught too. Callers that chain opt calls on
     * the result throw a NullPointerException on null, and their own catch blocks turn that into
     * an empty result.
     */
    public JSONObject getAdInfoObj() {
        try {
            String extKey = null;
            if (isNative()) { //原生自渲染
                // Native ads map 4.440.1310 to key M. The reward video switch below has no entry
                // for that version, so a reward video on 4.440.1310 gets null.
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.440.1310": {
                        extKey = "M";
                    }
                    break;
                    case "4.452.1322": {
                        extKey = "N";
                    }
                    break;
                    case "4.462.1332": {
                        extKey = "K";
                    }
                    break;
                    case "4.464.1334": {
                        extKey = "K";
                    }
                    break;
                    case "4.471.1341": {
                        extKey = "K";
                    }
                    break;
                    case "4.500.1370": {
                        extKey = "M";
                    }
                    break;
                    case "4.520.1390": {
                        extKey = "M";
                    }
                    break;
                }
                // On a version missing from the switch, extKey stays null and the method falls
                // through to return null.
                if (extKey != null) {
                    return (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("e").get(extKey);
                }
            } else if (isRewardVideo()) { //激励视频
                // 广告信息所在的字段，4.471.1341 为 p，其余为 o
                String extHolder = "o";
                // extHolder is chosen in the same switch as the key, because the holder field
                // differs only on 4.471.1341.
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.452.1322": {
                        extKey = "N";
                    }
                    break;
                    case "4.462.1332": {
                        extKey = "K";
                    }
                    break;
                    case "4.464.1334": {
                        extKey = "K";
                    }
                    break;
                    case "4.471.1341": {
                        extHolder = "p";
                        extKey = "K";
                    }
                    break;
                    case "4.500.1370": {
                        extKey = "M";
                    }
                    break;
                    case "4.520.1390": {
                        extKey = "M";
                    }
                    break;
                }
                if (extKey != null) {
                    // Walks a.c.<extHolder>.<extKey>. For example, 4.471.1341 gives a.c.p.K and
                    // 4.500.1370 gives a.c.o.M.
                    return (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("c").field(extHolder).get(extKey);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public int getPrice() {
        // Each of the four supported types has a public ECPM getter. Any other type, a null model
        // or a thrown exception gives 0, and sendWinNotification then reports 0 as the expected
        // cost.
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                return ((NativeUnifiedADData) mAdModel).getECPM();
            } else if (mAdModel instanceof RewardVideoAD) {
                return ((RewardVideoAD) mAdModel).getECPM();
            } else if (mAdModel instanceof UnifiedInterstitialAD) {
                return ((UnifiedInterstitialAD) mAdModel).getECPM();
            } else if (mAdModel instanceof SplashAD) {
                return ((SplashAD) mAdModel).getECPM();
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    @Override
    public String getTitle() {
        // Only native ads have a title through the public API; every other type gets an empty
        // string.
        if (mAdModel instanceof NativeUnifiedADData) {
            return ((NativeUnifiedADData) mAdModel).getTitle();
        }
        return "";
    }

    @Override
    public String getDes() {
        if (mAdModel instanceof NativeUnifiedADData) {
            return ((NativeUnifiedADData) mAdModel).getDesc();
        }

        return "";
    }

    @Override
    public List<String> getImageList() {
        // Pattern types 1, 2 and 4 add the single image URL, and pattern 3 adds the whole image
        // list. Any other pattern type, and any non-native ad, gives an empty list rather than
        // null.
        List<String> ret = new ArrayList<String>();
        if (mAdModel instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
            switch (nativeUnifiedADData.getAdPatternType()) {
                case 1:
                case 2:
                case 4:
                    ret.add(nativeUnifiedADData.getImgUrl());
                    break;
                case 3:
                    ret.addAll(nativeUnifiedADData.getImgList());
                    break;
            }
        }
        return ret;
    }

    @Override
    public int convertMaterialType() {
        int ret = 0;
        if (mAdModel instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
            switch (nativeUnifiedADData.getAdPatternType()) {
                case 1:
                case 4:
                    ret = 2;
                    break;
                case 2:
                    ret = 4;
                    break;
                case 3:
                    ret = 3;
                    break;
            }
        } else if (mAdModel instanceof RewardVideoAD) {
            ret = 12;
        } else if (mAdModel instanceof SplashAD) {
            ret = 6;
        }
        return ret;
    }

    @Override
    public String getDspRequestID() {
        return "";
    }

    @Override
    public String generateAdID() {
        // A native ad's ID is the MD5 of title + description + joined image list, so two objects
        // with the same content get the same ID. Other non-null types use the object's hashCode(),
        // and a null model gives "".
        String ret = "";
        if (mAdModel instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
            String code = nativeUnifiedADData.getTitle() + nativeUnifiedADData.getDesc() + StringUtils
                    .splitList(new GDTAdModelWrapper(nativeUnifiedADData).getImageList());
            // getBytes() is called twice with the default charset, so the length passed matches
            // the byte array being hashed.
            ret = StringUtils.byteMD5(code.getBytes(), 0, code.getBytes().length);

        } else if (mAdModel != null) {
            ret = String.valueOf(mAdModel.hashCode());
        }
        return ret;
    }

    @Override
    public Pair<Integer, Integer> getPicSize() {
        // Returns null, not a zero-size pair, for every non-native type, so callers must check for
        // null.
        if (mAdModel instanceof NativeUnifiedADData) {
            return new Pair<>(((NativeUnifiedADData) mAdModel).getPictureWidth(),
                    ((NativeUnifiedADData) mAdModel).getPictureHeight());
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        // A native ad gives 2 if the SDK marks it as an app ad, otherwise 1. A reward video gives
        // 2 only when a package name is found, otherwise 0. Every other type gives 0.
        // isLandPageActivity depends on the value 1.
        int ret = 0;
        if (mAdModel instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
            ret = nativeUnifiedADData.isAppAd() ? 2 : 1;
        } else if (isRewardVideo()) {
            // getAppPackageName has already passed its result through
            // APKUtils.checkIsValidPackageName, so a name that fails that check counts as empty
            // and gives 0.
            ret = !TextUtils.isEmpty(getAppPackageName()) ? 2 : 0;
        }
        return ret;
    }

    @Override
    public String getAdLogoUrl() {
        return AD_LOGO_URL;
    }

    public String getWidgetUrl() {
        // Reads widget_info.url from the public extra-info map first. A null map, a failed cast or
        // any other exception is caught and gives "".
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
                Map<String, Object> extraInfo = nativeUnifiedADData.getExtraInfo();
                Map<String, Object> widgetInfo = (Map<String, Object>) extraInfo.get("widget_info");
                if (widgetInfo != null) {
                    return (String) widgetInfo.get("url");
                } else {
                    // The fallback reads the SDK version's key, or key "K" for an unlisted version. Missing "ext2"
                    // or "widget_info" throws and yields "".
                    JSONObject jsonObject = getAdInfoObj();
                    // getAdInfoObj returns null for a native ad on an unlisted version, which is
                    // when the fixed a.e.K path is tried.
                    if (jsonObject == null) {
                        jsonObject = (JSONObject) Reflect.on(nativeUnifiedADData).field("a").field("e").get("K");
                    }
                    return jsonObject.optJSONObject("ext2").optJSONObject("widget_info").optString("url");
                }
            }
        } catch (Throwable ignored) {

        }
        return "";
    }

    @Override
    public String getAppIconUrl() {
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
                return nativeUnifiedADData.getIconUrl();
            } else if (mAdModel instanceof UnifiedInterstitialAD) {
                return (String) Reflect.on(mAdModel).field("a").field("s").field("x").get("g");
            } else if (isRewardVideo()) {
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    // The two version groups 4.333.x and 4.362/4.373 read the same path,
                    // c.a.g.u.g.
                    case "4.333.1202":
                    case "4.333.1203": {
                        return (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("g");
                    }
                    case "4.362.1232":
                    case "4.373.1243": {
                        return (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("g");
                    }
                    case "4.390.1260":
                    case "4.393.1263": {
                        return (String) Reflect.on(mAdModel).field("a")
                                .field("a").field("l").field("x").get("g");
                    }
                    case "4.420.1290": {
                        return (String) Reflect.on(mAdModel).field("a")
                                .field("b").field("l").field("y").get("h");
                    }
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390":
                        // If getAdInfoObj returns null, optString throws a NullPointerException,
                        // which the outer catch turns into "".
                        return getAdInfoObj().optString("img2");
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public String getAppName() {
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.333.1202":
                    case "4.333.1203":
                    case "4.362.1232": {
                        return (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("s").field("x").get("h");
                    }
                    case "4.373.1243": {
                        return (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("s").field("x").get("h");
                    }
                    case "4.390.1260":
                    case "4.393.1263": {
                        return (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("s").field("x").get("h");
                    }
                    case "4.420.1290": {
                        return (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("d").field("y").get("i");
                    }
                    case "4.440.1310":
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390": {
                        // On these versions the app name is ext.appname inside the ad-info JSON. A
                        // missing appname key gives "" through optString.
                        return getAdInfoObj().optJSONObject("ext").optString("appname");
                    }
                    default: {
                        return (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("t").field("u").get("h");
                    }
                }

            } else if (mAdModel instanceof UnifiedInterstitialAD) {
                // The interstitial path has no version switch, so a layout change in any SDK
                // version only shows up as "".
                return (String) Reflect.on(mAdModel).field("a")
                        .field("a").field("b").field("n").field("x").get("h");
            } else if (isRewardVideo()) {
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.333.1202":
                    case "4.333.1203": {
                        return (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("h");
                    }
                    case "4.362.1232": {
                        return (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("h");
                    }
                    case "4.373.1243": {
                        return (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("h");
                    }
                    case "4.390.1260":
                    case "4.393.1263": {
                        return (String) Reflect.on(mAdModel).field("a")
                                .field("a").field("l").field("x").get("h");
                    }
                    case "4.420.1290": {
                        return (String) Reflect.on(mAdModel).field("a")
                                .field("b").field("l").field("y").get("i");
                    }
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390":
                        return getAdInfoObj().optJSONObject("ext").optString("appname");
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    public String getAppPackageName() {
        String ret = "";
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.333.1202":
                    case "4.333.1203":
                    case "4.362.1232": {
                        ret = (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("t").field("u").get("a");
                    }
                    break;
                    case "4.373.1243": {
                        ret = (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("t").field("u").get("a");
                    }
                    break;
                    case "4.390.1260":
                    case "4.393.1263": {
                        ret = (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("s").field("x").get("a");
                    }
                    break;
                    case "4.420.1290": {
                        // Reads from mAdModel rather than nativeUnifiedADData, but both refer to
                        // the same native ad object.
                        ret = (String) Reflect.on(mAdModel).field("a")
                                .field("d").field("y").get("b");
                    }
                    break;
                    case "4.440.1310":
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390": {
                        // ext.packagename from the ad-info JSON. A null JSON or a missing "ext"
                        // throws, the catch keeps ret as "", and the validity check then runs on
                        // "".
                        ret = getAdInfoObj().optJSONObject("ext").optString("packagename");
                    }
                    break;
                    default: {
                        ret = "";
                    }
                    break;
                }
            } else if (isRewardVideo()) {
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.333.1202":
                    case "4.333.1203": {
                        ret = (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("a");
                    }
                    break;
                    case "4.362.1232": {
                        ret = (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("a");
                    }
                    break;
                    case "4.373.1243": {
                        ret = (String) Reflect.on(mAdModel).field("c")
                                .field("a").field("g").field("u").get("a");
                    }
                    break;
                    case "4.390.1260":
                    case "4.393.1263": {
                        ret = (String) Reflect.on(mAdModel).field("a")
                                .field("a").field("l").field("x").get("a");
                    }
                    break;
                    case "4.420.1290": {
                        ret = (String) Reflect.on(mAdModel).field("a")
                                .field("b").field("l").field("y").get("b");
                    }
                    break;
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390":
                        ret = getAdInfoObj().optJSONObject("ext").optString("packagename");
                        break;
                }
            }
        } catch (Throwable ignored) {
        }
        // The check sits outside the try so it runs on every path, including after an exception.
        if (!APKUtils.checkIsValidPackageName(ret)) {
            ret = "";
        }
        return ret;
    }

    @Override
    public String getDeepLink() {
        // Unlike most getters, this one starts from null and returns null, not "", when nothing
        // usable is found. Utils.isInvalidDp also clears values it rejects. A reward video reads
        // customized_invoke_url from the ad-info JSON, and any other type keeps null.
        String ret = null;
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;

                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.333.1202":
                    case "4.333.1203":
                    case "4.362.1232": {
                        ret = (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("t").get("U");
                    }
                    break;
                    case "4.373.1243": {
                        ret = (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("t").get("U");
                    }
                    break;
                    case "4.390.1260":
                    case "4.393.1263": {
                        // 390 和 393：DP——a.s.Y
                        ret = (String) Reflect.on(nativeUnifiedADData).field("a")
                                .field("s").get("Y");
                    }
                    break;
                    case "4.420.1290": {
                        // 420：DP——a.d.L.customized_invoke_url  url JsonObj内查找customized_invoke_url
                        JSONObject jsonObject = (JSONObject) Reflect.on(nativeUnifiedADData).field("a")
                                .field("d").get("L");
                        // A null L field makes optString throw, the outer catch leaves ret as
                        // null, and null is returned.
                        ret = jsonObject.optString("customized_invoke_url");
                    }
                    break;
                    case "4.440.1310":
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390": {
                        ret = getAdInfoObj().optString("customized_invoke_url");
                    }
                    break;
                    default: {
                        // 默认情况：a.s.X，取不到时在 a.s.H 的 JsonObj 内查找 customized_invoke_url
                        try {
                            ret = (String) Reflect.on(nativeUnifiedADData).field("a")
                                    .field("s").get("X");
                        } catch (Throwable e) {
                            JSONObject jsonObject = (JSONObject) Reflect.on(nativeUnifiedADData).field("a")
                                    .field("s").get("H");
                            ret = jsonObject.optString("customized_invoke_url");
                        }
                    }
                    break;
                }
            } else if (isRewardVideo()) {
                ret = getAdInfoObj().optString("customized_invoke_url");
            }
        } catch (Throwable ignored) {
        }
        // Runs after the try so every branch, including a caught failure, is filtered the same
        // way.
        if (Utils.isInvalidDp(ret)) {
            ret = null;
        }
        return ret;
    }

    @Override
    public int getPutType() {
        return Utils.getPutType(this);
    }

    @Override
    public String getVideoUrl() {
        // The version switch runs only when convertMaterialType() returns 4, which happens only
        // for a native ad with pattern type 2. Every other ad returns "" without any reflection.
        // An unlisted version also leaves ret as "".
        String ret = "";
        if (convertMaterialType() == 4) {
            try {
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.333.1202":
                    case "4.333.1203":
                    case "4.362.1232": {
                        ret = (String) Reflect.on(mAdModel).field("a").field("s").get("K");
                    }
                    break;
                    case "4.373.1243": {
                        ret = (String) Reflect.on(mAdModel).field("a").field("s").get("K");
                    }
                    break;
                    case "4.390.1260":
                    case "4.393.1263": {
                        ret = (String) Reflect.on(mAdModel).field("a").field("s").get("j");
                    }
                    break;
                    case "4.420.1290": {
                        // On 4.420.1290 the video URL is the "video" key of the a.d.L JSON. A null
                        // object throws, and the catch leaves "".
                        JSONObject jsonObject = (JSONObject) Reflect.on(mAdModel).field("a").field("d").get("L");
                        ret = jsonObject.optString("video");
                    }
                    break;
                    case "4.440.1310":
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390": {
                        ret = getAdInfoObj().optString("video");
                    }
                    break;
                }
            } catch (Throwable ignored) {
            }
        }
        return ret;
    }

    @Override
    public String getVideoCoverImage() {
        // Uses the native ad's main image URL as the video cover. Non-native types get "".
        String ret = "";
        if (isNative()) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
            ret = nativeUnifiedADData.getImgUrl();
        }
        return ret;
    }

    /**
     * 广点通的落地页也可能是app activity，需要做处理
     */
    @Override
    public boolean isLandPageActivity(Activity activity) {
        // True only for a native ad that is not an app ad (interaction type 1), shown in an
        // activity whose class name starts with the SDK's com.qq.e package prefix. A null activity
        // is not guarded and throws.
        return isNative() && getInteractionType() == 1
                && activity.getClass().getName().startsWith("com.qq.e");
    }

    @Override
    public String getDownloadUrl() {
        // The version paths run without an instanceof check, so they are applied to whatever
        // object is wrapped. The result is ext.pkgurl from the chosen JSON. An unlisted version
        // leaves jsonObject null, and the resulting NullPointerException is logged and gives "".
        String downloadUrl = "";
        JSONObject jsonObject = null;
        try {
            switch (SDKStatus.getIntegrationSDKVersion()) {
                case "4.333.1202":
                case "4.333.1203":
                case "4.362.1232": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("s").get("H");
                }
                break;
                case "4.373.1243": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("s").get("H");
                }
                break;
                case "4.390.1260":
                case "4.393.1263": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("s").get("I");
                }
                break;
                case "4.420.1290": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("d").get("L");
                }
                break;
                case "4.440.1310":
                case "4.452.1322":
                case "4.462.1332":
                case "4.464.1334":
                case "4.471.1341":
                case "4.500.1370":
                case "4.520.1390":
                    jsonObject = getAdInfoObj();
                    break;
            }
            downloadUrl = jsonObject.optJSONObject("ext").optString("pkgurl");
        } catch (Throwable e) {
            // Unlike the other getters, this catch logs the failure message before returning the
            // empty default.
            LogMan.e(GDTAdModelWrapper.class.getName(), "Throwable:" + e.getMessage());

        }
        return downloadUrl;
    }

    @Override
    public String getAuthorName() {
        // On 4.500.1370 and 4.520.1390 a non-empty top-level corporation_name is returned
        // directly. On the other listed versions the code reads ext.app_channel_info.author_name
        // and, if either object is missing, falls back to the top-level corporation_name. Unlisted
        // versions leave jsonObject null, so both reads throw and the outer catch returns "".
        String ret = "";
        JSONObject jsonObject = null;
        try {
            switch (SDKStatus.getIntegrationSDKVersion()) {
                case "4.333.1202":
                case "4.333.1203":
                case "4.362.1232": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("s").get("H");
                }
                break;
                case "4.373.1243": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("s").get("H");
                }
                break;
                case "4.390.1260":
                case "4.393.1263": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("s").get("I");
                }
                break;
                case "4.420.1290": {
                    jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                            .field("d").get("L");
                }
                break;
                case "4.500.1370":
                case "4.520.1390":
                    ret = getAdInfoObj().optString("corporation_name");
                    break;
                case "4.440.1310":
                case "4.452.1322":
                case "4.462.1332":
                case "4.464.1334":
                case "4.471.1341":
                    jsonObject = getAdInfoObj();
                    break;
            }
            // When corporation_name is empty on 4.500.1370 or 4.520.1390, jsonObject is still null
            // here. The inner read and then the fallback both throw, and the outer catch returns
            // "".
            if (TextUtils.isEmpty(ret)) {
                try {
                    // optJSONObject returns null when ext or app_channel_info is missing, so the
                    // next call throws and leads to the fallback. A missing author_name key only
                    // gives "" and does not trigger the fallback.
                    ret = jsonObject.optJSONObject("ext").optJSONObject("app_channel_info").optString("author_name");
                } catch (Throwable ignored) {
                    // The fallback reads the top level of the same JSON. If jsonObject is null
                    // this throws again, and the outer catch keeps ret as "".
                    ret = jsonObject.optString("corporation_name");
                }
            }
        } catch (Throwable ignored) {
        }
        return ret;
    }

    @Override
    public String getMarketLink() {
        // No market link is read from this SDK; every call returns null.
        return null;
    }

    /**
     * 落地页url
     * 落地URL、应用商店URL 统称落地页
     */
    @Override
    public String getLandPageUrl() {
        // Native ads read a field chosen by version. Reward videos read "landing_page" from the
        // ad-info JSON on the listed versions only. Interstitial, splash and a reward video on an
        // unlisted version return "".
        String ret = "";
        try {
            if (isNative()) {
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.333.1202":
                    case "4.333.1203":
                    case "4.362.1232": {
                        ret = (String) Reflect.on(mAdModel).field("a")
                                .field("s").get("j");
                    }
                    break;
                    case "4.373.1243": {
                        ret = (String) Reflect.on(mAdModel).field("a")
                                .field("s").get("j");
                    }
                    break;
                    case "4.390.1260":
                    case "4.393.1263":
                    // default sits in the middle of the switch but still runs only when no case
                    // label matches. Every unlisted version, like 390 and 393, therefore reads
                    // a.s.j.
                    default: {
                        ret = (String) Reflect.on(mAdModel).field("a")
                                .field("s").get("j");
                    }
                    break;
                    case "4.420.1290": {
                        JSONObject jsonObject = (JSONObject) Reflect.on(mAdModel).field("a")
                                .field("l").field("a").field("d").get("L");
                        ret = jsonObject.optString("rl");
                    }
                    break;
                    case "4.440.1310":
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390": {
                        ret = getAdInfoObj().optString("rl");
                    }
                    break;
                }
            } else if (isRewardVideo()) {
                switch (SDKStatus.getIntegrationSDKVersion()) {
                    case "4.452.1322":
                    case "4.462.1332":
                    case "4.464.1334":
                    case "4.471.1341":
                    case "4.500.1370":
                    case "4.520.1390":
                        ret = getAdInfoObj().optString("landing_page");
                        break;
                }
            }
        } catch (Throwable ignored) {
        }
        return ret;
    }

    @Override
    public int getEcpmLevel() {
        // The SDK gives the level as a string, which is parsed to an int. Only positive values are
        // returned: "3" gives 3, while "0", "-1", an empty string, null, or "abc" (whose
        // NumberFormatException is caught) all give 0.
        try {
            String ecpmLevel = null;
            if (mAdModel instanceof NativeUnifiedADData) {
                ecpmLevel = ((NativeUnifiedADData) mAdModel).getECPMLevel();
            } else if (mAdModel instanceof RewardVideoAD) {
                ecpmLevel = ((RewardVideoAD) mAdModel).getECPMLevel();
            } else if (mAdModel instanceof SplashAD) {
                ecpmLevel = ((SplashAD) mAdModel).getECPMLevel();
            } else if (mAdModel instanceof UnifiedInterstitialAD) {
                ecpmLevel = ((UnifiedInterstitialAD) mAdModel).getECPMLevel();
            }
            // Logs before the empty check, so a null level is logged as "null".
            LogMan.i(TAG, "getECPMLevel：" + ecpmLevel);
            if (!TextUtils.isEmpty(ecpmLevel)) {
                int level = Integer.parseInt(ecpmLevel);
                if (level > 0) {
                    return level;
                }
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public String getAppPrivacyLink() {
        // Reads the privacy agreement link from the native ad's app info. A null info object
        // throws, and the catch returns "", as in the three getters below.
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADAppMiitInfo appMiitInfo = ((NativeUnifiedADData) mAdModel).getAppMiitInfo();
                return appMiitInfo.getPrivacyAgreement();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Same shape as getAppPrivacyLink, returning the permissions URL.
     */
    public String getAppPermissionLink() {
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADAppMiitInfo appMiitInfo = ((NativeUnifiedADData) mAdModel).getAppMiitInfo();
                return appMiitInfo.getPermissionsUrl();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Same shape, returning the app's version name.
     */
    public String getAppVersion() {
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADAppMiitInfo appMiitInfo = ((NativeUnifiedADData) mAdModel).getAppMiitInfo();
                return appMiitInfo.getVersionName();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Same shape, returning the author name from the app info. getAuthorName reads its value from
     * JSON fields instead.
     */
    public String getMiitInfoAuthorName() {
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                NativeUnifiedADAppMiitInfo appMiitInfo = ((NativeUnifiedADData) mAdModel).getAppMiitInfo();
                return appMiitInfo.getAuthorName();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Returns the same stored object as getAdModel.
     */
    public Object getmAdModel() {
        return mAdModel;
    }

    @Override
    public void bindDownloadListener(@NonNull AppDownloadListener downloadListener) {
        // Posts a one-time report of the app's current download status to the main thread. It
        // reads the status once when the Runnable runs and does not subscribe to later changes.
        // Only native ads are handled. The try only covers the post call: anything thrown inside
        // run happens later on the main thread and is outside this catch.
        try {
            if (mAdModel instanceof NativeUnifiedADData) {
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mAdModel;
                        String url = "";
                        // url is always "" and info is the app name, read by reflection on the
                        // main thread. Only onDownloadActive gets a real value (the progress); the
                        // other callbacks get 0 for size and progress.
                        String info = getAppName();
                        // Status values 0, 2 and 64 all map to onIdle. A status not listed here
                        // produces no callback.
                        switch (nativeUnifiedADData.getAppStatus()) {
                            case 0:
                            case 2:
                            case 64: {
                                downloadListener.onIdle();
                                break;
                            }
                            case 1: {
                                downloadListener.onInstalled(url, info);
                                break;
                            }
                            case 4: {
                                int progress = nativeUnifiedADData.getProgress();
                                downloadListener.onDownloadActive(progress, url, info);
                                break;
                            }
                            case 8: {
                                long size = 0;
                                downloadListener.onDownloadFinished(size, url, info);
                                break;
                            }
                            case 16: {
                                long progress = 0;
                                long size = 0;
                                downloadListener.onDownloadFailed(progress, size, url, info);
                                break;
                            }
                            case 32: {
                                long progress = 0;
                                long size = 0;
                                downloadListener.onDownloadPaused(progress, size, url, info);
                                break;
                            }
                        }
                    }
                });
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 上报竞败通知，带上竞败原因和随机选取的胜出 ADN
     */
    public static void sendLossNotification(Object adModel, int lossReason) {
        // Sends the loss reason together with an adnId picked at random from {2, 3}: nextInt(2)
        // returning 0 gives adnId 2, and 1 gives 3. Only native ads and objects implementing LADI
        // receive the report; any other object, or any thrown exception, leads to nothing being
        // sent.
        try {
            LogMan.i(TAG, "sendLossNotification");
            HashMap<String, Object> lossParams = new HashMap<>();
            lossParams.put("lossReason", lossReason);
            int[] arr = {2, 3};
            lossParams.put("adnId", arr[new Random().nextInt(arr.length)]);
            if (adModel instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adModel).sendLossNotification(lossParams);
            } else if (adModel instanceof LADI) {
                ((LADI) adModel).sendLossNotification(lossParams);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 上报竞胜通知，价格取当前广告的 ECPM
     */
    public void sendWinNotification() {
        // The expected cost is this ad's own ECPM from getPrice, which is 0 when the SDK value
        // can't be read. As with losses, only native ads and LADI objects receive the report.
        try {
            LogMan.i(TAG, "sendWinNotification");
            HashMap<String, Object> winParams = new HashMap<>();
            winParams.put("expectCostPrice", getPrice());
            if (mAdModel instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) mAdModel).sendWinNotification(winParams);
            } else if (mAdModel instanceof LADI) {
                ((LADI) mAdModel).sendWinNotification(winParams);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Delegates to the static version with the wrapped object, so the same type rules and random
     * adnId apply.
     */
    public void sendLossNotification(int lossReason) {
        sendLossNotification(mAdModel, lossReason);
    }

    @Override
    public Object getAdModel() {
        // Returns the wrapped SDK object unchanged, so callers can cast it back to the concrete
        // SDK type.
        return mAdModel;
    }

    /**
     * Callbacks for reward video events, numbered in the comments below. Errors arrive as the
     * SDK's AdError.
     */
    public interface RewardVideoADListener {
        // 1.Video广告播放完成
        void onVideoComplete();

        // 2.Video广告出错
        void onError(AdError error);

        // 3.Video广告展示
        void onADExpose();

        // 4.Video广告被点击
        void onADClick();

        // 5.Video广告关闭
        void onADClose();

        // 6.Video广告奖励
        void onReward();
    }

}
