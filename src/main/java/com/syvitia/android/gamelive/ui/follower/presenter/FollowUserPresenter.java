/*
 * Sends a follow or unfollow request for one user through the contact manager. It then turns the
 * reply into either a success callback carrying the user name and operation, or an error callback
 * carrying a code.
 */
package com.syvitia.android.gamelive.ui.follower.presenter;

import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.gamelive.ui.follower.contract.FollowUserView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

/**
 * Cover follow user action
 */
public final class FollowUserPresenter extends BaseLifecycleHandler implements FollowUserView {

    FollowUserView.FollowUserCallback view;

    public FollowUserPresenter(FollowUserView.FollowUserCallback view) {
        this.view = view;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        this.callbacksEnabled = false;
    }

    @Override
    public void setUserFollowState(String userName, final boolean isAdd) {
        ModuleManager.getInstance().getContactManager().followUser(userName, isAdd, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                FollowUserResponse response = (FollowUserResponse) data;
                if (view != null) {
                    if (errCode == 0 && response != null) {
                        // Only the first per-user result is read, because a single user name is
                        // sent.
                        FollowUserResult userResult = response.ptUserList[0];
                        if (userResult.iRet == 0) {
                            // The reported state comes from the reply's iOpType, where 1 means
                            // add, not from the argument; this local hides the parameter.
                            boolean isAdd = response.iOpType == 1;
                            view.onFollowUserResult(userResult.pcUserName, isAdd);
                        } else {
                            // The per-user iRet and the request-level errCode at the outer else
                            // both go to the same error callback, so the view cannot tell them
                            // apart.
                            view.onFollowUserError(userResult.iRet);
                        }
                    } else {
                        view.onFollowUserError(errCode);
                    }
                }
            }
        });
    }
}
