/*
 * Shows a RecyclerView list of SelectAlbumBean albums, each with a square cover of the given
 * width, its title and a photo count, and reports taps by position to onAlbumClickListener.
 * setData replaces the list and clears each album's selected flag. onBindViewHolder stores the row
 * position in the row's tag, and onClick reads it back.
 */
package com.syvitia.android.gamelive.ui.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.gamelive.model.SelectAlbumBean;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.Collections;
import java.util.List;

public final class AlbumAdapter extends BaseListAdapter<SelectAlbumBean, RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Side length in pixels, applied to both dimensions of each cover image.
     */
    private int width;
    /**
     * Optional; when it is null, taps are ignored.
     */
    public OnAlbumClickListener onAlbumClickListener;

    public AlbumAdapter(Context context, int width){
        super(context);
        this.width = width;
    }

    public SelectAlbumBean getItem(int position) {
        return items.get(position);
    }

    /**
     * A null list leaves the current items untouched. The caller's bean objects are changed in
     * place: each non-null one has isSelected reset. Nulls are then stripped, so the list a, null,
     * b yields items a, b.
     */
    public void setData(List<SelectAlbumBean> lstAlbum){
        if(lstAlbum == null){
            return;
        }
        items.clear();
        int count = lstAlbum.size();
        for (int i = 0; i < count; i++) {
            SelectAlbumBean bean = lstAlbum.get(i);
            if (bean == null) {
                continue;
            }
            bean.isSelected = false;
        }
        items.addAll(lstAlbum);
        items.removeAll(Collections.singleton(null));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sel_album, viewGroup, false);
        // This tag is replaced by the row position in onBindViewHolder before any click can read
        // it.
        view.setTag(new AlbumViewHolder(view));
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        SelectAlbumBean item = getItem(position);
        ViewGroup.LayoutParams s = holder.coverImage.getLayoutParams();
        s.height = width;
        s.width = width;
        holder.titleText.setText(item.content);
        // Counts of 0 and 1 use the singular string; 2 and above use the plural one.
        if (item.count > 1) {
            holder.numText.setText(mContext.getString(R.string.dynamic_photos_number_more, String.valueOf(item.count)));
        } else {
            holder.numText.setText(mContext.getString(R.string.dynamic_photos_number, String.valueOf(item.count)));
        }
        ImageShow.getInstance().displayLocalImage(mContext, item.firstImg, holder.coverImage);
        // onClick casts this tag back to Integer to learn which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int id = v.getId();
        // Only a view whose id is R.id.bg_rl is forwarded, so the item layout's root must carry
        // that id for taps to reach the listener.
        if (id == R.id.bg_rl) {
            if (onAlbumClickListener != null) {
                onAlbumClickListener.onAlbumClick(position);
            }
        }
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView numText;
        ImageView rightImage;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.cover_img);
            titleText = (TextView) itemView.findViewById(R.id.title_txt);
            numText = (TextView) itemView.findViewById(R.id.num_txt);
            rightImage = (ImageView) itemView.findViewById(R.id.right_img);
        }
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int index);
    }
}
