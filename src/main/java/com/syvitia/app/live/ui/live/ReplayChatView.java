/*
 * Shows the comment thread for a replayed video or clip as one flat list, with pull-to-refresh,
 * paged loading, expandable reply batches, an inline reply editor, and a jump that scrolls to a
 * chosen comment or reply. Requests go out through ReplayChatListener (loadComments,
 * loadCommentsFrom, loadMoreReplies, sendComment), and results come back through onHistoryLoaded,
 * onRepliesLoaded and showCommentSuccess. Each row is a ReplayChatData of type 1 (comment), 2
 * (reply) or 3 (a "more replies" row that carries a paging cursor). jumpToComment,
 * targetCommentId, targetReplyId and pendingScrollPosition carry a jump search across page and
 * reply-batch callbacks, and replyCache keeps fetched reply batches so folded replies can be shown
 * again without a request. No request is sent until setRoomModel has stored a model; a jump must
 * be armed with setTargetComment before the refresh that setRoomModel starts.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.model.MoreReplyBean;
import com.syvitia.app.live.model.ReplayChatData;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.app.live.ui.live.adapter.ReplayChatAdapter;
import com.syvitia.app.live.ui.live.dialog.FirstRechargeDialog;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.OnSlideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps on the input trigger, the send button, the first-recharge banner and its close button all
 * reach onClick, which tells them apart by view id.
 */
public final class ReplayChatView extends LiveBottomBaseView implements View.OnClickListener {
    /**
     * Status 5 is the collapsed state (edit row hidden, input trigger shown) and 3 is the editing
     * state; resetViewStatus and focus loss return to this value.
     */
    int                           defaultViewStatus   = 5;
    /**
     * Mirrors the input focus reported through onInputFocusChanged; onEditFocusChange reads it to
     * decide whether to only hide the keyboard or also collapse the editor.
     */
    boolean keyboardShown;
    /**
     * Set after a send or a keyboard dismissal so that the next focus loss collapses the editor;
     * showCommentInput clears it when the editor opens.
     */
    boolean commentSent;
    EditText                      inputEdit;
    RecyclerView           chatList;
    public View        noDataLayout;
    public ImageView   noDataImage;
    View           firstRechargeLayout;
    /**
     * Last value passed to setViewStatue, returned by getFlag, including values the switch there
     * does not handle.
     */
    private int viewStatus = 5;

    private View editLayout;
    private boolean               isClipMode;
    private PtrClassicFrameLayout refreshLayout;
    private TextView      inputTrigger;
    private TextView noDataText;
    private ReplayChatAdapter     chatAdapter;
    private PullRefreshHelper     loadMoreHelper;
    private LiveRoomModel         roomModel;
    /**
     * Adapter index to scroll to once the jump target has been found; -1 means not found yet, and
     * setTargetComment resets it to -1.
     */
    private int pendingScrollPosition = -1;
    /**
     * One draft object is reused for every send: onReplyClick fills its reply fields, the input
     * trigger calls clean() on it, and doSendComment sets the text just before handing it to the
     * listener.
     */
    private SendCommentBean pendingComment = new SendCommentBean();

    /**
     * True while a jump search is running; it is cleared once the target is found, when a page
     * yields no match and no reply fetch is pending, when a reply fetch fails, or when the reply
     * cursor runs out.
     */
    private boolean jumpToComment;
    private long               targetCommentId;
    private long               targetReplyId;
    /**
     * Outer key is a comment id, inner key is the firstReplyId passed to onRepliesLoaded, and the
     * value is the reply rows inserted for that batch; a refresh clears it, and onMoreClick reads
     * a batch back by the more row's current cursor.
     */
    private LongSparseArray<LongSparseArray<List<ReplayChatData>>> replyCache = new LongSparseArray<>();

    public ReplayChatView(BaseActivity activity, AttributeSet attrs, LiveBottomBaseListener listener, boolean isClipMode) {
        super(activity, null, listener);
        this.isClipMode = isClipMode;
        LayoutInflater.from(activity).inflate(R.layout.view_live_detail_bottom_replay_chat, this);
        inputEdit = this.findViewById(R.id.et_chat);
        editLayout = this.findViewById(R.id.ll_edit);
        refreshLayout = this.findViewById(R.id.pull_fl);
        inputTrigger = this.findViewById(R.id.tv_input_edit);
        chatList = this.findViewById(R.id.lv_live_chat_list);
        noDataLayout = this.findViewById(R.id.ll_no_data);
        noDataImage = this.findViewById(R.id.iv_no_data);
        noDataText = this.findViewById(R.id.tv_no_data);
        ImageView sendButton = this.findViewById(R.id.iv_btn_send);
        noDataLayout.setVisibility(View.GONE);
        noDataImage.setVisibility(View.GONE);
        noDataText.setText(getContext().getString(R.string.gamevideo_txt_comment_null));
        inputTrigger.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The adapter reports taps on names, reply buttons and more rows back to this view through
        // the listener built by getOnActionListener.
        chatAdapter = new ReplayChatAdapter(activity);
        chatAdapter.actionListener = getOnActionListener();
        // Horizontal drags do not start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove = true;
        loadMoreHelper = new PullRefreshHelper(refreshLayout);
        // Pull-to-refresh asks for comments with more set to true; the load-more callback object
        // gets this view, and onLoadMore below asks with false.
        loadMoreHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestComments(true);
            }
        }, new LoadMoreForwarder(this), chatAdapter);
        loadMoreHelper.setLoadMoreEnabled(true);
        // The header's slide callback fades the empty-state layout while the user pulls.
        refreshLayout.getHeader().setOnSlideListener(getOnSlideListener());

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        chatList.setLayoutManager(layoutManager);
        RecyclerView.Adapter adapter = new RecyclerAdapterWithHF(chatAdapter);
        chatList.setAdapter(adapter);

        inputEdit.setOnFocusChangeListener(new FocusChangeForwarder(this));
        inputEdit.setOnEditorActionListener(new EditorActionForwarder(this));
        InputFilter[] filters = {
                new InputFilter.LengthFilter(400) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        CharSequence content = super.filter(source, start, end, dest, dstart, dend);
                        //如果source不为空但是返回值为空或者长度小于source
                        //说明长度超过了限制
                        if (content != null && ("".contentEquals(content) || content.length() < source.length())) {
                            ToastUtil.showToastRes(R.string.sc_txt_emoticons_for_customize_app_modify_name_failure3);
                        }
                        return content;
                    }
                }
        };
        inputEdit.setFilters(filters);

        firstRechargeLayout = this.findViewById(R.id.layout_first_recharge);
        firstRechargeLayout.setOnClickListener(this);
        findViewById(R.id.iv_first_recharge_close).setOnClickListener(this);
    }

    /**
     * Only 5 and 3 change visibility; any other status is stored in viewStatus and nothing else
     * happens. In the collapsed state the empty-state view is hidden only when the list has rows,
     * so an empty list keeps showing it.
     */
    public void setViewStatue(int status) {
        viewStatus = status;
        switch (status) {
            case 5:
                editLayout.setVisibility(View.GONE);
                if (!chatAdapter.items.isEmpty()) {
                    hideNoData();
                }
                inputTrigger.setVisibility(View.VISIBLE);
                break;
            case 3:
                inputTrigger.setVisibility(View.INVISIBLE);
                editLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void resetViewStatus() {
        setViewStatue(defaultViewStatus);
    }

    public int getDefaultViewStatus() {
        return defaultViewStatus;
    }

    public int getFlag() {
        return viewStatus;
    }

    /**
     * A null model is ignored, so the previous model and list stay; otherwise the editor collapses
     * and autoRefresh starts the pull handler above, which requests the first page.
     */
    public void setRoomModel(LiveRoomModel roomModel) {
        if (roomModel == null) {
            return;
        }
        setViewStatue(defaultViewStatus);
        this.roomModel = roomModel;
        refreshLayout.autoRefresh();
    }

    /**
     * The id sent is the clip id in clip mode and the current video id otherwise. A refresh while
     * a jump is armed asks for comments starting from targetCommentId + 1 instead of the plain
     * first page.
     */
    void requestComments(boolean more) {
        if (isListenerAttached() && roomModel != null) {
            long objId = isClipMode ? roomModel.clipId : roomModel.curVideoId;
            if (jumpToComment && more) {
                ((ReplayChatListener) listener).loadCommentsFrom(objId, targetCommentId + 1);
            } else {
                ((ReplayChatListener) listener).loadComments(objId, more);
            }
        } else if (more) {
            // With no listener or no model, a refresh cannot run, so the jump is dropped and the
            // refresh spinner is stopped; a load-more call in that case does nothing.
            jumpToComment = false;
            refreshLayout.refreshComplete();
        }
    }

    public void setTargetComment(long commentId, long replayId) {
        targetCommentId = commentId;
        targetReplyId = replayId;
        // A jump is armed only when at least one id is positive; with both ids at zero or below,
        // the ids are stored but an earlier jumpToComment value is left as it was.
        if (targetCommentId > 0 || targetReplyId > 0) {
            jumpToComment = true;
            pendingScrollPosition = -1;
        }
    }

    /**
     * Puts the just-posted text into the list from the current user's profile without reloading;
     * when the user name or profile is not available, a full refresh runs instead.
     */
    public void showCommentSuccess(SendCommentBean data) {
        ToastUtil.showToastRes(R.string.live_scene_txt_comment_success);
        String userName = ModuleManager.getInstance().getAccountService().getUserName();
        UserInfo userInfo;
        if (!TextUtils.isEmpty(userName) && (userInfo = ModuleManager.getInstance().getContactManager().getUserInfo(userName)) != null) {
            ReplayChatData chatData;
            // A reply comment id of 0 marks a top-level comment, which goes to the top of the list
            // and is scrolled into view.
            if (data.getReplyCommentId() == 0) {
                chatData = buildCommentItem(userInfo, data);
                chatAdapter.insertItem(0, chatData);
                chatList.scrollToPosition(0);
                hideNoData();
            } else {
                int position = -1;
                List<ReplayChatData> items = chatAdapter.items;
                // The loop does not break, so if several comment rows share the id, the last one
                // wins. The reply goes right after that comment row, for example at index 5 for a
                // comment at index 4, and the scroll then targets the comment at 4.
                for (int i = 0; i < items.size(); i++) {
                    chatData = items.get(i);
                    if (chatData.getType() == 1
                            && ((HistoryVideoCommentInfo) chatData.getData()).iCommentId == data.getCommentId()) {
                        position = i + 1;
                    }
                }
                // When no comment row matched, position stays -1 and nothing is inserted.
                if (position >= 0 && position <= chatAdapter.getCount()) {
                    chatData = buildReplyItem(userInfo, data);
                    chatAdapter.insertItem(position, chatData);
                    scrollToPosition(position - 1);
                }
            }
        } else {
            loadMoreHelper.startRefresh();
        }
    }

    /**
     * Handles one page of comments; refresh means the page replaces the list, otherwise it is
     * appended. setLoadMoreState calls here only reach the listener while a jump is running.
     */
    public void onHistoryLoaded(List<HistoryVideoCommentInfo> data, boolean hasMore, boolean refresh) {
        if (refresh) {
            if (data == null || data.isEmpty()) {
                showNoData();
            } else {
                hideNoData();
            }
            setLoadMoreState(true);
        }
        // Set when the target reply may be in a reply batch that has not been fetched yet; it
        // keeps the jump alive after this page.
        boolean needLoadMore = false;
        if (data != null) {
            if (refresh) {
                // A refresh drops all cached reply batches, since their rows are replaced along
                // with the list.
                replyCache.clear();
            }
            List<ReplayChatData> items = toChatItems(data);
            // The search runs before the page is added, so indices are worked out against the list
            // as it stands now.
            if (jumpToComment) {
                for (int i = 0; i < items.size(); ++i) {
                    // With no target reply, only comment rows are matched against targetCommentId.
                    if (targetReplyId == 0 && items.get(i).getType() == 1) {
                        if (((HistoryVideoCommentInfo) items.get(i).getData()).iCommentId == targetCommentId) {
                            // Computed before the page is added, so the current count is the
                            // number of rows ahead of this page when appending. For example, 20
                            // rows shown and a match at offset 3 gives 23. A refresh replaces
                            // the list, so no rows are ahead of this page then.
                            pendingScrollPosition = (refresh ? 0 : chatAdapter.getCount()) + i;
                            break;
                        }
                    } else if (targetReplyId != 0 && items.get(i).getType() != 1) {
                        if (items.get(i).getType() == 2) {
                            if (((ReplyCommentInfo) items.get(i).getData()).iReplyCommentId == targetReplyId) {
                                pendingScrollPosition = (refresh ? 0 : chatAdapter.getCount()) + i;
                                break;
                            }
                        } else if (items.get(i).getType() == 3) {
                            MoreReplyBean b = (MoreReplyBean) items.get(i).getData();
                            // Only the more row of the target's own comment starts a fetch; the
                            // search stops there, and onRepliesLoaded continues it.
                            if (b.getCommentId() == targetCommentId && isListenerAttached() && roomModel != null) {
                                needLoadMore = true;
                                requestMoreReplies(b);
                                break;
                            }
                        }
                    }
                }
            }
            if (refresh) {
                chatAdapter.replaceItems(items);
            } else {
                chatAdapter.appendItems(items);
            }
        } else {
            // A null page disables listener load-more during a jump and leaves the list unchanged.
            setLoadMoreState(false);
        }
        onLoadFinished(hasMore);
        // A page with no match and no pending reply fetch ends the jump, so later pages load
        // normally and are not searched.
        if (jumpToComment && pendingScrollPosition < 0 && !needLoadMore) {
            jumpToComment = false;
        }
        // setLoadMoreState returns early once jumpToComment is false, so it has to run before the
        // flag is cleared.
        if (jumpToComment && pendingScrollPosition >= 0) {
            setLoadMoreState(false);
            jumpToComment = false;
            scrollToPosition(pendingScrollPosition);
        }
    }

    /**
     * Places a fetched batch of replies for commentId. The more row for that comment is found only
     * when it directly follows a reply row. A null batch or no such row ends the jump.
     */
    public void onRepliesLoaded(List<ReplyCommentInfo> data, long commentId, long lastReplyId, long firstReplyId) {
        if (data == null) {
            setLoadMoreState(false);
            jumpToComment = false;
            return;
        }
        // The adapter's backing list is edited in place here and the adapter is notified by hand
        // afterwards.
        List<ReplayChatData> items = chatAdapter.items;
        int position = -1;
        MoreReplyBean moreReplyBean = null;
        for (int i = 0; i < items.size(); i++) {
            ReplayChatData chatData = items.get(i);
            if (chatData.getType() == 3) {
                moreReplyBean = (MoreReplyBean) chatData.getData();
                if (moreReplyBean.getCommentId() == commentId && i > 0) {
                    if (items.get(i - 1).getType() == 2) {
                        position = i;
                        break;
                    }
                }
            }
        }
        if (position < 0) {
            setLoadMoreState(false);
            jumpToComment = false;
            return;
        }
        // The cache for this comment is read before the new batch is stored below, so earlier
        // batches are counted once and this batch is counted through data.size().
        LongSparseArray<List<ReplayChatData>> commentReplyCache = replyCache.get(commentId);
        if (commentReplyCache == null) {
            commentReplyCache = new LongSparseArray<>();
            replyCache.put(commentId, commentReplyCache);
        }
        // The + 1 counts the reply shown inline with the comment by toChatItems. For example, 25
        // replies in all, a cached batch of 10 and 10 new ones give 21, which leaves 4.
        int totalReplies = data.size() + 1;
        for (int i = 0; i < commentReplyCache.size(); ++i) {
            totalReplies += commentReplyCache.valueAt(i).size();
        }
        moreReplyBean.setRemain(moreReplyBean.getAllCount() - totalReplies);
        moreReplyBean.setLastReplyCommentId(lastReplyId);
        // The more row stays folded (expandable) only while the server returned a next cursor and
        // replies remain.
        moreReplyBean.setFold(lastReplyId != 0 && moreReplyBean.getRemain() > 0);
        chatAdapter.removeItem(position);
        List<ReplayChatData> replies = toReplyItems(data);
        // Searches the new batch for the target reply. Indices are offset by position because the
        // batch is inserted there. If the target is not found, the next batch is requested using
        // the cursor just set.
        if (jumpToComment && targetReplyId != 0) {
            for (int i = 0; i < replies.size(); ++i) {
                if (replies.get(i).getType() == 2
                        && ((ReplyCommentInfo) replies.get(i).getData()).iReplyCommentId == targetReplyId) {
                    pendingScrollPosition = i + position;
                    break;
                }
            }
            if (pendingScrollPosition < 0 && moreReplyBean.getCommentId() == targetCommentId) {
                requestMoreReplies(moreReplyBean);
            }
        }
        // The batch is cached under firstReplyId, which is the key onMoreClick later looks up by
        // cursor.
        items.addAll(position, replies);
        commentReplyCache.put(firstReplyId, replies);
        chatAdapter.notifyItemsInserted(position, replies.size());
        if (jumpToComment && pendingScrollPosition >= 0) {
            setLoadMoreState(false);
            jumpToComment = false;
            scrollToPosition(pendingScrollPosition);
        }
        // A cursor of 0 means no further batch exists, so a jump still unresolved at this point
        // ends.
        if (jumpToComment && lastReplyId == 0) {
            jumpToComment = false;
        }
    }

    /**
     * Requests the next batch of replies after the more row's current cursor; with no listener or
     * no model, nothing is sent.
     */
    private void requestMoreReplies(MoreReplyBean b) {
        if (isListenerAttached() && roomModel != null) {
            long objId = isClipMode ? roomModel.clipId : roomModel.curVideoId;
            ((ReplayChatListener) listener).loadMoreReplies(objId, b.getCommentId(), b.getLastReplyCommentId());
        }
    }

    /**
     * Flattens comments into rows: each comment, then its inline replies, then a more row when it
     * has more than one reply in all. For example, a comment with 5 replies and inline reply 77
     * gives comment, reply 77, and a more row with remain 4, cursor 77 and all 5.
     */
    private static List<ReplayChatData> toChatItems(List<HistoryVideoCommentInfo> data) {
        List<ReplayChatData> items = new ArrayList<>();
        long lastReplyId;
        for (HistoryVideoCommentInfo c : data) {
            items.add(wrapChatData(1, c));
            // Reset for each comment so that a comment without inline replies gets cursor 0 rather
            // than the previous comment's last reply id.
            lastReplyId = 0;
            if (c.ptReplyList != null && c.ptReplyList.length > 0) {
                for (ReplyCommentInfo r : c.ptReplyList) {
                    lastReplyId = r.iReplyCommentId;
                    items.add(wrapChatData(2, r));
                }
            }
            if (c.iAllReplyCount > 1) {
                items.add(buildMoreItem(c.iCommentId, lastReplyId, c.iAllReplyCount - 1, c.iAllReplyCount));
            }
        }
        return items;
    }

    private static List<ReplayChatData> toReplyItems(List<ReplyCommentInfo> data) {
        List<ReplayChatData> items = new ArrayList<>();
        for (ReplyCommentInfo r : data) {
            items.add(wrapChatData(2, r));
        }
        return items;
    }

    private static ReplayChatData wrapChatData(int type, Object data) {
        return new ReplayChatData(data, type);
    }

    /**
     * Posted so the scroll runs after pending adapter changes are laid out;
     * scrollToPositionWithOffset with offset 0 puts the row at the top rather than just into view.
     */
    void scrollToPosition(final int position) {
        chatList.post(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) chatList.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * Builds a comment row from the send draft and the current user's profile, stamped with the
     * current time in seconds.
     */
    private static ReplayChatData buildCommentItem(UserInfo userInfo, SendCommentBean data) {
        HistoryVideoCommentInfo comment = new HistoryVideoCommentInfo();
        comment.pcContent = data.getContent();
        comment.iCreateTime = System.currentTimeMillis() / 1000;
        comment.iWeathLevel = userInfo.getIWealthLevel();
        comment.pcNickName = userInfo.getNickName();
        comment.pcSmallImgUrl = userInfo.getPcSmallHeadImgUrl();
        comment.pcUserName = userInfo.getUserName();
        comment.iUin = data.getReplyUin();
        comment.iCommentId = data.getCommentId();
        return new ReplayChatData(comment, 1);
    }

    /**
     * Same as buildCommentItem, but for a reply row; the reply ids and the nickname being replied
     * to come from the draft that onReplyClick filled.
     */
    private static ReplayChatData buildReplyItem(UserInfo userInfo, SendCommentBean data) {
        ReplyCommentInfo comment = new ReplyCommentInfo();
        comment.pcContent = data.getContent();
        comment.iCreateTime = System.currentTimeMillis() / 1000;
        comment.iWeathLevel = userInfo.getIWealthLevel();
        comment.pcNickName = userInfo.getNickName();
        comment.pcHeadImg = userInfo.getPcSmallHeadImgUrl();
        comment.pcUserName = userInfo.getUserName();
        comment.iReplyUin = data.getReplyUin();
        comment.iCommentId = data.getCommentId();
        comment.pcWithNickname = data.getReplyNickName();
        comment.iReplyCommentId = data.getReplyCommentId();
        comment.iReplyedCommentId = data.getReplyedCommentId();
        return new ReplayChatData(comment, 2);
    }

    /**
     * The row starts folded whenever remain is nonzero. The first and last reply ids start out
     * equal: the last one is the paging cursor, and the first one marks where expanded replies
     * begin when they are collapsed again.
     */
    private static ReplayChatData buildMoreItem(long commentId, long lastReplyId, long remain, long allReplies) {
        MoreReplyBean more = new MoreReplyBean(commentId, remain, remain != 0);
        more.setLastReplyCommentId(lastReplyId);
        more.setFirstReplyCommentId(lastReplyId);
        more.setAllCount(allReplies);
        return new ReplayChatData(more, 3);
    }

    private ReplayChatAdapter.ChatItemActionListener getOnActionListener() {
        return new ReplayChatAdapter.ChatItemActionListener() {
            @Override
            public void onUserClick(View v, Object data) {
                if (data instanceof HistoryVideoCommentInfo) {
                    HistoryVideoCommentInfo item = (HistoryVideoCommentInfo) data;
                    if (!TextUtils.isEmpty(item.pcUserName)) {
                        LiveBridge.openProfile((Activity) getContext(), item.pcUserName);
                    }
                } else if (data instanceof ReplyCommentInfo) {
                    ReplyCommentInfo item = (ReplyCommentInfo) data;
                    if (!TextUtils.isEmpty(item.pcUserName)) {
                        LiveBridge.openProfile((Activity) getContext(), item.pcUserName);
                    }
                }
            }

            @Override
            public void onReplyClick(View v, Object data) {
                int position = indexOfData(data);
                if (position >= 0) {
                    scrollToPosition(position);
                }
                if (data instanceof HistoryVideoCommentInfo) {
                    HistoryVideoCommentInfo item = (HistoryVideoCommentInfo) data;
                    pendingComment.setReplyCommentId(item.iCommentId);
                    pendingComment.setReplyedCommentId(item.iCommentId);
                    pendingComment.setCommentId(item.iCommentId);
                    pendingComment.setReplyNickName(item.pcNickName);
                    pendingComment.setReplyUin(item.iUin);
                    showCommentInput();
                } else if (data instanceof ReplyCommentInfo) {
                    ReplyCommentInfo item = (ReplyCommentInfo) data;
                    pendingComment.setReplyCommentId(item.iReplyCommentId);
                    pendingComment.setReplyedCommentId(item.iReplyCommentId);
                    pendingComment.setCommentId(item.iCommentId);
                    pendingComment.setReplyNickName(item.pcNickName);
                    pendingComment.setReplyUin(item.iUin);
                    showCommentInput();
                }
            }

            @Override
            public void onMoreClick(View v, MoreReplyBean data) {
                int position = indexOfData(data);
                if (position < 0) {
                    return;
                }
                if (data.isInFold()) {
                    long commentId = data.getCommentId();
                    LongSparseArray<List<ReplayChatData>> commentCache = replyCache.get(commentId);
                    if (commentCache == null) {
                        requestMoreReplies(data);
                        return;
                    }
                    // Cached batches are keyed by the cursor they were fetched from, so a batch
                    // folded earlier is found again under the row's current cursor.
                    List<ReplayChatData> items = commentCache.get(data.getLastReplyCommentId());
                    if (items == null || items.isEmpty() ) {
                        requestMoreReplies(data);
                        return;
                    }
                    Object o = items.get(items.size() - 1).getData();
                    if (o instanceof ReplyCommentInfo) {
                        ReplyCommentInfo lastReply = (ReplyCommentInfo) o;
                        // Moves the row past the cached batch. For example, remain 14 and a batch
                        // of 10 ending at reply 900 give remain 4 and cursor 900; when remain
                        // reaches 0, the cursor becomes 0 and the row is no longer folded.
                        data.setRemain(data.getRemain() - items.size());
                        data.setLastReplyCommentId(data.getRemain() == 0 ? 0 : lastReply.iReplyCommentId);
                        data.setFold(data.getLastReplyCommentId() != 0 && data.getRemain() > 0);
                        chatAdapter.removeItem(position);
                    }
                    chatAdapter.items.addAll(position, items);
                    chatAdapter.notifyItemsInserted(position, items.size());
                } else {
                    List<ReplayChatData> items = chatAdapter.items;
                    List<ReplayChatData> replies = new ArrayList<>();
                    int firstIndex = -1;
                    // Rows after the reply whose id is the first reply id, and before the more
                    // row, are collected. For example, a first reply at 3 and a more row at 9
                    // collect rows 4 to 8, and five rows are reported removed from 4.
                    for (int i = 0; i < items.size(); i++) {
                        ReplayChatData chatData = items.get(i);
                        if (firstIndex < 0 && chatData.getType() == 2 &&
                                ((ReplyCommentInfo)chatData.getData()).iReplyCommentId == data.getFirstReplyCommentId()) {
                            firstIndex = i + 1;
                        } else if (firstIndex >= 0 && firstIndex <= i && i < position) {
                            replies.add(chatData);
                        } else if (i >= position) {
                            break;
                        }
                    }
                    // Nothing is collapsed when the first inline reply is not found or no rows
                    // follow it.
                    if (replies.isEmpty()) {
                        return;
                    }
                    // The row is reset to its freshly loaded state: cursor back to the first reply
                    // and every reply but the inline one pending.
                    data.setLastReplyCommentId(data.getFirstReplyCommentId());
                    data.setRemain(data.getAllCount() - 1);
                    data.setFold(true);
                    chatAdapter.removeItem(position);
                    chatAdapter.items.removeAll(replies);
                    chatAdapter.notifyItemsRemoved(firstIndex, position - firstIndex);
                }
            }

            // Compares payloads by identity, so only the exact object shown in the list matches;
            // otherwise it returns -1.
            private int indexOfData(Object data) {
                for (int i = 0; i < chatAdapter.getCount(); i++) {
                    if (chatAdapter.items.get(i).getData() == data) {
                        return i;
                    }
                }
                return -1;
            }
        };
    }

    private OnSlideListener getOnSlideListener() {
        return new OnSlideListener() {
            @Override
            public void onSlide(boolean underTouch, int offset, int lastOffset) {
                // The empty-state layout fades as the pull grows: with a refresh offset of 200, a
                // pull of 50 gives alpha 0.75, and any pull beyond 200 gives 0.
                if (noDataLayout.getVisibility() == VISIBLE) {
                    float pullOffset = refreshLayout.getOffsetToRefresh();
                    if (offset <= pullOffset) {
                        noDataLayout.setAlpha(1 - offset / pullOffset);
                    } else {
                        noDataLayout.setAlpha(0);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_input_edit) {
            // The draft goes through clean() before the input opens, unlike a reply tap, which
            // fills the reply fields first.
            pendingComment.clean();
            showCommentInput();
        } else if (i == R.id.iv_btn_send) {
            sendComment();
        } else if (i == R.id.layout_first_recharge) {
            // The dialog gets the listener's orientation helper, or null when no listener is set.
            OrientationHelper orientionHelper = listener != null ? ((ReplayChatListener) listener).getOrientionHelper() : null;
            FirstRechargeDialog dialog = new FirstRechargeDialog(activity, orientionHelper);
            dialog.show();
        } else if (i == R.id.iv_first_recharge_close) {
            firstRechargeLayout.setVisibility(GONE);
        }
    }

    void sendComment() {
        // Leading and trailing whitespace is trimmed first, so input made only of spaces counts as
        // empty.
        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastRes(R.string.live_scene_txt_comment_cantempty);
        } else {
            doSendComment(content);
        }
    }

    private void doSendComment(String content) {
        // Without a ReplayChatListener the method returns at once, leaving the editor open and the
        // keyboard up.
        if (!isListenerAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(content.trim())) {
            // The statistics event id depends on whether this is clip mode or video mode.
            StatisticsAgent.getInstance().onEvent(isClipMode ? "01011331" : "01011324");
            content = normalizeContent(content);
            pendingComment.setContent(content);
            boolean successful = ((ReplayChatListener) listener).sendComment(pendingComment);
            // The input text is cleared only when the listener accepts the draft; either way, the
            // editor collapses below.
            if (successful) {
                inputEdit.setText("");
            }
        } else {
            ToastUtil.showToastRes(R.string.photoedit_txt_taptoedit);
            inputEdit.setText("");
        }
        editLayout.setVisibility(View.GONE);
        // Marks the send so the focus loss caused by hiding the keyboard collapses the editor
        // through onInputFocusChanged.
        commentSent = true;
        KeyboardUtils.hideSoftInput(inputEdit);
    }

    private static String normalizeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Collapses runs of spaces into one, and runs of line breaks of any style into one
        // newline; for example, "a   b\r\n\r\nc" becomes "a b\nc".
        return content.replaceAll("( )+", " ").replaceAll("(\r\n|\r|\n|\n\r)+", "\n");
    }


    public void showCommentInput() {
        // The editor only opens once a room model is set, unless this is clip mode.
        if (roomModel == null && !isClipMode) {
            return;
        }
        // When replying, the hint shows the nickname of the user being replied to; a top-level
        // comment gets an empty hint.
        if (TextUtils.isEmpty(pendingComment.getReplyNickName())) {
            inputEdit.setHint("");
        } else {
            inputEdit.setHint(getContext().getString(R.string.live_txt_comment_reply1, pendingComment.getReplyNickName()));
        }
        inputEdit.requestFocus();
        setViewStatue(3);
        commentSent = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The editor collapses on focus loss only after a send or a keyboard dismissal; other focus
     * changes only update keyboardShown.
     */
    public void onInputFocusChanged(boolean gainFocus) {
        keyboardShown = gainFocus;
        if (!gainFocus && commentSent) {
            setViewStatue(defaultViewStatus);
        }
    }

    private boolean isListenerAttached() {
        return (listener != null && listener instanceof ReplayChatListener);
    }

    /**
     * Forwards only while a jump is running, so callers must invoke it before they clear
     * jumpToComment.
     */
    private void setLoadMoreState(boolean enabled) {
        if (!jumpToComment || !isListenerAttached()) {
            return;
        }
        ((ReplayChatListener)listener).setLoadMoreEnabled(enabled);
    }

    private void showNoData() {
        chatList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        noDataLayout.setVisibility(View.GONE);
        chatList.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the paging helper whether another page exists, which stops or re-arms load-more.
     */
    private void onLoadFinished(boolean hasMore) {
        if (loadMoreHelper == null) {
            return;
        }
        loadMoreHelper.loadMoreFinished(hasMore);
    }

    /**
     * Paging to the next page asks with more set to false, which takes the plain loadComments path
     * even while a jump is armed.
     */
    void onLoadMore(LoadMoreContainer loadMore) {
        requestComments(false);
    }

    /**
     * When focus is lost while the keyboard is up, it marks the editor as sent and hides the
     * keyboard, leaving the collapse to onInputFocusChanged; otherwise it collapses the editor
     * directly.
     */
    void onEditFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (keyboardShown) {
                commentSent = true;
                KeyboardUtils.hideSoftInput(inputEdit);
                return;
            }
            setViewStatue(defaultViewStatus);
        }
    }

    boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 4 is the IME "send" action
        if (actionId == 4) {
            sendComment();
            // Returning true consumes the action, so the IME does not run its own default
            // handling.
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host: loadCommentsFrom serves only a refresh during a jump, and
     * setLoadMoreEnabled is called only while a jump is running.
     */
    public interface ReplayChatListener extends LiveBottomBaseListener {
        boolean sendComment(SendCommentBean data);

        void loadComments(long objId, boolean more);

        void loadCommentsFrom(long objId, long commentId);

        void setLoadMoreEnabled(boolean enabled);

        void loadMoreReplies(long objId, long commentId, long replyId);

        OrientationHelper getOrientionHelper();
    }
}
