/*
 * Contract for a user's history screen. The view reports whether it is loading, takes the user id,
 * and exposes the signature, user info and follow lists. HistoryViewListener receives pages of
 * history videos, error codes and follow changes.
 */
package com.syvitia.android.gamelive.ui.profile.contract;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public interface HistoryView extends LifecycleHandler {
    boolean isLoading();

    void setUserId(long id);

    String getSignature();

    UserInfo getUserInfo();

    List<String> getFollowings();

    List<String> getFollowers();

    void refreshFollowers();

    public interface HistoryViewListener {
        void onHistoryLoaded(int page, List<HistoryVideoItem> items);
        void onError(int code);
        void onFollowChanged(boolean follow);
    }
}
