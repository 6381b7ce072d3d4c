/*
 * Keeps one process-wide static stack of Activity objects that callers push and pop, and uses it
 * to find the top activity, test for an exact class, or finish groups of activities. The singleton
 * instance carries no state, and every method is static. The finish methods call finish() on
 * entries but, apart from finishAllActivities, leave them on the stack until popActivity removes
 * them.
 */
package com.syvitia.app.framework.util;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {
    /**
     * The top activity is the last element; java.util.Stack synchronizes single calls, not the
     * loops over it.
     */
    private static volatile Stack<Activity> activityStack = new Stack<>();
    private volatile static ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public static void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.push(activity);
    }

    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        } else {
            return activityStack.lastElement();
        }
    }

    public static int getStackSize() {
        return activityStack.size();
    }

    /**
     * Matches the exact class only; subclasses of activityClass do not count.
     */
    public static boolean hasActivity(Class<?> activityClass) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(activityClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first equal entry; an activity not on the stack is ignored.
     */
    public static void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * End all the specified class Activity.
     */
    public static void finishActivitiesOfClass(Class<?> cls) {
        try {
            // Looping over an array copy lets the stack change while activities finish without
            // breaking the iteration; only exact-class matches are finished.
            for (Activity activity : activityStack.toArray(new Activity[activityStack.size()])) {
                if (activity != null && activity.getClass().equals(cls)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * End all the specified class Activity except the given one.
     */
    public static void finishActivitiesOfClassExcept(Class<?> cls, Activity notFinishActivity) {
        try {
            for (Activity activity : activityStack.toArray(new Activity[activityStack.size()])) {
                if (activity != null && activity != notFinishActivity && activity.getClass().equals(cls)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishAllActivities() {
        try {
            for (Activity activity : activityStack.toArray(new Activity[activityStack.size()])) {
                if (activity != null) {
                    activity.finish();
                }
            }
            // Cleared only after every entry has been finished; System.gc() merely requests a
            // collection.
            activityStack.clear();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses of cls count as other classes and are finished, since the comparison is exact.
     */
    public static void finishAllActivitiesExceptClass(Class<?> cls) {
        try {
            for (Activity activity : activityStack.toArray(new Activity[activityStack.size()])) {
                if (activity != null && !activity.getClass().equals(cls)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }
    }
}
