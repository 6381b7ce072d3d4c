/*
 * Applies ForgotPasswordView presenter events to ForgetPwdSuccessActivity. It toggles the waiting
 * dialog, drives the resend button through the countdown, and, once a code is verified, asks the
 * presenter to send the reset email to the activity's email. No method does anything after the
 * activity has finished.
 */
package com.syvitia.android.gamelive.ui.login;

import com.syvitia.android.gamelive.ui.login.view.ForgotPasswordView;
import com.pocketsocial.streamcraft.R;
import android.content.res.ColorStateList;

final class ForgetPwdSuccessCallback implements ForgotPasswordView.ForgotPasswordViewCallback {
    final ForgetPwdSuccessActivity activity;
    /**
     * The resend button's own colors, captured on the first counting tick so they can be restored
     * when the countdown ends.
     */
    private ColorStateList defaultTextColors;

    ForgetPwdSuccessCallback(ForgetPwdSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showLoading(boolean pShow) {
        if (activity.finished) {
            return;
        }
        activity.showWaitingDialog(pShow);
    }

    @Override
    public final void onCountdownTick(int seconds, int second) {
        if (activity.finished) {
            return;
        }
        // The first argument is a phase. 1 re-enables the button with its plain label, and 2
        // disables and grays it and appends the count, so second 30 gives the label followed by
        // (30). Other values change nothing.
        if (seconds == 1) {
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText(R.string.verification_btn_resend);
            activity.resendButton.setPressed(false);
            if (defaultTextColors != null) {
                activity.resendButton.setTextColor(defaultTextColors);
            }
        } else if (seconds == 2) {
            if (defaultTextColors == null) {
                defaultTextColors = activity.resendButton.getTextColors();
            }
            activity.resendButton.setEnabled(false);
            activity.resendButton.setText(activity.getString(R.string.verification_btn_resend) + "(" + second + ")");
            activity.resendButton.setTextColor(activity.getResources().getColor(R.color.txt_gray));
        }
    }

    @Override
    public final void onCodeVerified() {
        if (activity.finished) {
            return;
        }
        ((ForgotPasswordView) activity.getPresenter()).sendResetEmail(activity.email);
    }
}
