/*
 * Keeps a singleton registry of live activities keyed by simple class name, created when
 * getInstance is first called. At most one instance per class name is tracked, and a newly added
 * activity replaces the previous entry of the same name. Callers register activities themselves
 * and later finish them one at a time, by class, or all at once.
 */
package com.fenvatia.scale.ui;

import com.fenvatia.scale.ui.base.BaseMVPActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityStack {
    private ActivityStack() {
        activityMap = new HashMap<>();
    }

    private static class SingletonHolder {
        static ActivityStack instance = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return SingletonHolder.instance;
    }

    private Map<String, BaseMVPActivity> activityMap = null;

    public void addActivity(BaseMVPActivity activity) {
        activityMap.put(activity.getClass().getSimpleName(), activity);
    }

    public void removeActivity(BaseMVPActivity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
        activityMap.remove(activity.getClass().getSimpleName());
    }

    public void finishActivity(Class cls) {
        BaseMVPActivity activity = activityMap.get(cls.getSimpleName());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        activityMap.remove(cls.getSimpleName());
    }

    public void finishAll() {
        // Finishes activities but does not remove their entries, so the map still holds them until
        // removeActivity or finishActivity runs.
        for (String key : activityMap.keySet()) {
            BaseMVPActivity activity = activityMap.get(key);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
