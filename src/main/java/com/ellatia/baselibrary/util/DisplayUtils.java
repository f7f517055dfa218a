/*
 * Converts dp to pixels and caches screen size and density in static fields. Both conversions
 * share one cache keyed by the dp value. dpToPx(Context, float) scales by density, and dpToPxByDpi
 * scales by densityDpi/160. Whichever runs first for a given dp fixes the result both return
 * afterwards. density stays 0 until getScreenWidth or getScreenHeight has run initMetrics.
 */
package com.ellatia.baselibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class DisplayUtils {

    private static Map<Float, Integer> dpPxCache = new HashMap<>();
    private static Map<Float, Integer> dpPxAltCache;

    /**
     * Set by initMetrics. Width holds the shorter side and height the longer, whatever the
     * orientation.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Zero until initMetrics runs; once set, dpToPx(Context, float) scales by it.
     */
    public static float density = 0.0F;
    public static boolean metricsReady = false;

  

    static
    {
        dpPxAltCache = new HashMap<>();
    }

    static public int dpToPx(Context context, float dp) {
        // A cached value is returned even if dpToPxByDpi or an earlier density produced it.
        Integer mapVal = dpPxCache.get(Float.valueOf(dp));
        if(mapVal != null)
            return mapVal.intValue();
        else
        {
            // Scale falls back to 3 when density is unset and context is null. Otherwise the
            // context's density is used until initMetrics sets density. Example: 10dp at scale
            // 2.75 gives (int)(27.5 + 0.5) = 28, rounding half up.
            float scale = 3.0F;
            if(density <= 0.0F && context != null)
                scale = context.getResources().getDisplayMetrics().density;
            else if(density > 0.0F)
                scale = density;
            int pxVal = (int)(dp * scale + 0.5F);
            dpPxCache.put(Float.valueOf(dp), Integer.valueOf(pxVal));
            return pxVal;
        }
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * A tablet: the screen's smaller side is at least 600dp.
     */
    public static boolean isPad() {
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    static public int getScreenHeight(Context context)
    {
        initMetrics(context);
        return screenHeight;
    }

    static public int getScreenWidth(Context context)
    {
        initMetrics(context);
        return screenWidth;
    }

    static private void initMetrics(Context context)
    {
        // Reads metrics only while either size is still zero, so after the first read later size
        // changes are not picked up.
        if(screenWidth <= 0 || screenHeight <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            if (screenWidth > screenHeight) {
                // keep the width as the shorter side
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
            density = dm.density;
        }
    }
    /**
     * With no Context, this reads the system resources' densityDpi.
     */
    public static int dpToPx(float dp // by dpi
    )
    {
        return dpToPxByDpi(null, dp);
    }

    public static android.content.res.Resources getResourcesOrSystem(Context context) {
        if (context == null) {
            return android.content.res.Resources.getSystem();
        } else {
            return context.getResources();
        }
    }

    static public int dpToPxByDpi(Context context, float dp)// by dpi
    {
        Integer mapVal = dpPxCache.get(Float.valueOf(dp));
        if(mapVal != null)
            return mapVal.intValue();
        else
        {
            DisplayMetrics dm = getResourcesOrSystem(context).getDisplayMetrics();
            int dpi = dm.densityDpi;
            // dpi / 160 is the dp-to-px scale; e.g. 8dp at 480 dpi gives (int)(8 * 3.0 + 0.5) =
            // 24.
            int pxVal = (int)(dp * ((float)dpi / DisplayMetrics.DENSITY_DEFAULT) + 0.5F);
            dpPxCache.put(Float.valueOf(dp), Integer.valueOf(pxVal));
            return pxVal;
        }
    }


}
