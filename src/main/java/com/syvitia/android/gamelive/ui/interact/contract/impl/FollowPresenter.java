/*
 * Presenter for the fans list. It pages fans from the contact manager, tags each fan with whether
 * the current user already follows them, and sends follow requests, reporting every outcome to the
 * FollowCallback given at construction. Follow status is read by isFollowed from a snapshot of
 * followed contacts in followList, which is refreshed by a fresh load and by updateFollowState.
 * The skip offset from each page is kept for the next non-fresh load.
 */
package com.syvitia.android.gamelive.ui.interact.contract.impl;

import android.support.v4.app.FragmentActivity;

import com.syvitia.android.aidlbean.model.FansContact;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.android.gamelive.ui.interact.contract.FollowView;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.contact.model.FansWrapper;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class FollowPresenter extends BaseLifecycleHandler implements FollowView {
    /**
     * Offset for the next page, set from each successful response's iSkip; 0 there means no
     * further pages.
     */
    long skip;
    private List<FollowContactEntity> followList;

    FollowCallback view;

    public FollowPresenter(FollowCallback view) {
        this.view = view;
    }

    @Override
    public final void loadFans(final boolean isFresh) {
        final AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        // Without an account no request is sent and no callback is made.
        if (account == null) {
            return;
        }

        // The followed-contacts snapshot is refreshed only on a fresh load, and later pages reuse
        // it.
        if (isFresh) {
            followList = ModuleManager.getInstance().getFollowContactModule().getFollowContactList();
        }

        // Requests 20 fans, starting at 0 for a fresh load and at the saved skip otherwise.
        // Example: a fresh load returns iSkip 20, so hasMore is true and the next non-fresh call
        // starts at 20; a response with iSkip 0 reports hasMore false.
        ModuleManager.getInstance().getContactManager().getFansList(account.getUserName(), isFresh ? 0 : skip, 20, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object data) {
                FansWrapper wrapper = (FansWrapper) data;
                if (error == 0) {
                    List<FollowContactUI> fansList = new ArrayList<>();
                    skip = wrapper.iSkip;
                    if (wrapper.list != null && wrapper.list.length > 0) {
                        for (FansContact contact : wrapper.list) {
                            FollowContactUI followContactUI = FollowContactUI.createFans(contact, isFollowed(contact.pcUserName));
                            fansList.add(followContactUI);
                        }
                    }
                    view.onFansLoaded(true, fansList, isFresh, skip != 0);
                } else {
                    // A failure passes a null list, so the callback must accept null, and it still
                    // reports hasMore as true.
                    view.onFansLoaded(false, null, isFresh, true);
                }
            }
        });
    }

    // 检查是否已经关注
    private boolean isFollowed(final String userName) {
        // A missing or empty snapshot counts as not followed; otherwise a linear scan compares
        // user names exactly, so each fan costs one pass over the followed list.
        if (followList == null || followList.isEmpty()) {
            return false;
        }
        int size = followList.size();
        for (int i = 0; i < size; i++) {
            FollowContactEntity followContactEntity = followList.get(i);
            if (followContactEntity.getUserName().equals(userName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void openChat(FragmentActivity activity, FollowContactUI followContactUI) {
        // 屏蔽聊天功能
        final AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        // A null account is not treated as blacklisted, so the chat still opens; a blacklisted
        // account gets a toast and no chat.
        boolean isBlacked = account != null && account.isBlackListed();
        if (isBlacked) {
            ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
            return;
        }
        ChatLauncher.openChatWithNickName(activity, followContactUI.getPcUserName(), followContactUI.getPcNickName());
    }

    @Override
    public final void follow(final int position, final FollowContactUI contact, final boolean isFollow) {
        ModuleManager.getInstance().getContactManager().followUser(contact.getPcUserName(), isFollow, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                FollowUserResponse response = (FollowUserResponse) data;
                // Success needs error code 0, a response and a zero iRet on the first ptUserList
                // entry, and the reported follow state is true only when iOpType is 1. Every
                // failure reports false for it.
                if (errCode == 0 && response != null) {
                    if (response.ptUserList[0].iRet == 0) {
                        view.onFollowResult(true, position, contact, response.iOpType == 1);
                        return;
                    }
                    view.onFollowResult(false, position, contact, false);
                    return;
                }
                view.onFollowResult(false, position, contact, false);
            }
        });
    }

    @Override
    public final void updateFollowState(final List<FollowContactUI> list) {
        // Refreshes the snapshot first, then rewrites the follow flag of each given item in place,
        // so the caller's own objects change.
        followList = ModuleManager.getInstance().getFollowContactModule().getFollowContactList();
        for (FollowContactUI followContactUI : list) {
            followContactUI.setFollow(isFollowed(followContactUI.getPcUserName()));
        }
    }

    @Override
    public final void markRead() {
        ModuleManager.getInstance().getInteractMsgManager().markRead(99);
    }
}
