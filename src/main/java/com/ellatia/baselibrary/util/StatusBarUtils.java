/*
 * Changes an Activity window's status bar: makes it translucent, switches between light and dark
 * icons, or applies a full style whose color and layout flags depend on the API level. Each method
 * acts only on the given Activity's window and decor view.
 */
package com.ellatia.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 设置透明状态栏,沉浸式状态栏
     *
     * @param activity
     */
    public static void setTranslucentStatusBar(Activity activity) {
            // FLAG_TRANSLUCENT_STATUS lets content draw under the status bar; this class adds it
            // and never removes it.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 浅色状态栏和深色状态栏
     *
     * @param activity
     * @param dark     true为浅色字体, false为深色字体
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // dark=true clears all system UI flags, which gives light icons; false sets
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons. Setting 0 also drops any other
        // visibility flags set earlier.
        if (dark) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void applyStatusBarStyle(Activity activity, boolean dark) {
        int sysVersion = Build.VERSION.SDK_INT;
        // Below KitKat nothing changes. From Lollipop the bar color is set directly; on KitKat
        // only the translucent flag is available.
        if (sysVersion >= Build.VERSION_CODES.KITKAT) {
            if (sysVersion >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                if (dark) {
                    // Here dark=true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark icons) on a
                    // transparent bar, the reverse of setLightStatusBar. LAYOUT_FULLSCREEN with
                    // LAYOUT_STABLE lays content out under the status bar.
                    int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                    window.setStatusBarColor(Color.TRANSPARENT);
                    decorView.setSystemUiVisibility(option);
                } else {
                    window.setStatusBarColor(Color.BLACK);
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                    decorView.setSystemUiVisibility(option);
                }
                // The window must draw system bar backgrounds for the colors set above to show.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // KitKat has no status bar color, so the bar is made translucent instead.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

}
