/*
 * Contract for handling user info. The view checks whether a nickname is valid, and
 * UserInfoListener reports loaded user info, errors, status switches with old and new values, text
 * results with a URL, and upload outcomes for each file path.
 */
package com.syvitia.android.gamelive.ui.profile.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

public interface UserInfoView extends LifecycleHandler {
    boolean isValidNickname(String nickname);

    public interface UserInfoListener {
        void onUserInfoLoaded(UserInfo info);
        void onUserError(int code);
        void onSwitched(int oldStatus, int newStatus);
        void onResult(int status, String text, String url);
        void onUploaded(String filePath, int errorCode, String errorMsg, String bodyResult);
    }
}
