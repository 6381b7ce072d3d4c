/*
 * Loads two paged challenge lists for the current user and manages three notification switches.
 * setHasMore and setEmpty each load one list: on the first page they first show a cached list read
 * on a background task, then request a page from the server at the saved next-skip offset and
 * store the offset that comes back for the following call. The CancellationTokenSources for the
 * cache reads are cancelled in onDestroy. The switch methods store per-scene flags in
 * SystemConfig, work out the current states with the account's switch bits as fallback, and push
 * any stored flags to settings sync.
 */
package com.syvitia.android.gamelive.ui.challenge.presenter2;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;
import com.syvitia.android.aidlbean.response.GetUserChallengeListResponse;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeRankView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChallengeListPresenter2 extends BaseLifecycleHandler implements ChallengeRankView {
    /**
     * Every call into this listener is guarded by a null check.
     */
    final ChallengeRankListener view;

    public ChallengeListPresenter2(ChallengeRankListener listView) {
        view = listView;
    }

    /**
     * Each flag stays true until either the cached list has been shown or a server page has
     * arrived; after that the cache read is skipped.
     */
    boolean orderedFirstPage = true;
    boolean openedFirstPage = true;
    /**
     * Offsets come from the last successful reply and stay 0 until one arrives.
     */
    long orderedNextSkip;
    long openedNextSkip;
    /**
     * Created lazily and reused, so a single cancel stops every pending cache read for that list.
     */
    private CancellationTokenSource orderedTask;
    private CancellationTokenSource openedTask;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling keeps cache continuations from delivering to the view after destruction.
        if (orderedTask != null) {
            orderedTask.cancel();
        }
        if (openedTask != null) {
            openedTask.cancel();
        }
    }

    @Override
    public final void setHasMore(final boolean hasMore) {
        if (orderedFirstPage) {
            if (orderedTask == null) {
                orderedTask = new CancellationTokenSource();
            }
            CancellationToken token = orderedTask.getToken();
            // Show the cached list while the first page is still being requested.
            Task.callInBackground(new Callable<Object>() {
                @Override
                public final Object call() throws Exception {
                    return ModuleManager.getInstance().getChallengeManager().listChallengeInfos(2);
                }
            }, token).continueWith(new Continuation<Object, Object>() {
                @Override
                public final Object then(Task<Object> task) throws Exception {
                    // The flag is checked again on the UI thread, so if a server page has already
                    // arrived and cleared it, the older cached list does not replace it. The final
                    // false argument marks the data as cached.
                    if (view != null && orderedFirstPage) {
                        view.onRankLoaded(0, (List) task.getResult(), hasMore, true, false);
                    }
                    orderedFirstPage = false;
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR, token);
        }

        // When hasMore is true, loading continues from the saved offset; otherwise it restarts at
        // 0. For example, after a reply with iNextSkip 20, setHasMore(true) requests skip 20 and
        // setHasMore(false) requests skip 0.
        final long skip = hasMore ? orderedNextSkip : 0;
        String mUserName = ModuleManager.getInstance().getAccountInfo().getUserName();
        ModuleManager.getInstance().getChallengeManager().getUserChallengeList(1L, mUserName, 0L, skip, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                GetUserChallengeListResponse response = (GetUserChallengeListResponse) data;
                if (errCode == 0 && response != null) {
                    orderedFirstPage = false;
                    orderedNextSkip = response.iNextSkip;
                    if (view != null) {
                        // More pages exist when the offset moved: iSkip 20 with iNextSkip 40 gives
                        // true, while equal values mean the end of the list.
                        view.onRankLoaded(errCode, response.ptChallengeInfoList == null ? null : Arrays.asList(response.ptChallengeInfoList), hasMore, response.iSkip != response.iNextSkip, true);
                    }
                } else if (view != null) {
                    // A failed reply leaves orderedNextSkip unchanged, so a retry with hasMore
                    // requests the same offset again.
                    view.onRankLoaded(errCode, null, hasMore, false, true);
                }
            }
        });
    }

    @Override
    public final void setEmpty(final boolean hasMore) {
        if (openedFirstPage) {
            if (openedTask == null) {
                openedTask = new CancellationTokenSource();
            }
            CancellationToken token = openedTask.getToken();
            // Show the cached list while the first page is still being requested.
            Task.callInBackground(new Callable<Object>() {
                @Override
                public final Object call() throws Exception {
                    return ModuleManager.getInstance().getChallengeManager().listChallengeInfos(3);
                }
            }, token).continueWith(new Continuation<Object, Object>() {
                @Override
                public final Object then(Task<Object> task) throws Exception {
                    if (view != null && openedFirstPage) {
                        // Mirrors the ordered list but reads cache 3 and reports through
                        // onMoreRankLoaded, always passing false for hasMore on cached data.
                        view.onMoreRankLoaded(0, (List) task.getResult(), false, true, false);
                    }
                    openedFirstPage = false;
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR, token);
        }

        // Uses the same offset rule as setHasMore, with openedNextSkip.
        final long skip = hasMore ? openedNextSkip : 0;
        String mUserName = ModuleManager.getInstance().getAccountInfo().getUserName();
        ModuleManager.getInstance().getChallengeManager().getUserChallengeList(3L, mUserName, 0L, skip, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                GetUserChallengeListResponse response = (GetUserChallengeListResponse) data;

                if (errCode == 0 && response != null) {
                    openedFirstPage = false;
                    // Only a successful reply advances the offset; on failure the next call
                    // repeats the same skip.
                    openedNextSkip = response.iNextSkip;
                    if (view != null) {
                        view.onMoreRankLoaded(errCode, response.ptChallengeInfoList == null ? null : Arrays.asList(response.ptChallengeInfoList), hasMore, response.iSkip != response.iNextSkip, true);
                    }
                } else if (view != null) {
                    view.onMoreRankLoaded(errCode, null, hasMore, false, true);
                }
            }
        });
    }

    @Override
    public final void setRankLoading(int rankType, boolean checked) {
        SystemConfig systemConfig = SystemConfig.getInstance();
        // Scene types 22, 23 and 24 each write their own key as 1 or 0; any other type writes
        // nothing, but applyEdits still runs.
        if (rankType == 22) {
            systemConfig.putInt("key_order_notify", checked ? 1 : 0);
        } else if (rankType == 23) {
            systemConfig.putInt("key_open_notify", checked ? 1 : 0);
        } else if (rankType == 24) {
            systemConfig.putInt("key_over_notify", checked ? 1 : 0);
        }
        systemConfig.applyEdits();
    }

    @Override
    public final void loadRankList() {
        Long fsUser = ModuleManager.getInstance().getAccountInfo().getSwitchStatus();

        // -1 means no local setting, so the account's switch flags decide.
        SystemConfig systemConfig = SystemConfig.getInstance();
        int flagOrder = systemConfig.getInt("key_order_notify", -1);
        // A stored value of -1 means no local choice, so the switch is on unless bit 128 is set in
        // the account flags. For example, fsUser 384 (128 + 256) turns both order and open off and
        // leaves over on, since bit 512 is clear.
        boolean orderOpen = flagOrder == -1 ? !ConvertUtil.hasFlag(fsUser, 128L) : flagOrder == 1;

        int flagOpen = systemConfig.getInt("key_open_notify", -1);
        boolean openOpen = flagOpen == -1 ? !ConvertUtil.hasFlag(fsUser, 256L) : flagOpen == 1;

        int flagOver = systemConfig.getInt("key_over_notify", -1);
        boolean overOpen = flagOver == -1 ? !ConvertUtil.hasFlag(fsUser, 512L) : flagOver == 1;

        if (view != null) {
            view.onRankStateChanged(orderOpen, openOpen, overOpen);
        }
    }

    @Override
    public final void loadMoreRank() {
        // Only scenes with a stored local value are sent, keyed by the same scene types that
        // setRankLoading uses.
        int flagOrder = SystemConfig.getInstance().getInt("key_order_notify", -1);
        HashMap<Integer, Integer> rankUpdates = new HashMap<>();
        if (flagOrder != -1) {
            rankUpdates.put(22, flagOrder);
        }
        int flagOpen = SystemConfig.getInstance().getInt("key_open_notify", -1);
        if (flagOpen != -1) {
            rankUpdates.put(23, flagOpen);
        }
        int flagOver = SystemConfig.getInstance().getInt("key_over_notify", -1);
        if (flagOver != -1) {
            rankUpdates.put(24, flagOver);
        }

        if (!rankUpdates.isEmpty()) {
            // The map is never empty here, so both arrays have at least one slot and exactly one
            // per stored scene.
            int[] sceneTypes = new int[rankUpdates.size()];
            int[] checked = new int[rankUpdates.size()];
            int index = 0;
            // Key order is arbitrary, but each sceneTypes[index] and checked[index] pair comes from the
            // same key, so the two arrays stay aligned.
            for (Integer sceneType : rankUpdates.keySet()) {
                sceneTypes[index] = sceneType;
                checked[index] = rankUpdates.get(sceneType);
                index++;
            }
            // The arrays go out together in a single sync call, with -1 and null as the last two
            // arguments.
            Bootstrap.getInstance().getSettingsSyncModule().syncSettings(sceneTypes, checked, -1, null);
        }
    }
}
