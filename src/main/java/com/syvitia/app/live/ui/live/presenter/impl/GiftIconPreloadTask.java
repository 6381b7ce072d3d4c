/*
 * Downloads gift images in the background before the gift panel is shown, then updates the
 * viewer's level and shows the gift list on completion. For each gift it fetches the icon. It
 * fetches the small icon only when the chat list presenter does not already hold it, attaching a
 * listener that caches it there. It also starts loading any animated effect. The task reads shared
 * presenter state: giftIconView decides the small-icon path, and view must still be present when
 * the task finishes.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.text.TextUtils;

import com.bumptech.glide.request.RequestListener;
import com.syvitia.apng.cache.ApngLoader;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.imageshow.ImageShow;

import java.util.List;

/**
 * Gift icon preload task
 */
class GiftIconPreloadTask extends AsyncTaskBase {
    final LiveBottomPresenter presenter;
    final boolean isRefresh;

    GiftIconPreloadTask(LiveBottomPresenter presenter, List list, boolean isRefresh) {
        super(list);
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public Object doInBackground(Object param) {
        List<Gifts> giftList = (List<Gifts>) param;

        for (Gifts gift : giftList) {
            ImageShow.getInstance().downloadImage(presenter.getAppContext(), gift.icon);
            // Without a giftIconView there is nowhere to cache the drawable, so the small icon is
            // fetched without a listener.
            if (presenter.giftIconView == null) {
                ImageShow.getInstance().downloadImage(presenter.getAppContext(), gift.sicon);
            } else if (!presenter.giftIconView.hasDrawable(gift.sicon)) {
                RequestListener listener = new GiftIconRequestListener(this);
                ImageShow.getInstance().downloadImage(
                        presenter.getAppContext(), gift.sicon, listener);
            }
            // Gifts with no swf value skip the animated load.
            if (!TextUtils.isEmpty(gift.swf)) {
                // 下载动效礼物
                ApngLoader.loadRemote(gift.swf, null, 0, null);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        LocalLogManager.getInstance().d("LBP", "get gift initload gift ok! show gift icon");
        if (presenter.view != null) {
            RoomAudienceModel audienceModel = presenter.getCurrentAudience();
            if (audienceModel != null) {
                presenter.view.onLevelChanged(audienceModel.lv);
            }
            // Shows the same list that was handed to the constructor, cast back from taskParam,
            // with the refresh flag passed through.
            presenter.view.showGiftList((List<Gifts>) taskParam, isRefresh);
        }
    }
}
