/*
 * Manages contact and profile data. It reads and writes the user, profile, anchor and relay-room
 * tables through greenDAO DAOs taken from the module manager's DAO session. It sends follow,
 * follow-list, fans-list, profile, search and fans-contribution requests through ApiManager. Each
 * reply comes back through an ApiCallback whose convert method builds the value handed to the
 * caller's RequestCallback, and FollowUserCallback and GetProfileCallback also write that reply
 * into the local tables. Listener events go out through dispatch with an EntityTask that casts
 * each ContactDelegate to BlacklistCallback. Request methods return an int at once: 0 after
 * handing the request to ApiManager, negative when it is refused before sending.
 */
package com.syvitia.im.core.module.contact;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.aidlbean.request.FollowUserRequest;
import com.syvitia.android.aidlbean.request.GetFansContributionListReq;
import com.syvitia.android.aidlbean.request.GetFansListRequest;
import com.syvitia.android.aidlbean.request.GetFollowListRequest;
import com.syvitia.android.aidlbean.request.GetProfileRequest;
import com.syvitia.android.aidlbean.request.SearchRequest;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetFansContributionListResp;
import com.syvitia.android.aidlbean.response.GetFansListResponse;
import com.syvitia.android.aidlbean.response.GetFollowListResponse;
import com.syvitia.android.aidlbean.response.SearchResponse;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.ProfileAnchorInfoDao;
import com.syvitia.im.core.dao.RelayRoomInfoEntityDao;
import com.syvitia.im.core.dao.UserInfoDao;
import com.syvitia.im.core.dao.UserProfileEntityDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.ContactType;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.RelayRoomInfoEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.dao.model.UserProfileEntity;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.model.FansWrapper;
import com.syvitia.im.core.module.contact.model.FollowWrapper;
import com.syvitia.im.core.task.EntityTask;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 联系人管理器
 */
public class ContactManager extends ManagerModule<BlacklistCallback> {


    /**
     * 获取用户信息的DAO
     */
    public final UserInfoDao getUserInfoDao() {
        // The DAO is fetched from the session on every call; this class keeps no reference to it.
        return getModuleManager().getSystemHelper().dao.getDaoSession().userInfoDao;
    }


    /**
     * Package-private so FollowUserCallback and GetProfileCallback can load, update and replace
     * profile rows.
     */
    final UserProfileEntityDao getUserProfileEntityDao() {
        return getModuleManager().getSystemHelper().dao.getDaoSession().userProfileEntityDao;
    }


    /**
     * Delegates handed to this task must implement BlacklistCallback, because handleItem casts
     * each one before calling onRefresh.
     */
    public final void notifyRefresh() {
        dispatch(new EntityTask() {
            @Override
            public final void handleItem(ContactDelegate item) throws Exception {
                ((BlacklistCallback) item).onRefresh();
            }
        });
    }

    /**
     * The value returned by getContactTypeModule is discarded; the lookup uses the static
     * ContactTypeModule.getContactType. The result is true only when a contact type exists and its
     * bit value has bit 4 set: bit value 5 (binary 101) gives true, 3 gives false, and a user with
     * no contact type gives false.
     */
    public final boolean isBlackListed(String userName) {
        getModuleManager().getContactTypeModule();
        ContactType contactType = ContactTypeModule.getContactType(userName);
        return contactType != null && (contactType.getBitVal() & 4L) != 0L;
    }



    /**
     * A null or empty name returns false without a query; otherwise the user exists when
     * getUserInfo finds a matching row.
     */
    public final boolean isUserExist(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        UserInfo user = getUserInfo(userName);
        return user != null;
    }

    /**
     * 获取指定的联系人数据库对象
     *
     * @param userName 用户名
     * @return 联系人数据对象, 为空未找到
     */
    public final UserInfo getUserInfo(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        // Rows are matched by testing whether the userName column is IN the subquery that
        // ContactTypeModule builds for this name, rather than by a primary-key load. unique()
        // returns null when nothing matches, and greenDAO throws if more than one row matches.
        return (UserInfo) QueryBuilder.internalCreate(getUserInfoDao())
                .where(buildUserNameCondition(ContactTypeModule.buildContactTypeSubquery(userName)))
                .build()
                .unique();
    }

    /**
     * Builds the same IN condition as getUserInfo, but with the subquery from
     * ContactTypeModule.getContactTypeSubquery, so callers can add it to their own UserInfo
     * queries.
     */
    public static final WhereCondition.StringCondition buildCurrentUserCondition() {
        return buildUserNameCondition(ContactTypeModule.getContactTypeSubquery());
    }

    private static WhereCondition.StringCondition buildUserNameCondition(String subquery) {
        // The subquery text is concatenated straight into the SQL, so it must be valid SQL to
        // follow IN. The result is a space, the column name, " in ", then the subquery.
        return new WhereCondition.StringCondition(" " + UserInfoDao.Properties.userName.columnName + " in " + subquery);
    }



    /**
     * 更新联系人的标志位
     *
     * @param info 标志位
     */
    public final void updateFollowCounts(ContactBitFlags info) {
        // Null info is ignored. Only the contact bits are written, by passing the name, mask and
        // values from info unchanged to updateContactBits.
        if (info != null) {
            String userName = info.userName;
            long cmask = info.flagMask;
            long values = info.flagValues;
            getModuleManager().getContactTypeModule().updateContactBits(userName, cmask, values);
        }
    }


    /**
     * 关注/取消关注接口
     */
    public final int followUser(String pcUserName, boolean isFollow, RequestCallback<FollowUserResponse> reqcallback){
        // Wraps the single name in a one-element array and passes ignoreResult false, so the reply
        // is written locally and listeners are notified. An empty name returns -1 and sends
        // nothing.
        if (TextUtils.isEmpty(pcUserName)) {
            return -1;
        }
        FollowUser followUser = new FollowUser();
        followUser.pcUserName = pcUserName;
        return followUsers(new FollowUser[]{followUser}, false, isFollow, reqcallback);
    }

    public final int followUsers(FollowUser[] followUsers, final boolean ignoreResult, final boolean isFollow, RequestCallback<FollowUserResponse> reqcallback) {
        // A null or empty array returns -1, and not being logged in returns -65535. In both cases
        // no request is sent and the callback is never invoked.
        if (followUsers == null || followUsers.length == 0) {
            return -1;
        }
        if (!getModuleManager().getLoginModule().isLogined()) {
            return -65535;
        }
        FollowUserRequest request = new FollowUserRequest();
        // Op type 1 is follow and 2 is unfollow; FollowUserCallback reads iOpType back from the
        // response and treats only 1 as follow.
        request.iOpType = isFollow? 1:2;
        request.ptUserList = followUsers;
        request.iUserCount = followUsers.length;
        // Returning 0 only means the request was passed to ApiManager; the outcome arrives later
        // through FollowUserCallback.
        ApiManager.getInstance().callApi(NetCmd.MM_FollowUser, request, new FollowUserCallback(this, reqcallback, ignoreResult));
        return 0;
    }


    /**
     * 得到用户关注列表
     */
    public final int getFollowList(String pcUserName,long skip,int pageSize,RequestCallback<FollowWrapper> requestCallback){
        if (TextUtils.isEmpty(pcUserName)) return -1;
        GetFollowListRequest reqMsg = new GetFollowListRequest();
        reqMsg.pcUserName = pcUserName;
        // The returned FollowWrapper.iSkip holds the server's iNextSkip, the value to pass as skip
        // when asking for the following page.
        reqMsg.iSkip = skip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetFollowList, reqMsg, new ApiCallback<Object, FollowWrapper>(requestCallback) {
            @Override
            public final FollowWrapper convert(int errCode, String errMsg, int cmdId, Object uiTagInfo) {
                GetFollowListResponse resp = (GetFollowListResponse) uiTagInfo;
                // A non-zero error code, a missing response or a null list all give null. An empty
                // but non-null list still gives a wrapper, with totalUser taken from iTotalCount.
                if (errCode == 0 && resp != null && null != resp.ptList) {
                    FollowWrapper followWrapper = new FollowWrapper();
                    followWrapper.iSkip = resp.iNextSkip;
                    followWrapper.list = resp.ptList;
                    followWrapper.totalUser = resp.iTotalCount;
                    return followWrapper;
                }
                return null;
            }
        });
        return 0;
    }

    /**
     * 得到用户粉丝列表
     */
    public final int getFansList(String pcUserName,long skip,int pageSize,RequestCallback<FansWrapper> requestCallback){
        // Follows the same steps as getFollowList, using the fans-list command and a FansWrapper.
        if (TextUtils.isEmpty(pcUserName)) return -1;
        GetFansListRequest reqMsg = new GetFansListRequest();
        reqMsg.pcUserName = pcUserName;
        reqMsg.iSkip = skip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetFansList, reqMsg, new ApiCallback<Object, FansWrapper>(requestCallback) {
            @Override
            public final FansWrapper convert(int errCode, String errMsg, int cmdId, Object uiTagInfo) {
                GetFansListResponse resp = (GetFansListResponse) uiTagInfo;
                if (errCode == 0 && resp != null && null != resp.ptList) {
                    FansWrapper fansWrapper = new FansWrapper();
                    fansWrapper.iSkip = resp.iNextSkip;
                    fansWrapper.list = resp.ptList;
                    fansWrapper.totalUser = resp.iTotalCount;
                    return fansWrapper;
                }
                return null;
            }
        });
        return 0;
    }

    /**
     * Unlike getUserInfo, this loads the user by primary key, then attaches the profile, anchor
     * and relay-room rows stored under the same name. Each attached field is null when its table
     * has no row, and nothing is attached when the user row is missing.
     */
    public final UserInfo getUserInfoWithDetails(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        UserInfo userInfo = (UserInfo) getUserInfoDao().load(userName);
        if (userInfo != null) {
            userInfo.userProfile = getUserProfile(userName);
            userInfo.profileAnchorInfo = getAnchorInfo(userName);
            userInfo.relayRoomInfo = getRelayRoomInfo(userName);
        }
        return userInfo;
    }

    /**
     * 是否有助播房间
     */
    public static boolean hasRelayRoom() {
        // Reads the account from the ModuleManager singleton rather than from this module. A
        // missing account gives false, and any non-zero relay room id gives true.
        AccountInfo info = ModuleManager.getInstance().getAccountInfo();
        if (info == null) {
            return false;
        }
        return info.getIRelayRoomId() != 0;
    }

    /**
     * 获取资料的相关数据
     *
     * @param userName 用户名
     * @return 所有资料数据
     */
    private UserProfileEntity getUserProfile(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        return getUserProfileEntityDao().load(userName);
    }



    private ProfileAnchorInfo getAnchorInfo(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        return (ProfileAnchorInfo) getProfileAnchorInfoDao().load(userName);
    }



    public final ProfileAnchorInfoDao getProfileAnchorInfoDao() {
        return getModuleManager().getSystemHelper().dao.getDaoSession().profileAnchorInfoDao;
    }

    final RelayRoomInfoEntityDao getRelayRoomInfoEntityDao() {
        return getModuleManager().getSystemHelper().dao.getDaoSession().relayRoomInfoEntityDao;
    }

    private RelayRoomInfoEntity getRelayRoomInfo(String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        return getRelayRoomInfoEntityDao().load(username);
    }

    public final int getProfile(String userName, boolean getbynetFirst, RequestCallback<UserInfo> ownerCallback) {
        // Delegates with toUin 0, so userName must be non-empty or the call returns -1.
        return requestProfile(userName, 0, false, ownerCallback);
    }

    public final int requestProfile(String userName, long toUin, boolean isSync, RequestCallback<UserInfo> ownerCallback) {
        // A request needs a non-empty name or a positive uin; an empty name with uin 0 returns -1.
        // Unlike followUsers, not being logged in also returns -1 here.
        if (TextUtils.isEmpty(userName) && toUin <= 0) {
            return -1;
        }
        if (!getModuleManager().getLoginModule().isLogined()) {
            return -1;
        }
        GetProfileRequest reqMsg = new GetProfileRequest();
        reqMsg.pcUserName = userName;
        // iToUin is set only for positive values; otherwise the request keeps its default.
        if (toUin > 0) {
            reqMsg.iToUin = toUin;
        }
        // forceRefresh is false, so GetProfileCallback rebuilds the user row from the reply
        // instead of reading it from the table.
        ApiManager.getInstance().callApi(NetCmd.MM_GetProfile, reqMsg,
                new GetProfileCallback(this, ownerCallback, false));
        return 0;
    }

    public final ProfileAnchorInfo saveAnchorInfo(AnchorInfoItem item, String userName) {
        if (item == null) {
            return null;
        }
        // A new row is built rather than the stored one updated. Live fields stay at their
        // defaults when tLiveInfo is absent, and wealth fields when tWealthInfo is absent.
        // insertOrReplace then overwrites any earlier row for this name.
        ProfileAnchorInfo anchorInfo = new ProfileAnchorInfo();
        anchorInfo.setUserName(userName);

        if (item.tLiveInfo != null) {
            anchorInfo.setIRoomId(item.tLiveInfo.iRoomId);
            anchorInfo.setICAUId(item.tLiveInfo.iUID);
            anchorInfo.setIRoomStatus(item.tLiveInfo.iRoomStatus);
            anchorInfo.setPcRoomName(item.tLiveInfo.pcRoomName);
            anchorInfo.setPcRoomCover(item.tLiveInfo.pcRoomCover);
            anchorInfo.setFlagType(item.tLiveInfo.iFlag);
            anchorInfo.setIViewer(item.tLiveInfo.iMemberCount);
            //语种和图标
            anchorInfo.pcLang = item.tLiveInfo.pcLanguage;
            anchorInfo.pcLangIconUrl = item.tLiveInfo.pcLangIconUrl;
            anchorInfo.pcGameName = item.tLiveInfo.pcGameName;
        }

        if (item.tWealthInfo != null) {
            anchorInfo.setIWealthLevel(item.tWealthInfo.iLevel);
            anchorInfo.setFBalance(item.tWealthInfo.dBalance);
            anchorInfo.setFIncome(item.tWealthInfo.dIncome);
            anchorInfo.setDTotalIncome(item.tWealthInfo.dTotalIncome);
            anchorInfo.setDTotalSilver(item.tWealthInfo.dTotalSilver);
            anchorInfo.setExp(item.tWealthInfo.llExp);
            anchorInfo.setNextExp(item.tWealthInfo.llNextExp);
            // This must run before insertOrReplace. It compares the new income with the row still
            // stored; after saving, it would load the new value and never see a change.
            notifyEarningChange(userName, anchorInfo.getFIncome());
        }
        getProfileAnchorInfoDao().insertOrReplace(anchorInfo);
        return anchorInfo;
    }

    /**
     * 收益变化
     */
    public final void notifyEarningChange(String userName, Double income) {
        // Acts only when the name is the account's own user. Stored income 10.0 with new income
        // 12.5 sets the red dot, and 10.0 with 10.0 does not. No stored row, or a null stored
        // income, sets nothing. A null new income against a stored one does set it, since
        // equals(null) is false.
        AccountInfo accountInfo = getModuleManager().getAccountService().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName().equals(userName)) {
            ProfileAnchorInfo anchorInfoDb = (ProfileAnchorInfo) getProfileAnchorInfoDao().load(userName);
            if (anchorInfoDb != null && anchorInfoDb.getFIncome() != null) {
                if (!anchorInfoDb.getFIncome().equals(income)) {
                    Bootstrap.getInstance().getRedDotModule().setRedDot("earingred_", userName, true);
                }
            }
        }
    }



    /*****************************
     * 搜索
     ******************************/
    public static void searchUser(String keyword, long userSkip, RequestCallback<SearchResponse> callback) {
        // Static, so it needs no ContactManager instance. Unlike followUsers, it checks neither
        // the login state nor an empty keyword, and the search type is fixed at 2.
        SearchRequest request = new SearchRequest();
        request.pcKeyWord = keyword;
        request.iSearchType = 2;
        request.iUserSkip = userSkip;

        ApiManager.getInstance().callApi(NetCmd.MM_Search, request, new SimpleApiCallback<SearchResponse>(callback));
    }

    /**
     * 得到粉丝贡献列表
     */
    public static void getFansContributionList(RequestCallback<GetFansContributionListResp> callback) {
        // Sends a request with no fields set; the typed response reaches the callback through
        // SimpleApiCallback.
        GetFansContributionListReq request = new GetFansContributionListReq();
        ApiManager.getInstance().callApi(NetCmd.MM_GetFansContributionList, request, new SimpleApiCallback<GetFansContributionListResp>(callback));
    }
}
