/*
 * Hosts a content row made of two RecyclerViews: a vertical list of the eleven row labels, and a
 * horizontal list where ColumnAdapter draws each show as one column. Shows come from the
 * DataSource. When the data list binds its last column and the source reports more data,
 * onReachEnd is called once, and endReported then blocks further calls until someone outside
 * clears it. Binding only records the holder in boundHolder, so callers reach the data adapter
 * through it.
 */
package com.syvitia.app.live.ui.profile.livedata.list;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.LiveShowInfo;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class LiveDataAdapter extends BaseListAdapter<Integer, RecyclerView.ViewHolder> {
    /**
     * Index i labels cell i of ColumnAdapter, so this order must follow that adapter's switch.
     */
    final int[] titleResIds = new int[]{
            R.string.sc_streamdata_txt_number,
            R.string.sc_streamdata_txt_start,
            R.string.sc_streamdata_txt_title,
            R.string.sc_streamdata_txt_min,
            R.string.sc_streamdata_txt_viewers,
            R.string.sc_streamdata_txt_acu,
            R.string.sc_streamdata_txt_pcu,
            R.string.sc_streamdata_txt_fans,
            R.string.sc_streamdata_txt_like,
            R.string.sc_streamdata_txt_subscription,
            R.string.sc_streamdata_txt_income
    };
    /**
     * Holds the last holder passed to onBindViewHolder. It stays null until the first bind.
     */
    public LiveDataAdapter.ContentHolder boundHolder;
    public DataSource dataSource;
    /**
     * Becomes true after the first onReachEnd. Nothing in this class sets it back to false after
     * the constructor, so a caller has to clear it before another page can be requested.
     */
    public boolean endReported;
    /**
     * Built once on first use, so holders created later reuse the same label list.
     */
    List<Integer> titleIds;
    public LiveDataAdapter(final Context context) {
        super(context);
        endReported = false;
    }

    public final class ContentHolder extends RecyclerView.ViewHolder {
        public RecyclerView dataList;
        RecyclerView titleList;
        TitleAdapter titleAdapter;
        public ColumnAdapter dataAdapter;

        ContentHolder(final View view) {
            super(view);
            titleList = (RecyclerView) ViewFinder.findView(view, R.id.rv_title_list);
            dataList = (RecyclerView) ViewFinder.findView(view, R.id.rv_data_list);
            titleAdapter = new TitleAdapter(mContext);
            // An anonymous subclass ties the column adapter's paging hooks to the outer DataSource
            // and to the endReported flag.
            dataAdapter = new ColumnAdapter(mContext) {
                @Override
                final void loadMore() {
                    // the end is reported only once
                    if (dataSource != null && !endReported) {
                        dataSource.onReachEnd();
                        endReported = true;
                    }
                }

                @Override
                final boolean hasMore() {
                    // ColumnAdapter calls this before loadMore, so the source decides whether
                    // reaching the end is worth reporting.
                    return dataSource.hasMore();
                }
            };
            titleList.setFocusable(false);
            dataList.setFocusable(false);
            // The default orientation is vertical, so the labels stack as rows.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            titleList.setLayoutManager(linearLayoutManager);
            titleList.setHasFixedSize(true);
            titleList.setItemAnimator(new DefaultItemAnimator());
            titleList.setAdapter(titleAdapter);
            final TitleAdapter adapter = titleAdapter;
            final int[] titleResIds = LiveDataAdapter.this.titleResIds;
            // Fills the labels from titleResIds only when there is no list yet or it is empty.
            if (titleIds == null || titleIds.size() <= 0) {
                titleIds = new ArrayList<>();
                for (int i = 0; i < 11; ++i) {
                    final int titleResId = titleResIds[i];
                    titleIds.add(titleResId);
                }
            }
            adapter.setItems(titleIds);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // Horizontal, so shows sit side by side as columns.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            dataList.setLayoutManager(layoutManager);
            dataList.setHasFixedSize(true);
            dataList.setItemAnimator(new DefaultItemAnimator());
            // Adds a 4dp gap to the right of each column.
            dataList.addItemDecoration(new MarginItemDecoration().setRightMargin(DisplayUtil.dp2px(4.0f)));
            dataList.setAdapter(dataAdapter);
            // Without a source, or before the source has shows, the data list starts out empty.
            if (dataSource != null && dataSource.getShows() != null) {
                dataAdapter.setItems(dataSource.getShows());
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // There is only per-holder state to record here, because the lists were set up in the
        // ContentHolder constructor.
        boundHolder = (LiveDataAdapter.ContentHolder) holder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new LiveDataAdapter.ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_data, parent, false));
    }

    /**
     * Supplies the shows for the columns, says whether more pages exist, and receives the
     * end-of-list signal.
     */
    public interface DataSource {
        List<LiveShowInfo> getShows();
        boolean hasMore();
        void onReachEnd();
    }
}
