/*
 * Starts the follower-list or fan-list screen for a user. The name and count are passed as intent
 * extras whose keys the receiving activities must read.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.content.Context;
import android.content.Intent;

public final class FollowerNavigator {
    /**
     * Only the follower list adds the type extra with value 0. The fan list sends just the name
     * and the count.
     */
    public static void openFollowerList(Context context, String strUserName, long iFollowCount) {
        context.startActivity(new Intent(context, FollowerListActivity.class)
                .putExtra("contactEntity.username", strUserName)
                .putExtra("contactEntity.count", iFollowCount)
                .putExtra("contactEntity.type", 0));
    }

    public static void openFansList(Context context, String strUserName, long iFollowCount) {
        context.startActivity(new Intent(context, FansActivity.class)
                .putExtra("contactEntity.username", strUserName)
                .putExtra("contactEntity.count", iFollowCount));
    }
}
