/*
 * Loads the mission list, daily chests and weekly chests through the mission module, orders them
 * for display, and keeps the "mission_" red-dot bits in step with how many rewards wait to be
 * claimed. loadMissions and refreshMission both go through fetchMissions. fetchMissions remembers
 * the list type used as the red-dot key and then either sends the whole list to the view or
 * reports one mission's status. receiveReward claims a reward and lowers the unclaimed count from
 * the last fetch, clearing the red dot at zero. A red-dot callback registered on initialization
 * asks the view to reload when the bits for the current type are set.
 */
package com.syvitia.android.gamelive.ui.mission.presenter;

import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.android.aidlbean.response.GetMyMissionListResponse;
import com.syvitia.android.aidlbean.response.MissionRewardResponse;
import com.syvitia.android.gamelive.ui.mission.contract.MissionListPresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.mission.MissionModule;
import com.syvitia.im.core.report.AdStatistics;

import java.util.ArrayList;
import java.util.List;

public final class MissionListPresenterImpl extends BaseLifecycleHandler implements MissionListPresenter {
    MissionListView view;
    /**
     * iSkip is the paging offset. It is reset to 0 on each fetch and then replaced by the
     * response's iNextSkip. unclaimedCount counts the list missions whose status is neither 1 nor
     * 3, plus the day and week chests with status 2.
     */
    long iSkip, unclaimedCount;
    /**
     * The last requested list type. Before any fetch it is 0, which getCacheType maps to cache
     * type 0.
     */
    private long type;

    public MissionListPresenterImpl(MissionListView mView) {
        view = mView;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        registerWithType(Bootstrap.getInstance().getRedDotModule(), new StringCallback() {

            @Override
            public final void onText(String prefix) {
                super.onText(prefix);
                // Only notifications that leave bits set for the current list's cache type trigger
                // a reload, so clearing those bits does not cause one.
                if (Bootstrap.getInstance().getRedDotModule().hasRedDotBits("mission_", getCacheType())) {
                    if (view != null)
                        view.onListUpdated();
                }
            }
        }, 0);
    }

    /**
     * 请求列表数据
     */
    @Override
    public final void loadMissions(long type, boolean refresh) {
        // A full-list request that always starts from offset 0.
        fetchMissions(type, true, false, 0);
    }

    private void fetchMissions(long type, boolean needNw, boolean singleMission, long missionId) {
        // A single-mission refresh returns without a request when checkLogin(true) fails. Full
        // loads skip this check.
        if (singleMission && !checkLogin(true)) return;
        // Stored before the request so that the red-dot calls in the callbacks use the latest
        // type.
        this.type = type;
        iSkip = 0;
        MissionModule module = ModuleManager.getInstance().getMissionModule();
        module.getMissionList(iSkip, type, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int resultCode, Object result) {
                GetMyMissionListResponse response = (GetMyMissionListResponse) result;
                if (resultCode == 0 && response != null) {
                    List<MissionInfo> data = new ArrayList<>();
                    List<MissionInfo> day = new ArrayList<>();
                    List<MissionInfo> week = new ArrayList<>();
                    unclaimedCount = 0;
                    if (response.ptList != null) {
                        List<MissionInfo> running = new ArrayList<>();//待完成（0/3）
                        List<MissionInfo> finished = new ArrayList<>();//已完成

                        // Orders the list as claimable missions first, then running (status 1),
                        // then finished (status 3), each group in server order. Statuses [3, 1, 2,
                        // 1] become [2, 1, 1, 3].
                        for (MissionInfo info : response.ptList) {
                            if (info.iStatus == 3L)
                                finished.add(info);
                            else if (info.iStatus == 1L)
                                running.add(info);
                            else {
                                data.add(info);
                                unclaimedCount++;
                            }
                        }
                        if (!running.isEmpty())
                            data.addAll(running);
                        if (!finished.isEmpty())
                            data.addAll(finished);
                    }
                    // Chests are kept in server order. Only status 2 chests add to unclaimedCount.
                    if (response.ptDayChestList != null) {
                        for (MissionInfo info : response.ptDayChestList) {
                            day.add(info);
                            if (info.iStatus == 2L) unclaimedCount++;
                        }
                    }
                    if (response.ptWeekChestList != null) {
                        for (MissionInfo info : response.ptWeekChestList) {
                            week.add(info);
                            if (info.iStatus == 2L) unclaimedCount++;
                        }
                    }
                    // With nothing left to claim, the bits for this list's cache type are cleared
                    // and listeners are told the "mission_" dot changed.
                    if (unclaimedCount == 0) {
                        Bootstrap.getInstance().getRedDotModule().clearRedDotBits("mission_", getCacheType());
                        Bootstrap.getInstance().getRedDotModule().notifyRedDotChanged("mission_");
                    }
                    // The request always sends skip 0, so hasNext is false only when the server's
                    // iNextSkip is also 0.
                    boolean hasNext = true;
                    if (iSkip == response.iNextSkip) hasNext = false;
                    iSkip = response.iNextSkip;

                    // For a refresh, the ordered list is searched (chests excluded). A match
                    // counts as found only when its status is no longer 1. Otherwise found is
                    // false with status 0.
                    if (singleMission) {
                        for (MissionInfo info : data) {
                            if (info.iMissionId == missionId && info.iStatus != 1L) {
                                view.onMissionStatus(missionId, true, info.iStatus);
                                return;
                            }
                        }
                        view.onMissionStatus(missionId, false, 0);
                        return;
                    }
                    if (view != null)
                        view.onMissionsLoaded(resultCode, data, day, week, response.iDayVitality, response.iWeekVitality, hasNext);
                    return;
                } else if (singleMission) {
                    view.onMissionStatus(missionId, false, 0);
                    return;
                }
                // A failed full load sends the result code with null lists, zero vitality and no
                // next page.
                if (view != null)
                    view.onMissionsLoaded(resultCode, null, null, null, 0, 0, false);
            }
        });
    }

    /**
     * 领取任务奖励
     */
    @Override
    public final void receiveReward(final MissionInfo missionInfo) {
        MissionModule module = ModuleManager.getInstance().getMissionModule();
        module.claimMissionReward(missionInfo.iMissionId, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int resultCode, Object result) {
                MissionRewardResponse response = (MissionRewardResponse) result;
                if (resultCode == 0 && response != null) {
                    // Category 24 claims also send an "award" ad event for the type-2 ad space.
                    if (missionInfo.iMissionCategory == 24) {
                        AdStatistics.reportAdEvent("award", LiveConfigCache.getAdSpaceIdType2());
                    }
                    // Counts down from the last fetch. If that fetch counted 2, the second
                    // successful claim reaches 0 and clears this list's red-dot bits.
                    unclaimedCount--;
                    if (unclaimedCount == 0) {
                        Bootstrap.getInstance().getRedDotModule().clearRedDotBits("mission_", getCacheType());
                        Bootstrap.getInstance().getRedDotModule().notifyRedDotChanged("mission_");
                    }
                    if (view != null)
                        view.onRewardReceived(resultCode, missionInfo, response);
                    return;
                }
                if (view != null)
                    view.onRewardReceived(resultCode, missionInfo, null);
            }
        });
    }

    /**
     * 查询任务的缓存标记
     */
    @Override
    public final boolean isMissionCached(long type) {
        return Bootstrap.getInstance().getRedDotModule().hasRedDotBits("mission_", type);
    }

    /**
     * 刷新任务的状态
     */
    @Override
    public final void refreshMission(long missionId) {
        // Reuses the type of the last fetch, so the refresh looks in the list the view last
        // loaded.
        fetchMissions(type, true, true, missionId);
    }

    @Override
    public final void reportMission() {
        MissionModule module = ModuleManager.getInstance().getMissionModule();
        module.reportAppData(0, 2, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int resultCode, Object result) {
                // On success the view reloads the list. Any other code is shown through
                // ErrorMessages.
                if (resultCode == 0) {
                    view.onListUpdated();
                } else {
                    ErrorMessages.showError(resultCode);
                }
            }
        });
    }

    /**
     * 列表类型对应的缓存键
     */
    private long getCacheType() {
        // Maps list types 1, 2 and 3 to the single-bit values 1, 2 and 4. Any other type maps to
        // 0.
        if (type == 1L) {
            return 1L;
        }
        if (type == 2L) {
            return 2L;
        }
        if (type == 3L) {
            return 4L;
        }
        return 0L;
    }
}
