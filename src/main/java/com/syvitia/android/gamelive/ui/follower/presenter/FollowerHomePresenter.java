/*
 * Builds the sections of a follow home screen from several sources: followed live entries paged in
 * through queryFollows, the followed contact list with official and service accounts removed,
 * watched games, followed games, recommended anchors and recommended rooms. buildDisplayLists
 * turns these into header and item beans. Online and replay entries go into followLiveBeans, and
 * offline contacts or the recommend/empty fallback go into contactSectionBeans. The getters return
 * these lists directly. showLoading builds the lists at once from locally held data, while
 * hideLoading, showNetworkError, showEmptyView and hideEmptyView start requests whose replies
 * rebuild the lists or notify the view. A listener registered in onInitialized reloads or rebuilds
 * when the follow module signals a change.
 */
package com.syvitia.android.gamelive.ui.follower.presenter;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetRecommendAnchorListResp;
import com.syvitia.android.aidlbean.response.LiveRoomListResponse;
import com.syvitia.android.aidlbean.response.QueryFollowsInfoResponse;
import com.syvitia.android.gamelive.model.FollowerHomeBean;
import com.syvitia.android.gamelive.ui.follower.contract.FollowerHomeView;
import com.syvitia.android.gamelive.ui.follower.model.FollowGameBean;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.LookLiveGameBean;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserFollowGameInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FollowerHomePresenter extends BaseLifecycleHandler implements FollowerHomeView {
    /**
     * hasMoreData reports true only when more than this many recommended rooms are held.
     */
    private final int roomThreshold = 8;
    FollowerHomeView.FollowerHomeCallback view;
    /**
     * Concatenation of every section, cleared and refilled by buildDisplayLists.
     */
    private List<FollowerHomeBean> displayList = new ArrayList();
    /**
     * A value of 0 marks a load starting from the first page, which makes the first reply clear
     * followLiveList.
     */
    long nextSkip = -1;
    /**
     * Incremented by hideLoading; page callbacks compare it with the value they captured to
     * discard stale replies.
     */
    int loadGeneration = 0;
    List<FollowLiveInfo> followLiveList = new ArrayList();
    /**
     * Header bean (headType 55), one bean per recommended anchor (itemType 7), then a trailing
     * itemType 8 bean; filled by hideEmptyView and used as the fallback when no follow entries can
     * be shown.
     */
    List<FollowerHomeBean> recommendList = new ArrayList();
    List<FollowContactEntity> contactList = new ArrayList();
    List<LookLiveGameBean> liveGameList = new ArrayList();
    List<UserFollowGameInfo> followedGameList = new ArrayList();
    /**
     * Per-flag buckets (online, replay, offline contact), each headed by its own header bean and
     * rebuilt on every buildDisplayLists call.
     */
    private List<FollowerHomeBean> onlineFollowBeans = new ArrayList();
    private List<FollowerHomeBean> replayFollowBeans = new ArrayList();
    private List<FollowerHomeBean> contactFollowBeans = new ArrayList();
    /**
     * Online beans followed by replay beans; filled only when at least one entry has flag 1, 2 or
     * 3.
     */
    List<FollowerHomeBean> followLiveBeans = new ArrayList();
    private List<FollowerHomeBean> contactSectionBeans = new ArrayList();
    /**
     * Filled by showNetworkError with hot rooms not already shown in followLiveBeans.
     */
    List<GameLiveRoomItem> recommendRooms = new ArrayList();
    private List<GameLiveRoomItem> gameRoomCache = new ArrayList();

    public FollowerHomePresenter(FollowerHomeView.FollowerHomeCallback view) {
        this.view = view;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        this.callbacksEnabled = false;
        // The listener reloads on a state change and, on clear, refreshes the followed-game list
        // and rebuilds the display.
        BlacklistCallback callback = new BlacklistCallback() {
            @Override
            public void onStateChanged(boolean state) {
                if (view != null) {
                    view.reloadFollowers();
                }
            }

            @Override
            public void onClear() {
                List<UserFollowGameInfo> userFollowGameInfos = ModuleManager.getInstance().getFollowContactModule().getFollowGameInfoList();
                followedGameList = userFollowGameInfos;
                // Game lists only affect the empty-state header with headType 51, so the rebuild
                // is skipped while followed contacts exist.
                if (contactList.size() <= 0) {
                    buildDisplayLists(liveGameList, contactList);
                }
                if (view != null) {
                    view.onFollowListChanged();
                }
            }
        };
        // Registered with type 0 on the follow contact module through the lifecycle base class.
        super.registerWithType(ModuleManager.getInstance().getFollowContactModule(), callback, 0);
    }

    @Override
    public List<FollowerHomeBean> getFollowerHomeList() {
        return followLiveBeans;
    }

    @Override
    public List<FollowerHomeBean> getFollowerOfflineList() {
        return contactSectionBeans;
    }

    @Override
    public List<GameLiveRoomItem> getLiveRoomList() {
        return recommendRooms;
    }

    @Override
    public boolean hasMoreData() {
        // Example: 9 rooms gives true, 8 gives false, and null gives false.
        return recommendRooms != null && recommendRooms.size() > roomThreshold;
    }

    @Override
    public boolean isFollowLoading() {
        // True whenever the filtered contact list is non-empty, regardless of any request in
        // flight.
        return contactList.size() > 0;
    }

    /**
     * Builds fresh beans on each call: followed games as type 2 when any exist, otherwise watched
     * live games as type 1.
     */
    @Override
    public List<FollowGameBean> getFollowGameList() {
        List<FollowGameBean> followGameBeans = new ArrayList<>();
        if (followedGameList.size() > 0) {
            for (UserFollowGameInfo gameInfo : followedGameList) {
                FollowGameBean bean = new FollowGameBean();
                bean.type = 2;
                bean.userFollowGameInfo = gameInfo;
                followGameBeans.add(bean);
            }
        } else {
            for (LookLiveGameBean gameBean : liveGameList) {
                FollowGameBean bean = new FollowGameBean();
                bean.type = 1;
                // This clears isFollow on the LookLiveGameBean objects held in liveGameList
                // itself, not on copies.
                gameBean.isFollow = false;
                bean.lookLiveGameBean = gameBean;
                followGameBeans.add(bean);
            }
        }
        return followGameBeans;
    }

    @Override
    public int getFollowCount() {
        // The count includes the header bean, so 3 online entries give 4 and no online entries
        // give 0.
        return onlineFollowBeans.size();
    }

    @Override
    public void showLoading() {
        // Reads data already held by the modules without a network request, then rebuilds and
        // notifies in one synchronous pass.
        List<FollowContactEntity> entities = ModuleManager.getInstance().getFollowContactModule().getFollowContactList();
        List<LookLiveGameBean> games = LiveModule.getInstance().getLiveApi().getLookLiveGames();
        List<UserFollowGameInfo> userFollowGameInfos = ModuleManager.getInstance().getFollowContactModule().getFollowGameInfoList();
        List<FollowContactEntity> followedContact = new ArrayList<>();
        for (FollowContactEntity entity : entities) {
            // Official and service accounts are filtered out here and again when paging finishes,
            // so contactList holds only ordinary users.
            if (!ContactHelper.isOfficialAccount(entity.getUserName()) && !ContactHelper.isServiceAccount(entity.getUserName())) {
                followedContact.add(entity);
            }
        }
        contactList = followedContact;
        liveGameList = games;
        followedGameList = userFollowGameInfos;
        buildDisplayLists(liveGameList, contactList);
        if (view != null) {
            view.onListRefreshed();
        }
    }

    @Override
    public void setFollowState(String userName, final boolean isAdd) {
        // Same reply handling as FollowUserPresenter: only the first user result is read, and the
        // add/remove state comes from iOpType == 1.
        ModuleManager.getInstance().getContactManager().followUser(userName, isAdd, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                FollowUserResponse response = (FollowUserResponse) data;
                if (view != null) {
                    if (errCode == 0 && response != null) {
                        FollowUserResult userResult = response.ptUserList[0];
                        if (userResult.iRet == 0) {
                            boolean isAdd = response.iOpType == 1;
                            view.onFollowed(userResult.pcUserName, isAdd);
                        } else {
                            view.onFollowError(userResult.iRet);
                        }
                    } else {
                        view.onFollowError(errCode);
                    }
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        // Restarts paging at offset 0, and the new generation makes replies from any earlier load
        // be ignored.
        nextSkip = 0;
        loadGeneration++;
        loadFollowPage(nextSkip);
    }

    public void loadFollowPage(long nextSkip) {
        final int generation = loadGeneration;
        ModuleManager.getInstance().getFollowContactModule().queryFollows(nextSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                if (generation != FollowerHomePresenter.this.loadGeneration) {
                    return;
                }
                QueryFollowsInfoResponse respond = (QueryFollowsInfoResponse) data;
                if (view != null) {
                    if (errCode == 0 && respond != null) {
                        // The old list is cleared only when the first page arrives, so it stays
                        // available until new data is in.
                        if (FollowerHomePresenter.this.nextSkip == 0) {
                            followLiveList.clear();
                        }
                        // Reads exactly iFollowCount entries from ptFollowList; any further array
                        // entries are ignored.
                        for (int idx = 0; idx < respond.iFollowCount; idx++) {
                            FollowLiveInfo info = respond.ptFollowList[idx];
                            followLiveList.add(info);
                        }
                        FollowerHomePresenter.this.nextSkip = respond.iNextSkip;
                        // Unlike FollowLivePresenter, every page is fetched, with no cap on the
                        // entry count, before the display is rebuilt.
                        if (FollowerHomePresenter.this.nextSkip > 0) {
                            loadFollowPage(FollowerHomePresenter.this.nextSkip);
                        } else {
                            // After the last page the contact list is re-read and filtered, so
                            // contacts followed during paging are included.
                            List<FollowContactEntity> entities = ModuleManager.getInstance().getFollowContactModule().getFollowContactList();
                            List<FollowContactEntity> followedContact = new ArrayList<>();
                            for (FollowContactEntity entity : entities) {
                                if (!ContactHelper.isOfficialAccount(entity.getUserName()) && !ContactHelper.isServiceAccount(entity.getUserName())) {
                                    followedContact.add(entity);
                                }
                            }
                            contactList = followedContact;
                            buildDisplayLists(liveGameList, contactList);
                            view.onNetworkResult();
                        }
                    } else {
                        // An error partway through leaves followLiveList holding only the pages
                        // received so far, and nextSkip keeps the last offset.
                        view.onLoadError(errCode);
                    }
                }
            }
        });
    }

    /**
     * With live entries, each one is sorted by iLiveRoomFlag into online (1), replay (2) or
     * offline contact (3) beans, and each bucket gets a header (itemType 5, headType 52/53/54)
     * before its first item; other flag values are skipped. Without live entries, every followed
     * contact is listed under a headType 54 header. If neither yields beans, the recommend list is
     * used, or else an empty bean (itemType 6), preceded by a headType 51 header when any game
     * data exists.
     */
    void buildDisplayLists(List<LookLiveGameBean> liveGames, List<FollowContactEntity> followedContacts) {
        displayList.clear();
        onlineFollowBeans.clear();
        replayFollowBeans.clear();
        contactFollowBeans.clear();
        followLiveBeans.clear();
        contactSectionBeans.clear();
        if (followLiveList.size() > 0) {
            boolean onlineHead = false;
            boolean replayHead = false;
            boolean contactHead = false;
            // Example: flags [1, 1, 3] for users A, B, C give followLiveBeans [head52, A, B] and
            // contactSectionBeans [head54, C].
            for (FollowLiveInfo liveInfo : followLiveList) {
                if (liveInfo.iLiveRoomFlag == 1) {
                    if (!onlineHead) {
                        FollowerHomeBean headBean = new FollowerHomeBean();
                        headBean.itemType = 5;
                        headBean.headType = 52;
                        onlineFollowBeans.add(headBean);
                        onlineHead = true;
                    }
                    FollowerHomeBean onlineBean = new FollowerHomeBean();
                    onlineBean.itemType = 1;
                    onlineBean.followLiveInfo = liveInfo;
                    onlineFollowBeans.add(onlineBean);
                } else if (liveInfo.iLiveRoomFlag == 2) {
                    if (!replayHead) {
                        FollowerHomeBean headBean = new FollowerHomeBean();
                        headBean.itemType = 5;
                        headBean.headType = 53;
                        replayFollowBeans.add(headBean);
                        replayHead = true;
                    }
                    FollowerHomeBean replayBean = new FollowerHomeBean();
                    replayBean.itemType = 2;
                    replayBean.followLiveInfo = liveInfo;
                    replayFollowBeans.add(replayBean);
                } else if (liveInfo.iLiveRoomFlag == 3) {
                    if (!contactHead) {
                        FollowerHomeBean headBean = new FollowerHomeBean();
                        headBean.itemType = 5;
                        headBean.headType = 54;
                        contactFollowBeans.add(headBean);
                        contactHead = true;
                    }
                    FollowerHomeBean contactBean = new FollowerHomeBean();
                    contactBean.itemType = 3;
                    // Linear search by user name; if no contact matches, the bean is still added
                    // with a null followContactEntity.
                    for (FollowContactEntity contactEntity : followedContacts) {
                        if (contactEntity.getUserName().equals(liveInfo.pcUserName)) {
                            contactBean.followContactEntity = contactEntity;
                            break;
                        }
                    }
                    contactFollowBeans.add(contactBean);
                }
            }
            // Reached when every entry has an unrecognised flag, e.g. all entries with flag 4, so
            // the screen falls back as if nothing were followed.
            if (onlineFollowBeans.size() == 0 && replayFollowBeans.size() == 0 && contactFollowBeans.size() == 0) {
                if (recommendList.size() > 0) {
                    displayList.addAll(recommendList);
                    contactSectionBeans.addAll(recommendList);
                } else {
                    // The header check reads the fields followedGameList and liveGameList, not the
                    // liveGames parameter.
                    if (followedGameList.size() > 0 || liveGameList.size() > 0) {
                        FollowerHomeBean bean = new FollowerHomeBean();
                        bean.itemType = 5;
                        bean.headType = 51;
                        displayList.add(bean);
                        contactSectionBeans.add(bean);
                    }
                    FollowerHomeBean emptyBean = new FollowerHomeBean();
                    emptyBean.itemType = 6;
                    displayList.add(emptyBean);
                    contactSectionBeans.add(emptyBean);
                }
            } else {
                displayList.addAll(onlineFollowBeans);
                displayList.addAll(replayFollowBeans);
                displayList.addAll(contactFollowBeans);
                followLiveBeans.addAll(onlineFollowBeans);
                followLiveBeans.addAll(replayFollowBeans);
                contactSectionBeans.addAll(contactFollowBeans);
                // Returning here keeps the fallback beans out; this branch is the only one that
                // fills followLiveBeans.
                return;
            }
        } else {
            // No live info yet, for instance before the first network load completes, so contacts
            // from the local list are shown directly with no flag split.
            if (followedContacts.size() > 0) {
                FollowerHomeBean headBean = new FollowerHomeBean();
                headBean.itemType = 5;
                headBean.headType = 54;
                contactFollowBeans.add(headBean);
                for (FollowContactEntity contactEntity : followedContacts) {
                    FollowerHomeBean contactBean = new FollowerHomeBean();
                    contactBean.itemType = 3;
                    contactBean.followContactEntity = contactEntity;
                    contactFollowBeans.add(contactBean);
                }
            } else {
                if (recommendList.size() > 0) {
                    displayList.addAll(recommendList);
                    contactSectionBeans.addAll(recommendList);
                } else {
                    if (followedGameList.size() > 0 || liveGameList.size() > 0) {
                        FollowerHomeBean bean = new FollowerHomeBean();
                        bean.itemType = 5;
                        bean.headType = 51;
                        // In this branch the fallback beans go through contactFollowBeans and are
                        // copied into both lists below.
                        contactFollowBeans.add(bean);
                    }
                    FollowerHomeBean emptyBean = new FollowerHomeBean();
                    emptyBean.itemType = 6;
                    contactFollowBeans.add(emptyBean);
                }

            }
            displayList.addAll(contactFollowBeans);
            contactSectionBeans.addAll(contactFollowBeans);
        }

    }

    @Override
    public void refreshList() {
        displayList.clear();
        // Re-reads the watched games so the type 51 header reflects the current list.
        liveGameList = LiveModule.getInstance().getLiveApi().getLookLiveGames();
        buildDisplayLists(liveGameList, contactList);
        if (view != null) {
            view.onFollowListChanged();
        }
    }

    @Override
    public void showNetworkError() {
        LiveModule.getInstance().getLiveApi();
        LiveApi.getDefaultHotLiveInfo(7, 0L, 0L, 9L, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                LiveRoomListResponse respond = (LiveRoomListResponse) data;
                if (view != null) {
                    if (errCode == 0 && respond != null) {
                        // The old rooms are cleared only on success; on failure they stay and the
                        // view is not notified.
                        recommendRooms.clear();
                        // rooms already shown in the follow list are skipped
                        Map<Long, Object> temp = new HashMap<>();
                        if (followLiveBeans != null && followLiveBeans.size() > 0) {
                            for (FollowerHomeBean bean : followLiveBeans) {
                                if (bean.followLiveInfo != null) {
                                    temp.put(bean.followLiveInfo.iLiveRoomId, null);
                                }
                            }
                        }
                        // The map works as a set and also removes duplicates within the reply: a
                        // room ID seen twice keeps its first item.
                        for (GameLiveRoomItem liveInfo : respond.ptRoomList) {
                            if (!temp.containsKey(liveInfo.iRoomID)) {
                                temp.put(liveInfo.iRoomID, null);
                                recommendRooms.add(liveInfo);
                            }
                        }
                        view.onRecommendLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void showEmptyView() {
        ModuleManager.getInstance().getLoginModule().getUserGames(1L, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                // Only checked for null; the followed games are then re-read from the module
                // rather than taken from this list.
                List<?> followGameInfos = (List<?>) data; // List<UserGameItem> from getUserGames
                if (view != null) {
                    if (errCode == 0 && followGameInfos != null) {
                        List<UserFollowGameInfo> userFollowGameInfos = ModuleManager.getInstance().getFollowContactModule().getFollowGameInfoList();
                        followedGameList = userFollowGameInfos;
                    }
                    // Same guard as onClear: the game lists only matter to the display when there
                    // are no contacts.
                    if (contactList.size() <= 0) {
                        buildDisplayLists(liveGameList, contactList);
                    }
                    // The view is notified even when the request failed.
                    view.onGameLoaded();
                }
            }
        });
    }

    @Override
    public void hideEmptyView() {
        ModuleManager.getInstance().getFollowContactModule().getRecommendAnchorList(0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errCode, Object data) {
                GetRecommendAnchorListResp respond = (GetRecommendAnchorListResp) data;
                if (view != null) {
                    // An empty or failed reply keeps the previous recommendList and only sends
                    // onFollowListUpdated.
                    if (errCode == 0 && respond != null && respond.ptList != null && respond.ptList.length > 0) {
                        recommendList.clear();
                        // Example: 3 anchors produce 5 beans: a headType 55 header, 3 itemType 7
                        // items, and a trailing itemType 8 bean.
                        FollowerHomeBean headBean = new FollowerHomeBean();
                        headBean.itemType = 5;
                        headBean.headType = 55;
                        recommendList.add(headBean);
                        for (RecommendAnchorItem item : respond.ptList) {
                            FollowerHomeBean bean = new FollowerHomeBean();
                            bean.itemType = 7;
                            bean.recommendAnchorItem = item;
                            recommendList.add(bean);
                        }
                        FollowerHomeBean roomBean = new FollowerHomeBean();
                        roomBean.itemType = 8;
                        recommendList.add(roomBean);
                        // Rebuilding lets the fallback sections pick up the new recommendations at
                        // once.
                        buildDisplayLists(liveGameList, contactList);
                        view.onFollowLoaded();
                    } else {
                        view.onFollowListUpdated();
                    }
                }
            }
        });
    }
}
