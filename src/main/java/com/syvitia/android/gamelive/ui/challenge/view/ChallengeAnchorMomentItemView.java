/*
 * Renders one anchor timeline entry in a challenge list. It shows the poster's avatar, nickname
 * and VIP badge, the time since posting, the emoji text, and up to three replies, or every reply
 * in load-more mode. setChallengeTimeLineInfo binds at once through refreshView and bindData, and
 * loadMoreMode is read only during a bind, so the listener and mode should be set before the entry
 * is handed over. Taps on the more text and the reply button pass through onClick to
 * ChallengeMomentClickListener, and the load-more footer reports the same timeline id. After a
 * bind, the rating, delete, edit and "me" controls stay hidden.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;
import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;
import com.syvitia.android.gamelive.ui.challenge.adapter.ReplyAdapter;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * A LinearLayout that inflates its own layout in every constructor and serves as the click
 * listener for its more and reply controls.
 */
public class ChallengeAnchorMomentItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Each callback gets data read from the bound entry, and every call site first checks that a
     * listener exists.
     */
    public interface ChallengeMomentClickListener{
        void onMoreClick(ChallengeTimeLineInfo info);
        void onReplyClick(String timelineId);
        void onLoadMore(String timelineId);
    }

    /**
     * Holds the entry last passed to setChallengeTimeLineInfo; it is null until then, and a null
     * argument keeps the previous entry.
     */
    private ChallengeTimeLineInfo timeLineInfo;

    /**
     * May be null; each call site checks it before calling it.
     */
    protected ChallengeMomentClickListener clickListener;

    /** 头像 */
    private AvatarImageView avatarView;

    private ImageView vipIcon;

    /** 呢称 */
    private OfficeTextView nickNameView;

    private TextView meLabel;

    /** 回复 */
    private PressedImageButton replyButton;
    /** 删除 */
    private PressedImageButton deleteButton;
    /** 编辑 */
    private PressedImageButton editButton;

    /** 评分 */
    private RatingBar ratingBar;

    /** 时间 */
    private TextView timeView;

    /** 主播的回顾文字 */
    private FaceTextView contentView;


    /** 回复列表 */
    private LinearLayout replyLayout;
    private RecyclerView replyRecyclerView;
    /**
     * Created by initLoadMore only during a bind in load-more mode that has replies, and null
     * otherwise; setMoreTitle dereferences it, so call that only after such a bind.
     */
    private LoadMoreContainer loadMoreView;

    /**
     * Visible only when the entry's total comment count is above 3.
     */
    private TextView moreView;

    /**
     * Read only in bindData; changing it does not rebind, so set it before the entry or call
     * refreshView afterwards.
     */
    private boolean loadMoreMode = false;
    /**
     * Its contents are replaced on each bind that has replies; the RecyclerView holds it through a
     * RecyclerAdapterWithHF wrapper.
     */
    private ReplyAdapter replyAdapter;


    public void setChallengeClickListener(ChallengeMomentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null entry is ignored, which leaves the view showing whatever was bound before.
     */
    public void setChallengeTimeLineInfo(ChallengeTimeLineInfo info) {
        if(info == null){
            return;
        }
        this.timeLineInfo = info;
        refreshView();
    }

    /**
     * Set in initView; used for inflating, for resource lookups and for opening profiles.
     */
    private Context mContext;

    public ChallengeAnchorMomentItemView(Context context) {
        super(context);
        initView(context);
    }

    public ChallengeAnchorMomentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChallengeAnchorMomentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // With attachToRoot true the layout's children are added to this LinearLayout, and the
        // returned view is this view, so the lookups below search its own children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_anchor_moment_item, this, true);

        avatarView = view.findViewById(R.id.iv_avatar);
        vipIcon = view.findViewById(R.id.iv_vip);
        nickNameView = view.findViewById(R.id.tv_nick_name);
        meLabel = view.findViewById(R.id.tv_me);
        replyButton = view.findViewById(R.id.iv_reply);
        deleteButton = view.findViewById(R.id.iv_delete);
        editButton = view.findViewById(R.id.iv_edit);
        ratingBar = view.findViewById(R.id.rb_rate);
        timeView = view.findViewById(R.id.tv_challenge_time);
        contentView = view.findViewById(R.id.tv_comment);
        replyLayout = view.findViewById(R.id.ll_reply);
        replyRecyclerView = view.findViewById(R.id.rv_replys);
        moreView = view.findViewById(R.id.tv_more);

        // The default LinearLayoutManager is vertical, so the replies stack in a column.
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        replyAdapter = new ReplyAdapter(mContext);
        RecyclerAdapterWithHF replyLayoutManager = new RecyclerAdapterWithHF(replyAdapter);
        replyRecyclerView.setAdapter(replyLayoutManager);
    }

    /**
     * Returns early once the container exists, so repeated binds in load-more mode never add a
     * second footer.
     */
    private void initLoadMore() {
        if (loadMoreView != null) {
            return;
        }
        loadMoreView = PtrHeaderFactory.createLoadMore(replyRecyclerView, R.string.cube_views_load_more_click_to_load_more);
        loadMoreView.setAutoLoadMore(true);
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public final void onLoadMore(LoadMoreContainer loadMoreView) {
                if(clickListener != null){
                    // timeLineInfo is read when the callback fires, so the id always belongs to
                    // the entry bound at that moment.
                    clickListener.onLoadMore(timeLineInfo.llTimeLineId);
                }
            }
        });
        // Puts the footer in the same state that setMoreTitle(true) gives when there are no
        // replies, (true, true, null).
        loadMoreView.loadMoreFinish(true, true, null);
    }

    /**
     * When isHot is false, the second argument is false and the "no more" string is passed; when
     * true, it is true and no text is passed. The first argument is true only when the reply
     * adapter is empty.
     */
    public void setMoreTitle(boolean isHot) {
        if (!isHot) {
            String noMoreText = mContext.getResources().getString(R.string.custom_listview_txt_nomore);
            loadMoreView.loadMoreFinish(replyAdapter.getItemCount() == 0, false, noMoreText);

        } else {
            loadMoreView.loadMoreFinish(replyAdapter.getItemCount() == 0, true, null);
        }
    }

    /**
     * 刷新数据
     */
    public final void refreshView() {
        bindData(timeLineInfo);
    }

    private void bindData(ChallengeTimeLineInfo timeLineInfo) {
        if(timeLineInfo == null){
            return;
        }
        bindUser(timeLineInfo);



        // currentTimeMillis / 1000 gives seconds, so iCreateTime must be in seconds too; with now
        // at 5,000 and iCreateTime at 4,940, the value 60 is passed to formatOnlineTime.
        timeView.setText(DateTimeUtil.formatOnlineTime(mContext, System.currentTimeMillis() / 1000 - timeLineInfo.iCreateTime));
        contentView.setEmojiText(timeLineInfo.pcContent);
        ratingBar.setVisibility(GONE);
        // The threshold matches the inline cap of 3: a total of 5 shows the more text and a total
        // of 3 hides it.
        if(timeLineInfo.iTotalCommentCount > 3){
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(this);
        }else{
            moreView.setVisibility(GONE);
        }
        // iCommentCount and the array are both checked, so a zero count hides the reply area even
        // when the array has items.
        if(timeLineInfo.iCommentCount == 0 || timeLineInfo.ptCommentList == null || timeLineInfo.ptCommentList.length == 0){
            replyLayout.setVisibility(GONE);
        } else {
            replyLayout.setVisibility(VISIBLE);
            List<ReplyChallengeCommentInfo> replys = new ArrayList<>();
            // Outside load-more mode at most 3 replies are shown, so 5 comments give 3 and 2 give
            // 2; in load-more mode every comment is shown and the footer is set up.
            int min = Math.min(timeLineInfo.ptCommentList.length, 3);
            if(loadMoreMode){
                initLoadMore();
                min = timeLineInfo.ptCommentList.length;
            }
            for(int i = 0; i < min; i++){
                // Each comment is copied into the adapter's reply type: iCommentId becomes
                // iReplyCommentId and pcSmallHeadImg becomes pcHeadImg.
                ReplyChallengeCommentInfo replyChallengeCommentInfo = new ReplyChallengeCommentInfo();
                ChallengeComment challengeComment = timeLineInfo.ptCommentList[i];

                replyChallengeCommentInfo.iCreateTime = challengeComment.iCreateTime;
                replyChallengeCommentInfo.iIdentityFlag = challengeComment.iIdentityFlag;
                replyChallengeCommentInfo.iReplyCommentId = challengeComment.iCommentId;
                replyChallengeCommentInfo.pcClientId = challengeComment.pcClientId;
                replyChallengeCommentInfo.pcContent = challengeComment.pcContent;
                replyChallengeCommentInfo.pcHeadImg = challengeComment.pcSmallHeadImg;
                replyChallengeCommentInfo.pcNickName = challengeComment.pcNickName;
                replyChallengeCommentInfo.pcUserName = challengeComment.pcUserName;

                replys.add(replyChallengeCommentInfo);
            }

            replyAdapter.setItems(replys);
        }
        replyButton.setOnClickListener(this);
        deleteButton.setVisibility(GONE);
        editButton.setVisibility(GONE);
    }


    /**
     * 绑定主播用户头像、昵称、vip等级
     */
    private void bindUser(ChallengeTimeLineInfo challengeComment){
        nickNameView.setText(challengeComment.pcNickName);
        avatarView.setAvatar(challengeComment.pcSmallHeadImg);
        // A new listener is set on each bind and captures that bind's entry, so a reused view
        // opens the profile of the entry it currently shows.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openProfile(mContext, challengeComment.pcUserName);
            }
        });
        // The VIP icon depends only on RoomHelper.hasFlagBit16 for iIdentityFlag, and is shown or
        // hidden explicitly because views may be reused.
        if(RoomHelper.hasFlagBit16(challengeComment.iIdentityFlag)){
            vipIcon.setVisibility(VISIBLE);
        }else{
            vipIcon.setVisibility(GONE);
        }
        // The "me" label stays hidden here no matter who posted.
        meLabel.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: tv_more passes the whole entry and iv_reply passes only its
        // timeline id, and both need a listener and a bound entry.
        int id = v.getId();
        if (id == R.id.tv_more) {
            if(clickListener != null){
                if(timeLineInfo != null){
                    clickListener.onMoreClick(timeLineInfo);
                }
            }
        } else if (id == R.id.iv_edit) {
            if(clickListener != null){
                if(timeLineInfo != null){
                }
            }
        } else if (id == R.id.iv_delete) {
            if(clickListener != null){
                if(timeLineInfo != null){
                }
            }
        } else if (id == R.id.iv_reply) {
            if(clickListener != null){
                if(timeLineInfo != null){
                    clickListener.onReplyClick(timeLineInfo.llTimeLineId);
                }
            }
        }
    }

    public void setLoadMoreMode(boolean loadMoreMode) {
        // Only stores the flag; it takes effect at the next bind.
        this.loadMoreMode = loadMoreMode;
    }

    public ChallengeTimeLineInfo getTimeLineInfo() {
        // Returns the bound entry, or null before the first non-null set.
        return timeLineInfo;
    }
}
