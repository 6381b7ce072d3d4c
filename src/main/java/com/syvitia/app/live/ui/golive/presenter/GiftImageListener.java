/*
 * Acts as a Glide RequestListener for a gift image. When the load finishes, it shows the gift flow
 * and adds the gift chat message for the audience member, whether the load succeeded or failed. On
 * success the drawable is first cached in the chat presenter under the request's key. Both
 * callbacks return false, so Glide still applies its normal handling to the target.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.RoomAudienceModel;

final class GiftImageListener implements RequestListener {
    final GoLivePresenter presenter;
    final RoomAudienceModel audience;
    final Gifts gifts;
    final int slot;
    final int row;
    final StudioAddMsg msg;
    final int msgType;

    GiftImageListener(GoLivePresenter p, RoomAudienceModel model, Gifts g, int slot, int row, StudioAddMsg m, int msgType) {
        presenter = p;
        audience = model;
        gifts = g;
        this.slot = slot;
        this.row = row;
        msg = m;
        this.msgType = msgType;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object key, Target target, boolean isFirstResource) {
        presenter.showGiftFlow(audience, gifts, slot, row, msg.iStudioIDFlag, msg.iGlobalIDFlag);
        presenter.chatPresenter.addGiftMsg(audience, gifts, slot, row, msgType, msg);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object key, Target target, DataSource dataSource, boolean isFirstResource) {
        // The key is cast to String, so this listener expects the load to have been started with a
        // String model; that string becomes the cache key.
        presenter.chatPresenter.cacheDrawable((String) key, (Drawable) resource);
        presenter.showGiftFlow(audience, gifts, slot, row, msg.iStudioIDFlag, msg.iGlobalIDFlag);
        presenter.chatPresenter.addGiftMsg(audience, gifts, slot, row, msgType, msg);
        return false;
    }
}
