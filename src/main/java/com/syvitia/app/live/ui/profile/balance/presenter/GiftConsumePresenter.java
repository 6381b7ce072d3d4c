/*
 * Loads gift-consumption records page by page through getAccountRecord with record type 2 and a
 * page size of 25, and hands each page to the callback. loadFirstPage always asks for index 0 and
 * loadNextPage for the index the caller supplies. A non-zero code in either goes to onLoadFailed
 * with an empty message.
 */
package com.syvitia.app.live.ui.profile.balance.presenter;

import com.syvitia.android.aidlbean.model.GiftConsumeRecord;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.profile.balance.view.GiftConsumeView;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.List;

public final class GiftConsumePresenter extends BaseLifecycleHandler implements GiftConsumeView {
    GiftConsumeCallback callback;

    public GiftConsumePresenter(GiftConsumeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadFirstPage() {
        LiveModule.getInstance().getLiveRoomApi().getAccountRecord(2, 0, 25, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                List<GiftConsumeRecord> list = (List) data;
                if (errCode != 0) {
                    callback.onLoadFailed(errCode, "");
                } else {
                    // A page shorter than 25 is taken as the last one: 25 records give false, 10
                    // give true, telling the view not to ask for more.
                    boolean isEmpty = list.size() < 25;
                    callback.onFirstPageLoaded(list, isEmpty);
                }
            }
        });
    }

    @Override
    public final void loadNextPage(int index) {
        LiveModule.getInstance().getLiveRoomApi().getAccountRecord(2, index, 25, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                List<GiftConsumeRecord> list = (List) data;
                if (errCode != 0) {
                    callback.onLoadFailed(errCode, "");
                } else {
                    boolean isEmpty = list.size() < 25;
                    callback.onNextPageLoaded(list, isEmpty);
                }
            }
        });
    }
}
