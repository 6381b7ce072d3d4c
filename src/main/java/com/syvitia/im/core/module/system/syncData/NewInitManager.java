/*
 * Runs the initial full data download. requestNewInit refuses to start while a round is running or
 * the user is signed out. It builds a sync key holding one entry per key id, filled from stored
 * values, and sends it with the user name and language. The callback hands the data to
 * SyncDataDispatcher, logs out on a server error, and starts another round while the server says
 * to continue. At the end it lets listeners claim the result or passes control to
 * NewSyncManager.retryPendingSync. All state is static and unsynchronised, so listeners are shared
 * by every caller.
 */
package com.syvitia.im.core.module.system.syncData;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.request.NewInitDataRequest;
import com.syvitia.android.aidlbean.response.NewInitDataResponse;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.dao.model.SyncKeyInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class NewInitManager {

    private static boolean doingNewInit;

    private static SyncState state = new SyncState();
    /**
     * Listener list; addListener skips a listener already present, judged by equals.
     */
    private static ArrayList<SyncListener> listeners = new ArrayList<>(2);

    public static void addListener(SyncListener listener) {
        if (!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public static final void requestNewInit(final int scene) {
        final boolean syncing = doingNewInit;
        if (syncing) {
            Logger.e("RETURN RequestNewInit newInit doingNewInit " + syncing);
            return;
        }

        final boolean logged = ModuleManager.getInstance().getLoginModule().isLogined();
        if (!logged) {
            Logger.e("RETURN RequestNewInit newInit logined " + logged);
            return;
        }

        setDoingNewInit(true);
        Logger.e("RequestNewInit newInit isDoingNewInit = true");

        try {
            String mUserName = ModuleManager.getInstance().getAccountInfo().getUserName();
            String mLanguage = SystemConfig.getLanguage();
            SyncKey syncKey = new SyncKey();
            // Sized from the value ids, which has the same length (7) as the key ids iterated
            // below.
            final KeyVal[] keyVals = new KeyVal[CmdKeyMapping.getValueIds().length];
            List<SyncKeyInfo> syncKeyInfos = SyncKeyUtil.querySyncKeyInfos(CmdKeyMapping.getValueIds());
            Integer[] keyIds = CmdKeyMapping.getKeyIds();
            Map<Integer, Integer> valueToKeyMap = CmdKeyMapping.getValueToKeyMap();
            for (int i = 0; i < keyIds.length; i++) {
                keyVals[i] = new KeyVal();
                for (SyncKeyInfo info : syncKeyInfos) {
                    // Stored rows carry the value id, so it is mapped back to its key; a row with
                    // cmd id 512 yields key 7.
                    Integer key = valueToKeyMap.get(info.getCmdId());
                    if (null != key && key.equals(keyIds[i])) {
                        keyVals[i].iKey = key;
                        keyVals[i].iVal = info.getCurrKey();
                        break;
                    }
                }
                // iKey left at 0 means no stored row matched, so the key is sent with value 0;
                // with no row for 1024, key 10 goes out as 0.
                if (keyVals[i].iKey == 0) {
                    keyVals[i].iKey = keyIds[i];
                    keyVals[i].iVal = 0;
                }
            }
            syncKey.iKeyCount = keyVals.length;
            syncKey.ptKey = keyVals;

            NewInitDataRequest request = new NewInitDataRequest();
            request.iScene = scene;
            request.pcLanguage = mLanguage;
            request.tUserName.pcBuff = mUserName;
            byte[] syncKeyBuffer = NativeBridge.ObjectToBuffer(syncKey);
            request.tCurrentSynckey.iLen = syncKeyBuffer.length;
            request.tCurrentSynckey.pcBuff = syncKeyBuffer;
            ApiManager.getInstance().callApi(NetCmd.MM_NewInitData, request, new ResponseCallback() {

                @Override
                public void onResult(final int iRet, String pErrMsg, int cmdId, Object data) {
                    // The cast happens outside the try, so a wrong data type skips the finally
                    // block and leaves the flag set.
                    NewInitDataResponse initDataResponse = (NewInitDataResponse) data;
                    try {
                        if (iRet == 0) {
                            onNewInitResponse(initDataResponse);
                        } else {
                            Logger.e("Error: RequestNewInit, newInit");
                            // Any non-zero result logs the user out.
                            NativeBridge.logout(true);
                        }
                    } finally {
                        // Cleared before the continue check, otherwise the recursive
                        // requestNewInit below would return at once on the busy flag.
                        setDoingNewInit(false);
                        Logger.e("RequestNewInit newInit isDoingNewInit = false iRet = " + iRet);
                        if (iRet == 0) {
                            // A continue flag of 1 starts another round with the same scene and
                            // the freshly stored keys.
                            if (initDataResponse.iContinueFlag == 1) {
                                requestNewInit(scene);
                            } else {
                                boolean handled = false;
                                for (SyncListener listener : listeners) {
                                    // The |= still calls every listener after one has returned
                                    // true.
                                    handled |= listener.onItemRejected(scene, state);
                                }
                                if (!handled){
                                    // Only when no listener claims the finished init does pending
                                    // sync work resume.
                                    NewSyncManager.retryPendingSync();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or sending clears the busy flag and reports the exception
            // through ACRA.
            setDoingNewInit(false);
            Logger.e("RequestNewInit newInit Exception isDoingNewInit = false");
            ACRA.getErrorReporter().handleException(new CatchedException(e), DebugFlags.REPORT_FLAG);
        }
    }

    public static final void onNewInitResponse(NewInitDataResponse newInitDataResponse) {
        SyncDataDispatcher.handleInitData(newInitDataResponse);
    }

    public static boolean isDoingNewInit() {
        return doingNewInit;
    }

    private static void setDoingNewInit(boolean doingNewInit) {
        // Every change notifies all listeners with scene 0 and the new busy value.
        NewInitManager.doingNewInit = doingNewInit;

        for (SyncListener listener : listeners) {
            listener.onSyncFinished(0, doingNewInit);
        }
    }

    public static void reset() {
        // Resets the flag without notifying listeners.
        doingNewInit = false;
    }
}
