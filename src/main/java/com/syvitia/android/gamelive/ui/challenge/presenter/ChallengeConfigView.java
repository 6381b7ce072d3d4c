/*
 * Contract for fetching the challenge configuration, reported through onConfigLoaded or
 * onConfigError, plus a synchronous read of the signed-in user's experience value.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeConf;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ChallengeConfigView extends LifecycleHandler {
    void loadConfig();
    long getUserExp();
    interface ChallengeConfigListener {
        void onConfigLoaded(ChallengeConf conf);
        void onConfigError(int error);
    }
}
