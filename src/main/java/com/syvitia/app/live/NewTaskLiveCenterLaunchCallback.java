/*
 * Opens LiveCenterProfileActivity with the given arguments as extras. The new-task flag lets a
 * non-activity context start it, and clear-top drops the activities above an existing instance.
 */
package com.syvitia.app.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvitia.app.live.ui.live.LiveCenterProfileActivity;

public final class NewTaskLiveCenterLaunchCallback implements LiveNavigator.LaunchCallback
{
    @Override
    public void onLaunch(final Context context, final Bundle args) {
        final Intent intent = new Intent(context, LiveCenterProfileActivity.class).putExtras(args);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
