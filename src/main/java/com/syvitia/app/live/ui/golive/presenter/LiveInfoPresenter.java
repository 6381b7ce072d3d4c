/*
 * Connects a contribution screen to the account service, the live room API and the contact
 * manager, and reports every outcome back through ContributionListener callbacks. onInitialized
 * registers an account listener. The updatingNotice flag is set when a live notice change is sent,
 * and the next onInit or onLevelChanged event consumes it. Request methods return true once a
 * request is sent and deliver the result later, where code 0 means success.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.ui.golive.model.ContributionView;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.AccountAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.UserInfoBuilder;
import com.pocketsocial.streamcraft.R;

public final class LiveInfoPresenter extends BaseLifecycleHandler implements ContributionView {

    ContributionListener view;
    /**
     * Shared between isMessageBlocked, which sets it, and the account listener, which clears it.
     * It decides whether an account event belongs to a pending notice change.
     */
    boolean updatingNotice = false;

    public LiveInfoPresenter(ContributionListener view) {
        this.view = view;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        registerWithType(ModuleManager.getInstance().getAccountService(), new AccountAdapter() {
            @Override
            public final void onInit() {
                super.onInit();
                // Acts only while a notice change is pending: it shows the success toast, clears
                // the flag and asks the view to refresh.
                if (updatingNotice) {
                    ToastUtil.showToastRes(R.string.group_profile_gnotice_txt_updatesuccess);
                    updatingNotice = false;
                    view.onRefreshRequired();
                }
            }

            @Override
            public final void onLevelChanged(int level) {
                super.onLevelChanged(level);
                // During a pending change the level goes to onSortChanged and the flag is cleared.
                // Otherwise the level is shown as an error message.
                if (updatingNotice) {
                    view.onSortChanged(level);
                    updatingNotice = false;
                } else {
                    ErrorMessages.showError(level);
                }
            }
        }, 0);
    }

    @Override
    public boolean isBlockedBy(long liveId, long assetId) {
        // Returns false without sending anything when login fails. On success, code 0 sends the
        // transcripts response to the view, and any other code goes to onFilterChanged.
        if (!checkLogin(true)) {
            return false;
        }
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.getLiveTranscripts(liveId, assetId, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object data) {
                GetLiveTranscriptsResponse response = (GetLiveTranscriptsResponse) data;
                if (code == 0) {
                    view.onTranscriptsLoaded(response);
                } else {
                    view.onFilterChanged(code);
                }
            }
        });
        return true;
    }

    @Override
    public String getTitle() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        String title = null;
        if (accountInfo != null) {
            title = accountInfo.getPcBigHeadImgUrl();
        }
        // Prefers the account's big head image URL and falls back to the live room cover URL when
        // there is no account or the URL is empty.
        return title != null && !TextUtils.isEmpty(title) ? title : LiveModule.getInstance().getLiveRoomApi().getCoverUrl();
    }

    @Override
    public String getRoomName() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        return accountInfo == null ? null : accountInfo.getPcLiveNotice();
    }

    @Override
    public boolean isMessageBlocked(String roomName) {
        if (!checkLogin(true)) {
            return false;
        }
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return false;
        }
        // Sends nothing when not logged in, when there is no account, or when the new text equals
        // the stored notice. The comparison uses the untrimmed text but the stored value is
        // trimmed, so "Hi " against a stored "Hi" still sends an update storing "Hi".
        String oldValue = accountInfo.getPcLiveNotice();
        if (oldValue != null && oldValue.equals(roomName)) {
            return false;
        }
        updatingNotice = true;
        ModuleManager.getInstance().getAccountService().modifyUserInfo(new UserInfoBuilder().setLiveNotice(roomName.trim()));
        return true;
    }

    @Override
    public boolean setUserMuted(final long userId, final boolean muted) {
        if (!checkLogin(true)) {
            return false;
        }
        LiveModule.getInstance().getLiveRoomApi().getContributionList(userId, muted, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object data) {
                Boolean result = (Boolean) data;
                if (code == 0) {
                    // A null result counts as false. The list passed on is read from the API's
                    // contributionList field when the response arrives.
                    view.onContributionsLoaded(muted, result != null ? result : false, LiveModule.getInstance().getLiveRoomApi().contributionList);
                } else {
                    view.onRankChangedByMode(code);
                }
            }
        });
        return true;
    }

    @Override
    public boolean isLiveRoomOwner() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // Returns false when there is no account; otherwise returns the account's blacklisted
        // flag.
        return accountInfo != null && accountInfo.isBlackListed();
    }

    @Override
    public UserInfo getUserInfo() {
        return ModuleManager.getInstance().getContactManager().getUserInfo(ModuleManager.getInstance().getAccountService().getUserName());
    }

    @Override
    public void updateContribution(final String userName, final ContributionInfo info, final int pos) {
        RequestCallback listener = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object data) {
                // Only the first entry of ptUserList is read. A nonzero iRet there, or a nonzero
                // code or null response, goes to onPageChanged.
                FollowUserResponse rsp = (FollowUserResponse) data;
                if (view != null) {
                    if (code == 0 && rsp != null) {
                        FollowUserResult result = rsp.ptUserList[0];
                        if (result.iRet != 0) {
                            view.onPageChanged(result.iRet);
                            return;
                        }
                        // 关注用户的情况才统计
                        if (rsp.iOpType == 1) {
                            EventRouter.track("follow", 1, null);
                            EventRouter.track("follow", 2, null);
                        }
                        view.onContributionUpdated(info, pos);
                    } else {
                        view.onPageChanged(code);
                    }
                }
            }
        };
        // Follows when iIsFollowed is not 1 and unfollows when it is 1. A nonzero immediate return
        // means the request was not accepted, and it is reported through onPageChanged without
        // waiting for the callback.
        int ret = ModuleManager.getInstance().getContactManager().followUser(userName, !(info.iIsFollowed == 1), listener);

        if (ret != 0) {
            view.onPageChanged(ret);
        }
    }

}
