/*
 * Shows contribution entries as a row of square avatar cells whose side length is fixed once, in
 * the constructor, from the screen width. onCreateViewHolder gives every inflated cell that size,
 * and binding sets the avatar from the head image of the entry at that position. The entries are
 * the items list of the base list adapter.
 */
package com.syvitia.android.gamelive.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class ContributionAdapter extends BaseListAdapter<ContributionInfo, RecyclerView.ViewHolder> {
    /**
     * Side length in pixels shared by every cell. It is computed once, so it keeps the screen
     * width seen at construction.
     */
    private int itemSize;

    public ContributionAdapter(Context context, int otherWidth) {
        super(context);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.profile_support_margin);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.profile_left_padding);
        // Six square avatars share the row left after side padding, the given width and their margins.
        int width = DisplayUtil.getScreenWidth() - padding*2 - otherWidth - margin*6;
        // Integer division drops the remainder. For example, a 1080 px screen, 32 px padding,
        // otherWidth 100 and an 8 px margin give 1080-64-100-48 = 868, so each cell is 144 px and
        // 4 px go unused.
        itemSize = width / 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_profile_support, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width and height take the same value, which keeps the cell square and overrides the size
        // given in the layout file. The params are non-null because inflating with a parent and
        // attachToRoot false applies the parent's layout params.
        params.width = itemSize;
        params.height = itemSize;
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The cell is bound only when the inflated root is itself an AvatarImageView; any other
        // root leaves it blank.
        if(view instanceof AvatarImageView) {
            ContributionInfo info = items.get(position);
            ((AvatarImageView) view).setAvatar(info.pcHeadImg);
        }
    }
}
