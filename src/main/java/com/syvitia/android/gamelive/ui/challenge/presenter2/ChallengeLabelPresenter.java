/*
 * Builds the tag picker's data: a main list of hot, recently used and game tags, plus a separately
 * paged search. The main list lives in tagList, which each step appends to in the order hot,
 * recent, games, each section headed by a HEAD row. iSkip and searchSkip keep the offsets for the
 * main and search paging. The call chain runs from loadHotTags through loadRecentTags to
 * loadMoreTags, which makes the single onTagsLoaded call. addTagToRecent maintains the local
 * recent-tags table that loadRecentTags reads, keeping one row per tag.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.aidlbean.response.ChallengeTagSearchResponse;
import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeLabelBean;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeLabelView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.ChallengeTagEntityDao;
import com.syvitia.im.core.dao.model.ChallengeTagEntity;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class ChallengeLabelPresenter extends BaseLifecycleHandler implements ChallengeLabelView {

    ChallengeLabelListener view;

    /**
     * Offset for the next games page. loadHotTags resets it, and each successful loadMoreTags
     * response sets it.
     */
    int iSkip;
    /**
     * Offset for the next search page. searchTags resets it, and each successful search response
     * sets it.
     */
    int searchSkip;
    /**
     * One list shared by every main-list step. The same instance goes to onTagsLoaded each time,
     * so the view holds a reference that keeps growing.
     */
    ArrayList<ChallengeLabelBean> tagList = new ArrayList<ChallengeLabelBean>();


    public ChallengeLabelPresenter(ChallengeLabelListener viewListener) {
        this.view = viewListener;
    }

    @Override
    public void loadHotTags() {
        // Both are reset before the login check, so the not-logged-in path also starts from an
        // empty list.
        iSkip = 0;
        tagList.clear();
        // When checkLogin(true) returns false, only the local recent tags are shown, and
        // onTagsLoaded is called only if any exist.
        if(!checkLogin(true)){
            loadRecentTags(true);
            return;
        }
        // First argument 2 with a null key and offset 0. The hot section is fetched once, with no
        // paging.
        ModuleManager.getInstance().getChallengeManager().searchChallengeTags(2, null, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                ChallengeTagSearchResponse resp = (ChallengeTagSearchResponse) result;
                // A failed hot-tag request adds nothing, but the recent and game sections are
                // still loaded below.
                if(error == 0){
                    String hotStr = getAppContext().getString(R.string.group_creategroup_chgame_txt_hot);
                    ArrayList<ChallengeLabelBean> list = tagList;
                    if(resp.iCount > 0 && resp.ptList != null){
                        // The header row is added only when the resource string is non-empty.
                        if(!TextUtils.isEmpty(hotStr)){
                            ChallengeLabelBean bean = new ChallengeLabelBean();
                            bean.itemType = ChallengeLabelBean.TagItemType.HEAD;
                            bean.title = hotStr;
                            list.add(bean);
                        }
                        for(ChallengeDetailTag info:resp.ptList){
                            ChallengeLabelBean bean = new ChallengeLabelBean();
                            bean.detailTag = info;
                            list.add(bean);
                        }
                        // Only the section's last row loses its divider. For example, a header
                        // plus 3 tags gives 4 rows, and only the fourth has showDivider false.
                        list.get(list.size() - 1).showDivider = false;
                    }
                }
                // Recent tags are appended without a callback, then loadMoreTags appends the games
                // section and reports the whole list.
                loadRecentTags(false);
                loadMoreTags();
            }
        });
    }

    /**
     * realCallback is true only on the not-logged-in path. From loadHotTags, reporting is left to
     * loadMoreTags.
     */
    void loadRecentTags(boolean realCallback) {
        List<ChallengeTagEntity> list = ModuleManager.getInstance().getChallengeManager().getChallengeTags();
        // A null or empty store adds no section and makes no callback.
        if(list != null && !list.isEmpty()){
            ChallengeLabelBean bean = new ChallengeLabelBean();
            bean.itemType = ChallengeLabelBean.TagItemType.HEAD;
            bean.title = getAppContext().getString(R.string.sc_challenge_txt_recentlyused);
            tagList.add(bean);
            for(ChallengeTagEntity entity:list){
                bean = new ChallengeLabelBean();
                bean.tagEntity = entity;
                tagList.add(bean);
            }
            if(realCallback){
                view.onTagsLoaded(tagList,false);
            }
        }
    }


    @Override
    public void loadMoreTags() {
        // Each successful page with entries appends its own games header, so repeated calls add
        // one header per page.
        ModuleManager.getInstance().getChallengeManager().searchChallengeTags(1, null, iSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                ChallengeTagSearchResponse resp = (ChallengeTagSearchResponse) result;
                boolean hasMore = false;
                if(error != 0){
                    view.onLoadTagsError(error);
                }else {
                    // hasMore is computed before iSkip is overwritten. With iSkip 0 and iNextSkip
                    // 15, hasMore is true and the next call starts at 15. An iNextSkip equal to
                    // iSkip ends paging.
                    hasMore = iSkip != resp.iNextSkip;
                    // The long offset is narrowed to int.
                    iSkip = (int) resp.iNextSkip;
                    String hotStr = getAppContext().getString(R.string.moments_tag_txt_games);
                    ArrayList<ChallengeLabelBean> list = tagList;
                    if(resp.iCount > 0 && resp.ptList != null){
                        if(!TextUtils.isEmpty(hotStr)){
                            ChallengeLabelBean bean = new ChallengeLabelBean();
                            bean.itemType = ChallengeLabelBean.TagItemType.HEAD;
                            bean.title = hotStr;
                            list.add(bean);
                        }
                        for(ChallengeDetailTag info:resp.ptList){
                            ChallengeLabelBean bean = new ChallengeLabelBean();
                            bean.detailTag = info;
                            list.add(bean);
                        }
                        list.get(list.size() - 1).showDivider = false;
                    }
                }

                // Runs on success and failure alike. After an error, onLoadTagsError comes first,
                // then the unchanged list with hasMore false.
                view.onTagsLoaded(tagList,hasMore);
            }
        });
    }

    @Override
    public void searchTags(String key) {
        // Search always starts over from offset 0 and, unlike the main list, builds a new list for
        // each page.
        searchSkip = 0;
        ModuleManager.getInstance().getChallengeManager().searchChallengeTags(0, key, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                ChallengeTagSearchResponse resp = (ChallengeTagSearchResponse) result;
                if(error == 0){
                    // Same rule as loadMoreTags. With searchSkip 0 and iNextSkip 20, hasMore is
                    // true and the next page starts at 20.
                    boolean hasMore = searchSkip != resp.iNextSkip;
                    searchSkip = (int) resp.iNextSkip;
                    ArrayList<ChallengeLabelBean> list = new ArrayList<>();
                    if(resp.iCount > 0 && resp.ptList != null){
                        for(ChallengeDetailTag info:resp.ptList){
                            ChallengeLabelBean bean = new ChallengeLabelBean();
                            bean.detailTag = info;
                            list.add(bean);
                        }
                        list.get(list.size() - 1).showDivider = false;
                    }
                    // Only this page's rows are delivered. Later pages come through
                    // onMoreSearchTagsLoaded.
                    view.onSearchTagsLoaded(list,hasMore);
                }else {
                    view.onSearchTagsError(error);
                }
            }
        });
    }

    @Override
    public void loadMoreSearchTags(String key) {
        // Continues from the offset left by the last successful search call. The key is not
        // compared with the one used before.
        ModuleManager.getInstance().getChallengeManager().searchChallengeTags(0, key, searchSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                ChallengeTagSearchResponse resp = (ChallengeTagSearchResponse) result;
                if(error == 0){
                    boolean hasMore = searchSkip != resp.iNextSkip;
                    searchSkip = (int) resp.iNextSkip;
                    ArrayList<ChallengeLabelBean> list = new ArrayList<>();
                    if(resp.iCount > 0 && resp.ptList != null){
                        for(ChallengeDetailTag info:resp.ptList){
                            ChallengeLabelBean bean = new ChallengeLabelBean();
                            bean.detailTag = info;
                            list.add(bean);
                        }
                        list.get(list.size() - 1).showDivider = false;
                    }
                    view.onMoreSearchTagsLoaded(list,hasMore);
                }else {
                    view.onSearchTagsError(error);
                }
            }
        });
    }

    @Override
    public void addTagToRecent(String tagName, String imgUrl, String tagId) {
        ChallengeManager challengeManager = ModuleManager.getInstance().getChallengeManager();
        List<ChallengeTagEntity> list = null;
        org.greenrobot.greendao.query.Query<ChallengeTagEntity> query;
        // Keeps at most one recent-tag row per tag. A row matches by tagId when one is given,
        // otherwise by name among rows whose tagId is null or empty.
        org.greenrobot.greendao.query.QueryBuilder<ChallengeTagEntity> queryBuilder =
                org.greenrobot.greendao.query.QueryBuilder.internalCreate(challengeManager.getChallengeTagDao());
        if(TextUtils.isEmpty(tagId)){
            org.greenrobot.greendao.query.WhereCondition noId = queryBuilder.or(ChallengeTagEntityDao.Properties.tagId.isNull(),
                    ChallengeTagEntityDao.Properties.tagId.eq(""));
            query = queryBuilder.where(ChallengeTagEntityDao.Properties.tagName.eq(tagName), noId)
                    .orderAsc(ChallengeTagEntityDao.Properties.iCreateTime).build();
        }else{
            query = queryBuilder.where(ChallengeTagEntityDao.Properties.tagId.eq(tagId))
                    .orderAsc(ChallengeTagEntityDao.Properties.iCreateTime).build();
        }
        // A failing query is logged and treated as no match, so a new row is inserted.
        try {
            list = query.list();
        }catch (Exception e){
            Logger.e("addTagToRecent " + e.getMessage());
        }
        if(list == null || list.size() == 0){
            ChallengeTagEntity entity = new ChallengeTagEntity();
            entity.setTagName(tagName);
            entity.setTagImgUrl(imgUrl);
            entity.setTagId(tagId);
            // New rows are stamped with the current time in milliseconds, the same field the query
            // sorts by.
            entity.setICreateTime(System.currentTimeMillis());
            challengeManager.getChallengeTagDao().insert(entity);
        }else{
            // the last matching entry is kept and refreshed, older duplicates are removed
            for(int i = 0; i < list.size(); i++){
                ChallengeTagEntity entity = list.get(i);
                // Only the creation time and the name are refreshed on the kept row. Its stored
                // image URL and tagId stay as they were.
                if(i == list.size() - 1){
                    entity.setICreateTime(System.currentTimeMillis());
                    entity.setTagName(tagName);
                    challengeManager.getChallengeTagDao().update(entity);
                }else{
                    // With three matches, the first two are deleted and the third is updated.
                    challengeManager.getChallengeTagDao().delete(entity);
                }
            }
        }
    }
}
