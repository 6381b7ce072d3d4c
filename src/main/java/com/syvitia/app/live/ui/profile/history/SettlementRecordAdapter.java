/*
 * Lists settlement records, one row each, showing the settlement name, the creation time to the
 * second, a signed coin count and a divider that is hidden on the last row. onCreateViewHolder
 * inflates the row and SettlementViewHolder looks up its views, and onBindViewHolder fills them
 * from the items list of BaseListAdapter.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.SettlementRecord;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

import java.util.Date;

public final class SettlementRecordAdapter extends BaseListAdapter<SettlementRecord, RecyclerView.ViewHolder> {
    public SettlementRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettlementViewHolder holder = (SettlementViewHolder) viewHolder;
        SettlementRecord item = items.get(position);
        holder.itemNameText.setText(item.pcSettlementName);
        // iCreateTime holds seconds; it is turned into a Date from milliseconds computed in long
        // arithmetic.
        holder.timeText.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date(item.iCreateTime * 1000L)));
        // The ">=" means a zero count also gets a "+" prefix, so 0 shows signed and 3.5 shows as
        // "+3.5".
        if (item.fCoinCount >= 0) {
            holder.settlementNumText.setText("+" + NumberFormatUtil.formatOneDecimal(item.fCoinCount));
        } else {
            holder.settlementNumText.setText(NumberFormatUtil.formatOneDecimal(item.fCoinCount));
        }

        // The divider is set visible first and then hidden for the last row, so a recycled holder
        // that last showed the final row gets its divider back.
        holder.lineView.setVisibility(View.VISIBLE);
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_settlment_history_item, viewGroup, false);
        return new SettlementViewHolder(view);
    }

    /**
     * Caches the row's views so each bind does not call findViewById again.
     */
    public final class SettlementViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNameText, timeText, settlementNumText;
        public View lineView;

        public SettlementViewHolder(View view) {
            super(view);
            itemNameText = view.findViewById(R.id.item_name);
            timeText = view.findViewById(R.id.item_time);
            settlementNumText = view.findViewById(R.id.settlment_num);
            lineView = view.findViewById(R.id.v_line);
        }
    }
}
