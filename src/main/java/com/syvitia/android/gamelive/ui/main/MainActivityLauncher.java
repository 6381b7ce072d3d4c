/*
 * Static helpers that build intents for MainActivity and start it from any context, and that check
 * whether it is on the activity stack. The flags decide whether an existing instance is reused
 * through onNewIntent or the task is cleared first. The extras set here are read by MainActivity's
 * onCreate and dispatchIntent.
 */
package com.syvitia.android.gamelive.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvitia.app.framework.util.ActivityStack;

/**
 * {@link MainActivity}启动类
 */
public final class MainActivityLauncher {
    public static boolean isMainActivityRunning() {
        return ActivityStack.getInstance().hasActivity(MainActivity.class);
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startFragment(Context context, Class tabObj) {
        Intent intent = new Intent(context, MainActivity.class);
        // An unknown or null class stores -1, which dispatchIntent clamps to tab 0.
        intent.putExtra("curr_fragment", MainActivity.getFragmentIndex(tabObj));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is added only when the context is not an activity, since a non-activity context
        // has no task to start in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startMainFromLogin(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK removes the existing task, so this extra is read in a fresh onCreate.
        intent.putExtra("bundle_key_is_from_login", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startMainClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
