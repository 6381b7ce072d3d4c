/*
 * Lists live-setting tags with a check mark on selected ones and forwards container taps to the
 * base adapter's click listener with the row index. Binding always resets both the name and the
 * check mark, including for a null item, so a reused holder never shows another row's tag.
 */
package com.syvitia.app.live.ui.golive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.LiveSettingTag;
import com.pocketsocial.streamcraft.R;

public final class TagAdapter extends BaseListAdapter<LiveSettingTag, RecyclerView.ViewHolder> {


    public TagAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates the tag row without attaching it to the parent; the view type is ignored since
     * there is one row type.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TagHolder(LayoutInflater.from(mContext).inflate(R.layout.item_golive_tag_select, viewGroup, false));
    }

    /**
     * A null item is shown as an empty row with no check mark; the position is stored in every
     * case.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TagHolder tagHolder = (TagHolder) holder;
        LiveSettingTag liveSettingTag = items.get(i);
        if (liveSettingTag != null) {
            // An empty name clears the text view.
            if (!TextUtils.isEmpty(liveSettingTag.pcName)) {
                tagHolder.nameText.setText(liveSettingTag.pcName);
            } else {
                tagHolder.nameText.setText("");
            }
            if (liveSettingTag.isSelect) {
                tagHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                tagHolder.selectedIcon.setVisibility(View.GONE);
            }

        } else {
            tagHolder.nameText.setText("");
            tagHolder.selectedIcon.setVisibility(View.GONE);
        }
        tagHolder.position = i;
    }

    /**
     * Looks up its views once and uses the container as the click target; taps report the position
     * from the latest bind.
     */
    protected final class TagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        ImageView selectedIcon;
        RelativeLayout container;
        int position;

        public TagHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_isSelect);
            container = (RelativeLayout) view.findViewById(R.id.ll_container);
            container.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }
    }
}
