/*
 * Declares a guard contract: GuardView takes a room id with a live-started flag and an Activity
 * for a share dialog, and GuardListener receives GuardInfo pages flagged for next page and
 * refresh.
 */
package com.syvitia.app.live.ui.live.presenter;

import android.app.Activity;

import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface GuardView extends LifecycleHandler {

    void onGuardToggled(long roomId, boolean isLiveStarted);

    void openShareDialog(Activity activity, String title);

    interface GuardListener {

        void showGuardList(List<GuardInfo> guardInfoList, boolean isNextPage, boolean isReflash);

    }
}
