/*
 * Builds the recent-chat contact list for MaillistRecentFragment from the recent-message table.
 * getFollowList queries rows whose chatType is 1 or 2, newest timeStamp first, and looks up each
 * row's user through the account user manager. It drops official and service accounts and wraps
 * the remaining users in MaillistBean objects in the same order.
 */
package com.syvitia.app.bundle.chat.ui.maillist.presenter;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.RecentMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.send.ChatRecentModule;
import com.syvitia.app.bundle.chat.ui.maillist.contract.FollowListView;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.contact.util.ContactHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class MaillistRecentPresenter extends BaseLifecycleHandler implements FollowListView {

    private FollowListView.Callback view;

    public MaillistRecentPresenter(FollowListView.Callback view) {
        this.view = view;
    }

    @Override
    public final ArrayList<MaillistBean> getFollowList() {
        ChatRecentModule chatMessageSender = ChatCoreService.getInstance().getChatRecentModule();
        ArrayList<UserInfo> contactList = new ArrayList<>();
        WhereCondition propertyFilter = RecentMsgDao.Properties.chatType.eq(1);
        WhereCondition propertyFilter1 = RecentMsgDao.Properties.chatType.eq(2);
        QueryBuilder recentMsgBuilder = QueryBuilder.internalCreate(chatMessageSender.getRecentMsgDao());
        // Both chatType conditions are joined into one bracketed clause, "(" first " OR " second
        // ")". The brackets keep the OR from mixing with other conditions on the builder.
        recentMsgBuilder.whereOr(propertyFilter, propertyFilter1);
        // orderDesc on timeStamp puts the most recent conversation first, and that order is kept
        // through to the returned list.
        List<RecentMsg> msgs = recentMsgBuilder.orderDesc(RecentMsgDao.Properties.timeStamp).build().list();
        // 经过过滤的最近聊天者
        if (msgs != null) {
            int size = msgs.size();
            if (size > 0) {
                for (int index = 0; index < size; index++) {
                    RecentMsg recentMsg = msgs.get(index);
                    UserInfo userInfo = ChatCoreService.getAccountUserManager().getUserInfoByName(recentMsg.getUserName());
                    // Both checks run before the null fallback. A row is skipped if its resolved
                    // user is official or its user name is a service account; for example, rows
                    // [A, official B, C] give [A, C].
                    if (ContactHelper.isOfficialUser(userInfo) || ContactHelper.isServiceAccount(recentMsg.getUserName())) {
                        continue;
                    }
                    // A user unknown to the account manager is still listed, built from the name,
                    // nick name and small head image stored on the message row.
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                        userInfo.setUserName(recentMsg.getUserName());
                        userInfo.setNickName(recentMsg.getNickName());
                        userInfo.setPcSmallHeadImgUrl(recentMsg.getUserHeadSmallImgUrl());
                    }
                    // Each remaining row gives one entry; rows are not merged by user name here.
                    contactList.add(userInfo);
                }
            }
        }
        ArrayList<MaillistBean> maillistBeens = new ArrayList<>();
        for (UserInfo userInfo : contactList) {
            maillistBeens.add(new MaillistBean(userInfo));
        }
        return maillistBeens;
    }

}
