/*
 * Turns a list of FollowerHomeBean items into RecyclerView rows. Each item's itemType picks both
 * the inflated layout and the binding branch: 1 and 2 are live rooms, 3 offline followed users, 5
 * section headers, 7 recommended anchors, and 8 or any other type an empty-state row.
 * getItemViewType returns itemType unchanged, onCreateViewHolder inflates by it, and
 * onBindViewHolder fills views and attaches click handlers. Every handler reports through the
 * public listener field and checks it for null only at click time. getSpanSize gives types 5 and 8
 * fullSpan and every other type 1. buildBadges builds the level and identity icons shown beside
 * names, and GameBannerAdapter also calls it.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.gamelive.model.FollowerHomeBean;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class FollowerAdapter extends BaseListAdapter<FollowerHomeBean, RecyclerView.ViewHolder> implements SpanSizeAdapter.SpanSizeProvider {
    private int columnWidth;
    private int itemHeight;//列表项高度
    /**
     * Read only by the fallback empty row, where it works with itemHeight to compute the top
     * margin of the memo image.
     */
    private int containerHeight;//列表容器高度
    /**
     * Span size that getSpanSize returns for types 5 and 8; all other types get 1.
     */
    private final int fullSpan;

    public int spacing;

    /**
     * Selects the margin formula of the fallback empty row. When true the top margin is
     * (containerHeight - itemHeight) / 2, otherwise containerHeight / 4; for example, 800 and 200
     * give 300 when compact and 200 when not.
     */
    public boolean compact;

    /**
     * The sizes are stored as given and are only applied as pixel margins through setMargins, so
     * they should already be in pixels.
     */
    public FollowerAdapter(Context context, int columnWidth, int itemHeight, int containerHeight, int fullSpan) {
        super(context);
        this.columnWidth = columnWidth;
        this.itemHeight = itemHeight;
        this.containerHeight = containerHeight;
        this.fullSpan = fullSpan;
    }

    /**
     * Maps itemType to a layout. Types 1 and 2 share the live item layout, and types 8 and unknown
     * types share the empty layout. The bind branch for the same type looks up its view IDs in
     * that layout, so the two switches must stay in step.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 5) {
            viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_live_home_head, parent, false));
        } else if (viewType == 1
                || viewType == 2) {
            viewHolder = new ItemViewHolder(inflater.inflate(R.layout.layout_follower_live_new_item, parent, false));
        } else if (viewType == 3) {
            viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_follower_offline, parent, false));
        } else if (viewType == 7) {
            viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_follower_recommend, parent, false));
        } else if (viewType == 8) {
            viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_follower_emp, parent, false));
        } else {
            viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_follower_emp, parent, false));
        }

        return viewHolder;
    }

    /**
     * Reads the type again from the item at position, so the holder must have been created for
     * that same type. Each branch sets its views and installs new click listeners, which replace
     * any left on a recycled view.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int viewType = getItemViewType(position);
        // Types 1 and 2 share bindLiveItem, which tells them apart by itemType when it formats the
        // nickname.
        if (viewType == 1) {
            bindLiveItem(mContext, view, position);
        } else if (viewType == 2) {
            bindLiveItem(mContext, view, position);
        } else if (viewType == 3) {
            final FollowerHomeBean homeBean = items.get(position);
            final FollowContactEntity followContactEntity = homeBean.followContactEntity;
            // When the contact entity is null, nothing in the row is bound.
            if (followContactEntity != null) {
                View mainLayout = ViewFinder.findView(view, R.id.ll_main);
                AvatarImageView avatarView = (AvatarImageView) ViewFinder.findView(view, R.id.iv_avatar);
                TextView nickNameView = (TextView) ViewFinder.findView(view, R.id.tv_name);
                UserInfo userInfo = followContactEntity.getUserInfo();
                // A null UserInfo skips the avatar, name and badges, but the row click listener
                // below is still attached.
                if (userInfo != null) {
                    // The flag bit test decides the VIP-talent avatar decoration. Both states are
                    // set explicitly because the view may come recycled from another user.
                    boolean star = RoomHelper.hasFlagBit16(userInfo.getIIdentityFlag());
                    if (star) {
                        avatarView.setVipTalent(true);
                    } else {
                        avatarView.setVipTalent(false);
                    }
                    avatarView.setAvatar(userInfo.getPcBigHeadImgUrl());
                    nickNameView.setText(userInfo.getNickName());
                    // buildBadges for type 3 reads this same UserInfo through the entity again,
                    // and it is non-null inside this check.
                    HorizontalDrawable drawable = buildBadges(mContext, homeBean);
                    if (drawable != null) {
                        nickNameView.setCompoundDrawables(null, null, drawable, null);
                        nickNameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
                    } else {
                        // Cleared explicitly so a recycled row doesn't keep another user's badges.
                        nickNameView.setCompoundDrawables(null, null, null, null);
                    }
                }
                // The anonymous handler captures followContactEntity and reads the user name only
                // when clicked.
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(followContactEntity.getUserName());
                        }
                    }
                });
            }
        } else if (viewType == 5) {
            // Starts empty, so an unknown headType shows a blank title and clears any text left on
            // a recycled header.
            String text = "";
            FollowerHomeBean bean = items.get(position);
            TextView titleView = (TextView) ViewFinder.findView(view, R.id.tv_title);

            // Each known headType (51 to 55 and 60) maps to exactly one string resource; the
            // default case keeps the empty text.
            switch (bean.headType) {
                case 53:
                    text = mContext.getResources().getString(R.string.follow_txt_relaylivesign);
                    break;

                case 51:
                    text = mContext.getResources().getString(R.string.me_game_titlet_attentionbroadcast);
                    break;

                case 52:
                    text = mContext.getResources().getString(R.string.gamelive_app_txt_livesign);
                    break;

                case 55:
                    text = mContext.getResources().getString(R.string.follow_txt_recombc);
                    break;
                case 54:
                    text = mContext.getResources().getString(R.string.follow_txt_offlive);
                    break;

                case 60:
                    text = mContext.getResources().getString(R.string.publichomepage_unfollow_txt_btn);
                    break;

                default:
                    break;
            }
            titleView.setText(text);
        }else if (viewType == 7) {
            FollowerHomeBean followerHomeBean = items.get(position);
            final RecommendAnchorItem anchorItem = followerHomeBean.recommendAnchorItem;
            // A null recommendation binds nothing.
            if (anchorItem != null) {

                View mainLayout = ViewFinder.findView(view, R.id.ll_main);
                AvatarImageView avatarView = (AvatarImageView) ViewFinder.findView(view, R.id.iv_avatar);
                TextView nickNameView = (TextView) ViewFinder.findView(view, R.id.tv_name);
                TextView followButton = (TextView) ViewFinder.findView(view, R.id.tv_follow);

                // The follow button shows only while recommendIsFollow is false, and it is hidden
                // once the anchor is followed.
                if (followerHomeBean.recommendIsFollow) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
                // Uses iGlobalIDFlag, the same field buildBadges takes as the identity flag for
                // type 7.
                boolean star = RoomHelper.hasFlagBit16(anchorItem.iGlobalIDFlag);
                if (star) {
                    avatarView.setVipTalent(true);
                } else {
                    avatarView.setVipTalent(false);
                }
                avatarView.setAvatar(anchorItem.pcHeadImg);
                nickNameView.setText(anchorItem.pcNickName);

                HorizontalDrawable drawable = buildBadges(mContext, followerHomeBean);
                if (drawable != null) {
                    nickNameView.setCompoundDrawables(null, null, drawable, null);
                    nickNameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
                } else {
                    // Cleared so a recycled row drops badges from its previous anchor.
                    nickNameView.setCompoundDrawables(null, null, null, null);
                }

                // Profile and follow clicks go to separate handler classes that hold this adapter
                // and the anchor; the follow handler always reports follow = true.
                mainLayout.setOnClickListener(new RecommendProfileClickListener(this, anchorItem));
                followButton.setOnClickListener(new RecommendFollowClickListener(this, anchorItem));
            }
        }else if (viewType == 8) {
            // For type 8 the empty layout's memo image and title are hidden, leaving the
            // add-follower button as the visible control.
            ImageView memoView = (ImageView) ViewFinder.findView(view, R.id.iv_memo);
            TextView titleView = (TextView) ViewFinder.findView(view, R.id.tv_title);
            memoView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            Button addFollowerButton = (Button) ViewFinder.findView(view, R.id.btn_follower);
            addFollowerButton.setOnClickListener(new EmptyStateClickListener(this));
        } else {
            // Fallback for every other type: the memo image stays visible and only its top margin
            // is recomputed.
            ImageView memoView = (ImageView) ViewFinder.findView(view, R.id.iv_memo);

            // New wrap-content params replace whatever the layout declared, so only the computed
            // top margin applies.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (compact) {
                lp.setMargins(0, (containerHeight - itemHeight) / 2, 0, 0);
            } else {
                lp.setMargins(0, containerHeight / 4, 0, 0);
            }

            memoView.setLayoutParams(lp);
            Button addFollowerButton = (Button) ViewFinder.findView(view, R.id.btn_follower);
            // Same callback as the type 8 button, onAddFollowerClick, through a separate handler
            // class.
            addFollowerButton.setOnClickListener(new DefaultFollowClickListener(this));
        }

    }


    /**
     * Binds a live row from followLiveInfo and returns early, with views untouched, when it is
     * null. It sets the live status and member count, the cover, the scene, game and challenge
     * tags, the language flag, the nickname and room name, the avatar, and two click targets.
     */
    private void bindLiveItem(Context context, View parent, int position) {
        FollowerHomeBean followerBean = items.get(position);
        final FollowLiveInfo liveInfo = followerBean.followLiveInfo;
        if (liveInfo == null) {
            return;
        }
        View mainLayout = ViewFinder.findView(parent, R.id.rl_main);
        ImageView liveVideoView = (ImageView) ViewFinder.findView(parent, R.id.iv_live_video);
        ImageView liveAnimView = (ImageView) ViewFinder.findView(parent, R.id.live_anim);
        ImageView flagView = (ImageView) ViewFinder.findView(parent, R.id.iv_flag);
        TextView memberCountView = (TextView) ViewFinder.findView(parent, R.id.tv_membercount);
        AvatarImageView avatarView = (AvatarImageView) ViewFinder.findView(parent, R.id.iv_avatar);
        TextView nickNameView = (TextView) ViewFinder.findView(parent, R.id.tv_nickname);
        TextView roomNameView = (TextView) ViewFinder.findView(parent, R.id.tv_roomname);
        TextView historyMemberCount = (TextView) ViewFinder.findView(parent, R.id.tv_history_viewcount);

        TextView sceneTagView = (TextView) ViewFinder.findView(parent, R.id.tv_live_cosplay_tag);
        TextView competitionTagView = (TextView) ViewFinder.findView(parent, R.id.tv_challenge_tag);
        ViewFinder.findView(parent, R.id.tv_special_tag);
        TextView gameTagView = (TextView) ViewFinder.findView(parent, R.id.tv_game_tag);

        // A live-room flag of 1 shows the animated indicator and the current member count. Any
        // other value hides both and shows the count in the history view instead.
        if (liveInfo.iLiveRoomFlag == 1) {
            liveAnimView.setVisibility(View.VISIBLE);
            memberCountView.setVisibility(View.VISIBLE);
            historyMemberCount.setVisibility(View.GONE);
            liveAnimView.setImageResource(R.drawable.live_loading);
            // The cast requires the live_loading resource just set to be an AnimationDrawable;
            // start() then runs its frames.
            AnimationDrawable draw = (AnimationDrawable) liveAnimView.getDrawable();
            draw.start();
            memberCountView.setText(LiveUtils.formatCount(liveInfo.iMemberCount));
        } else {
            liveAnimView.setVisibility(View.GONE);
            memberCountView.setVisibility(View.GONE);
            historyMemberCount.setVisibility(View.VISIBLE);
            historyMemberCount.setText(LiveUtils.formatCount(liveInfo.iMemberCount));
        }

        //初始封面
        if (!TextUtils.isEmpty(liveInfo.pcRoomCover)) {
            ImageShow.getInstance().displayImage(mContext, liveInfo.pcRoomCover, liveVideoView, R.color.transparent);
        } else {
            // Without a cover URL a bundled background image is shown, center-cropped; otherwise
            // the URL loads with a transparent placeholder.
            liveVideoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            liveVideoView.setImageResource(R.drawable.ic_live_bg);
        }

        //标签

        // 直播间情景标签
        if (!TextUtils.isEmpty(liveInfo.pcTagName)) {
            sceneTagView.setText(liveInfo.pcTagName);
            sceneTagView.setBackgroundResource(R.drawable.label_ic_scene);
            sceneTagView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled tag can't carry a stale name.
            sceneTagView.setText("");
            sceneTagView.setVisibility(View.GONE);
        }


        // 直播间游戏标签
        if (!TextUtils.isEmpty(liveInfo.tRoomTag.pcTagName)) {
            gameTagView.setVisibility(View.VISIBLE);
            gameTagView.setText(liveInfo.tRoomTag.pcTagName);
        } else {
            gameTagView.setVisibility(View.GONE);
        }

        // 直播间竞赛标签
        if (!TextUtils.isEmpty(liveInfo.llLiveChallengeId)
                && !"0".equals(liveInfo.llLiveChallengeId)) {
            // The challenge tag shows only for a non-empty id other than "0". For example, "0"
            // hides it and "123" shows it.
            competitionTagView.setVisibility(View.VISIBLE);
        } else {
            competitionTagView.setVisibility(View.GONE);
        }


        //开启直播国旗标
        if (!TextUtils.isEmpty(liveInfo.pcLangIconUrl)) {
            flagView.setVisibility(View.VISIBLE);
            ImageShow.getInstance().displayImage(mContext, liveInfo.pcLangIconUrl, flagView, R.color.transparent);
        } else {
            // Hidden when there is no icon URL, so a recycled row doesn't keep another room's flag
            // visible.
            flagView.setVisibility(View.GONE);
        }
        if (followerBean.itemType == 2) {
            // Type 2 wraps the nickname in the follow_txt_broadcast format string; type 1 shows it
            // plain.
            nickNameView.setText(context.getString(R.string.follow_txt_broadcast, liveInfo.pcNickName));
        } else {

            nickNameView.setText(liveInfo.pcNickName);
        }

        roomNameView.setText(liveInfo.pcRoomName);
        avatarView.setAvatar(liveInfo.pcHeadImg);
        // An avatar click reports the user name through onUserClick. A click elsewhere on the row
        // reports the room id, head image, nickname and room name through onLiveRoomClick.
        avatarView.setOnClickListener(new LiveUserClickListener(this, liveInfo));
        mainLayout.setOnClickListener(new LiveRoomClickListener(this, liveInfo));
    }

    /**
     * The bean's itemType is used as the view type unchanged, so the constants tested in this
     * class must be exactly the values stored on the beans.
     */
    @Override
    public final int getItemViewType(int position) {
        FollowerHomeBean item = items.get(position);
        return item.itemType;
    }

    /**
     * Shared callback for every click in this adapter and its handler classes. Each handler reads
     * it when clicked, so it may be set or replaced after binding and may be null.
     */
    public FollowerListener listener;

    /**
     * A null bean also gets 1. For example, with fullSpan 2 a header returns 2 and a live item
     * returns 1.
     */
    @Override
    public final int getSpanSize(int position) {
        FollowerHomeBean bean = items.get(position);
        if (bean != null && (bean.itemType == 5
                || bean.itemType == 8)) {
            return fullSpan;
        }
        return 1;
    }


    /**
     * Takes the level and identity flag by itemType. Type 3 uses the contact's UserInfo and its
     * wealth level, types 1 and 2 use followLiveInfo, and type 7 uses the recommendation with
     * iGlobalIDFlag; other types use level 1 and flag 0. For types 1, 2, 3 and 7 the matching
     * nested object must be non-null. The method returns null when neither icon exists, and
     * callers then clear their compound drawables.
     */
    public static HorizontalDrawable buildBadges(Context context, FollowerHomeBean homeBean) {
        long level, identityFlag;
        if (homeBean.itemType == 3) {
            UserInfo userInfo = homeBean.followContactEntity.getUserInfo();
            level = userInfo.getIWealthLevel();
            identityFlag = userInfo.getIIdentityFlag();
        } else if (homeBean.itemType == 1
                || homeBean.itemType == 2) {
            FollowLiveInfo followLiveInfo = homeBean.followLiveInfo;
            level = followLiveInfo.iLevel;
            identityFlag = followLiveInfo.iIdentityFlag;
        } else if (homeBean.itemType == 7) {
            RecommendAnchorItem item = homeBean.recommendAnchorItem;
            level = item.iLevel;
            identityFlag = item.iGlobalIDFlag;
        } else {
            level = 1;
            identityFlag = 0;
        }
        List<Drawable> drawables = new ArrayList<>();

        // level is held as a long and narrowed with ConvertUtil.toInt for getAnchorIcon.
        Drawable levelDrawable = LiveUtils.getAnchorIcon(context, ConvertUtil.toInt(level));
        if (levelDrawable != null) {
            // Bounds are set to the intrinsic size because drawables in a combined strip need
            // bounds to draw; the identity badge below is added as returned.
            levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(), levelDrawable.getIntrinsicHeight());
            drawables.add(levelDrawable);
        }

        Drawable anchorDrawable = RoomHelper.getAnchorBadge(context, identityFlag);
        if (anchorDrawable != null) {
            drawables.add(anchorDrawable);
        }

        // The order is level icon, then identity badge, separated by 5 dp. Both present gives a
        // two-drawable strip, and only the badge gives one.
        if (drawables.size() > 0) {
            Drawable[] drawableArray = new Drawable[drawables.size()];
            return new HorizontalDrawable(drawables.toArray(drawableArray), DisplayUtil.dp2px(5.0F), 2);
        }

        return null;
    }

    /**
     * The host implements this to receive clicks; in this adapter onFollowClick is only ever
     * invoked with follow = true.
     */
    public interface FollowerListener {
        void onAddFollowerClick();

        void onLiveRoomClick(long roomId, String anchorAvatar, String anchorName, String roomName);

        void onUserClick(String userName);

        void onFollowClick(String userName, boolean follow);
    }
}
