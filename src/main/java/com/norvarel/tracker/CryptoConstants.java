package com.norvarel.tracker;

/**
 * Key and IV handed to the payload encryption SDK (InnoSecureMain) for batches marked inno_secure.
 * The real app's values are not in this tree; these name the use, and the stand-in SDK needs no
 * secret.
 */
public class CryptoConstants {

    public static final String KEY = "tracker_payload_key";

    public static final String IV = "tracker_payload_iv";
}
