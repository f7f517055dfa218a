/*
 * Adapts an ad object from one third-party SDK to the shared IDspAppInfoWrapper and
 * IDspLandPageWapper interfaces, so callers can read title, images, price, interaction and app
 * details without knowing the SDK type. The wrapped object is held unchanged, and each getter
 * tests its runtime type. Native ads are read through NativeAdData accessors, while other details
 * are read by field name through Reflect, with any failure giving an empty string. The mapped
 * interaction type decides whether the shared ad_url field is reported as the landing page or as
 * the download URL. destroyActivity releases a native ad once the caller is done with it.
 */
package com.elvenor.advlib.trdparty.unionset.adapter.fenglan;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.elvenor.advlib.__remote__.core.proto.utils.APKUtils;
import com.elvenor.advlib.__remote__.core.proto.utils.StringUtils;
import com.elvenor.advlib.core.IDspAppInfoWrapper;
import com.elvenor.advlib.core.IDspLandPageWapper;
import com.elvenor.advlib.util.Utils;
import com.elvenor.advlib.util.reflect.Reflect;
import com.maplehaze.adsdk.nativ.NativeAdData;
import com.maplehaze.adsdk.splash.SplashAd;
import com.maplehaze.adsdk.video.RewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class FLAdModelWrapper implements IDspAppInfoWrapper, IDspLandPageWapper {
    /**
     * Fixed logo returned by getAdLogoUrl for every ad of this SDK, whatever its type.
     */
    public final static String AD_LOGO_URL = "http://cdn.sdkres.example/nsdk/res/imgstatic/ad_fl_logo.png";

    /**
     * The SDK object being adapted, possibly of an unrecognised type or null; getters check its
     * type before casting, so other objects fall through to defaults.
     */
    private final Object mAdModel;

    public FLAdModelWrapper(Object adModel) {
        mAdModel = adModel;
    }

    @Override
    public Object getAdModel() {
        return mAdModel;
    }

    @Override
    public boolean isNative() {
        return this.mAdModel instanceof NativeAdData;
    }

    @Override
    public boolean isSplash() {
        // If the SDK class cannot be loaded at runtime, the instanceof test throws an error;
        // catching Throwable turns that into false instead of failing the caller.
        try {
            return this.mAdModel instanceof SplashAd;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRewardVideo() {
        try {
            return this.mAdModel instanceof RewardVideoAd;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isFilterSDK() {
        return false;
    }

    @Override
    public int getPrice() {
        // Only native ads carry an eCPM; splash, reward video and unrecognised objects report a
        // price of 0.
        return this.mAdModel instanceof NativeAdData ? ((NativeAdData) mAdModel).getEcpm() : 0;
    }

    @Override
    public String getTitle() {
        return this.isNative() ? ((NativeAdData) mAdModel).getTitle() : "";
    }

    @Override
    public String getDes() {
        return this.isNative() ? ((NativeAdData) mAdModel).getDesc() : "";
    }

    @Override
    public List<String> getImageList() {
        // A fresh list on each call: non-native ads give an empty list, native ads exactly one
        // entry, their single image URL.
        List<String> res = new ArrayList<>();
        if (this.isNative()) {
            String mImage = ((NativeAdData) mAdModel).getImgUrl();
            res.add(mImage);
        }
        return res;
    }

    @Override
    public int convertMaterialType() {
        // Maps the SDK's native type to the shared material code: 0 becomes 2 and 1 becomes 4,
        // while any other native type falls through to 0; reward video maps to 12 and splash to 6.
        if (this.mAdModel instanceof NativeAdData) {
            int mAdType = ((NativeAdData) mAdModel).getNativeType();
            switch (mAdType) {
                case 0:
                    return 2;
                case 1:
                    return 4;
                default:
                    break;
            }
        } else if (mAdModel instanceof RewardVideoAd) {
            return 12;
        } else if (mAdModel instanceof SplashAd) {
            return 6;
        }
        return 0;
    }

    @Override
    public String getDspRequestID() {
        return "";
    }

    @Override
    public String generateAdID() {
        String adId;
        // A null model yields an empty ID rather than failing.
        if (this.mAdModel == null) {
            adId = "";
        } else if (this.mAdModel instanceof NativeAdData) {
            NativeAdData nativeAd = (NativeAdData) this.mAdModel;

            // Native ads get a content-based key, the description followed by the joined image
            // list, so equal description and images produce equal keys and the same digest input.
            String adKey = nativeAd.getDesc() + StringUtils.splitList(new FLAdModelWrapper(nativeAd).getImageList());
            adId = StringUtils.byteMD5(adKey.getBytes(), 0, adKey.getBytes().length);
        } else {
            // Other types fall back to the object's hash code in decimal, for example 12345
            // becomes "12345".
            adId = "" + this.mAdModel.hashCode();
        }
        return adId;
    }

    @Override
    public Pair<Integer, Integer> getPicSize() {
        return null;
    }

    @Override
    public int getInteractionType() {
        if (this.mAdModel instanceof NativeAdData) {
            // SDK interaction 0 maps to 1, which getLandPageUrl treats as a landing page, and 1
            // maps to 2, which getDownloadUrl treats as a download; other values and non-native
            // ads give 0, so both URL getters return empty.
            int interactionType = ((NativeAdData) mAdModel).getInteractType();
            switch (interactionType) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                default:
                    break;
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
        String url = "";
        try {
            // The single ad_url field is the landing page only when the mapped type is 1 and the
            // download URL only when it is 2. At most one of the two is ever non-empty.
            if (getInteractionType() == 1) {
                // Read reflectively by field name; a missing field or a non-string value throws,
                // and the catch leaves the empty default.
                url = (String) Reflect.on(mAdModel).get("ad_url");
            }
        } catch (Throwable t) {
        }
        return url;
    }

    @Override
    public String getVideoUrl() {
        String url = "";
        try {
            // Read for every ad type; objects without this field end in the catch and return an
            // empty string.
            url = (String) Reflect.on(mAdModel).get("video_url");
        } catch (Throwable t) {
        }
        return url;
    }

    @Override
    public String getVideoCoverImage() {
        String url = "";
        try {
            url = (String) Reflect.on(mAdModel).get("cover_url");
        } catch (Throwable t) {
        }
        return url;
    }

    @Override
    public boolean isLandPageActivity(Activity activity) {
        // The order of the checks matters: activity is only dereferenced once the ad is native
        // with landing-page interaction, and the SDK's own activities are then recognised by their
        // class-name prefix.
        return this.isNative() && this.getInteractionType() == 1 &&
                activity.getClass().getName().startsWith("com.maplehaze.adsdk");
    }

    @Override
    public String getAppIconUrl() {
        String url = "";
        try {
            url = (String) Reflect.on(mAdModel).get("icon_url");
        } catch (Throwable t) {
        }
        return url;
    }

    @Override
    public String getAppName() {
        String appName = "";
        try {
            appName = (String) Reflect.on(mAdModel).get("app_name");
        } catch (Throwable t) {
        }
        return appName;
    }

    @Override
    public String getAppPackageName() {
        String packageName = "";
        try {
            packageName = (String) Reflect.on(mAdModel).get("package_name");
        } catch (Throwable t) {
        }
        // Values that fail the shared package-name check are reported as empty.
        if (!APKUtils.checkIsValidPackageName(packageName)) {
            packageName = "";
        }
        return packageName;
    }

    @Override
    public String getDeepLink() {
        String url = "";
        try {
            url = (String) Reflect.on(mAdModel).get("deep_link");
        } catch (Throwable t) {
        }
        return url;
    }

    @Override
    public int getPutType() {
        // Delegates to the shared helper, passing this wrapper as its input.
        return Utils.getPutType(this);
    }

    @Override
    public String getDownloadUrl() {
        String url = "";
        try {
            // Counterpart of getLandPageUrl: it reads the same ad_url field but returns it only
            // for mapped interaction 2.
            if (getInteractionType() == 2) {
                url = (String) Reflect.on(mAdModel).get("ad_url");
            }
        } catch (Throwable t) {
        }
        return url;
    }

    @Override
    public String getAuthorName() {
        String authorName = "";
        try {
            authorName = (String) Reflect.on(mAdModel).get("publisher");
        } catch (Throwable t) {
        }
        return authorName;
    }

    @Override
    public String getMarketLink() {
        return "";
    }

    @Override
    public void bindDownloadListener(@NonNull AppDownloadListener downloadListener) {

    }

    public void destroyActivity() {
        try {
            // Only native ads hold resources released here; other types are left alone, and errors
            // from destroy are swallowed so teardown cannot throw.
            if (this.mAdModel instanceof NativeAdData) {
                NativeAdData nativeADData = (NativeAdData) this.mAdModel;
                if (nativeADData != null) {
                    nativeADData.destroy();
                }
            }
        } catch (Throwable t) {
        }
    }
}
