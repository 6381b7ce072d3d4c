package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvitia.app.live.LiveNavigator;

/**
 * Opens LiveCenterProfileActivity with the launch arguments once LiveNavigator's network check
 * allows it. A context that is not an activity (the floating window's service context) gets a new
 * task; an existing room screen on top of the stack is reused.
 */
public final class LiveCenterLaunchCallback implements LiveNavigator.LaunchCallback {
    @Override
    public void onLaunch(Context context, Bundle args) {
        Intent intent = new Intent(context, LiveCenterProfileActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
