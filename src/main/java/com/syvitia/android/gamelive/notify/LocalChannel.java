/*
 * Notifier that puts every notification type on the single channel id notify_local, ignoring the
 * type passed in.
 */
package com.syvitia.android.gamelive.notify;

import android.content.Context;

import com.syvitia.app.bundle.chat.notify.BaseNotifier;

public final class LocalChannel extends BaseNotifier {


    public LocalChannel(Context context) {
        super(context);
    }

    @Override
    public final String getChannelId(int type) {
        return "notify_local";
    }
}
