/*
 * Loads subscription pages through LiveRoomApi.getSubscribeList, keeps the next offset in nextSkip
 * between calls, and passes each result or error to the BookListCallback given at construction.
 * After onInitialized it also listens to red-dot texts and reports any text containing "bookme_"
 * through onBookChanged. The "bookme_" red flag in the same red-dot module backs isSubscribed and
 * is set by subscribe.
 */
package com.syvitia.app.live.ui.profile.book.presenter.impl;

import com.syvitia.android.aidlbean.response.GetSubscribeListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.ui.profile.book.presenter.BookView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.text.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SubscribePresenter extends BaseLifecycleHandler implements BookView {
    BookListCallback view;
    /**
     * Offset for the next page request, taken from the iNextSkip of the last successful response;
     * 0 means start from the beginning.
     */
    long nextSkip = 0;

    public SubscribePresenter(BookListCallback presenter) {
        view = presenter;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        registerWithType(Bootstrap.getInstance().getRedDotModule(), new StringCallback() {
            @Override
            public final void onText(String text) {
                super.onText(text);
                if (text.contains("bookme_") && SubscribePresenter.this.view != null) {
                    SubscribePresenter.this.view.onBookChanged();
                }
            }
        }, 0);
    }

    @Override
    public final void loadList(long type, final boolean refresh) {
        // A true refresh resets the offset to 0. Otherwise the request continues from the
        // previous iNextSkip.
        if (refresh) {
            nextSkip = 0;
        }
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.getSubscribeList(type, nextSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object data) {
                GetSubscribeListResponse response = (GetSubscribeListResponse) data;
                // A zero error code with a null response takes the failure branch, which reports
                // error code 0 with no list.
                if (errCode == 0 && response != null) {
                    List arrayList = new ArrayList();
                    if (response.ptList != null) {
                        arrayList.addAll(Arrays.asList(response.ptList));
                    }
                    // The offset advances before the callback runs, so a load-more started inside
                    // onListLoaded already uses the new offset. hasMore is true when the page
                    // moved the offset: iSkip 20 with iNextSkip 40 means more, and equal values
                    // mean the end.
                    SubscribePresenter.this.nextSkip = response.iNextSkip;
                    if (SubscribePresenter.this.view != null) {
                        SubscribePresenter.this.view.onListLoaded(errCode, refresh, response.iSkip != response.iNextSkip, arrayList, response.iTotalCount);
                    }
                } else if (SubscribePresenter.this.view != null) {
                    // On failure nextSkip is left as it was, so the next non-refresh load asks for
                    // the same offset again.
                    SubscribePresenter.this.view.onListLoaded(errCode, refresh, false, null, 0);
                }
            }
        });
    }

    @Override
    public final boolean isSubscribed() {
        return Bootstrap.getInstance().getRedDotModule().getRedFlag("bookme_", false);
    }

    @Override
    public final void subscribe() {
        Bootstrap.getInstance().getRedDotModule().setRedFlag("bookme_", true);
    }
}
