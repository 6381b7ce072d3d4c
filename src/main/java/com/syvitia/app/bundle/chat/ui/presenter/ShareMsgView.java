/*
 * Declares a view that shares an image and description to a friend or group, and checks whether a
 * message may be shared; its listener is told the user name a share went to.
 */
package com.syvitia.app.bundle.chat.ui.presenter;

import com.syvitia.app.bundle.chat.ui.model.ShareBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ShareMsgView extends LifecycleHandler {
    void shareToFriend(String imagePath, String desc, ShareBean shareBean);
    void shareToGroup(String imagePath, String desc, ShareBean shareBean);
    boolean isShareValid(String chatUserName, String clientMsgId, String toUserName);

    public static interface ShareMsgViewListener {
        void onShareResult(String username);
    }

}
