/*
 * Looks up the logged-in user's contact profile and tells the ModifyPasswordCallback whether that
 * profile has an anchor room id above zero. showSaving returns silently at each missing step: no
 * account, empty user name, no cached user, or no anchor info. In those cases the view hears
 * nothing.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.text.TextUtils;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.android.gamelive.ui.setting.contract.ModifyPasswordView;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;

public final class AnchorStatusPresenter extends BaseLifecycleHandler implements ModifyPasswordView {

    private ModifyPasswordCallback view;

    public AnchorStatusPresenter(ModifyPasswordCallback view){
        this.view = view;
    }


    @Override
    public void showSaving(){
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if (accountInfo == null){
            return;
        }

        String userName = accountInfo.getUserName();

        if (TextUtils.isEmpty(userName)){
            return ;
        }

        UserInfo mUser = ModuleManager.getInstance().getContactManager().getUserInfo(userName);
        if (mUser != null && mUser.profileAnchorInfo != null){
            if (view != null){
                // A room id of 0 or below passes false; any positive id passes true.
                view.onPasswordSet(mUser.profileAnchorInfo.getIRoomId() > 0);
            }
        }
    }
}
