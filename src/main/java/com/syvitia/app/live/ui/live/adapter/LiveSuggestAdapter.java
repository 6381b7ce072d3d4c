/*
 * Shows suggested content as fixed-size 16:9 cards, each backed by a LiveListBean holding either a
 * past video or a live room. When videoItem is set, the card shows the video cover and a label
 * with the time from lastLiveTime. Otherwise, with roomItem set, it shows the room cover, the
 * member count, the room tag and a looping live animation. setItemHeight must run before cards are
 * created, because each holder reads height and width once, in its constructor. Only the play
 * button reports clicks, passing the position from the card's last bind.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

public final class LiveSuggestAdapter extends LiveListAdapter<LiveListBean, RecyclerView.ViewHolder> {
    private int listPadding;
    Context mContext;

    /**
     * Card size in pixels; both stay 0 until setItemHeight is called, and they are read only when
     * a holder is created.
     */
    int height;
    int width;
    /**
     * The same value is shown on every video card.
     */
    public long lastLiveTime;

    public LiveSuggestAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.listPadding = DisplayUtil.dp2px(20.0f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_live_suggest_list_item, parent, false);
        return new SuggestHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SuggestHolder) {
            SuggestHolder suggestHolder = (SuggestHolder) holder;
            suggestHolder.position = position;
            LiveListBean liveListBean = items.get(position);
            // Both padding views are hidden on every bind.
            suggestHolder.leftPaddingView.setVisibility(View.GONE);
            suggestHolder.rightPaddingView.setVisibility(View.GONE);
            // videoItem is checked first, so a bean that holds both items shows as a past video.
            if (liveListBean.videoItem != null) {
                HistoryVideoItem videoItem = liveListBean.videoItem;
                ImageShow.getInstance().displayImage(mContext,videoItem.pcVideoCover,suggestHolder.videoCover, R.drawable.ic_live_bg);
                suggestHolder.labelView.setVisibility(View.VISIBLE);
                suggestHolder.lastTimeView.setVisibility(View.VISIBLE);
                // lastLiveTime goes through DateTimeUtil.formatDateMinute and is inserted into the
                // recent-live-time string.
                suggestHolder.lastTimeView.setText(mContext.getString(R.string.welive_scene_txt_recentlivetime, DateTimeUtil.formatDateMinute(lastLiveTime)));
                suggestHolder.bottomLayout.setVisibility(View.GONE);
            } else if (liveListBean.roomItem != null) {
                GameLiveRoomItem roomItem = liveListBean.roomItem;
                ImageShow.getInstance().displayImage(mContext,roomItem.pcRoomCover,suggestHolder.videoCover,R.drawable.ic_live_bg);
                suggestHolder.labelView.setVisibility(View.GONE);
                suggestHolder.lastTimeView.setVisibility(View.GONE);
                suggestHolder.bottomLayout.setVisibility(View.VISIBLE);
                suggestHolder.historyCountView.setVisibility(View.GONE);
                suggestHolder.liveNumberView.setText(NumberFormatUtil.formatOneDecimal(roomItem.iMemberCount));
                // The tag reads "#name#" when the room has a non-empty tag name; for example, a
                // tag "FPS" shows "#FPS#". Otherwise the text is set to empty, which also clears a
                // recycled card.
                StringBuilder stringBuilder = new StringBuilder();
                if (roomItem.tRoomTag != null) {
                    if (!TextUtils.isEmpty(roomItem.tRoomTag.pcTagName)) {
                        stringBuilder.append("#").append(roomItem.tRoomTag.pcTagName).append("#");
                    }
                }
                suggestHolder.tagsView.setText(stringBuilder);
                // The animation is created and started only when the view does not yet hold an
                // AnimationDrawable, so rebinding a card that already animates leaves it running
                // instead of restarting it.
                if (suggestHolder.liveAnimView.getDrawable() == null || !(suggestHolder.liveAnimView.getDrawable() instanceof AnimationDrawable)) {
                    suggestHolder.liveAnimView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
                    ((AnimationDrawable) suggestHolder.liveAnimView.getDrawable()).start();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    final class SuggestHolder extends RecyclerView.ViewHolder {

        private FrameLayout contentLayout;
        ImageView videoCover;
        private PressedImageButton playButton;
        TextView labelView;
        TextView lastTimeView;
        LinearLayout bottomLayout;
        ImageView liveAnimView;
        TextView liveNumberView;
        TextView historyCountView;
        TextView tagsView;
        View leftPaddingView;
        View rightPaddingView;
        int position;

        public SuggestHolder(View view) {
            super(view);
            contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
            videoCover = (ImageView) view.findViewById(R.id.iv_live_video_bg);
            playButton = (PressedImageButton) view.findViewById(R.id.pi_play);
            labelView = (TextView) view.findViewById(R.id.tv_label);
            lastTimeView = (TextView) view.findViewById(R.id.tv_last_time);
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
            liveAnimView = (ImageView) view.findViewById(R.id.live_anim);
            liveNumberView = (TextView) view.findViewById(R.id.tv_live_number);
            historyCountView = (TextView) view.findViewById(R.id.tv_history_viewcount);
            tagsView = (TextView) view.findViewById(R.id.tv_tags);
            leftPaddingView = view.findViewById(R.id.v_left_padding);
            rightPaddingView = view.findViewById(R.id.v_right_padding);

            // Only the play button forwards clicks; position is the value set in onBindViewHolder.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });

            // Sets the content frame to the size held when the holder is made; later setItemHeight
            // calls do not resize existing cards.
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Derives a 16:9 width, for example 180 gives (16*180)/9 = 320; integer division drops any
     * fraction, so 100 gives 177.
     */
    public void setItemHeight(int height) {
        this.height = height;
        this.width = (16 * this.height) / 9;
    }
}
