/*
 * After the wrapped callback has seen a use-goods answer, updates the module's cached in-use goods
 * by replacing the entry of the same goods type with the goods just used, then saves the list.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.response.UseMyGoodsResp;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class UseGoodsCallback extends SimpleApiCallback<UseMyGoodsResp> {
    final FanMedalModule module;
    final GoodsInfo goods;

    public UseGoodsCallback(FanMedalModule fanMedalModule, RequestCallback<UseMyGoodsResp> requestCallback, GoodsInfo goodsInfo) {
        super(requestCallback);
        module = fanMedalModule;
        goods = goodsInfo;
    }

    @Override
    public final void onResult(int code, String errMsg, int cmdId, UseMyGoodsResp resp) {
        super.onResult(code, errMsg, cmdId, resp);

        // Type 3 goods are never cached, matching loadInUseGoods.
        if (code == 0 && goods != null && goods.iGoodsType != 3) {
            synchronized (module.goodsLock) {
                if (module.inUseGoods != null) {
                    Iterator<GoodsInfo> iterator = module.inUseGoods.iterator();
                    while (iterator.hasNext()) {
                        // Only the first entry of the same type is removed. Example: in-use [A
                        // type 1, B type 5] plus new C of type 1 becomes [B, C].
                        if (goods.iGoodsType == iterator.next().iGoodsType) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // A goods id of 0 only clears the slot for its type without adding anything.
                if (goods.iGoodsId != 0) {
                    if (module.inUseGoods == null) {
                        module.inUseGoods = new ArrayList<>();
                    }
                    module.inUseGoods.add(goods);
                }
                module.saveInUseGoods();
            }
        }
    }
}
