/*
 * Fills a grid with challenge image thumbnails. In preview mode (showAll false), at most three
 * cells are shown, and the third one overlays "+N" for the images beyond it. Tapping any thumbnail
 * opens the photo browser over the full list, not only the visible cells, starting at the tapped
 * position.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeImg;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

/**
 * 挑战图片展示列表适配器
 *
 */
public final class ChallengePicAdapter extends BaseListAdapter<ChallengeImg> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * False limits the grid to three cells with an overflow counter; true shows every image.
     */
    private boolean showAll;

    public ChallengePicAdapter(final Context context, boolean showAll) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showAll = showAll;
    }

    @Override
    public final int getCount() {
        // For example, five images in preview mode yield three cells, while two images yield two.
        int count = super.getCount();
        if (showAll || count <= 3) {
            return count;
        }
        return 3;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled cell is reused, so the view lookups below run against either a fresh or a
        // reused layout.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_challenge_show_pic, parent, false);
        }
        ImageView picImg = (ImageView) convertView.findViewById(R.id.dynamic_selected_photo_img);
        TextView moreTv = (TextView) convertView.findViewById(R.id.tv_more_pic_num);
        ChallengeImg info = getItem(position);
        // Entries that are null or have no small URL leave the cell exactly as it was inflated or
        // recycled.
        if (info != null && !TextUtils.isEmpty(info.pcSmallImgUrl)) {
            picImg.setVisibility(View.VISIBLE);

            ImageShow.getInstance().displayImage(context, info.pcSmallImgUrl, picImg);
            picImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The superclass count is used so that the browser receives every image, not
                    // the capped cell count.
                    int size = ChallengePicAdapter.super.getCount();
                    if (size > 0) {
                        String[] smallUris = new String[size];
                        String[] bigUris = new String[size];
                        for (int i = 0; i < size; i++) {
                            ChallengeImg temp = getItem(i);
                            bigUris[i] = temp.pcBigImgUrl;
                            smallUris[i] = temp.pcSmallImgUrl;
                        }
                        // The cell position serves as the browser's start index, which matches the
                        // full list because visible cells are its first entries.
                        PhotoSelectLauncher.startPhotoBrowser(mContext, position, bigUris, smallUris, false, null);
                    }
                }
            });

            int totalCount = super.getCount();
            // Only the third cell in preview mode with more than three images shows the counter;
            // for example, five images give "+2".
            if (position != 2 || showAll || totalCount <= 3) {
                moreTv.setVisibility(View.GONE);
            } else {
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setText(String.format("+%d", totalCount - 3));
            }

        }
        return convertView;
    }

}
