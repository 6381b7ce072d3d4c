/*
 * Drives the challenge home screen, where lists are kept per status. On the first load of a status
 * it reads a locally cached list in the background and shows it, then asks the server for the page
 * and shows that too. skipByStatus holds a paging cursor for each status, and loadedStatuses marks
 * statuses that already have data, so a late cached result cannot replace server data. The
 * background reads share one CancellationTokenSource, which onDestroy cancels. The class also
 * toggles a reservation on a challenge and loads a tag list.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.syvitia.android.aidlbean.response.ChallengeTagSearchResponse;
import com.syvitia.android.aidlbean.response.GetChallengeListResponse;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeHomeView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.challenge.ChallengeManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 话题 home presenter
 *
 */
public final class ChallengeListPresenter extends BaseLifecycleHandler implements ChallengeHomeView {
    /**
     * Maps a status to the iNextSkip of its last successful server page; a status with no entry
     * pages from 0.
     */
    Map<Integer, Integer> skipByStatus = new HashMap<>();
    /**
     * Statuses that already received a list, added by the cached read and by a successful server
     * response and never removed, so the cached read starts only while a status is still absent.
     */
    Set<Integer> loadedStatuses = new HashSet<>(2);
    final ChallengeHomeListener view;
    /**
     * Created on the first cached read and shared by every status; cancelling it in onDestroy
     * stops pending reads and their continuations, so no cached list is delivered after
     * destruction.
     */
    private CancellationTokenSource cancellationToken;

    public ChallengeListPresenter(ChallengeHomeListener view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cancellationToken != null) {
            cancellationToken.cancel();
        }
    }

    @Override
    public final void setLoading(final int status, final boolean loadMore) {

        // first load of a status: show the locally cached list before the server answers
        if (!loadedStatuses.contains(status)) {
            // Created lazily, so a presenter that never reads the cache never creates one.
            if (cancellationToken == null)
                cancellationToken = new CancellationTokenSource();
            CancellationToken token = cancellationToken.getToken();

            Task.callInBackground(new Callable() {
                @Override
                public Object call() throws Exception {
                    // Status 4 reads listChallengeInfos(0) and status 8 reads
                    // listChallengeInfos(1); any other status yields null, which the listener then
                    // receives as the cached list.
                    if (status == 4) {
                        return ModuleManager.getInstance().getChallengeManager().listChallengeInfos(0);
                    } else if (status == 8) {
                        return ModuleManager.getInstance().getChallengeManager().listChallengeInfos(1);
                    }
                    return null;
                }
            }, token).continueWith(new Continuation() {
                @Override
                public Object then(Task task) throws Exception {
                    // The check is repeated on the UI thread because the server answer may have
                    // arrived during the background read; in that case the cached list is dropped.
                    // Cached lists are reported with code 0, more true and a final false, while
                    // server results pass true there.
                    if (view != null && !loadedStatuses.contains(status)) {
                        view.onChallengeListLoaded(0, status, (List) task.getResult(), loadMore, true, false);
                    }
                    loadedStatuses.add(status);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR, token);
        }

        // The stored cursor is used only for loadMore on a status that has one; for example, after
        // a status 4 page returned iNextSkip 20, loadMore asks for skip 20.
        int skip=0;
        if(loadMore && skipByStatus.containsKey(status)){
            skip=skipByStatus.get(status);
        }
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // The requested skip is captured for the callback and compared with iNextSkip, instead of
        // the iSkip field other presenters compare: a request at 20 returning 20 gives more =
        // false.
        final int previousSkip = skip;
        ChallengeManager.getChallengeList(skip, null, status, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(final int errorCode, final Object result) {
                GetChallengeListResponse resp = (GetChallengeListResponse) result;
                if(errorCode != 0 || resp == null){
                    if(view != null){
                        // A failure does not mark the status as loaded, so while the cached read
                        // has not finished its list may still be shown.
                        view.onChallengeListLoaded(errorCode, status, null, loadMore, false, true);
                    }
                    return;
                }
                // Marked before the listener is called, so a cached read finishing later is
                // discarded.
                loadedStatuses.add(status);
                // iNextSkip is narrowed to int to fit the map.
                skipByStatus.put(status, (int) resp.iNextSkip);
                if(view != null){
                    List list = Arrays.asList(resp.ptChallengeInfoList);
                    boolean more=previousSkip!=resp.iNextSkip;
                    view.onChallengeListLoaded(errorCode, status, list, loadMore,more, true);
                }
            }
        });
    }

    @Override
    public final void loadChallengeList(final String challengeId, final long status) {
        // Status 0 sends type 1 and anything else sends type 0; every result is reported through
        // onListError, including code 0.
        int type = status == 0L ? 1 : 0;
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        challengeInfoApi.reserveChallenge(challengeId, type, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(final int errorCode, final Object result) {
                if (view != null) {
                    view.onListError(errorCode, challengeId, status);
                }
            }
        });
    }

    @Override
    public final void loadTags() {
        ChallengeManager challengeInfoApi = ModuleManager.getInstance().getChallengeManager();
        // Searches tags with the fixed values 3, null and 0; the error code is ignored and the
        // listener hears nothing unless both the response and its ptList are non-null.
        challengeInfoApi.searchChallengeTags(3, null, 0,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(final int errorCode, final Object result) {
                        ChallengeTagSearchResponse resp = (ChallengeTagSearchResponse) result;
                        if(view != null && resp != null && resp.ptList!=null){
                            List list = Arrays.asList(resp.ptList);
                            view.onTagsLoaded(list);
                        }
                    }
                });
    }
}
