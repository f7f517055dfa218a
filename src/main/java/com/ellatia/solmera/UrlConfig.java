/*
 * Builds the addresses of the app's web pages once, at class load: each field joins the shared
 * base with a page file name and passes the result through ServerSetting.url.
 */
package com.ellatia.solmera;

import com.ellatia.baselibrary.network.ServerSetting;

/**
 * The app's H5 pages: agreements, privacy policy, third-party SDK list, help.
 */
public class UrlConfig {

    /**
     * Every page name is appended to this base directly, so it keeps its trailing slash.
     */
    private static final String H5 = "https://h5.example/h5/";

    public static String userAgreementUrl = ServerSetting.url(H5 + "user_agreement.html");
    public static String privacyPolicyUrl = ServerSetting.url(H5 + "privacy_policy.html");
    public static String thirdPartySdkUrl = ServerSetting.url(H5 + "third_party_sdk.html");
    public static String AGREEMENT_URL = ServerSetting.url(H5 + "agreement.html");
    public static String membershipAgreementUrl = ServerSetting.url(H5 + "membership_agreement.html");
    public static String helpUrl = ServerSetting.url(H5 + "help.html");
}
