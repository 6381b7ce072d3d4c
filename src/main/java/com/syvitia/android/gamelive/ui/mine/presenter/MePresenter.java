/*
 * Contract between the "me" fragment and its presenter. The fragment reads red-dot and email flags
 * synchronously and triggers loads through the outer methods. MeView is the view side, receiving
 * loaded account info, invite stats, invite tips and pushed red-dot keys.
 */
package com.syvitia.android.gamelive.ui.mine.presenter;

import com.syvitia.android.aidlbean.response.GetInviteStatsResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;

public interface MePresenter extends LifecycleHandler {

    boolean isEmailVerified();

    boolean isVerifyPending();

    void requestInviteStats();

    void requestAccountInfo();

    boolean hasPurseRedDot();

    boolean hasBookerRedDot();

    boolean hasGuessRedDot();

    boolean hasInviteRedDot();

    AccountInfo getAccountInfo();

    boolean hasEventRedDot();

    void clearEventRedDot();

    boolean hasMissionRedDot();

    boolean hasMallRedDot();

    void clearMallRedDot();

    boolean hasSettingRedDot();

    /**
     * constant is a red-dot key prefix such as "invite_" and is paired with the user name.
     */
    void markRedDotRead(String constant, String userName);

    /**
     * The fragment implements this to receive results and red-dot keys from the presenter.
     */
    interface MeView {

        void onRedDotPush(String redDotKey);

        void onAccountInfoLoaded(AccountInfo accountInfo);

        void onInviteStatsLoaded(GetInviteStatsResponse inviteStatsResponse, boolean hasRedDot);

        void showInviteTips(String inviteCode);

    }

}
