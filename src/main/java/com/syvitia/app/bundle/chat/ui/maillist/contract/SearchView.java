/*
 * Contract for a contact search view offering local search, remote search and remote paging by
 * keyword, plus a callback receiving result lists, the keywords used and status changes.
 */
package com.syvitia.app.bundle.chat.ui.maillist.contract;

import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.ArrayList;
import java.util.List;

public interface SearchView extends LifecycleHandler {

    boolean searchRemote(String keyword);

    void searchLocal(String keyword);

    boolean loadMoreRemote(String keyword);

    public interface SearchCallback {

        /**
         * Results arrive together with the keyword array they matched.
         */
        void showSearchResult(ArrayList<MaillistBean> headBeanList, boolean isMoreNet, String[] keywords);

        void showMoreResult(ArrayList<MaillistBean> userInfoList, boolean hasMore, String[] keywords);

        void showGroupResult(String keyword, List<MaillistBean> memberInfoList);

        void onStatusChanged(int state);
    }

}
