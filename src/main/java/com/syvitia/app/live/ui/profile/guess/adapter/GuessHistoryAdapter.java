/*
 * Binds a user's past bets, one BettingInfo per row, into history cards in a RecyclerView.
 * onBindViewHolder picks the background, icon and status text from the result code, then fills the
 * title, chosen option, amount and creation time. Each holder records the position it was last
 * bound to, so its click reports that position to the clickListener inherited from
 * BaseListAdapter.
 */
package com.syvitia.app.live.ui.profile.guess.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

import java.util.Date;

/**
 * The items list and clickListener come from BaseListAdapter. This class adds only binding and
 * holder creation.
 */
public final class GuessHistoryAdapter extends BaseListAdapter<BettingInfo, RecyclerView.ViewHolder> {
    Context mContext;

    public GuessHistoryAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        // Every holder comes from onCreateViewHolder as a HistoryViewHolder, so the cast holds.
        HistoryViewHolder holder = (HistoryViewHolder) vHolder;
        // Refreshed on every bind because holders are recycled. The row click reports this value.
        holder.position = position;
        
        BettingInfo bettingInfo = items.get(position);
        
        // A null item skips binding, so the recycled holder keeps the content of its previous
        // bind.
        if (bettingInfo != null) {
            // background
            if (bettingInfo.iBettingResult == 2) {
                // success
                holder.iconView.setVisibility(View.VISIBLE);
                // Result 2 is the only case that shows the icon and uses the t1 colour. Every
                // other result hides the icon.
                holder.itemLayout.setBackgroundResource(R.drawable.bg_guess_history_success_item);
                holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_success));
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t1));
            } else {
                holder.iconView.setVisibility(View.GONE);
                if (bettingInfo.iBettingResult == 1) {
                    // nopublic
                    holder.itemLayout.setBackgroundResource(R.drawable.bg_guess_history_nopublic_item);
                    holder.statusText.setText(R.string.sc_quiz_txt_unpublished);
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t5));
                } else {
                    // Codes 3 and 4 set their own text. Any other code still gets the fail
                    // background, with the status text cleared.
                    if (bettingInfo.iBettingResult == 3) {
                        holder.statusText.setText(R.string.sc_quiz_txt_failure);
                        holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t5));
                    } else if (bettingInfo.iBettingResult == 4) {
                        holder.statusText.setText(R.string.sc_quiz_txt_voidinvalid);
                        holder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t5));
                    } else {
                        holder.statusText.setText("");
                    }
                    holder.itemLayout.setBackgroundResource(R.drawable.bg_guess_history_fail_item);
                }
            }
            // An empty title clears the title text.
            if (!TextUtils.isEmpty(bettingInfo.pcTitle)) {
                holder.titleText.setText(bettingInfo.pcTitle);
            } else {
                holder.titleText.setText("");
            }
            // 选中选项
            holder.selectTitleText.setVisibility(View.GONE);
            // The chosen-option line is shown only when an option's id equals iChosenOption and
            // its content is non-empty. If several options match, the last one's text is the one
            // shown.
            BettingOption[] bettingOptions = bettingInfo.ptBettingOptionList;
            for (BettingOption bettingOption : bettingOptions) {
                if ((bettingOption.iOptionId == bettingInfo.iChosenOption) && !TextUtils.isEmpty(bettingOption.pcOptionContent)) {
                    holder.selectTitleText.setVisibility(View.VISIBLE);
                    holder.selectTitleText.setText(bettingOption.pcOptionContent);
                }
            }
            // dBettingAmount is cast to long before digit grouping, so any fraction is dropped;
            // for example, 12.9 shows as 12.
            holder.priceText.setText(NumberFormatUtil.formatGroupedLong((long) bettingInfo.dBettingAmount));
            // iCreateTime is in seconds. 1000L keeps the product in long arithmetic, e.g.
            // 1500000000 becomes 1500000000000 ms. Zero or negative values clear the time
            // text.
            if (bettingInfo.iCreateTime > 0) {
                holder.timeText.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",
                        new Date(1000L * bettingInfo.iCreateTime)));
            } else {
                holder.timeText.setText("");
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_guess_history_item, parent, false);
        // There is a single row layout, so viewType is not used.
        return new HistoryViewHolder(view);
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position of the last bind, read by the click listener at click time.
         */
        int position;
        TextView priceText;
        ImageView iconView;
        TextView statusText;
        TextView titleText;
        TextView timeText;
        TextView selectTitleText;
        LinearLayout itemLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            selectTitleText = (TextView) itemView.findViewById(R.id.tv_select_title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);

            // The listener reads position when clicked, not when created, so it reports the row
            // the recycled holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
