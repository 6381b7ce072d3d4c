/*
 * Backs a list view of sticker packs: each row shows the icon, the name, condition text and a
 * control that depends on the pack's status bit flags and its download state. The adapter holds
 * its own list. The methods setData, addItem, insertItem, removeItem and clearData change that
 * list and then refresh the view. getView binds each row and attaches a click listener for the
 * action button and a confirm-then-delete handler for the delete button. Row controls come from
 * updateStateViews, which both getView and the action listener call after a state change. Both the
 * delete path and the action listener write new states through the shared sticker manager from
 * Bootstrap, and the delete path also clears files on a background task.
 */
package com.syvitia.android.gamelive.ui.stickershop.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.android.gamelive.ui.stickershop.download.StickerDownloadHelper;
import com.syvitia.app.framework.service.download.DownloadService;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.im.core.module.emoticon.StickerPaths;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.progress.CircularProgressBar;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Mode 0 shows the tips badge on packs lacking flag 16. In mode 1, downloaded packs show a delete
 * button instead of the downloaded icon.
 */
public final class StickerShopAdapter extends BaseAdapter {
    /**
     * When true, getView shows the title container on the row whose position equals the list size;
     * only the three-argument constructor sets it.
     */
    private boolean showFooter;
    /**
     * Set to 0 by the one-argument constructor and to 1 by the three-argument one; getView and
     * updateStateViews read it.
     */
    private int mode;
    Context mContext;
    /**
     * Public and mutable; code that changes it directly must call notifyDataSetChanged itself, as
     * the adapter's own mutators do.
     */
    public List<StickerBean> stickers = new ArrayList<>();
    /**
     * Starts false; in edit mode rows show a drag handle and getView writes each row's position
     * into that sticker's sort value.
     */
    public boolean editMode;

    /**
     * Told when the user confirms deletion, after the sticker's in-memory state has been set to 2
     * and before the stored state is updated.
     */
    public DownloadStartListener downloadStartListener;

    public interface DownloadStartListener {
        void onDownloadStart(StickerBean stickerBean);
    }
    /**
     * Receives clicks on packs that have neither flag 1 nor flag 2 and are in state 2, dispatched
     * by the pack's source.
     */
    public StickerActionCallback actionListener;

    private StickerShopAdapter(Context context, boolean editMode, int mode, boolean showFooter) {
        mContext = context;
        this.editMode = false;
        this.showFooter = showFooter;
        this.mode = mode;
    }

    public StickerShopAdapter(Context context) {
        this(context, false, 0, false);
    }

    /**
     * Builds a mode 1 adapter with the footer row enabled.
     */
    public StickerShopAdapter(Context context, int decalId, boolean fromDecalId) {
        this(context, false, 1, true);
    }

    /**
     * Copies the given references into the adapter's own list, so later changes to the caller's
     * list don't show. The list is cleared first, so a null argument leaves it empty before addAll
     * throws.
     */
    public final void setData(List<StickerBean> stickers) {
        this.stickers.clear();
        this.stickers.addAll(stickers);
        notifyDataSetChanged();
    }

    public final void addItem(StickerBean stickerBean) {
        stickers.add(stickerBean);
        notifyDataSetChanged();
    }

    /**
     * Position may range from 0 to the current size inclusive; anything else makes the list throw
     * IndexOutOfBoundsException.
     */
    public final void insertItem(int position, StickerBean stickerBean) {
        stickers.add(position, stickerBean);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return stickers.size();
    }

    @Override
    public final Object getItem(int position) {
        return getSticker(position);
    }

    public final StickerBean getSticker(int position) {
        return stickers.get(position);
    }
    /**
     * Positions inside the list map to themselves, and larger ones are reduced by the list size.
     * For example, with 5 stickers, position 6 gives id 1.
     */
    @Override
    public final long getItemId(int position) {
        if (position < stickers.size()) {
            return position;
        }
        return position - stickers.size();
    }

    public final void clearData() {
        stickers.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws for an out-of-range position; otherwise returns the removed bean.
     */
    public final StickerBean removeItem(int position) {
        StickerBean stickerBean = stickers.remove(position);
        notifyDataSetChanged();
        return stickerBean;
    }

    /**
     * Removes the first element equal to the argument by equals. A null argument does nothing, and
     * the view is refreshed even when nothing matched.
     */
    public final void removeSticker(StickerInfo stickerInfo) {
        if (stickerInfo != null) {
            stickers.remove(stickerInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first index whose non-null URL equals the argument, or -1 if
     * none does; a null argument never matches.
     */
    public final int indexOfUrl(String url) {
        int i = 0;
        while (i < stickers.size()) {
            if (stickers.get(i).getUrl() != null
                    && stickers.get(i).getUrl().equals(url)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows inflate the layout once and cache their child views in a holder stored as the
        // view's tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_stickershop_sticker, null);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.conditionView = (TextView) convertView.findViewById(R.id.tv_condit);
            viewHolder.progressBar = (CircularProgressBar) convertView.findViewById(R.id.progressbar_download);
            viewHolder.actionButton = (ImageView) convertView.findViewById(R.id.btn_action);
            viewHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.iv_download);
            viewHolder.tipsView = (ImageView) convertView.findViewById(R.id.iv_tips);
            viewHolder.dragHandle = (ImageView) convertView.findViewById(R.id.drag_handle);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.buttonsLayout = (FrameLayout) convertView.findViewById(R.id.rl_buttons);
            viewHolder.titleContainer = convertView.findViewById(R.id.layout_title_container);
            viewHolder.recommendView = (TextView) convertView.findViewById(R.id.tv_recommend_friend);
            viewHolder.gifView = (ImageView) convertView.findViewById(R.id.iv_gif);
            // Lets ViewHolder.setProgress drive the bar for this row.
            viewHolder.progressEnabled = true;
            viewHolder.progressBar.setBackgroundStyle(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still show the previous sticker's progress or tips, so both are
        // hidden before binding.
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.tipsView.setVisibility(View.GONE);

        StickerBean sticker = getSticker(position);
        viewHolder.actionButton.setTag(position);
        // A fresh listener on each bind keeps the click tied to the sticker now shown in this row,
        // not the one it showed before recycling.
        viewHolder.actionButton.setOnClickListener(new StickerButtonClickListener(sticker, viewHolder));
        viewHolder.titleView.setText(sticker.getDisplayName());

        // Resets the bar to 0 out of 100 so a recycled row doesn't show an old percentage.
        viewHolder.progressBar.setProgress(0);
        viewHolder.progressBar.setMax(100);
        // Packs with flag 2 show their description. Other packs prefer the taskDepict attribute
        // parsed from the remark and fall back to the description when it is empty.
        if (sticker.hasStatus(2L)) {
            viewHolder.conditionView.setText(sticker.getDesc());
            viewHolder.conditionView.setTextColor(mContext.getResources().getColor(R.color.text_color_t5));
        } else {
            // The parsed attributes are cached on the bean, so the remark is parsed once per bean
            // and the click listener reuses the result.
            if (null == sticker.decalAttributes) {
                sticker.decalAttributes = StickerBean.parseDecalAttributes(sticker.getRemark());
            }
            String taskDepict = sticker.decalAttributes.get("taskDepict");
            if (!TextUtils.isEmpty(taskDepict)) {
                viewHolder.conditionView.setText(taskDepict);
                viewHolder.conditionView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_t5));
            } else {
                viewHolder.conditionView.setText(sticker.getDesc());
                viewHolder.conditionView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_t5));
            }
        }
        if (showFooter) {
            if (position == this.stickers.size()) {
                viewHolder.titleContainer.setVisibility(View.VISIBLE);
                viewHolder.recommendView.setText("downloaded");
            } else {
                viewHolder.titleContainer.setVisibility(View.GONE);
            }
        } else {
            viewHolder.titleContainer.setVisibility(View.GONE);
        }

        ImageShow.getInstance().displayImage(mContext, sticker.getIconPath(), viewHolder.iconView);
        // Flag 4 shows the GIF badge.
        if (sticker.hasStatus(4L)) {
            viewHolder.gifView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gifView.setVisibility(View.GONE);
        }

        // Outside edit mode, the tips badge appears only in mode 0 for packs lacking flag 16, and
        // the action area is drawn from the state. In edit mode, the action area gives way to the
        // drag handle.
        if (!editMode) {
            if (!sticker.hasStatus(16L)
                    && 0 == mode) {
                viewHolder.tipsView.setVisibility(View.VISIBLE);
            }
            viewHolder.buttonsLayout.setVisibility(View.VISIBLE);
            updateStateViews(viewHolder, sticker);
            viewHolder.dragHandle.setVisibility(View.GONE);
        } else {
            // Writes the current row order into each bound sticker, so the order can be saved from
            // the beans.
            this.stickers.get(position).setSort(position);
            viewHolder.buttonsLayout.setVisibility(View.GONE);
            viewHolder.dragHandle.setVisibility(View.VISIBLE);
        }
        // The sticker travels in the tag and is read back on click, so the handler acts on
        // whatever sticker the button was last bound to.
        viewHolder.deleteButton.setTag(sticker);
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final StickerBean s = (StickerBean) v.getTag();
                DialogUtil.showNoticeDialogRes(mContext,
                        R.string.stickshop_delete_confirm,
                        R.string.btn_delete,
                        R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The in-memory state turns to 2 and the list refreshes at once,
                                // while the slower cleanup runs on a background thread.
                                dialog.dismiss();
                                s.setState(2);
                                if (downloadStartListener != null) {
                                    downloadStartListener.onDownloadStart(s);
                                }
                                // Persists state 2 together with the pack's current status flags.
                                Bootstrap.getInstance().getStickerManager().updateStickerState(s.getStickId(), 2, s.getStatus());
                                notifyDataSetChanged();
                                // Deletes the pack's items, updates its emoji info and removes its
                                // folder under the native sticker directory, which is named by the
                                // sticker id. Exceptions thrown here stay in the returned Task.
                                Task.callInBackground(new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {
                                        long nStickId = s.getStickId();
                                        StickerManager stickerManager = Bootstrap.getInstance().getStickerManager();
                                        stickerManager.removeStickerItems(nStickId);
                                        stickerManager.updateEmojiInfo(nStickId, s.getStatus(), s.getSource());
                                        File downloadedemoji = new File(StickerPaths.getNativeDir(), String.valueOf(nStickId));
                                        FileUtil.deleteFile(downloadedemoji, false);
                                        return null;
                                    }
                                });
                                // Cancels any download entry keyed by the pack's URL and bean id.
                                DownloadService.removeDownload(mContext, s.getUrl(), String.valueOf(s.getId()));
                            }
                        }, null).show();
            }
        });
        viewHolder.position = position;
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Caches a row's child views; one instance lives in each row view's tag.
     */
    public static final class ViewHolder {
        ImageView iconView;
        public TextView titleView;
        TextView conditionView;
        ImageView actionButton;
        ImageView downloadIcon;
        ImageView tipsView;
        ImageView gifView;
        CircularProgressBar progressBar;
        ImageView dragHandle;
        ImageView deleteButton;
        FrameLayout buttonsLayout;
        TextView recommendView;
        View titleContainer;
        int position;
        boolean progressEnabled;

        /**
         * Does nothing when progress is disabled. Otherwise it shows the bar and hides the
         * download icon before setting the progress. INVISIBLE keeps the action button's space, so
         * the row layout doesn't shift.
         */
        public final void setProgress(int progress) {
            if (this.progressEnabled) {
                if (this.progressBar.getVisibility() != View.VISIBLE) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
                actionButton.setVisibility(View.INVISIBLE);
                downloadIcon.setVisibility(View.GONE);
                this.progressBar.setProgress(progress);
            }
        }
    }

    // State 2: not downloaded, 3: downloading, 5: downloaded
    private void updateStateViews(ViewHolder viewHolder, StickerBean sticker) {
        // Only packs with flag 2 get state-driven controls. A state other than 2, 3 and 5 matches
        // no case and leaves the visibilities from the last binding, while packs without flag 2
        // show the locked icon on the action button.
        viewHolder.actionButton.setEnabled(true);
        if (sticker.hasStatus(2L)) {
            switch (sticker.getState()) {
                case 2:
                    viewHolder.actionButton.setVisibility(View.VISIBLE);
                    viewHolder.downloadIcon.setVisibility(View.GONE);
                    viewHolder.deleteButton.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.actionButton.setImageResource(R.drawable.ic_me_download);
                    break;
                case 3:
                    viewHolder.actionButton.setVisibility(View.GONE);
                    viewHolder.downloadIcon.setVisibility(View.GONE);
                    viewHolder.deleteButton.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                // Downloaded packs: mode 1 offers the delete button, and other modes show the
                // downloaded icon.
                case 5:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    if (1 == mode) {
                        viewHolder.actionButton.setVisibility(View.GONE);
                        viewHolder.deleteButton.setVisibility(View.VISIBLE);
                        viewHolder.downloadIcon.setVisibility(View.GONE);
                        break;
                    } else {
                        viewHolder.actionButton.setVisibility(View.GONE);
                        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                        viewHolder.deleteButton.setVisibility(View.GONE);
                        break;
                    }
            }
        } else {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.downloadIcon.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.actionButton.setImageResource(R.drawable.ic_me_download_lock);
        }
    }

    /**
     * getView creates one per bind with that row's sticker and holder. Flags 1 and 2 allow
     * downloading; otherwise the click goes to the action callback by source.
     */
    final class StickerButtonClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private StickerBean sticker;

        public StickerButtonClickListener(StickerBean sticker, ViewHolder holder) {
            this.sticker = sticker;
            this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            StickerBean stickerBean = this.sticker;
            // Downloaded packs ignore the click.
            if (stickerBean.getState().intValue() == 5) {
                return;
            }
            // Every click starts the download. Only a click made while the state isn't already 3
            // switches to state 3, persists it and redraws the controls.
            if (stickerBean.hasStatus(1L)) {
                StickerDownloadHelper.start(mContext, sticker);
                if (sticker.getState().intValue() != 3) {
                    sticker.setState(3);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    Bootstrap.getInstance()
                            .getStickerManager()
                            .updateStickerImportState(sticker.getStickId(), sticker.getState());
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    updateStateViews(holder, sticker);
                }
            } else if (sticker.hasStatus(2L) || sticker.getState().intValue() != 2) {
                StickerDownloadHelper.start(mContext, sticker);
                if (sticker.getState().intValue() != 3) {
                    sticker.setState(3);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    Bootstrap.getInstance()
                            .getStickerManager()
                            .updateStickerImportState(sticker.getStickId(), sticker.getState());
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    updateStateViews(holder, sticker);
                    return;
                }
            } else {
                // What is left is packs with flags 1 and 2 clear in state 2. For example, source 2
                // calls onSourceTwoClick with the taskDetailDepict text, and sources other than 1
                // to 3 do nothing.
                if (sticker.decalAttributes == null) {
                    sticker.decalAttributes = StickerBean.parseDecalAttributes(sticker.getRemark());
                }
                String detail = sticker.decalAttributes.get("taskDetailDepict");
                switch (sticker.getSource()) {
                    case 1:
                        if (actionListener != null) {
                            actionListener.onSourceOneClick(sticker, detail);
                            return;
                        }
                        return;
                    case 2:
                        if (actionListener != null) {
                            actionListener.onSourceTwoClick(sticker, detail);
                        }
                        return;
                    case 3:
                        if (actionListener != null) {
                            actionListener.onSourceThreeClick(sticker, detail);
                        }
                        break;
                }
            }
        }
    }
    /**
     * Each method gets the clicked pack and its taskDetailDepict attribute.
     */
    public interface StickerActionCallback {
        void onSourceTwoClick(StickerBean sticker, String detail);
        void onSourceThreeClick(StickerBean sticker, String detail);
        void onSourceOneClick(StickerBean sticker, String detail);
    }
}
