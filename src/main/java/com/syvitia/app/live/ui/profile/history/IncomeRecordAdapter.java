/*
 * Binds IncomeRecord entries into an income history grouped by day, with the same
 * header-or-divider rule as GiftConsumeAdapter. Row 0, and any row whose day differs from the
 * previous item's day, gets a dated header, and the other rows get a divider. Each row shows the
 * item icon, the name with an optional colored count, the sender's nickname when there is one, and
 * the crystal amount prefixed with "+". Items must be in time order for each day to group under
 * one header.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.IncomeRecord;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class IncomeRecordAdapter extends BaseListAdapter<IncomeRecord, RecyclerView.ViewHolder> {

    public IncomeRecordAdapter(final Context context) {
        super(context);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
        return new IncomeRecordHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_live_profit_credit_item, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int n) {
        IncomeRecord incomeRecord;
        final IncomeRecordHolder incomeRecordHolder = (IncomeRecordHolder)viewHolder;
        incomeRecord = this.items.get(n);
        // Seconds are converted to milliseconds before comparing. Unlike the gift list, the date
        // text is formatted only in the branches that show the header.
        if (n > 0) {
            if (DateUtil.isSameDay(incomeRecord.iCreateTime * 1000L, this.items.get(n - 1).iCreateTime * 1000L)) {
                incomeRecordHolder.dateLayout.setVisibility(View.GONE);
                incomeRecordHolder.lineView.setVisibility(View.VISIBLE);
            }
            else {
                incomeRecordHolder.dateLayout.setVisibility(View.VISIBLE);
                incomeRecordHolder.lineView.setVisibility(View.GONE);
                incomeRecordHolder.dateText.setText((CharSequence)DateUtil.formatDate("EEE,MM-dd,yyyy", Long.valueOf(incomeRecord.iCreateTime * 1000L)));
            }
        }
        else {
            incomeRecordHolder.dateLayout.setVisibility(View.VISIBLE);
            incomeRecordHolder.lineView.setVisibility(View.GONE);
            incomeRecordHolder.dateText.setText((CharSequence)DateUtil.formatDate("EEE,MM-dd,yyyy", Long.valueOf(incomeRecord.iCreateTime * 1000L)));
        }
        // TextUtils.isEmpty treats null and "" alike, so a record with no sender hides the whole
        // user row. Both branches set visibility so recycled holders are reset.
        if (TextUtils.isEmpty((CharSequence)incomeRecord.pcFromNickName)) {
            incomeRecordHolder.userInfoLayout.setVisibility(View.GONE);
        }
        else {
            incomeRecordHolder.userInfoLayout.setVisibility(View.VISIBLE);
        }
        ImageShow.getInstance().displayImage(this.mContext, incomeRecord.pcIcon, incomeRecordHolder.coinImage);
        // A positive count is appended as a font tag whose color is the text_color_t4 resource
        // without its alpha digits. For example, name "Rose" with count 2 renders "Rose" followed
        // by "*2" in that color.
        if (incomeRecord.iItemCount > 0L) {
            final String substring = String.format("%X", this.mContext.getResources().getColor(R.color.text_color_t4)).substring(2);
            final long iItemCount = incomeRecord.iItemCount;
            final String format = String.format("<font color=\"#%s\">*" + iItemCount + "</font>  ", substring);
            incomeRecordHolder.coinNameText.setText((CharSequence)Html.fromHtml(incomeRecord.pcItemName + format));
        }
        else {
            incomeRecordHolder.coinNameText.setText((CharSequence)incomeRecord.pcItemName);
        }
        incomeRecordHolder.userNameText.setText((CharSequence)incomeRecord.pcFromNickName);
        // The plus sign is added no matter what the value is, so a formatted "12.5" displays as
        // "+12.5".
        final String string = "+" + NumberFormatUtil.formatOneDecimal(incomeRecord.fCrystalCount);
        incomeRecordHolder.balanceText.setText((CharSequence)string);
    }

    /**
     * Holds the views of one layout_live_profit_credit_item row. lineView is kept as a plain View
     * and only has its visibility changed.
     */
    public final class IncomeRecordHolder extends RecyclerView.ViewHolder {
        public TextView balanceText;
        public TextView coinNameText;
        public ImageView coinImage;
        public LinearLayout dateLayout;
        public TextView dateText;
        public View lineView;
        public LinearLayout userInfoLayout;
        public TextView userNameText;

        public IncomeRecordHolder(final View view) {
            super(view);
            dateLayout = (LinearLayout) view.findViewById(R.id.ll_date);
            dateText = (TextView) view.findViewById(R.id.date);
            coinImage = (ImageView) view.findViewById(R.id.coin_image);
            coinNameText = (TextView) view.findViewById(R.id.coin_name);
            userNameText = (TextView) view.findViewById(R.id.user_name);
            balanceText = (TextView) view.findViewById(R.id.balance_num);
            userInfoLayout = (LinearLayout) view.findViewById(R.id.horizontal_user_info_layout);
            lineView = view.findViewById(R.id.ll_line);
        }
    }
}
