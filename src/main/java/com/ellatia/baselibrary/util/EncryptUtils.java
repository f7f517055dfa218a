package com.ellatia.baselibrary.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport encryption of the fields the server sends as {@code encrypt_data} (and the config service's
 * {@code data}) and of the request field {@code data}: AES/ECB/PKCS5Padding with a 16-byte key, Base64 text.
 * The stand-in server (stubs/server) uses the same scheme and key.
 */
public class EncryptUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String TRANSPORT_KEY = "solmera-transprt";

    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, TRANSPORT_KEY).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String data) {
        return decrypt(TRANSPORT_KEY, data);
    }

    /** An empty key means the transport key. Returns "" for text that doesn't decrypt. */
    public static String decrypt(String key, String data) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, TextUtils.isEmpty(key) ? TRANSPORT_KEY : key).doFinal(in),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
