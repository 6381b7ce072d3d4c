/*
 * Bottom detail panel of a live or replay room. It shows the anchor's header (avatar, name, fans,
 * follow state, live badge and interaction counts) above a list of videos, and it hosts the gift
 * panel. The host binds a LiveRoomModel through updateRoom, and taps become calls on the listener;
 * only a LiveBottomDetailListener receives the room-specific callbacks such as gifts, sharing,
 * liking and booking. Results come back through onFollowResult, updateInteraction and
 * updateFansAndSex, which redraw the header and re-enable controls that were disabled while a
 * request was pending. The free-gift listener list reached through FreeGiftManager.getInstance is
 * cleared on construction and again whenever the gift panel closes.
 */
package com.syvitia.app.live.ui.live;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.app.common.util.NumberFormatUtils;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter2;
import com.syvitia.app.live.ui.search.LiveHistoryVideoActivity;
import com.syvitia.app.live.ui.widget.LiveGiftView;
import com.syvitia.app.live.ui.widget.VideoInteractionItem;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class LiveBottomDetailView extends LiveBottomBaseView implements View.OnClickListener {
    /**
     * Stays true until the first non-null room is bound, so onAnchorLoaded fires at most once per
     * view.
     */
    private boolean          firstLoad = true;
    /**
     * Fields without private can be reached from this package; LongClickCopyListener reads
     * anchorLinkId, and the dialog listeners read activity.
     */
    TextView                 titleView;
    View                     noDataView;
    /**
     * 链接ID
     */
    String                   anchorLinkId;
    LiveGiftView             giftView;
    private LiveRoomModel    roomModel;
    /**
     * Set once at construction. It selects the marquee, the book button, the video id sent for
     * likes and collections, and whether opening the live room finishes the activity.
     */
    private boolean          isReplay;
    ImageView                bookView;
    LiveListAdapter2         adapter;
    private AvatarImageView  avatarView;
    private TextView         fansNumView;
    private TextView         followButton;
    private TextView         videoTitleView;
    private TextView         liverNameView;
    private TextView         liveRoomIdView;
    private TextView         createTimeView;
    private ImageView        liveAnimView;
    private TextView         liveLabelView;
    private FrameLayout      liveLayout;
    private TextView         playTimesView;
    private VideoInteractionItem giftItem;
    private VideoInteractionItem likeItem;
    private VideoInteractionItem collectItem;
    private VideoInteractionItem shareItem;

    public LiveBottomDetailView(BaseActivity activity, AttributeSet attrs, LiveBottomBaseListener listener, boolean isReplay) {
        super(activity, null, listener);
        this.isReplay = isReplay;
        // The panel layout is inflated directly into this view, so views such as the gift panel
        // and the list are found on this.
        LayoutInflater.from(activity).inflate(R.layout.view_live_bottom_detail_liver, this);
        giftView = (LiveGiftView) findViewById(R.id.view_livegift);
        // Only live rooms turn on the gift marquee and show it.
        if (!isReplay) {
            giftView.marqueeEnabled = true;
            giftView.marquee.setVisibility(View.VISIBLE);
        }

        // The header is inflated without a parent and is later added as the list header, so its
        // children are looked up on headView rather than on this.
        View headView = View.inflate(getContext(), R.layout.layout_live_bottom_detail_replay_liver_header, null);
        avatarView = (AvatarImageView) headView.findViewById(R.id.iv_avatar);
        fansNumView = (TextView) headView.findViewById(R.id.tv_fans_num);
        followButton = (TextView) headView.findViewById(R.id.tv_follow_btn);
        createTimeView = (TextView) headView.findViewById(R.id.tv_create_time);
        playTimesView = (TextView) headView.findViewById(R.id.tv_play_times);
        videoTitleView = (TextView) headView.findViewById(R.id.tv_video_title);
        liverNameView = (TextView) headView.findViewById(R.id.tv_liver_name);
        liveRoomIdView = (TextView) headView.findViewById(R.id.tv_liveroom_id);
        liveAnimView = (ImageView) headView.findViewById(R.id.live_anim);
        liveLabelView = (TextView) headView.findViewById(R.id.tv_live);
        noDataView = headView.findViewById(R.id.tv_no_data);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        liveLayout = (FrameLayout) headView.findViewById(R.id.fl_live);
        giftItem = (VideoInteractionItem) headView.findViewById(R.id.vii_gift);
        likeItem = (VideoInteractionItem) headView.findViewById(R.id.vii_like);
        collectItem = (VideoInteractionItem) headView.findViewById(R.id.vii_collection);
        shareItem = (VideoInteractionItem) headView.findViewById(R.id.vii_share);
        bookView = (ImageView) headView.findViewById(R.id.iv_book);
        TextView allLiveView = (TextView) headView.findViewById(R.id.tv_whole_video);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle);

        // A long press copies anchorLinkId, and it does nothing until a room with a non-empty link
        // id has been bound.
        liveRoomIdView.setOnLongClickListener(new LongClickCopyListener(this));
        allLiveView.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        giftItem.setOnClickListener(this);
        likeItem.setOnClickListener(this);
        collectItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        bookView.setOnClickListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LiveListAdapter2(activity);
        // The wrapper places headView as the first row of the list, above the adapter's video
        // items.
        RecyclerAdapterWithHF headAdapter = new RecyclerAdapterWithHF(adapter);
        headAdapter.addHeader(headView);
        recycleView.setAdapter(headAdapter);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                LiveListBean listBean = adapter.items.get(position);
                // A tapped item without a videoItem is ignored and logs no event.
                if (listBean.videoItem != null) {
                    HistoryVideoItem liverItem = listBean.videoItem;
                    // Follow state comes from the local follow-contact store: a stored entry for
                    // the admin user name passes 1 (followed), and no entry passes 0.
                    FollowContactEntity followContactEntity = ModuleManager.getInstance().getFollowContactModule().getFollowContact(liverItem.pcAdminUserName);
                    // Navigation needs a detail listener, but the statistics event below is logged
                    // either way.
                    if (LiveBottomDetailView.this.listener instanceof LiveBottomDetailListener) {
                        LiveNavigator.openLiveCenter(LiveBottomDetailView.this.activity, liverItem.iVideoId, liverItem.pcVideoUrl, liverItem.iRoomID,
                                                     listBean.getRoomCover(), listBean.getAdminNickName(), listBean.getAdminHeadImg(),
                                                     ConvertUtil.toInt(liverItem.iViewCount),
                                                     followContactEntity != null ? 1 : 0,
                                                     liverItem.pcAdminUserName, listBean.getAdminLevel(), liverItem.pcVideoTitle,
                                                     listBean.getTagId());
                    }

                    StatisticsAgent.getInstance().onEvent("01010108");
                }
            }

            @Override
            public final boolean onItemLongClick(int position) {
                return false;
            }
        };
        // The title row starts hidden. Replay panels show the whole-video entry, and live panels
        // show the no-data hint instead.
        titleView.setVisibility(View.GONE);
        if (isReplay) {
            allLiveView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        giftView.setLiveGiftViewListener(new LiveGiftView.GiftListener() {
            @Override
            public final void onPagerClick() {
                // Tapping the pager area closes the gift panel through the same path as
                // hideGiftView.
                hideGiftView();
            }

            @Override
            public final void onGiftSend(Gifts gifts, int nums, boolean isSendHightGift) {
                // 点击礼物回调
                if (LiveBottomDetailView.this.activity.checkLoginOrPrompt(true) && LiveBottomDetailView.this.listener instanceof LiveBottomDetailListener) {
                    ((LiveBottomDetailListener) LiveBottomDetailView.this.listener).onGiftSent(gifts, nums, isSendHightGift);
                }

                // The gift event is logged only in live rooms, and whether or not the send passed
                // the login check.
                if (!LiveBottomDetailView.this.isReplay) {
                    StatisticsAgent.getInstance().onEvent("01010112");
                }
            }

            @Override
            public final boolean canSendGift() {
                // Sending is allowed only when the detail listener reports the room as booked.
                // Without a detail listener, sending is refused.
                if (LiveBottomDetailView.this.listener instanceof LiveBottomDetailListener) {
                    return ((LiveBottomDetailListener) LiveBottomDetailView.this.listener).isBooked();
                }
                return false;
            }

            @Override
            public final boolean canShowPurchase() {
                // This returns false at once when the listener is not a detail listener.
                return LiveBottomDetailView.this.listener instanceof LiveBottomDetailListener && ((LiveBottomDetailListener) LiveBottomDetailView.this.listener).canShowPurchase();
            }
        });
        // Starts each panel with no free-gift count listeners (gift rows register themselves when
        // bound); hideGiftView clears them again.
        FreeGiftManager.getInstance(getContext())
                .listeners.clear();
    }

    /**
     * Copies a room into the header. A null room is still stored and ends binding early, so the
     * views keep their old content while later clicks see no room. hideFollow hides the follow
     * button instead of showing its state.
     */
    private void bindRoom(LiveRoomModel roomModel, boolean hideFollow) {
        this.roomModel = roomModel;
        if (this.roomModel == null) {
            return;
        }

        // Share, collect and like become visible only after a room is bound; showGifts reveals the
        // gift item separately.
        shareItem.setVisibility(View.VISIBLE);
        collectItem.setVisibility(View.VISIBLE);
        likeItem.setVisibility(View.VISIBLE);
        if (!isReplay) {
            bookView.setVisibility(View.VISIBLE);
        }
        // roomModel.interactInfo must be non-null here, because setInteraction reads its fields
        // directly.
        setInteraction(roomModel);
        avatarView.setAvatar(roomModel.avtar);
        liverNameView.setText(roomModel.nickname);
        videoTitleView.setText(roomModel.title);
        // In live rooms, a recommend flag of 1 puts the replay icon before the title.
        if (!isReplay && roomModel.iVideoRecommendFlag == 1) {
            videoTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_replay, 0, 0, 0);
        }
        // createTime is in seconds and the formatter takes milliseconds; for example, 1700 becomes
        // 1,700,000.
        createTimeView.setText(DateTimeUtil.formatTimeAgo(getContext(), roomModel.createTime * 1000L));
        playTimesView.setText(String.valueOf(this.roomModel.totalViewCount));
        if (hideFollow) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            // An isfollow value of 1 means the anchor is followed, so the button offers unfollow
            // with the secondary style; any other value offers follow.
            if (this.roomModel.isfollow == 1) {
                followButton.setText(R.string.profile_btn_unfollow);
                followButton.setBackgroundResource(R.drawable.btn_general_level_2_selector);
            } else {
                followButton.setText(R.string.profile_btn_follow);
                followButton.setBackgroundResource(R.drawable.btn_general_level_1_selector);
            }
        }
        // Only the first bound room reports its anchor user name.
        if (firstLoad) {
            firstLoad = false;
            if (listener instanceof LiveBottomDetailListener) {
                ((LiveBottomDetailListener) listener).onAnchorLoaded(roomModel.wgusername);
            }
        }

        anchorLinkId = roomModel.anchorLinkId;
        // An empty link id leaves the room-id label showing whatever it held before.
        if (!TextUtils.isEmpty(anchorLinkId)) {
            liveRoomIdView.setText(activity.getString(R.string.setting_txt_user_name, anchorLinkId));
        }
        // A livestatus of 1 counts as live; any other value shows the stopped state.
        setLiveState(roomModel.livestatus == 1);
        giftView.setStudioId(roomModel.studioid);

        // Every non-null bind ends with onGiftToggle(true), whereas tapping the gift item sends
        // false.
        if (listener instanceof LiveBottomDetailListener) {
            ((LiveBottomDetailListener) listener).onGiftToggle(true);
        }
    }

    /**
     * Formats the share, collect and like counts, then picks a colour and an icon from each flag:
     * 0 gives the plain colour and the empty icon, and any other value gives the highlighted pair.
     * It ends by re-enabling like and collect, which onClick disables while a request is pending.
     */
    private void setInteraction(LiveRoomModel roomModel) {
        shareItem.setText(NumberFormatUtils.format(roomModel.interactInfo.iShareCount));
        collectItem.setText(NumberFormatUtils.format(roomModel.interactInfo.iCollectCount));
        likeItem.setText(NumberFormatUtils.format(roomModel.interactInfo.iLikeCount));

        int collectColor = roomModel.interactInfo.iCollectFlag == 0? R.color.text_color_t2: R.color.text_color_t4;
        int collectDrawable = roomModel.interactInfo.iCollectFlag == 0? R.drawable.ic_un_collection : R.drawable.ic_collection;
        collectItem.setTextColor(collectColor);
        collectItem.setDrawable(ContextCompat.getDrawable(getContext(), collectDrawable));
        int likeColor = roomModel.interactInfo.iLikeFlag== 0? R.color.text_color_t2: R.color.text_color_t4;
        int likeDrawable = roomModel.interactInfo.iLikeFlag == 0? R.drawable.ic_unfabulous : R.drawable.ic_fabulous;
        likeItem.setTextColor(likeColor);
        likeItem.setDrawable(ContextCompat.getDrawable(getContext(), likeDrawable));
        setInteractionState(true);
    }

    /**
     * Disabling like and collect blocks repeat taps until setInteraction runs again through
     * updateInteraction or a new bind.
     */
    private void setInteractionState(boolean flag) {
        collectItem.setEnabled(flag);
        likeItem.setEnabled(flag);
    }

    /**
     * Both branches cast the image's drawable to AnimationDrawable, so the live_anim image must
     * hold an animation drawable.
     */
    public final void setLiveState(boolean living) {
        if (living) {
            liveAnimView.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) liveAnimView.getDrawable();
            // The start is posted to the view's message queue, so it runs later on the UI thread
            // instead of inside this call.
            liveAnimView.post(new AnimationStarter(drawable));
            liveLabelView.setTextColor(activity.getResources().getColor(R.color.text_color_t4));
        } else {
            ((AnimationDrawable) liveAnimView.getDrawable()).stop();
            liveAnimView.setVisibility(View.GONE);
            liveLabelView.setTextColor(activity.getResources().getColor(R.color.text_color_t2));
        }
        // The live badge container is shown in both states; only the animation and the label
        // colour differ.
        liveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The isReplay argument becomes bindRoom's hideFollow, so true hides the follow button. The
     * field of the same name is not changed.
     */
    public final void updateRoom(LiveRoomModel roomModel, boolean isReplay) {
        bindRoom(roomModel, isReplay);
    }

    /**
     * A sex of 2 shows the female icon and 1 shows the male icon; any other value clears the
     * right-hand drawable.
     */
    public final void updateFansAndSex(long fansCount, long sex) {
        fansNumView.setText(String.valueOf(fansCount));
        if (sex == 2) {
            liverNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
        } else if (sex == 1) {
            liverNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
        } else {
            liverNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Does nothing until a room is bound. A null interactInfo keeps the stored counts but still
     * redraws them and re-enables like and collect, which ends the pending state set in onClick.
     */
    public final void updateInteraction(int interact, InteractInfo interactInfo) {
        if (roomModel == null) {
            return;
        }

        if (interactInfo != null) {
            roomModel.interactInfo = interactInfo;
        }
        setInteraction(roomModel);
    }

    /**
     * Dispatches on the clicked view's id. Most branches need a bound room and ignore the tap
     * without one.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            // The full history opens only when a room is bound and the inner adapter holds at
            // least two items.
            if (roomModel != null && adapter.getItemCount() >= 2) {
                StatisticsAgent.getInstance().onEvent("01010108");
                LiveHistoryVideoActivity.startFromActivity(activity, -1, roomModel.wgusername, roomModel.userid, roomModel.avtar, roomModel.nickname, true);
            }

        } else if (id == R.id.iv_avatar) {//去主播主页
            if (roomModel == null) {
                return;
            }
            LiveBridge.openProfile(activity, roomModel.wgusername);
        } else if (id == R.id.tv_follow_btn) {
            if (roomModel == null) {
                return;
            }
            // The button is disabled before the login check so that repeat taps cannot send a
            // second request; onFollowResult re-enables it. A failed login check re-enables it at
            // once.
            followButton.setEnabled(false);
            if (!activity.checkLoginOrPrompt(true)) {
                followButton.setEnabled(true);
                return;
            }
            if (listener != null) {
                // The flag asks for the opposite of the current state: followed (1) sends 0, and
                // anything else sends 1. No toast is requested.
                listener.onFollowRequest(roomModel.wgusername, roomModel.userid, roomModel.isfollow == 1 ? 0 : 1, false);
            }
        } else if (id == R.id.tv_whole_video) {
            //全部回放
            if (listener instanceof LiveBottomDetailListener && roomModel != null) {
                // This branch needs both a detail listener and a bound room. A room that is still
                // live opens its stream; otherwise the current video's replay opens.
                if (roomModel.livestatus == 1) {//直播中
                    ((LiveBottomDetailListener) listener).onWatchLive(roomModel.studioid, roomModel.anchorLinkId, roomModel.curVideoId);
                } else {
                    ((LiveBottomDetailListener) listener).onOpenReplay(roomModel.curVideoId);
                }
            }

        } else if (id == R.id.fl_live) {
            if (roomModel == null) {
                return;
            }
            // 点击切换直播间
            StatisticsAgent.getInstance().onEvent("05010206");
            LiveNavigator.openLiveCenterById(getContext(), roomModel.studioid, roomModel.avtar, roomModel.nickname, null);
            // From a replay, the activity is finished after the live room is opened, which removes
            // the replay from the back stack.
            if (isReplay) {
                activity.finish();
            }
        } else if (id == R.id.vii_gift) {//礼物
            // The gift event is logged only when a detail listener handles the toggle.
            if (listener instanceof LiveBottomDetailListener) {
                ((LiveBottomDetailListener) listener).onGiftToggle(false);
                StatisticsAgent.getInstance().onEvent("01010113");
            }
        } else if (id == R.id.vii_share) {//分享
            if (listener instanceof LiveBottomDetailListener) {
                if (roomModel == null) {
                    return;
                }
                ((LiveBottomDetailListener) listener).onShare(roomModel);
            }
        } else if (id == R.id.vii_collection) {//收藏
            if (listener instanceof LiveBottomDetailListener) {
                if (roomModel == null) {
                    return;
                }
                // Like and collect stay disabled until updateInteraction or a later bind calls
                // setInteraction.
                setInteractionState(false);
                // Replays send the clip id and live rooms send the current video id, both with the
                // stored interaction info.
                long videoId = isReplay ? roomModel.clipId : roomModel.curVideoId;
                ((LiveBottomDetailListener) listener).onInteract(2, videoId, roomModel.interactInfo);
            }
        } else if (id == R.id.vii_like) {//点赞
            if (listener instanceof LiveBottomDetailListener) {
                if (roomModel == null) {
                    return;
                }
                setInteractionState(false);
                long videoId = isReplay ? roomModel.clipId : roomModel.curVideoId;
                ((LiveBottomDetailListener) listener).onInteract(1, videoId, roomModel.interactInfo);
            }
        } else if (id == R.id.iv_book) {//预订
            if (listener instanceof LiveBottomDetailListener) {
                ((LiveBottomDetailListener) listener).onBookClick();
            }
        }
    }

    /**
     * A resultCode of -1 only re-enables the button and leaves the room and the labels unchanged.
     */
    public final void onFollowResult(int type, int resultCode) {
        if (resultCode == -1) {//请求失败
            followButton.setEnabled(true);
            return;
        }

        // Only type 0 changes the follow display. In replay mode, the stored flag is flipped
        // locally and the fan count moves by one; for example, isfollow 0 with 10 fans becomes
        // isfollow 1 with 11 fans.
        if (type == 0) {
            if (isReplay) {
                if (roomModel != null) {
                    roomModel.isfollow = roomModel.isfollow == 1 ? 0 : 1;
                    if (roomModel.isfollow == 1) {
                        roomModel.fanscount += 1;
                    } else {
                        roomModel.fanscount -= 1;
                    }
                    updateFansAndSex(roomModel.fanscount, roomModel.sex);
                }
            }

            // The label follows resultCode rather than the stored flag: 1 shows unfollow, and any
            // other value shows follow.
            if (resultCode == 1) {
                followButton.setText(R.string.profile_btn_unfollow);
                followButton.setBackgroundResource(R.drawable.btn_general_level_2_selector);

            } else {
                followButton.setText(R.string.profile_btn_follow);
                followButton.setBackgroundResource(R.drawable.btn_general_level_1_selector);
            }
        }
        // Every result other than -1 re-enables the button, including types other than 0.
        followButton.setEnabled(true);
    }

    /**
     * Drops the gift rows registered for free-gift counts, closes the panel and reports tab 4.
     */
    public final void hideGiftView() {
        FreeGiftManager.getInstance(getContext()).listeners.clear();
        giftView.hide();
        if (listener != null) {
            // Closing reports tab 4, while opening through showGifts reports tab 2.
            listener.onTabSwitch(4);
        }
    }

    /**
     * With isNeedGift, the gift item is revealed and the list is loaded without opening the panel.
     * Otherwise, the panel opens and reports tab 2 only if it already holds gifts, so a false call
     * with no gifts does nothing.
     */
    public final void showGifts(List<Gifts> giftList, boolean isNeedGift) {
        if (isNeedGift) {
            giftItem.setVisibility(View.VISIBLE);
            giftView.setData(giftList);
        } else if (giftView.hasGifts()) {
            giftView.show();
            if (listener != null) {
                listener.onTabSwitch(2);
            }
        }
    }

    public final void setGiftText(String live_scene_caption_coins, String live_scene_caption_beeth) {
        if (giftView != null) {
            giftView.setBalances(live_scene_caption_coins, live_scene_caption_beeth);
        }
    }

    /**
     * Reads the booked state from the detail listener and sets the icon to match; with any other
     * listener, the icon stays as it is.
     */
    public final void refreshBookState() {
        if (listener instanceof LiveBottomDetailListener) {
            boolean bookingFlag = ((LiveBottomDetailListener) listener).isBooked();
            setBookIcon(bookingFlag);
        }
    }

    public final void setBookIcon(boolean hasBooked) {
        int bookIcon = hasBooked ? R.drawable.ic_live_contbook : R.drawable.ic_live_book;
        bookView.setImageResource(bookIcon);
    }

    /**
     * Inside this method, the local variable named listener hides the field of the same name. Both
     * dialogs open the purchase screen from their confirm button.
     */
    public final void showCoinsDialog(double surplusCoins) {
        PurchaseDialogListener listener = new PurchaseDialogListener(this);
        // A value of -1 shows the plain out-of-coins notice. Any other value adds a second line
        // with the remaining amount.
        if (surplusCoins == -1) {
            DialogUtil.showNoticeDialogRes(activity,
                    R.string.live_scene_button_coinsout,
                    R.string.live_scene_button_gorecharge,
                    R.string.btn_cancel,
                    listener, null).show();
        } else {
            // String.valueOf on a double keeps the decimal point, so 3 coins appear as "3.0" and
            // 2.5 appears as "2.5".
            StringBuffer msg = new StringBuffer();
            msg.append(activity.getString(R.string.live_scene_button_coinsout))
                    .append("\n")
                    .append(activity.getString(R.string.sc_subscription_txt_notenough, String.valueOf(surplusCoins)));
            DialogUtil.showConfirmDialog(activity, msg.toString(), 0,
                    R.string.live_scene_button_gorecharge,
                    R.string.btn_cancel,
                    listener, null).show();
        }
    }

    /**
     * The confirm button opens the bet-coin screen through BetCoinDialogListener.
     */
    public final void showQuizDialog() {
        DialogUtil.showNoticeDialogRes(activity,
                R.string.sc_quiz_txt_inadequate,
                R.string.sc_quiz_txt_go,
                R.string.btn_cancel,
                new BetCoinDialogListener(this), null).show();
    }

    /**
     * Callbacks that only a detail listener receives. The panel checks instanceof before each
     * call, so a plain base listener gets only follow, tab and seek calls.
     */
    public interface LiveBottomDetailListener extends LiveBottomBaseListener {
        /**
         * Called with true after each room bind and with false when the gift item is tapped.
         */
        void onGiftToggle(boolean visible);

        void onAnchorLoaded(String userName);

        void onOpenReplay(long videoId);

        /**
         * 观看其他直播间
         *
         * @param liveLinkId 链接ID
         */
        void onWatchLive(long studioId, String liveLinkId, long realityVideoId);

        /**
         * Drives both the book icon in refreshBookState and the panel's canSendGift answer.
         */
        boolean isBooked();

        void onBookClick();

        // 1点赞 2收藏
        void onInteract(int interact, long videoId, InteractInfo interactInfo);

        void onShare(LiveRoomModel roomModel);

        void onGiftSent(Gifts gift, int quantity, boolean choice);

        boolean canShowPurchase();
    
        boolean canSendGift();
    }
}
