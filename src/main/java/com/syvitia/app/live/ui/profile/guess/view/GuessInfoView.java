/*
 * Declares the guess management operations and the callback that receives their results. Each
 * operation reports through its matching callback method with the ret code and, where given, the
 * arguments it was called with.
 */
package com.syvitia.app.live.ui.profile.guess.view;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface GuessInfoView extends LifecycleHandler {

    void queryBetting(String bettingId);

    void queryBettingByCode(String bettingCode);

    void settleBet(BettingInfo info, int optionResult);

    void loadInfoHistory(boolean reload);

    void loadPermission();

    /**
     * Returns its answer directly, unlike the void operations, which answer through
     * GuessInfoCallback.
     */
    boolean isSwitchEnabled();

    void setSwitch(int flag, boolean on);
    
    interface GuessInfoCallback {
        void onBettingQueried(int ret, String bettingId);

        void onBettingCodeQueried(int ret, String bettingCode);

        void onSettled(int ret, BettingInfo info, int optionResult);

        void onInfoHistoryLoaded(int ret, boolean reload, boolean hasMore, List<BettingInfo> list);

        void onPermissionLoaded(int ret, long permission, String err);
        
        void onSwitchSet(int ret);
    }
}
