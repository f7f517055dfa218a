package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's app compliance info (the SDK can't be had here).
 */
public interface NativeUnifiedADAppMiitInfo {
    String getPrivacyAgreement();

    String getPermissionsUrl();

    String getVersionName();

    String getAuthorName();
}
