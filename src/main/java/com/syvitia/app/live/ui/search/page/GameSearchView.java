package com.syvitia.app.live.ui.search.page;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import java.util.List;

/**
 * Presenter contract of the search suggestions: recent and hot keywords, game tags and typed
 * suggestions.
 */
public interface GameSearchView extends LifecycleHandler {
    void showHistory();
    void showEmptyView();
    void setGameKeyword(String keyword);
    void refreshModes();
    List<LiveSearchMode> getSearchModes();
    void setLiveKeyword(String keyword);
    void setSearchType(int type);
    void saveSearchHistory(String keyword);
}
