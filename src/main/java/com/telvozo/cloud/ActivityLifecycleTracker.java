/*
 * Tracks the foreground activity in the static CloudApplication.topActivity through lifecycle
 * callbacks: created and resumed activities become the top, and destroying the current top leaves
 * an empty reference. Once the constructor has run, this class never sets the field to null.
 */
package com.telvozo.cloud;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps CloudApplication.topActivity on the activity the user sees last (an empty reference when
 * there is none).
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final CloudApplication application;

    ActivityLifecycleTracker(CloudApplication application) {
        this.application = application;
        // Readers can call get() without a null check once a tracker exists.
        if (CloudApplication.topActivity == null) {
            CloudApplication.topActivity = new WeakReference<Activity>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CloudApplication.topActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CloudApplication.topActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> top = CloudApplication.topActivity;
        // Only the activity currently held is cleared; destroying an older, covered activity
        // leaves the top unchanged.
        if (top != null && top.get() == activity) {
            CloudApplication.topActivity = new WeakReference<Activity>(null);
        }
    }
}
