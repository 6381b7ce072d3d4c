/*
 * Shows challenge entries from the base adapter's item list as rows with a title and a hidden
 * avatar, and reports taps on a row's container to the base adapter's click listener. The holder
 * keeps the index it was last bound to, and onBindViewHolder refreshes that index on each bind, so
 * a click reports the row's position as of its latest bind.
 */
package com.syvitia.app.live.ui.golive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class ChallengeTaskAdapter extends BaseListAdapter<ChallengeInfo, RecyclerView.ViewHolder> {

    public ChallengeTaskAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates the challenge row layout into the parent without attaching it, leaving attachment
     * to the RecyclerView.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_golive_select_challenge_task, viewGroup, false);
        new ChallengeTaskHolder(itemView);
        return new ChallengeTaskHolder(itemView);
    }

    /**
     * A null item leaves the row's title and avatar as they were, so a reused holder keeps its
     * earlier content; the position is still updated first.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChallengeTaskHolder challengeTaskHolder = (ChallengeTaskHolder) holder;
        challengeTaskHolder.position = i;
        ChallengeInfo challengeInfo = items.get(i);
        if (challengeInfo != null) {
            challengeTaskHolder.avatar.setVisibility(View.GONE);
            challengeTaskHolder.titleView.setText(challengeInfo.pcTitle);
        }
    }

    public final class ChallengeTaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AvatarImageView avatar;
        private LinearLayout container;
        OfficeTextView titleView;
        int position;

        /**
         * Views are looked up once here, and the whole container becomes the click target.
         */
        public ChallengeTaskHolder(View view) {
            super(view);
            avatar = (AvatarImageView) view.findViewById(R.id.avatar_view);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            titleView = (OfficeTextView) view.findViewById(R.id.tv_title_name);
            container.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (ChallengeTaskAdapter.this.clickListener != null) {
                ChallengeTaskAdapter.this.clickListener.onItemClick(view, position);
            }
        }
    }
}
