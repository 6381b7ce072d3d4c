/*
 * Prompts the user to turn on notifications at two levels: the system setting, read through
 * NotificationManagerCompat, and an in-app switch read from the account service.
 * checkSystemNotifyTip, showPushTip and showFollowTip each show a system-level dialog when it
 * applies and otherwise go on to showAppTip. showAppTip paces the in-app prompt with the
 * notify_app_tip_time value in SystemConfig. That value goes from absent to a due time, then to a
 * due time ending in "@" after one refusal or failed sync, then to "#", which stops the prompt; an
 * enabled switch or a successful sync removes it.
 */
package com.syvitia.app.framework.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.syvitia.app.framework.wl.GameIdUtil;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class NotificationGuide {

    public static boolean shouldSkipTip(Context context) {
        ModuleManager accountManager = ModuleManager.getInstance();
        accountManager.getAccountService();
        return false;
    }

    /**
     * Checking that the user opens the system notification, if notification is not open will give tips.
     */
    private static volatile boolean sysTipShowing = false;
    /**
     * Returns at once without account info or when GameIdUtil.activityCallbacks intercepts the
     * activity. sysTipShowing is true from dialog.show() until dismissal. notify_sys_tip_enable
     * records that the user pressed either button, so the dialog is not offered again while system
     * notifications stay off.
     */
    public static void checkSystemNotifyTip(final Activity activity) {
        try {
            if (ModuleManager.getInstance().getAccountInfo() == null) {
                return;
            }
            if (GameIdUtil.activityCallbacks != null && GameIdUtil.activityCallbacks.shouldInterceptBack(activity)) {
                return;
            }
            final SystemConfig systemConfig = SystemConfig.getInstance();
            final boolean currentTip = systemConfig.getBoolean("notify_sys_tip_enable", false);
            // While a dialog is up or areNotificationsEnabled() holds, the answered flag is cleared, so the
            // dialog can appear again once it turns false.
            if (sysTipShowing || android.support.v4.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                if (currentTip) {
                    systemConfig.remove("notify_sys_tip_enable");
                    systemConfig.commit();
                }
            } else if (!currentTip){
                DialogInterface.OnClickListener actListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        SystemConfig systemConfig = SystemConfig.getInstance();
                        // Either button writes the answer before anything else, so declining also
                        // stops later system dialogs until notifications are turned on and the
                        // flag is cleared.
                        systemConfig.putBoolean("notify_sys_tip_enable", true);
                        systemConfig.commit();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Activity activity2 = activity;
                            Context outerContext = activity2;
                            String packageName = activity2.getPackageName();
                            int systemVersion = Build.VERSION.SDK_INT;
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            boolean jumpToSetting = false;
                            // Tries the app's notification settings screen first, identified by
                            // the app_uid and app_package extras and, from API 26,
                            // EXTRA_APP_PACKAGE. It is started only when queryIntentActivities
                            // finds a handler, since startActivity with an unresolved intent
                            // throws ActivityNotFoundException.
                            if (systemVersion >= 21) {
                                //SDK >= Android 5.0
                                if (systemVersion >= 21) {
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra("app_uid", outerContext.getApplicationInfo().uid);
                                    intent.putExtra("app_package", packageName);
                                    if (systemVersion >= 26) {
                                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                                    }

                                    final List resolveInfo = outerContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    if (resolveInfo.size() > 0) {
                                        outerContext.startActivity(intent);
                                        jumpToSetting = true;
                                    }
                                }
                            }

                            if (!jumpToSetting) {
                                // fall back to the app details screen
                                if (systemVersion >= 9) {
                                    // The same intent is reused, so the notification extras stay
                                    // attached next to the package: URI.
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:" + packageName));
                                } else {
                                    // Below API 9 the InstalledAppDetails activity is targeted by
                                    // class name, with the package under "pkg" on API 8 and under
                                    // "com.android.settings.ApplicationPkgName" before that.
                                    if (systemVersion == 8) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                        intent.putExtra("pkg", packageName);
                                    } else {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                                    }
                                }
                                outerContext.startActivity(intent);
                            }
                        }
                        dialog.dismiss();
                        // Runs after either button, so the in-app prompt can follow the system one
                        // in the same call.
                        showAppTip(activity);
                    }
                };

                Dialog dialog = DialogUtil.showNoticeDialogRes(activity,
                        R.string.system_turnon_guide_popup,
                        R.string.recent_chat_txt_mute_on,
                        R.string.setting_turnon_btn_not,
                        actListener, actListener);
                // Outside touches do not close it; the flag is written only through a button, and
                // onDismiss clears sysTipShowing for every way the dialog closes.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sysTipShowing = false;
                    }
                });
                dialog.show();
                // Set right after show; a call made while this dialog is up takes the first branch
                // and goes to showAppTip instead of stacking a second dialog.
                sysTipShowing = true;
                return;
            }
            // Reached when notifications are on, a system dialog is already up, or the user has
            // already answered it; only the dialog branch returns before this.
            showAppTip(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showPushTip(final Context context) {
        try {
            // Shows a one-button notice when areNotificationsEnabled() is false; otherwise the app tip check
            // runs.
            if (!android.support.v4.app.NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // No stored flag or showing guard is used here, so this one-button notice appears
                // on every call while notifications are off, and showAppTip is not reached in that
                // case.
                Dialog dialog = DialogUtil.showNoticeDialogRes(context,
                        R.string.gamelive_app_txt_openpushtips,
                        R.string.btn_ok,
                        0,
                        null, null);
                // A plain Context has no activity window to attach to, so the dialog gets the
                // overlay window type from DialogUtil.
                if (!(context instanceof Activity)) {
                    DialogUtil.setOverlayWindowType(dialog);
                }
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            showAppTip(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showFollowTip(final Activity activity) {
        try {
            final boolean currentTip = SystemConfig.getInstance().getBoolean("notify_live_follow_tip_enable", false);
            if (android.support.v4.app.NotificationManagerCompat.from(activity).areNotificationsEnabled() || currentTip) {
                showAppTip(activity);
                return;
            }
            // The follow flag is written before the dialog is shown, and nothing here clears it,
            // so the dialog is offered once; later calls go straight to showAppTip.
            SystemConfig systemConfig = SystemConfig.getInstance();
            systemConfig.putBoolean("notify_live_follow_tip_enable", true);
            systemConfig.commit();
            DialogInterface.OnClickListener actListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Same settings navigation as checkSystemNotifyTip: the notification settings
                    // screen when one resolves, otherwise the app details screen.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Activity activity2 = activity;
                        Context outerContext = activity2;
                        String packageName = activity2.getPackageName();
                        int systemVersion = Build.VERSION.SDK_INT;
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        boolean jumpToSetting = false;
                        if (systemVersion >= 21) {
                            //SDK >= Android 5.0
                            if (systemVersion >= 21) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra("app_uid", outerContext.getApplicationInfo().uid);
                                intent.putExtra("app_package", packageName);
                                if (systemVersion >= 26) {
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                                }

                                final List resolveInfo = outerContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                if (resolveInfo.size() > 0) {
                                    outerContext.startActivity(intent);
                                    jumpToSetting = true;
                                }
                            }
                        }

                        if (!jumpToSetting) {
                            // fall back to the app details screen
                            if (systemVersion >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + packageName));
                            } else {
                                if (systemVersion == 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("pkg", packageName);
                                } else {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                                }
                            }
                            outerContext.startActivity(intent);
                        }
                    }
                    dialog.dismiss();
                    showAppTip(activity);
                }
            };
            Dialog dialog = DialogUtil.showNoticeDialogRes(activity,
                    R.string.sc_follow_txt_gotoand,
                    R.string.weblive_mywallet_txt_goset,
                    R.string.setting_turnon_btn_not,
                    actListener, actListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the in-app dialog is on screen; set after show and cleared by its dismiss
     * listener.
     */
    private static volatile boolean appTipShowing = false;
    /**
     * Shows the in-app prompt only when it is due. With no stored time, the first call just
     * schedules it 48 hours ahead, so the prompt never appears on the first check.
     */
    private static void showAppTip(final Context activity) {
        if (appTipShowing) {
            return;
        }
        final SystemConfig systemConfig = SystemConfig.getInstance();
        String notifyTipTime = systemConfig.getString("notify_app_tip_time", null);

        // An enabled in-app switch removes the stored time, so turning it off later starts again
        // with a fresh 48-hour wait.
        if (ModuleManager.getInstance().getAccountService().isNotificationSwitchOn()) {
            if (notifyTipTime != null) {
                systemConfig.remove("notify_app_tip_time");
                systemConfig.commit();
            }
            return;
        }

        if (TextUtils.isEmpty(notifyTipTime)) {
            setNextAppTipTime(systemConfig);
            return;
        }
        // "#" is the final state after two refusals; the prompt stays off until the key is
        // removed.
        if ("#".equals(notifyTipTime)) {
            return;
        }

        // For a stored "T@", the suffix is dropped, T is parsed and flagged is true; the dialog
        // appears once System.currentTimeMillis() reaches T.
        final boolean flagged = notifyTipTime.endsWith("@");
        if (flagged) {
            notifyTipTime = notifyTipTime.substring(0, notifyTipTime.length() - 1);
        }
        long tipTime = ConvertUtil.toLong(notifyTipTime);
        if (System.currentTimeMillis() < tipTime) {
            return;
        }
        DialogInterface.OnClickListener actListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // A failed sync counts as a refusal: NotifyTipCallback removes the stored time on
                // code 0 and otherwise calls saveAppTipTime with the same flagged value.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Bootstrap.getInstance().getSettingsSyncModule().syncSetting(1, true, new NotifyTipCallback(null, flagged));
                } else {
                    saveAppTipTime(flagged);
                }
                dialog.dismiss();
            }
        };
        Dialog dialog = DialogUtil.showNoticeDialogRes(activity,
                R.string.setting_turnon_guide_popup,
                R.string.recent_chat_txt_mute_on,
                R.string.setting_turnon_btn_not,
                actListener, actListener);
        // Same overlay handling as showPushTip for non-Activity contexts.
        if (!(activity instanceof Activity)) {
            DialogUtil.setOverlayWindowType(dialog);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                appTipShowing = false;
            }
        });
        dialog.show();
        appTipShowing = true;
    }

    /**
     * Records the outcome of turning the in-app switch on. Success removes the stored time.
     * Failure follows the refusal schedule, starting a 48-hour wait if none is stored and leaving
     * "#" in place.
     */
    public static void updateAppTipTime(boolean turnOnOk) {
        SystemConfig systemConfig = SystemConfig.getInstance();
        String notifyTipTime = systemConfig.getString("notify_app_tip_time", null);
        if (turnOnOk) {
            if (!TextUtils.isEmpty(notifyTipTime)) {
                systemConfig.remove("notify_app_tip_time");
                systemConfig.commit();
            }
        } else {
            if (TextUtils.isEmpty(notifyTipTime)) {
                setNextAppTipTime(systemConfig);
                return;
            }
            if ("#".equals(notifyTipTime)) {
                return;
            }
            // flagged comes from the stored value, so a first failure writes a new due time with
            // "@" and a second writes "#".
            boolean flagged = notifyTipTime.endsWith("@");
            saveAppTipTime(flagged);
        }
    }

    /**
     * Stores now plus 172,800,000 ms (48 × 3600 × 1000) without a "@" suffix, meaning no refusal
     * has happened yet.
     */
    private static void setNextAppTipTime(SystemConfig systemConfig) {
        // 48h
        systemConfig.putString("notify_app_tip_time", String.valueOf(System.currentTimeMillis() + 48L * 3600L * 1000L));
        systemConfig.commit();
    }

    /**
     * Records a refusal. Unflagged, it writes now + 172,800,000 ms followed by "@", giving one
     * more prompt after 48 hours. Flagged means the prompt was already refused once, so it writes
     * "#".
     */
    static void saveAppTipTime(boolean flagged) {
        SystemConfig systemConfig = SystemConfig.getInstance();
        String value = flagged ? "#" : String.valueOf(System.currentTimeMillis() + 48L * 3600L * 1000L) + "@";
        systemConfig.putString("notify_app_tip_time", value);
        systemConfig.commit();
    }

}
