/*
 * Declares a subscription view whose entries are ThirdPartyLinkPresenter.AccountItem objects
 * addressed by index. The view can unlink, refresh, read and remove entries, set state by type and
 * query subscription. Its callback requests close, reports toggles with whether a click caused
 * them, and reports error codes.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.android.gamelive.ui.setting.presenter.ThirdPartyLinkPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface SubscribeView extends LifecycleHandler {

    void unlink(ThirdPartyLinkPresenter.AccountItem child);

    void refreshSubscribes();

    ThirdPartyLinkPresenter.AccountItem getSubscribe(int index);

    void removeSubscribe(int index);

    void setSubscribeState(int type, boolean subscribed);

    boolean isSubscribed(int index);

    interface SubscribeCallback {
        void close();

        void onSubscribeToggled(boolean isFromClick);

        void onSubscribeError(int errCode);
    }
}
