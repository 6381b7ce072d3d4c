/*
 * Runs incremental data syncs one request at a time. Requested selector bits are OR-merged into
 * pendingSelector, so requests that arrive while a sync is busy are kept, not lost. doNewSync lets
 * listeners intercept, then refuses while a sync or an init is running, the merged selector is not
 * positive, or the user is signed out. Otherwise it clears the pending bits and sends them. The
 * response callback dispatches the data, then either chains on the server's continue flag or sends
 * whatever bits piled up meanwhile. A busy flag older than two minutes is treated as stale.
 * External requests use scene 1; retries and continuations from retryPendingSync and
 * requestSyncOrContinue use scene 10.
 */
package com.syvitia.im.core.module.system.syncData;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.request.NewSyncDataRequest;
import com.syvitia.android.aidlbean.response.NewSyncDataResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.PendingFlags;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;

import java.util.ArrayList;

public final class NewSyncManager {

    /**
     * Selector bits requested but not yet sent; volatile gives visibility, but the
     * read-modify-write updates are not atomic.
     */
    private static  volatile long pendingSelector;
    /**
     * Start of the sync in flight, used to expire a stuck busy flag.
     */
    private static  volatile long syncStartTime;
    private static  volatile int currentScene;

    private static  volatile boolean doingNewSync;

    private static SyncState state = new SyncState();
    private static ArrayList<SyncListener> listeners = new ArrayList<>(2);

    public static void addListener(SyncListener listener) {
        if (!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public static final void retryPendingSync() {
        if (pendingSelector > 0) {
            // Scene 10 marks a retry of bits left over from an earlier refused request.
            markPendingAndSync(10, pendingSelector);
        }
    }

    public static final void requestNewSync(long newSelector) {
        markPendingAndSync(1, newSelector);
    }

    private static void markPendingAndSync(int scene, long newSelector) {
        // A zero or negative selector is ignored and nothing is sent.
        if (newSelector > 0) {
            // Bits merge: pending 4 plus a new 8 sends selector 12.
            pendingSelector |= newSelector;
            doNewSync(scene, pendingSelector);
        }
    }

    private static final void doNewSync(int scene, long newSelector) {
        currentScene = scene;

        boolean handled = false;
        for (SyncListener listener : listeners) {
            // If any listener returns true, the request stops here and the pending bits stay set
            // for a later call.
            handled |= listener.onItemAccepted(scene, state);
        }

        if (handled){
            return;
        }

        long elapsed = System.currentTimeMillis() - syncStartTime;
        // After 120000 ms a sync still marked busy is abandoned, logged and counted, and this
        // request may proceed.
        if (doingNewSync && elapsed > 2 * 60 * 1000) {
            doingNewSync = false;
            StatisticsAgent.getInstance().onEvent("99000001");
            Logger.e("RequestNewSyncData", "RequestNewSyncData newSyncData(" + scene + ", " + newSelector + ") syncHistoryMsg TimeOut: " + elapsed);
        }
        final boolean isChating = doingNewSync;
        final boolean isDoingNewInit = NewInitManager.isDoingNewInit();
        final boolean iSelectorIllegal = (newSelector <= 0);
        // Refused requests keep their bits in pendingSelector, which the callback's
        // continueWithPending or a later call sends.
        if (isChating || isDoingNewInit || iSelectorIllegal) {
            Logger.e("RequestNewSyncData", "RETURN RequestNewSyncData newSyncData State isDoingNewSyncData = " + isChating + " doingNewInit = " + isDoingNewInit
                    + " iSelectorLegal = " + iSelectorIllegal);
            return;
        }

        final boolean logined = ModuleManager.getInstance().getLoginModule().isLogined();
        if (!logined) {
            Logger.e("RequestNewSyncData", "RETURN RequestNewSyncData newSyncData(" + scene + ", " + newSelector + ") logined = " + logined);
            return;
        }

		/* Update the status. */
        pendingSelector = 0;
        // Busy flag and start time are set before sending so concurrent calls only merge their
        // bits.
        doingNewSync = true;
        syncStartTime = System.currentTimeMillis();

        Logger.e("RequestNewSyncData", "RequestNewSyncData newSyncData(" + scene + ", " + newSelector + ") isDoingNewSyncData = " + doingNewSync);

        for (SyncListener listener : listeners) {
            // Listeners get the scene and the busy value true when a sync starts.
            listener.onSyncFinished(scene, doingNewSync);
        }

        sendNewSyncRequest(scene, newSelector);
    }

    private static void sendNewSyncRequest(final int scene, long selector) {
        Logger.e("RequestNewSyncData", "requestNewSyncData (" + scene + ", " + selector + ")");
        try {
            SyncKey syncKey = SyncKeyUtil.buildSyncKey(selector);

            NewSyncDataRequest request = new NewSyncDataRequest();
            request.iScene = scene;
            request.iSelector = selector;
            byte[] syncKeyBuffer = NativeBridge.ObjectToBuffer(syncKey);
            // A null key buffer becomes a SyncDataException so the catch below can count it under
            // a separate event.
            if (null == syncKeyBuffer) {
                StringBuilder sb = new StringBuilder();
                sb.append("========SyncKey error=========");
                if (!NativeBridge.isInited()) {
                    sb.append("\nJavaCallC not inited");
                } else {
                    sb.append("\nJavaCallC inited");
                }
                throw new SyncDataException(sb.toString());
            }
            request.tKeyBuf.iLen = syncKeyBuffer.length;
            request.tKeyBuf.pcBuff = syncKeyBuffer;

            ApiManager.getInstance().callApi(NetCmd.MM_NewSyncData, request, new ResponseCallback() {

                @Override
                public void onResult(int iRet, String pErrMsg, int cmdId, Object data) {
                    NewSyncDataResponse syncDataResponse = (NewSyncDataResponse)data;
                    try {
                        if (iRet == 0) {
                            // A pending refresh flag is consumed on success and counted once.
                            if (PendingFlags.consumeRefreshPending()) {
                                Logger.d("RequestNewSyncData", "fcm sync success");
                                StatisticsAgent.getInstance().onEvent("07000053");
                            }
                            // Only scene 1 requests ask the dispatcher to force handling.
                            NewSyncManager.onNewSyncResponse(syncDataResponse, scene==1);
                        } else {
                            Logger.e("Error: RequestNewSyncData, newSyncData");
                            // Any non-zero result logs the user out.
                            NativeBridge.logout(true);
                            StatisticsAgent.getInstance().onEvent("07000015");
                        }
                    }finally {
                        // Cleared in finally before chaining, otherwise markPendingAndSync would
                        // be refused as busy.
                        doingNewSync = false;
                        Logger.e("finally RequestNewSyncData newSyncData onResponse iRet = " + iRet
                                + "  iContinueFlag = " + (null == syncDataResponse ? -1 : syncDataResponse.iContinueFlag));
                        if (iRet == 0) {
                            // A non-zero continue flag is merged into the pending bits and sent as
                            // the next request, with the same scene.
                            if (null != syncDataResponse && syncDataResponse.iContinueFlag != 0) {
                                markPendingAndSync(scene, syncDataResponse.iContinueFlag);
                            } else {
                                continueWithPending(scene);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Clears the busy flag so later requests are not blocked; the bits of the failed
            // request are not restored.
            doingNewSync = false;
            Logger.e("RequestNewSyncData newSyncData onResponse Exception isDoingNewSyncData = false");
            e.printStackTrace();
            if (e instanceof SyncDataException) {
                StatisticsAgent.getInstance().onEvent("07000014");
            } else {
                StatisticsAgent.getInstance().onEvent("07000017");
            }
        }
    }

    public static final void onNewSyncResponse(NewSyncDataResponse newSyncDataResponse, boolean force) {
        SyncDataDispatcher.handleSyncData(newSyncDataResponse, force);
    }

    /**
     * With nothing pending, listeners are told the sync chain ended; their return values are
     * ignored here.
     */
    private static void continueWithPending(int scene) {
        if (pendingSelector != 0) {
            markPendingAndSync(scene, pendingSelector);
        } else {
            for (SyncListener listener : listeners) {
                listener.onItemRejected(scene, state);
            }
        }
    }

    public static final void requestSyncOrContinue(long selector) {
        // A positive selector is merged and sent as scene 10; otherwise any leftover bits are
        // sent, or listeners are told nothing is pending.
        if (selector > 0) {
            markPendingAndSync(10, selector);
        } else {
            continueWithPending(10);
        }
    }

    public static void reset() {
        // Clears pending bits, the busy flag and the timer without notifying listeners.
        pendingSelector = 0;
        doingNewSync = false;
        syncStartTime = 0;
    }
}
