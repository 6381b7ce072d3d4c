/*
 * Presenter for the sticker list. loadPage asks the sticker manager for a page of decals. On
 * either outcome it rereads the user's own stickers from the local StickerInfo table and hands
 * them to the ListView2, along with totals on success. The local list is ordered by sort key, then
 * newest import, and passed through checkStickerSources. The remaining static helpers are thin
 * lookups on the sticker manager.
 */
package com.syvitia.android.gamelive.ui.stickershop.contract.presenter;

import com.syvitia.android.gamelive.ui.stickershop.contract.ShopContract;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.dao.StickerInfoDao;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.module.sticker.model.StickerStats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public final class StickerListPresenter extends ShopPresenter {

    ListView2 view;

    public StickerListPresenter(ListView2 view) {
        super(view);
        this.view = view;
    }

    /**
     * The request always asks for 20 items with 0 as the third argument; the list given to the
     * view comes from the local database, not from result.
     */
    public final void loadPage(final int page, int pageCount) {
        Bootstrap.getInstance().getStickerManager().getDecalsList(page, 20, 0L, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                // stats is dereferenced only on success, so a null result on error does no harm.
                StickerStats stats = (StickerStats) result;
                if (view != null) {
                    if (errCode == 0) {
                        // next is totalBytes plus iSkipCount, so 40 and 20 give 60.
                        view.onStickersLoaded(
                                getStickerList(), stats.totalBytes, stats.totalBytes + stats.iSkipCount);
                    } else {
                        // On error the view still receives the locally stored list, so cached
                        // stickers stay available to it, and a toast is shown for the code.
                        view.onLoadFailed(errCode, getStickerList());
                        ErrorMessages.showErrorToast(errCode);
                    }
                }
            }
        });
    }

    private static List<StickerBean> getStickerList() {
        // The sticker manager is fetched and its result discarded before the query runs.
        Bootstrap.getInstance().getStickerManager();
        QueryBuilder<StickerInfo> queryBuilder = QueryBuilder.internalCreate(
                Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao);
        queryBuilder.where(StickerInfoDao.Properties.isMineProperty.eq(1));
        // Rows sort by the sort column ascending first; rows with equal sort values show the
        // latest import first.
        queryBuilder.orderAsc(StickerInfoDao.Properties.sortProperty);
        queryBuilder.orderDesc(StickerInfoDao.Properties.importTimeProperty);
        List<StickerInfo> list = queryBuilder.build().list();
        List<StickerBean> stickers = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            stickers.add(new StickerBean(list.get(i)));
        }
        // Returns the list that checkStickerSources gives back, not the stickers list built above.
        return convertList(stickers);
    }

    public static List<StickerBean> getRecommendedStickers() {
        // State 5 is the state StickerDownloadTask gives a sticker once its download finishes.
        return Bootstrap.getInstance().getStickerManager().listStickersByState(5);
    }

    public static StickerBean findSticker(String id) {
        // A name lookup, the same one StickerDownloadTask makes with a download URL.
        return Bootstrap.getInstance().getStickerManager().getStickerByName(id);
    }

    public static List<StickerBean> convertList(List<StickerBean> list) {
        return Bootstrap.getInstance().getStickerManager().checkStickerSources(list);
    }

    public interface ListView2 extends ShopContract.Callback {
        void onStickersLoaded(List<StickerBean> stickers, long total, long next);
        void onLoadFailed(int e, List<StickerBean> stickers);
    }

}
