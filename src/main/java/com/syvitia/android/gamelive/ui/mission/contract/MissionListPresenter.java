package com.syvitia.android.gamelive.ui.mission.contract;

import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.android.aidlbean.response.MissionRewardResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

/**
 * Mission List
 */
public interface MissionListPresenter extends LifecycleHandler {

    /**
     * 请求列表数据
     */
    void loadMissions(long type, boolean refresh);

    /**
     * 查询任务的缓存标记
     */
    boolean isMissionCached(long type);

    /**
     * 刷新任务的状态
     */
    void refreshMission(long missionId);

    /**
     * 领取任务奖励
     */
    void receiveReward(MissionInfo missionInfo);

    /**
     * 上报任务
     */
    void reportMission();

    /**
     * onMissionsLoaded answers loadMissions and gets null lists on failure. onMissionStatus
     * answers refreshMission, with found false and status 0 when nothing matched.
     */
    interface MissionListView {
        /**
         * task list loaded
         *
         * @param hasNext      ture if there exists next page, otherwise false
         */
        void onMissionsLoaded(int code, List<MissionInfo> taskList, List<MissionInfo> dayList, List<MissionInfo> weekList, long dayVitality, long
                weetVitality, boolean hasNext);

        /**
         * Mission的状态已被更新
         *
         * @param status current status of the mission
         */
        void onMissionStatus(long missionId, boolean found, long status);

        /**
         * 任务列表已被更新
         */
        void onListUpdated();

        /**
         * 任务奖励已被领取
         */
        void onRewardReceived(int code, MissionInfo info, MissionRewardResponse rewardInfo);
    }
}
