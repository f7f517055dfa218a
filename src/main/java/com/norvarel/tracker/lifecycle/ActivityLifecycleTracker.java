/*
 * Keeps weak references to activities as Android reports their lifecycle, so the latest one can be
 * found without holding finished activities in memory. An entry is added when an activity is
 * created and removed when it stops while finishing. currentActivity follows the most recently
 * created or newly resumed activity.
 */
package com.norvarel.tracker.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private WeakReference<Activity> currentActivity;

    /**
     * Copy-on-write lets removeActivity remove entries while iterating a snapshot without a
     * ConcurrentModificationException; entries whose activity was collected stay in the list.
     */
    private CopyOnWriteArrayList<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (currentActivity != null) {
            currentActivity.clear();
        }
        currentActivity = new WeakReference<>(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only replaces the reference once onActivityCreated has set one; while it is still null,
        // a resumed activity is not recorded.
        if (currentActivity != null && !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Only finishing activities are dropped, so one that is merely stopped behind another
        // stays tracked.
        if (activity.isFinishing()) {
            removeActivity(activity);
        }

    }

    // Removes the first tracked entry for the same activity or one of the same class
    private synchronized void removeActivity(Activity activity) {
        if (activities == null) {
            return;
        }
        for (WeakReference<Activity> reference : activities) {
            Activity ac = reference.get();
            if (ac != null && (activity.equals(ac) || (activity.getClass().getCanonicalName().equals(ac.getClass().getCanonicalName())))) {
                activities.remove(reference);
                break;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
