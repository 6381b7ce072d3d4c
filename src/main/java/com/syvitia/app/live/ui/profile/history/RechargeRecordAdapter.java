/*
 * Lists recharge records grouped by day. A date header is shown when a record falls on a different
 * calendar day from the row above it, and a divider line is shown otherwise. Each row also shows
 * the coin count with a sign, the currency amount and, when present, the payment type.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.RechargeRecord;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

public final class RechargeRecordAdapter extends BaseListAdapter<RechargeRecord, RecyclerView.ViewHolder> {

    public RechargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RechargeViewHolder holder = (RechargeViewHolder) viewHolder;
        RechargeRecord item = items.get(position);
        // Grouping follows list order: the header appears whenever the day differs from the row
        // directly above, so two records on the same day with a different day between them each
        // get a header.
        if (position > 0) {
            RechargeRecord lastItem = items.get(position - 1);
            // Both timestamps are in seconds and are converted to milliseconds in long arithmetic
            // before the day comparison.
            if (DateUtil.isSameDay(item.iCreateTime * 1000L, lastItem.iCreateTime * 1000L)) {
                holder.dateLayout.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.VISIBLE);
            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.GONE);
                // The pattern gives a short weekday name followed by month, day and year.
                holder.dateText.setText(DateUtil.formatDate("EEE,MM-dd,yyyy", item.iCreateTime * 1000L));
            }
        } else {
            // The first row has no row above it, so it always shows the header and hides the
            // divider.
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.GONE);
            holder.dateText.setText(DateUtil.formatDate("EEE,MM-dd,yyyy", item.iCreateTime * 1000L));
        }

        String count = NumberFormatUtil.formatOneDecimal(item.fCoinCount);
        // Only positive counts get a "+" prefix, so 12.5 shows as "+12.5" and zero gets no sign.
        if (item.fCoinCount > 0) {
            count = "+" + count;
        }
        holder.paymentNumText.setText(count);
        holder.coinMoneyText.setText(item.pcCurrencyMoney);

        // TextUtils.isEmpty treats null and "" alike, and either one hides the payment-type label.
        if (TextUtils.isEmpty(item.pcPayType)) {
            holder.paymentMethodText.setVisibility(View.GONE);
        } else {
            holder.paymentMethodText.setText(item.pcPayType);
            holder.paymentMethodText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_payment_history_item, viewGroup, false);
        return new RechargeViewHolder(view);
    }

    public final class RechargeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout dateLayout;
        public TextView dateText, coinMoneyText, paymentNumText, paymentMethodText;
        public View lineView;

        public RechargeViewHolder(View view) {
            super(view);
            dateLayout = view.findViewById(R.id.ll_date);
            dateText = view.findViewById(R.id.date);
            coinMoneyText = view.findViewById(R.id.coin_money);
            paymentNumText = view.findViewById(R.id.payment_num);
            paymentMethodText = view.findViewById(R.id.payment_method);
            lineView = view.findViewById(R.id.v_line);
        }
    }
}
