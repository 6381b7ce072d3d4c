/*
 * Drives a profile screen for one user name and reports every outcome to a
 * ProfileDetailView.ProfileDetailListener. The name is either passed in or, in the one-argument
 * constructor, taken from the signed-in account. The UserInfo stored by loadFollowers or
 * getUserInfo is the state most other methods read, including loadTranscripts, loadContributions,
 * isValidTab and isFollowed; TranscriptsCallback and ContributionsCallback read and write it too.
 * onInitialized registers listeners on the contact, account and follow modules that start
 * loadFollowers again when those modules report changes. A further listener settles the pending
 * followAction that toggleFollow sets. Requests return through RequestCallback objects bound to
 * the delegate helper.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.app.live.core.api2.LiveRoomApi;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetUserClipListResponse;
import com.syvitia.android.gamelive.ui.profile.contract.ProfileDetailView;
import com.syvitia.android.gamelive.ui.profile.model.UploadHeadImg;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.RelayRoomInfoEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.AccountAdapter;
import com.syvitia.im.core.listeners.account.ImCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.UserInfoBuilder;
import com.syvitia.im.core.module.contact.ContactBitFlags;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.module.upload2.UploadListener;
import com.syvitia.im.core.module.upload2.UploadManager;
import com.syvitia.im.core.module.upload2.UploadTask;
import com.syvitia.im.core.util.Md5Util;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfilePresenter extends BaseLifecycleHandler implements ProfileDetailView {
    private final String TAG = ProfilePresenter.class.getSimpleName();
    /**
     * True when userName is the signed-in account; it gates the reload throttle, the contribution
     * request and where avatar URLs come from.
     */
    private boolean isSelf;
    private String userName;
    /**
     * Seconds since the epoch of the last own-profile load, compared by loadProfile. It starts at
     * 0, so the first loadProfile call on one's own profile always reloads.
     */
    private long lastLoadTime;
    /**
     * Created once and then cleared and refilled by loadClips, so the list object passed to the
     * view earlier sees the new contents.
     */
    private List<ClipInfo> clipList;
    /**
     * Package-private so ContributionsCallback can replace it.
     */
    List<ContributionInfo> contributionList;
    /**
     * Package-private so TranscriptsCallback can read it at delivery time.
     */
    UserInfo userInfo;

    ProfileDetailView.ProfileDetailListener view;
    /** 关注状态：<0，没有操作，1:关注 0:取消关注*/
    private int followAction = -1;


    /**
     * Uses the signed-in account's own name, so isSelf normally comes out true here.
     */
    public ProfilePresenter(ProfileDetailView.ProfileDetailListener view) {
        this.userName = ModuleManager.getInstance().getAccountService().getUserName();
        this.view = view;
        this.isSelf = ModuleManager.getInstance().getAccountService().isCurrentUser(userName);
        this.callbacksEnabled = false;
    }

    public ProfilePresenter(String userName, ProfileDetailView.ProfileDetailListener view) {
        this.userName = userName;
        this.view = view;
        this.isSelf = ModuleManager.getInstance().getAccountService().isCurrentUser(userName);
        this.callbacksEnabled = false;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        // Name-list changes from the contact-type module matter only when the list holds this
        // profile's user name and a follow action is pending.
        registerWithType(ModuleManager.getInstance().getContactTypeModule(), new BlacklistCallback() {
            @Override
            public final void onNamesLoaded(List<String> list) {
                if (view == null) {
                    return;
                }
                // 只处理包含当前用户的变更
                String user = userName;
                boolean contained = false;
                if (!TextUtils.isEmpty(user) && list != null && list.size() > 0) {
                    for (String name : list) {
                        if (user.equals(name)) {
                            contained = true;
                            break;
                        }
                    }
                }
                if (!contained) {
                    return;
                }
                // With followAction 1 and isBlackListed true, the view gets code 5, the pending
                // action clears and the stored following value becomes 0. With followAction 0 and
                // isBlackListed false, the view gets getLiveStatus(). A mismatch keeps
                // followAction set for a later notice, while onRefreshFinished fires in both
                // cases.
                if (followAction != -1) {
                    boolean isFollowed = followAction == 1;
                    if (ModuleManager.getInstance().getContactManager().isBlackListed(userName) == isFollowed) {
                        view.onDetailError(isFollowed ? 5 : getLiveStatus());
                        followAction = -1;
                        if (isFollowed) {
                            if (userInfo != null && userInfo.userProfile != null) {
                                userInfo.userProfile.setFollowing(0L);
                            }
                        }
                    }
                    view.onRefreshFinished();
                }
            }

            @Override
            public final void onCountChanged(int errorCode) {
                if (view != null) {
                    // A failed contact-bits update (blacklist) reports its server error code as
                    // the second argument; the first is fixed at 2.
                    view.onPageChanged(2, errorCode);
                }
            }
        }, 0);

        // Reloads the profile when the account service initializes, but only for one's own
        // profile.
        registerWithType(ModuleManager.getInstance().getAccountService(), new AccountAdapter() {
            @Override
            public final void onInit() {
                if (isSelf) {
                    loadFollowers();
                }
            }
        }, 0);

        // Any contact-manager refresh starts a profile reload for every profile, not only one's
        // own.
        registerWithType(ModuleManager.getInstance().getContactManager(), new BlacklistCallback() {
            @Override
            public final void onRefresh() {
                loadFollowers();
            }
        }, 0);
        // The follow-contact module starts a reload only when it reports true.
        registerWithType(ModuleManager.getInstance().getFollowContactModule(), new BlacklistCallback() {
            @Override
            public final void onStateChanged(boolean follow) {
                if (follow) {
                    loadFollowers();
                }
            }
        }, 0);
    }

    @Override
    public final UserInfo getUserInfo() {
        // Overwrites the stored userInfo with the contact manager's detailed record, even when
        // that lookup gives null.
        userInfo = ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(userName);
        return userInfo;
    }

    @Override
    public final void loadFollowers() {
        // Without a login the view gets status -1 and the network-error text, and no request is
        // sent.
        if (!checkLogin(false)) {
            view.onUserInfoResult(-1, getAppContext().getString(R.string.common_txt_neterror), null);
            return;
        }
        if (isSelf) {
            // Stamped before the request, in seconds, so loadProfile throttles from the moment a
            // load starts.
            this.lastLoadTime = System.currentTimeMillis() / 1000;
        }
        Logger.d(TAG, "loadUserProfile");
        ModuleManager.getInstance().getContactManager().getProfile(userName, false, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int status, Object result) {
                UserInfo userInfo = (UserInfo) result;
                // A failed or empty answer keeps the old userInfo, yet the view still gets the raw
                // result, which may be null, with the message for the status.
                if (status == 0 && userInfo != null) {
                    ProfilePresenter.this.userInfo = userInfo;
                }

                view.onUserInfoResult(status, ErrorMessages.errorMessage(status), userInfo);
            }
        });
    }

    @Override
    public final void loadTranscripts() {
        // With no profile data the view gets the state where the first argument is false and all
        // ids are zero.
        if (userInfo == null) {
            view.onProfileChanged(false, 0, 0, 0, null, null, null, null);
            return;
        }

        ProfileAnchorInfo profileAnchorInfo = userInfo.profileAnchorInfo;
        RelayRoomInfoEntity relayRoomInfoEntity = userInfo.relayRoomInfo;

        // Contributions are requested only for one's own profile, alongside the room decision
        // below, and arrive later through ContributionsCallback.
        if (isSelf) {
            if (profileAnchorInfo == null) {
                view.onContributionsLoaded(null);
            } else {
                LiveModule.getInstance().getLiveRoomApi().getContributionList(profileAnchorInfo.getIRoomId(), true, new ContributionsCallback(this, getDelegateHelper()));
            }
        }

        if (profileAnchorInfo == null && relayRoomInfoEntity == null) {
            view.onProfileChanged(false, 0, 0, 0, null, null, null, null);
            return;
        }

        // Stays 0 unless anchor info exists and is passed as the second argument of every later
        // onProfileChanged call.
        long roomId = 0;
        if (profileAnchorInfo != null) {
            roomId = profileAnchorInfo.getIRoomId();
            if (profileAnchorInfo.isLiveForbid()) { // 返回的直播状态如果被封，则不请求代理录播
                view.onProfileChanged(false, roomId, 0, 0, null, null, null, null);
                return;
            } else if (profileAnchorInfo.getIRoomId() != 0 && profileAnchorInfo.getIRoomStatus() == 1) {
                view.onProfileChanged(true, roomId, profileAnchorInfo.getIRoomId(), profileAnchorInfo.getIViewer(), profileAnchorInfo.getPcRoomCover(), userInfo.getPcSmallHeadImgUrl(), userInfo.getNickName(), profileAnchorInfo.getPcRoomName());
                return;
            }
        }

        // Otherwise a relay room that meets the same test is reported, with its reply count where
        // the viewer count goes and its own cover, avatar, nickname and title.
        if (relayRoomInfoEntity != null && relayRoomInfoEntity.getIRoomId() != 0 && relayRoomInfoEntity.getIRoomStatus() == 1) {
            view.onProfileChanged(true, roomId, relayRoomInfoEntity.getIRoomId(), relayRoomInfoEntity.getIReplyCount(), relayRoomInfoEntity.getPcRoomCover(), relayRoomInfoEntity.getPcSmallHeadImgUrl(), relayRoomInfoEntity.getNickName(), relayRoomInfoEntity.getPcRoomName());
            return;
        }

        // An anchor room that met neither test has its transcripts fetched. For example, anchor
        // room 7 with status 0 and no qualifying relay reaches this call, and TranscriptsCallback
        // reports the outcome.
        if (roomId > 0) {
            LiveRoomApi.getLiveTranscripts(roomId, 0, new TranscriptsCallback(this, getDelegateHelper()));
            return;
        }

        // Reached when nothing could be reported or fetched, for example relay info alone or an
        // anchor whose room id is 0.
        view.onProfileChanged(false, roomId, 0, 0, null, null, null, null);
    }

    @Override
    public final void loadClips() {
        // Without a login the view gets status -1, false and a null list.
        if (!checkLogin(false)) {
            view.onClipsLoaded(-1, false, null);
            return;
        }
        LiveRoomApi.getUserClipList(userName, 4, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int status, Object result) {
                GetUserClipListResponse response = (GetUserClipListResponse) result;
                if (view != null) {
                    boolean loadedAll = false;
                    if (status == 0 && response != null) {
                        // After a failed request the old contents are sent again, or null if no
                        // load ever succeeded. After a successful one the list is replaced in
                        // place.
                        if (clipList != null) {
                            clipList.clear();
                        } else {
                            clipList = new ArrayList<>();
                        }
                        if (response.ptClipList.length > 0) {
                            clipList.addAll(Arrays.asList(response.ptClipList));
                        }
                        // loadedAll is true only when the server sets iEndFlag to 1.
                        if (response.iEndFlag == 1) {
                            loadedAll = true;
                        }
                    }
                    view.onClipsLoaded(status, loadedAll, clipList);
                }
            }
        });
    }

    @Override
    public final String getAvatarUrl() {
        // Own profile: the signed-in account's small head image. Any other profile: the stored
        // userInfo's. Null when that source is missing.
        String imgUrl = null;
        if (isSelf) {
            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                imgUrl = accountInfo.getPcSmallHeadImgUrl();
            }
        } else {
            if (userInfo != null) {
                imgUrl = userInfo.getPcSmallHeadImgUrl();
            }
        }
        return imgUrl;
    }

    @Override
    public final String getLiveId() {
        // Returns the big head image URL, chosen from the same two sources as getAvatarUrl.
        String liveId = null;
        if (isSelf) {
            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                liveId = accountInfo.getPcBigHeadImgUrl();
            }
        } else {
            if (userInfo != null) {
                liveId = userInfo.getPcBigHeadImgUrl();
            }
        }
        return liveId;
    }

    @Override
    public final void updateNickname(String nickname, String gender) {
        // Sends a profile change from setHeadImgUrls with nickname in the first and fourth slots
        // and gender in the second and third.
        ModuleManager.getInstance().getAccountService().modifyUserInfo(new UserInfoBuilder().setHeadImgUrls(nickname, gender, gender, nickname));
    }

    @Override
    public final void loadContributions() {
        // Flips the follow relation based on isFollowed(). Without loaded userInfo the view gets
        // -1, -1 at once.
        if (userInfo == null) {
            view.onCountChanged(-1, -1);
            return;
        }
        ModuleManager.getInstance().getContactManager().followUser(userName, !isFollowed(), new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int status, Object result) {
                FollowUserResponse followUserResponse = (FollowUserResponse) result;
                if (view != null) {
                    if (status == 0 && followUserResponse != null) {
                        // Only the first entry of ptUserList is read. A nonzero iRet there is
                        // reported as the status with -1, and no local update follows.
                        FollowUserResult followUserResult = followUserResponse.ptUserList[0];
                        if (followUserResult.iRet != 0) {
                            view.onCountChanged(followUserResult.iRet, -1);
                            return;
                        }

                        // On success the returned op type is stored as the following value and a
                        // profile reload is started before the view is told.
                        if (userInfo != null && userInfo.userProfile != null) {
                            userInfo.userProfile.setFollowing(followUserResponse.iOpType);
                        }
                        loadFollowers();
                        view.onCountChanged(status, followUserResponse.iOpType);
                    } else {
                        view.onCountChanged(status, -1);
                    }
                }
            }
        });
    }

    @Override
    public final void loadProfile() {
        // Throttles own-profile reloads. With lastLoadTime 1000, a call at second 1200 does
        // nothing and a call at 1301 reloads. Other users' profiles are never reloaded here.
        if (isSelf) {
            if (System.currentTimeMillis() / 1000 - lastLoadTime > 300) {
                loadFollowers();
            }
        }
    }

    @Override
    public final boolean isLoading() {
        // True when either stored setting, key_un_wifi_always_play or key_un_wifi_auto_play, is
        // set, or when NetworkUtil reports type 4. Both settings false with any other type gives
        // false.
        final SystemConfig systemConfig = SystemConfig.getInstance();
        boolean showCellularLoad = systemConfig.getBoolean("key_un_wifi_always_play", false);
        boolean showAutoPlay = systemConfig.getBoolean("key_un_wifi_auto_play", false);
        int netType = NetworkUtil.getNetworkType(getAppContext());
        boolean isShowCellularTips = 4 == netType;
        return isShowCellularTips || showAutoPlay || showCellularLoad;
    }

    @Override
    public final boolean isValidPassword(final String filePath) {
        // Uploads the file as the signed-in account's avatar. The return value says only whether
        // the task was submitted, and the outcome arrives later through onFollowResult.
        Logger.e(TAG, "updateAvatar: " + filePath);
        if (!checkLogin(true)) {
            // The local file is deleted when the login check fails.
            FileUtil.delete(filePath);
            Logger.e(TAG, "updateAvatar nologin");
            return false;
        }
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return false;
        }
        String userName = accountInfo.getUserName();
        // The file's MD5 is computed before building the task and passed to buildParams with the
        // account name. A null builder ends the call with false.
        String fileMd5 = Md5Util.getFileMd5(new File(filePath));

        UploadTask.UploadTaskBuilder builder = UploadManager.buildParams(userName, filePath, fileMd5, 8, "avatar");
        if (builder == null) {
            Logger.e(TAG, "updateAvatar builder null");
            return false;
        }

        builder.listener = new UploadListener() {
            @Override
            public void onComplete(UploadTask uploadTask, String imgJson) {
                Logger.e(TAG, "onUploadSuccess_" + imgJson);
                // A payload that fails to parse yields null and is handled as a failed upload,
                // sending the upload-error string.
                UploadHeadImg headImg = parseHeadImg(imgJson);
                if (headImg != null && headImg.isSuccess()) {
                    // The three returned image URLs are written to the account profile, and the
                    // view gets the thumbnail URL.
                    ModuleManager.getInstance().getAccountService().modifyUserInfo(new UserInfoBuilder()
                        .setHeadImgUrls(headImg.getThumbclear(), headImg.getThumbnail(), null, headImg.getThumb()));

                    if (view != null) {
                        view.onFollowResult(true, headImg.getThumbnail());
                    }
                } else {
                    if (view != null) {
                        view.onFollowResult(false, getAppContext().getString(R.string.err_txt_cdn_upload));
                    }
                }
            }

            @Override
            public void onProgress(UploadTask uploadTask, long uploadedByte, long totalByte) {
            }

            @Override
            public void onError(UploadTask uploadTask, int errCode, String errDesc) {
                Logger.e(TAG, "onUploadError:" + errCode);
                if (view != null) {
                    view.onFollowResult(false, errDesc);
                }
            }

            @Override
            public boolean isFinished(String errData) {
                return false;
            }
        };

        UploadManager.getInstance().submitTask(builder.build());
        return true;
    }

    /**
     * Catches malformed JSON and returns null instead of throwing.
     */
    private static UploadHeadImg parseHeadImg(String imgJson) {
        try {
            return new Gson().fromJson(imgJson, UploadHeadImg.class);
        } catch (JsonSyntaxException e) {
        }
        return null;
    }

    @Override
    public final boolean toggleFollow(boolean follow) {
        if (!checkLogin(true)) {
            return false;
        }
        // Recorded before the update is sent so the blacklist listener in onInitialized can
        // compare the result against it.
        followAction = follow ? 1 : 0;
        ModuleManager.getInstance().getContactManager().updateFollowCounts(new ContactBitFlags(userName).setFollowFlag(follow));
        return true;
    }

    @Override
    public final boolean isValidTab(int tab) {
        // Needs a login, loaded userInfo and anchor info. Otherwise it returns false and sends no
        // report.
        if (!checkLogin(true) || userInfo == null || userInfo.profileAnchorInfo == null) {
            return false;
        }
        // Reports the anchor by its ICAUId with tab as the second argument, and the result comes
        // back through onBlockResult.
        ModuleManager.getInstance().getReportModule().reportUser(userInfo.profileAnchorInfo.getICAUId(), tab, null, new ImCallback() {
            @Override
            public final void onResult(boolean success, String msg) {
                if (view != null) {
                    view.onBlockResult(success, msg);
                }
            }
        });
        return true;
    }

    @Override
    public final int getLiveStatus() {
        // Checks run in a fixed order and the first match wins: empty name 0, official user 4096,
        // blacklisted 5, then 1 for the signed-in account and 3 for anyone else. A blacklisted
        // official account therefore still yields 4096.
        if (TextUtils.isEmpty(userName)) {
            return 0;
        }

        if (ContactHelper.isOfficialUser(userInfo)) {
            return 4096;
        }

        if (ModuleManager.getInstance().getContactManager().isBlackListed(userName)) {
            return 5;
        }

        return ModuleManager.getInstance().getAccountService().isCurrentUser(userName) ? 1 : 3;
    }

    @Override
    public final boolean isFollowed() {
        // False until userInfo carries a user name that the follow-contact module has an entry
        // for.
        return userInfo != null && userInfo.getUserName() != null && ModuleManager.getInstance().getFollowContactModule().getFollowContact(userInfo.getUserName()) != null;
    }

    @Override
    public final boolean hasTranscripts() {
        // Simply mirrors isSelf.
        return isSelf;
    }

    @Override
    public final boolean isFollowing() {
        // Reads the blacklist flag of the signed-in account, not of the viewed user, and is false
        // when no account info exists.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        return accountInfo != null && accountInfo.isBlackListed();
    }
}
