/*
 * Declares hooks that an implementation supplies for context and activity lifecycle events, intent
 * handling, back-press interception, skipping activities, feature checks and showing messages with
 * or without a title. A BaseActivity is handed over through attachActivity.
 */
package com.syvitia.app.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvitia.app.framework.wl.ui.BaseActivity;

public interface ActivityHelper {
    String getContextTag(Context context);

    void initContext(Context context);

    void attachActivity(BaseActivity activity);

    void onContextStart(Context context);

    void onContextStop(Context context);

    void onContextDestroy(Context context);

    void onContextAttached(Context context);

    void onActivityEnter(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);


    boolean handleIntent(Intent intent);

    boolean isFeatureEnabled(String feature);

    boolean shouldInterceptBack(Activity activity);


    void showMessage(Activity activity, int resId, String message);

    void showMessageWithTitle(Activity activity, int resId, String message, String title);

    boolean shouldSkipActivity(Activity activity);

    void onActivityRequest(Activity activity, int requestCode);
}
