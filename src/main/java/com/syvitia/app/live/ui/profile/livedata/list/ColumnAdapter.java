/*
 * Renders each live show record as one column of eleven text cells, filling every cell from a
 * field of the record in a fixed order that matches the view ids in cellIds. Subclasses supply the
 * paging hooks: when the last item is bound and hasMore() is true, loadMore() is called, so
 * scrolling to the final column is what asks for the next page. The two number formatters are
 * static and shared by every instance.
 */
package com.syvitia.app.live.ui.profile.livedata.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.LiveShowInfo;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import java.text.DecimalFormat;
import java.util.Locale;

public abstract class ColumnAdapter extends BaseListAdapter<LiveShowInfo, RecyclerView.ViewHolder> {
    /**
     * Groups thousands and drops any fraction, e.g. 1234567 becomes "1,234,567".
     */
    private static DecimalFormat decimalFormat;
    /**
     * Index i holds the view id for cell i, so the order here must match the case numbers in
     * onBindViewHolder.
     */
    private final int[] cellIds;

    static {
        ColumnAdapter.decimalFormat = new DecimalFormat(",###");
    }

    /**
     * Keeps one decimal and at least one integer digit, e.g. 1234.56 becomes "1,234.6" and 0.5
     * becomes "0.5".
     */
    private static DecimalFormat oneDecimalFormat = new DecimalFormat(",##0.0");

    ColumnAdapter(final Context context) {
        super(context);
        cellIds = new int[] { R.id.tv_cell1, R.id.tv_cell2, R.id.tv_cell3, R.id.tv_cell4, R.id.tv_cell5, R.id.tv_cell6, R.id.tv_cell7, R.id.tv_cell8, R.id.tv_cell9, R.id.tv_cell10, R.id.tv_cell11 };
    }

    abstract void loadMore();

    abstract boolean hasMore();

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LiveShowInfo liveShowInfo = items.get(position);
        // The bound of 11 matches the length of cellIds, and each index from 0 to 10 has its own
        // case below.
        for (int i = 0; i < 11; ++i) {
            String format = null;
            final int cellId = cellIds[i];
            // Each case leaves the labelled block as soon as it has set format, so only one field
            // is formatted per cell.
            formatCell: {
                switch (i) {
                    case 0: {
                        format = String.valueOf(liveShowInfo.iIndex);
                        break formatCell;
                    }
                    case 1: {
                        format = DateTimeUtil.formatOrdinalDateTime(liveShowInfo.iOpenTime);
                        break formatCell;
                    }
                    case 2: {
                        format = liveShowInfo.pcTitle;
                        break formatCell;
                    }
                    case 3: {
                        // Divides the stored length by 60.0 and keeps one decimal, e.g. 125 gives
                        // 2.083 and shows "2.1". Locale.ENGLISH keeps the decimal point a dot
                        // whatever the device locale is.
                        format = String.format(Locale.ENGLISH, "%.1f", liveShowInfo.iLiveLen / 60.0);
                        break formatCell;
                    }
                    case 4: {
                        format = ColumnAdapter.decimalFormat.format(liveShowInfo.iViewMemberCount);
                        break formatCell;
                    }
                    case 5: {
                        format = ColumnAdapter.decimalFormat.format(liveShowInfo.iACU);
                        break formatCell;
                    }
                    case 6: {
                        format = ColumnAdapter.decimalFormat.format(liveShowInfo.iPCU);
                        break formatCell;
                    }
                    case 7: {
                        format = ColumnAdapter.decimalFormat.format(liveShowInfo.iFansIncrement);
                        break formatCell;
                    }
                    case 8: {
                        format = ColumnAdapter.decimalFormat.format(liveShowInfo.iLikeCount);
                        break formatCell;
                    }
                    case 9: {
                        format = ColumnAdapter.decimalFormat.format(liveShowInfo.iSubCount);
                        break formatCell;
                    }
                    case 10: {
                        // Zero profit shows as "0" and not the "0.0" that oneDecimalFormat would
                        // produce.
                        if (liveShowInfo.dProfit == 0.0) {
                            format = "0";
                            break formatCell;
                        }
                        format = ColumnAdapter.oneDecimalFormat.format(liveShowInfo.dProfit);
                        break formatCell;
                    }
                }
            }
            ((TextView) ViewFinder.findView(holder.itemView, cellId)).setText(format);
        }
        // binding the last column asks for the next page
        if (position == this.getItemCount() - 1 && this.hasMore()) {
            this.loadMore();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing parent with attachToRoot false gives the cell column the parent's layout params
        // while leaving the attaching to RecyclerView.
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_live_data_column, parent, false);
        return new ItemViewHolder(itemView);
    }
}
