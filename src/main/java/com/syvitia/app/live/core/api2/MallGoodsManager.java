package com.syvitia.app.live.core.api2;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.request.BuyGoodsReq;
import com.syvitia.android.aidlbean.request.GetMallGoodsByPageReq;
import com.syvitia.android.aidlbean.response.BuyGoodsResp;
import com.syvitia.android.aidlbean.response.GetMallGoodsByPageResp;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.db.dao.GoodsEntityDao;
import com.syvitia.app.live.core.db.dao.model.GoodsEntity;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.RedotRead;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall: its requests, a local copy of every goods item (GOODS_ENTITY) that turns the goods
 * ids of a chat message into the sender's barrage colour, barrage theme, medal skin and chat
 * prefix, and the "new goods" red dots (label "Mall", id userKey_goodsId).
 */
public class MallGoodsManager extends LiveModuleBase {
    private static final String TAG = "MallGoodsManager";
    public static final String REDOT_LABEL = "Mall";

    /** Server time of the last room entered, in seconds. */
    public long serverTime;
    /** User name the new-goods red dots are kept under. */
    public String userKey;
    /** Red-dot id to red dot of the goods that are new in the mall. */
    public HashMap<String, RedotRead> newGoodsMap;

    private final Map<Long, GoodsEntity> goodsCache = new HashMap<>();
    /** Latest update time of any goods item, as the server reported with the stored copy. */
    private long goodsMaxUpdateTime;
    private boolean reloading;

    @Override
    public final void attach(BaseManager manager, Context context) {
        super.attach((LiveModule) manager, context);
        userKey = LivePrefs.getUserName();
        goodsMaxUpdateTime = LivePrefs.getLongPref(context, "key_goods_max_update_time", 0L);
        List<GoodsEntity> stored = getGoodsDao().loadAll();
        synchronized (goodsCache) {
            for (GoodsEntity entity : stored) {
                goodsCache.put(entity.getGoodsId(), entity);
            }
        }
    }

    private static GoodsEntityDao getGoodsDao() {
        return LiveModule.getLiveDao().daoSession.goodsEntityDao;
    }

    /**
     * 商城-商品列表
     *
     * @param allPlatform true also lists the goods of the other platforms
     */
    public static int fetchGoodsPage(long skip, boolean allPlatform, ResponseCallback<GetMallGoodsByPageResp> callback) {
        GetMallGoodsByPageReq req = new GetMallGoodsByPageReq();
        req.iSkip = skip;
        req.iAllPlatFormFlag = allPlatform ? 1L : 0L;
        return ApiManager.getInstance().callApi(NetCmd.MM_GetMallGoodsByPage, req, callback);
    }

    /**
     * 商城-购买
     */
    public static int buyGoods(long goodsId, int payType, boolean forceBuy, RequestCallback<BuyGoodsResp> callback) {
        BuyGoodsReq req = new BuyGoodsReq();
        req.iGoodsId = goodsId;
        req.iPayType = payType;
        req.iForceBuy = forceBuy ? 1L : 0L;
        return ApiManager.getInstance().callApi(NetCmd.MM_BuyGoods, req, new SimpleApiCallback<>(callback));
    }

    /**
     * Refreshes the local goods copy from every mall page. Without force, a copy already held is
     * kept. Only one reload runs at a time.
     */
    public final void reloadGoods(boolean force) {
        synchronized (goodsCache) {
            if (reloading || (!force && !goodsCache.isEmpty())) {
                return;
            }
            reloading = true;
        }
        userKey = LivePrefs.getUserName();
        fetchAllPages(0L, new ArrayList<GoodsInfo>());
    }

    private void fetchAllPages(final long skip, final List<GoodsInfo> collected) {
        fetchGoodsPage(skip, true, new ResponseCallback<GetMallGoodsByPageResp>() {
            @Override
            public void onResult(int errCode, String errMsg, int cmdId, GetMallGoodsByPageResp resp) {
                if (errCode != 0 || resp == null) {
                    Logger.e(TAG, "reloadGoods failed: " + errCode);
                    synchronized (goodsCache) {
                        reloading = false;
                    }
                    return;
                }
                if (resp.ptGoodsList != null) {
                    for (GoodsInfo info : resp.ptGoodsList) {
                        collected.add(info);
                    }
                }
                if (resp.iNextSkip != 0 && resp.iNextSkip != skip) {
                    fetchAllPages(resp.iNextSkip, collected);
                    return;
                }
                storeGoods(collected, resp.iGoodsMaxUpdateTime);
            }
        });
    }

    /**
     * Replaces the local copy. Goods not in an earlier, non-empty copy get a red dot.
     */
    final void storeGoods(List<GoodsInfo> goods, long maxUpdateTime) {
        List<GoodsEntity> entities = new ArrayList<>();
        List<RedotRead> newDots = new ArrayList<>();
        synchronized (goodsCache) {
            boolean hadCopy = !goodsCache.isEmpty();
            Map<Long, GoodsEntity> fresh = new HashMap<>();
            for (GoodsInfo info : goods) {
                GoodsEntity entity = new GoodsEntity(info.iGoodsId, (int) info.iGoodsType, info.pcParam1,
                        info.pcParam2, (int) info.iPlatform, (int) info.iAttributes);
                entities.add(entity);
                fresh.put(info.iGoodsId, entity);
                if (hadCopy && !goodsCache.containsKey(info.iGoodsId) && !TextUtils.isEmpty(userKey)) {
                    RedotRead dot = new RedotRead();
                    dot.setLabel(REDOT_LABEL);
                    dot.setRedotId(userKey + "_" + info.iGoodsId);
                    dot.setStatus(0);
                    dot.setReserve("view");
                    newDots.add(dot);
                }
            }
            goodsCache.clear();
            goodsCache.putAll(fresh);
            goodsMaxUpdateTime = maxUpdateTime;
            reloading = false;
        }
        GoodsEntityDao dao = getGoodsDao();
        dao.deleteAll();
        dao.insertOrReplaceInTx(entities);
        LivePrefs.putPref(getContext(), "key_goods_max_update_time", maxUpdateTime);
        if (!newDots.isEmpty()) {
            ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao.insertOrReplaceInTx(newDots);
        }
    }

    /**
     * Copies the sender's medal and in-use goods of a chat message into its chat line. A message
     * naming goods newer than the local copy reloads the copy.
     */
    public final void fillFromStudioMsg(ChatMsgBean msg, StudioAddMsg studioMsg) {
        if (msg == null || studioMsg == null) {
            return;
        }
        if (studioMsg.iMedalId > 0) {
            msg.setMedalShowName(studioMsg.pcMeddlShowName);
        }
        if (!TextUtils.isEmpty(studioMsg.pcUseGoods)) {
            for (String id : studioMsg.pcUseGoods.split(",")) {
                GoodsEntity goods;
                try {
                    synchronized (goodsCache) {
                        goods = goodsCache.get(Long.parseLong(id.trim()));
                    }
                } catch (NumberFormatException e) {
                    continue;
                }
                if (goods == null) {
                    continue;
                }
                switch (goods.getGoodsType()) {
                    case 1:
                        msg.setBarrageColor(goods.getParam1());
                        break;
                    case 2:
                        msg.setBarrageBg(goods.getParam1());
                        msg.setBarrageBgSelf(goods.getParam2());
                        break;
                    case 3:
                        msg.setMedalSkinUrl(goods.getParam1());
                        break;
                    case 4:
                        msg.setChatPrefixUrl(goods.getParam1());
                        break;
                    default:
                        break;
                }
            }
        }
        if (studioMsg.iGoodsMaxUpdateTime > goodsMaxUpdateTime) {
            reloadGoods(true);
        }
    }

    /**
     * The stored "Mall" red dots, keyed by red-dot id.
     */
    public final HashMap<String, RedotRead> loadNewGoodsMap() {
        return StreamModule.getRedotMap(REDOT_LABEL);
    }

    /**
     * Number of new goods the current user has not seen in the mall.
     */
    public final long getUnreadCount() {
        if (TextUtils.isEmpty(userKey)) {
            return 0;
        }
        long count = 0;
        for (String key : loadNewGoodsMap().keySet()) {
            if (key != null && key.startsWith(userKey + "_")) {
                count++;
            }
        }
        return count;
    }
}
