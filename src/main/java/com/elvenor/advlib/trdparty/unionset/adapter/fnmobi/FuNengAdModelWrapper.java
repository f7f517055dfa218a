/*
 * Adapts an ad object from another third-party SDK to IDspAppInfoWrapper. For native flow ads, the
 * data getters reach the same creative JSON by reflection through the field path views, L, then a,
 * and its "creative" object. Each reads one key and falls back to an empty string or 0 on any
 * failure. Reward ads are only recognised by type. Splash, price, material type, deep link,
 * download and package details return fixed defaults. generateAdID builds its key from the title,
 * description and image getters, and destroyActivity releases a flow ad.
 */
package com.elvenor.advlib.trdparty.unionset.adapter.fnmobi;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.fn.sdk.api.flow.model.FnFlowData;
import com.fn.sdk.api.reward.FnRewardAd;
import com.elvenor.advlib.__remote__.core.proto.utils.APKUtils;
import com.elvenor.advlib.__remote__.core.proto.utils.StringUtils;
import com.elvenor.advlib.core.IDspAppInfoWrapper;
import com.elvenor.advlib.util.Utils;
import com.elvenor.advlib.util.reflect.Reflect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuNengAdModelWrapper implements IDspAppInfoWrapper {

    /**
     * Empty, so getAdLogoUrl reports no logo for this SDK.
     */
    public final static String AD_LOGO_URL = "";

    /**
     * Assigned only in the constructor; when null, every instanceof test fails and the getters
     * return their defaults.
     */
    private Object mAdModel;

    public FuNengAdModelWrapper(Object adModel) {
        mAdModel = adModel;
    }

    @Override
    public boolean isFilterSDK() {
        return false;
    }

    @Override
    public boolean isNative() {
        return this.mAdModel instanceof FnFlowData;
    }

    @Override
    public boolean isSplash() {
        return false;
    }

    public boolean isRewardVideo() {
        return mAdModel instanceof FnRewardAd;
    }

    @Override
    public int getPrice() {
        try {
            // Every path returns 0, so no price is reported for any ad type.
            if (mAdModel instanceof FnFlowData) {
            }
        } catch (Throwable e) {
            return 0;
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if (mAdModel instanceof FnFlowData) {
            try {
                // A missing field, a value that is not a JSONObject, or an absent "creative"
                // object throws, and the catch turns that into an empty title; optString itself
                // gives "" when only "title" is missing.
                return ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optString("title");
            } catch (Throwable e) {
                return "";
            }
        }
        return "";
    }

    @Override
    public String getDes() {
        if (mAdModel instanceof FnFlowData) {
            try {
                return ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optString("description");
            } catch (Throwable e) {
                return "";
            }
        }
        return "";
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        List<String> imageURLList = new ArrayList<>();
        if (mAdModel instanceof FnFlowData) {
            try {
                List<String> imageList = new ArrayList<>();
                JSONArray imageObjectList = ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optJSONArray("image");
                // A missing or empty "image" array leaves the result empty.
                if (imageObjectList != null && imageObjectList.length() > 0) {
                    for (int i = 0; i < imageObjectList.length(); i++) {
                        // An element that is not a JSONObject throws here; because URLs go into a
                        // temporary list first, a failure returns no URLs at all rather than a
                        // partial list.
                        String imageUrl = ((JSONObject) imageObjectList.get(i)).optString("url");
                        imageList.add(imageUrl);
                    }
                }
                imageURLList.addAll(imageList);
            } catch (Throwable e) {

            }
        }
        return imageURLList;
    }

    @Override
    public int convertMaterialType() {
        return 0;
    }

    @Override
    public String getDspRequestID() {
        return "";
    }

    @Override
    public String generateAdID() {
        String adId;
        if (this.mAdModel instanceof FnFlowData) {
            FnFlowData nativeAdData = (FnFlowData) this.mAdModel;

            // The key is the title, the description and the joined image URLs. Those getters
            // return "" on failure, so an ad whose JSON cannot be read still gets an ID built from
            // the empty parts.
            String responseInfo = this.getTitle() + this.getDes()
                    + StringUtils.splitList(new FuNengAdModelWrapper(nativeAdData).getImageList());
            adId = StringUtils.byteMD5(responseInfo.getBytes(), 0, responseInfo.getBytes().length);
        } else {
            // Non-flow objects use their decimal hash code, and a null model gives an empty ID.
            adId = this.mAdModel != null ? String.valueOf(this.mAdModel.hashCode()) : "";
        }
        return adId;
    }

    @Override
    public Pair<Integer, Integer> getPicSize() {
        return null;
    }

    @Override
    public int getInteractionType() {
        if (this.mAdModel instanceof FnFlowData) {
            try {
                int interType = ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optInt("interaction_type");
                // Only interaction_type 3 maps to 1; any other value maps to 2, including a
                // missing key, which optInt reads as 0. A failed read returns 0 instead.
                return interType == 3 ? 1 : 2;

            } catch (Throwable e) {
            }
        }
        return 0;
    }

    @Override
    public String getAdLogoUrl() {
        return AD_LOGO_URL;
    }

    @Override
    public int getEcpmLevel() {
        return 0;
    }

    @Override
    public String getLandPageUrl() {
        String landPageUrl = "";
        if (mAdModel instanceof FnFlowData) {
            try {
                // Nested one level deeper, under creative.dynamic_creative.target_url; a missing
                // dynamic_creative object throws and leaves the empty default.
                landPageUrl = ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optJSONObject("dynamic_creative").optString("target_url");
            } catch (Throwable e) {
            }
        }
        return landPageUrl;
    }

    @Override
    public String getVideoUrl() {
        String videoUrl = "";
        if (mAdModel instanceof FnFlowData) {
            try {
                // Likewise nested under creative.video.video_url; a missing video object leaves
                // the empty default.
                videoUrl = ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optJSONObject("video").optString("video_url");
            } catch (Throwable e) {
            }
        }
        return videoUrl;
    }

    @Override
    public String getAppIconUrl() {
        String iconUrl = "";
        if (mAdModel instanceof FnFlowData) {
            try {
                iconUrl = ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optString("icon");
            } catch (Throwable e) {
            }
        }
        return iconUrl;
    }

    @Override
    public String getAppName() {
        String appName = "";
        if (mAdModel instanceof FnFlowData) {
            try {
                appName = ((JSONObject) Reflect.on(mAdModel).field("views").field("L").get("a"))
                        .optJSONObject("creative").optString("source");
            } catch (Throwable e) {
            }
        }
        return appName;
    }

    @Override
    public String getAppPackageName() {
        String packageName = "";
        // The result is always empty: the value starts empty and the check can only reset it to
        // empty.
        if (!APKUtils.checkIsValidPackageName(packageName)) {
            packageName = "";
        }
        return packageName;
    }

    @Override
    public String getDeepLink() {
        return "";
    }

    @Override
    public int getPutType() {
        // Delegates to the shared helper, passing this wrapper as its input.
        return Utils.getPutType(this);
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public String getAuthorName() {
        return "";
    }

    @Override
    public String getMarketLink() {
        return "";
    }

    @Override
    public void bindDownloadListener(@NonNull AppDownloadListener downloadListener) {

    }

    @Override
    public String getVideoCoverImage() {
        return "";
    }

    @Override
    public Object getAdModel() {
        return mAdModel;
    }

    public void destroyActivity() {
        try {
            if (this.mAdModel instanceof FnFlowData) {
                FnFlowData nativeADData = (FnFlowData) this.mAdModel;
                if (nativeADData != null) {
                    // Releases the flow ad via onDestroy; other types are untouched, and any error
                    // is swallowed so teardown cannot throw.
                    nativeADData.onDestroy();
                }
            }
        } catch (Throwable t) {
        }
    }
}
