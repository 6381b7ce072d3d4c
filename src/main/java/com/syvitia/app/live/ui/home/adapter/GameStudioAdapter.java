/*
 * Feeds a grid RecyclerView with a flat list of LiveGameStudioCategoryBean rows, where each row's
 * opType picks its kind: 0 is a category header, 1 a live-room card, 2 an ad banner, and any other
 * value an empty-list placeholder. onCreateViewHolder and onBindViewHolder both branch on the same
 * opType returned by getItemViewType. getSpanSize, reached through SpanSizeAdapter, makes headers,
 * the ad row and opType 3 fill the whole row, while room cards take one cell. A single ImageBanner
 * is shared across binds of the ad row and is started or stopped from visibility callbacks of the
 * ad root. Clicks go to the optional GameStudioListener with the bean or room captured at bind
 * time.
 */
package com.syvitia.app.live.ui.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;
import com.syvitia.app.live.ui.banner.widget.ImageBanner;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.VisiableRelativeLayout;
import com.pocketsocial.streamcraft.R;

/**
 * Acts as its own span-size provider and as the ad row's visibility listener, so a SpanSizeAdapter
 * wrapping it needs this instance as its provider for getSpanSize to take effect.
 */
public final class GameStudioAdapter extends BaseListAdapter<LiveGameStudioCategoryBean, RecyclerView.ViewHolder> implements SpanSizeAdapter.SpanSizeProvider, VisiableRelativeLayout.OnVisiableListener {
    /**
     * Optional; every click handler reads it at click time and checks it for null, so it can be
     * set or replaced after rows are bound.
     */
    public GameStudioListener listener;
    /**
     * Height in pixels given to both the ad root and its ViewPager on each bind of an ad row; it
     * has to be set before ad rows bind, because 0 gives them zero height.
     */
    public int                bannerHeight;
    /**
     * Column count of the grid, returned as the span of full-width rows; those rows fill the grid
     * only when it equals the GridLayoutManager's span count.
     */
    private final int                 spanCount;
    /**
     * One banner controller per adapter, bound to the pager of the most recently bound ad row.
     */
    private       ImageBanner         bannerController;
    /**
     * Pager that the current bannerController was built for; it is compared by identity to detect
     * that a different ad row view is being bound.
     */
    private       ViewPager           bannerPager;

    public GameStudioAdapter(final Context context, final int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.mContext);
        final RecyclerView.ViewHolder holder;

        // opType 0 inflates the header, 2 the ad row and 1 the room card; every other value,
        // including 3, inflates the empty placeholder.
        if (viewType == 0) {
            final View v = inflater.inflate(R.layout.item_live_home_head, parent, false);
            holder = new ItemViewHolder(v);
        } else if (viewType == 2) {
            final View v = inflater.inflate(R.layout.item_ad_view, parent, false);
            v.setPadding(0, v.getPaddingBottom(), 0, 0);// 只保留顶部内边距，取原底部内边距的值
            holder = new ItemViewHolder(v);
        } else if (viewType == 1) {
            final View v = inflater.inflate(R.layout.layout_live_list_gamestudio_item, parent, false);
            holder = new ItemViewHolder(v);
        } else {
            final View v = inflater.inflate(R.layout.layout_live_empty, parent, false);
            holder = new ItemViewHolder(v);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        final View v = holder.itemView;
        final int itemViewType = this.getItemViewType(pos);

        if (itemViewType == 0) {
            final LiveGameStudioCategoryBean bean = this.items.get(pos);

            final TextView tv_title = ViewFinder.findView(v, R.id.tv_title);
            final TextView tv_live_count = ViewFinder.findView(v, R.id.tv_live_count);
            final View iv_more = ViewFinder.findView(v, R.id.iv_more);
            final View ll_headmain = ViewFinder.findView(v, R.id.ll_headmain);

            // Both views are made visible explicitly because holders are recycled, and
            // tv_live_count gets a fixed string resource rather than a count.
            iv_more.setVisibility(View.VISIBLE);
            tv_live_count.setVisibility(View.VISIBLE);
            tv_title.setText(bean.pcGameName);
            tv_live_count.setText(R.string.group_profile_share_btn_more);

            // A new listener on each bind captures this bean, so a recycled header reports the
            // category it currently shows.
            ll_headmain.setOnClickListener(new CategoryHeaderClickListener(bean));
        } else if (itemViewType == 2) {
            final Context mContext = this.mContext;
            final LiveGameStudioCategoryBean bean = this.items.get(pos);

            final VisiableRelativeLayout rl_adroot = ViewFinder.findView(v, R.id.rl_adroot);
            // The ad root's layout params are replaced with fresh ones, MATCH_PARENT wide and
            // bannerHeight tall, so any rules or margins from the XML are dropped.
            final RelativeLayout.LayoutParams rl_adroot_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.bannerHeight);
            rl_adroot.setLayoutParams(rl_adroot_params);

            final ViewPager viewpager = ViewFinder.findView(v, R.id.viewpager);
            // The pager keeps its existing params and only its height changes; for example, a
            // bannerHeight of 300 gives a 300-pixel pager inside a 300-pixel root.
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewpager.getLayoutParams();
            lp.height = bannerHeight;
            viewpager.setLayoutParams(lp);

            final LinearLayout ly_dots = ViewFinder.findView(v, R.id.ly_dots);
            // The controller is rebuilt whenever the ad row's pager changes, and the click
            // listener always follows the bean of the latest bind.
            if (bannerController == null || bannerPager != viewpager) {
                // Stopping the outgoing controller first leaves only the new one driven by
                // onVisiableChanged.
                if (bannerController != null) {
                    bannerController.stopAutoScroll();
                }
                bannerController = new ImageBanner(mContext, viewpager, ly_dots, 14, 7);
                bannerPager = viewpager;
            }
            // The click listener, URL list and setup are applied on every bind, even when the
            // controller is reused, so a new bean on the same pager still takes effect.
            bannerController.itemClickListener = new AdPageClickListener(bean);
            bannerController.imageUrls = bean.adShowUrls;
            bannerController.setupBanner();
            // Visibility changes of this root reach onVisiableChanged, which starts or stops
            // whichever controller is current.
            rl_adroot.setOnVisiableListener(this);
        } else if (itemViewType == 1) {
            final LiveGameStudioCategoryBean bean = this.items.get(pos);

            final View rl_main = ViewFinder.findView(v, R.id.rl_main);
            final ImageView iv_live_video = ViewFinder.findView(v, R.id.iv_live_video);
            final ImageView live_anim = ViewFinder.findView(v, R.id.live_anim);
            final TextView tv_membercount = ViewFinder.findView(v, R.id.tv_membercount);
            final AvatarImageView iv_avatar = ViewFinder.findView(v, R.id.iv_avatar);
            final AvatarImageView iv_lang = ViewFinder.findView(v, R.id.iv_lang);
            final TextView tv_nickname = ViewFinder.findView(v, R.id.tv_nickname);
            final TextView tv_roomname = ViewFinder.findView(v, R.id.tv_roomname);
            final TextView tv_history_viewcount = ViewFinder.findView(v, R.id.tv_history_viewcount);
            final TextView tv_tag_1 = ViewFinder.findView(v, R.id.tv_tag_1);
            final TextView tv_tag_2 = ViewFinder.findView(v, R.id.tv_tag_2);
            final TextView tv_game_tag = ViewFinder.findView(v, R.id.tv_game_tag);

            // A null bean sets nothing, so the recycled card keeps its previous contents.
            if (null != bean) {
                final GameLiveRoomItem dataLiveRoom = bean.gameLiveRoomItem;
                // iStatus 1 shows the animated indicator and the member count; any other value
                // hides both and shows the same iMemberCount in tv_history_viewcount instead.
                if (dataLiveRoom.iStatus == 1) {
                    live_anim.setVisibility(View.VISIBLE);
                    tv_membercount.setVisibility(View.VISIBLE);
                    tv_history_viewcount.setVisibility(View.GONE);
                    live_anim.setImageResource(R.drawable.live_loading);
                    // The cast requires live_loading to be an animation-list drawable, and the
                    // animation is started again on every bind.
                    final AnimationDrawable drawable = (AnimationDrawable) live_anim.getDrawable();
                    drawable.start();
                    tv_membercount.setText(LiveUtils.formatCount(dataLiveRoom.iMemberCount));
                } else {
                    live_anim.setVisibility(View.GONE);
                    tv_membercount.setVisibility(View.GONE);
                    tv_history_viewcount.setVisibility(View.VISIBLE);
                    tv_history_viewcount.setText(LiveUtils.formatCount(dataLiveRoom.iMemberCount));
                }

                // Without a cover URL the local placeholder is drawn center-cropped; with one, the
                // image loader gets a transparent placeholder.
                if (!TextUtils.isEmpty(dataLiveRoom.pcRoomCover)) {
                    ImageShow.getInstance().displayImage(this.mContext, dataLiveRoom.pcRoomCover, iv_live_video, R.color.transparent);
                } else {
                    iv_live_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv_live_video.setImageResource(R.drawable.ic_live_bg);
                }

                // The branches are tried in order, so a bean flagged both hot and discover uses
                // the hot rules, and when isShowTag is false every tag view is hidden. Each branch
                // sets the visibility of all three tag views, which recycled holders need.
                if (bean.isFromHot && bean.isShowTag) {
                    if (!TextUtils.isEmpty(dataLiveRoom.tRoomTag.pcTagName)) {
                        tv_game_tag.setVisibility(View.VISIBLE);
                        tv_game_tag.setText(dataLiveRoom.tRoomTag.pcTagName);
                    } else {
                        tv_game_tag.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(dataLiveRoom.pcSpecialLabel)) {
                        tv_tag_1.setVisibility(View.VISIBLE);
                        tv_tag_1.setText(dataLiveRoom.pcSpecialLabel);
                        tv_tag_1.setBackgroundResource(R.drawable.label_ic_anchor);
                    } else {
                        tv_tag_1.setVisibility(View.GONE);
                    }
                    tv_tag_2.setVisibility(View.GONE);
                } else if (bean.isFromDiscover && bean.isShowTag) {
                    if (!TextUtils.isEmpty(dataLiveRoom.tRoomTag.pcTagName)) {
                        tv_game_tag.setVisibility(View.VISIBLE);
                        tv_game_tag.setText(dataLiveRoom.tRoomTag.pcTagName);
                    } else {
                        tv_game_tag.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(dataLiveRoom.pcTagName)) {
                        tv_tag_1.setVisibility(View.VISIBLE);
                        tv_tag_1.setText(dataLiveRoom.pcTagName);
                        tv_tag_1.setBackgroundResource(R.drawable.label_ic_scene);
                    } else {
                        tv_tag_1.setVisibility(View.GONE);
                    }
                    tv_tag_2.setVisibility(View.GONE);
                } else if (!bean.isFromDiscover && bean.isShowTag) {
                    tv_game_tag.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dataLiveRoom.pcSpecialLabel)) {
                        tv_tag_1.setVisibility(View.VISIBLE);
                        tv_tag_1.setText(dataLiveRoom.pcSpecialLabel);
                        tv_tag_1.setBackgroundResource(R.drawable.label_ic_anchor);
                        if (!TextUtils.isEmpty(dataLiveRoom.pcTagName)) {
                            tv_tag_2.setVisibility(View.VISIBLE);
                            tv_tag_2.setText(dataLiveRoom.pcTagName);
                            tv_tag_2.setBackgroundResource(R.drawable.label_ic_scene);
                        } else {
                            tv_tag_2.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(dataLiveRoom.pcTagName)) {
                        tv_tag_1.setVisibility(View.VISIBLE);
                        tv_tag_1.setText(dataLiveRoom.pcTagName);
                        tv_tag_1.setBackgroundResource(R.drawable.label_ic_scene);
                        tv_tag_2.setVisibility(View.GONE);
                    } else {
                        tv_tag_1.setVisibility(View.GONE);
                        tv_tag_2.setVisibility(View.GONE);
                    }
                } else {
                    tv_tag_1.setVisibility(View.GONE);
                    tv_tag_2.setVisibility(View.GONE);
                    tv_game_tag.setVisibility(View.GONE);
                }

                // The language icon's visibility is set in both cases so a recycled card does not
                // keep an old icon.
                if (!TextUtils.isEmpty(dataLiveRoom.pcLangIconUrl)) {
                    iv_lang.setVisibility(View.VISIBLE);
                    iv_lang.setAvatar(dataLiveRoom.pcLangIconUrl);
                } else {
                    iv_lang.setVisibility(View.GONE);
                }
                tv_nickname.setText(dataLiveRoom.pcAdminNickName);
                tv_roomname.setText(dataLiveRoom.pcRoomName);
                iv_avatar.setAvatar(dataLiveRoom.pcAdminHeadImg);

                // Avatar clicks and whole-card clicks report the same room object, captured at
                // bind time, through different listener methods.
                iv_avatar.setOnClickListener(new AvatarClickListener(dataLiveRoom));
                rl_main.setOnClickListener(new RoomClickListener(dataLiveRoom));
            }
        } else {
            // Placeholder row: the divider is forced visible and the text is reset on every bind.
            final TextView tv_no_data = (TextView) v.findViewById(R.id.tv_no_data);
            final View v_divide = v.findViewById(R.id.v_divide);
            v_divide.setVisibility(View.VISIBLE);
            tv_no_data.setText(this.mContext.getResources().getString(R.string.web_list_txt_none));
        }
    }

    @Override
    public final void onVisiableChanged(final int visibility) {
        // Without a controller, meaning no ad row has been bound yet, the call does nothing.
        if (bannerController != null) {
            // 0 is View.VISIBLE; any other value, including INVISIBLE and GONE, stops auto-scroll.
            if (visibility == 0) {
                bannerController.startAutoScroll();
            } else {
                bannerController.stopAutoScroll();
            }
        }
    }

    @Override
    public final int getItemViewType(final int pos) {
        // The view type is the bean's opType read directly, so the data decides which branch
        // onCreateViewHolder, onBindViewHolder and getSpanSize take.
        return items.get(pos).opType;
    }

    @Override
    public final int getSpanSize(final int position) {
        // With spanCount 2, opType 0, 2 or 3 returns 2 and fills the row, while a room card
        // (opType 1) returns 1, so two cards share a row; a null bean also gets 1.
        int spanSize = 1;
        final LiveGameStudioCategoryBean bean = items.get(position);
        if (bean != null && (bean.opType == 0 || bean.opType == 2 || bean.opType == 3)) {
            spanSize = this.spanCount;
        }
        return spanSize;
    }

    /**
     * Callbacks for the four clickable targets; each one is invoked only when listener is
     * non-null.
     */
    public interface GameStudioListener {
        void onCategoryClick(LiveGameStudioCategoryBean category);

        void onAdClick(AdvertisingItem adv);

        void onRoomClick(GameLiveRoomItem roomItem);

        void onRoomAvatarClick(GameLiveRoomItem roomItem);
    }

    /**
     * Holds the bean from the bind that last configured the shared banner.
     */
    private class AdPageClickListener implements ImageBanner.ItemClickListener {
        final LiveGameStudioCategoryBean bean;

        AdPageClickListener(final LiveGameStudioCategoryBean bean) {
            this.bean = bean;
        }

        @Override
        public final void onItemClick(final View view, final int pos) {
            if (listener != null) {
                // The banner page index is used directly as an index into bean.adList, so page n
                // reports the n-th ad, and adList needs at least as many entries as there are
                // pages.
                listener.onAdClick(bean.adList.get(pos));
            }
        }
    }

    private class CategoryHeaderClickListener implements View.OnClickListener {
        final LiveGameStudioCategoryBean bean;

        CategoryHeaderClickListener(final LiveGameStudioCategoryBean bean) {
            this.bean = bean;
        }

        @Override
        public final void onClick(final View v) {
            if (listener != null) {
                listener.onCategoryClick(bean);
            }
        }
    }

    private class AvatarClickListener implements View.OnClickListener {
        final GameLiveRoomItem item;

        AvatarClickListener(final GameLiveRoomItem item) {
            this.item = item;
        }

        @Override
        public final void onClick(final View v) {
            if (listener != null) {
                listener.onRoomAvatarClick(item);
            }
        }
    }

    private class RoomClickListener implements View.OnClickListener {
        final GameLiveRoomItem item;

        RoomClickListener(final GameLiveRoomItem item) {
            this.item = item;
        }

        @Override
        public final void onClick(final View v) {
            if (listener != null) {
                listener.onRoomClick(item);
            }
        }
    }

    /**
     * Spaces the grid cells that are narrower than a full row, giving outer edges the large gap
     * and inner edges the small one.
     */
    public static final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The spacings are converted from dp to pixels once, when the decoration is created.
         */
        int                smallSpacing = DisplayUtil.dp2px(5.0f);
        int                largeSpacing = DisplayUtil.dp2px(10.0f);
        int                bottomSpacing = DisplayUtil.dp2px(17.0f);
        private int spanCount      = 1;

        public SpaceItemDecoration(final int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            // The cast requires the RecyclerView to use a GridLayoutManager.
            final GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Example with spanCount 2 and span-1 cells: the left cell gets 10dp left and 5dp
            // right, the right cell 5dp left and 10dp right, so the gap between them is 5 + 5 =
            // 10dp, matching the outer margins, and each such cell gets 17 + 5 = 22dp below. Any
            // column other than the first is treated like the last one, and full-span rows use the
            // base class offsets.
            if (params.getSpanSize() < spanCount) {// 不是满列的项目
                if (params.getSpanIndex() == 0) {// 位于第一列：设置左padding为大间距，右padding为小间距
                    outRect.left = largeSpacing;
                    outRect.right = smallSpacing;
                } else {// 位于其他列：设置右padding为大间距，左padding为小间距
                    outRect.left = smallSpacing;
                    outRect.right = largeSpacing;
                }
                outRect.bottom = bottomSpacing + smallSpacing;
            } else {
                super.getItemOffsets(outRect, view, parent, state);
            }
        }
    }
}
