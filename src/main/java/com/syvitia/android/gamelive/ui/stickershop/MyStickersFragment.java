/*
 * Shows the user's stickers in two list views that share one adapter: a plain list with a footer
 * that opens DownloadedStickersActivity, and a drag-sort list used only in edit mode. loadStickers
 * and saveOrder read the sticker list, then hand it to showStickers on the UI thread, which drops
 * every sticker whose state is 2. setEditMode(true) fills the adapter for the drag list and shows
 * it. setEditMode(false) writes the dragged order to the database, reloads, and then swaps the
 * plain list back in. The source-click callbacks depend on createPresenter having built
 * downloadPresenter first.
 */
package com.syvitia.android.gamelive.ui.stickershop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.gamelive.ui.stickershop.adapter.StickerShopAdapter;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerDownloadPresenter;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerListPresenter;
import com.syvitia.android.gamelive.ui.widget.draglistview.DragFloatController;
import com.syvitia.android.gamelive.ui.widget.draglistview.DragSortListView;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 我的stickers
 */
public class MyStickersFragment extends BaseFragment implements StickerShopAdapter.StickerActionCallback {

    public static final String TAG = "MyStickersFragment";

    /**
     * Called right after a sticker is removed from the adapter because its download started. The
     * call has no null check, so the owner must set changeListener before any download can start.
     */
    public interface OnStickerChangedListener {
        void onStickerChanged();
    }

    /**
     * List shown outside edit mode. It carries the footer and handles item clicks.
     */
    ListView stickerList;

    /**
     * List shown only in edit mode. It has the same adapter as stickerList, so a reorder here also
     * shows in the other list.
     */
    DragSortListView dragListView;

    private StickerShopAdapter adapter;
    OnStickerChangedListener changeListener;

    boolean  editMode;
    /**
     * Copy of the adapter's sticker list taken each time edit mode is switched on.
     */
    List<StickerBean> savedStickers = new ArrayList<>();

    public int mode = 0;
    private StickerDownloadPresenter downloadPresenter;

    private boolean reloadPending = false;

    /**
     * Moves the dragged sticker by removing it and then reinserting it at the drop position. If
     * from equals to, the drag ended where it began, so nothing is changed or redrawn.
     */
    private DragSortListView.DropListener dropListener =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        StickerBean item = adapter.getSticker(from);

                        adapter.removeSticker(item);
                        adapter.insertItem(to, item);
                        adapter.notifyDataSetChanged();
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so layout parameters declared on the root view of the
        // layout are not applied.
        View rootView = inflater.inflate(R.layout.fragment_my_stickers, null);

        editMode = false;

        stickerList = (ListView) rootView.findViewById(R.id.lv_my_stickers);
        dragListView = (DragSortListView) rootView.findViewById(R.id.lv_imported_stickers);

        adapter = new StickerShopAdapter(getActivity(), 1, true);
        adapter.actionListener = this;
        dragListView.setAdapter(adapter);

        View footView = View.inflate(getActivity(), R.layout.layout_mysticker_foot, null);
        footView.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadedStickersActivity.start(getActivity());
            }
        });
        // The footer is added before setAdapter and passed as not selectable. Its clicks therefore
        // come only from its own listener and never reach onItemClick.
        stickerList.addFooterView(footView, null, false);
        stickerList.setAdapter(adapter);
        dragListView.setDropListener(dropListener);

        // The controller is both the float-view manager and the touch listener. A drag can start
        // only from the view whose id is drag_handle.
        DragFloatController controller = new DragFloatController(dragListView);
        controller.dragHandleId = R.id.drag_handle;
        controller.dragInitMode = 0;

        dragListView.setFloatViewManager(controller);
        dragListView.setOnTouchListener(controller);
        dragListView.setDragEnabled(true);

        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast to StickerInfo works for adapter items because StickerBean must be a
                // StickerInfo; saveOrder relies on the same fact when it copies StickerBeans into
                // a List<StickerInfo>.
                StickerInfo sticker = (StickerInfo) parent.getItemAtPosition(position);
                StickerDetailActivity.start(getActivity(), sticker.getStickId());
            }
        });

        // When a download starts, the sticker leaves this list at once instead of waiting for a
        // reload.
        adapter.downloadStartListener = new StickerShopAdapter.DownloadStartListener() {
            @Override
            public void onDownloadStart(StickerBean sticker) {
                adapter.removeSticker(sticker);
                changeListener.onStickerChanged();
            }
        };

        // The adapter stays empty until the load's UI-thread continuation runs.
        loadStickers();

        return rootView;
    }


    /**
     * Entering edit mode reads the recommended stickers on the calling thread and keeps those
     * whose state is not 2, the same filter showStickers uses. Leaving edit mode persists whatever
     * order the adapter holds after any drags.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.editMode = editMode;
        if (editMode) {
            savedStickers.clear();
            savedStickers.addAll(adapter.stickers);

            List<StickerBean> stickerBeenAll = StickerListPresenter.convertList(StickerListPresenter.getRecommendedStickers());
            List<StickerBean> stickerBeenDownloaded = new ArrayList<>();
            for (StickerBean sticker : stickerBeenAll) {
                if (sticker.getState() != 2) {
                    stickerBeenDownloaded.add(sticker);
                }
            }
            adapter.clearData();
            adapter.setData(stickerBeenDownloaded);
            // The visibility swap into edit mode happens at once. The swap back waits for
            // saveOrder's continuation.
            dragListView.setVisibility(View.VISIBLE);
            stickerList.setVisibility(View.GONE);
        } else {
            saveOrder(adapter.stickers);
        }
    }

    /**
     * Source 3 submits (mode 1), source 2 cancels (mode 0) and source 1 retries (mode 2), as in
     * StickerDetailActivity. The third argument is 1 for submit, 0 for cancel and 2 for retry. The waiting dialog opens
     * only when downloadSticker returns true, and every callback in createPresenter closes it.
     */
    @Override
    public final void onSourceThreeClick(final StickerBean sticker, String url) {
        // The host activity must be a BaseActivity, or this cast throws.
        if (downloadPresenter.downloadSticker(((BaseActivity)getActivity()), sticker, 1, url)) {
            showWaitingDialog(true);
        }
    }

    @Override
    public final void onSourceTwoClick(final StickerBean sticker, String url) {
        if (downloadPresenter.downloadSticker(((BaseActivity)getActivity()), sticker, 0, url)) {
            showWaitingDialog(true);
        }
    }

    @Override
    public final void onSourceOneClick(StickerBean sticker, String url) {
        if (downloadPresenter.downloadSticker(((BaseActivity)getActivity()), sticker, 2, url)) {
            showWaitingDialog(true);
        }
    }

    /**
     * Clears the pending flag in every case, but reloads only while the fragment is not hidden.
     */
    public final void reloadIfVisible() {
        reloadPending = false;
        if (!isHidden()) {
            loadStickers();
        }
    }

    /**
     * One list reused on each call: showStickers clears it and refills it with the filtered
     * stickers.
     */
    private ArrayList<StickerBean> visibleStickers = new ArrayList<>();

    /**
     * Task.call runs the callable on the calling thread. The continuation runs on
     * Task.UI_THREAD_EXECUTOR, so showStickers always touches the adapter on the main thread.
     */
    public final void loadStickers() {
        Task.call(new Callable<List<StickerBean>>() {
            @Override
            public List<StickerBean> call() throws Exception {
                return StickerListPresenter.convertList(StickerListPresenter.getRecommendedStickers());
            }
        }).continueWith(new Continuation<List<StickerBean>, Object>() {
            @Override
            public Object then(Task<List<StickerBean>> task) throws Exception {
                showStickers(task.getResult());
                Logger.e("====parse complete");
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Each sticker's sort value becomes its current index; for example, after a drag to [C, A, B],
     * C gets sort 0, A gets 1 and B gets 2. The list is then reloaded and shown before the drag
     * list is hidden.
     */
    private void saveOrder(List<StickerBean> stickers) {
        final List<StickerBean> sorted = new ArrayList<>();
        for (int i = 0; i < stickers.size(); i++) {
            StickerBean sticker = stickers.get(i);
            sticker.setSort(i);
            sorted.add(sticker);
        }

        Task.call(new Callable<List<StickerBean>>() {
            @Override
            public List<StickerBean> call() throws Exception {
                // The new sort values are written to the sticker table by id.
                Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao.updateInTx(new ArrayList<StickerInfo>(sorted));
                return StickerListPresenter.convertList(StickerListPresenter.getRecommendedStickers());
            }
        }).continueWith(new Continuation<List<StickerBean>, Object>() {
            @Override
            public Object then(Task<List<StickerBean>> task) throws Exception {
                showStickers(task.getResult());
                dragListView.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);

    }

    /**
     * Drops stickers in state 2. For example, states [5, 2, 3] leave two stickers to show.
     */
    final void showStickers(List<StickerBean> stickers) {
        visibleStickers.clear();

        for(StickerBean sticker : stickers) {
            if (sticker.getState() != 2) {
                visibleStickers.add(sticker);
            }
        }
        adapter.setData(visibleStickers);
    }

    /**
     * The download presenter is built and registered here, and the StickerListPresenter is
     * returned as this fragment's own presenter. Every download callback closes the waiting dialog
     * that the source clicks opened.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        downloadPresenter = new StickerDownloadPresenter(new StickerDownloadPresenter.DownloadView() {
            @Override
            public void onSuccess(long stickerId, SKBuiltinString_t[] path) {
                showWaitingDialog(false);
                Logger.e("sticker info error");
            }

            @Override
            public void onFailure(int errCode, String error) {
                showWaitingDialog(false);
                ErrorMessages.showErrorToast(errCode);
                Logger.e("sticker info error");
            }

            @Override
            public void onProgress(int errCode, String url, String path, long stickerId) {
                showWaitingDialog(false);
                // Only error code 2 opens the mission screen for a result and passes the sticker
                // id. Every other code opens it without the id.
                if (errCode == 2) {
                    StickerMissionActivity.launchForResult(getActivity(), errCode, url, path, stickerId);
                } else {
                    StickerMissionActivity.launch(getActivity(), errCode, url, path);
                }
            }
        });
        addPresenter(downloadPresenter);
        return new StickerListPresenter(null);
    }
}
