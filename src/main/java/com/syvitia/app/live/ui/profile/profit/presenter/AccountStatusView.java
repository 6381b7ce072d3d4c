/*
 * Contract for a presenter that reports the signed-in account's state: earnings red dot, a status
 * flag, bound email, user details and a blacklist check.
 */
package com.syvitia.app.live.ui.profile.profit.presenter;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

public interface AccountStatusView extends LifecycleHandler {

    boolean hasEarningRedDot();

    void clearEarningRedDot();

    boolean hasStatusFlag();

    String getBindEmail();

    UserInfo getUserInfo();

    boolean isBlackListed3();

    interface AccountStatusCallback {

    }
}
