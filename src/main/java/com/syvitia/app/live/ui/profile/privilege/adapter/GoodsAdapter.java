/*
 * Binds owned goods rows, each with a title, a remaining-time text and a check icon that mirrors
 * the wrap's isSelected flag. The time text is chosen in order: unlimited validity first, then
 * expired or under a minute, and otherwise a day/hour/minute countdown. The countdown is built
 * from the wrap's precomputed timeRemain, which is not recalculated at bind.
 */
package com.syvitia.app.live.ui.profile.privilege.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.profile.privilege.model.GoodsInfoWrap;
import com.pocketsocial.streamcraft.R;

/**
 * 商品适配器.
 */
public final class GoodsAdapter extends BaseListAdapter<GoodsInfoWrap, RecyclerView.ViewHolder> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_goods_list, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsInfoWrap wrap = items.get(position);
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        // Kept for onClick, which reports the position from the last bind.
        viewHolder.mPosition = position;

        GoodsInfo info = wrap.goodsInfo;
        viewHolder.titleView.setText(info.pcTitle);
        Resources res = mContext.getResources();
        // This check comes first, so the presenter's default entry, whose timeRemain is never set,
        // still reads as permanent.
        if (info.iValidateUnit == 4) {
            viewHolder.timeView.setTextColor(res.getColor(R.color.text_color_t1));
            viewHolder.timeView.setText(R.string.live_liveroom_txt_forever);
        } else if (wrap.timeRemain < DateUtils.MINUTE_IN_MILLIS) {
            viewHolder.timeView.setTextColor(res.getColor(R.color.text_color_t4));
            viewHolder.timeView.setText(R.string.sc_privilege_txt_invalid);
        } else {
            viewHolder.timeView.setTextColor(res.getColor(R.color.text_color_t4));

            long time = wrap.timeRemain;
            // Example: a timeRemain of 90,061,000 ms gives day 1 and leaves 3,661,000, then gives
            // hour 1 and leaves 61,000, then gives minute 1; the leftover second is dropped.
            long day = time / DateUtils.DAY_IN_MILLIS;
            time -= day * DateUtils.DAY_IN_MILLIS;
            long hour = time / DateUtils.HOUR_IN_MILLIS;
            time -= hour * DateUtils.HOUR_IN_MILLIS;
            long minute = time / DateUtils.MINUTE_IN_MILLIS;
            String timeFormat = mContext.getString(R.string.sc_time_txt_mdm, String.valueOf(day), String.valueOf(hour), String.valueOf(minute));

            viewHolder.timeView.setText(timeFormat);
        }

        //是否选中，默认显示的为空白的icon
        viewHolder.selectedIcon.setImageResource(wrap.isSelected ? R.drawable.ic_selected : R.drawable.ic_selected_white_no);
    }

    protected final class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mainLayout;
        TextView titleView;
        private TextView timeLabelView;
        TextView timeView;
        ImageView selectedIcon;

        int mPosition;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.layout_main);
            mainLayout.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.tv_title);
            timeLabelView = itemView.findViewById(R.id.tv_time_label);
            // The label is the same on every row, so it is set once here rather than on each bind.
            timeLabelView.setText(String.format("%s: ", mContext.getString(R.string.groupchat_dice_countdown)));
            timeView = itemView.findViewById(R.id.tv_time);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }

        @Override
        public final void onClick(View v) {
            // clickListener comes from the base adapter; when none is set, taps are ignored.
            if (clickListener != null) {
                clickListener.onItemClick(v, mPosition);
            }
        }
    }
}
