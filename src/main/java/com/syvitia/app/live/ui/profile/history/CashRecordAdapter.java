/*
 * Binds cash records into rows of a RecyclerView list, using the items list and mContext that
 * BaseListAdapter supplies. onCreateViewHolder inflates a row and wraps it in a CashViewHolder,
 * which looks up its views once. onBindViewHolder then fills each row with the amount and creation
 * date, a status label and colour, and a divider that is hidden on the last row.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.CashRecord;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

public final class CashRecordAdapter extends BaseListAdapter<CashRecord, RecyclerView.ViewHolder> {

    public CashRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CashViewHolder holder = (CashViewHolder) viewHolder;
        CashRecord item = items.get(position);
        // Both branches set visibility because holders are recycled: a holder that last showed the
        // final row must get its divider back when it is bound to an earlier row.
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // iCreateTime holds seconds, and the multiply uses 1000L so it runs in long arithmetic; a
        // value such as 1,700,000,000 seconds times 1000 would overflow an int.
        String time = DateUtil.formatDate("yyyy-MM-dd", item.iCreateTime * 1000L);
        // In "%1s" and "%2s" the digits are minimum widths, not argument indexes, so the two
        // arguments fill in order; an amount of 12.5 gives "$12.5 , " followed by the date.
        holder.moneyText.setText(String.format("$%1s , %2s", NumberFormatUtil.formatOneDecimal(item.fMoney), time));

        // Only status codes 0, 1 and 2 are mapped; any other value sets neither text nor colour,
        // so the view keeps whatever it showed before.
        if (item.iStatus == 0) {//待审核
            holder.statusText.setText(R.string.live_withdraw_txt_pending);
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_live_withdrawals_status_loading));
        } else if (item.iStatus == 1) {//完成
            holder.statusText.setText(R.string.live_withdraw_txt_complete);
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_live_withdrawals_status_complete));
        } else if (item.iStatus == 2) {//审核失败
            holder.statusText.setText(R.string.live_withdraw_txt_pendingfail);
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_live_withdrawals_status_fail));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_live_payout_list_item, viewGroup, false);
        return new CashViewHolder(view);
    }

    /**
     * Caches the three row views so binding does not repeat findViewById.
     */
    public final class CashViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyText, statusText;
        public View lineView;

        public CashViewHolder(View view) {
            super(view);
            moneyText = view.findViewById(R.id.tv_money);
            statusText = view.findViewById(R.id.tv_status);
            lineView = view.findViewById(R.id.v_line);
        }
    }
}
