/*
 * Loads a user's recent history videos and the stream addresses of the resolution currently in
 * use, and reports both to a HistoryViewListener. setUserId empties the two string lists, then
 * fills them from the response entry whose name equals curRevName and reports success through
 * onFollowChanged. getFollowers, getFollowings and getSignature only read what that callback
 * stored, so they hold data only after it has run. refreshFollowers reuses one list across calls.
 * onResume and onPause add and remove this object as a CallStateMonitor listener, so call-state
 * codes reach the view only while resumed.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.response.GetRoomVideoListResponse;
import com.syvitia.android.gamelive.ui.profile.contract.HistoryView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.cache.CallStateMonitor;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.model.RevResult;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LiveVideoPresenter extends BaseLifecycleHandler implements HistoryView, CallStateMonitor.CallStateListener {

    /**
     * Receives every result; each use below checks it for null first.
     */
    HistoryView.HistoryViewListener view;

    private UserInfo userInfo;

    /**
     * Filled only by the setUserId callback with the app HLS URL of the matching resolution; the
     * loop breaks at the first match, so one response adds at most one entry.
     */
    List<String> appHlsUrls = new ArrayList<String>();
    List<String> streamCraftInfos = new ArrayList<String>();
    private String userName;

    public LiveVideoPresenter(String userName, HistoryView.HistoryViewListener view) {
        this.userName = userName;
        this.view = view;
    }

    @Override
    public UserInfo getUserInfo() {
        // Asks the contact manager again on every call and caches the detailed record in userInfo.
        this.userInfo = ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(userName);
        return this.userInfo;
    }

    @Override
    public List<String> getFollowers() {
        return this.appHlsUrls;
    }

    @Override
    public List<String> getFollowings() {
        return this.streamCraftInfos;
    }

    @Override
    public String getSignature() {
        // Null until a setUserId response finds a matching resolution; a later response with no
        // match leaves the older name in place.
        return this.curResolution;
    }

    @Override
    public void refreshFollowers() {
        //user live video list
        LiveModule.getInstance().getLiveRoomApi().getRoomVideoList(this.userName, 4, 0, new RequestCallback<GetRoomVideoListResponse>(getDelegateHelper()) {

            @Override
            public void deliver(int code, GetRoomVideoListResponse resp) {
                if (view != null) {
                    // When the code is non-zero or the response is null, the list keeps its
                    // previous contents, or stays null before the first success, and is still
                    // passed to onHistoryLoaded with the code.
                    if (code == 0 && resp != null) {
                        if (historyVideos != null) {
                            historyVideos.clear();
                        } else {
                            historyVideos = new ArrayList<HistoryVideoItem>();
                        }
                        // An empty array leaves the list cleared, so the view gets an empty list
                        // rather than the previous one.
                        if (resp.ptHistoryVideoList.length > 0) {
                            historyVideos.addAll(Arrays.asList(resp.ptHistoryVideoList));
                        }
                    }
                    view.onHistoryLoaded(code, historyVideos);
                }
            }
        });
    }

    String curResolution;

    @Override
    public void setUserId(long userId) {
        // Cleared before the request is sent, so the getters return empty lists until the response
        // arrives.
        appHlsUrls.clear();
        streamCraftInfos.clear();
        //user resolution list
        LiveModule.getInstance().getLiveRoomApi().getRecvRtmp(userId, "", new RequestCallback<RevResult>(getDelegateHelper()) {
            @Override
            public void deliver(int code, RevResult data) {
                // All four checks must pass; otherwise the view is told false without looking at
                // any entry.
                if (code == 0 &&
                        data.revenalist != null &&
                        data.revenalist.length > 0 &&
                        data.curRevName != null) {
                    for (RecvRtmpResolution recvRtmpResolution : data.revenalist) {
                        //current resolution
                        if (data.curRevName.equals(recvRtmpResolution.pcResolutionName)) {
                            appHlsUrls.add(recvRtmpResolution.pcApphls);
                            streamCraftInfos.add(recvRtmpResolution.pcStreamcraftInfo);
                            curResolution = data.curRevName;
                            break;
                        }
                    }
                    // True exactly when a matching entry was found above.
                    if (appHlsUrls.size() > 0) {
                        if (view != null) {
                            view.onFollowChanged(true);
                        }
                    } else {
                        if (view != null) {
                            view.onFollowChanged(false);
                        }
                    }
                } else {
                    if (view != null) {
                        view.onFollowChanged(false);
                    }
                }
            }
        });
    }


    /**
     * Shared between refreshFollowers calls; null until the first successful response.
     */
    List<HistoryVideoItem> historyVideos;

    @Override
    public boolean isLoading() {
        // Both flags default to false, so with neither stored only the network type decides.
        boolean wifiAlwaysPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_always_play", false);
        boolean wifiAutoPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false);
        // Returns true when the network type is 4 or either flag is set.
        if (NetworkUtil.getNetworkType(getAppContext()) == 4 || wifiAutoPlay || wifiAlwaysPlay) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the listener is registered at most while resumed.
        CallStateMonitor.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CallStateMonitor.getInstance().addListener(getAppContext(), this);
    }

    @Override
    public void onCallState(int code) {
        // Passes the raw call-state code to the view's error callback.
        if (view != null) {
            view.onError(code);
        }
    }
}
