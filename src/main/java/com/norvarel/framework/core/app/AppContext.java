/*
 * Android Application subclass that records a start timestamp and a main-thread Handler when its
 * base context is attached, and publishes itself as a static instance. getApplication returns that
 * instance, or falls back to ApplicationProvider and caches the result while no instance exists
 * yet. getProcessName reads /proc/<pid>/cmdline first and then the ActivityManager's
 * running-process list, and caches the first non-empty name in a static field. The public static
 * debug flag is read by LogUtil to decide whether to log.
 */
package com.norvarel.framework.core.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvarel.framework.core.util.DeviceInfoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AppContext extends Application {

    private static String processName;
    private Handler mainHandler;
    public long startTime;
    public static boolean debug;
    private static AppContext instance;
    private static Application application;

    @Override
    public void attachBaseContext(Context base) {
        // Taken before super.attachBaseContext, so this is the earliest moment this class records.
        // elapsedRealtime counts from boot including deep sleep, so changes to the wall clock do
        // not affect it.
        startTime = SystemClock.elapsedRealtime();
        mainHandler = new Handler(Looper.getMainLooper());
        super.attachBaseContext(base);
        // instance is set only after the base context is attached, so getApplication calls made
        // before this point go to ApplicationProvider.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static Application getApplication() {
        if (instance != null) {
            return instance;
        }
        if (application == null) {
            application = ApplicationProvider.getApplication();
        }
        return application;
    }

    public static String getProcessName(Context context) {
        // Only a non-empty name is treated as cached. When both sources fail, processName stays
        // empty and every later call repeats both lookups.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = readProcessNameFromProc();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // If /proc gives nothing, the running process list is asked for this pid instead.
        processName = readProcessNameFromActivityManager(context);
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return "";
    }

    public static String readDeviceId(Context context) {
        return DeviceInfoProvider.getDeviceId();
    }

    private static String readProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    // The first running-process entry whose pid matches this process wins.
                    return info.processName;
                }
            }
        }
        return null;
    }

    private static String readProcessNameFromProc() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(
                    new FileReader(new File("/proc/" + android.os.Process.myPid() + "/cmdline")));
            String line = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // trim() also removes leading and trailing NUL characters, because it strips every
                // character up to U+0020.
                return line.trim();
            }
        } catch (Exception e) {
            // Any failure, such as a missing or unreadable file, is printed and falls through to
            // null, so getProcessName moves on to the ActivityManager lookup.
            e.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
