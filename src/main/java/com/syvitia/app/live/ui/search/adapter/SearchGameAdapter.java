/*
 * Adapter listing games found by a search, one row layout per game. Matches of keywords in each
 * name are highlighted in the t4 colour, and taps are reported through listener.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.pocketsocial.streamcraft.R;

public final class SearchGameAdapter extends LiveListAdapter<GameInfo, RecyclerView.ViewHolder> {
    /**
     * Search terms passed to TextHighlighter on every bind. Set them before rows are bound or
     * refreshed so the highlight matches the current query.
     */
    public String[] keywords;
    public OnGameClickListener listener;

    public interface OnGameClickListener {
        void onGameClick(GameInfo gameInfo);
    }

    public SearchGameAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is a single view type, so every row gets a plain ItemViewHolder and its views are
        // looked up at bind time.
        return new ItemViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_search_game, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        View view = holder.itemView;
        final GameInfo gameInfo = this.items.get(i);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (gameInfo != null) {
            View mainLayout = view.findViewById(R.id.ll_main);
            AvatarImageView avatarImageView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
            OfficeTextView officeTextView = (OfficeTextView) view.findViewById(R.id.tv_game_name);
            avatarImageView.loadAvatarUrl(gameInfo.pcIcon, R.drawable.ic_not_loaded_game_small);
            officeTextView.setText(TextHighlighter.highlightAny(gameInfo.pcGameName, this.keywords, ContextCompat.getColor(this.mContext, R.color.text_color_t4)));
            // Captures this row's GameInfo. The listener is checked at tap time, so taps are
            // ignored while it is null.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (SearchGameAdapter.this.listener != null) {
                        SearchGameAdapter.this.listener.onGameClick(gameInfo);
                    }
                }
            });
        }
    }
}
