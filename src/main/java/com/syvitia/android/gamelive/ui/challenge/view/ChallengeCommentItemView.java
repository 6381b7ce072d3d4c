/*
 * Renders one user comment on a challenge. It shows the avatar, nickname, VIP badge, time since
 * posting, the text or a placeholder when it is empty, an optional star rating, and up to three
 * replies, or all of them in load-more mode. When the comment belongs to the logged-in account,
 * bindUser shows the "me" label and, if the text is non-empty, edit and delete buttons, and
 * narrows the nickname to make room. onClick turns taps on more, edit, delete and reply into
 * ChallengeCommentClickListener calls carrying the comment or its id, and the load-more footer
 * reports the comment id. Binding happens inside setChallengeComment, so set the listener and mode
 * first.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.gamelive.ui.challenge.adapter.ReplyAdapter;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 评论项
 */
public class ChallengeCommentItemView extends LinearLayout implements View.OnClickListener{

    /**
     * Every id passed to these callbacks is the bound comment's iCommentId.
     */
    public interface ChallengeCommentClickListener{
        void onMoreClick(ChallengeComment comment);
        void onLoadMore(long commentId);
        void onEditClick(long commentId, String content);
        void onReplyClick(long commentId);
        void onDeleteClick(long commentId);
    }

    /**
     * Holds the comment last passed to setChallengeComment; a null argument keeps the previous
     * one.
     */
    private ChallengeComment comment;

    protected ChallengeCommentClickListener clickListener;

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
     * Created by initLoadMore only during a bind in load-more mode that has replies; setMoreTitle
     * dereferences it, so call that only after such a bind.
     */
    private LoadMoreContainer loadMoreView;

    private TextView moreView;

    /**
     * Read only in bindData; set it before setChallengeComment, or call refreshView after changing
     * it.
     */
    private boolean loadMoreMode = false;
    private ReplyAdapter replyAdapter;

    /**
     * Read again from ModuleManager's account info on every bind; bindUser calls equals on it, so
     * the account must have a non-null user name.
     */
    private String currentUserName;

    public void setChallengeClickListener(ChallengeCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLoadMoreMode(boolean loadMoreMode){
        // Only stores the flag, returning early when it is unchanged; neither path rebinds.
        if(this.loadMoreMode == loadMoreMode){
            return;
        }
        this.loadMoreMode = loadMoreMode;
    }

    public void setChallengeComment(ChallengeComment info){
        if(info == null){
            return;
        }
        this.comment = info;
        // Binds at once, so the listener, the mode and a logged-in account must already be in
        // place.
        refreshView();
    }

    public ChallengeComment getChallengeComment() {
        return comment;
    }

    private Context mContext;

    public ChallengeCommentItemView(Context context) {
        super(context);
        initView(context);
    }

    public ChallengeCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChallengeCommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // With attachToRoot true the children are added to this view, so the lookups below search
        // its own hierarchy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_comment_item, this, true);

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

        replyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        replyAdapter = new ReplyAdapter(mContext);
        RecyclerAdapterWithHF replyLayoutManager = new RecyclerAdapterWithHF(replyAdapter);
        replyRecyclerView.setAdapter(replyLayoutManager);
    }

    /**
     * 刷新数据
     */
    public final void refreshView() {
        bindData(comment);
    }

    private void bindData(ChallengeComment comment) {
        if(comment == null){
            return;
        }
        // Must be read before bindUser, which compares it with the comment's author.
        currentUserName = ModuleManager.getInstance().getAccountInfo().getUserName();
        bindUser(comment);

        // Both sides are in seconds: with now at 5,000 and iCreateTime at 4,940, the value 60 is
        // formatted.
        timeView.setText(DateTimeUtil.formatOnlineTime(mContext, System.currentTimeMillis() / 1000 - comment.iCreateTime));
        // Null or empty text is replaced by a placeholder string, and bindUser also hides edit and
        // delete for such comments.
        if(TextUtils.isEmpty(comment.pcContent)){
            contentView.setEmojiText(mContext.getResources().getString(R.string.moments_friend_null_one3_txt));
        }else{
            contentView.setEmojiText(comment.pcContent);
        }
        // A zero or negative rating hides the bar; otherwise the value is divided by 10.0, so 45
        // gives setPercent(4.5).
        if(comment.iStarRating > 0){
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setTouchStep(false, 0.2f);
            ratingBar.setPercent(comment.iStarRating / 10.0);
        }else{
            ratingBar.setVisibility(GONE);
        }
        // The same cap of 3 as the inline reply list: a total of 5 shows the more text.
        if(comment.iTotalReplyCount > 3){
            moreView.setVisibility(VISIBLE);
        }else{
            moreView.setVisibility(GONE);
        }
        // Either a zero iReplyCount or a missing or empty array hides the reply area.
        if(comment.iReplyCount == 0 || comment.ptReplyList == null || comment.ptReplyList.length == 0){
            replyLayout.setVisibility(GONE);
        } else {
            replyLayout.setVisibility(VISIBLE);
            // In load-more mode the footer replaces the more text, so that text is hidden even
            // when the total is above 3.
            if(loadMoreMode){
                initLoadMore();
                moreView.setVisibility(GONE);
                replyAdapter.setItems(Arrays.asList(comment.ptReplyList));
            }else{
                // copyOfRange keeps the first min(3, length) replies: 5 replies give indices 0 to
                // 2, and 2 replies give both.
                replyAdapter.setItems(Arrays.asList(Arrays.copyOfRange(comment.ptReplyList, 0, Math.min(3, comment.ptReplyList.length))));
            }
        }
        // Listeners are attached on every bind; edit and delete can be tapped only when bindUser
        // has made them visible.
        moreView.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }


    /**
     * 绑定用户头像、昵称、vip等级
     */
    private void bindUser(ChallengeComment comment){
        nickNameView.setText(comment.pcNickName);
        avatarView.setAvatar(comment.pcSmallHeadImg);
        // Captures this bind's comment, so a reused view opens the profile of the comment it
        // currently shows.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openProfile(mContext, comment.pcUserName);
            }
        });
        if(RoomHelper.hasFlagBit16(comment.iIdentityFlag)){
            vipIcon.setVisibility(VISIBLE);
        }else{
            vipIcon.setVisibility(GONE);
        }
        // The comparison is made on currentUserName, so a null pcUserName counts as another user.
        if(currentUserName.equals(comment.pcUserName)){//自己
            meLabel.setVisibility(VISIBLE);
            if(TextUtils.isEmpty(comment.pcContent)){//文本为空
                editButton.setVisibility(GONE);
                deleteButton.setVisibility(GONE);
                // The nickname's maximum width is 240dp when the owner has no buttons, 170dp when
                // edit and delete are shown, and 250dp for other users.
                nickNameView.setMaxWidth(DisplayUtil.dp2px(240));
            }else{
                editButton.setVisibility(VISIBLE);
                deleteButton.setVisibility(VISIBLE);
                nickNameView.setMaxWidth(DisplayUtil.dp2px(170));
            }
        } else {//非自己
            nickNameView.setMaxWidth(DisplayUtil.dp2px(250));
            meLabel.setVisibility(GONE);
            editButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
        }
    }

    private void initLoadMore() {
        // Returns early once created, so later binds do not attach a second footer.
        if (loadMoreView != null) {
            return;
        }
        loadMoreView = PtrHeaderFactory.createLoadMore(replyRecyclerView, R.string.cube_views_load_more_click_to_load_more);
        loadMoreView.setAutoLoadMore(true);
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public final void onLoadMore(LoadMoreContainer loadMoreView) {
                if(clickListener != null){
                    // The comment is read when the callback fires, so the id belongs to the
                    // comment bound at that time.
                    clickListener.onLoadMore(comment.iCommentId);
                }
            }
        });
        // The same state setMoreTitle(true) sets when the adapter is empty.
        loadMoreView.loadMoreFinish(true, true, null);
    }

    /**
     * The first argument is true when no replies are loaded; isHot chooses between (false, "no
     * more" text) and (true, no text).
     */
    public void setMoreTitle(boolean isHot) {
        if (!isHot) {
            String noMoreText = mContext.getResources().getString(R.string.custom_listview_txt_nomore);
            loadMoreView.loadMoreFinish(replyAdapter.getItemCount() == 0, false, noMoreText);

        } else {
            loadMoreView.loadMoreFinish(replyAdapter.getItemCount() == 0, true, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch needs both a listener and a bound comment; edit passes the content as it was
        // bound.
        int id = v.getId();
        if (id == R.id.tv_more) {
            if(clickListener != null){
                if(comment != null){
                    clickListener.onMoreClick(comment);
                }
            }
        } else if (id == R.id.iv_edit) {
            if(clickListener != null){
                if(comment != null){
                    clickListener.onEditClick(comment.iCommentId, comment.pcContent);
                }
            }
        } else if (id == R.id.iv_delete) {
            if(clickListener != null){
                if(comment != null){
                    clickListener.onDeleteClick(comment.iCommentId);
                }
            }
        } else if (id == R.id.iv_reply) {
            if(clickListener != null){
                if(comment != null){
                    clickListener.onReplyClick(comment.iCommentId);
                }
            }
        }
    }

}
