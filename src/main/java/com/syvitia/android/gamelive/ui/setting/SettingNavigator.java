/*
 * Gathers static entry points that open the settings screens, each delegating to the target
 * activity's own start or launch helper, so callers need not reference those activity classes
 * directly. openAbout and openAboutPage both lead to the same AboutActivity screen.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.content.Context;

public final class SettingNavigator {

    public static void openSettings(Context context) {
        SettingActivity.start(context);
    }

    public static void openScidSetting(Activity activity, int requestCode) {
        SCIDSettingActivity.start(activity, 103);
    }


    public static void openFeedback(Context context) {
        FeedbackSettingActivity.launch(context);
    }

    public static void openAbout(Activity activity) {
        AboutActivity.start(activity);
    }

    public static void openVerifyEmail(Activity activity) {
        SendVerifyEmailActivity.start(activity);
    }

    public static void openSetEmail(Activity activity) {
        SetEmailActivity.start(activity);
    }

    public static void openNoDisturb(Activity activity, int requestCode) {
        NoDisturbActivity.start(activity, 0);
    }

    public static void openAboutPage(Activity activity) {
        AboutActivity.start(activity);
    }

    public static void openAccountsSecurity(Activity activity) { AccountsSecurityActivity.start(activity);}
}
