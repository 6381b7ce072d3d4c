/*
 * Fetches the game line list for a selector view in pages, and runs keyword searches over it.
 * loadGames either restarts from cursor -1 (clearGameSearch) or continues from the cursor saved by
 * the previous page (hideGameList, loadMoreGames). Each successful page stores the server's
 * iNextGameWeight as the new cursor and appends its entries to gameList. hasHotFirst and
 * hasNormalFirst persist across pages until a reset, so only the first hot and first normal entry
 * of the accumulated list are marked. Search (setGameName) sends a language code and keyword,
 * filters names on the client into searchResults, and leaves the paging state alone.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.LiveHomeBean;
import com.syvitia.app.live.model.SelectGameBean;
import com.syvitia.app.live.ui.golive.model.GameSelectView;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads games with MM_LiveLine query type 4 (queryType). nextGameWeight is the paging cursor and holds -1 before
 * any load or after a reset.
 */
public final class GameSelectPresenter extends BaseLifecycleHandler implements GameSelectView {
    private boolean firstPage = true;
    private boolean loading = false;
    int nextGameWeight = -1;
    private int queryType = 4;
    /**
     * These two flags record whether a hot (iHotFlag 1) or normal (iHotFlag 0) entry in gameList
     * already carries isFirstIndex. They are reset only when a page reports a negative
     * iGameWeight.
     */
    boolean hasHotFirst = false;
    boolean hasNormalFirst = false;
    /**
     * Holds the accumulated paged results; showGameList hands this same list object to the view.
     */
    List<SelectGameBean> gameList = new ArrayList<>();
    /**
     * Holds the filtered matches of the latest search; each search response rebuilds it.
     */
    List<SelectGameBean> searchResults = new ArrayList<>();
    GameSelectView.GameSelectListener view;

    public GameSelectPresenter(GameSelectView.GameSelectListener view) {
        this.view = view;
        callbacksEnabled = false;
    }

    @Override
    public final void setSearchEnabled(boolean enabled) {
        loading = false;
    }

    @Override
    public final void showGameList() {
        if (view != null) {
            view.onGamesLoaded(gameList);
        }
    }

    @Override
    public final void setGameName(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The keyword is lowercased once and each name is lowercased before contains(), so
        // matching ignores case; e.g. "SKY" matches a game named "Skyline".
        String lowerText = text.toLowerCase();
        // Search always starts from the first page and never touches the shared nextGameWeight cursor.
        LiveModule.getInstance().getLiveApi().getGameLine(queryType, -1, 
                LanguageUtil.toServerCode(NetworkUtil.getLanguage(), true), lowerText, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object response) {
                LiveHomeBean home = (LiveHomeBean) response;
                // Results are cleared on every response, so a failed or empty response reports
                // no matches.
                searchResults.clear();
                if (code == 0 && home != null) {
                    final GameSelectPresenter presenter = GameSelectPresenter.this;
                    String keyword = lowerText;
                    GameInfo[] gameInfoItem = home.gameInfoItem;
                    if (gameInfoItem != null && gameInfoItem.length > 0) {
                        boolean foundHotFirst = false;
                        boolean foundNormalFirst = false;
                        for (GameInfo info : gameInfoItem) {
                            if (!TextUtils.isEmpty(info.pcGameName) && info.pcGameName.toLowerCase().contains(keyword)) {
                                SelectGameBean selectBean = new SelectGameBean();
                                selectBean.beanType = (int) info.iHotFlag;
                                selectBean.displayName = info.pcGameName;
                                selectBean.displayAvatar = info.pcIconThumb;
                                selectBean.pkgId = String.valueOf(info.iGameId);
                                selectBean.screenModel = (int) info.iScreenMode;
                                presenter.searchResults.add(selectBean);
                                // Within this one response, only the first hot (1) and first
                                // normal (0) match get isFirstIndex; entries with other iHotFlag
                                // values are added with no marker.
                                if (selectBean.beanType == 1) {
                                    if (!foundHotFirst) {
                                        selectBean.isFirstIndex = true;
                                        foundHotFirst = true;
                                    }
                                } else if (selectBean.beanType == 0 && !foundNormalFirst) {
                                    selectBean.isFirstIndex = true;
                                    foundNormalFirst = true;
                                }
                            }
                        }
                    }
                }
                // The text as typed, not the lowercased keyword, goes back with the results.
                view.onGamesFiltered(searchResults, text);
            }
        });
    }

    @Override
    public final void clearGameSearch() {
        loadGames(false);
    }

    @Override
    public final void hideGameList() {
        loadGames(true);
    }

    @Override
    public final void loadMoreGames() {
        loadGames(true);
    }

    private void loadGames(final boolean refresh) {
        // A non-refresh load restarts paging from -1. A refresh keeps the cursor so that the
        // request continues after the last page.
        if (!refresh) {
            nextGameWeight = -1;
        }
        // Unlike the search, the list request sends an empty language string and no keyword.
        LiveModule.getInstance().getLiveApi().getGameLine(queryType, nextGameWeight, "", null, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object response) {
                LiveHomeBean home = (LiveHomeBean) response;
                if (code == 0 && home != null) {
                    final GameSelectPresenter presenter = GameSelectPresenter.this;
                    // The next cursor is saved before the entries are processed, so it advances
                    // even when this page has no games.
                    presenter.nextGameWeight = home.iNextGameWeight;
                    // A negative iGameWeight marks a first page. For example, a response with
                    // iGameWeight -1 empties gameList and the markers, and only then are the new
                    // entries appended.
                    if (home.iGameWeight < 0) {
                        presenter.hasNormalFirst = false;
                        presenter.hasHotFirst = false;
                        presenter.gameList.clear();
                    }
                    List<SelectGameBean> list = new ArrayList<>();
                    GameInfo[] gameInfoItem = home.gameInfoItem;
                    if (gameInfoItem != null && gameInfoItem.length > 0) {
                        for (GameInfo info : gameInfoItem) {
                            SelectGameBean selectBean = new SelectGameBean();
                            selectBean.beanType = (int) info.iHotFlag;
                            selectBean.displayName = info.pcGameName;
                            selectBean.displayAvatar = info.pcIconThumb;
                            selectBean.pkgId = String.valueOf(info.iGameId);
                            selectBean.screenModel = (int) info.iScreenMode;
                            list.add(selectBean);
                            // The markers use the presenter-level flags, so across appended pages
                            // only the first hot and first normal entry since the last reset are
                            // marked.
                            if (selectBean.beanType == 1) {
                                if (!presenter.hasHotFirst) {
                                    selectBean.isFirstIndex = true;
                                    presenter.hasHotFirst = true;
                                }
                            } else if (selectBean.beanType == 0 && !presenter.hasNormalFirst) {
                                selectBean.isFirstIndex = true;
                                presenter.hasNormalFirst = true;
                            }
                        }
                    }
                    presenter.gameList.addAll(list);
                    // Only the new page is delivered: refresh loads go to onHotGamesLoaded and
                    // restarts go to onRecentGamesLoaded, while gameList keeps every page.
                    if (refresh) {
                        view.onHotGamesLoaded(list);
                        return;
                    } else {
                        view.onRecentGamesLoaded(list);
                        return;
                    }
                }
                // Reached only on a non-zero code or a null response; that code is passed to
                // onGameSelected.
                view.onGameSelected(code);
            }
        });
    }

    @Override
    public final boolean hasGameSelection() {
        // Returns false for 0 and for the initial -1. For example, after a page returns
        // iNextGameWeight 25 it returns true, and after one returns 0 it returns false.
        return nextGameWeight != 0 && nextGameWeight != -1;
    }
}
