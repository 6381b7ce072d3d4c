/*
 * Subscribes to system notice events on the main thread. The handler body is empty, so receiving a
 * notice changes nothing.
 */
package com.syvitia.app.framework.wl.ui.dialog;

import android.app.Activity;

import com.syvitia.im.core.eventbus.model.SysNotice;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SysNoticeHandler {
    public Activity activity;

    public SysNoticeHandler(Activity activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SysNotice notice) {
    }

}
