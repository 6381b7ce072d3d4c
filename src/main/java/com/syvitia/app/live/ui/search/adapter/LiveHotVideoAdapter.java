/*
 * Adapter for a mixed list of past broadcasts and uploaded videos, where each group has a header
 * row and may be replaced by an empty-state row. Each LiveListBean in the inherited items list
 * carries an itemViewType, which getItemViewType returns and onCreateViewHolder maps to one of
 * four holder classes. onBindViewHolder then dispatches on the holder's class and fills it from
 * the bean's videoItem or videoInfoItem. Taps go to the public listener, which is read at click
 * time, so it can be assigned after rows are bound; while it is null, taps do nothing.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

public final class LiveHotVideoAdapter extends LiveListAdapter<LiveListBean, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Set once in the constructor. When true, every video row hides its game name. Both branches
     * run on each bind, so a recycled row never keeps the other state.
     */
    private boolean hideGameName;
    /**
     * Receives header "more" taps and video taps, and may stay null.
     */
    public OnHotVideoClickListener listener;

    public interface OnHotVideoClickListener {
        void onMoreClick(int i);

        void onHistoryVideoClick(HistoryVideoItem historyVideoItem);

        void onVideoInfoClick(VideoInfo videoInfo);
    }

    public LiveHotVideoAdapter(Context context, boolean hideGameName) {
        super(context);
        this.hideGameName = hideGameName;
        this.context = context;
    }

    @Override
    public final int getItemViewType(int i) {
        // The view type comes straight from the bean, so the code that builds the list decides
        // which rows are headers, past broadcasts, uploads or empty placeholders. Any value not
        // handled in onCreateViewHolder gets the uploaded-video layout.
        return this.items.get(i).itemViewType;
    }

    // -1: section header, 2: past broadcast, -2 / -4: empty placeholder, anything else: uploaded video
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(this.mContext);
        View inflate;
        RecyclerView.ViewHolder holder;
        if (i == -1) {
            inflate = from.inflate(R.layout.item_live_hot_video_head, viewGroup, false);
            holder = new HeaderViewHolder(inflate);
        } else if (i == 2) {
            inflate = from.inflate(R.layout.layout_live_hot_videolist_item, viewGroup, false);
            holder = new HistoryVideoViewHolder(inflate);
        } else if (i == -2 || i == -4) {
            inflate = from.inflate(R.layout.layout_live_empty, viewGroup, false);
            holder = new EmptyViewHolder(inflate);
        } else {
            inflate = from.inflate(R.layout.layout_live_hot_uploadvideolist_item, viewGroup, false);
            holder = new UploadVideoViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatching on the holder class rather than the view type keeps each branch matched to
        // the layout inflated for that holder.
        if (viewHolder instanceof HistoryVideoViewHolder) {
            HistoryVideoViewHolder historyVideoViewHolder = (HistoryVideoViewHolder) viewHolder;
            // Declared final so the click listener below captures the bean bound to this row at
            // this bind; a later rebind installs a new listener.
            final LiveListBean liveListBean = this.items.get(i);
            if (this.hideGameName) {
                historyVideoViewHolder.gameNameText.setVisibility(View.GONE);
            } else {
                historyVideoViewHolder.gameNameText.setVisibility(View.VISIBLE);
            }
            // A past-broadcast bean must carry a non-null videoItem whose tVideoTag is also
            // non-null, since both are dereferenced without checks.
            HistoryVideoItem historyVideoItem = liveListBean.videoItem;
            historyVideoViewHolder.avatarView.setAvatar(historyVideoItem.pcAdminHeadImg);
            historyVideoViewHolder.videoBg.setLiveImage(historyVideoItem.pcVideoCover, R.drawable.ic_live_bg);
            historyVideoViewHolder.viewCountText.setText(String.valueOf(historyVideoItem.iViewCount));
            historyVideoViewHolder.nicknameText.setText(historyVideoItem.pcAdminNickName);
            historyVideoViewHolder.titleText.setText(historyVideoItem.pcVideoTitle);
            historyVideoViewHolder.gameNameText.setText(historyVideoItem.tVideoTag.pcTagName);
            // The length is boxed to Long, narrowed to int by ConvertUtil.toInt, then formatted by
            // LiveUtils.formatDuration.
            historyVideoViewHolder.timeText.setText(LiveUtils.formatDuration(ConvertUtil.toInt(Long.valueOf(historyVideoItem.iLength))));
            // The language icon shows only when a URL is present. Both branches set visibility
            // because the holder may have shown another row before.
            if (TextUtils.isEmpty(historyVideoItem.pcLangIconUrl)) {
                historyVideoViewHolder.langIcon.setVisibility(View.GONE);
            } else {
                historyVideoViewHolder.langIcon.setVisibility(View.VISIBLE);
                historyVideoViewHolder.langIcon.setAvatar(historyVideoItem.pcLangIconUrl);
            }
            historyVideoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (LiveHotVideoAdapter.this.listener != null) {
                        LiveHotVideoAdapter.this.listener.onHistoryVideoClick(liveListBean.videoItem);
                    }
                }
            });
            // Returning here skips super.onBindViewHolder, which only the empty and unrecognised
            // holders reach.
            return;
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            final LiveListBean liveListBean = this.items.get(i);
            // The header bean's type field, not its itemViewType, says which section it heads:
            // VIDEO_TYPE_HISTORY gives the past-broadcast title, and any other value gives the
            // uploaded-video title.
            if (liveListBean.type == LiveApi.VIDEO_TYPE_HISTORY) {
                headerViewHolder.titleText.setText(this.mContext.getResources().getString(R.string.profile_welive_txt_history));
            } else {
                headerViewHolder.titleText.setText(this.mContext.getResources().getString(R.string.live_list_txt_uploadvideo));
            }
            // With isShowMore, the whole title layout becomes tappable. It reports
            // VIDEO_TYPE_HISTORY or VIDEO_TYPE_UPLOAD to onMoreClick, chosen by the same type
            // check as the title.
            if (liveListBean.isShowMore) {
                headerViewHolder.moreButton.setVisibility(View.VISIBLE);
                if (liveListBean.type == LiveApi.VIDEO_TYPE_HISTORY) {
                    headerViewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (LiveHotVideoAdapter.this.listener != null) {
                                LiveHotVideoAdapter.this.listener.onMoreClick(LiveApi.VIDEO_TYPE_HISTORY);
                            }
                        }
                    });
                } else {
                    headerViewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (LiveHotVideoAdapter.this.listener != null) {
                                LiveHotVideoAdapter.this.listener.onMoreClick(LiveApi.VIDEO_TYPE_UPLOAD);
                            }
                        }
                    });
                }
            } else {
                headerViewHolder.moreButton.setVisibility(View.GONE);
                // Header holders are recycled, so the click listener must be cleared. Otherwise a
                // header that lost its more button would still fire the previous section's
                // onMoreClick.
                headerViewHolder.titleLayout.setOnClickListener(null);
            }
            return;
        } else if (viewHolder instanceof UploadVideoViewHolder) {
            UploadVideoViewHolder uploadVideoViewHolder = (UploadVideoViewHolder) viewHolder;
            final LiveListBean liveListBean = this.items.get(i);
            if (this.hideGameName) {
                uploadVideoViewHolder.gameNameText.setVisibility(View.GONE);
            } else {
                uploadVideoViewHolder.gameNameText.setVisibility(View.VISIBLE);
            }
            // Uploaded-video beans must carry a non-null videoInfoItem.
            VideoInfo videoInfo = liveListBean.videoInfoItem;
            uploadVideoViewHolder.titleText.setText(videoInfo.pcVideoName);
            uploadVideoViewHolder.videoBg.setLiveImage(videoInfo.pcCoverSmallImg, R.drawable.ic_live_bg);
            uploadVideoViewHolder.viewCountText.setText(String.valueOf(videoInfo.iPlayCount));
            // A play length of zero or less hides the duration instead of showing a formatted
            // zero. For example, 0 hides the text, while 95 is passed to formatDuration.
            if (videoInfo.iPlayLength > 0) {
                uploadVideoViewHolder.timeText.setVisibility(View.VISIBLE);
                uploadVideoViewHolder.timeText.setText(LiveUtils.formatDuration(ConvertUtil.toInt(Long.valueOf(videoInfo.iPlayLength))));
            } else {
                uploadVideoViewHolder.timeText.setVisibility(View.GONE);
            }
            uploadVideoViewHolder.gameNameText.setText(videoInfo.pcGameName);
            uploadVideoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (LiveHotVideoAdapter.this.listener != null) {
                        LiveHotVideoAdapter.this.listener.onVideoInfoClick(liveListBean.videoInfoItem);
                    }
                }
            });
            return;
        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // Type -2 selects the no-past-broadcast icon and text. The only other type that
            // creates this holder is -4, which shows the no-uploaded-video message.
            if (this.items.get(i).itemViewType == -2) {
                emptyViewHolder.noDataIcon.setImageResource(R.drawable.ic_list_video_background);
                emptyViewHolder.noDataText.setText(this.mContext.getResources().getString(R.string.welive_list_txt_nopastbroadcast));
            } else {
                emptyViewHolder.noDataIcon.setImageResource(R.drawable.ic_list_uploadvideo_background);
                emptyViewHolder.noDataText.setText(this.mContext.getResources().getString(R.string.welive_list_txt_nouploadvideo));
            }
        }
        // Reached only by empty-state holders and holders of other classes, which lets the base
        // adapter apply its own binding after this one.
        super.onBindViewHolder(viewHolder, i);
    }

    /**
     * Placeholder row shown when a section has nothing to list.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView noDataIcon;
        private TextView noDataText;

        public EmptyViewHolder(View view) {
            super(view);
            this.noDataIcon = (ImageView) view.findViewById(R.id.iv_no_data);
            this.noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        }
    }

    /**
     * Section title row. titleLayout is the tap target, and moreButton is only a visual hint shown
     * with isShowMore.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View titleLayout;
        private View moreButton;
        private TextView titleText;

        public HeaderViewHolder(View view) {
            super(view);
            this.titleLayout = view.findViewById(R.id.ll_title);
            this.moreButton = view.findViewById(R.id.iv_more);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for uploaded-video rows. Views are looked up once per inflated layout, so binding
     * does not repeat findViewById.
     */
    public final class UploadVideoViewHolder extends RecyclerView.ViewHolder {
        private View mainLayout;
        private PressedImageView videoBg;
        private TextView nicknameText;
        private TextView titleText;
        private TextView viewCountText;
        private TextView gameNameText;
        private TextView timeText;

        public UploadVideoViewHolder(View view) {
            super(view);
            this.mainLayout = view.findViewById(R.id.ll_main);
            this.videoBg = (PressedImageView) view.findViewById(R.id.iv_live_video_bg);
            this.nicknameText = (TextView) view.findViewById(R.id.tv_user_nickname);
            this.titleText = (TextView) view.findViewById(R.id.tv_live_title);
            this.viewCountText = (TextView) view.findViewById(R.id.tv_history_viewcount);
            this.gameNameText = (TextView) view.findViewById(R.id.tv_game_name);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holder for past-broadcast rows; unlike the upload row, it also binds the broadcaster's
     * avatar, nickname and a language icon.
     */
    public final class HistoryVideoViewHolder extends RecyclerView.ViewHolder {
        private View mainLayout;
        private PressedImageView videoBg;
        private TextView nicknameText;
        private TextView titleText;
        private TextView viewCountText;
        private AvatarImageView avatarView;
        private AvatarImageView langIcon;
        private TextView gameNameText;
        private TextView timeText;

        public HistoryVideoViewHolder(View view) {
            super(view);
            this.mainLayout = view.findViewById(R.id.ll_main);
            this.videoBg = (PressedImageView) view.findViewById(R.id.iv_live_video_bg);
            this.nicknameText = (TextView) view.findViewById(R.id.tv_user_nickname);
            this.titleText = (TextView) view.findViewById(R.id.tv_live_title);
            this.viewCountText = (TextView) view.findViewById(R.id.tv_history_viewcount);
            this.avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
            this.langIcon = (AvatarImageView) view.findViewById(R.id.iv_lang);
            this.gameNameText = (TextView) view.findViewById(R.id.tv_game_name);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
