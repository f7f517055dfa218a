/*
 * Returns the last known latitude and longitude as a two-element array, loading each coordinate
 * lazily from SpHelper under key_latitude and key_longitude. While the private locationReportOff
 * flag is true, it returns {0, 0} and does not read storage.
 */
package com.norvarel.framework.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.norvarel.framework.core.util.SpHelper;

public class LocationHelper {
    private static double latitude = 0;
    private static double longitude = 0;
    private static boolean locationReportOff = true;

    public static double[] getLastLocation(Context context) {
        // 位置信息上报开关关闭时，不返回经纬度
        if (locationReportOff) {
            return new double[]{0, 0};
        }
        // Zero doubles as "not loaded yet", so a stored coordinate of exactly 0 is read from
        // storage again on every call. Each axis is loaded independently of the other.
        if (latitude == 0) {
            latitude = (double) SpHelper.get(context, "key_latitude", 0d);
        }

        if (longitude == 0) {
            longitude = (double) SpHelper.get(context, "key_longitude", 0d);
        }
        return new double[]{latitude, longitude};
    }

    static LocationListener listener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {

        }
    };


}
