/*
 * Wraps one game's ID, name and icon in a single-item list and sends it through the login module's
 * setUserGames, with operation 1 for follow and 2 for unfollow. The reply's code is passed to the
 * listener together with the game ID, which is taken from the call arguments because the reply
 * data is never read.
 */
package com.syvitia.android.gamelive.ui.follower.presenter;

import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.gamelive.ui.follower.contract.FollowActionView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

public final class GameFollowPresenter extends BaseLifecycleHandler implements FollowActionView {
    FollowActionView.FollowActionListener view;

    public GameFollowPresenter(FollowActionView.FollowActionListener view) {
        this.view = view;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        this.callbacksEnabled = false;
    }
    @Override
    public void onFollowChanged(final long gameId, final String pcGameName, String pcIcon, boolean isFollow) {
        List<UserGameItem> infos = new ArrayList<UserGameItem>();
        UserGameItem gameItem = new UserGameItem();
        gameItem.iGameId = gameId;
        gameItem.pcGameName = pcGameName;
        gameItem.pcIcon = pcIcon;
        infos.add(gameItem);
        // The isFollow flag maps to the operation code: true gives 1 and false gives 2.
        ModuleManager.getInstance().getLoginModule().setUserGames(infos, isFollow ? 1L : 2L, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public void deliver(int iRet, Object data) {
                if (view != null) {
                    // The raw code is forwarded as it arrives, and the listener decides what
                    // counts as success.
                    view.onFollowResult(iRet, gameId);
                }
            }
        });
    }
}
