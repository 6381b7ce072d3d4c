/*
 * Contract for the challenge home screen: it loads the tag list and a per-tag challenge list at a
 * given offset, and sets a loading flag per list type. List results report both the type and the
 * paging flags.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter;

import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChallengeHomeView extends LifecycleHandler {
    void loadTags();
    void loadChallengeList(String tagId,long skip);
    void setLoading(int type ,boolean isLoading);
    interface ChallengeHomeListener {
        /**
         * Carries the list type along with the isLoadMore, hasMore and isReq flags.
         */
        void onChallengeListLoaded(int error,int type,List<ChallengeInfo> list,boolean isLoadMore,boolean hasMore,boolean isReq);
        void onListError(int error,String tagId,long skip);
        void onTagsLoaded(List<ChallengeDetailTag> list);
    }

}
