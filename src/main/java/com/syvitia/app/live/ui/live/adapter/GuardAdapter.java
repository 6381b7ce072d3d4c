/*
 * Binds guard entries to list rows: avatar, nickname with a level icon at its end, price and start
 * time. Rows are reused through a holder stored in each row's tag, and items come from the
 * inherited getItem.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class GuardAdapter extends BaseListAdapter<GuardInfo> {
    public int avatarSize = DisplayUtil.dp2px(38.0f);
    public int iconSize = DisplayUtil.dp2px(18.0f);
    /**
     * Gap in pixels between the nickname and its level icon.
     */
    public int drawablePadding = DisplayUtil.dp2px(3.0f);

    public GuardAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GuardViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_guard_list_item, parent, false);

            holder = new GuardViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.coinsView = (TextView) convertView.findViewById(R.id.tv_coins);
            holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (GuardViewHolder) convertView.getTag();
        }

        GuardInfo guardInfo = getItem(position);
        holder.avatarView.setAvatar(guardInfo.pcGuardHeadImg);
        holder.nameView.setText(guardInfo.pcGuardNickName);
        // The icon may be null; passing null to setCompoundDrawables also clears a reused row's
        // old icon.
        Drawable levelDrawabele = LiveUtils.getAnchorIconByLevel(mContext, guardInfo.iLv);
        if (levelDrawabele != null) {
            // setCompoundDrawables needs explicit bounds, so the drawable gets its intrinsic size.
            levelDrawabele.setBounds(0, 0, levelDrawabele.getIntrinsicWidth(), levelDrawabele.getIntrinsicHeight());
        }
        holder.nameView.setCompoundDrawables(null, null, levelDrawabele, null);
        holder.nameView.setCompoundDrawablePadding(drawablePadding);

        holder.coinsView.setText(String.valueOf(guardInfo.iGuardPrice));
        // start time is stored in seconds
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A start time of 60 becomes 60,000 ms, formatted in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(guardInfo.iGuardStartTime * 1000L);
        holder.timeView.setText(format.format(calendar.getTime()));
        return convertView;
    }

    final class GuardViewHolder {
        TextView nameView;
        TextView timeView;
        TextView coinsView;
        AvatarImageView avatarView;
    }

}
