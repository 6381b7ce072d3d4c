/*
 * Lists bets the current user created so they can be managed, using two row kinds chosen by
 * getItemViewType. Status 4 rows use the announce layout and every other status uses the manage
 * layout. Manage rows show the status, two option titles with odds, a winner mark, the participant
 * count and the largest bet; their stop, edit and delete buttons report the bound position.
 * Announce rows let the user pick option 0, option 1 or cancel (2), and send that choice with the
 * bet through onAnnounce. Announce holders keep their choice across rebinds of the same
 * BettingInfo.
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
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

public final class GuessManageAdapter extends BaseListAdapter<BettingInfo, RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Set by the owner. While it is null, every button tap in both row kinds does nothing.
     */
    public OnManageActionListener listener;

    public GuessManageAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder vHolder, int position) {
        // The holder type follows getItemViewType, so the branch that runs depends on the item's
        // status when its holder was created.
        if (vHolder instanceof ManageViewHolder) {
            ManageViewHolder holder = (ManageViewHolder) vHolder;
            holder.position = position;
            BettingInfo bettingInfo = items.get(position);
            if (bettingInfo != null) {
                // 自己创建的竞猜
                if (bettingInfo.iBettingStatus == 2) {
                    // Status 2 gets the nopublic background and the started controls. Every other
                    // status gets the fail background, and only status 1 shows the not-started
                    // controls. A code outside 1, 2, 4, 8 and 16 leaves the status text and both
                    // control layouts from the previous bind.
                    holder.itemLayout.setBackgroundResource(R.drawable.bg_guess_history_nopublic_item);
                    holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_processing));
                    holder.noStartLayout.setVisibility(View.GONE);
                    holder.hasStartLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.itemLayout.setBackgroundResource(R.drawable.bg_guess_history_fail_item);
                    if (bettingInfo.iBettingStatus == 1) {// 未开始
                        holder.noStartLayout.setVisibility(View.VISIBLE);
                        holder.hasStartLayout.setVisibility(View.GONE);
                        holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_notstarted));
                    } else if (bettingInfo.iBettingStatus == 4) { // 已结束
                        holder.noStartLayout.setVisibility(View.GONE);
                        holder.hasStartLayout.setVisibility(View.GONE);
                        holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_end));
                    } else if (bettingInfo.iBettingStatus == 8) { // 结果
                        holder.noStartLayout.setVisibility(View.GONE);
                        holder.hasStartLayout.setVisibility(View.GONE);
                        holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_results));
                    } else if (bettingInfo.iBettingStatus == 16) { // 作废
                        holder.noStartLayout.setVisibility(View.GONE);
                        holder.hasStartLayout.setVisibility(View.GONE);
                        holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_voidinvalid));
                    }
                }

                // An empty or null title clears the text, so a recycled row shows no old title.
                if (!TextUtils.isEmpty(bettingInfo.pcTitle)) {
                    holder.titleText.setText(bettingInfo.pcTitle);
                } else {
                    holder.titleText.setText("");
                }

                // Both winner marks are hidden first, then the option whose id equals iWinOption
                // shows its own mark, and a match on the second option overrides the first. For
                // example, iWinOption 7 with option ids 5 and 7 shows only the second mark.
                holder.winner1Icon.setVisibility(View.GONE);
                holder.winner2Icon.setVisibility(View.GONE);
                // Only the first two options are shown. A null or empty list leaves the option
                // texts from the previous bind, and a one-option list leaves the second title and
                // odds unchanged.
                if (bettingInfo.ptBettingOptionList != null && bettingInfo.ptBettingOptionList.length > 0) {
                    BettingOption bettingOption = bettingInfo.ptBettingOptionList[0];
                    holder.title1Text.setText(bettingOption.pcOptionContent);
                    holder.odds1Text.setText(NumberFormatUtil.formatTwoDecimals(bettingOption.dOdds));
                    if (bettingOption.iOptionId == bettingInfo.iWinOption) {
                        holder.winner1Icon.setVisibility(View.VISIBLE);
                        holder.winner2Icon.setVisibility(View.GONE);
                    }
                    if (bettingInfo.ptBettingOptionList.length > 1) {
                        BettingOption bettingOption2 = bettingInfo.ptBettingOptionList[1];
                        holder.title2Text.setText(bettingOption2.pcOptionContent);
                        holder.odds2Text.setText(NumberFormatUtil.formatTwoDecimals(bettingOption2.dOdds));
                        if (bettingOption2.iOptionId == bettingInfo.iWinOption) {
                            holder.winner1Icon.setVisibility(View.GONE);
                            holder.winner2Icon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                holder.joinNumText.setText(mContext.getResources().getString(R.string.sc_quiz_txt_number,
                        String.valueOf(bettingInfo.iParticipateNum)));
                // The largest bet is cast to long before digit grouping, so any fraction is
                // dropped.
                holder.mostCoinText.setText(mContext.getResources().getString(R.string.sc_quiz_txt_most,
                        NumberFormatUtil.formatGroupedLong((long) bettingInfo.dMaxBettingAmount)));
                // When the user name is null the line is hidden, so a recycled row never keeps a
                // name from another bet.
                if (bettingInfo.pcMaxBettingUserName != null) {
                    holder.mostNameText.setText(mContext.getResources().getString(R.string.sc_quiz_txt_mostperson,
                            bettingInfo.pcMaxBettingNickName));
                    holder.mostNameText.setVisibility(View.VISIBLE);
                } else {
                    holder.mostNameText.setVisibility(View.GONE);
                }
            }
        } else if (vHolder instanceof AnnounceViewHolder) {
            // Announce holders are created only for status 4 items.
            AnnounceViewHolder holder = (AnnounceViewHolder) vHolder;
            holder.position = position;
            BettingInfo bettingInfo = items.get(position);
            if (bettingInfo != null) {
                if (!TextUtils.isEmpty(bettingInfo.pcTitle)) {
                    holder.titleText.setText(bettingInfo.pcTitle);
                } else {
                    holder.titleText.setText("");
                }
                holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_notstarted));
                if (bettingInfo.ptBettingOptionList != null && bettingInfo.ptBettingOptionList.length > 0) {
                    BettingOption bettingOption = bettingInfo.ptBettingOptionList[0];
                    holder.title1Text.setText(bettingOption.pcOptionContent);
                    if (bettingInfo.ptBettingOptionList.length > 1) {
                        BettingOption bettingOption2 = bettingInfo.ptBettingOptionList[1];
                        holder.title2Text.setText(bettingOption2.pcOptionContent);
                    }
                }
                // All three marks are cleared and then one is restored from selectedOption. The
                // choice belongs to the holder and is reset when it is bound to a different bet.
                if (holder.boundInfo != bettingInfo) {
                    holder.boundInfo = bettingInfo;
                    holder.selectedOption = 0;
                }
                holder.icon1.setVisibility(View.INVISIBLE);
                holder.icon2.setVisibility(View.INVISIBLE);
                holder.cancelIcon.setVisibility(View.INVISIBLE);
                // Values 0, 1 and 2 match the three choice handlers in AnnounceViewHolder. Any
                // other value leaves all three marks hidden.
                switch (holder.selectedOption) {
                    case 0:
                        holder.icon1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.icon2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.cancelIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                holder.statusText.setText(mContext.getString(R.string.sc_quiz_txt_end));
            }
        }
    }

    /**
     * Status 4 returns type 1 (announce layout) and every other status returns type 0 (manage
     * layout). An item whose status changes gets the other layout once it is rebound.
     */
    @Override
    public final int getItemViewType(int position) {
        BettingInfo bettingInfo = items.get(position);
        if (bettingInfo.iBettingStatus == 4) {
            return 1;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a ManageViewHolder and any other type builds an AnnounceViewHolder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_guess_manage_item, parent, false);
            return new ManageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_guess_announce_item, parent, false);
            return new AnnounceViewHolder(view);
        }
    }

    /**
     * Row action callbacks. onAnnounce receives the item and the chosen index (0 for the first
     * option, 1 for the second, 2 for cancel). The other methods receive the holder's last bound
     * position.
     */
    public interface OnManageActionListener {
        void onAnnounce(BettingInfo bettingInfo, int optionInd);

        void onStop(int position);

        void onEdit(int position);

        void onDelete(int position);
    }

    public final class ManageViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView statusText;
        TextView title1Text;
        TextView title2Text;
        TextView odds1Text;
        TextView odds2Text;
        TextView joinNumText;
        TextView mostCoinText;
        TextView mostNameText;
        private TextView stopText;
        private TextView deleteText;
        private TextView editText;
        LinearLayout noStartLayout;
        LinearLayout hasStartLayout;
        LinearLayout itemLayout;
        ImageView winner1Icon;
        ImageView winner2Icon;
        /**
         * Updated on each bind. The stop, edit and delete listeners read it when tapped.
         */
        int position;

        public ManageViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            title1Text = (TextView) itemView.findViewById(R.id.tv_title1);
            title2Text = (TextView) itemView.findViewById(R.id.tv_title2);
            odds1Text = (TextView) itemView.findViewById(R.id.tv_odds1);
            odds2Text = (TextView) itemView.findViewById(R.id.tv_odds2);
            joinNumText = (TextView) itemView.findViewById(R.id.tv_join_num);
            mostCoinText = (TextView) itemView.findViewById(R.id.tv_most_coin);
            mostNameText = (TextView) itemView.findViewById(R.id.tv_most_name);
            stopText = (TextView) itemView.findViewById(R.id.tv_stop);
            deleteText = (TextView) itemView.findViewById(R.id.tv_del);
            editText = (TextView) itemView.findViewById(R.id.tv_edit);
            noStartLayout = (LinearLayout) itemView.findViewById(R.id.ll_no_start);
            hasStartLayout = (LinearLayout) itemView.findViewById(R.id.ll_has_start);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            winner1Icon = (ImageView) itemView.findViewById(R.id.iv_title1_winner);
            winner2Icon = (ImageView) itemView.findViewById(R.id.iv_title2_winner);

            // The button listeners are set once per holder and read position at tap time, so they
            // stay correct across recycling.
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                }
            });
            stopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onStop(position);
                    }
                }
            });
        }
    }

    public final class AnnounceViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView statusText;
        TextView title1Text;
        TextView title2Text;
        ImageView icon1;
        ImageView icon2;
        ImageView cancelIcon;
        private LinearLayout title1Layout;
        private LinearLayout title2Layout;
        private LinearLayout cancelLayout;
        private LinearLayout announceLayout;
        int position;
        /**
         * Index of the chosen mark: 0 for the first option, 1 for the second, 2 for cancel. It
         * starts at 0, so a new row preselects the first option.
         */
        int selectedOption = 0;
        /**
         * The item this holder last showed. It is compared by reference, which tells a rebind of
         * the same bet apart from a different one.
         */
        BettingInfo boundInfo;

        public AnnounceViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            title1Text = (TextView) itemView.findViewById(R.id.tv_title1);
            title2Text = (TextView) itemView.findViewById(R.id.tv_title2);
            icon1 = (ImageView) itemView.findViewById(R.id.iv_title1);
            icon2 = (ImageView) itemView.findViewById(R.id.iv_title2);
            cancelIcon = (ImageView) itemView.findViewById(R.id.iv_cancel);
            title1Layout = (LinearLayout) itemView.findViewById(R.id.ll_title1);
            title2Layout = (LinearLayout) itemView.findViewById(R.id.ll_title2);
            cancelLayout = (LinearLayout) itemView.findViewById(R.id.ll_cancel);
            announceLayout = (LinearLayout) itemView.findViewById(R.id.ll_announce);

            // Each of the three choice handlers shows its own mark, hides the other two and
            // records its index. This keeps the icons and selectedOption in step without a rebind.
            title1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setVisibility(View.INVISIBLE);
                    cancelIcon.setVisibility(View.INVISIBLE);
                    selectedOption = 0;
                }
            });
            title2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    icon1.setVisibility(View.INVISIBLE);
                    icon2.setVisibility(View.VISIBLE);
                    cancelIcon.setVisibility(View.INVISIBLE);
                    selectedOption = 1;
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    icon1.setVisibility(View.INVISIBLE);
                    icon2.setVisibility(View.INVISIBLE);
                    cancelIcon.setVisibility(View.VISIBLE);
                    selectedOption = 2;
                }
            });
            // Sends the currently bound item, looked up by position at tap time, together with the
            // selected index.
            announceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onAnnounce(items.get(position), selectedOption);
                    }
                }
            });
        }
    }
}
