/*
 * Tracks live activities in one static list: pushActivity appends and popActivity removes, so the
 * last element is the top. The list stays accurate only if each activity pushes itself when
 * created and pops itself when destroyed. currentActivity reads the tail, and both finish methods
 * walk a copy of the list so that removals during the loop cannot disturb the iteration.
 */
package com.belvotia.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, in the order they were created; the last one is on top.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private static final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public static void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Null when no activity has been pushed or all have been popped.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class only, so a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Unlike finishActivity, this also removes each finished activity from the list at once rather
     * than waiting for it to pop itself; every instance of cls stays open and listed.
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
