/*
 * Presenter for the mission guide that passes red-dot module notifications on to its view and
 * answers two queries from shared state. On initialization it registers a callback with the
 * red-dot module, and every text notification calls the view's onCacheLoaded. isMissionCached
 * checks the "mission_" red-dot bits for the given type. isFirstLaunch reads a one-time flag and
 * clears it.
 */
package com.syvitia.android.gamelive.ui.mission.presenter;

import com.syvitia.android.gamelive.ui.mission.contract.MissionGuidePresenter;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.mission.MissionModule;

public final class GuidePresenterImpl extends BaseLifecycleHandler implements MissionGuidePresenter {
    GuideView view;

    public GuidePresenterImpl(GuideView mView) {
        view = mView;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        registerWithType(Bootstrap.getInstance().getRedDotModule(), new StringCallback() {

            @Override
            public final void onText(String prefix) {
                super.onText(prefix);
                if (view != null)
                    view.onCacheLoaded();
            }
        }, 0);
    }

    /**
     * 查询任务的缓存标记
     */
    @Override
    public final boolean isMissionCached(long type) {
        return Bootstrap.getInstance().getRedDotModule().hasRedDotBits("mission_", type);
    }

    @Override
    public final boolean isFirstLaunch() {
        boolean result;
        MissionModule module = ModuleManager.getInstance().getMissionModule();
        // Reports the default true only until the flag is first written. It then stores false with
        // commit, which writes before returning, so every later call gets false.
        if ((result = module.preferences.getBoolean("key_first", true))) {
            module.preferences.edit().putBoolean("key_first", false).commit();
        }
        return result;
    }
}
