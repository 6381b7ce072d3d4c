/*
 * Lifecycle-bound contract for choosing challenges by tag and name; ChallengeListener gets each
 * loaded page with a result code, a has-more flag and a refresh flag.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeView extends LifecycleHandler {
    String getChallengeTag();

    void setChallengeSelected(String challenge, boolean selected);

    public interface ChallengeListener {
        void onChallengesLoaded(int code, List<ChallengeInfo> challenges, boolean hasMore, boolean isRefresh);
    }
}
