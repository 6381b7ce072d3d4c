/*
 * Loads a user's challenge list one page at a time and supplies an image URL for tagging a
 * challenge. setChallengeSelected pages through results using nextSkip, which each successful
 * response updates, so a later "load more" call continues where the last one stopped. Results and
 * errors go to the ChallengeListener through a RequestCallback built on this handler's delegate
 * helper. getChallengeTag prefers the account's big head image and falls back to the live room
 * cover URL.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.GetUserChallengeListRequest;
import com.syvitia.android.aidlbean.response.GetUserChallengeListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.golive.model.ChallengeView;
import com.syvitia.app.live.ui.golive.model.ChallengeView.ChallengeListener;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;

import java.util.Arrays;

public final class GoLiveChallengePresenter extends BaseLifecycleHandler implements ChallengeView {

    final ChallengeListener view;
    /**
     * Offset returned by the last successful response. It starts at 0 and is left unchanged when a
     * request fails.
     */
    long                    nextSkip;

    public GoLiveChallengePresenter(ChallengeListener view) {
        this.view = view;
    }

    @Override
    public final String getChallengeTag() {
        // Uses the account image when one is set. A missing account or an empty URL falls through
        // to the room cover URL instead.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        String bigHeadImgUrl = null;
        if (accountInfo != null) {
            bigHeadImgUrl = accountInfo.getPcBigHeadImgUrl();
        }
        if (bigHeadImgUrl == null || TextUtils.isEmpty(bigHeadImgUrl)) {
            bigHeadImgUrl = LiveModule.getInstance().getLiveRoomApi().getCoverUrl();
        }
        return bigHeadImgUrl;
    }

    @Override
    public final void setChallengeSelected(final String pcUserName,final boolean loadMore) {
        // Example: if the last page returned iNextSkip 20, a load-more call sends skip 20. A fresh
        // call sends 0, whatever nextSkip holds.
        final long skip = loadMore ? this.nextSkip : 0L;
        final ChallengeManager challengeManager = ModuleManager.getInstance().getChallengeManager();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errorCode, Object data) {
                GetUserChallengeListResponse response = (GetUserChallengeListResponse) data;

                // On failure the listener gets a null list and hasMore false, and nextSkip keeps
                // its old value so a retry asks for the same page.
                if (errorCode != 0 || response == null) {
                    if (GoLiveChallengePresenter.this.view != null) {
                        GoLiveChallengePresenter.this.view.onChallengesLoaded(errorCode, null, loadMore, false);
                    }
                    return;
                }

                // The offset is stored before the listener is notified, so a load-more started
                // from the callback already uses the new value.
                GoLiveChallengePresenter.this.nextSkip = response.iNextSkip;
                if (GoLiveChallengePresenter.this.view != null) {
                    // hasMore is true only when the server moved the offset. For example, iSkip 20
                    // with iNextSkip 20 means nothing more to fetch. A null challenge array is
                    // passed on as a null list.
                    GoLiveChallengePresenter.this.view.onChallengesLoaded(errorCode,
                            response.ptChallengeInfoList != null ? Arrays.asList(response.ptChallengeInfoList) : null,
                            loadMore, response.iSkip != response.iNextSkip);
                }
            }
        };
        // Flag 4 with status 10 asks for the user's challenges that can still be linked.
        challengeManager.getUserChallengeList(4L, pcUserName, 10L, skip, callback);
    }
}
