package com.norvarel.framework.core.util;

import android.content.Context;

import com.ellatia.qapp.NetworkUtilServiceImpl;

public class NetworkUtil {

    /**
     * "wifi", "3g" or "0", as the network service names it.
     */
    public static String getNetworkName(Context context) {
        return new NetworkUtilServiceImpl().getNetworkName();
    }
}
