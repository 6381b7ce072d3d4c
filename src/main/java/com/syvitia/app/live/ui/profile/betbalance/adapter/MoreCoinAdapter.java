/*
 * Binds a list of MoreBettingPointCouponsInfo items to rows that each show a name label and a
 * get-coin button. Each holder stores the position it is bound to, and the button's click listener
 * reports that position to the clickListener inherited from BaseListAdapter. The button appears
 * only for items whose iClientPageId is zero or greater.
 */
package com.syvitia.app.live.ui.profile.betbalance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.MoreBettingPointCouponsInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class MoreCoinAdapter extends BaseListAdapter<MoreBettingPointCouponsInfo, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    public MoreCoinAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.layout_get_bet_coin_item, parent, false);
        return new CoinButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoinButtonHolder) {
            CoinButtonHolder coinButtonHolder = (CoinButtonHolder) holder;
            // Updated on every bind because holders are recycled; without it, a click would report
            // the row the holder first showed.
            coinButtonHolder.position = position;
            MoreBettingPointCouponsInfo bean = items.get(position);
            coinButtonHolder.coinNameView.setText(bean.pcName);
            // For example, an iClientPageId of 0 shows the button and -1 hides it.
            if (bean.iClientPageId >= 0) {
                coinButtonHolder.getCoinButton.setVisibility(View.VISIBLE);
            } else {
                coinButtonHolder.getCoinButton.setVisibility(View.GONE);
            }
        }
    }

    final class CoinButtonHolder extends RecyclerView.ViewHolder {
        TextView coinNameView;
        LinearLayout getCoinButton;
        int position;

        public CoinButtonHolder(View itemView) {
            super(itemView);
            getCoinButton = (LinearLayout) itemView.findViewById(R.id.ll_get_coin_btn);
            coinNameView = (TextView) itemView.findViewById(R.id.tv_get_coin_name);
            // Set once per holder; it reads the current position field at click time.
            getCoinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing when no listener has been registered.
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
