/*
 * Mission screen that wraps the shared mission list with a daily header and a weekly footer, using
 * the platform mission layout. Reward claims come from the header, from the footer, or from
 * tapping a list item with status 2. Each goes through the presenter's receiveReward, and
 * onRewardReceived shows the reward dialog, marks the mission claimed and reloads the list.
 * Missions are loaded with argument 2L. On resume the list reloads after a jump to another page,
 * or when the presenter reports cached missions for 2L. initHeader and initFooter must run before
 * onPause or onResume touch the header and footer.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.android.aidlbean.response.MissionRewardResponse;
import com.syvitia.android.gamelive.ui.mission.contract.MissionListPresenter;
import com.syvitia.android.gamelive.ui.mission.presenter.MissionListPresenterImpl;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class AnchorMissionFragment extends BaseMissionFragment {

    LiveMissionActiveHeader header;
    LiveMissionActiveFooter footer;
    /**
     * Set when a tap jumps to another page, and consumed in onResume so the list reloads on
     * return.
     */
    private boolean shouldRefresh;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_platform_live_mission, container, false);
    }

    @Override
    protected final void initHeader() {
        // view is the root the base class inflated just before calling initHeader; the header
        // stays hidden until the first successful load.
        header = (LiveMissionActiveHeader) view.findViewById(R.id.ll_header);
        header.setVisibility(View.GONE);
        header.setReceiveCallback(new LiveMissionActiveHeader.ReceiveCallback() {
            @Override
            public void onReceive(MissionInfo missionInfo) {
                ((MissionListPresenter) getPresenter()).receiveReward(missionInfo);
            }
        });
    }

    @Override
    protected final void initFooter() {
        footer = (LiveMissionActiveFooter) view.findViewById(R.id.ll_footer);
        footer.setVisibility(View.GONE);
        footer.setReceiveCallback(new LiveMissionActiveFooter.ReceiveCallback() {
            @Override
            public void onReceive(MissionInfo missionInfo) {
                ((MissionListPresenter) getPresenter()).receiveReward(missionInfo);
            }
        });
    }

    @Override
    protected final void initListeners() {
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Guards against stale positions and null rows, because the adapter's items can
                // change between bind and click.
                List<MissionInfo> missionInfoList = missionAdapter.items;

                if (null == missionInfoList || position < 0 || position >= missionInfoList.size()) {
                    return;
                }

                MissionInfo missionInfo = missionInfoList.get(position);
                if (missionInfo == null) {
                    return;
                }

                // Only two cases act: status 1 with a positive page id routes away, and status 2
                // claims the reward. For example, status 1 with page id 0 does nothing.
                if (missionInfo.iStatus == 1 && missionInfo.iJumpClientPageId > 0) {
                    shouldRefresh = true;
                    ChatItemRouter.getInstance().route(getHostActivity(),
                            (int) missionInfo.iJumpClientPageId, null, null);
                } else if (missionInfo.iStatus == 2) {
                    // The waiting dialog is closed in onRewardReceived, whatever the result.
                    v.setEnabled(false);
                    showWaitingDialog(true);

                    ((MissionListPresenter) getPresenter()).receiveReward(missionInfo);
                }
            }
        };

        // This runs last in the base onCreateView, so the first load starts only after the header,
        // footer and adapter exist.
        loadMissions();
    }

    @Override
    protected final void loadMissions() {
        ((MissionListPresenter) getPresenter()).loadMissions(2L, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes onCreateView has already set the footer and header.
        footer.missionAdapter.stopAnimation();
        header.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        footer.missionAdapter.startAnimation();
        header.onResume();

        // The flag is cleared before loading, so a second resume without a new jump reloads only
        // when the cache check is true.
        if (shouldRefresh || ((MissionListPresenter) getPresenter()).isMissionCached(2L)) {
            shouldRefresh = false;
            loadMissions();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {

        return new MissionListPresenterImpl(new MissionListPresenter.MissionListView() {
            @Override
            public void onMissionsLoaded(int errCode, List<MissionInfo> allMissionInfos,
                    List<MissionInfo> todayMissionInfos, List<MissionInfo> weeklyMissionInfos,
                    long todayCurActive, long weeklyCurActive, boolean hasNextPage) {

                // On failure only the refresh state is reset, with no more pages, and the header
                // and footer keep whatever they showed before.
                if (errCode == 0) {
                    missionAdapter.setItems(allMissionInfos);
                    // Assumes a non-null list on success; an empty list shows the no-data layout.
                    if (allMissionInfos.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    header.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.VISIBLE);
                    header.setMissions(todayMissionInfos);
                    footer.setMissions(weeklyMissionInfos);
                    header.setInfo(todayCurActive);
                    footer.setInfo(weeklyCurActive);

                    // The presenter's hasNextPage decides whether load-more stays available.
                    setRefreshComplete(hasNextPage);
                } else {
                    setRefreshComplete(false);
                }
            }

            @Override
            public void onRewardReceived(int errCode, MissionInfo missionInfo, MissionRewardResponse rewardResponse) {
                showWaitingDialog(false);

                if (errCode == 0) {
                    FragmentActivity activity = getHostActivity();
                    // If the host activity is gone, nothing is updated or reloaded.
                    if (null != activity) {
                        MissionRewardDialog.showRewardDialog(activity, rewardResponse);
                        // The mission is marked claimed (3) locally so the right view rebinds at
                        // once: subtype 2 refreshes the header boxes, subtype 3 the weekly grid,
                        // and any other subtype the main list.
                        missionInfo.iStatus = 3L;
                        if (missionInfo.iMissionSubType == 2L) {
                            header.refreshBoxStates();
                        } else if (missionInfo.iMissionSubType == 3L) {
                            footer.missionAdapter.notifyDataSetChanged();
                        } else {
                            missionAdapter.notifyDataSetChanged();
                        }

                        // Scrolls to the top before reloading so the refreshed list is seen from
                        // its start.
                        recyclerView.scrollToPosition(0);
                        loadMissions();
                    }

                } else if (errCode == -496) {
                    // For this error code, header and footer missions only get the error toast,
                    // with no reload; list missions are handled like any other error.
                    if (missionInfo.iMissionSubType == 3L || missionInfo.iMissionSubType == 2L) {
                        ErrorMessages.showErrorToast(errCode);
                    } else {
                        ErrorMessages.showErrorOrMessage(errCode, getString(R.string.sc_task_txt_failure));
                        recyclerView.scrollToPosition(0);
                        loadMissions();
                    }
                } else {
                    ErrorMessages.showErrorOrMessage(errCode, getString(R.string.sc_task_txt_failure));
                    recyclerView.scrollToPosition(0);
                    loadMissions();
                }
            }

            @Override
            public void onListUpdated() {
                loadMissions();
            }

            @Override
            public void onMissionStatus(long iMissionId, boolean bFlag, long iAwardCount) {

            }
        });
    }
}
