/*
 * Declares the filter contract that SearchFilterPresenter implements: language and tag loads, game
 * follow requests and follow checks report back through FilterListener, and onLanguagesLoaded
 * carries the chosen entry as switchLang beside a keepSelection flag.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.im.core.dao.model.SearchLangInfo;

import java.util.List;

public interface SearchFilterView extends LifecycleHandler {

    interface FilterListener {
        void onLanguagesLoaded(List<SearchLangInfo> langList, boolean keepSelection, SearchLangInfo switchLang);
        void onTagsLoaded(List<LiveSearchMode> tagList);
        void onFollowChecked(boolean followed);
        void onFollowError(int errCode);
    }

    void loadLanguages(long gameId, long areaId, String selectedLang, long queryType);

    void loadTags();

    void followGame(long pcGameId, String pcChatRoomId, String headUrl, boolean follow);

    void checkFollowed(long gameId);

    void loadLanguageList(long gameId, String selectedLang);
}
