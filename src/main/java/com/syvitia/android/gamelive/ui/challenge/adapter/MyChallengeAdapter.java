/*
 * Binds the user's challenges into RecyclerView rows that all use one layout. A row shows the
 * title, the share of ordered to reserved slots as a percentage and a progress bar, and a status
 * text and colour chosen from iChallengeStatus. The listType given at construction decides whether
 * a row also shows a three-thumbnail image grid and the open time, both only for type 1. Taps on a
 * row's inner layout reach the inherited clickListener together with the position stored during
 * binding.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.view.FaceTextView;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;

/**
 * 我的挑战列表适配器
 * 
 */
public final class MyChallengeAdapter extends BaseListAdapter<ChallengeInfo, RecyclerView.ViewHolder> {

    /**
     * Only value 1 enables the image grid and the open-time line, and every other value hides
     * both.
     */
    int listType = 0;

    /**
     * Set to the same context that is passed to the superclass, and used for inflation, resources
     * and the nested image adapter.
     */
    Context mContext;

    public MyChallengeAdapter(Context context, int listType) {
        super(context);
        this.mContext = context;
        this.listType = listType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.item_my_challenge, parent, false);

        ChallengeItemHolder itemHolder = new ChallengeItemHolder(itemView);
        return itemHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChallengeItemHolder itemHolder = (ChallengeItemHolder) holder;
        // Stored on every bind so that the holder's onClick can report the row without asking the
        // adapter.
        itemHolder.position = position;

        ChallengeInfo item = items.get(position);
        itemHolder.titleView.setEmojiText(item.pcTitle);

        //图片列表，仅列表类型为1时展示
        if (listType == 1) {
            itemHolder.imageGrid.setVisibility(View.VISIBLE);
            // A new preview-mode adapter is created on each bind, so the grid shows at most three
            // thumbnails with a "+N" counter.
            ChallengePicAdapter adapter = new ChallengePicAdapter(mContext, false);
            itemHolder.imageGrid.setAdapter(adapter);
            adapter.setItems(Arrays.asList(item.ptImgList));
        } else {
            itemHolder.imageGrid.setVisibility(View.GONE);
        }

        //接受百分比
        double percent = 0;
        // The guard avoids dividing by zero, and the ratio is truncated rather than rounded; for
        // example, 3 of 8 gives 0.375, which is shown as 37%.
        if (item.iReservationNum > 0) {
            percent = item.iOrderedNum * 1.0 / item.iReservationNum;
        }
        int percentInt = (int) (percent * 100);
        itemHolder.percentText.setText(String.format("%d%%", percentInt));
        itemHolder.progressBar.setProgress(percentInt);

        //直播时间，仅列表类型为1时展示
        if (listType == 1) {
            // A zero or negative open time hides the line instead of formatting an empty time.
            if (item.iOpenTime > 0) {
                itemHolder.livingTimeText.setVisibility(View.VISIBLE);
                String livingTime = DateTimeUtil.formatDateMinute(item.iOpenTime);
                // The span colours only the trailing livingTime part, which assumes the formatted
                // resource string ends with the time; for example, a 12-character text with a
                // 5-character time colours characters 7 to 12.
                ForegroundColorSpan until_color_span07 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_t1));
                String text = mContext.getResources().getString(R.string.wg_h5_txt_broadcasttime, livingTime);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(until_color_span07, text.length() - livingTime.length(), text.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                itemHolder.livingTimeText.setText(spannableString);
            } else {
                itemHolder.livingTimeText.setVisibility(View.GONE);
            }
        } else {
            itemHolder.livingTimeText.setVisibility(View.GONE);
        }

        //状态
        if (item.iChallengeStatus == 1L) {
            itemHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t4));
            itemHolder.statusText.setText(mContext.getResources().getString(R.string.wg_h5_txt_appointmenting));
        } else if (item.iChallengeStatus == 2L) {
            itemHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.my_challenge_ready));
            itemHolder.statusText.setText(mContext.getResources().getString(R.string.wg_h5_txt_readytoopen));
        } else if (item.iChallengeStatus == 4L) {
            itemHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.my_challenge_ready));
            itemHolder.statusText.setText(mContext.getResources().getString(R.string.challenge_txt_challenging));
        } else if (item.iChallengeStatus == 8L) {
            itemHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t1));
            itemHolder.statusText.setText(mContext.getResources().getString(R.string.wg_h5_txt_stage1));
        } else if (item.iChallengeStatus == 16L) {
            itemHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t5));
            itemHolder.statusText.setText(mContext.getResources().getString(R.string.wg_h5_txt_stage3));
        } else {
            itemHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.text_color_t5));
            itemHolder.statusText.setText(mContext.getResources().getString(R.string.wg_h5_txt_stage2));
        }
    }

    /**
     * Holds the row's views and forwards taps on the inner item layout to the adapter's
     * clickListener.
     */
    public final class ChallengeItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        FaceTextView titleView;
        NoScrollGridView imageGrid;
        TextView percentText;
        ProgressBar progressBar;
        TextView livingTimeText;
        TextView statusText;
        int position;
        private RelativeLayout itemLayout;

        public ChallengeItemHolder(View itemView) {
            super(itemView);

            titleView = (FaceTextView) itemView.findViewById(R.id.tv_challenge_title);
            imageGrid = (NoScrollGridView) itemView.findViewById(R.id.lv_img_list);
            percentText = (TextView) itemView.findViewById(R.id.tv_subscribe_percent);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_subscribe);
            livingTimeText = (TextView) itemView.findViewById(R.id.tv_living_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_subscribe_status);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            // Only the rl_item layout listens for taps, so taps on child views that handle clicks
            // themselves may not reach it.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The inherited clickListener may be null, in which case taps are ignored.
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }
    }
}
