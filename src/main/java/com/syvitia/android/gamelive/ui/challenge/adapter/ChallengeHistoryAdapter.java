/*
 * Binds ChallengeInfo records into item_challenge_past rows through ChallengeHistoryItemView. Each
 * holder registers itself as the row's click listener once, and on click it reports the position
 * stored at its last bind to the inherited clickListener.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeHistoryItemView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

/**
 * 挑战历史
 */
public final class ChallengeHistoryAdapter extends BaseListAdapter<ChallengeInfo, RecyclerView.ViewHolder> {
    public ChallengeHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_past, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(v);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        HistoryViewHolder holder = (HistoryViewHolder) holderBase;
        holder.position = position;
        ChallengeInfo info = items.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if(info != null){
            holder.historyItemView.setData(info);
        }
    }

    /**
     * 历史记录子类
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 历史item
         */
        ChallengeHistoryItemView historyItemView;
        int position;

        public HistoryViewHolder(View v) {
            super(v);
            historyItemView = (ChallengeHistoryItemView) v.findViewById(R.id.item_challenge_history);
            // Registered once per holder; later clicks use whichever position the latest bind
            // stored.
            historyItemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, position);
            }
        }
    }
}
