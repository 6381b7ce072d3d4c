/*
 * Binds a RecyclerView list of ChallengeLabelBean rows of two kinds: head rows that show only a
 * title, and content rows with an avatar, a name and an optional divider line. The view type is
 * the ordinal of each bean's itemType, so getItemViewType, onCreateViewHolder and onBindViewHolder
 * must all agree on the HEAD ordinal. A content row takes its name and image from tagEntity,
 * detailTag, or both, with detailTag applied last. The public keyword field switches detailTag
 * names to highlighted text, and the public listener receives the bean of a tapped content row.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeLabelBean;
import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

/**
 * 挑战话题列表适配器
 *
 */
public final class ChallengeLabelAdapter extends BaseListAdapter<ChallengeLabelBean, RecyclerView.ViewHolder> {

    /**
     * Callback for taps on content rows; it may stay null, and taps are then ignored.
     */
    public ChallengeLabelListener listener;
    /**
     * When non-empty, detailTag names are drawn with the keyword highlighted, and the flag-based
     * name colour is skipped.
     */
    public String keyword;

    public ChallengeLabelAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // HEAD rows get a generic ItemViewHolder, and onBindViewHolder casts its root view to
        // TextView, so the head layout's root must be a TextView; every other ordinal gets a
        // ChallengeLabelHolder.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == ChallengeLabelBean.TagItemType.HEAD.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_challenge_tag_head, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_challenge_tag_content, parent, false);
            return new ChallengeLabelHolder(itemView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChallengeLabelBean bean = items.get(position);
        // Head rows only set their title and return before any content-row logic or click listener
        // is applied.
        if (bean.itemType == ChallengeLabelBean.TagItemType.HEAD) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(bean.title);
            return;
        }

        ChallengeLabelHolder tagHolder = (ChallengeLabelHolder) holder;
        // Both visibilities are set explicitly because holders are recycled and may still carry
        // the previous row's state.
        if (bean.showDivider) {
            tagHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            tagHolder.lineView.setVisibility(View.GONE);
        }
        //默认文字颜色
        tagHolder.tagText.setTextColor(mContext.getResources().getColor(R.color.text_color_t1));
        // The text colour was reset just above because the flag branch below may have left a
        // recycled holder in the fixed colour; if detailTag is also present, its name and image
        // overwrite these.
        if(bean.tagEntity != null) {
            tagHolder.tagText.setText(bean.tagEntity.getTagName());
            tagHolder.avatarView.loadAvatarUrl(bean.tagEntity.getTagImgUrl(), R.drawable.ic_reward_label);
        }

        if(bean.detailTag != null) {
            if(!TextUtils.isEmpty(keyword)) {
                // The separator-based highlighter gets the keyword and the text_color_t4 colour
                // and returns a span that replaces any plain name.
                SpannableString roomNoSpan = TextHighlighter.highlightBySeparators(bean.detailTag.pcName,
                        keyword,
                        true,
                        mContext.getResources().getColor(R.color.text_color_t4));
                tagHolder.tagText.setText(roomNoSpan);
            } else {
                // Only without a keyword, a set bit 1 in iFlag paints the name with a fixed colour
                // instead of the default.
                if (ConvertUtil.hasFlag(bean.detailTag.iFlag, 1L)) {
                    tagHolder.tagText.setTextColor(Color.parseColor("#f89020"));
                }
                tagHolder.tagText.setText(bean.detailTag.pcName);
            }
            // ic_reward_label is passed as the fallback drawable, the same one used for tagEntity
            // images.
            tagHolder.avatarView.loadAvatarUrl(bean.detailTag.pcImg,R.drawable.ic_reward_label);

        }

            // A new listener is attached on every bind and captures the final bean, so a tap
            // reports the bean most recently bound to this holder.
            tagHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items are set.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The enum ordinal doubles as the view type that onCreateViewHolder compares against HEAD.
        return items.get(position).itemType.ordinal();
    }

    /**
     * Caches the avatar, name and divider views of a content row so binding does not look them up
     * again.
     */
    public final class ChallengeLabelHolder extends RecyclerView.ViewHolder {

        AvatarImageView avatarView;
        TextView tagText;
        View lineView;

        public ChallengeLabelHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.view_avatar);
            tagText= (TextView) itemView.findViewById(R.id.tv_tag);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Implemented by the screen that hosts the list to handle a tapped content row.
     */
    public interface ChallengeLabelListener{
        void onItemClick(ChallengeLabelBean item);
    }
}
