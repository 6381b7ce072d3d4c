/*
 * Tracks the fan medal and goods the current user has in use, keeps them in preferences and writes
 * them into outgoing studio messages. attach restores both from stored JSON, and refreshInUseItems
 * reloads them from the server, with the medal search walking result pages until it finds a worn
 * medal. Every write to inUseMedal and medalLoading happens under medalLock, and every write to
 * inUseGoods and goodsLoading under goodsLock, including those made by UseGoodsCallback. The
 * static helpers only build requests and send them.
 */
package com.syvitia.app.live.core.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.FanMedalInfo;
import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.request.GetMyFanClubMedalInfoReq;
import com.syvitia.android.aidlbean.request.GetMyGoodsReq;
import com.syvitia.android.aidlbean.request.GetMyMedalListReq;
import com.syvitia.android.aidlbean.request.OpMyMedalReq;
import com.syvitia.android.aidlbean.request.SetMyFanClubMedalInfoReq;
import com.syvitia.android.aidlbean.response.GetMyFanClubMedalInfoResp;
import com.syvitia.android.aidlbean.response.GetMyGoodsResp;
import com.syvitia.android.aidlbean.response.GetMyMedalListResp;
import com.syvitia.android.aidlbean.response.OpMyMedalResp;
import com.syvitia.android.aidlbean.response.SetMyFanClubMedalInfoResp;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FanMedalModule extends LiveModuleBase {
    public static final int defaultBarrageColorRes = R.color.privilege_default_barrage_color;
    public static final int defaultMedalSkinRes = R.drawable.ic_privilege_medal_default_skin;
    /** Server time of the last room entered, in seconds. */
    public long serverTime;
    /**
     * Skip offset of the next medal page: reset to 0 when a search starts, then advanced from each
     * page's iNextSkip.
     */
    private long pageSkip;
    long pendingSkip;

    /**
     * Worn medal, or null when none is known. fillStudioMsg reads it without taking medalLock.
     */
    private FanMedalInfo inUseMedal;
    List<GoodsInfo> inUseGoods;

    private final Object medalLock = new Object();
    final Object goodsLock = new Object();

    /**
     * Stops overlapping loads: a refresh that arrives while one is in flight returns at once.
     */
    private boolean medalLoading = false;
    private boolean goodsLoading = false;



    @Override
    public final void attach(BaseManager manager, Context context) {
        super.attach(manager, context);

        // The stored value is keyed by user name, so restoring needs a non-empty name; otherwise
        // the field keeps its current value.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUserName())) {
            String result = LivePrefs.getStringPref(getContext(), "key_in_use_medal" + accountInfo.getUserName(), null);
            if (!TextUtils.isEmpty(result)) {
                FanMedalInfo info = null;
                // A malformed stored value is logged and leaves info null, which then clears
                // inUseMedal.
                try {
                    info = new Gson().fromJson(result, FanMedalInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (medalLock) {
                    inUseMedal = info;
                }
            }
        }

        AccountInfo accountInfo2 = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo2 != null && !TextUtils.isEmpty(accountInfo2.getUserName())) {
            String result = LivePrefs.getStringPref(getContext(), "key_in_use_goods_list" + accountInfo2.getUserName(), null);
            if (!TextUtils.isEmpty(result)) {
                List<GoodsInfo> list = null;
                try {
                    // The TypeToken subclass carries the List<GoodsInfo> type, so Gson builds
                    // GoodsInfo objects instead of plain maps.
                    list = new Gson().fromJson(result,
                            new GoodsListTypeToken(this).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (goodsLock) {
                    inUseGoods = list;
                }
            }
        }
    }

    public static void requestMyGoods(long iSkip, int iType, int iStatus, ResponseCallback<GetMyGoodsResp> callback) {
        GetMyGoodsReq req = new GetMyGoodsReq();
        req.iSkip = iSkip;
        req.iType = iType;
        req.iStatus = iStatus;
        ApiManager.getInstance().callApi(NetCmd.MM_GetMyGoods, req, callback);
    }

    public static void requestMyMedalList(long iSkip, ResponseCallback<GetMyMedalListResp> callback) {
        GetMyMedalListReq req = new GetMyMedalListReq();
        req.iSkip = iSkip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetMyMedalList, req, callback);
    }

    public static void operateMyMedal(long[] piMedalIdList, int opType, RequestCallback<OpMyMedalResp> callback) {
        OpMyMedalReq req = new OpMyMedalReq();
        req.piMedalIdList = piMedalIdList;
        // iCount mirrors the array length and is 0 for a null array.
        req.iCount = piMedalIdList != null ? piMedalIdList.length : 0;
        req.iOpType = opType;
        ApiManager.getInstance().callApi(NetCmd.MM_OpMyMedal, req, new SimpleApiCallback<>(callback));
    }

    public static void requestFanClubMedalInfo(RequestCallback<GetMyFanClubMedalInfoResp> callback) {
        GetMyFanClubMedalInfoReq req = new GetMyFanClubMedalInfoReq();
        ApiManager.getInstance().callApi(NetCmd.MM_GetMyFanClubMedalInfo, req, new SimpleApiCallback<>(callback));
    }

    public static void setFanClubMedalInfo(String pcShowNickName, long iGoodsId, String pcRecordId, RequestCallback<SetMyFanClubMedalInfoResp> callback) {
        SetMyFanClubMedalInfoReq req = new SetMyFanClubMedalInfoReq();
        req.pcShowNickName = pcShowNickName;
        req.iGoodsId = iGoodsId;
        req.pcRecordId = pcRecordId;
        ApiManager.getInstance().callApi(NetCmd.MM_SetMyFanClubMedalInfo, req, new SimpleApiCallback<>(callback));
    }

    public final void refreshInUseItems(boolean isGoodsEnabled, boolean isMedalEnabled) {
        if (isGoodsEnabled) loadInUseGoods();
        if (isMedalEnabled) loadInUseMedal();
    }

    /**
     * Fills the medal id, the medal show name and a comma-separated list of the ids of valid
     * in-use goods. Example: valid medal goods 7 and list goods 9 and 11 give "7,9,11,", and with
     * nothing valid the string is "".
     */
    public final void fillStudioMsg(StudioAddMsg studioAddMsg) {
        studioAddMsg.iGoodsMaxUpdateTime = -1L;
        // 当前时间戳(毫秒)
        long timestamp = System.currentTimeMillis();

        StringBuilder pcUseGoods = new StringBuilder();
        // Each field is read once into a local, so the null check and the later uses see the same
        // object.
        FanMedalInfo medal = inUseMedal;
        if (medal != null) {
            studioAddMsg.iMedalId = medal.iMedalId;
            studioAddMsg.pcMeddlShowName = medal.pcShowNickName;
            if (medal.iGoodsId > 0 && medal.tWithGoodsInfo != null &&
                    (medal.tWithGoodsInfo.iValidateUnit == 4 || timestamp < medal.tWithGoodsInfo.iExpTime * 1000L)) {
                pcUseGoods.append(medal.iGoodsId).append(",");
            }
        }
        List<GoodsInfo> list = inUseGoods;
        if (list != null && !list.isEmpty()) {
            for (GoodsInfo goods : list) {
                // Same validity rule as the medal's goods: entries whose unit is not 4 and whose
                // expiry has passed are skipped.
                if (goods.iValidateUnit != 4 && timestamp >= goods.iExpTime * 1000L) continue;
                pcUseGoods.append(goods.iGoodsId).append(",");
            }
        }
        studioAddMsg.pcUseGoods = pcUseGoods.toString();
    }

    /**
     * Starts the paged search from skip 0, or returns if a search is already running.
     */
    private void loadInUseMedal() {
        synchronized (medalLock) {
            if (medalLoading) return;
            medalLoading = true;
            pageSkip = 0;
        }

        requestMedalPage(pageSkip);
    }

    private void requestMedalPage(long skip) {
        requestMyMedalList(skip, new ResponseCallback<GetMyMedalListResp>() {
            @Override
            public final void onResult(int code, String errMsg, int cmdId, GetMyMedalListResp resp) {
                FanMedalInfo medal = null;
                if (code == 0 && resp != null) {
                    if (resp.ptList != null && resp.ptList.length > 0) {
                        for (FanMedalInfo m : resp.ptList) {
                            // The first status-2 medal on a page is taken as the worn one, and no
                            // later page is requested once it is found.
                            if (m.iMedalStatus == 2) {
                                medal = m;
                                break;
                            }
                        }
                    }
                    // No match and more pages left: the next page is requested while medalLoading
                    // stays set. Example: page one has no status-2 medal and iNextSkip 20, so the
                    // next request uses skip 20.
                    if (medal == null && resp.iNextSkip != 0) {
                        pageSkip = resp.iNextSkip;
                        requestMedalPage(pageSkip);
                        return;
                    }
                    synchronized (medalLock) {
                        // Reached with a match or after the last page. A search that found nothing
                        // stores null.
                        inUseMedal = medal;
                        saveInUseMedal();
                        medalLoading = false;
                    }
                } else {
                    // A failed page ends the search and keeps the previous medal.
                    synchronized (medalLock) {
                        medalLoading = false;
                    }
                }
            }
        });
    }

    public final void setInUseMedal(FanMedalInfo medal) {
        synchronized (medalLock) {
            inUseMedal = medal;
            saveInUseMedal();
        }
    }

    private void saveInUseMedal() {
        // Called with medalLock held. No medal is stored as an empty string.
        LivePrefs.putUserPref(getContext(), "key_in_use_medal", inUseMedal != null ? new Gson().toJson(inUseMedal) : "");
    }

    final void saveInUseGoods() {
        // Called with goodsLock held. A null or empty list is stored as an empty string.
        LivePrefs.putUserPref(getContext(), "key_in_use_goods_list", inUseGoods != null && !inUseGoods.isEmpty() ? new Gson().toJson(inUseGoods) : "");
    }

    private void loadInUseGoods() {
        synchronized (goodsLock) {
            if (goodsLoading) return;
            goodsLoading = true;
        }

        // Requests a single page (skip 0, type 0, status 2), and later pages are not fetched.
        requestMyGoods(0, 0, 2, new ResponseCallback<GetMyGoodsResp>() {
            @Override
            public final void onResult(int code, String errMsg, int cmdId, GetMyGoodsResp resp) {
                if (code == 0 && resp != null) {
                    // Copied into an ArrayList because a list from Arrays.asList is fixed-size,
                    // and its iterator cannot remove elements.
                    List<GoodsInfo> list = new ArrayList<>(Arrays.asList(resp.ptGoodsList));
                    Iterator<GoodsInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // Goods of type 3 are never kept, matching UseGoodsCallback.
                        if (iterator.next().iGoodsType == 3) {
                            iterator.remove();
                        }
                    }

                    synchronized (goodsLock) {
                        goodsLoading = false;
                        inUseGoods = list;
                        saveInUseGoods();
                    }
                } else {
                    synchronized (goodsLock) {
                        goodsLoading = false;
                    }
                }
            }
        });
    }
}
