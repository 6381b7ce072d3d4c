/*
 * Binds ChallengeTimeLineInfo entries into item_challenge_anchor_moment rows through
 * ChallengeAnchorMomentItemView. Each bind sets the entry and the moment click listener given to
 * the constructor, and the holder keeps the bound position for its click callback.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeAnchorMomentItemView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

/**
 *主播路演时刻列表
 */
public final class ChallengeMomentAdapter extends BaseListAdapter<ChallengeTimeLineInfo, RecyclerView.ViewHolder> {
    /**
     * Shared by every row; handed to each moment view on bind.
     */
    ChallengeAnchorMomentItemView.ChallengeMomentClickListener momentClickListener;

    public ChallengeMomentAdapter(Context context, ChallengeAnchorMomentItemView.ChallengeMomentClickListener momentClickListener) {
        super(context);
        this.momentClickListener = momentClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_anchor_moment, parent, false);
        MomentViewHolder holder = new MomentViewHolder(v);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        MomentViewHolder holder = (MomentViewHolder) holderBase;
        // Position is recorded before binding so the holder's callback can report it.
        holder.position = position;
        ChallengeTimeLineInfo challengeTimeLineInfo = items.get(position);
        holder.momentItemView.setChallengeTimeLineInfo(challengeTimeLineInfo);
        // Reset on every bind because recycled holders may have served other rows.
        holder.momentItemView.setChallengeClickListener(momentClickListener);
    }

    public final class MomentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ChallengeAnchorMomentItemView momentItemView;//路演时刻

        public MomentViewHolder(View v) {
            super(v);
            momentItemView = (ChallengeAnchorMomentItemView) v.findViewById(R.id.item_anchor_moment);
        }

        @Override
        public final void onClick(View v) {
            if (clickListener != null) {
                // Reports the stored position only when the inherited clickListener is set.
                clickListener.onItemClick(v, position);//没执行
            }
        }
    }
}
