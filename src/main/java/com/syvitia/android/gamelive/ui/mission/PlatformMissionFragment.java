/*
 * Fragment for the platform mission list loaded with id 1, plus a header and a footer strip of
 * missions, all driven by a MissionListPresenter that calls back into the view methods here. A tap
 * on a list item either starts the rewarded-ad flow for category 24, routes to a client page, or
 * claims a reward. Taps in the header and footer always claim rewards. A successful load fills all
 * three views and, when the auto-open argument was set, simulates one tap on the first open ad
 * mission. The rewarded ad is resumed, paused and destroyed along with the fragment.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.android.aidlbean.response.MissionRewardResponse;
import com.syvitia.android.gamelive.ui.mission.contract.MissionListPresenter;
import com.syvitia.android.gamelive.ui.mission.presenter.MissionListPresenterImpl;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.im.core.report.AdStatistics;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class PlatformMissionFragment extends BaseMissionFragment implements MissionListPresenter.MissionListView {
    LiveMissionActiveHeader headerView;
    LiveMissionActiveFooter footerView;
    /**
     * Set only in onMissionStatus from AdManager; until then it is null, and the lifecycle methods
     * skip it.
     */
    RewardedVideoAd rewardedAd;
    /**
     * Set when an item routes to another page, so the next onResume reloads the list once.
     */
    private boolean needsReload;
    /**
     * Read from the IS_AUTO_OPEN_AD argument in createContentView.
     */
    boolean autoOpenAd;
    /**
     * Cleared on the first successful load with autoOpenAd set, so the automatic tap happens at
     * most once per fragment instance.
     */
    boolean firstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (rewardedAd != null && getActivity() != null) {
            // Skipped when no ad has been obtained or the fragment has no activity.
            rewardedAd.resume(getActivity());
        }
        // initHeader and initFooter must already have assigned the header and footer views before
        // this runs.
        footerView.missionAdapter.startAnimation();
        headerView.onResume();
        // The list reloads when a routed page was visited or when the presenter reports id 1 as
        // cached. The flag is cleared first, so a visit causes only one reload.
        if (needsReload || ((MissionListPresenter) getPresenter()).isMissionCached(1L)) {
            needsReload = false;
            loadMissions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardedAd != null && getActivity() != null) {
            rewardedAd.pause(getActivity());
        }
        footerView.missionAdapter.stopAnimation();
        headerView.onPause();
    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null && getActivity() != null) {
            // Destroys the ad before the base class teardown; this is skipped without an ad or an
            // activity.
            rewardedAd.destroy(getActivity());
        }
        super.onDestroy();
    }

    /**
     * The flag is kept in the arguments Bundle, where createContentView reads it back into
     * autoOpenAd.
     */
    public static PlatformMissionFragment newInstance(boolean isShowAD) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_AUTO_OPEN_AD", isShowAD);
        PlatformMissionFragment fragment = new PlatformMissionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (getArguments() != null) {
            // If the key is absent, autoOpenAd becomes false; with no arguments at all it keeps
            // its default of false.
            autoOpenAd = getArguments().getBoolean("IS_AUTO_OPEN_AD", false);
        }
        return inflater.inflate(R.layout.fragment_platform_live_mission, container, false);
    }

    @Override
    protected final void initHeader() {
        headerView = (LiveMissionActiveHeader) view.findViewById(R.id.ll_header);
        // The header starts hidden and only becomes visible after a successful load in
        // onMissionsLoaded.
        headerView.setVisibility(View.GONE);
        headerView.setReceiveCallback(new LiveMissionActiveHeader.ReceiveCallback() {
            @Override
            public void onReceive(MissionInfo missionInfo) {
                ((MissionListPresenter) getPresenter()).receiveReward(missionInfo);
            }
        });
    }

    @Override
    protected final void initFooter() {
        footerView = (LiveMissionActiveFooter) view.findViewById(R.id.ll_footer);
        // The footer is hidden until the first successful load, like the header.
        footerView.setVisibility(View.GONE);
        footerView.setReceiveCallback(new LiveMissionActiveFooter.ReceiveCallback() {
            @Override
            public void onReceive(MissionInfo missionInfo) {
                ((MissionListPresenter) getPresenter()).receiveReward(missionInfo);
            }
        });
    }

    @Override
    protected final void initListeners() {
        // Status 1 with category 24 reports an ad click and asks the presenter to refresh the
        // mission; the answer comes back in onMissionStatus. Status 1 with a positive page id
        // routes to that page and marks a reload. Status 2 disables the tapped view, shows a
        // waiting dialog and claims the reward, which is answered in onRewardReceived. Any other
        // case does nothing.
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                MissionInfo missionInfo = missionAdapter.items.get(pos);
                if (missionInfo.iStatus == 1 && missionInfo.iMissionCategory == 24L) {
                    AdStatistics.reportAdEvent("click", LiveConfigCache.getAdSpaceIdType2());
                    ((MissionListPresenter) getPresenter()).refreshMission(missionInfo.iMissionId);
                } else if (missionInfo.iStatus == 1 && missionInfo.iJumpClientPageId > 0) {
                    needsReload = true;
                    // The long page id is narrowed to int for the router.
                    ChatItemRouter.getInstance().route(getHostActivity(), (int) missionInfo.iJumpClientPageId, null, null);
                } else if (missionInfo.iStatus == 2) {
                    view.setEnabled(false);
                    showWaitingDialog(true);
                    ((MissionListPresenter) getPresenter()).receiveReward(missionInfo);
                }
            }
        };

        // The initial load is requested only after the click listener has been assigned.
        loadMissions();
    }

    @Override
    protected final void loadMissions() {
        ((MissionListPresenter) getPresenter()).loadMissions(1L, true);
    }

    @Override
    public final void onMissionsLoaded(final int result,
                                       final List<MissionInfo> missionInfoList,
                                       final List<MissionInfo> headerList,
                                       final List<MissionInfo> footerList,
                                       final long iLastViewTime,
                                       final long iTodayReceiveCoins,
                                       final boolean isPullDown) {
        // Result 0 is success; any other result only ends the refresh indicator with false and
        // leaves the lists as they were.
        if (result == 0) {
            missionAdapter.setItems(missionInfoList);
            // An empty list shows the no-data layout, but the header and footer are still made
            // visible and filled.
            if (missionInfoList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }

            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            headerView.setMissions(headerList);
            footerView.setMissions(footerList);
            headerView.setInfo(iLastViewTime);
            footerView.setInfo(iTodayReceiveCoins);
            setRefreshComplete(isPullDown);

            // firstLoad is cleared only when autoOpenAd is set; without it the flag simply stays
            // true.
            if (firstLoad && autoOpenAd) {
                // auto open ad for first load if need.
                firstLoad = false;
                int pos = -1;
                // Finds the first item with category 24 and status 1. For example, if positions 0
                // to 2 do not match and position 3 does, pos is 3. If no item matches, pos stays
                // -1 and no tap is scheduled.
                for (int i = 0; i < missionAdapter.items.size(); i++) {
                    MissionInfo item = missionAdapter.items.get(i);
                    if (item.iMissionCategory == 24 && item.iStatus == 1) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    recyclerView.scrollToPosition(pos);
                    // The tap runs 500 ms after the scroll so that the target row has a chance to
                    // be laid out; if it is not, the task does nothing.
                    recyclerView.postDelayed(new ReceiveClickTask(this, pos), 500);
                }
            }
        } else {
            setRefreshComplete(false);
        }
    }

    @Override
    public final void onRewardReceived(int result, MissionInfo missionInfo, MissionRewardResponse response) {
        // Hides the waiting dialog from the status-2 click path, whatever the result.
        showWaitingDialog(false);
        if (result == 0) {
            FragmentActivity activity = getHostActivity();
            // Without a host activity, a successful claim shows no dialog and updates nothing.
            if (activity != null) {
                MissionRewardDialog.showRewardDialog(activity, response);
                // The mission is marked with status 3 locally, and then only the view holding it
                // is refreshed: the header boxes for subtype 2, the footer list for subtype 3, and
                // the main list otherwise. After that the list scrolls to the top and reloads.
                missionInfo.iStatus = 3;
                if (missionInfo.iMissionSubType == 2) {
                    headerView.refreshBoxStates();
                } else if (missionInfo.iMissionSubType == 3) {
                    footerView.missionAdapter.notifyDataSetChanged();
                } else {
                    missionAdapter.notifyDataSetChanged();
                }
                recyclerView.scrollToPosition(0);
                loadMissions();
            }
        } else if(result==-496 && (missionInfo.iMissionSubType == 3L || missionInfo.iMissionSubType==2L)){
            ErrorMessages.showErrorToast(result);
        } else {
            // Any other failure shows the error or the generic failure text, then scrolls to the
            // top and reloads.
            ErrorMessages.showErrorOrMessage(result, getString(R.string.sc_task_txt_failure));
            recyclerView.scrollToPosition(0);
            loadMissions();
        }

    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter gets this fragment as its MissionListView, and that is how the callbacks
        // below are reached.
        return new MissionListPresenterImpl(this);
    }

    @Override
    public void onListUpdated() {
        // Any list update reported by the presenter causes a full reload of id 1.
        loadMissions();
    }

    @Override
    public void onMissionStatus(long missionId, boolean changed, long iStatus) {
        // When the mission did not change, the rewarded-ad flow starts and then returns. When it
        // did change, the loop below updates the matching item's status.
        if (!changed) {
            Object ad = AdManager.InstanceHolder.instance.getAdOfType(getActivity(), LiveConfigCache.getAdSpaceIdType2(), 2);
            // Anything AdManager returns that is not a RewardedVideoAd counts as no ad, and
            // rewardedAd is overwritten with null.
            this.rewardedAd = ad instanceof RewardedVideoAd ? (RewardedVideoAd) ad : null;
            // Only a loaded ad is shown, and its listener is set before show() is called.
            if (getActivity() != null && rewardedAd != null && rewardedAd.isLoaded()) {
                AdStatistics.reportAdEvent("into",  LiveConfigCache.getAdSpaceIdType2());
                rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Logger.d("rewardedAd", "onRewardedVideoAdLoaded");
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        Logger.d("rewardedAd", "onRewardedVideoAdOpened");
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        Logger.d("rewardedAd", "onRewardedVideoStarted");
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // Closing the ad starts loading another one for the same ad space, so a
                        // later tap can find it loaded.
                        rewardedAd.loadAd(LiveConfigCache.getAdSpaceIdType2(), new AdRequest.Builder().build());

                        Logger.d("rewardedAd", "onRewardedVideoAdClosed");
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        Logger.d("rewardedAd", "onRewarded");
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        Logger.d("rewardedAd", "onRewardedVideoAdLeftApplication");
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        Logger.d("rewardedAd", "onRewardedVideoAdFailedToLoad errorCode : " + errorCode);
                        // A failed load shows the "video null" toast.
                        ToastUtil.showToastRes(R.string.sc_all_txt_videonull);
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        Logger.d("rewardedAd", "onRewardedVideoCompleted");
                        // Only a completed video reports the finish event and asks the presenter
                        // to report the mission.
                        AdStatistics.reportAdEvent("finish",  LiveConfigCache.getAdSpaceIdType2());
                        ((MissionListPresenter) getPresenter()).reportMission();
                    }
                });
                rewardedAd.show();
            } else {
                // An ad that exists but is not loaded starts loading for a later tap; the no-video
                // toast shows in every case of this branch.
                if (rewardedAd != null && !rewardedAd.isLoaded()) {
                    rewardedAd.loadAd(LiveConfigCache.getAdSpaceIdType2(), new AdRequest.Builder().build());
                }
                ToastUtil.showToastRes(R.string.sc_all_txt_novideo);
            }
            return;
        }

        // Only the first item with a matching id is updated, and only its row is refreshed; with
        // no match nothing changes.
        for (int pos = 0; pos < missionAdapter.items.size(); pos++) {
            MissionInfo item = missionAdapter.items.get(pos);
            if (item.iMissionId == missionId) {
                item.iStatus = iStatus;
                missionAdapter.notifyItemChanged(pos);
                break;
            }
        }
    }

}
