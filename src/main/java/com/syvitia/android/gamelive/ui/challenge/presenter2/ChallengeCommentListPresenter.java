/*
 * Loads a challenge's timeline page by page and the comments of one timeline entry, passing
 * results to the listener given at construction. The timeline offset lives in timeLineSkip between
 * calls, so a load-more continues from the previous successful response. Comment loading keeps no
 * state.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeTimeLineResp;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeCommentListView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.Arrays;
import java.util.List;

public final class ChallengeCommentListPresenter extends BaseLifecycleHandler implements ChallengeCommentListView {
    /**
     * Page size for timeline requests only. loadComments asks for 20 instead.
     */
    private final long pageSize = 10;
    ChallengeCommentListListener view;
    /**
     * Offset for the next load-more, taken from the last successful response's iNextSkip. Failed
     * responses leave it unchanged.
     */
    long timeLineSkip;

    public ChallengeCommentListPresenter(ChallengeCommentListListener view) {
        this.view = view;
    }

    @Override
    public void loadTimeLine(String challengeId, boolean isLoadMore) {
        // A fresh load starts at 0, but timeLineSkip itself only changes once a successful
        // response arrives.
        long skip = isLoadMore ? timeLineSkip :0;
        ModuleManager.getInstance().getChallengeManager().getChallengeTimeLine(challengeId, skip, pageSize, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                GetChallengeTimeLineResp resp= (GetChallengeTimeLineResp) result;
                if(error == 0&&resp!=null){
                    // Updated even if the listener is null, so paging state stays in step with the
                    // server.
                    timeLineSkip = resp.iNextSkip;
                    if(view!=null) {
                        List<ChallengeTimeLineInfo> list = resp.ptChallengeTimeLineInfoList == null ?
                                null : Arrays.asList(resp.ptChallengeTimeLineInfoList);
                        // hasMore compares the response's own offsets. With iSkip 10 and iNextSkip
                        // 20 it is true, and the next load-more starts at 20. With iSkip 20 and
                        // iNextSkip 20 it is false.
                        view.onTimeLineLoaded(error, list, isLoadMore, resp.iSkip != resp.iNextSkip);
                    }
                }else{
                    if(view!=null){
                        // Failure, or a null response with error 0, reports a null list and
                        // hasMore false.
                        view.onTimeLineLoaded(error,null,isLoadMore,false);
                    }
                }
            }
        });
    }

    @Override
    public void loadComments(String chatId, String timeLineId) {
        // Always asks for the first 20 comments, with no paging. The response goes to the listener
        // unchecked, even on error, so it may be null.
        ModuleManager.getInstance().getChallengeManager().getChallengeCommentsOfObject(chatId, timeLineId, 0, 20, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int error, Object result) {
                GetChallengeCommentsResp resp = (GetChallengeCommentsResp) result;
                if(view!=null){
                    view.onCommentsLoaded(error,resp,timeLineId);
                }
            }
        });
    }
}
