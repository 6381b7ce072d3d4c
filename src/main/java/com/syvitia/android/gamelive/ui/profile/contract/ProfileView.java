/*
 * Contract for a screen that loads game avatars. The view switches its loading state, and the
 * listener receives GameAvatarBean lists with a reset flag, or an error code.
 */
package com.syvitia.android.gamelive.ui.profile.contract;

import com.syvitia.android.gamelive.model.GameAvatarBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ProfileView extends LifecycleHandler {
    void setLoading(boolean loading);

    public interface ProfileViewListener {
        void onAvatarsLoaded(boolean reset, List<GameAvatarBean> items);
        void onError(int code);
    }
}
