/*
 * Keeps a process-wide registry of BaseActivity instances as weak references, in the order they
 * were added, so the last entry counts as the most recent one. Callers register with add and
 * unregister with remove, and the lookup and finish methods read the same list. Collected entries
 * are pruned as the list is walked, and remove and getRecentActivity also drop activities that are
 * already destroyed. The list is a CopyOnWriteArrayList, so each loop walks a snapshot and can
 * remove entries from the live list mid-loop.
 */
package com.telvozo.core.common;

import android.app.Activity;

import com.telvozo.core.util.AppLog;
import com.telvozo.core.http.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityModel {
    protected static ActivityModel mInstance;

    /**
     * Weak references let an activity be garbage-collected even if remove was never called; adding
     * the same activity twice stores two entries.
     */
    private CopyOnWriteArrayList<WeakReference<BaseActivity>> mActivities = new CopyOnWriteArrayList<>();

    private ActivityModel() {
    }

    public synchronized static ActivityModel getInstance() {
        if (mInstance == null) {
            synchronized (ActivityModel.class) {
                if (mInstance == null) {
                    mInstance = new ActivityModel();
                }
            }
        }

        return mInstance;
    }

    public final void add(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        mActivities.add(new WeakReference<>(activity));
    }

    public final void remove(BaseActivity activity) {
        remove(activity, true);
    }

    private void clearDeadActivities() {
        remove(null, false);
    }

    // 移除已回收或已销毁的Activity，以及指定的activity；返回是否移除了指定的activity
    private boolean remove(BaseActivity activity, boolean checkArg) {
        boolean result = false;
        ArrayList<WeakReference<BaseActivity>> deadActivities = new ArrayList<>();

        for (WeakReference<BaseActivity> activityRef : mActivities) {
            BaseActivity act = activityRef.get();

            // A gone or destroyed entry counts as dead even when it is the requested activity, so
            // removing an already-destroyed activity returns false.
            if (act == null || act.isDestroyed()) {
                deadActivities.add(activityRef);
                continue;
            }

            if ((activity != null) && (act == activity)) {
                deadActivities.add(activityRef);
                result = true;
            }
        }

        // Deleting after the loop removes exactly the collected references, because WeakReference
        // equality is identity.
        mActivities.removeAll(deadActivities);
        return result;
    }

    public BaseActivity getRecentActivity() {
        // Pruning first makes the last entry a live, undestroyed activity; null is returned for an
        // empty list or a failed lookup.
        clearDeadActivities();

        if (mActivities == null || mActivities.size() == 0) {
            return null;
        }

        BaseActivity act = null;

        try {
            WeakReference<BaseActivity> actRef = mActivities.get(mActivities.size() - 1);
            act = actRef.get();
        } catch (Exception e) {
            AppLog.error2(ActivityModel.class.getSimpleName(), "getRecentActivity() exception : " + e.toString());
        }

        return act;
    }

    public boolean isTopActivity(Activity activity) {
        // Identity comparison, so with an empty registry a null argument counts as top.
        if (activity == getRecentActivity()) {
            return true;
        }

        return false;
    }

    public void topActivity(Activity activity) {
        // Nothing is finished when the activity is already the most recent one; otherwise every
        // registered activity other than it is finished.
        if (isTopActivity(activity) == false) {
            Iterator<WeakReference<BaseActivity>> iter = mActivities.iterator();

            while (iter.hasNext()) {
                WeakReference<BaseActivity> activityRef = iter.next();
                BaseActivity act = activityRef.get();
                if (activity != act) {
                    act.finish();
                }
            }
        }

    }

    @SuppressWarnings("unchecked")
    public <T extends BaseActivity> T getRecentInstance(Class<T> clazz) {
        T act = null;

        if (clazz == null) {
            return act;
        }

        ArrayList<WeakReference<BaseActivity>> deadActivities = new ArrayList<>();

        // Only an exact class match counts, not a subclass, and later entries overwrite act, so
        // the most recently added match wins; destroyed but uncollected activities can still be
        // returned.
        for (WeakReference<BaseActivity> activityRef : mActivities) {
            BaseActivity tmp = activityRef.get();
            if (tmp == null) {
                deadActivities.add(activityRef);
            } else if (tmp.getClass() == clazz) {
                act = (T) activityRef.get();
            }
        }

        mActivities.removeAll(deadActivities);
        return act;
    }

    public boolean isActivityExist(final Class<? extends BaseActivity> clazz) {
        BaseActivity act = getRecentInstance(clazz);
        if (act != null) {
            return true;
        }

        return false;
    }

    public void finish(Class<? extends BaseActivity> clazz) {
        // A null clazz finishes every live activity; the snapshot iterator is what allows removing
        // collected entries inside the loop.
        for (WeakReference<BaseActivity> activityRef : mActivities) {
            BaseActivity act = activityRef.get();
            if (act == null) {
                mActivities.remove(activityRef);
            } else if (clazz == null || act.getClass() == clazz) {
                act.finish();
            }
        }
    }
}
