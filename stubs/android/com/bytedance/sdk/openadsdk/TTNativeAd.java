package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Pangle ad SDK's self-rendered ad (the SDK can't be had here): title, description and
 * images; the app draws it and registers its views for clicks.
 */
public class TTNativeAd {
    private final String title;
    private final String description;
    private final List<TTImage> images;

    public TTNativeAd(String title, String description, List<TTImage> images) {
        this.title = title;
        this.description = description;
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public TTImage getIcon() {
        return images.isEmpty() ? null : images.get(0);
    }

    /** 3: one large image. */
    public int getImageMode() {
        return 3;
    }

    /** 3: opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** Self-rendered: the app draws the ad, so there is no view of the SDK's own. */
    public View getAdView() {
        return null;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        listener.onAdShow(this);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, View dislikeView, AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, creativeViews, listener);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
