/*
 * Builds the followed-contacts list for MaillistFollowFragment by reading the follow contact
 * module and wrapping each entry in a MaillistBean. The view callback is only stored.
 */
package com.syvitia.app.bundle.chat.ui.maillist.presenter;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.ui.maillist.contract.RecentListView;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.FollowContactEntity;

import java.util.ArrayList;
import java.util.List;

public final class MaillistFollowPresenter extends BaseLifecycleHandler implements RecentListView {

    private RecentListView.Callback view;

    public MaillistFollowPresenter(RecentListView.Callback view) {
        this.view = view;
    }

    @Override
    public final ArrayList<MaillistBean> getRecentList() {

        ChatCoreService.getInstance();
        List<FollowContactEntity> followContactEntitys = ChatCoreService.getFollowContactModule().getFollowContactList();
        ArrayList<MaillistBean> maillistBeens = new ArrayList<>();
        for (FollowContactEntity entity : followContactEntitys) {
            // Entries with no attached user info are dropped, so the result can be shorter than
            // the module's list; for example, 3 contacts with one missing info give 2 beans.
            if (entity.getUserInfo() != null) {
                maillistBeens.add(new MaillistBean(entity));
            }
        }
        return maillistBeens;
    }

}
