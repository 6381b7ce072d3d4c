/*
 * RecyclerView adapter that renders a list of HotLiveBean items as one of five row kinds chosen by
 * each item's iType: a live room card, a random-list room card, a random-list heading, an
 * advertising banner, or an empty-data notice for any other type. onCreateViewHolder inflates a
 * layout per type, and onBindViewHolder fills it from the item's GameLiveRoomItem or its ad lists,
 * forwarding room and ad clicks to itemListener. Which tags a type-1 card shows depends on the
 * category given to the constructor and the useRoomTag flag. A single ImageBanner is kept across
 * binds, and its auto-scroll is started and stopped through onVisiableChanged, which the adapter
 * receives as visibility listener of the ad row's root layout.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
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
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.HotLiveBean;
import com.syvitia.app.live.ui.banner.widget.ImageBanner;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.VisiableRelativeLayout;
import com.pocketsocial.streamcraft.R;

/**
 * 热门直播间直播列表
 */
public final class HotLiveAdapter extends LiveListAdapter<HotLiveBean, RecyclerView.ViewHolder> implements VisiableRelativeLayout.OnVisiableListener {

    /**
     * Receives room and ad clicks; it may stay null, since every click handler checks it before
     * calling.
     */
    public OnHotItemListener  itemListener;

    public boolean            autoPlay = true;
    public boolean            useRoomTag = false;//是否使用直播间的标签
    /**
     * Picks the tag branch for type-1 cards by comparison with LiveApi.TAG_FILTER_GAME,
     * TAG_FILTER_NONE and TAG_FILTER_TAG; with any other value and useRoomTag false, the bind
     * leaves the three tag views as they were.
     */
    private long              category;
    public long               roomId;

    /**
     * Pixel height given to the cover image of type-1 rows and to the ad ViewPager; the ad root is
     * made taller than this by DisplayUtil.dp2px(11).
     */
    private int               mHeight;
    /**
     * Shared by every ad row bind, so at most one banner exists per adapter and onVisiableChanged
     * acts on the latest one.
     */
    private ImageBanner       adBanner;// 广告
    /**
     * The pager adBanner was built on, compared by reference to tell whether the bound ad row
     * still uses the same pager.
     */
    private ViewPager         adBannerPager;

    /**
     * Callback for user taps; onRoomClick gets the bound room of a type-1 or type-2 row, and
     * onAdClick gets the adList entry at the tapped banner page.
     */
    public interface OnHotItemListener {
        void onRoomClick(GameLiveRoomItem itemRoom);

        void onAdClick(AdvertisingItem ad);
    }

    public HotLiveAdapter(Context context, long category, int height) {
        super(context);
        this.mHeight = height;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_search_live_hot, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_search_randlive, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_live_hot_video_head, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == 5) {
            View view = inflater.inflate(R.layout.item_ad_view, parent, false);
            holder = new ItemViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.layout_live_empty, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's iType as is, so the same value selects both the layout in
        // onCreateViewHolder and the branch in onBindViewHolder.
        return items.get(position).iType;//1 直播间 2 随机列表 3 随机列表标题 5 广告 其他 空数据
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vH, int position) {
        View view = vH.itemView;
        int type = getItemViewType(position);
        if (type == 1) {
            // 用户真实数据
            final HotLiveBean liveBean = items.get(position);
            if (liveBean != null) {
                View rlHotLive = ViewFinder.findView(view, R.id.ll_main);
                PressedImageView ivRoom = ViewFinder.findView(view, R.id.iv_live_new);
                // The cast requires the cover image to sit in a RelativeLayout; its height is
                // forced to mHeight so all cards in the list match.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivRoom.getLayoutParams();
                params.height = mHeight;
                ivRoom.setLayoutParams(params);
                TextView tvCount = ViewFinder.findView(view, R.id.tv_look_count);
                TextView tvName = ViewFinder.findView(view, R.id.liver_name);
                TextView tvTitle = ViewFinder.findView(view, R.id.live_title);
                AvatarImageView ivAvatar = ViewFinder.findView(view, R.id.iv_avatar);
                AvatarImageView ivFlag = ViewFinder.findView(view, R.id.iv_lang);
                TextView tvRoomTag = ViewFinder.findView(view, R.id.tv_game_tag);
                ViewFinder.findView(view, R.id.tv_special_tag);
                final ImageView ivAnim = ViewFinder.findView(view, R.id.live_anim);
                TextView tvVideoCount = ViewFinder.findView(view, R.id.tv_history_viewcount);
                final TextView txTag1 = ViewFinder.findView(view, R.id.tv_tag_1);
                final TextView txTag2 = ViewFinder.findView(view, R.id.tv_tag_2);

                final GameLiveRoomItem itemRoom = liveBean.gameLiveRoomItem;
                if (itemRoom != null) {
                    ivRoom.setLiveImage(itemRoom.pcRoomCover, R.drawable.ic_live_bg);
                    ivAvatar.setAvatar(itemRoom.pcAdminHeadImg);
                    tvName.setText(itemRoom.pcAdminNickName);
                    tvTitle.setText(itemRoom.pcRoomName);
                    // Status 1 shows the formatted member count with the loading animation, while
                    // any other status hides both and puts the same count in the history
                    // view-count field.
                    if(itemRoom.iStatus == 1){//播出
                        tvCount.setVisibility(View.VISIBLE);
                        ivAnim.setVisibility(View.VISIBLE);
                        tvVideoCount.setVisibility(View.GONE);
                        tvCount.setText(LiveUtils.formatCount(itemRoom.iMemberCount));
                        ivAnim.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
                        // The cast holds only while R.drawable.live_loading is an animation-list;
                        // start is posted to the view's queue, so it runs after this bind returns
                        // rather than during it.
                        final AnimationDrawable drawable = (AnimationDrawable) ivAnim.getDrawable();
                        ivAnim.post(new Runnable() {
                            @Override
                            public void run() {
                                drawable.start();
                            }
                        });
                    }else{
                        tvCount.setVisibility(View.GONE);
                        ivAnim.setVisibility(View.GONE);
                        tvVideoCount.setVisibility(View.VISIBLE);
                        tvVideoCount.setText(LiveUtils.formatCount(itemRoom.iMemberCount));
                    }
                    //特殊标签

                    if(useRoomTag || category == LiveApi.TAG_FILTER_GAME){//在游戏中
                        if(itemRoom.tRoomTag != null && !TextUtils.isEmpty(itemRoom.tRoomTag.pcTagName)){
                            tvRoomTag.setVisibility(View.VISIBLE);
                            tvRoomTag.setText(itemRoom.tRoomTag.pcTagName);
                        }else{
                            tvRoomTag.setVisibility(View.GONE);
                        }

                        if(!TextUtils.isEmpty(itemRoom.pcSpecialLabel)){
                            txTag1.setVisibility(View.VISIBLE);
                            txTag1.setText(itemRoom.pcSpecialLabel);
                            txTag1.setBackgroundResource(R.drawable.label_ic_anchor);
                        }else{
                            txTag1.setVisibility(View.GONE);
                        }
                        txTag2.setVisibility(View.GONE);
                    }else if(category == LiveApi.TAG_FILTER_NONE){//全部
                        tvRoomTag.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(itemRoom.pcSpecialLabel)){

                            txTag1.setVisibility(View.VISIBLE);
                            txTag1.setText(itemRoom.pcSpecialLabel);
                            txTag1.setBackgroundResource(R.drawable.label_ic_anchor);

                            if(!TextUtils.isEmpty(itemRoom.pcTagName)){
                                txTag2.setVisibility(View.VISIBLE);
                                txTag2.setText(itemRoom.pcTagName);
                                txTag2.setBackgroundResource(R.drawable.label_ic_scene);
                            }else{
                                txTag2.setVisibility(View.GONE);
                            }
                        }else{
                            if(!TextUtils.isEmpty(itemRoom.pcTagName)){
                                txTag1.setVisibility(View.VISIBLE);
                                txTag1.setText(itemRoom.pcTagName);
                                txTag1.setBackgroundResource(R.drawable.label_ic_scene);
                            }else{
                                txTag1.setVisibility(View.GONE);
                            }
                            txTag2.setVisibility(View.GONE);
                        }
                    }else if(category == LiveApi.TAG_FILTER_TAG){//场景
                        if(itemRoom.tRoomTag != null && !TextUtils.isEmpty(itemRoom.tRoomTag.pcTagName)){
                            tvRoomTag.setVisibility(View.VISIBLE);
                            tvRoomTag.setText(itemRoom.tRoomTag.pcTagName);
                        }else{
                            tvRoomTag.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(itemRoom.pcTagName)){
                            txTag1.setVisibility(View.VISIBLE);
                            txTag1.setText(itemRoom.pcTagName);
                            txTag1.setBackgroundResource(R.drawable.label_ic_scene);
                        }else{
                            txTag1.setVisibility(View.GONE);
                        }
                        txTag2.setVisibility(View.GONE);
                    }
                    //语言
                    if (!TextUtils.isEmpty(itemRoom.pcLangIconUrl)) {
                        ivFlag.setVisibility(View.VISIBLE);
                        ivFlag.setAvatar(itemRoom.pcLangIconUrl);
                    } else {
                        ivFlag.setVisibility(View.GONE);
                    }
                    // A new listener on each bind captures this row's itemRoom, so a recycled view
                    // reports the room it now shows, not an earlier one.
                    rlHotLive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onRoomClick(itemRoom);
                            }
                        }
                    });
                }
            }
        } else if (type == 2) {
            // 随机列表
            HotLiveBean liveBean = items.get(position);
            if (liveBean != null) {
                final GameLiveRoomItem itemRoom = liveBean.gameLiveRoomItem;
                if (itemRoom != null) {
                    // Unlike type 1, this card keeps its layout's image height, shows the member
                    // count unformatted, and always starts the loading animation whatever the
                    // room's status.
                    View rlHotLive = view.findViewById(R.id.ll_main);
                    PressedImageView imageView = (PressedImageView) view.findViewById(R.id.iv_live_video_bg);
                    TextView txCount = (TextView) view.findViewById(R.id.tv_count);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_nickname);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_live_title);
                    AvatarImageView ivFlag = ViewFinder.findView(view, R.id.iv_lang);
                    ImageView ivAnim = (ImageView) view.findViewById(R.id.live_anim);
                    ivAnim.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
                    final AnimationDrawable drawable = (AnimationDrawable) ivAnim.getDrawable();
                    ivAnim.post(new Runnable() {
                        @Override
                        public void run() {
                            drawable.start();
                        }
                    });

                    imageView.setLiveImage(itemRoom.pcRoomCover, R.drawable.ic_live_bg);
                    // String.valueOf gives the raw number, for example 12500 prints as "12500",
                    // with no LiveUtils.formatCount applied.
                    txCount.setText(String.valueOf(itemRoom.iMemberCount));
                    tvName.setText(itemRoom.pcAdminNickName);
                    tvTitle.setText(itemRoom.pcRoomName);
                    if (!TextUtils.isEmpty(itemRoom.pcLangIconUrl)) {
                        ivFlag.setVisibility(View.VISIBLE);
                        ivFlag.setAvatar(itemRoom.pcLangIconUrl);
                    } else {
                        ivFlag.setVisibility(View.GONE);
                    }
                    rlHotLive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener != null) {
                                itemListener.onRoomClick(itemRoom);
                            }
                        }
                    });
                }
            }
        } else if (type == 3) {
            // 标题
            Context context = mContext;
            TextView tvTitle = ViewFinder.findView(view, R.id.tv_title);
            // The heading text is fixed by resource; the item at this position is not read.
            tvTitle.setText(context.getResources().getString(R.string.gamelive_search_txt_randomsee));
        }else if (type == 5) {
            //广告
            Context mContext = this.mContext;
            final HotLiveBean item = items.get(position);
            VisiableRelativeLayout layout = ViewFinder.findView(view, R.id.rl_adroot);
            // Replaces the root's layout params outright, so any params from the layout file are
            // lost; if dp2px(11) yields 22 and mHeight is 300, the row is 322 pixels high.
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight + DisplayUtil.dp2px(11)));
            ViewPager viewPager = ViewFinder.findView(view, R.id.viewpager);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = mHeight;
            viewPager.setLayoutParams(params);
            LinearLayout llDots = ViewFinder.findView(view, R.id.ly_dots);
            RelativeLayout.LayoutParams dotParams = (RelativeLayout.LayoutParams) llDots.getLayoutParams();
            // Margins on the dot indicator; the pager's new height and these margins are reapplied
            // on every bind, since rows are recycled.
            dotParams.setMargins(DisplayUtil.dp2px(10), 0, DisplayUtil.dp2px(22), DisplayUtil.dp2px(21));
            llDots.setLayoutParams(dotParams);
            // One banner serves the whole adapter. It is rebuilt whenever the ad row's pager
            // changes, and later binds swap the image URLs and rebuild the pages. Its click handler
            // indexes adList of the item of the latest bind by the banner page position, so adList
            // and adShowUrls must line up index for index.
            if(adBanner == null || adBannerPager != viewPager){
                if (adBanner != null) {
                    adBanner.stopAutoScroll();
                }
                // Stops the old banner's auto-scroll first so a replaced banner does not keep
                // paging a pager it no longer owns.
                adBanner = new ImageBanner(mContext, viewPager, llDots, 14, 7);
                adBannerPager = viewPager;
            }
            // Reassigned on every bind so clicks index the adList of the item most recently bound,
            // not one captured when the banner was built.
            adBanner.itemClickListener = new ImageBanner.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (itemListener != null) {
                        itemListener.onAdClick(item.adList.get(position));
                    }
                }
            };
            // The URLs must be set before setupBanner, which builds the pages from them; each bind
            // rebuilds the pages even when the pager is unchanged.
            adBanner.imageUrls = item.adShowUrls;
            adBanner.setupBanner();
            // Registers the adapter so the banner scrolls only while the ad row is reported
            // visible.
            layout.setOnVisiableListener(this);
        } else {
            // 空数据提示
            Context mContext = this.mContext;
            // Shown for every type not handled above, with a fixed image and a no-live-broadcast
            // message.
            ImageView ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);
            TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
            ivNoData.setImageResource(R.drawable.ic_list_live_background);
            tvNoData.setText(mContext.getResources().getString(R.string.welive_list_txt_nolivebroadcast));
        }
    }

    @Override
    public void onVisiableChanged(int visibility) {
        //启动或者暂停广告轮播
        if(adBanner != null){
            if(visibility == View.VISIBLE){
                adBanner.startAutoScroll();
            }else{
                adBanner.stopAutoScroll();
            }
        }

    }
}
