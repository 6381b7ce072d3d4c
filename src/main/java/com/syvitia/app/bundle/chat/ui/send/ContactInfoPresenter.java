/*
 * Adds contact data to the chat presenter. buildSingleChatBean gathers display details for one
 * user, and loadContactInfo fetches that user's online info and passes it to listener2. The
 * fetched response replaces onlineInfo, which the send paths read for limited-message notices. The
 * static helpers answer contact questions through FollowContactModule and use no instance state.
 */
package com.syvitia.app.bundle.chat.ui.send;

import android.app.Activity;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.response.GetOnlineInfoResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.ui.model.SingleChatBean;
import com.syvitia.app.bundle.chat.ui.presenter.ChatHtmlView;
import com.syvitia.app.bundle.chat.ui.presenter.ChatMsgView;
import com.syvitia.app.bundle.chat.ui.presenter.OnlineInfoView;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.FollowContactModule;
import com.syvitia.im.core.module.contact.util.ContactHelper;

public class ContactInfoPresenter extends ChatMsgPresenter implements OnlineInfoView{

    /**
     * Receives online info and errors, and FollowUserCallback also reports through it.
     */
    public OnlineInfoView.OnlineInfoViewListener listener2;

    public ContactInfoPresenter(Activity activity, ChatHtmlView.ChatHtmlViewListener listener, ChatMsgView.ChatMsgViewListener listenerq, OnlineInfoView.OnlineInfoViewListener listener2, String chatUserName, String nickname) {
        super(activity, listener, listenerq, chatUserName, nickname);
        this.listener2 = listener2;
    }


    /**
     * The stored UserInfo is used when one exists. Without it, an empty UserInfo is made and the
     * nick name comes from the argument or, if that is empty, from the recent message for this
     * user with type 1. The nick name can stay empty when neither source has one. The result is
     * also kept in singleChatBean.
     */
    public SingleChatBean buildSingleChatBean(String toUserName, String toStrNickName) {
        SingleChatBean singleChatBean = new SingleChatBean();
        singleChatBean.userName = toUserName;
        singleChatBean.userInfo = ModuleManager.getInstance().getAccountUserManager().getUserInfoByName(toUserName);

        if (singleChatBean.userInfo == null) {
            singleChatBean.userInfo = new UserInfo();
            if (TextUtils.isEmpty(toStrNickName)) {
                RecentMsg recentMsg = ChatCoreService.getInstance().getChatRecentModule().getRecentMsg(toUserName, 1);
                if (recentMsg != null) {
                    toStrNickName = recentMsg.getNickName();
                }
            }
            singleChatBean.userInfo.setNickName(toStrNickName);
            singleChatBean.nickName = toStrNickName;
        } else {
            singleChatBean.smallHeadImgUrl = singleChatBean.userInfo.getPcSmallHeadImgUrl();
            singleChatBean.sex = singleChatBean.userInfo.getSex();
            singleChatBean.nickName = singleChatBean.userInfo.getNickName();
        }
        this.singleChatBean = singleChatBean;

        return singleChatBean;
    }

    public void loadContactInfo(final String userName) {
        // A null name reports nothing. When logged in, the response arrives later through the
        // callback and is applied only if it is non-null, so a null result causes no listener
        // call. When logged out, listener2 gets 0, 60 and null at once.
        if (userName == null) {
            return;
        }
        if (ChatCoreService.getInstance().getLoginModule().isLogined()) {
            ChatCoreService.getInstance().getChatMsgSender().requestOnlineInfo(userName, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int errorCode, Object result) {
                    GetOnlineInfoResponse info = (GetOnlineInfoResponse) result;
                    if (info != null) {
                        onlineInfo = info;
                        ChatCoreService.getInstance().getChatRecentModule().updateContactType(userName, info.iContactType);
                        listener2.onOnlineInfo(info.iOnline, info.iUpdateTime, info);
                    }
                }
            });
        } else {
            listener2.onOnlineInfo(0, 60, null);
        }
    }

    /**
     * 是否为关注的好友或联系人
     */
    public static boolean isContactOrFollowed(String strFriendIgg) {
        // Official accounts return true before any module lookup; every other name gets the result
        // of FollowContactModule.isNotInContactTypes.
        if (ContactHelper.isOfficialAccount(strFriendIgg)) {
            return true;
        }
        ChatCoreService.getInstance();
        ChatCoreService.getFollowContactModule();
        return FollowContactModule.isNotInContactTypes(strFriendIgg);
    }

    /**
     * 是否在联系人
     */
    public static boolean isContactUser(String strFrienddIgg) {
        ModuleManager.getInstance().getFollowContactModule();
        return FollowContactModule.isNotInContactTypes(strFrienddIgg);
    }
}
