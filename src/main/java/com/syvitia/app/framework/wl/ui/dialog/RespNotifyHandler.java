/*
 * Turns response notifications into UI on the main thread. Code -61185 shows a long toast when a
 * message is present, code -61186 shows an OK dialog, and every other code is ignored.
 */
package com.syvitia.app.framework.wl.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.im.core.eventbus.model.RespNotify;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RespNotifyHandler {
    private Activity activity;

    public RespNotifyHandler(Activity activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RespNotify notify) {
        if (notify.code == -61185) {
            if (!TextUtils.isEmpty(notify.errorMsg)) {
                Toast.makeText(activity, notify.errorMsg, Toast.LENGTH_LONG).show();
            }
        } else if (notify.code == -61186) {
            // Unlike the toast branch, this branch does not check the message for emptiness before
            // showing it.
            Dialog dialog = DialogUtil.showOkDialog(activity, notify.errorMsg, null);
            dialog.show();
        }
    }
}
