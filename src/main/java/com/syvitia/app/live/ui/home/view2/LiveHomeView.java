/*
 * Contract for the live home screen handler. The screen triggers game loading, refresh, language,
 * visibility and advertising through these methods and receives ads, errors, load and refresh
 * results through Callback.
 */
package com.syvitia.app.live.ui.home.view2;

import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;
import com.syvitia.im.core.dao.model.GameInfoEntity;

import java.util.List;

public interface LiveHomeView extends LifecycleHandler {

    interface Callback {
        void onAdsLoaded();

        void onError(int ret);

        /**
         * hasMore tells the screen whether another page can be requested after this load.
         */
        void onLoaded(boolean isRefresh, boolean hasMore);

        void onRefreshed(boolean isRefresh);
    
    }

    List<GameInfoEntity> getGameList();

    List<LiveGameStudioCategoryBean> getLiveGameCategories();

    String getPcLang();

    boolean isAdEnabled();

    boolean isInitialized();

    boolean hasMoreLiveLines();

    void loadMoreGames(int ignored);

    void refreshGames(boolean isRefresh);

    void setRefreshing(boolean refreshing);

    void setLiveLinesVisible(boolean visible);

    void setPcLang(String lang);

    void setTopIconsVisible(boolean visible);

    void showAdvertising(List<AdvertisingItem> items);

    void stopExposure();
}
