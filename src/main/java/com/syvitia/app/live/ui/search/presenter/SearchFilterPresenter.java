/*
 * Loads filter data for the search page and reports it to a FilterListener: the language list,
 * from either a local query or a request, with one entry marked selected; the tag list turned into
 * LiveSearchMode items; and the user's follow state for a game. Both language paths pick the entry
 * whose language code equals the given one, fall back to the first entry, and store the list in
 * languageList. Failed language and tag requests end without any callback.
 */
package com.syvitia.app.live.ui.search.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.LiveTag;
import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.aidlbean.response.GetTagListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.app.live.ui.search.page.SearchFilterView;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.FollowContactModule;

import java.util.ArrayList;
import java.util.List;
import com.syvitia.android.aidlbean.model.RecommendAnchorItem;

/**
 * 搜索筛选 逻辑
 */
public final class SearchFilterPresenter extends BaseLifecycleHandler implements SearchFilterView {
    public static int TYPE_LIVE = 1;
    public static int TYPE_CLIP = 2;
    public static int TYPE_VIDEO = 3;
    private SearchFilterView.FilterListener listener;
    /**
     * Last language list delivered by either loading path, with isSel set on the chosen entry.
     */
    private List<SearchLangInfo> languageList;

    public SearchFilterPresenter(SearchFilterView.FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void checkFollowed(long gameId) {
        FollowContactModule contactModule = ModuleManager.getInstance().getFollowContactModule();
        if (contactModule.getFollowGameInfo(gameId) != null && listener != null) {
            listener.onFollowChecked(true);
        }
    }

    @Override
    public void followGame(long pcGameId, String pcChatRoomId, String headUrl, boolean follow) {
        List<UserGameItem> list = new ArrayList<>();
        UserGameItem item = new UserGameItem();
        item.iGameId = pcGameId;
        item.pcGameName = pcChatRoomId;
        item.pcIcon = headUrl;
        list.add(item);
        ModuleManager.getInstance().getLoginModule().setUserGames(list, follow ? 2L : 1L, new RequestCallback<List<RecommendAnchorItem>>(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, List<RecommendAnchorItem> result) {
                if (listener != null) {
                    listener.onFollowError(errorCode);
                }
            }
        });
    }

    @Override
    public void loadLanguageList(long areaId, String localLang) {
        LiveModule.getInstance().getLiveApi();
        List<SearchLangInfo> searchLangInfos = LiveApi.querySearchLangs(areaId);
        // 选中匹配的语言，否则选第一个
        boolean isFind = false;
        SearchLangInfo switchLang = null;
        for (SearchLangInfo langInfo : searchLangInfos) {
            // isSel is only set here, not cleared, so entries keep any mark they already carried.
            if (!TextUtils.isEmpty(localLang) && localLang.equals(langInfo.getPcLang())) {
                langInfo.isSel = true;
                switchLang = langInfo;
                isFind = true;
                break;
            }
        }
        if (!isFind && searchLangInfos.size() > 0) {
            switchLang = searchLangInfos.get(0);
            switchLang.isSel = true;
        }
        languageList = searchLangInfos;
        if (listener != null) {
            listener.onLanguagesLoaded(languageList, true, switchLang);
        }
    }

    @Override
    public void loadLanguages(final long areaId, long languageType, final String localLang, long langFlag) {
        LiveApi chatHelper = LiveModule.getInstance().getLiveApi();
        chatHelper.getLangList(areaId, languageType, langFlag, new RequestCallback<List<SearchLangInfo>>(getDelegateHelper()) {
            @Override
            public void deliver(int iresult, List<SearchLangInfo> result) {
                if (listener == null || iresult != 0) {
                    return;
                }
                languageList = result;
                // 选中匹配的语言，否则选第一个
                boolean isFind = false;
                SearchLangInfo switchLang = null;
                for (SearchLangInfo langInfo : languageList) {
                    if (!TextUtils.isEmpty(localLang) && localLang.equals(langInfo.getPcLang())) {
                        langInfo.isSel = true;
                        switchLang = langInfo;
                        isFind = true;
                        break;
                    }
                }

                if (!isFind && languageList.size() > 0) {
                    switchLang = languageList.get(0);
                    switchLang.isSel = true;
                }
                listener.onLanguagesLoaded(languageList, false, switchLang);
            }
        });
    }

    @Override
    public void loadTags() {
        LiveApi chatHelper = LiveModule.getInstance().getLiveApi();
        chatHelper.getTagList(LiveApi.FLAG_NONE, new RequestCallback<GetTagListResponse>(getDelegateHelper()) {
            @Override
            public void deliver(int iresult, GetTagListResponse result) {
                if (iresult == 0 && result.iTagCount > 0) {
                    List<LiveSearchMode> list = new ArrayList<>();
                    for (LiveTag tag : result.ptTagList) {
                        LiveSearchMode mode = new LiveSearchMode();
                        mode.gameTagId = String.valueOf(tag.iTagId);
                        mode.setContent(tag.pcName);
                        list.add(mode);
                    }
                    if (listener != null) {
                        listener.onTagsLoaded(list);
                    }
                }
            }
        });
    }

}
