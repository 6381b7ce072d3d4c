/*
 * Binds PointCouponsRecord items to rows that show a day header, a name and a signed amount. A row
 * shows the date header when it is the first row or when its creation day differs from the
 * previous row's. Rows from the same day therefore group under one header, which works only if the
 * items arrive ordered by time. The sign comes from the public type field, which the owner sets
 * before binding.
 */
package com.syvitia.app.live.ui.profile.betbalance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.PointCouponsRecord;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

public final class PointCouponsAdapter extends BaseListAdapter<PointCouponsRecord, RecyclerView.ViewHolder> {

    /**
     * A value of 1 gives amounts a "+" prefix and any other value gives a "-" prefix.
     */
    public int                 type;

    private LayoutInflater inflater;

    public PointCouponsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.layout_bet_balance_item, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordHolder) {
            RecordHolder recordHolder = (RecordHolder) holder;
            recordHolder.position = position;
            PointCouponsRecord bean = items.get(position);
            String date;
            // Compares each row with the item above it, so two records from different days each
            // get a header, and the second record of the same day gets none.
            if (position > 0) {
                // iCreateTime is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, since a value such as 1700000000 times 1000 would overflow an int.
                boolean isSame = DateUtil.isSameDay(bean.iCreateTime * 1000L,items.get(position - 1).iCreateTime * 1000L);
                if (isSame) {
                    recordHolder.dateView.setVisibility(View.GONE);
                } else {
                    // The pattern gives an abbreviated weekday, then month-day, then a four-digit
                    // year.
                    date = DateUtil.formatDate("EEE,MM-dd,yyyy", bean.iCreateTime * 1000L);
                    recordHolder.dateView.setVisibility(View.VISIBLE);
                    recordHolder.dateView.setText(date);
                }
            } else {
                // The first row has no previous item, so it always shows its date.
                date = DateUtil.formatDate("EEE,MM-dd,yyyy", bean.iCreateTime * 1000L);
                recordHolder.dateView.setVisibility(View.VISIBLE);
                recordHolder.dateView.setText(date);
            }
            recordHolder.coinNameView.setText(bean.pcName);
            String balance;
            // The amount is formatted to one decimal by NumberFormatUtil and only the prefix
            // differs between the two branches.
            if (type == 1) {
                balance = String.format("+%s", NumberFormatUtil.formatOneDecimal(bean.dPointCoupons));
            } else {
                balance = String.format("-%s", NumberFormatUtil.formatOneDecimal(bean.dPointCoupons));
            }
            recordHolder.balanceView.setText(balance);
        }
    }

    final class RecordHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView coinNameView;
        TextView balanceView;
        private View lineView;
        int position;

        public RecordHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            coinNameView = (TextView) itemView.findViewById(R.id.coin_name);
            balanceView = (TextView) itemView.findViewById(R.id.balance_num);
            lineView = itemView.findViewById(R.id.ll_line);
        }
    }
}
