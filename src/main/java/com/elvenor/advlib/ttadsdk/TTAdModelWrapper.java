/*
 * Wraps one ad object from the ad SDK behind ITouTiaoModelWrapper and routes every query, display
 * call and listener registration to the SDK method for the object's runtime type: native, splash,
 * reward video, express (interaction) or full-screen video, with feed and draw-feed checks on top.
 * Public SDK getters supply title, images, media extra info and compliance data. Other metadata is
 * read by reflection from the object returned by getAdInfoBean, and only when the running SDK
 * reports the one version string the code checks; under any other version those getters return
 * empty values or null. Listener setters wrap the caller's listener in an SDK listener that
 * forwards each event. The only state is mAdModel, which destroyActivity may set to null, after
 * which every type check is false.
 */
package com.elvenor.advlib.ttadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvenor.advlib.core.IDspAppInfoWrapper;
import com.elvenor.advlib.core.ITouTiaoModelWrapper;
import com.elvenor.advlib.util.DependManager;
import com.elvenor.advlib.util.IAPKUtil;
import com.elvenor.advlib.util.Utils;
import com.elvenor.advlib.util.reflect.Reflect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state beyond mAdModel, and each is-method re-checks the runtime type on every call.
 * Most methods pick their branch with those checks, but the show and listener methods cast
 * directly, so they must only be called on the ad type their SDK call belongs to.
 */
public class TTAdModelWrapper implements ITouTiaoModelWrapper {
    /**
     * getAdLogoUrl returns the same literal instead of reading this constant, so the two must be
     * kept equal by hand.
     */
    public static final String AD_LOGO_URL = "http://cdn.adlogo.example/nsdk/res/imgstatic/ad_csj_logo2.png";
    /**
     * Any object is accepted here without a check; use canHandleAd to learn whether it is one of
     * the five directly supported SDK ad types.
     */
    private Object mAdModel;

    public TTAdModelWrapper(Object adModel) {
        this.mAdModel = adModel;
    }

    /**
     * Returns true when the object is a TTNativeAd, TTRewardVideoAd, CSJSplashAd,
     * TTNativeExpressAd or TTFullScreenVideoAd, and false for null. The Throwable catch turns an
     * error raised during the instanceof checks, such as a class that cannot be loaded, into false
     * instead of letting it reach the caller.
     */
    public static boolean canHandleAd(Object adModel) {
        try {
            if (!(adModel instanceof TTNativeAd)) {
                if (!(adModel instanceof TTRewardVideoAd)) {
                    if (!(adModel instanceof CSJSplashAd)) {
                        if (!(adModel instanceof TTNativeExpressAd)) {
                            if (!(adModel instanceof TTFullScreenVideoAd)) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String generateAdID() {
        // For native ads the ID is an MD5 of content, so two ads with the same text and images get
        // the same ID. For example, title "A", description "B" and image URLs u1 and u2 hash the
        // string "ABu1;u2". A null title or description is concatenated as the text "null".
        if (this.mAdModel instanceof TTNativeAd) {
            TTNativeAd nativeAd = (TTNativeAd) this.mAdModel;
            List<TTImage> imageList = nativeAd.getImageList();
            List<String> images = new ArrayList<>();
            // Every image URL is included here, valid or not, unlike getImageList, which keeps
            // only valid images.
            for (int i = 0; i < imageList.size(); i++) {
                images.add(imageList.get(i).getImageUrl());
            }
            String responseInfo = nativeAd.getTitle() + nativeAd.getDescription() + TextUtils.join(";", images.toArray());
            return Utils.byteMD5(responseInfo.getBytes(), 0, responseInfo.getBytes().length);
        }
        // Every other type uses the model's hashCode as decimal text. The result is the empty
        // string once destroyActivity has set the model to null.
        return this.mAdModel != null ? String.valueOf(this.mAdModel.hashCode()) : "";
    }

    @Override
    public int getPutType() {
        return Utils.getPutType(this);
    }

    @Override
    public Object getAdModel() {
        return this.mAdModel;
    }

    // Reads the SDK's internal ad info object; the field names belong to the obfuscated SDK build.
    public Object getAdInfoBean() {
        Object adInfo = null;
        try {
            // Each ad type keeps its info object in a different field. The result is null when the
            // model matches none of these branches or when the reflective read throws. Callers
            // read further fields from this result inside their own try blocks.
            if (isNative()) {
                adInfo = Reflect.on(this.mAdModel).get("bn");
            } else if (isInteraction()) {
                adInfo = Reflect.on(this.mAdModel).get("le");
            } else if (isRewardVideo() || isNativeFullVideo() || isSplash()) {
                adInfo = Reflect.on(this.mAdModel).get("ev");
            }
            return adInfo;
        } catch (Throwable e) {
            return adInfo;
        }
    }

    @Override
    public boolean isNative() {
        return this.mAdModel instanceof TTNativeAd;
    }

    @Override
    public boolean isSplash() {
        return this.mAdModel instanceof CSJSplashAd;
    }

    @Override
    public boolean isFeed() {
        // Used by convertMaterialType to tell a feed ad with video apart from other ads that
        // report the same image modes.
        return this.mAdModel instanceof TTFeedAd;
    }

    @Override
    public boolean isRewardVideo() {
        return this.mAdModel instanceof TTRewardVideoAd;
    }

    @Override
    public boolean isInteraction() {
        // In this wrapper an "interaction" ad is an express ad; every isInteraction branch below
        // casts to TTNativeExpressAd.
        return this.mAdModel instanceof TTNativeExpressAd;
    }

    @Override
    public boolean isSmartVideo() {
        return this.mAdModel instanceof TTDrawFeedAd;
    }

    @Override
    public boolean isNativeFullVideo() {
        return this.mAdModel instanceof TTFullScreenVideoAd;
    }

    @Override
    public void destroyActivity() {
        try {
            // An express ad is destroyed through the SDK. Reward and full-screen video ads only
            // drop the reference, so afterwards every is-method returns false and most getters
            // fall back to their empty results. Other types are left as they are, and any
            // exception is swallowed.
            if (isInteraction()) {
                ((TTNativeExpressAd) this.mAdModel).destroy();
            } else if (isRewardVideo() || isNativeFullVideo()) {
                this.mAdModel = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public String getAppPrivacyLink() {
        try {
            // Only native ads expose compliance info here. If it is null, the resulting exception
            // is caught and the empty string is returned.
            if (isNative()) {
                ComplianceInfo complianceInfo = ((TTNativeAd) this.mAdModel).getComplianceInfo();
                return complianceInfo.getPrivacyUrl();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public String getAppPermissionLink() {
        // Returns null rather than the empty string that the other link getters use, so callers
        // must handle null.
        return null;
    }

    @Override
    public String getAppVersion() {
        try {
            if (isNative()) {
                ComplianceInfo complianceInfo = ((TTNativeAd) this.mAdModel).getComplianceInfo();
                return complianceInfo.getAppVersion();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> mediaInfo = null;
        // The native branch has no try block, so an exception from that SDK call reaches the
        // caller. The other branches print or drop the exception and return null, as they do for
        // any type not listed.
        if (isNative()) {
            mediaInfo = ((TTNativeAd) this.mAdModel).getMediaExtraInfo();
        } else if (isRewardVideo()) {
            try {
                mediaInfo = ((TTRewardVideoAd) this.mAdModel).getMediaExtraInfo();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (isInteraction()) {
            try {
                mediaInfo = ((TTNativeExpressAd) this.mAdModel).getMediaExtraInfo();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (isSplash()) {
            try {
                mediaInfo = ((CSJSplashAd) this.mAdModel).getMediaExtraInfo();
            } catch (Throwable e) {
            }
        } else if (isNativeFullVideo()) {
            try {
                mediaInfo = ((TTFullScreenVideoAd) this.mAdModel).getMediaExtraInfo();
            } catch (Throwable e) {
            }
        }
        return mediaInfo;
    }

    @Override
    public int getTTProType() {
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        // Returns -1 when there is no map or the value is not an Integer, for example a Long. The
        // value 2 is the one that enables the coupon, live-room and product getters below.
        if (mediaExtraInfo != null && (mediaExtraInfo.get("pro_type") instanceof Integer)) {
            return ((Integer) mediaExtraInfo.get("pro_type")).intValue();
        }
        return -1;
    }

    @Override
    public Object getTTCouponObj() {
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            try {
                // Requires pro_type 2 and a non-null coupon entry. getTTProType fetches the media
                // extra info map a second time.
                if (getTTProType() == 2 && mediaExtraInfo.get("coupon") != null && (mediaExtraInfo.get("coupon") instanceof Object)) {
                    Object coupon = mediaExtraInfo.get("coupon");
                    // The unwrapped value must be a JSONObject. Any other type throws
                    // ClassCastException, which is caught and printed, and null is returned.
                    JSONObject jsonCoupon = (JSONObject) Reflect.on(coupon).get();
                    int amount = jsonCoupon.optInt("amount");
                    int type = jsonCoupon.optInt("type");
                    String expireTime = jsonCoupon.optString("expire_time");
                    String startTime = jsonCoupon.optString("start_time");
                    boolean hasCoupon = jsonCoupon.optBoolean("has_coupon");
                    TTAdLiveInfo.CouponInfo couponInfo = null;
                    // A coupon whose has_coupon is false or missing yields null even if amount and
                    // type are present. Missing numeric fields default to 0 and missing strings to
                    // "", through the opt* getters.
                    if (hasCoupon) {
                        couponInfo = new TTAdLiveInfo.CouponInfo();
                        couponInfo.setAmount(amount);
                        couponInfo.setExpire_time(expireTime);
                        couponInfo.setHas_coupon(hasCoupon);
                        couponInfo.setStart_time(startTime);
                        couponInfo.setType(type);
                    }
                    return couponInfo;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Object getTTLiveRoomObj() {
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            try {
                // Unlike the coupon getter, a live_room entry always produces an object once
                // pro_type is 2. Fields that are absent come back as "" or 0.
                if (getTTProType() == 2 && mediaExtraInfo.get("live_room") != null && (mediaExtraInfo.get("live_room") instanceof Object)) {
                    TTAdLiveInfo.LiveRoomInfo liveRoomInfo = new TTAdLiveInfo.LiveRoomInfo();
                    Object liveRoom = mediaExtraInfo.get("live_room");
                    JSONObject jsonLiveRoom = (JSONObject) Reflect.on(liveRoom).get();
                    String authorNickname = jsonLiveRoom.optString("author_nickname");
                    String avatarUrl = jsonLiveRoom.optString("avatar_url");
                    int watchCount = jsonLiveRoom.optInt("watch_count");
                    liveRoomInfo.setAuthor_nickname(authorNickname);
                    liveRoomInfo.setAvatar_url(avatarUrl);
                    liveRoomInfo.setWatch_count(watchCount);
                    return liveRoomInfo;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Object getTTProductObj() {
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            try {
                // Prices and the sales count use optInt, so missing or non-numeric values become
                // 0. The image list is empty when img_list is missing.
                if (getTTProType() == 2 && mediaExtraInfo.get("product") != null && (mediaExtraInfo.get("product") instanceof Object)) {
                    TTAdLiveInfo.ProductInfo productInfo = new TTAdLiveInfo.ProductInfo();
                    Object product = mediaExtraInfo.get("product");
                    JSONObject jsonProduct = (JSONObject) Reflect.on(product).get();
                    String name = jsonProduct.optString("name");
                    int effectivePrice = jsonProduct.optInt("effective_price");
                    int regularPrice = jsonProduct.optInt("regular_price");
                    int sellNum = jsonProduct.optInt("sell_num");
                    JSONArray imgList = jsonProduct.optJSONArray("img_list");
                    List<String> imgs = new ArrayList<>();
                    if (imgList != null && imgList.length() > 0) {
                        for (int i = 0; i < imgList.length(); i++) {
                            imgs.add(imgList.getString(i));
                        }
                    }
                    JSONObject category = jsonProduct.optJSONObject("category");
                    // A product with no category object gets "" as its first category instead of
                    // null.
                    String firstCategory = category != null ? category.optString("first_category") : "";
                    productInfo.setEffective_price(effectivePrice);
                    productInfo.setImg_list(imgs);
                    productInfo.setName(name);
                    productInfo.setRegular_price(regularPrice);
                    productInfo.setSell_num(sellNum);
                    productInfo.setFirst_category(firstCategory);
                    return productInfo;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean canHandleAd() {
        return canHandleAd(this.mAdModel);
    }

    @Override
    public boolean isFilterSDK() {
        return false;
    }

    @Override
    public int getPrice() {
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        // Returns 0 when there is no price, or when the price is not stored as an Integer.
        if (mediaExtraInfo == null || !(mediaExtraInfo.get("price") instanceof Integer)) {
            return 0;
        }
        return ((Integer) mediaExtraInfo.get("price")).intValue();
    }

    @Override
    public String getTitle() {
        // Title and description are only available for native ads; every other type gets "".
        return isNative() ? ((TTNativeAd) this.mAdModel).getTitle() : "";
    }

    @Override
    public String getDes() {
        return isNative() ? ((TTNativeAd) this.mAdModel).getDescription() : "";
    }

    @Override
    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        // Only images that report isValid are kept. Non-native ads give an empty list, never null.
        if (isNative()) {
            List<TTImage> imageList = ((TTNativeAd) this.mAdModel).getImageList();
            for (int i = 0; i < imageList.size(); i++) {
                TTImage image = imageList.get(i);
                if (image.isValid()) {
                    images.add(image.getImageUrl());
                }
            }
        }
        return images;
    }

    @Override
    @Nullable
    public Pair<Integer, Integer> getPicSize() {
        // Uses the first valid image only. For example, if images 0 and 1 are invalid and image 2
        // is 640×360, the result is (640, 360). The result is null when there is no valid image or
        // the ad is not native.
        if (isNative()) {
            List<TTImage> imageList = ((TTNativeAd) this.mAdModel).getImageList();
            for (int i = 0; i < imageList.size(); i++) {
                TTImage image = imageList.get(i);
                if (image.isValid()) {
                    return new Pair<>(Integer.valueOf(image.getWidth()), Integer.valueOf(image.getHeight()));
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public int convertMaterialType() {
        int imageMode;
        // Maps the SDK image mode to this library's material type. Modes 2 and 16 map to 1, mode 3
        // to 2, mode 4 to 3, and modes 5 and 15 to 4 for a feed ad or 2 otherwise. Any other mode
        // maps to 0. Reward video maps to 12, splash to 6, and every remaining type to 0.
        if (isNative() || isInteraction()) {
            if (isNative()) {
                imageMode = ((TTNativeAd) this.mAdModel).getImageMode();
            } else {
                imageMode = isInteraction() ? ((TTNativeExpressAd) this.mAdModel).getImageMode() : 0;
            }
            if (imageMode != 2 && imageMode != 16) {
                if (imageMode == 3) {
                    return 2;
                }
                if (imageMode != 4) {
                    if (imageMode != 5 && imageMode != 15) {
                        return 0;
                    }
                    // Worked case: a feed ad in mode 5 returns 4, the only value getVideoUrl
                    // accepts. The same mode on a non-feed native or express ad returns 2.
                    if (isFeed()) {
                        return 4;
                    }
                    return 2;
                }
                return 3;
            }
            return 1;
        } else if (isRewardVideo()) {
            return 12;
        } else {
            return isSplash() ? 6 : 0;
        }
    }

    @Override
    public String getDspRequestID() {
        Map<String, Object> mediaExtraInfo = getMediaExtraInfo();
        // Returns "" unless request_id is present as a String.
        return (mediaExtraInfo == null || !(mediaExtraInfo.get("request_id") instanceof String)) ? "" : (String) mediaExtraInfo.get("request_id");
    }

    @Override
    public String getAppIconUrl() {
        String iconUrl = "";
        try {
            // Native ads use the public icon getter. If the icon is null, the exception is caught
            // and "" is returned.
            if (isNative()) {
                return ((TTNativeAd) this.mAdModel).getIcon().getImageUrl();
            }
            Object adInfoBean = getAdInfoBean();
            // The SDK version is queried on every call. When it differs from the string checked
            // below, no reflection happens and "" is returned.
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            // The internal field names are only known for this SDK version.
            if ("5.3.0.5".equals(sdkVersion)) {
                iconUrl = (String) Reflect.on(adInfoBean).field("q").get("dr");
                return iconUrl;
            }
        } catch (Throwable e) {
        }
        return iconUrl;
    }

    @Override
    public String getAppName() {
        String appName = "";
        // Returns "" on a version mismatch or when the reflective read throws. On a match it
        // returns whatever the field holds, which may be null.
        Object adInfoBean = getAdInfoBean();
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            if ("5.3.0.5".equals(sdkVersion)) {
                appName = (String) Reflect.on(adInfoBean).field("z").get("ge");
                return appName;
            }
        } catch (Throwable e) {
        }
        return appName;
    }

    @Override
    public String getAppPackageName() {
        String packageName = "";
        Object adInfoBean = getAdInfoBean();
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            // On a version match the reflected value is returned directly, even if null, and the
            // deeplink fallback and validation below are skipped.
            if ("5.3.0.5".equals(sdkVersion)) {
                packageName = (String) Reflect.on(adInfoBean).field("z").get("o");
                return packageName;
            }
        } catch (Throwable e) {
        }
        // On this path packageName is still empty, so a package name derived from a sane deeplink
        // is its only source. The result must still pass checkIsValidPackageName or "" is
        // returned. Without an APK utility the result is always "".
        IAPKUtil apkUtil = DependManager.getAPKUtil();
        if (apkUtil != null) {
            if (TextUtils.isEmpty(packageName) && apkUtil.checkDeeplinkSanity(apkUtil.getContext(), getDeepLink())) {
                packageName = apkUtil.getDeeplinkPackageName(apkUtil.getContext(), getDeepLink());
            }
            if (!apkUtil.checkIsValidPackageName(packageName)) {
                return "";
            }
        } else {
            packageName = "";
        }
        return packageName;
    }

    @Override
    public View getADView() {
        // Native ads are checked first, then splash, then draw-feed. Every other type has no view
        // and gets null.
        return isNative() ? ((TTNativeAd) this.mAdModel).getAdView() : isSplash() ? ((CSJSplashAd) this.mAdModel).getSplashView() : isSmartVideo() ? ((TTDrawFeedAd) this.mAdModel).getAdView() : null;
    }

    @Override
    public String getDeepLink() {
        Object adInfoBean = getAdInfoBean();
        String deepLink = null;
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            // On a version match the reflected value is returned without the invalid-deeplink
            // filter.
            if ("5.3.0.5".equals(sdkVersion)) {
                return (String) Reflect.on(adInfoBean).field("ii").get("dr");
            }
        } catch (Throwable e) {
        }
        // deepLink is still null here, so every non-matching version returns null whatever
        // isInvalidDp decides.
        return Utils.isInvalidDp(deepLink) ? null : deepLink;
    }

    @Override
    public String getVideoUrl() {
        String videoUrl = "";
        // Only video feed material, type 4, has a video URL here. Everything else returns ""
        // before any reflection.
        if (convertMaterialType() != 4) {
            return "";
        }
        Object adInfoBean = getAdInfoBean();
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            if ("5.3.0.5".equals(sdkVersion)) {
                videoUrl = (String) Reflect.on(adInfoBean).field("F").get("video_url");
                return videoUrl;
            }
        } catch (Throwable e) {
        }
        return videoUrl;
    }

    @Override
    public boolean isLandPageActivity(Activity activity) {
        // True only for a native ad whose mapped interaction type is 1, that is SDK type 2 or 3,
        // shown in an activity whose class lives in the SDK's package. A null activity is
        // dereferenced only after the first two conditions hold.
        return isNative() && getInteractionType() == 1 && activity.getClass().getName().startsWith("com.bytedance.sdk");
    }

    @Override
    public String getDownloadUrl() {
        Object adInfoBean = getAdInfoBean();
        String downloadUrl = "";
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            // On a version mismatch or a failed read, the "" default is returned instead of null.
            if ("5.3.0.5".equals(sdkVersion)) {
                downloadUrl = (String) Reflect.on(adInfoBean).field("ii").get("ge");
            }
        } catch (Throwable e) {
        }
        return downloadUrl;
    }

    @Override
    public String getAuthorName() {
        String authorName = "";
        try {
            // For native ads the developer name from compliance info is returned as is, even if
            // null. If that call throws, the method falls through to the reflective read.
            if (isNative()) {
                ComplianceInfo complianceInfo = ((TTNativeAd) this.mAdModel).getComplianceInfo();
                return complianceInfo.getDeveloperName();
            }
        } catch (Throwable e) {
        }
        Object adInfoBean = getAdInfoBean();
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            if ("5.3.0.5".equals(sdkVersion)) {
                authorName = (String) Reflect.on(adInfoBean).field("yg").get("o");
            }
        } catch (Throwable e) {
        }
        return authorName;
    }

    @Override
    public String getMarketLink() {
        String marketLink = "";
        Object adInfoBean = getAdInfoBean();
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            // On a version match the reflected value is returned without the isMarket check.
            if ("5.3.0.5".equals(sdkVersion)) {
                return (String) Reflect.on(adInfoBean).get("b");
            }
        } catch (Throwable e) {
        }
        // marketLink is still "" here, so every non-matching version returns "".
        return Utils.isMarket(marketLink) ? marketLink : "";
    }

    @Override
    public String getLandPageUrl() {
        Object adInfoBean = getAdInfoBean();
        try {
            String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            // The version is checked before the type. Reward, full-screen video and native ads
            // share one field, and splash ads use another. Express ads and every other type get
            // "".
            if (!"5.3.0.5".equals(sdkVersion)) {
                return "";
            }
            if (!isRewardVideo() && !isNativeFullVideo() && !isNative()) {
                if (isSplash()) {
                    return (String) Reflect.on(adInfoBean).get("f");
                }
                return "";
            }
            return (String) Reflect.on(adInfoBean).get("bn");
        } catch (Throwable e) {
        }
        return "";
    }

    @Override
    public int getInteractionType() {
        // Reads the raw SDK interaction type for the five supported ad types, or 0 otherwise.
        int interactionType = isNative() ? ((TTNativeAd) this.mAdModel).getInteractionType() : isSplash() ? ((CSJSplashAd) this.mAdModel).getInteractionType() : isRewardVideo() ? ((TTRewardVideoAd) this.mAdModel).getInteractionType() : isInteraction() ? ((TTNativeExpressAd) this.mAdModel).getInteractionType() : isNativeFullVideo() ? ((TTFullScreenVideoAd) this.mAdModel).getInteractionType() : 0;
        // Mapping: SDK types 2 and 3 become 1, 4 becomes 2, 5 becomes 3, and anything else becomes
        // 0. For example, a raw 4 returns 2, and a raw 1 returns 0.
        if (interactionType != 2) {
            if (interactionType != 3) {
                if (interactionType != 4) {
                    return interactionType != 5 ? 0 : 3;
                }
                return 2;
            }
        }
        return 1;
    }

    @Override
    public String getAdLogoUrl() {
        return "http://cdn.adlogo.example/nsdk/res/imgstatic/ad_csj_logo2.png";
    }

    @Override
    public int getEcpmLevel() {
        // Always 0; no eCPM level is derived from this SDK.
        return 0;
    }

    @Override
    public void setNotAllowSdkCountdown() {
        try {
            // Hides the SDK skip button on splash ads only. It is a no-op for other types, and
            // errors are swallowed.
            if (isSplash()) {
                ((CSJSplashAd) this.mAdModel).hideSkipButton();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void setVideoADListener(final ITouTiaoModelWrapper.VideoADListener videoADListener) {
        // A null listener returns before the SDK is touched, so any listener set earlier stays in
        // place. The cast below requires a feed ad and is outside any try block.
        if (videoADListener == null) {
            return;
        }
        ((TTFeedAd) this.mAdModel).setVideoAdListener(new TTFeedAd.VideoAdListener() {
            // Each SDK callback is forwarded one to one, passing the feed ad object or the
            // progress values unchanged.
            public void onVideoLoad(TTFeedAd feedAd) {
                videoADListener.onVideoLoad(feedAd);
            }

            public void onVideoError(int errorCode, int extraCode) {
                videoADListener.onVideoError(errorCode, extraCode);
            }

            public void onVideoAdStartPlay(TTFeedAd feedAd) {
                videoADListener.onVideoADStartPlay(feedAd);
            }

            public void onVideoAdPaused(TTFeedAd feedAd) {
                videoADListener.onVideoADPaused(feedAd);
            }

            public void onVideoAdContinuePlay(TTFeedAd feedAd) {
                videoADListener.onVideoADContinuePlay(feedAd);
            }

            public void onProgressUpdate(long current, long duration) {
                videoADListener.onProgressUpdate(current, duration);
            }

            public void onVideoAdComplete(TTFeedAd feedAd) {
                videoADListener.onVideoADComplete(feedAd);
            }
        });
    }

    @Override
    public void showRewardVideo(Activity activity) {
        ((TTRewardVideoAd) this.mAdModel).showRewardVideoAd(activity);
    }

    @Override
    public void setRewardADInteractionListener(final ITouTiaoModelWrapper.RewardADInteractionListener rewardADInteractionListener) {
        // A null listener leaves the SDK's listener unchanged.
        if (rewardADInteractionListener == null) {
            return;
        }
        ((TTRewardVideoAd) this.mAdModel).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() {
                rewardADInteractionListener.onADShow();
            }

            public void onAdVideoBarClick() {
                rewardADInteractionListener.onADVideoBarClick();
            }

            public void onAdClose() {
                rewardADInteractionListener.onADClose();
            }

            public void onVideoComplete() {
                rewardADInteractionListener.onVideoComplete();
            }

            public void onVideoError() {
                rewardADInteractionListener.onVideoError();
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                rewardADInteractionListener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
            }

            // onRewardArrived is not forwarded, so callers learn about rewards only through
            // onRewardVerify.
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }

            public void onSkippedVideo() {
                rewardADInteractionListener.onSkippedVideo();
            }
        });
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, final ITouTiaoModelWrapper.ADInteractionListener adInteractionListener) {
        if (adInteractionListener == null) {
            return;
        }
        // Draw-feed ads also let the user interrupt playback, and their click callback reaches the
        // caller as onClicked with a null view and the raw model. The registration below then runs
        // for every ad, so the model must also be a TTNativeAd. No try block surrounds this
        // method.
        if (isSmartVideo()) {
            TTDrawFeedAd drawFeedAd = (TTDrawFeedAd) this.mAdModel;
            drawFeedAd.setCanInterruptVideoPlay(true);
            drawFeedAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClickRetry() {
                }

                @Override
                public void onClick() {
                    if (adInteractionListener != null) {
                        // This null check only repeats the one at the top of the method.
                        adInteractionListener.onClicked(null, TTAdModelWrapper.this.mAdModel);
                    }
                }
            });
        }
        ((TTNativeAd) this.mAdModel).registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                adInteractionListener.onClicked(view, nativeAd);
            }

            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                adInteractionListener.onCreativeClick(view, nativeAd);
            }

            public void onAdShow(TTNativeAd nativeAd) {
                adInteractionListener.onShow(nativeAd);
            }
        });
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> imageViews, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, List<View> directDownloadViews, View dislikeView, final ITouTiaoModelWrapper.ADInteractionListener adInteractionListener) {
        // Does the same as the four-argument overload, plus image, direct-download and dislike
        // views, without the draw-feed setup. Unlike that overload, any exception during
        // registration is swallowed.
        if (adInteractionListener == null) {
            return;
        }
        try {
            ((TTNativeAd) this.mAdModel).registerViewForInteraction(container, imageViews, clickViews, creativeViews, directDownloadViews, dislikeView, new TTNativeAd.AdInteractionListener() {
                public void onAdClicked(View view, TTNativeAd nativeAd) {
                    adInteractionListener.onClicked(view, nativeAd);
                }

                public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                    adInteractionListener.onCreativeClick(view, nativeAd);
                }

                public void onAdShow(TTNativeAd nativeAd) {
                    adInteractionListener.onShow(nativeAd);
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void setSplashInteractionListener(final ITouTiaoModelWrapper.SplashInteractionListener splashInteractionListener) {
        // A null listener skips registration entirely.
        if (splashInteractionListener == null) {
            return;
        }
        try {
            ((CSJSplashAd) this.mAdModel).setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd splashAd) {
                    // Show and click pass the SDK's raw interaction type, not the value mapped by
                    // getInteractionType.
                    splashInteractionListener.onShow(splashAd.getSplashView(), splashAd.getInteractionType());
                }

                @Override
                public void onSplashAdClick(CSJSplashAd splashAd) {
                    splashInteractionListener.onClicked(splashAd.getSplashView(), splashAd.getInteractionType());
                }

                @Override
                public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                    // 1: skipped by the user, 2: countdown finished
                    if (closeType == 1) {
                        // Close types other than 1 and 2 are not forwarded to the listener.
                        splashInteractionListener.onSkip();
                    } else if (closeType == 2) {
                        splashInteractionListener.onTimeOver();
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void setExpressInteractionListener(final ITouTiaoModelWrapper.ExpressInteractionListener expressInteractionListener) {
        ((TTNativeExpressAd) this.mAdModel).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onDismiss();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onClicked(view, type);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // render() starts only after this listener is attached. The render outcome comes
                // back through onRenderSuccess or onRenderFail of this listener.
                if (expressInteractionListener != null) {
                    expressInteractionListener.onShow(view, type);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onRenderFail(view, msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onRenderSuccess(view, width, height);
                }
            }
        });
        ((TTNativeExpressAd) this.mAdModel).render();
    }

    @Override
    public void showInteractionExpress(@NonNull Activity activity) {
        ((TTNativeExpressAd) this.mAdModel).showInteractionExpressAd(activity);
    }

    @Override
    public void setFullVideoADInteractionListener(final ITouTiaoModelWrapper.FullVideoADInteractionListener fullVideoADInteractionListener) {
        // A null listener still installs a forwarding listener, whose callbacks then do nothing. A
        // wrong ad type or an SDK error is swallowed.
        try {
            ((TTFullScreenVideoAd) this.mAdModel).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                public void onAdShow() {
                    if (fullVideoADInteractionListener != null) {
                        fullVideoADInteractionListener.onADShow();
                    }
                }

                public void onAdVideoBarClick() {
                    if (fullVideoADInteractionListener != null) {
                        fullVideoADInteractionListener.onADVideoBarClick();
                    }
                }

                public void onAdClose() {
                    if (fullVideoADInteractionListener != null) {
                        fullVideoADInteractionListener.onADClose();
                    }
                }

                public void onVideoComplete() {
                    if (fullVideoADInteractionListener != null) {
                        fullVideoADInteractionListener.onVideoComplete();
                    }
                }

                public void onSkippedVideo() {
                    if (fullVideoADInteractionListener != null) {
                        fullVideoADInteractionListener.onSkippedVideo();
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void showFullVideoAD(@NonNull Activity activity) {
        // Any error, including calling this on a non-full-screen ad, is swallowed, so nothing is
        // shown and the caller is not told.
        try {
            ((TTFullScreenVideoAd) this.mAdModel).showFullScreenVideoAd(activity);
        } catch (Throwable e) {
        }
    }

    @Override
    public String getVideoCoverImage() {
        // Returns the cover URL only for a native ad with a non-null, valid cover image. Otherwise
        // it returns "".
        if (isNative()) {
            TTImage videoCoverImage = ((TTNativeAd) this.mAdModel).getVideoCoverImage();
            if (videoCoverImage != null && videoCoverImage.isValid()) {
                return videoCoverImage.getImageUrl();
            }
            return "";
        }
        return "";
    }

    @Override
    public void bindDownloadListener(@NonNull final IDspAppInfoWrapper.AppDownloadListener appDownloadListener) {
        try {
            // One forwarding listener is built and then attached to whichever of the five ad types
            // the model is.
            TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    appDownloadListener.onIdle();
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Reports whole-number percent progress: 512 of 2048 bytes gives 100 * 512 /
                    // 2048 = 25. A zero total or zero current size reports 0, which also keeps the
                    // division from dividing by zero.
                    if (totalBytes != 0 && currBytes != 0) {
                        appDownloadListener.onDownloadActive((int) ((100 * currBytes) / totalBytes), fileName, appName);
                    } else {
                        appDownloadListener.onDownloadActive(0L, fileName, appName);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    // Pause, failure, finish and install events pass the byte counts and names
                    // through unchanged.
                    appDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    appDownloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    appDownloadListener.onDownloadFinished(totalBytes, fileName, appName);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    appDownloadListener.onInstalled(fileName, appName);
                }
            };
            // A model that matches none of these branches, including one cleared by
            // destroyActivity, gets no listener. Exceptions from the SDK are swallowed.
            if (isNative()) {
                ((TTNativeAd) this.mAdModel).setDownloadListener(ttAppDownloadListener);
            } else if (isRewardVideo()) {
                ((TTRewardVideoAd) this.mAdModel).setDownloadListener(ttAppDownloadListener);
            } else if (isSplash()) {
                ((CSJSplashAd) this.mAdModel).setDownloadListener(ttAppDownloadListener);
            } else if (isInteraction()) {
                ((TTNativeExpressAd) this.mAdModel).setDownloadListener(ttAppDownloadListener);
            } else if (isNativeFullVideo()) {
                ((TTFullScreenVideoAd) this.mAdModel).setDownloadListener(ttAppDownloadListener);
            }
        } catch (Throwable e) {
        }
    }
}
