/*
 * Logs the native socket layer in: first it installs a socket config built from the context, user
 * id, session key and flag, then it marks the native side as logged in with the same user id and
 * key.
 */
package com.syvitia.app.live.core.im;

import android.content.Context;

import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.im.core.api.RequestHelper;

public final class ImSocketLogin {

    public static void loginSocket(final Context context, long userId, byte[] sessionKey, boolean flag){
        LiveJavaCallC.SetSocketConfig(RequestHelper.buildSocketConfig(context, userId, sessionKey, flag));
        LiveJavaCallC.setLoginStatus(true, userId, sessionKey);
    }
}
