/*
 * Adapts search-result clip items, mixed with native ad items, into a RecyclerView in which one
 * shared player view plays only the selected row. getItemViewType resolves each ad item against
 * the listener's ad cache, fetching on a miss, so it becomes an ad row (427) or an empty
 * placeholder (129). A full bind fills a clip row's preview, texts and interaction counts and
 * attaches small click listeners that forward taps to ClipAdapterListener. Binding the selected
 * row moves the player into it and loads the clip. When the player reports the clip's profile, the
 * row's interaction info is replaced and redrawn through a 713 payload bind. selectedPosition and
 * the static muteEnabled are the state that the listener classes read and write.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.app.common.util.NumberFormatUtils;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.model.AdBean;
import com.syvitia.app.live.model.ClipItemData;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.widget.FollowImageView;
import com.syvitia.app.live.ui.widget.VideoInteractionItem;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.report.AdStatistics;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 搜索结果：热门片段列表适配器
 */
public final class HotLiveClipAdapter extends LiveListAdapter<ClipItemData, HotLiveClipAdapter.ClipViewHolder> {
    /**
     * Static, so one mute choice is shared by every adapter and row; each clip starts muted and
     * switches to this value once playback starts.
     */
    public static boolean muteEnabled = true;
    /**
     * Row holding the shared player, or -1 for none; package-visible so the click listeners can
     * clear it.
     */
    int selectedPosition = -1;
    public boolean autoPlay = true;
    public long gameId;
    public String userName;
    /**
     * Loaded from a string resource in the constructor and appended after each title.
     */
    private String videoLabel = "";
    /**
     * The single player view of this adapter; binds move it into whichever row is selected.
     */
    public HotLiveClipPlayerIjkView playerView;
    public ClipAdapterListener listener;
    /**
     * Height in pixels given to each new row's video container.
     */
    private int mHeight;

    public HotLiveClipAdapter(Context context, int height) {
        super(context);
        this.mHeight = height;
        this.videoLabel = context.getResources().getString(R.string.gamelive_txt_video_w);
        this.playerView = new HotLiveClipPlayerIjkView(context);
    }

    /**
     * Selecting the current row does nothing, and negative positions are ignored, so releasePlayer
     * or a player-close tap is what clears the selection.
     */
    public final void selectPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        if (position >= 0) {
            int last = selectedPosition;
            // The old row is refreshed only while it is still inside the item list, for example
            // after the list shrank below it.
            if (last >= 0 && last < items.size()) {
                refreshItem(last);
            }
            selectedPosition = position;
            // The refresh makes the new row's rebind take the selected branch of onBindViewHolder,
            // which moves the player in and loads the clip.
            refreshItem(position);
        }
    }

    /**
     * Positions past the list (an empty list's row 0 is the list's footer) and rows of view type
     * 427 are skipped.
     */
    final void refreshItem(int position) {
        // Calling getItemViewType here can, for an ad item, fetch and cache a native ad as a side
        // effect.
        if (position < items.size() && getItemViewType(position) != 427) {
            notifyItemChanged(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 427 comes from getItemViewType when an ad is cached for the item and 129 when none could
        // be had; any other type inflates a clip row.
        if (viewType == 427) {
            return SearchAdHolderFactory.createAdHolder(parent);
        }
        if (viewType == 129) {
            return SearchAdHolderFactory.createEmptyHolder(parent);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_live_hot_clip, parent, false);
        return new ClipViewHolder(view);
    }

    @Override
    public final int getItemViewType(int position) {
        // A null or empty list reports the clip type 246 without reading any item.
        if (items != null && !items.isEmpty()) {
            int type = items.get(position).getDataType();
            if (type == 1) {
                AdBean adBean = items.get(position).getAdBean();
                // listener must be set before an item of data type 1 is typed, since its cache is
                // read without a null check; entries are keyed by the ad bean's id.
                SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> adCache = listener.getAdCache();
                com.google.android.gms.ads.formats.UnifiedNativeAd cacheAdObj = adCache.get(adBean.getId());
                if (cacheAdObj == null) {
                    String localAdId = adBean.getPlacementId();
                    // A fetch is tried only when the adapter was built with an Activity context;
                    // otherwise a cache miss stays a miss.
                    if (mContext instanceof Activity) {
                        cacheAdObj = AdManager.InstanceHolder.instance.getNativeAd((Activity) mContext, localAdId);
                    }
                    // Only a freshly fetched ad is cached and reported, so a row whose ad is
                    // already cached is not reported again on later layout passes.
                    if (cacheAdObj != null) {
                        adCache.put(adBean.getId(), cacheAdObj);
                        StatisticsAgent.getInstance().onEvent("01011320");
                        AdStatistics.reportAdEvent("show", LiveConfigCache.getAdSpaceIdType1());
                    }
                }
                // Without an ad the item becomes the empty placeholder row rather than an ad row.
                if (cacheAdObj == null) {
                    return 129;
                } else {
                    return 427;
                }
            }
            return 246;
        }
        return 246;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind through the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        if (holder instanceof ClipViewHolder) {
            // Only the first payload is read; any payload other than Integer 713, or a non-clip
            // holder, leaves the row as it is.
            Object payload = payloads.get(0);
            if (payload instanceof Integer) {
                if ((Integer)payload == 713) {
                    // 更新点赞，评论 等的显示
                    ClipViewHolder clipViewHolder = (ClipViewHolder) holder;
                    // Re-enables the like and collect items that LikeClickListener and
                    // CollectClickListener disable on tap.
                    setInteractionEnabled(clipViewHolder, true);
                    bindInteraction(clipViewHolder, items.get(position).getClipInfo());
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row position is stored as the item view's tag.
        holder.itemView.setTag(position);
        if (holder instanceof SearchAdHolderFactory.AdHolder) {
            AdBean adBean = items.get(position).getAdBean();
            // The ad comes from the listener's cache filled by getItemViewType; the second
            // argument tells the holder whether this row is selected.
            com.google.android.gms.ads.formats.UnifiedNativeAd cacheAdObj = listener.getAdCache().get(adBean.getId());
            ((SearchAdHolderFactory.AdHolder) holder).bind(cacheAdObj, selectedPosition == position, false);
        } else  if (holder instanceof SearchAdHolderFactory.EmptyHolder) {
            // 占位项无需绑定
        } else {
            if (!(holder instanceof HotLiveClipAdapter.ClipViewHolder)) {
                return;
            }

            final HotLiveClipAdapter.ClipViewHolder clipHolder =
                    (HotLiveClipAdapter.ClipViewHolder) holder;
            final ClipInfo clip = items.get(position).getClipInfo();
            // These are set back to visible on each bind because RecyclerView reuses holders
            // across rows.
            clipHolder.timeView.setVisibility(View.VISIBLE);
            clipHolder.createTimeView.setVisibility(View.VISIBLE);
            clipHolder.relayCountView.setVisibility(View.VISIBLE);
            // Kept in the holder for its own onClick, which reports this position.
            clipHolder.position = position;
            // Binding the selected row, or the row that still holds the shared player, stops it.
            // Only the selected row starts it again, by loading the clip below.
            if (selectedPosition == position || playerView.getParent() == clipHolder.videoViewContainer) {
                playerView.stopVideo();
            }
            if (selectedPosition == position) {
                clipHolder.muteView.setVisibility(View.VISIBLE);
                clipHolder.playButton.setVisibility(View.GONE);
                clipHolder.loadingView.setVisibility(View.VISIBLE);
                // A new loading animation is made for each selected bind and stopped by the
                // play-state callback below.
                final AnimationDrawable loadingAnimation = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.loading_supend);
                clipHolder.loadingView.setImageDrawable(loadingAnimation);
                loadingAnimation.start();
                playerView.setVisibility(View.VISIBLE);
                playerView.moveToContainer(clipHolder.videoViewContainer);
                // Playback starts muted; onPlayStarted below then applies the shared mute choice.
                playerView.setMute(true);
                // Tapping the player's video view closes the player through
                // PlayerCloseClickListener.
                playerView.findViewById(R.id.ivv_video).setOnClickListener(new PlayerCloseClickListener(this, position));
                if (listener != null) {
                    listener.onPlayStarted();
                }
                // Each selected bind replaces the player's listener, so callbacks update only the
                // row bound most recently and the clip it captured.
                playerView.setHotLiveClipPlayerListener(new HotLiveClipPlayerIjkView.HotLiveClipListener() {
                    @Override
                    public final void onPlayStarted() {
                        if (playerView != null) {
                            playerView.setMute(muteEnabled);
                        }
                    }

                    @Override
                    public final void onFullscreenClick() {
                        if (listener != null) {
                            listener.attachVideoView(clipHolder.videoContainer, playerView.getVideoView());
                        }
                    }

                    @Override
                    public final void onPlayStateChanged(int playStatus) {
                        // Status 1 and 3 hide the preview and loading views; status 2 shows the
                        // play button and preview and hides the player; other values change
                        // nothing.
                        switch (playStatus) {
                            case 1:
                                clipHolder.previewImage.setVisibility(View.GONE);
                                clipHolder.loadingView.setVisibility(View.GONE);
                                loadingAnimation.stop();
                                break;
                            case 3:
                                clipHolder.previewImage.setVisibility(View.GONE);
                                clipHolder.loadingView.setVisibility(View.GONE);
                                loadingAnimation.stop();
                                break;
                            case 2:
                                clipHolder.playButton.setVisibility(View.VISIBLE);
                                clipHolder.previewImage.setVisibility(View.VISIBLE);
                                clipHolder.loadingView.setVisibility(View.GONE);
                                playerView.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public final void requestClip(long iClipId, RequestCallback<GetClipProfileResponse> callback, boolean liveOnly) {
                        // The player's profile request is handed to the listener with its
                        // callback; without a listener the request is not passed on.
                        if (listener != null) {
                            listener.onProfileLoaded(iClipId, callback, liveOnly);
                        }
                    }

                    @Override
                    public final void onClipLoaded(final ClipInfo clipInfo) {
                        // Only the interaction info is copied into the bound clip; the partial
                        // rebind targets selectedPosition as it is when the profile arrives, which
                        // need not be this row's position.
                        clip.tInteractInfo = clipInfo.tInteractInfo;
                        HotLiveClipAdapter.this.notifyItemChanged(selectedPosition, 713);
                    }
                });
                // The player listener is set before loading starts, so callbacks from this load
                // reach this row.
                playerView.loadClip(clip.iClipId, false);
            } else {
                // Unselected rows show the still preview and play button instead of the player.
                clipHolder.muteView.setVisibility(View.GONE);
                clipHolder.playButton.setVisibility(View.VISIBLE);
                clipHolder.previewImage.setVisibility(View.VISIBLE);
                clipHolder.loadingView.setVisibility(View.GONE);
            }

            clipHolder.playButton.setOnClickListener(new PlayButtonClickListener(this, position));
            clipHolder.specialTagView.setVisibility(View.GONE);
            clipHolder.gameTagView.setVisibility(View.GONE);
            // iCreateTime is multiplied by 1000 before formatChatDate; the clip length goes
            // through ConvertUtil.toInt for formatDuration.
            clipHolder.createTimeView.setText(LiveUtils.formatChatDate(clip.iCreateTime * 1000, mContext));
            clipHolder.timeView.setText(LiveUtils.formatDuration(ConvertUtil.toInt(Long.valueOf(clip.iLength))));
            clipHolder.relayCountView.setText(String.valueOf(clip.iViewCount));
            clipHolder.previewImage.setLiveImage(clip.pcVideoCover, R.drawable.ic_live_bg);
            clipHolder.avatarView.loadAvatarUrl(clip.pcAnchorHeadImg, R.drawable.list_avatar_sm);
            clipHolder.liverNameView.setText(clip.pcAnchorNickName);
            if (!TextUtils.isEmpty(clip.pcLangIconUrl)) {
                clipHolder.langIconView.setVisibility(View.VISIBLE);
                clipHolder.langIconView.setAvatar(clip.pcLangIconUrl);
            } else {
                clipHolder.langIconView.setVisibility(View.GONE);
            }
            // Line breaks are dropped for this first pass; the layout listener below replaces the
            // text once the line count is known.
            clipHolder.titleView.setText(clip.pcVideoTitle.replace("\n", ""));
            updateMuteIcon(clipHolder.muteView);
            bindInteraction(clipHolder, clip);

            // Added on every bind; it removes itself on its first callback, so it runs once per
            // bind.
            clipHolder.titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public final void onGlobalLayout() {
                    clipHolder.titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (clipHolder.titleView.getLineCount() > 2) {
                        // The title is cut to about two lines' worth of text, leaving room for the
                        // label. Example: line two ends at offset 40, so end is 80; with a
                        // 100-character title and a 3-character label, end = 80 - 3 - 5 = 72. With
                        // a 60-character title, 80 exceeds it, so end = 60 - 3 - 5 = 52.
                        int end = clipHolder.titleView.getLayout().getLineEnd(1) * 2;
                        if (end > clip.pcVideoTitle.length()) {
                            end = clip.pcVideoTitle.length() - videoLabel.length();
                        } else {
                            end -= videoLabel.length();
                        }
                        end -= 5;
                        // A negative or too-large end falls back to the whole title.
                        if (end < 0 || end > clip.pcVideoTitle.length()) {
                            end = clip.pcVideoTitle.length();
                        }
                        // The title is HTML-escaped so only the label's font tag acts as markup;
                        // if cutting or parsing throws, the newline-stripped title set earlier
                        // stays.
                        try {
                            String html = (TextUtils.htmlEncode(clip.pcVideoTitle.substring(0, end)) + "...\t<font color='#71767c'>" + videoLabel + "</font>");
                            clipHolder.titleView.setText(Html.fromHtml(html));
                        } catch (Exception e) {
                            // 保留原标题
                        }
                        return;
                    }
                    // Two lines or fewer: the whole title is shown with the label after a tab, in
                    // its own font colour.
                    String html = (TextUtils.htmlEncode(clip.pcVideoTitle) + "\t<font color='#71767c'>" + videoLabel + "</font>");
                    clipHolder.titleView.setText(Html.fromHtml(html));
                }
            });

            // One listener instance serves both the avatar and the name.
            AnchorClickListener anchorClick = new AnchorClickListener(this, clip);
            clipHolder.avatarView.setOnClickListener(anchorClick);
            clipHolder.liverNameView.setOnClickListener(anchorClick);
            // Title taps go to TitleClickListener, which reports them through onAvatarClick.
            clipHolder.titleView.setOnClickListener(new TitleClickListener(this, position));
            clipHolder.muteView.setOnClickListener(new MuteClickListener(this, clipHolder));
            clipHolder.likeItem.setOnClickListener(new LikeClickListener(this, clipHolder, position));
            clipHolder.commentItem.setOnClickListener(new CommentClickListener(this, position));
            clipHolder.collectItem.setOnClickListener(new CollectClickListener(this, clipHolder, position));
            clipHolder.shareItem.setOnClickListener(new ShareClickListener(this, position));
        }
    }

    /**
     * 绑定点赞，评论等数据
     */
    private void bindInteraction(ClipViewHolder clipHolder, ClipInfo clip) {
        // 根据点赞，收藏数修改字数显示
        clipHolder.shareItem.setText(NumberFormatUtils.format(clip.tInteractInfo.iShareCount));
        // clip.tInteractInfo must be non-null; it is read without a check on both full binds and
        // the 713 partial bind.
        clipHolder.collectItem.setText(NumberFormatUtils.format(clip.tInteractInfo.iCollectCount));
        clipHolder.commentItem.setText(NumberFormatUtils.format(clip.tInteractInfo.iCommentCount));
        clipHolder.likeItem.setText(NumberFormatUtils.format(clip.tInteractInfo.iLikeCount));
        // 根据是否点赞，收藏，显示颜色区分
        int likeColor = clip.tInteractInfo.iLikeFlag == 0 ? R.color.text_color_t2 : R.color.text_color_t4;
        int collectColor = clip.tInteractInfo.iCollectFlag == 0 ? R.color.text_color_t2 : R.color.text_color_t4;
        final int likeIcon = clip.tInteractInfo.iLikeFlag == 0 ? R.drawable.ic_unfabulous : R.drawable.ic_fabulous;
        final int collectIcon = clip.tInteractInfo.iCollectFlag == 0 ? R.drawable.ic_un_collection : R.drawable.ic_collection;

        clipHolder.likeItem.setTextColor(likeColor);
        clipHolder.likeItem.setDrawable(ContextCompat.getDrawable(mContext, likeIcon));
        clipHolder.collectItem.setTextColor(collectColor);
        clipHolder.collectItem.setDrawable(ContextCompat.getDrawable(mContext, collectIcon));
    }

    /**
     * Static so the click listeners can call it; like and collect are disabled together on a tap
     * and enabled together on the 713 partial bind.
     */
    static void setInteractionEnabled(ClipViewHolder clipHolder, boolean enabled) {
        clipHolder.likeItem.setEnabled(enabled);
        clipHolder.collectItem.setEnabled(enabled);
    }

    /**
     * The icon follows only the static mute flag, so it shows the shared choice, not anything
     * about the row.
     */
    static void updateMuteIcon(ImageView muteView) {
        if (muteEnabled) {
            muteView.setImageResource(R.drawable.ic_clip_mute);
        } else {
            muteView.setImageResource(R.drawable.ic_clip_volume);
        }
    }

    /**
     * Does nothing unless the player is visible; clearing the selection before
     * notifyDataSetChanged makes every rebind take the unselected branch.
     */
    public final void releasePlayer() {
        if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
            selectedPosition = -1;
            notifyDataSetChanged();
            playerView.stopVideo();
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives every tap and player request from this adapter and its click listeners, and owns
     * the ad cache that getItemViewType and the ad bind share.
     */
    public interface ClipAdapterListener {
        /**
         * Called by the play button and the player-close tap; the adapter does not change the
         * selection itself there.
         */
        void onItemSelected(int position);

        void onPlayStarted();

        void attachVideoView(FrameLayout container, View view);

        void onProfileLoaded(long clipId, RequestCallback<GetClipProfileResponse> callback, boolean liveOnly);

        /**
         * Must return a non-null cache; ads are stored by ad bean id.
         */
        SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> getAdCache();

        /**
         * Called by TitleClickListener for title taps.
         */
        void onAvatarClick(int position);

        void onAnchorClick(String userName);

        void onLikeClick(int position);

        void onCommentClick(int position);

        void onCollectClick(int position);

        void onShareClick(int position);
    }

    /**
     * Inner class so the constructor can read the adapter's mHeight.
     */
    public final class ClipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;

        ImageView loadingView;
        FrameLayout videoContainer;
        FrameLayout videoViewContainer;
        PressedImageView previewImage;
        PressedImageButton playButton;
        TextView gameTagView;
        TextView specialTagView;
        TextView timeView;
        TextView createTimeView;
        TextView relayCountView;
        ImageView muteView;
        AvatarImageView avatarView;
        AvatarImageView langIconView;
        FollowImageView followView;
        TextView liverNameView;
        TextView titleView;
        VideoInteractionItem likeItem;
        VideoInteractionItem commentItem;
        VideoInteractionItem collectItem;
        VideoInteractionItem shareItem;

        public ClipViewHolder(View view) {
            super(view);

            this.loadingView = view.findViewById(R.id.pb_loading);

            this.videoContainer = view.findViewById(R.id.fl_video);
            // The cast requires the video container to sit in a RelativeLayout; its height is then
            // set to the adapter's height.
            RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            videoLayoutParams.height = mHeight;
            videoContainer.setLayoutParams(videoLayoutParams);

            this.videoViewContainer = view.findViewById(R.id.fl_video_view);
            this.previewImage = view.findViewById(R.id.iv_live_preview);
            this.playButton = view.findViewById(R.id.pi_play);
            this.gameTagView = view.findViewById(R.id.tv_game_tag);
            this.specialTagView = view.findViewById(R.id.tv_special_tag);
            this.timeView = view.findViewById(R.id.tv_time);
            this.createTimeView = view.findViewById(R.id.tv_createtime);
            this.relayCountView = view.findViewById(R.id.tv_relay_count);
            this.liverNameView = view.findViewById(R.id.liver_name);
            this.titleView = view.findViewById(R.id.live_title);
            this.avatarView = view.findViewById(R.id.iv_avatar);
            this.langIconView = view.findViewById(R.id.iv_lang);
            this.followView = view.findViewById(R.id.iv_follow);
            this.muteView = view.findViewById(R.id.iv_mute);
            this.likeItem = view.findViewById(R.id.vii_like);
            this.commentItem = view.findViewById(R.id.vii_comment);
            this.collectItem = view.findViewById(R.id.vii_collection);
            this.shareItem = view.findViewById(R.id.vii_share);
        }

        @Override
        public final void onClick(View v) {
            // clickListener comes from the base adapter; the position reported is the one stored
            // at the last full bind.
            if (clickListener != null) {
                clickListener.onItemClick(v, this.position);
            }
        }
    }
}
