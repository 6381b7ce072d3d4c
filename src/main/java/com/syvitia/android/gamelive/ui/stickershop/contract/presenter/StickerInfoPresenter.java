/*
 * Presenter for the sticker detail screen. It inherits the sync-to-callback wiring from
 * ShopPresenter and adds static helpers that look up a sticker by id or set its import state
 * through the sticker manager.
 */
package com.syvitia.android.gamelive.ui.stickershop.contract.presenter;

import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.android.gamelive.ui.stickershop.contract.ShopContract;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.sticker.model.StickerBean;

public final class StickerInfoPresenter extends ShopPresenter {

    /**
     * Holds the same listener as the base class field of the same name, which this field hides.
     */
    ShopContract.Callback listener;

    public StickerInfoPresenter(ShopContract.Callback listener) {
        super(listener);
        this.listener = listener;
    }

    public static StickerBean getStickerById(long id) {
        return Bootstrap.getInstance().getStickerManager().getStickerById(id);
    }

    public static void updateState(long id, int state) {
        StickerManager.updateStickerImportState(id, state);
    }

}
