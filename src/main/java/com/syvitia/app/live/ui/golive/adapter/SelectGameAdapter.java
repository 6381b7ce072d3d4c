/*
 * Shows a searchable game list in which the first item of a group can carry a section header, each
 * name highlights the current keyword, and taps go to the base adapter's click listener with the
 * row index. The holder fixes the name colors and row background once at creation, and each bind
 * sets the header, name, icon and stored position.
 */
package com.syvitia.app.live.ui.golive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.model.SelectGameBean;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

public final class SelectGameAdapter extends BaseListAdapter<SelectGameBean, RecyclerView.ViewHolder> {
    /**
     * Passed to each name view on bind for highlighting, so a change shows only on rows bound
     * afterwards.
     */
    public String keyword;
    public boolean multiSelect;
    /**
     * Set in the constructor; the holder constructor reads it for colors, which works because
     * holders are created only after the adapter exists.
     */
    Context mContext;

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SelectGameHolder selectGameHolder = (SelectGameHolder) holder;
        SelectGameBean selectGameBean = items.get(i);
        // Header rule: a first item of type 1 gets the hot games title, a first item of type 0
        // gets the all games title, and every other row hides the header.
        if (selectGameBean.isFirstIndex && selectGameBean.beanType == 1) {
            selectGameHolder.sectionTitle.setVisibility(View.VISIBLE);
            selectGameHolder.sectionTitle.setText(mContext.getResources().getString(R.string.group_newcomer_txt_hotgame));
        } else if (!selectGameBean.isFirstIndex || selectGameBean.beanType != 0) {
            selectGameHolder.sectionTitle.setVisibility(View.GONE);
        } else {
            selectGameHolder.sectionTitle.setVisibility(View.VISIBLE);
            selectGameHolder.sectionTitle.setText(mContext.getResources().getString(R.string.store_txt_allgame));
        }
        selectGameHolder.gameName.setKeyWord(keyword);
        selectGameHolder.gameName.setName(selectGameBean.displayName);
        selectGameHolder.gameIcon.showAvatarWithMode(selectGameBean.pkgId, 3, selectGameBean.displayAvatar, R.drawable.ic_not_loaded_game_small);
        // The check box is hidden on every bind, whatever the item.
        selectGameHolder.checkBox.setVisibility(View.GONE);
        selectGameHolder.position = i;
    }

    public SelectGameAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SelectGameHolder(LayoutInflater.from(mContext).inflate(R.layout.item_golive_select_game_lst, viewGroup, false));
    }

    protected final class SelectGameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView sectionTitle;
        OfficeTextView gameName;
        PressedImageButton checkBox;
        AvatarImageView gameIcon;
        LinearLayout container;
        int position;

        /**
         * Text color, keyword highlight color and pressed background are set once here, since they
         * do not vary by row.
         */
        public SelectGameHolder(View view) {
            super(view);
            sectionTitle = (TextView) view.findViewById(R.id.tv_title);
            gameName = (OfficeTextView) view.findViewById(R.id.tv_title_name);
            checkBox = (PressedImageButton) view.findViewById(R.id.ckx_select);
            gameIcon = (AvatarImageView) view.findViewById(R.id.avatar_view);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            gameName.setTextColor(mContext.getResources().getColor(R.color.white));
            gameName.setKeywordColorId(R.color.golive_search_highlight);
            container.setBackgroundResource(R.drawable.list_item_bg_selector);
            container.setOnClickListener(this);
        }

        @Override public final void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }
    }
}
