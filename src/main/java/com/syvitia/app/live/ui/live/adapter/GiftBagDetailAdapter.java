/*
 * Lists the members of a gift bag in a ListView, reusing rows through a ViewHolder stored in each
 * row's tag. A member row shows avatar, nickname, its coins as "+coins", the stime timestamp in
 * MM-dd HH:mm:ss and a best-luck label when isBest is set. A null entry in the list switches the
 * row to its empty layout with the cancellation text shown. Only the first row hides its divider.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.core.model.GiftBagMember;
import com.pocketsocial.streamcraft.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class GiftBagDetailAdapter extends BaseAdapter {
    /**
     * Public and read directly; getCount calls size on it, so it must be non-null.
     */
    public List<GiftBagMember> list = null;
    private final Context mContext;
    private boolean showHeader = false;
    /**
     * Pattern used to format stime for each row.
     */
    private String dateFormatPattern = "MM-dd HH:mm:ss";

    public GiftBagDetailAdapter(Context context, List<GiftBagMember> data) {
        this.mContext = context;
        this.list = data;
    }

    @Override
    public final int getCount() {
        return this.list.size();
    }

    @Override
    public final Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up once per inflated row and kept in the tag; reused rows take them
        // from there.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_bag_detail_list, parent, false);
            viewHolder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.ll_main);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_event_date);
            viewHolder.rankingView = (TextView) convertView.findViewById(R.id.tv_ranking);
            viewHolder.topPointsView = (TextView) convertView.findViewById(R.id.tv_top_points);
            viewHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.cancellationView = (TextView) convertView.findViewById(R.id.tv_cacellation);
            viewHolder.emptyLayout = (RelativeLayout) convertView.findViewById(R.id.ll_null_data);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a reused row keeps the visibility it had before.
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        GiftBagMember giftBagMember = list.get(position);
        if (giftBagMember != null) {
            // Both layouts are reset on each bind, since a reused row may have been showing the
            // empty state.
            viewHolder.mainLayout.setVisibility(View.VISIBLE);
            viewHolder.emptyLayout.setVisibility(View.GONE);
            viewHolder.avatarView.setAvatar(giftBagMember.avtar);

            // An empty nickname clears the name view.
            if (!TextUtils.isEmpty(giftBagMember.nickname)) {
                viewHolder.nameView.setText(giftBagMember.nickname);
            } else {
                viewHolder.nameView.setText("");
            }
            // Coins of 50 show as +50.
            viewHolder.rankingView.setText(new StringBuilder("+").append(giftBagMember.coins).toString());
            // stime is stored in seconds
            String date = new SimpleDateFormat(this.dateFormatPattern).format(Long.valueOf(giftBagMember.stime * 1000L));
            viewHolder.dateView.setText(date);
            // The label is hidden with INVISIBLE, not GONE, so it keeps its space either way.
            if (giftBagMember.isBest) {
                viewHolder.topPointsView.setText(mContext.getResources().getString(R.string.group_pointsgiftbag_txt_bestluck));
                viewHolder.topPointsView.setVisibility(View.VISIBLE);
                return convertView;
            } else {
                viewHolder.topPointsView.setText("");
                viewHolder.topPointsView.setVisibility(View.INVISIBLE);
                return convertView;
            }
        } else {
            // Old texts from a reused row remain in the main layout but are hidden with it.
            viewHolder.mainLayout.setVisibility(View.GONE);
            viewHolder.emptyLayout.setVisibility(View.VISIBLE);
            viewHolder.cancellationView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    final class ViewHolder {
        RelativeLayout emptyLayout;
        RelativeLayout mainLayout;
        TextView cancellationView;
        TextView nameView;
        TextView topPointsView;
        TextView rankingView;
        TextView dateView;
        AvatarImageView avatarView;
        View divider;

        ViewHolder() {
        }
    }
}
