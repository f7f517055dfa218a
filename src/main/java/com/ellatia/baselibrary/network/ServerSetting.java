package com.ellatia.baselibrary.network;

import android.text.TextUtils;

/**
 * The one server setting: the system property {@code solmera.server} (e.g. {@code http://127.0.0.1:8080}), read
 * once at start. When it is set, every server address the code names is sent there instead, path and query kept;
 * when it is not, the addresses stay as written.
 */
public final class ServerSetting {

    public static final String PROPERTY = "solmera.server";

    private static String server;

    private ServerSetting() {
    }

    /** Reads the setting; App.onCreate calls it. */
    public static void load() {
        String value = System.getProperty(PROPERTY);
        server = TextUtils.isEmpty(value) ? null : value.replaceAll("/+$", "");
    }

    /** The address with its scheme://host[:port] replaced by the setting's, if there is one. */
    public static String url(String address) {
        if (server == null || address == null) {
            return address;
        }
        int scheme = address.indexOf("://");
        if (scheme < 0) {
            return address;
        }
        int end = scheme + 3;
        while (end < address.length() && "/?#".indexOf(address.charAt(end)) < 0) {
            end++;
        }
        return server + address.substring(end);
    }
}
