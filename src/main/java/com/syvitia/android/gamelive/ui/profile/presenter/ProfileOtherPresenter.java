/*
 * Shows another user's profile. isValidNickname first applies any record the contact manager
 * already holds. When checkLogin(false) passes, it also fetches the profile and applies the
 * result, or reports failure through onSwitched. applyUserInfo stores the record and fans its
 * fields out to several view callbacks, with age and location derived from them.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.profile.contract.UserInfoView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.AgeUtil;

public final class ProfileOtherPresenter extends BaseLifecycleHandler implements UserInfoView {
    UserInfoListener view;

    public ProfileOtherPresenter(UserInfoListener view) {
        this.view = view;
        this.callbacksEnabled = false;
    }

    private String userName;

    @Override
    public boolean isValidNickname(String userName) {
        // Kept so that the asynchronous profile request uses the name given here.
        this.userName = userName;
        UserInfo userInfo = ModuleManager.getInstance().getContactManager().getUserInfo(userName);
        if (userInfo != null) {
            applyUserInfo(userInfo);
        }
        boolean val = checkLogin(false);
        if (val) {
            // The second argument is false; the callback is tied to getDelegateHelper().
            ModuleManager.getInstance().getContactManager().getProfile(this.userName, false, new RequestCallback<UserInfo>(getDelegateHelper()) {
                @Override
                public void deliver(int code, UserInfo data) {
                    if (view != null) {
                        if (code == 0 &&
                                data != null) {
                            applyUserInfo(data);
                        } else {
                            // A null record or a non-zero code is reported with -1 and the code.
                            view.onSwitched(-1, code);
                        }
                    }
                }
            });

        }
        // True only when the request was sent and no cached record was available to show.
        return val && userInfo == null;
    }


    void applyUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Stored before notifyViewUserInfo runs, because that method returns early while this
        // field is null.
        this.userInfo = userInfo;
        if (view != null) {
            notifyViewUserInfo(userInfo);
            userInfo.getPcBigCoverImgUrl();
            view.onResult(userInfo.getSex(), userInfo.getPcSmallHeadImgUrl()
                    , userInfo.getPcBigHeadImgUrl());
            // Age is computed by AgeUtil from the birth fields, and location joins city and
            // country.
            view.onUploaded(userInfo.getPcLinkId(),
                    AgeUtil.calculateAge(userInfo.getBirthYear(), userInfo.getBirthMonth(), userInfo.getBirthDay())
                    , ProfileNavigator.joinNames(userInfo.getPcCity(), userInfo.getPcCountry())
                    , userInfo.getPcSignature());
            view.onUserError(userInfo.getSex());
        }
    }

    private UserInfo userInfo;

    private void notifyViewUserInfo(UserInfo userInfo) {
        if (this.userInfo == null) {
            return;
        }
        view.onUserInfoLoaded(userInfo);
    }
}
