/*
 * Forwards messages and shares live content to other chats through ChatCoreService's message
 * sender. isShareValid returns relayMsg's answer at once and reports completion later through
 * listener. shareToFriend picks a sender from iLiveShareType and the runtime type of liveData, and
 * shareToGroup sends the challenge fields as a file message.
 */
package com.syvitia.app.bundle.chat.ui.send;

import com.google.gson.JsonSyntaxException;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.ui.model.ShareBean;
import com.syvitia.app.bundle.chat.ui.presenter.ShareMsgView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.util.Logger;

public class ShareLivePresenter extends BaseLifecycleHandler implements ShareMsgView {

    /**
     * Receives share results; isShareValid's callback reads it when the relay completes.
     */
    ShareMsgView.ShareMsgViewListener listener;


    public ShareLivePresenter(ShareMsgView.ShareMsgViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isShareValid(String chatUserName, String clientMsgId, String toUserName) {
        // The callback reports toUserName whatever code it receives.
        return ChatCoreService.getInstance().getChatMsgSender().relayMsg(chatUserName, clientMsgId, toUserName, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object result) {
                listener.onShareResult(toUserName);
            }
        });
    }


    @Override
    public void shareToFriend(String chatUser, String nickName, ShareBean bean) {
        // Only a JsonSyntaxException is caught, logged and dropped; any other exception from the
        // senders reaches the caller.
        try {
            ChatCoreService.getInstance().getChatMsgSender().setNickName(nickName);

            // Type 1 needs a HistoryVideoItem, type 0 a GameLiveRoomItem and type 2 a ClipInfo.
            // Any other type, or liveData of the wrong class, sends nothing and reports nothing.
            if (bean.iLiveShareType == 1 && bean.liveData instanceof HistoryVideoItem) {
                HistoryVideoItem bean1 = (HistoryVideoItem) bean.liveData;
                ChatCoreService.getInstance().getChatMsgSender().sendHistoryVideoMsg(chatUser, bean1, bean.liveShareMode);
            } else if (bean.iLiveShareType == 0 && bean.liveData instanceof GameLiveRoomItem) {
                GameLiveRoomItem bean1 = (GameLiveRoomItem) bean.liveData;
                ChatCoreService.getInstance().getChatMsgSender().sendGameLiveRoomMsg(chatUser, bean1, bean.liveShareMode);
            } else if (bean.iLiveShareType == 2 && bean.liveData instanceof ClipInfo) {
                ClipInfo clipInfo = (ClipInfo) bean.liveData;
                // Clip messages are sent without liveShareMode.
                ChatCoreService.getInstance().getChatMsgSender().sendClipMsg(chatUser, clipInfo);
            }
        } catch (JsonSyntaxException e) {
            //返回数据错误
            Logger.e("sharelive live data err ");
        }
    }

    @Override
    public void shareToGroup(String toUsername, String toStrNickName, ShareBean bean) {

        ChatCoreService.getInstance().getChatMsgSender().setNickName(toStrNickName);
        ChatCoreService.getInstance().getChatMsgSender().sendFileMsg(toUsername, bean.challengeId, bean.challengeTitle, bean.challengeImgUrl);
    }

}
