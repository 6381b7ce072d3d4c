package com.syvitia.app.live.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.model.AdBean;
import com.syvitia.app.live.model.ClipItemData;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.report.AdStatistics;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * Adapter of the auto-playing clip list (LiveClipListAutoPlayFragment). One shared
 * HotLiveClipPlayerIjkView is moved into the row at playingPosition; every other row shows its
 * cover and play icon. Ad items are shown through the same native ad holders as the search clip
 * list.
 */
public final class HotClipAdapter extends LiveListAdapter<ClipItemData, RecyclerView.ViewHolder> {
    /** View types: a clip row, a native ad row and an empty placeholder for an ad not loaded. */
    static final int TYPE_CLIP = 246;
    static final int TYPE_AD = 427;
    static final int TYPE_EMPTY = 129;

    /** Game of the list; only passed on, the rows do not read it. */
    public long gameId;
    /** Current user name, from the presenter. */
    public String userName;
    /** True when the list was opened without a tag filter. */
    public boolean noTagFilter;
    /** Row whose clip is playing, or -1 when none is. The first row plays when auto play is on. */
    public int playingPosition = 0;
    /** 10 in the list, 11 while the player is shown full screen (then the player is kept). */
    public int displayMode = 10;
    /** Set when a clip finished while full screen, so leaving full screen also stops playback. */
    public boolean stopOnExit;
    /** The list shown, the same object as items. */
    public List<ClipItemData> clipList;
    /** Shared player moved between rows. */
    public HotLiveClipPlayerIjkView player;
    public ClickListener clickListener;
    /** Mute choice applied to every clip as it starts. */
    boolean muted;
    /** Mirrors the player's background overlay, shown while a clip is buffering. */
    boolean playBgShown;
    /** Set once a clip has finished and the list moved on by itself. */
    boolean autoPlayed;
    /** Clip id loaded in the player, or -1 when stopped; a rebind of that clip keeps it playing. */
    long loadedClipId = -1;
    /** Grey label appended to every title ("video"). */
    final String subtitle;
    private final int videoHeight;

    public interface ClickListener {
        /** The play icon of a row not playing was tapped. */
        void onPlayClick(int position);

        /** The clip at position - 1 has finished; the list should move to position. */
        void onPlayNext(int position);

        /** A row was played by the user (statistics only). */
        void reportClick();

        /** Native ads already fetched, by ad bean id. */
        SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> getAdCache();

        /** Shows the player full screen; container is the row's video frame. */
        void enterFullScreen(FrameLayout container, View playerView, String title);

        void requestClipProfile(long clipId, RequestCallback<GetClipProfileResponse> callback, boolean auto);

        /** Opens the live room of the anchor with that user name. */
        void openUserLive(String userName);

        /** Opens the full video the clip at position was cut from. */
        void openHistoryVideo(int position);
    }

    /**
     * @param height height of every row's video frame
     */
    public HotClipAdapter(Context context, int height) {
        super(context);
        this.videoHeight = height;
        this.subtitle = context.getResources().getString(R.string.gamelive_txt_video_w);
        this.player = new HotLiveClipPlayerIjkView(context);
        this.clipList = items;
    }

    /** Replaces the shown clips; a null list clears them. */
    public final void setClipList(List<ClipItemData> list) {
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        clipList = items;
        notifyDataSetChanged();
    }

    /**
     * Moves playback to position; -1 stops it. Playing the row already playing does nothing.
     */
    public final void playAt(int position) {
        if (position == playingPosition) {
            return;
        }
        int last = playingPosition;
        playingPosition = position;
        if (position < 0) {
            loadedClipId = -1;
            player.stopVideo();
            player.setVisibility(View.GONE);
        } else if (clickListener != null) {
            clickListener.reportClick();
        }
        refreshItem(last);
        refreshItem(position);
    }

    private void refreshItem(int position) {
        if (position >= 0 && position < items.size() && getItemViewType(position) == TYPE_CLIP) {
            notifyItemChanged(position);
        }
    }

    public final void setMute(boolean mute) {
        this.muted = mute;
        if (player != null) {
            player.setMute(mute);
        }
    }

    /** Whether the clip in the player is a portrait video. */
    public final boolean getPlayPortrait() {
        return player != null && player.getPlayPortrait();
    }

    /** Stops the player and shows the playing row's cover again. */
    public final void stopPlay() {
        int last = playingPosition;
        playingPosition = -1;
        stopOnExit = false;
        loadedClipId = -1;
        if (player != null) {
            player.stopVideo();
            player.setVisibility(View.GONE);
        }
        refreshItem(last);
    }

    /** Same as stopPlay; called when a clip has finished. */
    public final void releasePlayer() {
        stopPlay();
    }

    @Override
    public final int getItemViewType(int position) {
        if (items == null || items.isEmpty()) {
            return TYPE_CLIP;
        }
        ClipItemData item = items.get(position);
        if (item.getDataType() != 1) {
            return TYPE_CLIP;
        }
        AdBean adBean = item.getAdBean();
        if (adBean == null || clickListener == null) {
            return TYPE_EMPTY;
        }
        SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> adCache = clickListener.getAdCache();
        com.google.android.gms.ads.formats.UnifiedNativeAd ad = adCache.get(adBean.getId());
        if (ad == null && mContext instanceof Activity) {
            ad = AdManager.InstanceHolder.instance.getNativeAd((Activity) mContext, adBean.getPlacementId());
            if (ad != null) {
                adCache.put(adBean.getId(), ad);
                StatisticsAgent.getInstance().onEvent("01011320");
                AdStatistics.reportAdEvent("show", LiveConfigCache.getAdSpaceIdType1());
            }
        }
        return ad == null ? TYPE_EMPTY : TYPE_AD;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return SearchAdHolderFactory.createAdHolder(parent);
        }
        if (viewType == TYPE_EMPTY) {
            return SearchAdHolderFactory.createEmptyHolder(parent);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_live_hot_clip, parent, false);
        return new HotClipHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag is read by the fragment's scroll handler to find the row most on screen.
        holder.itemView.setTag(position);
        if (holder instanceof SearchAdHolderFactory.AdHolder) {
            AdBean adBean = items.get(position).getAdBean();
            ((SearchAdHolderFactory.AdHolder) holder).bind(clickListener.getAdCache().get(adBean.getId()), false, false);
            return;
        }
        if (!(holder instanceof HotClipHolder)) {
            return;
        }
        ((HotClipHolder) holder).bind(items.get(position).getClipInfo(), position);
    }

    public static final class HotClipHolder extends RecyclerView.ViewHolder {
        final HotClipAdapter adapter;
        int position;
        long clipId;
        ClipInfo clipInfo;
        final FrameLayout videoContainer;
        final FrameLayout videoViewContainer;
        final PressedImageView coverView;
        final View playIconView;
        final TextView viewCountView;
        final TextView durationView;
        final TextView tagView;
        final TextView createTimeView;
        final TextView specialTagView;
        final TextView titleView;
        final TextView nameView;
        final AvatarImageView avatarView;
        final AvatarImageView langIconView;
        final ImageView loadingView;
        final ImageView muteView;

        HotClipHolder(HotClipAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            videoContainer = (FrameLayout) view.findViewById(R.id.fl_video);
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = adapter.videoHeight;
            videoContainer.setLayoutParams(params);
            videoViewContainer = (FrameLayout) view.findViewById(R.id.fl_video_view);
            coverView = (PressedImageView) view.findViewById(R.id.iv_live_preview);
            playIconView = view.findViewById(R.id.pi_play);
            viewCountView = (TextView) view.findViewById(R.id.tv_relay_count);
            durationView = (TextView) view.findViewById(R.id.tv_time);
            tagView = (TextView) view.findViewById(R.id.tv_game_tag);
            createTimeView = (TextView) view.findViewById(R.id.tv_createtime);
            specialTagView = (TextView) view.findViewById(R.id.tv_special_tag);
            titleView = (TextView) view.findViewById(R.id.live_title);
            nameView = (TextView) view.findViewById(R.id.liver_name);
            avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
            langIconView = (AvatarImageView) view.findViewById(R.id.iv_lang);
            loadingView = (ImageView) view.findViewById(R.id.pb_loading);
            muteView = (ImageView) view.findViewById(R.id.iv_mute);
            // This list has no like, comment, collect or share actions.
            view.findViewById(R.id.vii_like).setVisibility(View.GONE);
            view.findViewById(R.id.vii_comment).setVisibility(View.GONE);
            view.findViewById(R.id.vii_collection).setVisibility(View.GONE);
            view.findViewById(R.id.vii_share).setVisibility(View.GONE);
            view.findViewById(R.id.iv_follow).setVisibility(View.GONE);
        }

        void bind(final ClipInfo clip, final int position) {
            this.position = position;
            this.clipInfo = clip;
            this.clipId = clip.iClipId;
            final HotClipAdapter adapter = this.adapter;

            coverView.setLiveImage(clip.pcVideoCover, R.drawable.ic_live_bg);
            viewCountView.setText(String.valueOf(clip.iViewCount));
            durationView.setText(LiveUtils.formatDuration(ConvertUtil.toInt(Long.valueOf(clip.iLength))));
            createTimeView.setText(LiveUtils.formatChatDate(clip.iCreateTime * 1000L, adapter.mContext));
            if (clip.tVideoTag != null && !TextUtils.isEmpty(clip.tVideoTag.pcTagName)) {
                tagView.setText(clip.tVideoTag.pcTagName);
            } else {
                tagView.setText("");
            }
            if (!TextUtils.isEmpty(clip.pcSpecialLabel)) {
                specialTagView.setVisibility(View.VISIBLE);
                specialTagView.setText(clip.pcSpecialLabel);
            } else {
                specialTagView.setVisibility(View.GONE);
            }
            avatarView.loadAvatarUrl(clip.pcAnchorHeadImg, R.drawable.list_avatar_sm);
            nameView.setText(clip.pcAnchorNickName);
            if (!TextUtils.isEmpty(clip.pcLangIconUrl)) {
                langIconView.setVisibility(View.VISIBLE);
                langIconView.setAvatar(clip.pcLangIconUrl);
            } else {
                langIconView.setVisibility(View.GONE);
            }
            String title = clip.pcVideoTitle == null ? "" : clip.pcVideoTitle.replace("\n", "");
            clip.pcVideoTitle = title;
            titleView.setText(title);
            // Shortens the title to two lines followed by the grey label, once laid out.
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new HotClipTitleLayoutListener(this, clip));
            muteView.setImageResource(adapter.muted ? R.drawable.ic_clip_mute : R.drawable.ic_clip_volume);

            View.OnClickListener anchorClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.clickListener != null) {
                        adapter.clickListener.openUserLive(clip.pcAnchorUserName);
                    }
                }
            };
            avatarView.setOnClickListener(anchorClick);
            nameView.setOnClickListener(anchorClick);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.clickListener != null) {
                        adapter.clickListener.openHistoryVideo(position);
                    }
                }
            });
            muteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.setMute(!adapter.muted);
                    muteView.setImageResource(adapter.muted ? R.drawable.ic_clip_mute : R.drawable.ic_clip_volume);
                }
            });

            if (adapter.playingPosition == position) {
                // This row hosts the shared player: covers stay until the clip renders.
                playIconView.setVisibility(View.GONE);
                muteView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                AnimationDrawable loading = (AnimationDrawable) adapter.mContext.getResources().getDrawable(R.drawable.loading_supend);
                loadingView.setImageDrawable(loading);
                loading.start();
                HotLiveClipPlayerIjkView player = adapter.player;
                boolean resume = adapter.loadedClipId == clip.iClipId;
                if (!resume) {
                    player.stopVideo();
                }
                player.setVisibility(View.VISIBLE);
                if (!resume || adapter.displayMode != 11) {
                    player.moveToContainer(videoViewContainer);
                }
                player.setPlayBgVisible(adapter.playBgShown);
                player.setHotLiveClipPlayerListener(new HotClipPlayerListener(this, loading));
                if (!resume) {
                    player.loadClip(clip.iClipId, false);
                    adapter.loadedClipId = clip.iClipId;
                } else {
                    // Already loaded: its render callback may have come before, so the covers are
                    // cleared here.
                    coverView.setVisibility(View.GONE);
                    viewCountView.setVisibility(View.GONE);
                    durationView.setVisibility(View.GONE);
                    tagView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
                playIconView.setOnClickListener(null);
            } else {
                coverView.setVisibility(View.VISIBLE);
                playIconView.setVisibility(View.VISIBLE);
                viewCountView.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.VISIBLE);
                tagView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                muteView.setVisibility(View.GONE);
                // The shared player leaves a row that is rebound for another position.
                if (adapter.player.getParent() == videoViewContainer) {
                    videoViewContainer.removeView(adapter.player);
                }
                playIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.clickListener != null) {
                            adapter.clickListener.onPlayClick(position);
                        }
                    }
                });
            }
        }
    }
}
