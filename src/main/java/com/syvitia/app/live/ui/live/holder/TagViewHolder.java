/*
 * Holder for a tag row where only the "more" view reports clicks. It declares its own public
 * position field, and onClick reads that field, so callers must set it rather than the inherited
 * one.
 */
package com.syvitia.app.live.ui.live.holder;

import android.view.View;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameLiveTagInfo;
import com.pocketsocial.streamcraft.R;

public final class TagViewHolder extends
        BaseViewHolder<GameLiveTagInfo> implements View.OnClickListener {

    public boolean tagSelected;
    public int position;
    public TextView titleView;
    public TextView moreView;

    public TagViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_title);
        moreView = view.findViewById(R.id.tv_more);
        moreView.setOnClickListener(this);
    }


    @Override
    public final void onClick(View v) {
        if(clickListener != null){
            clickListener.onItemClick(v, position);
        }
    }
}
