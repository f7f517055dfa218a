package com.ellatia.solmera;

/**
 * The app's H5 pages: agreements, privacy policy, third-party SDK list, help.
 */
public class UrlConfig {

    private static final String H5 = "https://h5.example/h5/";

    public static String userAgreementUrl = H5 + "user_agreement.html";
    public static String privacyPolicyUrl = H5 + "privacy_policy.html";
    public static String thirdPartySdkUrl = H5 + "third_party_sdk.html";
    public static String AGREEMENT_URL = H5 + "agreement.html";
    public static String membershipAgreementUrl = H5 + "membership_agreement.html";
    public static String helpUrl = H5 + "help.html";
}
