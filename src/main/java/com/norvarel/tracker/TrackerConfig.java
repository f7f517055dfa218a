/*
 * Process-wide singleton that holds the tracker's shared state: the application context, current
 * and previous page and referrer, screen metrics and the session id. init builds the single
 * instance, and the constructor registers an activity lifecycle callback on the Application. That
 * callback counts started and stopped activities to detect when the app goes to the background and
 * returns. A stop that empties the count records the stop time, and the next resume regenerates
 * the session id if more than SESSION_LENGTH has passed. Activity starts hand off to a pool
 * thread, which fills the screen metrics and starts the session once.
 */
package com.norvarel.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.collection.ArrayMap;

import com.norvarel.tracker.lifecycle.ActivityLifecycleTracker;
import com.norvarel.framework.core.thread.ThreadPoolManager;
import com.norvarel.framework.core.util.DeviceUtils;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TrackerConfig {

    private static final String TAG = "j";

    private static TrackerConfig instance;

    private AppConfig settings;

    private volatile String screenWidth;

    private volatile String screenHeight;

    private volatile String screenSize;

    /**
     * 1000 * 30 = 30,000 ms, so a background gap longer than 30 seconds starts a new session id.
     */
    public static final long SESSION_LENGTH = 1000 * 30;

    private Context appContext;

    /**
     * init immediately calls setPage(null, null), so after init previousPage is "default_page" and
     * currentPage is null.
     */
    private String currentPage = "default_page";

    private String previousPage;

    private String referrer;

    private String previousReferrer;

    private volatile long sessionStartTime;

    private long lastStopTime;

    private boolean sessionStarted;

    private String sessionId;

    private ActivityLifecycleTracker lifecycleCallback;

    /**
     * Decremented in onActivityStopped, and reaching zero is the signal that no activity is
     * visible.
     */
    int startedActivityCount = 0;

    /**
     * Set when the started count drops to zero and cleared by the next resume, so the timeout
     * check runs once per return from the background.
     */
    boolean wasBackgrounded;

    private Map<String, Long> pageDurations = new ArrayMap<>();

    /**
     * Callers must run init first; before that this throws IllegalArgumentException rather than
     * returning null.
     */
    public static synchronized TrackerConfig getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("TrackerConfig mInstance is null.");
        }
        return instance;
    }

    /**
     * Only the first call has effect, and later calls with other settings are ignored.
     */
    public static void init(Context context, AppConfig settings) {
        if (instance != null) {
            return;
        }
        instance = new TrackerConfig(context, settings);
        instance.setPage(null, null);
    }

    private TrackerConfig(Context context, AppConfig settings) {
        appContext = context;
        this.settings = settings;
        // The callback must exist before attachContext registers it, otherwise a null callback
        // would be registered.
        initLifecycleCallback();
        attachContext(context);
        generateSessionId();
    }

    /**
     * Falls back to DefaultSettings when none were passed, using double-checked locking on
     * TrackerSettings.class.
     */
    public AppConfig getSettings() {
        if (settings == null) {
            synchronized (TrackerSettings.class) {
                if (settings == null) {
                    settings = new DefaultSettings();
                }
            }
        }
        return settings;
    }

    /**
     * Prefers the application context, and the lifecycle callback is only registered when that
     * context is an Application.
     */
    public void attachContext(Context context) {
        if (context == null) {
            return;
        }
        Context appHost = context.getApplicationContext();
        if (appHost != null) {
            appContext = appHost;
        } else if (context != null){
            appContext = context;
        }
        if (appContext != null && appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    public Context getContext() {
        return appContext;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenSize() {
        return screenSize;
    }

    /**
     * Shifts current to previous only when the url changes; for example with current "A",
     * setPage("B", "r") gives previous "A" and current "B", and a repeated setPage("B", "x") is
     * ignored, including its referrer.
     */
    public void setPage(String url, String referrer) {
        if (!TextUtils.equals(currentPage, url)) {
            previousPage = currentPage;
            previousReferrer = this.referrer;
            currentPage = url;
            this.referrer = referrer;
        }
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getPreviousPage() {
        return previousPage;
    }

    public String getSessionId() {
        // A missing or empty id is replaced with a fresh one, so this never returns empty.
        return TextUtils.isEmpty(sessionId) ? generateSessionId() : sessionId;
    }

    /**
     * Synchronized because it runs on pool threads. Each metric is computed on the first start
     * that yields a non-empty value. sessionStarted is never reset, so startSession runs once for
     * the instance's lifetime.
     */
    final synchronized void trackActivityStart(Activity activity) {
        if (TextUtils.isEmpty(this.screenWidth)) {
            this.screenWidth = DeviceUtils.getScreenWidth(activity);
        }
        if (TextUtils.isEmpty(this.screenHeight)) {
            this.screenHeight = DeviceUtils.getScreenHeight(activity);
        }
        if (TextUtils.isEmpty(this.screenSize)) {
            this.screenSize = computeScreenSize(activity);
        }
        if (!sessionStarted) {
            this.sessionStarted = true;
            startSession();
        }
    }

    private void initLifecycleCallback() {
        if (lifecycleCallback == null) {
            lifecycleCallback = new ActivityLifecycleTracker() {

                @Override
                public void onActivityStarted(Activity activity) {
                    super.onActivityStarted(activity);
                    // Counted here on the main thread, where onActivityStopped counts down, so a
                    // stop never comes before its start is counted.
                    startedActivityCount++;
                    // Screen metrics and session saving run off the main thread.
                    ThreadPoolManager.getInstance().execute(() -> trackActivityStart(activity));
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    // The page is named by the activity's simple class name, with no referrer.
                    setPage(activity.getClass().getSimpleName(), null);
                    if (wasBackgrounded) {
                        wasBackgrounded = false;
                        checkSessionTimeout();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    super.onActivityStopped(activity);

                    startedActivityCount--;

                    // The last started activity stopped: the app went to the background.
                    if (startedActivityCount == 0) {
                        wasBackgrounded = true;
                        recordStopTime();
                    }
                }
            };
        }
    }


    private void startSession() {
        sessionStartTime = System.currentTimeMillis();
        // A failure to persist the session is swallowed, so sessionStartTime is still set.
        try {
            TrackerSettings.getInstance().saveSession();
        } catch (Exception ignored) {}
    }

    // A new session id is generated when the app returns after more than SESSION_LENGTH in the background
    final void checkSessionTimeout() {
        // Example: stopped at t and resumed at t + 31,000 ms gives 31,000 > 30,000, so a new id is
        // made; a gap of exactly 30,000 ms keeps the id.
        if (System.currentTimeMillis() - lastStopTime > SESSION_LENGTH)
            generateSessionId();
    }

    final void recordStopTime() {
        try {
            lastStopTime = System.currentTimeMillis();
            TrackerSettings.getInstance().saveSession();
        } catch (Exception ignored) {}
    }

    private synchronized String generateSessionId()
    {
        // A random UUID with the dashes stripped, giving 32 hex characters.
        sessionId = UUID.randomUUID().toString().replace("-", "");
        return sessionId;
    }

    /**
     * Computes the diagonal in pixels and divides it by 160 * density to get inches. For example,
     * 1080x1920 at density 3 gives sqrt(4,852,800) ≈ 2202.9, and 2202.9 / 480 ≈ 4.59, formatted as
     * "4.6". On failure it returns "", so the isEmpty check in trackActivityStart retries on the
     * next start.
     */
    public String computeScreenSize(Activity activity){
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            double x = Math.pow(dm.widthPixels, 2);
            double y = Math.pow(dm.heightPixels, 2);
            double diagonalPixels = Math.sqrt(x + y);
            double screenSize = diagonalPixels / (160 * dm.density);
            return String.format(Locale.ENGLISH, "%.1f", screenSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
