/*
 * Lists the missions for the third tab of the mission screen, with no header. Tapping a status-1
 * mission that names a client page routes to that page and flags a reload for the next resume.
 * Tapping a status-2 mission asks the presenter for its reward behind a waiting dialog. Results
 * come back through the MissionListView callbacks, which fill the list and toggle the empty view,
 * and after a reward attempt they update the item and usually reload.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.android.aidlbean.response.MissionRewardResponse;
import com.syvitia.android.gamelive.ui.mission.contract.MissionListPresenter;
import com.syvitia.android.gamelive.ui.mission.presenter.MissionListPresenterImpl;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class NewerMissionFragment extends BaseMissionFragment {
    private boolean pendingRefresh;

    @Override
    protected final void initHeader() {}

    @Override
    protected final void initListeners() {
        itemClickListener = new OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                MissionInfo info = missionAdapter.items.get(position);
                // Routing leaves this screen, so pendingRefresh makes onResume reload when the
                // user comes back.
                if (info.iStatus == 1L && info.iJumpClientPageId > 0) {
                    pendingRefresh = true;
                    ChatItemRouter.getInstance();
                    ChatItemRouter.route(getHostActivity(), (int) info.iJumpClientPageId, null, null);
                    return;
                }
                if (info.iStatus == 2L) {
                    // Disabling the tapped view blocks repeat requests while the waiting dialog is
                    // up.
                    view.setEnabled(false);
                    showWaitingDialog(true);
                    ((MissionListPresenter) getPresenter()).receiveReward(info);
                }
            }
        };
        loadMissions();
    }

    @Override
    protected final void loadMissions() {
        ((MissionListPresenter) getPresenter()).loadMissions(3L, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after returning from a routed page, or whenever the presenter reports cached
        // data for key 4, the same key the activity checks for this tab's badge.
        if (pendingRefresh || ((MissionListPresenter) getPresenter()).isMissionCached(4L)) {
            pendingRefresh = false;
            loadMissions();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new MissionListPresenterImpl(new MissionListPresenter.MissionListView() {

            @Override
            public final void onMissionStatus(long mstatus, boolean isAchievble, long reachNum) {
            }

            @Override
            public final void onMissionsLoaded(int nRetCode, List<MissionInfo> openedList, List<MissionInfo> futureList, List<MissionInfo> closedList, long userMissionActiveNum, long questionTime, boolean cacheLoaded) {
                if (nRetCode == 0) {
                    missionAdapter.setItems(openedList);
                    // Only the opened list is shown, and an empty one reveals the no-data layout.
                    if (openedList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                    setRefreshComplete(cacheLoaded);
                } else {
                    setRefreshComplete(false);
                }
            }

            @Override
            public final void onRewardReceived(int nRetCode, MissionInfo missionInfo, MissionRewardResponse rewardResult) {
                showWaitingDialog(false);
                if (nRetCode == 0) {
                    // Marks the item as received locally, so the list redraws it before the
                    // reload. The dialog, the redraw and the reload only run while a host activity
                    // is attached.
                    missionInfo.iStatus = 3L;
                    FragmentActivity activity = getHostActivity();
                    if (activity != null) {
                        MissionRewardDialog.showRewardDialog(activity, rewardResult);
                        missionAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                        loadMissions();
                    }
                } else if (nRetCode == -496) {
                    if (missionInfo.iMissionSubType == 3L ||
                            missionInfo.iMissionSubType == 2L) {
                        ErrorMessages.showErrorToast(nRetCode);
                    } else {
                        ErrorMessages.showErrorOrMessage(nRetCode, getString(R.string.sc_task_txt_failure));
                        recyclerView.scrollToPosition(0);
                        loadMissions();
                    }
                } else {
                    // Shows the server's message or a generic failure text, then reloads from the
                    // top so the list matches the server.
                    ErrorMessages.showErrorOrMessage(nRetCode, getString(R.string.sc_task_txt_failure));
                    recyclerView.scrollToPosition(0);
                    loadMissions();
                }
            }

            @Override
            public final void onListUpdated() {
                loadMissions();
            }

        });
    }
}
