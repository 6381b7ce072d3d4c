/*
 * Static helpers that build intents and launch profile-related screens, plus a name-joining
 * utility. openProfile routes an id to one of three screens: the official-account profile, the
 * user's own profile when the id equals the logged-in account name, or a friend profile carrying
 * the id as the "name" extra. When the context is not an Activity, these launches add
 * FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity outside an activity task.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;

public final class ProfileNavigator {

    public static void startProfileMeEdit(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ProfileMeEditActivity.class), requestCode);
    }

    /**
     * A null context is ignored silently; a null chatNameId never equals the account name, so
     * unless it counts as official it reaches the friend branch.
     */
    public static void openProfile(Context context, final String chatNameId) {
        if (context == null) {
            return;
        }

        if (ContactHelper.isOfficialAccount(chatNameId)) {
            startOfficialProfile(context,chatNameId);
        } else {
            if (ModuleManager.getInstance().getAccountInfo().getUserName().equals(chatNameId)) {
                Intent intent = new Intent(context, MineActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ProfileFriendActivity.class);
                intent.putExtra("name", chatNameId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    private static void startOfficialProfile(Context context,String name) {
        // Request code -1 is only stored in the extra; the screen is started with plain
        // startActivity, so no result comes back.
        context.startActivity(createOfficialIntent(context,name, -1));
    }
    private static Intent createOfficialIntent(Context context, String name, int requestCode) {
        Intent intent = new Intent(context, ProfileOfficialActivity.class)
                .putExtra("extras_name",name)
                .putExtra("result_request_code", requestCode);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startReport(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ReportActivity.class), requestCode);
    }

    /**
     * If either name is empty the other is returned as is, so two empty names return name2;
     * otherwise name2 comes first, e.g. joinNames("Ann", "Bob") gives "Bob, Ann".
     */
    public static String joinNames(String name1, String name2) {
        boolean destNull = TextUtils.isEmpty(name1);
        boolean srcNull = TextUtils.isEmpty(name2);
        if (destNull || srcNull) {
            if (destNull) {
                return name2;
            } else {
                return name1;
            }
        }
        return new StringBuilder().append(name2).append(", ").append(name1).toString();
    }

    public static void startClip(Activity activity, int requestCode,String userName) {
        Intent intent = new Intent(activity, MyClipActivity.class);
        intent.putExtra("extras_user_name",userName);
        activity.startActivityForResult(intent, requestCode);
    }

}
