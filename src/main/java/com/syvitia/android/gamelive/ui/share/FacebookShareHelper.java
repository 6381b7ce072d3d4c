/*
 * Shares a link through the Facebook SDK and logs in first when there is no access token.
 * shareLink shows the waiting dialog when the Facebook app is not installed. It then either clicks
 * the login button or shows the share dialog with shareLinkContent, and a successful login calls
 * shareLink again. Every share and login callback hides the waiting dialog; only a successful
 * share shows a toast and passes the result to the ShareCallback. shareDialog, loginButton and
 * shareLinkContent are never assigned here, so they must be set before shareLink runs.
 */
package com.syvitia.android.gamelive.ui.share;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.util.ActivityContextUtil;
import com.pocketsocial.streamcraft.R;

public final class FacebookShareHelper {
    // 分享
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * 分享的事件监听
     */
    FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            ToastUtil.showToastRes(R.string.more_social_msg_share_success);
            activity.showWaitingDialog(false);
            if (null != callback) {
                callback.onShareResult(result);
            }
        }

        @Override
        public void onCancel() {
            activity.showWaitingDialog(false);
        }

        @Override
        public void onError(FacebookException error) {
            activity.showWaitingDialog(false);
        }
    };
    // 登录
    FacebookCallback loginCallback = new FacebookCallback() {
        @Override
        public void onCancel() {
            activity.showWaitingDialog(false);
        }

        @Override
        public void onError(FacebookException error) {
            activity.showWaitingDialog(false);
            ToastUtil.showToast(activity.getString(R.string.err_txt_fb_token_invalid));
        }

        @Override
        public void onSuccess(Object loginResult) {
            try {
                // A successful login goes back into shareLink, which expects a current token now
                // and so takes the share-dialog branch.
                shareLink();
            } catch (Exception e) {

            }
        }
    };

    BaseActivity activity;
    ShareCallback callback;
    LoginButton loginButton;
    ShareLinkContent shareLinkContent;

    public FacebookShareHelper(BaseActivity activity, ShareCallback friendsToListener) {
        this.activity = activity;
        this.callback = friendsToListener;
    }


    /**
     * SDK的分享操作
     */
    public void shareLink() {
        if (!ActivityContextUtil.isAppInstalled(activity, "com.facebook.katana")) {
            activity.showWaitingDialog(true);
        }

        // With no token, the login button click starts login and loginCallback resumes the share;
        // with a token but null shareLinkContent, nothing is shown.
        if (AccessToken.getCurrentAccessToken() == null) {
            loginButton.performClick();
        } else if (null != shareLinkContent) {
            shareDialog.show(shareLinkContent);
        }
    }

    public interface ShareCallback {
        void onShareResult(Sharer.Result result);
    }
}
