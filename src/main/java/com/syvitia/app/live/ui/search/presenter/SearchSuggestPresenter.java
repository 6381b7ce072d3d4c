/*
 * Drives the search suggestion screen. It shows search history and hot searches, turns typed text
 * into suggestion lists, and loads tags and recommended rooms for the empty state. It also looks
 * up a live room by keyword and writes search history to the local database. Network calls go
 * through the live API with callbacks bound to this handler's delegate helper, and results reach
 * the listener view only after a null check. saveSearchHistory writes rows with type 1, and
 * setSearchType deletes every row of that type.
 */
package com.syvitia.app.live.ui.search.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.LiveTag;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.request.GetLiveHotSearchReq;
import com.syvitia.android.aidlbean.response.GetLiveRoomProfileResponse;
import com.syvitia.android.aidlbean.response.GetTagListResponse;
import com.syvitia.android.aidlbean.response.RecommendLiveRoomsResponse;
import com.syvitia.android.aidlbean.response.SearchSuggestResp;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;

import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.db.dao.LiveSearchModeDao;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.app.live.ui.search.page.GameSearchView;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class SearchSuggestPresenter extends BaseLifecycleHandler
    implements GameSearchView {
    GameSearchListener view;
    /**
     * Maximum number of tags kept from a tag list response.
     */
    int tagLimit = 10;
    /**
     * Suggestions from the last successful response that had a list; reused as the fallback when a
     * later request fails.
     */
    List<String> suggestList = new ArrayList<String>();
    /**
     * Maximum number of history entries read by getSearchModes.
     */
    private  int historyLimit = 5;

    public SearchSuggestPresenter(GameSearchListener view){
        this.view = view;
    }

    /**
     * Gives the view the locally held hot searches and account history at once, then always sends
     * a fresh hot-search request, whose result reaches the view through HotSearchCallback's
     * onSearchModesLoaded or onGameSearchError.
     */
    @Override
    public final void showHistory() {
        if (view != null) {
            LiveModule.getInstance().getLiveApi();
            List<LiveSearchMode> historyModes = LiveApi.getHotSearchModes();
            List<LiveSearchMode> modes = getSearchModes();
            view.onModesUpdated(historyModes,modes);
        }

        LiveApi chatModule = LiveModule.getInstance().getLiveApi();
        HotSearchCallback requestCallback = new HotSearchCallback(this, getDelegateHelper());
        GetLiveHotSearchReq mReq = new GetLiveHotSearchReq();
        ApiManager.getInstance().callApi(NetCmd.MM_GetLiveHotSearch, mReq, new com.syvitia.app.live.core.api2.HotSearchCallback(chatModule, requestCallback));
    }

    @Override
    public final void showEmptyView() {

        // Only a successful response with at least one room reaches the view; errors and empty
        // results are dropped.
        LiveModule.getInstance().getLiveApi().getRecommendLiveRooms(LiveApi.SEARCH_TYPE_LIVE_ROOM_FLAG, 0, 4,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int errCode, Object result) {
                        RecommendLiveRoomsResponse response = (RecommendLiveRoomsResponse)result;
                        if (view != null && errCode == 0) {
                            if (response != null && response.iRoomCount > 0) {
                                List<GameLiveRoomItem> modes = Arrays.asList(response.ptRoomList);
                                view.onGameRoomsLoaded(modes);
                            }
                        }
                    }
                });
    }

    @Override
    public final void setGameKeyword(final String keyword) {
       // Each call replaces suggestList on success or falls back to it on failure, so the view
       // always gets a list except when a success carries no suggestion array.
       LiveModule.getInstance().getLiveApi().searchSuggest(keyword,new RequestCallback(getDelegateHelper()) {
           @Override
           public final void deliver(int errCode, Object result) {
               SearchSuggestResp response = (SearchSuggestResp)result;
               List<String> modes = new ArrayList<String>();
               boolean keywordAdded = false;
               // The typed text goes first when it is not all digits and is 2 to 16 letters,
               // digits or underscores; both patterns are anchored, so find() must match the whole
               // text. For example abc_12 is added, 12345 is not (all digits) and x is not (too
               // short).
               if(!Pattern.compile("^[0-9]+$").matcher(keyword).find()&&Pattern.compile("^[0-9a-zA-Z_]{2,16}$").matcher(keyword).find()){
                   modes.add(keyword);
                   keywordAdded = true;
               }
               // On success the view gets the keyword as echoed by the server rather than the
               // typed text.
               if (errCode == 0 && response != null) {
                   if (response.ptSuggestList != null) {
                       suggestList.clear();
                       for (SKBuiltinString_t item : response.ptSuggestList) {
                           modes.add(item.pcBuff);
                           suggestList.add(item.pcBuff);
                       }
                       if (view != null) {
                           view.onSuggestionsLoaded(keywordAdded,response.pcKeyWord,modes);
                       }
                   }
               } else {
                   // On failure the error is shown and the previous suggestions fill the list,
                   // paired with the keyword as typed.
                   ErrorMessages.showError(errCode);
                   modes.addAll(suggestList);
                   if (view != null) {
                       view.onSuggestionsLoaded(keywordAdded,keyword,modes);
                   }
               }
           }
       });
    }

    @Override
    public final void refreshModes() {
        // Converts at most tagLimit tags into search modes; the counter rises before the check, so
        // with tagLimit 10 tags one to ten are kept and the loop stops at the eleventh. A failed
        // or empty response leaves the view untouched.
        LiveModule.getInstance().getLiveApi().getTagList(LiveApi.FLAG_NONE,new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                GetTagListResponse response = (GetTagListResponse)result;
                if (errCode == 0 && response.iTagCount > 0) {
                    List<LiveSearchMode> modes = new ArrayList<LiveSearchMode>();
                    int i=0;
                    for (LiveTag item : response.ptTagList) {
                        i++;
                        if(i>tagLimit) {
                            break;
                        }
                        LiveSearchMode mode = new LiveSearchMode();
                        mode.gameTagId = String.valueOf(item.iTagId);
                        mode.setContent(item.pcName);
                        modes.add(mode);
                    }


                    if (view != null) {
                        view.onModesLoaded(modes);
                    }
                }
            }
        });

    }

    @Override
    public final List<LiveSearchMode> getSearchModes() {
        // History is per account: only the current user's entries are read, up to historyLimit.
        String account = ModuleManager.getInstance().getAccountService().getUserName();
        LiveApi chatModule = LiveModule.getInstance().getLiveApi();
        return chatModule.getSearchHistory(account,historyLimit);
    }

    @Override
    public final void setLiveKeyword(String keyword) {
        LiveModule.getInstance().getLiveRoomApi();
        // Looks up a room by keyword with room id 0; a present view always hears back with the
        // error code, and gets the room only on success with room info. A success without a room
        // also shows the no-result toast, and a failure shows the error message.
        LiveRoomApi.getLiveRoomProfile(0L, keyword, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                GetLiveRoomProfileResponse response = (GetLiveRoomProfileResponse)result;
                if (errCode == 0 && response!=null) {
                    if(response.tRoomInfo!=null) {
                        if(view!=null) {
                            view.onGameRoomClicked(errCode,response.tRoomInfo);
                        }
                    }else{
                        ToastUtil.showToastRes(R.string.search_txt_none);
                        if (view != null) {
                            view.onGameRoomClicked(errCode,null);
                        }
                    }
                }else{
                    ErrorMessages.showError(errCode);
                    if (view != null) {
                        view.onGameRoomClicked(errCode,null);
                    }
                }
            }
        });
    }

    /**
     * The type argument is not used: every history row of type 1, the type saveSearchHistory
     * writes, is deleted for all accounts. executeDeleteWithoutDetachingEntities leaves entity
     * objects already loaded into greenDAO's identity scope in place.
     */
    @Override
    public final void setSearchType(int type) {

        LiveSearchModeDao searchModeDao = LiveModule.getInstance().getLiveApi().getSearchModeDao();
        WhereCondition type1 = LiveSearchModeDao.Properties.Type.eq(1);
        QueryBuilder.internalCreate(searchModeDao).where(type1).buildDelete().executeDeleteWithoutDetachingEntities();

    }

    @Override
    public final void saveSearchHistory(String keyword) {
        // Null or empty keywords are skipped; each saved row records the current account, type 1
        // and the current time in milliseconds.
        if (!TextUtils.isEmpty(keyword)) {
            String account = ModuleManager.getInstance().getAccountService().getUserName();
            LiveModule.getInstance().getLiveApi();
            LiveSearchMode mode = new LiveSearchMode();
            mode.setContent(keyword);
            mode.setUsername(account);
            mode.setType(1);
            mode.setUpdateTime(System.currentTimeMillis());
            LiveApi.getSearchModeDao().insertOrReplace(mode);
        }
    }
}
