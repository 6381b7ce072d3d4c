/*
 * Receives the presenter's callbacks for RegisterActivity and turns them into screen changes:
 * waiting or progress dialogs, prefilled accounts, field errors, follow-up presenter calls and the
 * captcha countdown. Most callbacks return at once when the activity is already finished, so no
 * view is touched after that. onConnected and onSocialRetry link the two register steps: the first
 * asks the presenter to save the password with email and captcha, the second passes the result
 * code to handleRegisterResult.
 */
package com.syvitia.android.gamelive.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.syvitia.android.gamelive.ui.login.view.SocialLoginView;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.pocketsocial.streamcraft.R;

final class RegisterSocialCallback implements SocialLoginView.SocialLoginViewCallback {
    final RegisterActivity owner;

    RegisterSocialCallback(RegisterActivity registerActivity) {
        owner = registerActivity;
    }

    @Override
    public final void onSocialResult(boolean canCancel, String waitMessage) {
        if (owner.finished) {
            return;
        }

        // An empty message shows the plain waiting dialog; otherwise a progress dialog with that
        // text.
        if (TextUtils.isEmpty(waitMessage)) {
            owner.showWaitingDialog(canCancel);
        } else {
            owner.showProgress(waitMessage, canCancel, true);
        }
    }

    @Override
    public final void onSocialError(String socialAccount) {
        if (owner.finished) {
            return;
        }

        owner.fillSocialAccount(socialAccount);
    }

    @Override
    public final void onSocialCode(int errorCode) {
        if (owner.finished) {
            return;
        }

        // -446 marks the name as taken on the name field itself; other codes only get a toast.
        if (errorCode == -446) {
            owner.nameEdit.setError(owner.getString(R.string.sc_register_hint_repetition));
            owner.nameOkIcon.setVisibility(View.GONE);
            owner.focusInput(owner.nameEdit);
        } else {
            ErrorMessages.showErrorToast(errorCode);
        }
    }

    @Override
    public final void onSocialStart() {
        String name = RegisterActivity.getTrimmedText(owner.nameEdit);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Names shorter than two characters are left for the focus check to flag.
        if (name.length() >= 2) {
            ((SocialLoginView) owner.getPresenter()).showError(name);
        }
    }

    @Override
    public final void onSocialCancel() {
        String email = RegisterActivity.getTrimmedText(owner.emailEdit);
        // Re-checks the email before asking for a captcha, so an invalid one only gets an error.
        if (RegisterActivity.isValidEmail(email)) {
            ((SocialLoginView) owner.getPresenter()).saveAccount(email, null);
        } else {
            owner.emailEdit.setError(owner.getString(R.string.regist_txt_error_email));
        }
    }

    @Override
    public final void onConnected() {
        if (owner.finished) {
            return;
        }

        ((SocialLoginView) owner.getPresenter()).savePassword(RegisterActivity.getTrimmedText(owner.emailEdit), RegisterActivity.getTrimmedText(owner.captchaEdit));
    }

    @Override
    public final void onSocialRetry(int result) {
        if (owner.finished) {
            return;
        }

        owner.handleRegisterResult(result);
    }

    @Override
    public final void onAccountSaved() {
        String email = RegisterActivity.getTrimmedText(owner.emailEdit);
        // Starts the send countdown for the current email, which onSendCaptchaClick checks with
        // isInCooldown.
        owner.captchaSendView.startCountdown(email);
    }

    @Override
    public final void onPasswordSaved() {
        // Error 9 (SERVICE_INVALID): Google Play services cannot run the reCAPTCHA check.
        com.google.android.gms.common.GoogleApiAvailability.getInstance().showErrorDialogFragment(owner, 9, 0, null);
    }
}
