/*
 * Renders one challenge card in several list styles. `bindType` stores the `ChallengeInfo` and the
 * list type, and maps type 0, 1 or 2 to a set of flags. `bindWithFlags` passes those flags to
 * `fillContent`, which fills the author header, the action buttons, optional images, title,
 * reservation progress, score, start time and tag labels. Clicks on the live, replay, follow and
 * reserve controls are forwarded to a `ChallengeClickListener` set by the host, while tag clicks
 * open `ChallengeListByTagActivity` directly. Any other type value stores the data but binds
 * nothing.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.gamelive.ui.challenge.ChallengeListByTagActivity;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengePicAdapter;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 挑战列表Item.
 * 多种布局显示，通过bindType进行参数设置.
 */
public class ChallengeItemView extends LinearLayout {
    /**
     * The constructor's context, used for resources, time formatting and starting screens.
     */
    private Context mContext;

    private AvatarImageView avatarView;
    private OfficeTextView nickNameView;
    private TextView gameNameView;
    private ImageView vipView;
    private TextView challengeTimeView;//创建时间
    private TextView challengingView;//正在挑战
    private ImageView subscribeView;//预约
    private ImageView historyVideoView;//回看视频
    private ImageView followButton;
    private FaceTextView titleView;
    private NoScrollGridView imageListView;
    private TextLabelLayout labelLayout;
    private TextView subscribeNumView;
    private TextView targetNumView;
    private LinearLayout rateLayout;
    private TextView rateView;
    private TextView scoreLessTipView;
    private RatingBar ratingBar;
    private TextView subscribePercentView;
    private ProgressBar subscribeProgressBar;
    private TextView liveTimeView;
    private ImageView liveAnimView;
    private LinearLayout challengingLayout;

    /**
     * The last item passed to `bindType`. The tag click handler reads its status from here when
     * clicked, not from the item that was bound when the handler was set.
     */
    private ChallengeInfo challengeInfo;
    /**
     * The type given to `bindType`. `fillContent` reads it to keep tags hidden when it is 0.
     */
    private int listType;

    /**
     * May be null. Every click handler checks it first, so clicks then do nothing, and the replay
     * click also skips its statistics event.
     */
    protected ChallengeClickListener challengeClickListener;
    public interface ChallengeClickListener{
        void onLiveClick(long roomId, String headUrl, String userName);
        void onHistoryVideoClick(long videoId);
        /**
         * `updateActions` shows the follow button only when `iFollowed` is 0, so this always
         * receives 0.
         */
        void onFollowClick(String userId, long follow);
        /**
         * Receives the item id and its current `iOrderFlag`, the same flag that picked the reserve
         * icon.
         */
        void onSubscribeClick(String id, long order);
    }
    public void setChallengeClickListener(ChallengeClickListener listener){
        this.challengeClickListener = listener;
    }

    /**
     * Type 0 shows the follow button and live time, type 1 shows images and the reserve button,
     * and type 2 shows the score and images. The fields are stored even when the data is null, but
     * then nothing is redrawn.
     */
    public final void bindType(int type, ChallengeInfo challengeInfo) {
        this.challengeInfo = challengeInfo;
        listType = type;
        if (type == 0) {
            this.bindWithFlags(challengeInfo, true, false, false, true, false);
        } else if (type == 1) {
            this.bindWithFlags(challengeInfo, false, false, true, false, true);
        } else if (type == 2) {
            this.bindWithFlags(challengeInfo, false, true, true, false, false);
        }
    }

    private void bindWithFlags(ChallengeInfo challengeInfo, boolean showFollow, boolean showRate, boolean showImage, boolean showLiveInfo, boolean showRank) {
        // Null data returns early and leaves the views as they were last bound.
        if (challengeInfo == null) {
            return;
        }
        this.fillContent(challengeInfo, showFollow, showRate, showImage, showLiveInfo, showRank);
    }

    public ChallengeItemView(Context context) {
        super(context);
        initView(context);
    }

    public ChallengeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChallengeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with `attachToRoot` true so the item's children live inside this LinearLayout, then
     * caches each child. All three constructors run this before any bind can happen.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        View layout = inflater.inflate(R.layout.layout_challenge_item, this, true);
        avatarView = (AvatarImageView) layout.findViewById(R.id.iv_avatar);
        vipView = (ImageView) layout.findViewById(R.id.iv_vip);
        nickNameView = (OfficeTextView) layout.findViewById(R.id.tv_nick_name);
        gameNameView = (TextView) layout.findViewById(R.id.tv_belong_game);
        challengeTimeView = (TextView) layout.findViewById(R.id.tv_challenge_time);
        challengingView = (TextView) layout.findViewById(R.id.tv_challenging);
        subscribeView = (ImageView) layout.findViewById(R.id.iv_subscribe);
        historyVideoView = (ImageView) layout.findViewById(R.id.iv_history_video);
        followButton = (ImageView) layout.findViewById(R.id.tv_follow_btn);
        titleView = (FaceTextView) layout.findViewById(R.id.tv_challenge_title);
        labelLayout = (TextLabelLayout) layout.findViewById(R.id.flexbox_layout);
        imageListView = (NoScrollGridView) layout.findViewById(R.id.lv_img_list);
        subscribeNumView = (TextView) layout.findViewById(R.id.tv_subscribe_num);
        targetNumView = (TextView) layout.findViewById(R.id.tv_target_num);
        rateLayout = (LinearLayout) layout.findViewById(R.id.ll_rate);
        rateView = (TextView) layout.findViewById(R.id.tv_rate);
        ratingBar = (RatingBar) layout.findViewById(R.id.rb_rate);
        subscribePercentView = (TextView) layout.findViewById(R.id.tv_subscribe_percent);
        subscribeProgressBar = (ProgressBar) layout.findViewById(R.id.pb_subscribe);
        liveTimeView = (TextView) layout.findViewById(R.id.tv_living_time);
        scoreLessTipView = (TextView) layout.findViewById(R.id.tv_score_less_tip);
        liveAnimView = (ImageView) layout.findViewById(R.id.img_challenge_live_anim);
        challengingLayout = (LinearLayout) layout.findViewById(R.id.layout_challenging);
    }

    private void fillContent(final ChallengeInfo challengeInfo, final boolean showFollow, final boolean showRate,
                             final boolean showImage, final boolean showLiveInfo, final boolean showRank){
        fillUserInfo(challengeInfo);
        gameNameView.setText(challengeInfo.pcGameName);
        // iCreateTime is in epoch seconds and formatTimeAgo takes milliseconds. A value 3600 seconds
        // old is formatted as one hour ago.
        challengeTimeView.setText(DateTimeUtil.formatTimeAgo(mContext, challengeInfo.iCreateTime * 1000L));

        updateActions(challengeInfo, showFollow, showRank);

        // When `showImage` is false the grid's visibility is left untouched, so it keeps what the
        // previous bind set.
        if(showImage) {
            fillImages(challengeInfo);
        }

        titleView.setEmojiText(challengeInfo.pcTitle);
        subscribeNumView.setText(String.valueOf(challengeInfo.iOrderedNum));
        targetNumView.setText(String.valueOf(challengeInfo.iReservationNum));

        // Reset first so the tip appears only when the rate branch below turns it on.
        scoreLessTipView.setVisibility(View.GONE);
        if(showRate) {
            long starSum = 0;
            // Ratings are summed only when exactly five counts are present. Any other length
            // leaves the sum at 0, so the score is hidden.
            if(challengeInfo.piStarRatingList != null && challengeInfo.piStarRatingList.length == 5)
                for (long i : challengeInfo.piStarRatingList) {
                    starSum += i;
                }
            // With fewer than ten ratings the score row is hidden and the tip is shown instead.
            if(starSum < 10){
                rateLayout.setVisibility(View.GONE);
                scoreLessTipView.setVisibility(View.VISIBLE);
                rateView.setText(mContext.getResources().getString(R.string.challenge_txt_numbertoolittle));
            }else{
                rateLayout.setVisibility(View.VISIBLE);
                // A score of 7.36 shows as 7.4 and fills 73.6% of the bar.
                rateView.setText(String.format("%.1f", challengeInfo.dScore));
                ratingBar.setTouchStep(false, 0);
                ratingBar.setPercent(challengeInfo.dScore / 10);
            }
        } else {
            rateLayout.setVisibility(View.GONE);
        }

        // calculate subscribe percent
        double percent = 0;
        // A target of zero or less leaves `percent` at 0, which avoids dividing by zero.
        if (challengeInfo.iReservationNum > 0) {
            // Multiplying by 1.0 makes the division floating-point, so 30 reserved of 40 gives
            // 0.75 instead of being truncated to 0.
            percent = 1.0 * challengeInfo.iOrderedNum / challengeInfo.iReservationNum;
        }
        // `%%` prints a literal percent sign. The cast truncates, so 0.75 shows 75% and 0.999
        // shows 99%. Counts above the target give text over 100%.
        subscribePercentView.setText(String.format("%d%%", (int) (percent * 100)));
        subscribeProgressBar.setProgress((int) (percent * 100));

        if(showLiveInfo){
            // The start-time line appears only for a positive open time.
            if (challengeInfo.iOpenTime > 0){
                liveTimeView.setVisibility(View.VISIBLE);
                String time = DateTimeUtil.formatDateTime(challengeInfo.iOpenTime);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_t1));
                String total = getResources().getString(R.string.wg_h5_txt_broadcasttime, time);
                SpannableString spannableString = new SpannableString(total);
                // Colours only the formatted time, relying on the template string ending with it:
                // the span runs from `total.length() - time.length()` to the end.
                spannableString.setSpan(colorSpan, total.length() - time.length(), total.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                liveTimeView.setText(spannableString);
            } else {
                liveTimeView.setVisibility(View.GONE);
            }
        } else {
            liveTimeView.setVisibility(View.GONE);
        }

        // Tags are never shown for list type 0. They also need a positive `iTagCount` and a
        // non-empty tag array.
        if(listType != 0 && challengeInfo.iTagCount > 0 && challengeInfo.ptTagList != null && challengeInfo.ptTagList.length > 0){
            labelLayout.setVisibility(View.VISIBLE);
            List<ChallengeDetailTag> tagList = new ArrayList<>();
            for (ChallengeTag challengeTag : challengeInfo.ptTagList) {
                ChallengeDetailTag tag = new ChallengeDetailTag();
                tag.llId = challengeTag.llTagId;
                // Each tag name is wrapped in `#` marks, so content `abc` becomes `#abc#`, and
                // that wrapped name is what the tag screen receives.
                tag.pcName = "#" + challengeTag.pcTagContent + "#";
                tagList.add(tag);
            }
            labelLayout.setTags(tagList);
            labelLayout.setOnLabelClickListener(new TextLabelLayout.OnLabelClickListener() {
                @Override
                public void onLabelClick(View view, ChallengeDetailTag tag, boolean isSelect) {
                    // Reads the field rather than the parameter, so the status passed is that of
                    // the item bound at click time.
                    ChallengeListByTagActivity.start(mContext, tag.llId, tag.pcName, ChallengeItemView.this.challengeInfo.iChallengeStatus);
                }
            });
        }else{
            labelLayout.setVisibility(View.GONE);
        }
    }

    //根据状态显示可进行的操作
    private void updateActions(final ChallengeInfo info, boolean showFollow, final boolean showRank){
        // All four action views are hidden first, so each bind starts from nothing and only the
        // branches below reveal them.
        subscribeView.setVisibility(View.GONE);
        followButton.setVisibility(View.GONE);
        challengingLayout.setVisibility(View.GONE);
        historyVideoView.setVisibility(View.GONE);
        if(info.iChallengeStatus == 4){//正在直播：可点击进入直播间，有正在挑战图标
            liveAnimView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
            // The cast requires `live_loading` to be an `AnimationDrawable`. `start()` is posted
            // to the view's queue so it runs after this bind returns.
            final AnimationDrawable animationDrawable = (AnimationDrawable) liveAnimView.getDrawable();
            liveAnimView.post(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            });
            challengingLayout.setVisibility(View.VISIBLE);
            challengingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(challengeClickListener != null)
                        challengeClickListener.onLiveClick(info.iLiveRoomId, info.pcHeadImg, info.pcNickname);
                }
            });
        }else if(info.iChallengeStatus == 8 && info.iVideoId > 0 && !TextUtils.isEmpty(info.pcVideoUrl)){//公布榜单：可点击直播回看 ，没有视频不显示
            historyVideoView.setVisibility(View.VISIBLE);
            historyVideoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(challengeClickListener != null){
                        StatisticsAgent.getInstance().onEvent("06050113");
                        challengeClickListener.onHistoryVideoClick(info.iVideoId);
                    }
                }
            });
        }
        //关注：主播自己不显示
        String userId = ModuleManager.getInstance().getAccountInfo().getUserName();
        // Follow appears only when this list type enables it, the viewer is not the author and
        // `iFollowed` is 0. `setFollowStatus` can change it later.
        if(showFollow && !userId.equals(info.pcUsername)){
            if (info.iFollowed == 0) {
                followButton.setVisibility(View.VISIBLE);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(challengeClickListener != null)
                            challengeClickListener.onFollowClick(info.pcUsername, info.iFollowed);
                    }
                });
            }else {
                followButton.setVisibility(View.GONE);
            }
        }else{
            followButton.setVisibility(View.GONE);
        }
        //预约：主播自己不显示；仅预约中和待开播状态显示
        if(showRank && !userId.equals(info.pcUsername) && (info.iChallengeStatus == 1 || info.iChallengeStatus == 2)){
            subscribeView.setVisibility(View.VISIBLE);
            subscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(challengeClickListener != null)
                        challengeClickListener.onSubscribeClick(info.llId, info.iOrderFlag);
                }
            });
            // The icon reflects `iOrderFlag` at bind time; this view does not change it on click.
            if (info.iOrderFlag == 0) {
                subscribeView.setImageResource(R.drawable.ic_reward_appointment);
            } else {
                subscribeView.setImageResource(R.drawable.ic_reward_booked);
            }
        }else{
            subscribeView.setVisibility(View.GONE);
        }
    }

    private void fillImages(ChallengeInfo challengeInfo) {
        // A zero image count or a null or empty array hides the grid.
        if(challengeInfo.iImgCount == 0 || challengeInfo.ptImgList == null || challengeInfo.ptImgList.length == 0){
            imageListView.setVisibility(View.GONE);
        }else{
            imageListView.setVisibility(View.VISIBLE);
            ChallengePicAdapter challengePicAdapter = new ChallengePicAdapter(mContext, false);
            imageListView.setAdapter(challengePicAdapter);
            //GridView 宽度自适应
            if(challengeInfo.ptImgList.length > 0 && challengeInfo.ptImgList.length < 3){
                ViewGroup.LayoutParams layoutParams = imageListView.getLayoutParams();
                layoutParams.width = challengeInfo.ptImgList.length * DisplayUtil.dp2px(84);
                imageListView.setLayoutParams(layoutParams);
                imageListView.setNumColumns(challengeInfo.ptImgList.length);
            }else{
                ViewGroup.LayoutParams layoutParams = imageListView.getLayoutParams();
                layoutParams.width = DisplayUtil.dp2px(246);
                imageListView.setLayoutParams(layoutParams);
                imageListView.setNumColumns(3);
            }
            // Items are set after the adapter is attached and the column count is sized.
            challengePicAdapter.setItems(Arrays.asList(challengeInfo.ptImgList));
        }
    }

    private void fillUserInfo(final ChallengeInfo info) {
        nickNameView.setText(info.pcNickname);
        avatarView.setAvatar(info.pcHeadImg);
        // Tapping the avatar opens the author's profile by username.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openProfile(mContext, info.pcUsername);
            }
        });

        if(RoomHelper.hasFlagBit16(info.iIdentityFlag)){
            vipView.setVisibility(VISIBLE);
        }else{
            vipView.setVisibility(GONE);
        }

        // Badges are collected in order: anchor level, then the two flag-dependent privilege
        // icons. Each gets bounds set to its intrinsic size because `setCompoundDrawables` uses
        // bounds as given.
        List<Drawable> drawables = new ArrayList<>();
        Drawable levelDrawable = LiveUtils.getAnchorIconByLevel(mContext, info.iAnchorLevel);
        if (levelDrawable != null) {
            levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(), levelDrawable.getIntrinsicHeight());
            drawables.add(levelDrawable);
        }

        //守护
        if(RoomHelper.hasFlagBit4(info.iIdentityFlag)) {
            Drawable guardPrivilige = mContext.getResources().getDrawable(R.drawable.ic_guard_privilige_small);
            guardPrivilige.setBounds(0, 0, guardPrivilige.getIntrinsicWidth(), guardPrivilige.getIntrinsicHeight());
            drawables.add(guardPrivilige);
        }
        if (RoomHelper.hasFlagBit16Alt(info.iIdentityFlag)) {
            Drawable bookPrivilige = mContext.getResources().getDrawable(R.drawable.ic_book_privilige_small);
            bookPrivilige.setBounds(0, 0, bookPrivilige.getIntrinsicWidth(), bookPrivilige.getIntrinsicHeight());
            drawables.add(bookPrivilige);
        }

        // The badges are combined into one `HorizontalDrawable` placed right of the nickname with
        // 5dp padding. When there are none, badges from an earlier bind are cleared.
        if(drawables.size() > 0){
            Drawable[] drawableArray = new Drawable[drawables.size()];
            Drawable drawable = new HorizontalDrawable(drawables.toArray(drawableArray), DisplayUtil.dp2px(5), 2);
            nickNameView.setCompoundDrawables(null, null, drawable, null);
            nickNameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5));
        }else{
            nickNameView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Lets the host update the follow button without rebinding. `true` hides it; `false` shows it
     * even where `updateActions` had hidden it for the author or for a list type without follow.
     */
    public void setFollowStatus(boolean follow){
        if(follow)
            followButton.setVisibility(GONE);
        else
            followButton.setVisibility(VISIBLE);
    }
}
