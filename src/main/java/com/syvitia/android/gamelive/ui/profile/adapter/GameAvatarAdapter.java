/*
 * Displays a grid of selectable avatars grouped under game title rows, using each item's type
 * field as its view type. Type 1 inflates a title row that shows the game name; any other value
 * inflates an avatar cell. Selection is single: a click stores the position in selectedPosition,
 * passes the item's head image to the listener, and redraws the whole list so only that cell shows
 * the select icon and background. getSpanSize lets a four-column grid stretch title rows across a
 * full row.
 */
package com.syvitia.android.gamelive.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.SysHeadImgItem;
import com.syvitia.android.gamelive.model.GameAvatarBean;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class GameAvatarAdapter extends BaseListAdapter<GameAvatarBean, RecyclerView.ViewHolder> implements SpanSizeAdapter.SpanSizeProvider{
    /**
     * Optional. When it is null, a click still updates the selection and redraws the list.
     */
    protected OnAvatarSelectedListener listener;
    /**
     * Position of the selected avatar. -1 matches no position, so nothing is marked until the
     * first click.
     */
    int selectedPosition = -1;

    public GameAvatarAdapter(Context context) {
        super(context);
    }

    public void setListener(OnAvatarSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if(viewType == 1) {
            View view = inflater.inflate(R.layout.item_select_game_avatar, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_grid_game_avatar, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        // The type is read from the item again, so this branch matches the layout chosen for it in
        // onCreateViewHolder.
        int type = getItemViewType(position);
        if(type == 1) {
            GameAvatarBean bean = items.get(position);
            TextView tv = (TextView) ViewFinder.findView(itemView, R.id.tv_gametype_title);
            tv.setText(bean.pcGameName);
        } else {
            final GameAvatarBean bean = items.get(position);
            ImageView iv = (ImageView) ViewFinder.findView(itemView, R.id.iv_avatar);
            ImageView selectIcon = (ImageView) ViewFinder.findView(itemView, R.id.sel_icon_btn);
            View bgView = ViewFinder.findView(itemView, R.id.bg_view);

            final SysHeadImgItem ptHeadImg = bean.ptHeadImg;
            // Items without a head image get no picture, no selection marks and no click handler.
            // This keeps a recycled cell from showing the previous item's image or reacting to its
            // click.
            if (ptHeadImg != null) {
                ImageShow.getInstance().displayImage(mContext, ptHeadImg.pcSmallHeadImgUrl, iv);

                // Both visibility branches are set explicitly because a recycled cell may still
                // carry the marks of an earlier selected item.
                if (position == selectedPosition) {
                    selectIcon.setVisibility(View.VISIBLE);
                    bgView.setVisibility(View.VISIBLE);
                } else {
                    selectIcon.setVisibility(View.GONE);
                    bgView.setVisibility(View.GONE);
                }

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        if (listener != null) {
                            listener.onAvatarSelected(ptHeadImg);
                        }
                        // A full refresh is needed because the previously selected cell must lose
                        // its marks, and its position is not kept anywhere else.
                        notifyDataSetChanged();
                    }
                });
            } else {
                iv.setImageDrawable(null);
                selectIcon.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                iv.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        GameAvatarBean bean = items.get(position);
        return bean.type;
    }

    // Type 1 items are game title headers spanning the whole row of four.
    @Override
    public int getSpanSize(int position) {
        GameAvatarBean bean = items.get(position);
        if(bean.type == 1) {
            return 4;
        } else {
            return 1;
        }
    }

    public interface OnAvatarSelectedListener {
        void onAvatarSelected(SysHeadImgItem headImg);
    }
}
