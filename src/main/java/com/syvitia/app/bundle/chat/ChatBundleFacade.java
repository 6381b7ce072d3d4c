/*
 * Static entry point that forwards calls to whatever ChatBundleDelegate is stored in the public
 * delegate field. Every method reads the field on each call. When it is null, void methods return
 * at once, the notification builder and dialog methods return null, and isMainActivityRunning
 * returns true. With a delegate set, each method passes its arguments unchanged and in the same
 * order to the delegate method of the same name. The only exception is openAction118, which calls
 * openPurchase.
 */
package com.syvitia.app.bundle.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationCompat;

import com.syvitia.app.bundle.chat.ui.model.SearchParam;

import java.util.HashMap;

public final class ChatBundleFacade {
    /**
     * Public and static, written from outside with no setter or locking. Assigning null switches
     * every method below to its no-delegate result on the next call, and a newly assigned delegate
     * takes over the same way.
     */
    public static ChatBundleDelegate delegate;

    /**
     * Returns null with no delegate set, so callers must handle a null builder.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, String content, int type) {
        if (delegate == null) {
            return null;
        }
        return delegate.createNotificationBuilder(context, content, type);
    }

    /**
     * Null with no delegate, as in createNotificationBuilder; otherwise whatever the delegate
     * builds, null included, goes back unchanged.
     */
    public static NotificationCompat.Builder buildLiveNotification(Context context, String recvId, String content, String sessionId, String clientId, String title, int type, boolean sound, boolean vibrate) {
        if (delegate == null) {
            return null;
        }
        return delegate.buildLiveNotification(context, recvId, content, sessionId, clientId, title, type, sound, vibrate);
    }

    /**
     * Forwards to the delegate's openSettings.
     */
    public static void openSettings(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openSettings(activity);
    }

    /**
     * The Context is forwarded as is; title and url are not checked here, so null values reach the
     * delegate.
     */
    public static void openUrl(Context context, String title, String url) {
        if (delegate == null) {
            return;
        }
        delegate.openUrl(context, title, url);
    }

    /**
     * The Activity fills the delegate's Context parameter, and the params map is passed by
     * reference.
     */
    public static void openWebPage(Activity activity, String title, String url, HashMap<String, String> params) {
        if (delegate == null) {
            return;
        }
        delegate.openWebPage(activity, title, url, params);
    }

    /**
     * Forwards to startMainActivity.
     */
    public static void startMainActivity(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.startMainActivity(activity);
    }

    /**
     * Forwards to the delegate's openProfile.
     */
    public static void openProfile(Activity activity, String chatNameId) {
        if (delegate == null) {
            return;
        }
        delegate.openProfile(activity, chatNameId);
    }

    /**
     * Like every void method here, a null delegate makes this a silent no-op, so the caller gets
     * no sign that nothing opened.
     */
    public static void openAccountSettings(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openAccountSettings(activity);
    }

    public static void openEmailBinding(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openEmailBinding(activity);
    }

    /**
     * Maps to the delegate's showLiveShareDialog(). Returns null with no delegate, so callers must
     * check before showing the dialog.
     */
    public static Dialog showLiveShareDialog(Context context, SearchParam searchParam,
                           DialogInterface.OnClickListener onClickListener) {
        if (delegate == null) {
            return null;
        }
        return delegate.showLiveShareDialog(context, searchParam, onClickListener);
    }

    /**
     * Maps to the delegate's showChallengeShareDialog(). Also null with no delegate.
     */
    public static Dialog showChallengeShareDialog(Context context, SearchParam searchParam,
                           DialogInterface.OnClickListener onClickListener) {
        if (delegate == null) {
            return null;
        }
        return delegate.showChallengeShareDialog(context, searchParam, onClickListener);
    }

    /**
     * Same guard-and-forward pattern, with the Activity passed straight to the delegate's Activity
     * parameter.
     */
    public static void openFragmentActivity(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openFragmentActivity(activity);
    }

    public static void openNotificationSettings(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openNotificationSettings(activity);
    }

    public static void openSettingsActivity(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openSettingsActivity(activity);
    }

    public static void openAccountPage(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openAccountPage(activity);
    }

    /**
     * Forwards to onLiveShared().
     */
    public static void onLiveShared() {
        if (delegate == null) {
            return;
        }
        delegate.onLiveShared();
    }

    /**
     * roomId goes to the delegate without a range check, so 0 or negative ids are passed along as
     * is.
     */
    public static void openLiveCenter(Activity activity, int roomId) {
        if (delegate == null) {
            return;
        }
        delegate.openLiveCenter(activity, roomId);
    }

    /**
     * Forwards to the delegate's playVideo.
     */
    public static void playVideo(Activity activity, String path) {
        if (delegate == null) {
            return;
        }
        delegate.playVideo(activity, path);
    }
    /**
     * The ad string is passed through unchecked, null included.
     */
    public static void openMission(Activity activity, String ad) {
        if (delegate == null) {
            return;
        }
        delegate.openMission(activity, ad);
    }

    /**
     * Forwards to the delegate's openAccountAssociate.
     */
    public static void openAccountAssociate(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openAccountAssociate(activity);
    }

    /**
     * Takes a Context, not an Activity, matching the delegate's openUserProfile signature
     * directly.
     */
    public static void openUserProfile(Context context, String chatNameId) {
        if (delegate == null) {
            return;
        }
        delegate.openUserProfile(context, chatNameId);
    }

    /**
     * badge is forwarded as given; no value gets special handling here.
     */
    public static void openRanking(Context context, int badge) {
        if (delegate == null) {
            return;
        }
        delegate.openRanking(context, badge);
    }

    public static void openUserPage(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openUserPage(activity);
    }

    /**
     * Takes a Context, so a caller without an Activity can use it.
     */
    public static void openFeedback(Context context) {
        if (delegate == null) {
            return;
        }
        delegate.openFeedback(context);
    }

    /**
     * page goes through unchanged; the facade gives no value a meaning of its own.
     */
    public static void openGuess(Activity activity, int page) {
        if (delegate == null) {
            return;
        }
        delegate.openGuess(activity, page);
    }

    public static void openSettingsPage(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openSettingsPage(activity);
    }

    public static void openProfit(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openProfit(activity);
    }

    public static void openBalance(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openBalance(activity);
    }

    /**
     * The delegate target is openPurchase, so a change to that delegate method must be mirrored
     * here, not in a facade method of the same name.
     */
    public static void openAction118(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openPurchase(activity);
    }

    public static void openStardom(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openStardom(activity);
    }

    public static void openNewAnchor(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openNewAnchor(activity);
    }

    public static void openFansMessages(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openFansMessages(activity);
    }

    public static void openCommentMessages(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openCommentMessages(activity);
    }

    /**
     * videoId stays a long from the facade to the delegate, with no narrowing on the way.
     */
    public static void openHistoryVideo(Activity activity, long videoId) {
        if (delegate == null) {
            return;
        }
        delegate.openHistoryVideo(activity, videoId);
    }

    public static void openInvite(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openInvite(activity);
    }

    public static void openPrivilege(Activity activity) {
        if (delegate == null) {
            return;
        }
        delegate.openPrivilege(activity);
    }

    /**
     * The only method whose no-delegate result is a value other than null or nothing.
     */
    public static boolean isMainActivityRunning() {
        if (delegate == null) {
            return true;
        }
        return delegate.isMainActivityRunning();
    }
}
