/*
 * Result callback registered for EventRouter slot 1. A non-empty result is parsed as a URI into
 * the deep-link manager and, when MainActivity is on the stack, routed at once from the top
 * activity.
 */
package com.syvitia.android.gamelive;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.util.deeplink.DeepLinkManager;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.tracking.ResultCallback;

final class DeepLinkCallback implements ResultCallback {
    public static final DeepLinkCallback instance = new DeepLinkCallback();

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            DeepLinkManager.SingletonHolder.getInstance().parseUri(Uri.parse(result));
            // Without MainActivity on the stack, or with no top activity, the link is only parsed
            // and nothing is routed here.
            if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                Activity act = ActivityStack.getInstance().getTopActivity();
                if (act != null) {
                    DeepLinkManager.SingletonHolder.getInstance().routeTo(act);
                }
            }
        }
    }
}
