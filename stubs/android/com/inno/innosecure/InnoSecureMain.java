package com.inno.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the anti-fraud SDK's payload encryption (com.inno.innosecure), which can't be had
 * here. It has no cipher of its own: it hands the payload back as its UTF-8 bytes, so a batch marked
 * for encryption still goes out (as the Base64 "qdata" the caller wraps it in).
 */
public class InnoSecureMain {

    public InnoSecureMain(Context context, String key, String iv, String packageName) {
    }

    public InnoSecureMain(Context context, String key, String packageName) {
    }

    public byte[] innoSecureEncodeV2(String input) {
        return input == null ? null : input.getBytes(StandardCharsets.UTF_8);
    }
}
