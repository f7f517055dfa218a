package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's app compliance info (the SDK can't be had here).
 */
public interface ComplianceInfo {
    String getPrivacyUrl();

    String getAppVersion();

    String getDeveloperName();
}
