/*
 * Drives the follow and fans list screens. It pages contacts from ContactManager twenty at a time,
 * turns each into a FollowContactUI and hands the growing list to a FollowerView. mList, nextSkip
 * and totalUsers are shared between loadContacts and the async callbacks, so a non-load-more call
 * must come first to reset them before paging. Each row's follow state is checked against
 * followEntities, a snapshot of the local follow list taken at construction and on each refresh.
 * The presenter also sends follow and unfollow requests, loads the fans contribution ranking and
 * offers static lookups on the account.
 */
package com.syvitia.android.gamelive.ui.follower.presenter;

import com.syvitia.android.aidlbean.model.FansContact;
import com.syvitia.android.aidlbean.model.FollowContact;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetFansContributionListResp;
import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.app.framework.util.LoginPoller;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.model.FansWrapper;
import com.syvitia.im.core.module.contact.model.FollowWrapper;

import java.util.ArrayList;
import java.util.List;

public final class FollowerPresenter extends BaseLifecycleHandler {

    FollowerView            view;

    /**
     * Accumulates every page loaded since the last refresh; the same list instance is passed to
     * the view on each callback.
     */
    List<FollowContactUI>   mList;
    public List<FollowContactEntity> followEntities;

    /**
     * Total count reported by the server, captured only from the first page's response.
     */
    long totalUsers;

    /**
     * Offset for the next page request; it is replaced by the iSkip the server returns, and 0
     * means start from the beginning.
     */
    long nextSkip;

    public LoginPoller loader;

    public FollowerPresenter(FollowerView view) {
        super();
        nextSkip = 0;
        mList = new ArrayList<>(1);
        this.view = view;
        // Snapshot of the locally stored follow list, used to mark rows as followed; it is read
        // again on every refresh so later changes to the local list are picked up.
        followEntities = ModuleManager.getInstance().getFollowContactModule().getFollowContactList();
    }

    public static boolean isCurrentUser(String userName) {
        String curUserName = ModuleManager.getInstance().getAccountInfo().getUserName();
        return curUserName.equals(userName);
    }

    public final void loadContacts(String pcTargetUserName, boolean isLoadMore, boolean isFollows) {
        // When the base class's login check fails, nothing is loaded and the view gets no
        // callback.
        if (!checkLogin(true)) {
            return;
        }
        // A refresh resets the offset, the accumulated rows and the follow snapshot before
        // requesting; a load-more keeps them and continues from nextSkip.
        if (!isLoadMore) {
            nextSkip = 0;
            mList.clear();
            followEntities = ModuleManager.getInstance().getFollowContactModule().getFollowContactList();
        }
        if (isFollows) {
            loadFollowing(pcTargetUserName);
        }else{
            loadFans(pcTargetUserName);
        }
    }
    private void loadFollowing(String pcTargetUserName) {
        // Requests 20 rows starting at nextSkip, with the callback tied to this presenter's
        // delegate helper.
        ModuleManager.getInstance().getContactManager().getFollowList(pcTargetUserName, nextSkip, 20, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                FollowWrapper wrapper = (FollowWrapper) data;
                // Responses that arrive when there is no view are dropped, and paging state is
                // left untouched.
                if (view == null) {
                    return;
                }
                if (errCode == 0) {
                    // nextSkip still holds the offset this request was sent with, so 0 here marks
                    // the first page: the first call stores totalUser, and later pages keep that
                    // value.
                    if (nextSkip == 0) {
                        totalUsers = wrapper.totalUser;
                    }
                    // The server's iSkip becomes the next offset, and iSkip == 0 is what the view
                    // receives as its isFirstPage argument.
                    nextSkip = wrapper.iSkip;

                    // A null or empty page adds nothing but still notifies the view with the
                    // unchanged list.
                    if (wrapper.list != null && wrapper.list.length > 0) {
                        for (FollowContact item: wrapper.list) {
                            mList.add(FollowContactUI.createFollow(item, isInFollowEntities(item.pcUserName)));
                        }
                    }
                    view.onContactsLoaded(mList, totalUsers, wrapper.iSkip == 0);
                } else {
                    view.onLoadError(errCode);
                }
            }
        });
    }

    /**
     * Mirrors loadFollowing for the fans list; it builds rows with createFans, so isFans comes
     * from each record's iFansFlag.
     */
    private void loadFans(String pcTargetUserName) {
        ModuleManager.getInstance().getContactManager().getFansList(pcTargetUserName, nextSkip, 20, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                FansWrapper wrapper = (FansWrapper) data;
                if (view == null) {
                    return;
                }
                if (errCode == 0) {
                    if (nextSkip == 0) {
                        totalUsers = wrapper.totalUser;
                    }
                    nextSkip = wrapper.iSkip;

                    if (wrapper.list != null && wrapper.list.length > 0) {
                        for (FansContact item: wrapper.list) {
                            mList.add(FollowContactUI.createFans(item, isInFollowEntities(item.pcUserName)));
                        }
                    }
                    view.onContactsLoaded(mList, totalUsers, wrapper.iSkip == 0);
                } else {
                    view.onLoadError(errCode);
                }
            }
        });
    }

    /**
     * Sends a follow (isFollow true) or unfollow request for one row; the row is not changed here,
     * and updating it is left to the view.
     */
    public final void setFollow(final FollowContactUI item, final boolean isFollow) {
        ModuleManager.getInstance().getContactManager().followUser(item.getPcUserName(), isFollow,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int errCode, Object data) {
                        FollowUserResponse resp = (FollowUserResponse) data;
                        if (view == null) {
                            return;
                        }

                        // A transport failure or a missing response reports errCode, while a
                        // per-user failure reports the result's iRet; both go to onFollowError.
                        if (errCode == 0 && resp != null) {
                            // Only the first entry of ptUserList is read, matching the single user
                            // name that was sent.
                            FollowUserResult result = resp.ptUserList[0];
                            if (result.iRet == 0) {
                                // The new follow state comes from the response's iOpType, true
                                // only when it is 1, not from the isFollow argument.
                                view.onFollowChanged(result.pcUserName, resp.iOpType == 1);
                            } else {
                                view.onFollowError(result.iRet);
                            }
                        } else {
                            view.onFollowError(errCode);
                        }
                    }
                });
    }

    /**
     * Checks the local follow store only; no request is made.
     */
    public static boolean isFollowed(String userName) {
        return ModuleManager.getInstance().getFollowContactModule().getFollowContact(userName) != null;
    }

    public static boolean isBlackListed2() {
        return ModuleManager.getInstance().getAccountInfo().isBlackListed();
    }


    /**
     * The cached user with profile and anchor info, or null when the user is not stored.
     */
    public final UserInfo getContact(String userName) {
        return ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(userName);
    }

    /**
     * Waits for login (polling every second, five tries) and reports to the listener.
     */
    public final void startLoginLoader(LoginPoller.LoginListener listener) {
        // The poller is created once and reused; later calls only replace its listener.
        if (loader == null) {
            loader = new LoginPoller(1000L, 5);
        }
        loader.setListener(listener);
    }

    /**
     * Loads the fans contribution ranking; the view gets onFansContribution with the code and
     * the response.
     */
    public final void loadFansContribution() {
        ContactManager.getFansContributionList(new RequestCallback<GetFansContributionListResp>(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, GetFansContributionListResp resp) {
                if (view != null) {
                    view.onFansContribution(errCode, resp);
                }
            }
        });
    }

    /**
     * Linear scan of the follow snapshot by exact user name, where a null or empty snapshot means
     * not followed. Each row costs a full scan, so a 20-row page against N follows does up to 20·N
     * comparisons.
     */
    private boolean isInFollowEntities(String userName){
        if(followEntities != null && !followEntities.isEmpty()){
            int size = followEntities.size();
            for (int i = 0; i < size; i++){
                FollowContactEntity followContactEntity = followEntities.get(i);
                if(followContactEntity.getUserName().equals(userName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Callbacks the presenter makes back to the screen; every presenter callback skips them when
     * view is null.
     */
    public interface FollowerView {
        void onFansContribution(int errorCode,GetFansContributionListResp resp);
        void onContactsLoaded(List<FollowContactUI> list, long total, boolean isFirstPage);
        void onLoadError(int errCode);
        void onFollowChanged(String userName, boolean isFollow);
        void onFollowError(int errCode);
    }
}
