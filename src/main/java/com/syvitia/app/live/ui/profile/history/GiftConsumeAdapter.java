/*
 * Binds GiftConsumeRecord entries into a spending history grouped by day. A row shows a date
 * header when its day differs from the previous item's day, and a divider line otherwise. Each row
 * then shows the gift icon, the item name with an optional colored count, the recipient's nickname
 * and the coin amount. Only neighbouring items are compared, so the list must already be in time
 * order for each day to get a single header.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GiftConsumeRecord;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class GiftConsumeAdapter extends BaseListAdapter<GiftConsumeRecord, RecyclerView.ViewHolder> {

    public GiftConsumeAdapter(final Context context) {
        super(context);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
        return new GiftConsumeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_balance_history_item, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int n) {
        GiftConsumeRecord giftConsumeRecord;
        final GiftConsumeHolder giftConsumeHolder = (GiftConsumeHolder)viewHolder;
        giftConsumeRecord = this.items.get(n);
        // iCreateTime is in seconds and is multiplied by 1000 for the millisecond helpers. The
        // header text is built on every bind, even when the header ends up hidden.
        final String formatDate = DateUtil.formatDate("EEE,MM-dd,yyyy", Long.valueOf(giftConsumeRecord.iCreateTime * 1000L));
        // Row 0 always gets the header. For two purchases on one day as judged by
        // DateUtil.isSameDay, the first row shows the dated header and the second hides it and
        // shows the line. Every branch sets both views because holders are recycled.
        if (n > 0) {
            if (DateUtil.isSameDay(giftConsumeRecord.iCreateTime * 1000L, this.items.get(n - 1).iCreateTime * 1000L)) {
                giftConsumeHolder.dateLayout.setVisibility(View.GONE);
                giftConsumeHolder.lineLayout.setVisibility(View.VISIBLE);
            }
            else {
                giftConsumeHolder.dateLayout.setVisibility(View.VISIBLE);
                giftConsumeHolder.lineLayout.setVisibility(View.GONE);
                giftConsumeHolder.dateText.setText((CharSequence)formatDate);
            }
        }
        else {
            giftConsumeHolder.dateLayout.setVisibility(View.VISIBLE);
            giftConsumeHolder.lineLayout.setVisibility(View.GONE);
            giftConsumeHolder.dateText.setText((CharSequence)formatDate);
        }
        final String pcIcon = giftConsumeRecord.pcIcon;
        ImageShow.getInstance().displayImage(this.mContext, pcIcon, giftConsumeHolder.coinImage);
        // Always visible here, whereas IncomeRecordAdapter hides it when the nickname is empty.
        giftConsumeHolder.userInfoLayout.setVisibility(View.VISIBLE);
        // A count of 0 or less shows the plain name without any HTML.
        if (giftConsumeRecord.iItemCount > 0L) {
            // %X prints the resolved color as ARGB hex and substring(2) drops the two alpha
            // digits, so 0xFF808080 becomes "FF808080" and then "808080" for the font tag. With
            // name "Rose" and count 3 the text renders as "Rose" followed by "*3" in that color.
            final String substring = String.format("%X", this.mContext.getResources().getColor(R.color.text_color_t4)).substring(2);
            final long iItemCount = giftConsumeRecord.iItemCount;
            final String format = String.format("<font color=\"#%s\">*" + iItemCount + "</font>  ", substring);
            giftConsumeHolder.coinNameText.setText((CharSequence)Html.fromHtml(giftConsumeRecord.pcItemName + format));
        }
        else {
            giftConsumeHolder.coinNameText.setText((CharSequence)giftConsumeRecord.pcItemName);
        }
        giftConsumeHolder.userNameText.setText((CharSequence)giftConsumeRecord.pcToNickName);
        // The amount is shown with one decimal and no sign, unlike the "+" prefix on income rows.
        final String formatOneDecimal = NumberFormatUtil.formatOneDecimal(giftConsumeRecord.fCoinCount);
        giftConsumeHolder.balanceText.setText((CharSequence)formatOneDecimal);
    }

    /**
     * Holds the views of one layout_balance_history_item row, looked up once when the holder is
     * created.
     */
    public final class GiftConsumeHolder extends RecyclerView.ViewHolder {
        public TextView balanceText;
        public TextView coinNameText;
        public ImageView coinImage;
        public LinearLayout dateLayout;
        public TextView dateText;
        public LinearLayout lineLayout;
        public LinearLayout userInfoLayout;
        public TextView userNameText;

        public GiftConsumeHolder(final View view) {
            super(view);
            dateLayout = (LinearLayout) view.findViewById(R.id.ll_date);
            dateText = (TextView) view.findViewById(R.id.date);
            coinImage = (ImageView) view.findViewById(R.id.coin_image);
            coinNameText = (TextView) view.findViewById(R.id.coin_name);
            userNameText = (TextView) view.findViewById(R.id.user_name);
            balanceText = (TextView) view.findViewById(R.id.balance_num);
            userInfoLayout = (LinearLayout) view.findViewById(R.id.horizontal_user_info_layout);
            lineLayout = (LinearLayout) view.findViewById(R.id.ll_line);
        }
    }
}
