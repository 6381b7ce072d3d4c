/*
 * List adapter whose rows show a broadcaster's avatar, name, game, level icon and selection
 * checkbox. getView binds a BroadcasterItem to the row and tags both the background and the
 * checkbox with it. onClick reads that tag back, flips isSelected and redraws the list, so
 * selection is kept only in each item's flag.
 */
package com.syvitia.android.gamelive.ui.login.attention;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.cache.LiveUtils;
import com.pocketsocial.streamcraft.R;

public final class AttentionBroadcasterAdapter extends BaseListAdapter<BroadcasterItem> implements View.OnClickListener
{
    public AttentionBroadcasterAdapter(final Context context) {
        super(context);
    }
    
    @Override
    public final View getView(int position, View view, final ViewGroup viewGroup) {
        ItemViewHolder tag;
        // Row views are inflated and looked up once; the holder stored as the view's tag lets
        // recycled rows skip findViewById.
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.item_first_attention_broadcaster, viewGroup, false);
            tag = new ItemViewHolder();
            tag.background = (RelativeLayout)view.findViewById(R.id.bg_layout);
            tag.avatar = (AvatarImageView)view.findViewById(R.id.avatar_img);
            tag.nameText = (TextView)view.findViewById(R.id.first_name_txt);
            tag.contentText = (TextView)view.findViewById(R.id.first_content_txt);
            tag.levelImage = (ImageView)view.findViewById(R.id.level_img);
            tag.checkBox = (CheckBox)view.findViewById(R.id.first_check);
            view.setTag(tag);
        }
        else {
            tag = (ItemViewHolder)view.getTag();
        }
        final BroadcasterItem broadcasterItem = this.getItem(position);
        tag.avatar.setAvatar(broadcasterItem.pcHeadImg);
        tag.nameText.setText(broadcasterItem.pcNickName);
        tag.contentText.setText(broadcasterItem.pcGameName);
        tag.levelImage.setImageDrawable(LiveUtils.getAnchorIconByLevel(this.mContext, broadcasterItem.iLevel));
        // Set from the model on every bind, because a recycled row may still show the previous
        // item's state.
        tag.checkBox.setChecked(broadcasterItem.isSelected);
        // Tags are replaced on each bind, so a click always resolves to the item the row shows
        // now.
        tag.checkBox.setTag(broadcasterItem);
        tag.background.setTag(broadcasterItem);
        tag.background.setOnClickListener(this);
        tag.checkBox.setOnClickListener(this);
        return view;
    }
    
    public final void onClick(final View view) {
        final BroadcasterItem broadcasterItem = (BroadcasterItem)view.getTag();
        if (broadcasterItem == null) {
            return;
        }
        // A click on the background or the checkbox toggles the item. Example: with isSelected
        // false, a checkbox tap checks the box, the flag becomes true, and the redraw sets the box
        // to true again.
        switch (view.getId()) {
            case R.id.bg_layout:
            case R.id.first_check: {
                broadcasterItem.isSelected = !broadcasterItem.isSelected;
                this.notifyDataSetChanged();
            }
            default: {}
        }
    }
    
    static final class ItemViewHolder
    {
        RelativeLayout background;
        AvatarImageView avatar;
        TextView nameText;
        ImageView levelImage;
        TextView contentText;
        CheckBox checkBox;
        
        private ItemViewHolder() {
        }
    }
}
