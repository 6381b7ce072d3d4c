/*
 * Backs the settings screen. Each load method reads a value from SystemConfig or the account
 * modules and pushes a display string to the SecurityCallback view. The action methods log out,
 * clear caches or save the receive-message choice, and they report back through the helper
 * callbacks in this package. For the no-disturb and receive-message keys, a local value wins, and
 * account data is used when the key reads -1. The view field is shared with those helpers, and
 * every user of it checks it for null. Cache work runs on a Bolts background task and finishes on
 * the UI thread executor.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.android.gamelive.ui.setting.contract.SecurityView;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountSettingHelper;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;

public final class SettingPresenter extends BaseLifecycleHandler implements SecurityView {

    /**
     * Last known receive-message state. getReceiveMsgState returns this value (initially 0) when
     * nothing is stored locally and no account info exists.
     */
    private int receiveMsgState = 0;
    SecurityCallback view;

    public SettingPresenter(SecurityCallback view) {
        this.view = view;
    }

    /**
     * Finds the index of the current language in language_key and shows the entry at the same
     * index of language_value. The two arrays must therefore be parallel and in the same order.
     */
    public void loadLanguage() {
        String curLanguage = SystemConfig.getLanguage();
        Resources resources = getAppContext().getResources();
        final String[] languageValue = resources.getStringArray(R.array.language_value);
        final String[] languageKey = resources.getStringArray(R.array.language_key);
        String selectedValue = null;
        for (int i = 0; i < languageKey.length; ++i) {
            if (languageKey[i].equals(curLanguage)) {
                selectedValue = languageValue[i];
                break;
            }
        }

        // Covers an unknown or null current language: equals never matches, so the first
        // language_value entry is shown.
        if (selectedValue == null) {
            selectedValue = languageValue[0];
        }

        if (view != null) {
            view.onPhoneBound(selectedValue);
        }
    }

    public void loadCacheSize() {
        // The folder sizes are summed off the main thread. The formatted string then goes to
        // onEmailBound through the UI thread executor.
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String rootDir = AppPaths.getCacheRootDir();
                long totalSize;
                if (!TextUtils.isEmpty(rootDir)) {
                    String imagesCacheDir = AppPaths.getImagesCacheDir();
                    String voiceDir = rootDir + "/voice";
                    String videoDir = rootDir + "/video";
                    String imageDir = rootDir + "/image";
                    totalSize = FileUtil.getFileSize(new File(imagesCacheDir))
                            + FileUtil.getFileSize(new File(voiceDir))
                            + FileUtil.getFileSize(new File(videoDir))
                            + FileUtil.getFileSize(new File(imageDir));
                } else {
                    totalSize = 0L;
                }
                // Totals under 1024 bytes show as an empty string. For example, 800 bytes gives
                // "", while 2048 bytes is passed to formatSize.
                return (totalSize / 1024) > 0 ? com.syvitia.app.common.util.FileUtil.formatSize(totalSize) : "";
            }
        }).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                if (view != null) {
                    view.onEmailBound(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * 返回是否开启免打扰
     */
    public static boolean isNoDisturbOn() {
        // -1 means no local choice is stored, so the account service decides. A stored 1 means on,
        // and any other stored value means off.
        int nState = SystemConfig.getInstance().getInt("no_disturb", -1);
        if (nState == -1) {
            return ModuleManager.getInstance().getAccountService().isNoDisturbSwitchOn();
        }
        return nState == 1 ? true : false;
    }

    public void loadNoDisturbPeriod() {
        // Without no-disturb on, or without both a start and an end value, the view is never told
        // about a period.
        if (!isNoDisturbOn()) {
            return;
        }
        SystemConfig systemModuleCfg = SystemConfig.getInstance();

        // 取时间段前判断开关状态
        int beginTime = systemModuleCfg.getInt("no_disturb_begin", -1);
        int endTime = systemModuleCfg.getInt("no_disturb_end", -1);

        String start;
        String end;
        if (beginTime != -1) {
            start = String.valueOf(beginTime);
        } else {
            start = AccountSettingHelper.getAccountSettingValue("no_disturb_begin");
        }
        if (endTime != -1) {
            end = String.valueOf(endTime);
        } else {
            end = AccountSettingHelper.getAccountSettingValue("no_disturb_end");
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }

        // Truncates the current epoch seconds to midnight UTC. The stored start and end are
        // seconds after that midnight.
        long today = System.currentTimeMillis() / 1000;
        today = (today / (24 * 60 * 60)) * (24 * 60 * 60);

        int startHour;
        int startMin;
        int endHour;
        int endMin;
        Calendar calendar = Calendar.getInstance();
        // Values beyond one day fall back to 23:00 today for the start. The end falls back to
        // 07:00 in the same way.
        if (ConvertUtil.toInt(start) > (24 * 60 * 60)) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            // Example: start 79200 becomes UTC midnight plus 22 hours, and the hour is read in the
            // device time zone. On a UTC device that is 22:00.
            calendar.setTimeInMillis((ConvertUtil.toInt(start) + today) * 1000);
        }
        startHour = calendar.get(Calendar.HOUR_OF_DAY);
        startMin = calendar.get(Calendar.MINUTE);

        if (ConvertUtil.toInt(end) > (24 * 60 * 60)) {
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.setTimeInMillis((ConvertUtil.toInt(end) + today) * 1000);
        }
        endHour = calendar.get(Calendar.HOUR_OF_DAY);
        endMin = calendar.get(Calendar.MINUTE);

        // With start 79200 and end 25200 on a UTC device, this gives "22:00-07:00".
        final String pwdSubT = String.format("%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin);
        if (view != null) {
            view.onPasswordChanged(pwdSubT);
        }
    }

    public int getReceiveMsgState() {
        // A locally saved state wins and also refreshes the cached field.
        int curState = SystemConfig.getInstance().getInt("key_no_disturb_receive_msg", -1);
        if (curState != -1) {
            receiveMsgState = curState;
            return curState;
        }

        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return receiveMsgState;
        }

        // Reads switch bits 1L<<4 (16) and 1L<<5 (32) from the account's switch status.
        boolean isUserlive = ConvertUtil.hasFlag(accountInfo.getSwitchStatus(), (1L << 4));
        boolean isStrangerLive = ConvertUtil.hasFlag(accountInfo.getSwitchStatus(), (1L << 5));
        if (!isUserlive && !isStrangerLive) {
            receiveMsgState = 0;
        } else if (isUserlive) {
            receiveMsgState = 2;
        } else if (isStrangerLive) {
            receiveMsgState = 1;
        }
        return receiveMsgState;
    }

    /**
     * Logs the account out. The view hears onSecurityOpened once the logout has finished
     * (AccountEventCallback on the login module's onFinish).
     */
    public void logoffAccount() {
        // The callback is registered before the logout call, so it is in place when the finish
        // event fires.
        registerWithType(ModuleManager.getInstance().getLoginModule(), new AccountEventCallback(this), 2);
        ModuleManager.getInstance().getLoginModule().callLogout();
    }

    /**
     * Deletes the cache folders in the background, then clears the memory cache and calls
     * onSecurityClosed on the UI thread.
     */
    public void clearCache() {
        // Bolts continueWith runs the memory clear and the view callback even if the background
        // deletion failed.
        Task.callInBackground(new ClearCacheTask(this)).continueWith(new ClearMemoryTask(this), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Stores the receive-message setting (0 all, 1 strangers' live only, 2 followed users' live
     * only) locally and sends it as setting 19; the result reaches onSecuritySwitched with the
     * state as its type. A successful sync drops the local copy again.
     */
    public void saveAccount(int receiveMsgState) {
        this.receiveMsgState = receiveMsgState;
        // The choice is saved and committed locally before the sync starts, so getReceiveMsgState
        // sees it right away.
        SystemConfig.getInstance().putInt("key_no_disturb_receive_msg", receiveMsgState);
        SystemConfig.getInstance().commit();
        Bootstrap.getInstance().getSettingsSyncModule().syncSettings(new int[]{19}, new int[]{receiveMsgState}, -1,
                new ResultCallback(this, getDelegateHelper(), receiveMsgState));
    }

    /**
     * 返回是否开启移动网络下自动播放直播
     */
    public static boolean isUnWifiAutoPlay() {
        // Defaults to false when the key was never written.
        return SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false);
    }

    /**
     * True once the account has a bound email; the settings screen marks the account row with a
     * red dot until then.
     */
    public static boolean hasBoundEmail() {
        return ModuleManager.getInstance().getAccountService().hasBindEmail();
    }

    public static boolean isReceiveMsgEnabled() {
        // Reads the red-dot flag stored under "receivemsg", which defaults to true.
        return Bootstrap.getInstance().getRedDotModule().getRedFlag("receivemsg", true);
    }

    /**
     * Deletes the entries of a directory whose names are not listed in keepNames,
     * then removes the path itself if it is a file or an empty directory.
     */
    static void deleteFilesExcept(String path, String[] keepNames) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File dir = new File(path);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // Only top-level entries are matched, by exact name. A kept folder is left whole,
                // and every other entry goes to FileUtil.delete.
                for (int i = 0; i < files.length; i++) {
                    boolean keep = false;
                    for (String name : keepNames) {
                        if (files[i].getName().equals(name)) {
                            keep = true;
                            break;
                        }
                    }
                    if (!keep) {
                        FileUtil.delete(files[i].getAbsolutePath());
                    }
                }
            }
            // A path that is not a directory, such as a plain file, is deleted directly.
            if (!dir.isDirectory()) {
                dir.delete();
                return;
            }
            // Example: an image folder holding a, b and one reserved entry loses a and b, and the
            // folder stays because it is not empty.
            if (dir.listFiles().length == 0) {
                dir.delete();
            }
        } catch (Exception e) {
            // Any exception during listing or deleting is logged and swallowed, so the caller
            // continues.
            Log.e("FileUtil", "\u5220\u9664\u6587\u4ef6\u5931\u8d25!");
        }
    }
}
