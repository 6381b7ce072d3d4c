/*
 * Fetches the challenge configuration for a listener and reads the signed-in user's experience
 * from locally available account and contact data. loadConfig answers asynchronously through the
 * listener, while getUserExp returns at once and falls back to 0 at each missing step.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.response.GetChallengeConfigureResponse;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeConfigView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;

public final class ChallengeConfigPresenter extends BaseLifecycleHandler implements ChallengeConfigView {
    ChallengeConfigListener view;
    public ChallengeConfigPresenter(ChallengeConfigListener view) {
        this.view = view;
    }

    @Override
    public void loadConfig() {
        ModuleManager.getInstance().getChallengeManager().getChallengeConfigure(new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                GetChallengeConfigureResponse resp = (GetChallengeConfigureResponse) result;
                // Success needs both error 0 and a non-null response. A null response with error 0
                // is reported as onConfigError(0).
                if(error == 0 && resp != null){
                    view.onConfigLoaded(resp.tChallengeConf);
                }else{
                    view.onConfigError(error);
                }
            }
        });
    }

    @Override
    public long getUserExp() {
        // Returns 0 when there is no user name, no user info, or no anchor profile. Otherwise it
        // returns the profile's exp converted with ConvertUtil.toLong.
        String userName = ModuleManager.getInstance().getAccountService().getUserName();
        if(TextUtils.isEmpty(userName)){
            return 0;
        }
        UserInfo userInfo = ModuleManager.getInstance().getContactManager().getUserInfo(userName);
        if(userInfo != null && userInfo.profileAnchorInfo != null){
            return ConvertUtil.toLong(userInfo.profileAnchorInfo.getExp());
        }
        return 0;
    }
}
