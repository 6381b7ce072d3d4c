/*
 * Runs contact searches for a SearchCallback view: remote paged searches through
 * ContactManager.searchUser and a local friend search on a background task. searchRemote starts a
 * query at skip 0 and resets the seen-user set. loadMoreRemote continues from the skip saved by
 * the last successful response and keeps the set, so users already shown are not repeated across
 * pages. Results, converted to MaillistBean rows, reach the view through showSearchResult,
 * showMoreResult or showGroupResult, and nonzero error codes reach it through onStatusChanged.
 */
package com.syvitia.app.bundle.chat.ui.maillist.presenter;

import bolts.Task;

import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.android.aidlbean.response.SearchResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.send.ChatSearcher;
import com.syvitia.app.bundle.chat.ui.maillist.contract.SearchView;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 查找好友
 */
public final class MaillistSearchPresenter extends BaseLifecycleHandler implements SearchView {
    /**
     * Paging cursor copied from each successful response's iNextUserSkip. loadMoreRemote sends it
     * as the skip, and it starts at 0.
     */
    long iNextUserSkip;
    SearchCallback view;
    /**
     * User names already delivered for the current query; it is cleared only when a searchRemote
     * response succeeds.
     */
    android.support.v4.util.ArrayMap<String, Boolean> seenUsers = new android.support.v4.util.ArrayMap<>();

    public MaillistSearchPresenter(SearchCallback view) {
        this.view = view;
    }

    @Override
    public final boolean searchRemote(final String e) {
        // When checkLogin(true) returns false, no request is sent and false is returned.
        if (!checkLogin(true)) {
            return false;
        }
        ChatCoreService.getInstance();
        ChatCoreService.getContactManager();
        ContactManager.searchUser(e, 0L, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                SearchResponse searchFriendsResponse = (SearchResponse) result;
                // On error the cursor and seen set are left untouched, so a later loadMoreRemote
                // continues from the previous page.
                if (errCode != 0) {
                    view.onStatusChanged(errCode);
                    return;
                }
                iNextUserSkip = searchFriendsResponse.iNextUserSkip;
                // Cleared here because this response is the first page of a new query.
                seenUsers.clear();
                ArrayList<MaillistBean> maillistBeans = new ArrayList<>();
                AccountInfo loginUser = ModuleManager.getInstance().getAccountInfo();
                for (SearchContactItem friend : searchFriendsResponse.ptUserList) {
                    // 过滤已显示和自己的用户
                    Boolean addedTag = seenUsers.get(friend.tUserName.pcBuff);
                    // Skips names already seen and the logged-in user's own name; for example, a
                    // page of [u1, u1, me] yields only u1.
                    if ((addedTag == null || !addedTag) && !friend.tUserName.pcBuff.equals(loginUser.getUserName())) {
                        UserInfo friendContact = new UserInfo();
                        friendContact.setUserName(friend.tUserName.pcBuff);
                        friendContact.setNickName(friend.tNickName.pcBuff);
                        friendContact.setPcBigHeadImgUrl(friend.pcBigImgUrl);
                        friendContact.setPcSmallHeadImgUrl(friend.pcSmallImgUrl);
                        maillistBeans.add(new MaillistBean(friendContact));
                        seenUsers.put(friend.tUserName.pcBuff, true);
                    }
                }
                String[] keywords = null;
                if (searchFriendsResponse.ptKeyWordList != null && searchFriendsResponse.ptKeyWordList.length > 0) {
                    keywords = new String[searchFriendsResponse.ptKeyWordList.length];
                    for (int i = 0; i < keywords.length; i++) {
                        keywords[i] = searchFriendsResponse.ptKeyWordList[i].pcBuff;
                    }
                }
                // The flag is true when the server returns a next skip of 0. The keywords fall
                // back to the raw query text when the response carries none.
                view.showSearchResult(maillistBeans, searchFriendsResponse.iNextUserSkip == 0,
                        keywords == null ? new String[]{e} : keywords);
            }
        });

        return true;
    }

    @Override
    public final boolean loadMoreRemote(final String e) {

        if (!checkLogin(true)) {
            return false;
        }
        ChatCoreService.getInstance();
        ChatCoreService.getContactManager();
        // Relies on an earlier searchRemote for the same text; otherwise the skip and seen set are
        // still those of a previous query, or 0 and empty.
        ContactManager.searchUser(e, iNextUserSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                SearchResponse searchFriendsResponse = (SearchResponse) result;
                if (errCode != 0) {
                    view.onStatusChanged(errCode);
                    return;
                }
                iNextUserSkip = searchFriendsResponse.iNextUserSkip;
                ArrayList<MaillistBean> maillistBeans = new ArrayList<>();
                AccountInfo loginUser = ModuleManager.getInstance().getAccountInfo();
                for (SearchContactItem friend : searchFriendsResponse.ptUserList) {
                    // 过滤已显示和自己的用户
                    Boolean addedTag = seenUsers.get(friend.tUserName.pcBuff);
                    // Because seenUsers persists, a user from an earlier page is dropped here too:
                    // page one [u1, u2] then page two [u2, u3] gives only u3.
                    if ((addedTag == null || !addedTag) && !friend.tUserName.pcBuff.equals(loginUser.getUserName())) {
                        UserInfo friendContact = new UserInfo();
                        friendContact.setUserName(friend.tUserName.pcBuff);
                        friendContact.setNickName(friend.tNickName.pcBuff);
                        friendContact.setPcBigHeadImgUrl(friend.pcBigImgUrl);
                        friendContact.setPcSmallHeadImgUrl(friend.pcSmallImgUrl);
                        maillistBeans.add(new MaillistBean(friendContact));
                        seenUsers.put(friend.tUserName.pcBuff, true);
                    }
                }
                String[] keywords = null;
                if (searchFriendsResponse.ptKeyWordList != null && searchFriendsResponse.ptKeyWordList.length > 0) {
                    keywords = new String[searchFriendsResponse.ptKeyWordList.length];
                    for (int i = 0; i < keywords.length; i++) {
                        keywords[i] = searchFriendsResponse.ptKeyWordList[i].pcBuff;
                    }
                }
                view.showMoreResult(maillistBeans, searchFriendsResponse.iNextUserSkip == 0,
                        keywords == null ? new String[]{e} : keywords);
            }
        });
        return true;
    }

    @Override
    public final void searchLocal(final String text) {
        // The search and the showGroupResult call both run on a Bolts background thread, not the
        // main thread; the returned beans only become the task's result.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public final Object call() throws Exception {
                ChatCoreService.getInstance().getChatSearcher();
                List<UserInfo> userInfoList = ChatSearcher.searchFriends(text, 9999999);
                List<MaillistBean> beans = new ArrayList<>();
                for (UserInfo userInfo : userInfoList) {
                    beans.add(new MaillistBean(userInfo));
                }
                view.showGroupResult(text, beans);
                return beans;
            }
        });
    }

}
