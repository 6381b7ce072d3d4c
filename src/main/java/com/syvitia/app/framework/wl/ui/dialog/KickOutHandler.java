/*
 * Turns login events from an EventBus into modal notices on the held context. A kick-out shows a
 * dialog whose text comes from the stored force-logout code, and a password change shows a fixed
 * notice. A stop-service event hands the context to the shared activity callbacks. Each dialog is
 * built once and cached in a package field, then reused until its dismiss listener clears that
 * field and the stored code. Pressing OK in either dialog passes the context to the shared
 * callbacks and then dismisses it.
 */
package com.syvitia.app.framework.wl.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.GameIdUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class KickOutHandler {

    /**
     * When true, a dialog about to be shown ignores outside taps and gets its window type set by
     * DialogUtil.setOverlayWindowType.
     */
    private boolean lockOutsideTouch = false;
    /**
     * Package-visible so the dismiss listeners can null these fields. A null value means there is
     * no live dialog, and the next event builds a new one.
     */
    Dialog kickDialog;
    Dialog passwordDialog;
    private Context mContext;

    public KickOutHandler(Context context) {
        mContext = context;
    }

    public KickOutHandler(Context context, boolean lockOutsideTouch) {
        mContext = context;
        this.lockOutsideTouch = lockOutsideTouch;
    }

    /**
     * Delivered on the main thread because every branch may build or show UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginEvent event) {
        switch (event) {
            case KICK_OUT:
                showKickDialog();
                Logger.d("KickEvent KICK_OUT:" + mContext);
                break;
            case MODIFY_PASSWORD:
                // No dialog is built when there is no context, when the activity is finishing, or
                // when GameIdUtil says to suppress dialogs for it. The log line runs in every
                // case.
                if (mContext != null && !((mContext instanceof Activity) && ((Activity) mContext).isFinishing())
                    && !(mContext instanceof Activity && GameIdUtil.shouldSuppressDialog((Activity) mContext))) {
                    if (passwordDialog == null) {
                        passwordDialog = DialogUtil.showTitledDialogRes(mContext,
                            R.string.welive_login_txt_change, R.string.dlg_title_notice,
                            R.string.btn_ok, new KickDialogClickListener(mContext));
                        passwordDialog.setOnDismissListener(new PasswordDialogDismissListener(this));
                    }

                    // Stops the cached dialog from being shown twice when the same event arrives
                    // while it is still open.
                    if (!passwordDialog.isShowing()) {
                        passwordDialog.setCancelable(false);
                        if (lockOutsideTouch) {
                            passwordDialog.setCanceledOnTouchOutside(false);
                            DialogUtil.setOverlayWindowType(passwordDialog);
                        }
                        passwordDialog.show();
                    }
                }
                Logger.d("KickEvent MODIFY_PASSWORD:" + mContext);
                break;
            case STOP_SERVICE:
                // activityCallbacks is a static hook that may be unset, so it is null-checked
                // before use.
                if (GameIdUtil.activityCallbacks != null) {
                    GameIdUtil.activityCallbacks.onContextAttached(mContext);
                }
                Logger.d("KickEvent STOP_SERVICE");
                break;
        }
    }

    /**
     * Shared OK handler for both dialogs. It notifies the callbacks first and then dismisses, so
     * the dismiss listener runs after the callbacks.
     */
    final static class KickDialogClickListener implements DialogInterface.OnClickListener {

        private Context mContext;

        KickDialogClickListener(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (GameIdUtil.activityCallbacks != null) {
                GameIdUtil.activityCallbacks.initContext(mContext);
            }

            dialog.dismiss();
        }
    }

    public final void showKickDialog() {
        if (mContext != null && !((mContext instanceof Activity) && ((Activity) mContext).isFinishing())) {
            // A code of zero means no pending force logout, so nothing is shown. The dismiss
            // listener resets the code once the dialog closes.
            int declineCode = ModuleManager.getInstance().getLoginModule().getForceLogoutCode();

            if (declineCode != 0) {
                if (!(mContext instanceof Activity && GameIdUtil.shouldSuppressDialog((Activity) mContext))) {
                    if (kickDialog == null) {
                        // The message is looked up from the code only when the dialog is first
                        // built. A later event that finds the dialog still cached reuses the old
                        // text.
                        kickDialog = DialogUtil.showTextDialog(
                                mContext,
                                ErrorMessages.errorMessage(declineCode), mContext.getString(R.string.dlg_title_notice),
                                mContext.getString(R.string.btn_ok), (new KickDialogClickListener(mContext)));
                        kickDialog.setOnDismissListener(new KickDialogDismissListener(this));
                    }

                    if (!kickDialog.isShowing()) {
                        // Not cancelable, so the back key cannot close it. Only the OK button
                        // dismisses it, which triggers the dismiss listener.
                        kickDialog.setCancelable(false);
                        if (lockOutsideTouch) {
                            kickDialog.setCanceledOnTouchOutside(false);
                            DialogUtil.setOverlayWindowType(kickDialog);
                        }
                        kickDialog.show();
                    }
                }
            }
        }
    }
}
