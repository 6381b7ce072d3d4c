/*
 * Base holder for one chat message row. bindView runs first for each row: it stores the activity,
 * context and own account, and looks up the shared header views. Incoming layouts also get their
 * nickname and title views, and outgoing layouts their send-state views. It then asks the subclass
 * for its content view. bindMessage and refreshMessage later fill the row for a message through
 * the subclass's bindContent. bindMessage also handles read receipts, the selection checkbox and
 * row padding. All methods share chatContext, which holds the callbacks, select mode, the
 * selected-message map and a handler, and they need the fields bindView sets.
 */
package com.syvitia.app.bundle.chat.ui.message.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.state.ChatItemContext;
import com.syvitia.app.bundle.chat.ui.messagemenu.ChatMsgMenu;
import com.syvitia.app.bundle.chat.ui.model.MemberInfo;
import com.syvitia.app.bundle.chat.ui.share.ReadReceiptManager;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.util.ChatIdUtil;
import com.pocketsocial.streamcraft.R;

import java.util.concurrent.Callable;

/**
 * 聊天Holder基类
 */
public abstract class BaseChatHolder {
    public Activity mActivity;
    public ChatMsgMenu msgHelper;
    public ChatItemContext chatContext;
    public View parentView;
    /**
     * Header and status views resolved in bindView; the avatar, head, nickname, title and
     * send-state ones are set only when the layout has an iv_userHead view.
     */
    protected View itemView;
    protected TextView sendTimeView;
    protected CheckBox selectCheckBox;
    protected AvatarImageView avatarView;
    protected LinearLayout headLayout;
    protected ImageView sendFailView;
    protected ProgressBar sendProgressView;
    protected ImageView readStateView;
    protected OfficeTextView nicknameView;
    protected TextView userTitleView;
    /**
     * Signed-in account, read in bindView; group messages compare its user name with the sender's
     * member name to decide direction.
     */
    protected AccountInfo selfAccount;

    /**
     * 创建头部
     */
    public final void bindView(Activity activity, View itemView, Boolean left, ChatItemContext chatContext) {
        this.itemView = itemView;
        this.mActivity = activity;
        this.chatContext = chatContext;
        ChatCoreService.getInstance();
        selfAccount = ChatCoreService.getAccountModule().getAccountInfo();
        // A new menu helper is made on every bindView, wired to the context callback; official
        // users and official-account names get flagsOverride 256.
        msgHelper = new ChatMsgMenu(mActivity, chatContext.callback);
        // && binds tighter than ||, so each side checks userInfo for null on its own before asking
        // about official status.
        if (chatContext.userInfo != null && ContactHelper.isOfficialUser(chatContext.userInfo) ||
                chatContext.userInfo != null && ContactHelper.isOfficialAccount(chatContext.userInfo.getUserName())) {
            msgHelper.flagsOverride = 256;
        }
        boolean incoming = left;
        parentView = this.itemView.findViewById(R.id.parent_view);
        sendTimeView = (TextView) this.itemView.findViewById(R.id.tv_sendTime);
        selectCheckBox = (CheckBox) this.itemView.findViewById(R.id.chk_select);
        // The casts throw if a layout uses these ids for other widget types; the empty catch then
        // leaves the remaining fields null and still goes on to create the content view.
        try {
            View ivHead = this.itemView.findViewById(R.id.iv_userHead);
            if (ivHead != null) {
                avatarView = (AvatarImageView) ivHead;
                headLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_head);

                // Incoming layouts get nickname and title views. Outgoing layouts get the
                // send-state views instead, so for incoming messages those stay null.
                if (incoming) {
                    nicknameView = (OfficeTextView) this.itemView.findViewById(R.id.tv_nickname);
                    userTitleView = (TextView) this.itemView.findViewById(R.id.tv_user_title);
                } else {
                    sendFailView = (ImageView) this.itemView.findViewById(R.id.chat_send_state_fail);
                    readStateView = (ImageView) this.itemView.findViewById(R.id.chat_send_state_read);
                    View ivSendState = this.itemView.findViewById(R.id.chat_send_state_progress);
                    if (ivSendState != null) {
                        sendProgressView = (ProgressBar) ivSendState;
                    }
                }
            }
        } catch (Exception e) {
        }
        // The subclass builds its body last, so every header field resolved above is already
        // available to it.
        createContentView(incoming);
    }

    /**
     * 创建内容
     */
    public abstract View createContentView(boolean incoming);

    /**
     * 绑定基础信息
     */
    public void bindMessage(final ChatMsg msg, boolean isFromOthers) {
        // In a group, the caller's isFromOthers is replaced by a name check. For example, member
        // "alice" while signed in as "bob" gives true.
        boolean isGroup = ChatIdUtil.isGroupId(msg.getChatFriend());
        bindSendTime(msg);

        if (isGroup) {
            isFromOthers = !selfAccount.getUserName().equals(msg.getGroupMemberName());
        }
        bindContent(msg, isFromOthers, isGroup);

        // A read receipt is queued only for a one-to-one incoming message that has a nonzero
        // server id and a jump page code other than -100, and whose peer is neither an official
        // user nor an official account. Bolts runs the queueing on a background thread, with a
        // manager taken per chat partner id.
        if (!isGroup && CardMsgHelper.isIncoming(msg)
                && msg.getJumpPageCode() != -100 && msg.getServerMsgID() != 0
                && chatContext.userInfo != null && !ContactHelper.isOfficialUser(chatContext.userInfo) && !ContactHelper.isOfficialAccount(chatContext.userInfo.getUserName())) {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    ReadReceiptManager.getInstance(msg.getChatFriend()).addMessage(msg);
                    return null;
                }
            });
        }
        bindCheckBox(msg);

        // 发送失败手动操作回调
        if (!isFromOthers && sendFailView != null && msg != null) {
            sendFailView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (chatContext.menuListener != null) {
                        chatContext.menuListener.onMessageCopy(msg);
                        ChatCoreService.getInstance().getChatDBHelper().deleteResendByClientMsgId(msg.getClientMsgID());
                    }
                }
            });
        }

        // Row padding is built from these two dimensions: lineSpace for the sides and the larger
        // top gap, lineSpace2 for the tighter top gap and the bottom of the last row.
        int lineSpace = mActivity.getResources().getDimensionPixelOffset(R.dimen.chat_view_linespace);
        int lineSpace2 = mActivity.getResources().getDimensionPixelOffset(R.dimen.chat_view_linespace2);

        // A visible time label means the row starts a new time block. bindSendTime has already run
        // above, so this reflects the current message.
        boolean isFirst = sendTimeView.getVisibility() == View.VISIBLE;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)sendTimeView.getLayoutParams();
        // After a previous message that is not type 23, a group message from others with no time
        // label counts as the same sender without any name comparison and gets the lineSpace2 top.
        // Any other row gets lineSpace on top. The last row, with no next message, also gets
        // lineSpace2 at the bottom.
        if (msg.mMessageBean.mPreChatMsg != null && msg.mMessageBean.mPreChatMsg.getMsgType() != 23) {
            boolean isSameSender = false;
            if (isFirst || !isFromOthers) {
                isSameSender = false;
            } else if (ChatIdUtil.isGroupId(msg.getChatFriend())) {
                isSameSender = true;
            }

            if (!isFirst && isSameSender) {
                itemView.setPadding(lineSpace, lineSpace2, lineSpace, 0);
                if (msg.mMessageBean.mNextChatMsg == null) {
                    itemView.setPadding(lineSpace, lineSpace2, lineSpace, lineSpace2);
                }
            } else {
                itemView.setPadding(lineSpace, lineSpace, lineSpace, 0);
                if (msg.mMessageBean.mNextChatMsg == null) {
                    itemView.setPadding(lineSpace, lineSpace, lineSpace, lineSpace2);
                }
            }
        }else {
            // With no previous message, or one of type 23, the top padding is lineSpace2, and a
            // shown time label's top margin is set to 0 in the existing params object.
            itemView.setPadding(lineSpace, lineSpace2, lineSpace, 0);
            if (isFirst){
                marginLayoutParams.topMargin = 0;
            }
            if (msg.mMessageBean.mNextChatMsg == null){
                itemView.setPadding(lineSpace, lineSpace2, lineSpace, lineSpace2);
            }
        }
    }

    /**
     * 刷新内容
     */
    public void refreshMessage(ChatMsg msg, boolean incoming) {
        // Uses the same direction rule as bindMessage but rebinds only the time, content and
        // checkbox. Padding, read-receipt queueing and the fail-icon listener keep their state
        // from the last bindMessage.
        boolean isGroup = ChatIdUtil.isGroupId(msg.getChatFriend());
        if (isGroup) {
            incoming = !selfAccount.getUserName().equals(msg.getGroupMemberName());
        }

        bindSendTime(msg);
        bindContent(msg, incoming, isGroup);
        bindCheckBox(msg);
    }

    /**
     * Subclass fills the body; incoming and isGroup arrive already resolved, with group direction
     * taken from member names.
     */
    public abstract void bindContent(ChatMsg msg, boolean incoming, boolean isGroup);

    /**
     * Acts only when isSelf is false and the status is 11. It hides the given holder's fail and
     * progress views. Progress reappears once the message is at least 3 seconds old, with the
     * timestamp in seconds. Otherwise StatusRefreshRunnable is posted on this holder's context
     * handler for the remaining time. For example, a message 1 second old gives a delay of (3 - 1)
     * * 1000 = 2000 ms.
     */
    public final void updateSendProgress(BaseChatHolder holder, ChatMsg chatMsg, boolean isSelf) {
        if (chatMsg == null){
            return;
        }
        if (isSelf) {
            return;
        }
        if (chatMsg.getStatus() == 11) {
            if (null != holder.sendFailView) {
                holder.sendFailView.setVisibility(View.GONE);
            }
            if (null != holder.sendProgressView) {
                holder.sendProgressView.setVisibility(View.GONE);
                long diff = System.currentTimeMillis() / 1000 - chatMsg.getTimeStamp();
                if (diff >= 3) {
                    holder.sendProgressView.setVisibility(View.VISIBLE);
                } else {
                    chatContext.mHandler.postDelayed(new StatusRefreshRunnable(chatMsg), (3 - diff) * 1000);
                }
            }
        }
    }

    /**
     * A null checkbox counts as hidden, so rows without one behave as if selection mode were off.
     */
    public final boolean isCheckBoxHidden() {
        if (selectCheckBox == null) {
            return true;
        }
        return selectCheckBox.getVisibility() != View.VISIBLE;
    }

    /**
     * Returns false when the tap is used for selection. A visible, enabled box is flipped, and
     * onCheckChanged is called directly because the box's own listener ignores changes made in
     * code through its isPressed check. A visible but disabled box still returns false, so the tap
     * is swallowed. true lets the caller handle the click normally.
     */
    public final boolean toggleSelection(ChatMsg msg) {
        if (selectCheckBox == null) {
            return true;
        }
        if (selectCheckBox.getVisibility() == View.VISIBLE) {
            if (selectCheckBox.isEnabled()) {
                selectCheckBox.setChecked(!selectCheckBox.isChecked());
                onCheckChanged(selectCheckBox, selectCheckBox.isChecked(), msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Keeps the nickname only for incoming group messages and hides it in every other case; a null
     * view is ignored, and nothing here makes it visible again.
     */
    public static void hideNickname(OfficeTextView nikeNameView, ChatMsg msg) {
        if (nikeNameView == null) {
            return;
        }
        if (ChatIdUtil.isGroupId(msg.getChatFriend()) && CardMsgHelper.isIncoming(msg)) {
            return;
        }
        nikeNameView.setVisibility(View.GONE);
    }

    /**
     * Delayed check posted by updateSendProgress. It holds the message, but it reads the outer
     * holder's views, so it acts on whatever that row shows when it fires.
     */
    final class StatusRefreshRunnable implements Runnable {
        private ChatMsg chatMsg;

        public StatusRefreshRunnable(ChatMsg chatMsg) {
            this.chatMsg = chatMsg;
        }

        @Override
        public final void run() {
            // Progress shows only while the status is still 11, the read mark is INVISIBLE (as
            // bindReadState leaves it for other statuses) and 3 seconds have passed; every other
            // case hides it.
            if (chatMsg != null && chatMsg.getStatus() == 11 && readStateView.getVisibility() == View.INVISIBLE) {
                long nowTime = System.currentTimeMillis() / 1000;
                long diff = nowTime - chatMsg.getTimeStamp();
                if (diff >= 3) {
                    sendProgressView.setVisibility(View.VISIBLE);
                } else {
                    sendProgressView.setVisibility(View.GONE);
                }
            } else {
                sendProgressView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 绑定头像
     */
    public final void bindAvatar(AvatarImageView imageView, final ChatMsg msg) {

        // Starts from the message's incoming flag and switches it to incoming when a group member
        // name exists that differs from the own user name.
        boolean isFromOthers = CardMsgHelper.isIncoming(msg);
        MemberInfo userinfo = msg.mMessageBean.memberInfo;
        String groupMemName = msg.getGroupMemberName();
        if (null != groupMemName && !groupMemName.equals(selfAccount.getUserName())) {
            isFromOthers = true;
        }
        // One-to-one incoming rows set the head block's top margin to chat_bubble_marg_top; other
        // rows leave that margin as it was.
        if (isFromOthers && !ChatIdUtil.isGroupId(msg.getChatFriend())) {
            if (headLayout != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headLayout.getLayoutParams();
                layoutParams.topMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.chat_bubble_marg_top);
            }
        }

        // Incoming messages and game-room, chat-room and admin-channel chats show the avatar from
        // the message's member info. A null member info throws inside the try and only prints a
        // stack trace. Other rows show the own account's name, sex and small head image.
        if (isFromOthers || ChatIdUtil.isGameRoomId(msg.getChatFriend())
                || ChatIdUtil.isChatRoomId(msg.getChatFriend())
                || ChatIdUtil.isAdminChannelId(msg.getChatFriend())) {

            try {
                if (imageView != null) {
                    imageView.showAvatarWithFlag(userinfo.userName, userinfo.sex, userinfo.avatar, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (selfAccount != null && imageView != null) {
                imageView.showAvatar(selfAccount.getAccountHelpInfo().getAccountName(), selfAccount.getSex(),
                        selfAccount.getPcSmallHeadImgUrl());
            }
        }
        if (imageView == null) {
            return;
        }
        // The tap first goes through toggleSelection, so in selection mode it only flips the
        // checkbox. Incoming messages in official-account chats open no profile.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toggleSelection(msg)) {
                    return;
                }
                if (ContactHelper.isOfficialAccount(msg.getChatFriend()) && CardMsgHelper.isIncoming(msg)) {
                    return;
                }
                // Opens the sender's profile for incoming messages (the member in a group chat)
                // and the own profile otherwise.
                final String uName = CardMsgHelper.isIncoming(msg)
                        ? (ChatIdUtil.isGroupId(msg.getChatFriend()) ? msg.getGroupMemberName() : msg.getChatFriend())
                        : selfAccount.getUserName();
                ChatBundleFacade.openUserProfile(mActivity, uName);
            }
        });
        ViewUtils.preventClickAfterLongPress(imageView);
        // Returns false in every case, so the long press is never consumed here; the
        // TAG_LONG_CLICK tag is set only when the checkbox is hidden.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if (!isCheckBoxHidden()) {
                    return false;
                }
                v.setTag(R.id.TAG_LONG_CLICK, Boolean.TRUE);

                if (msg != null && CardMsgHelper.isIncoming(msg)) {
                    if (chatContext.eventListener != null) {
                        msg.getGroupMemberName();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Only for own messages of a type other than 7 with a non-null view: statuses 1, 3 and 4 show
     * it and all others hide it. In the other cases the view keeps its previous visibility.
     */
    public static void setStatusVisibility(View statusView, ChatMsg msg, boolean isFromMe) {
        if (! isFromMe) {
            return;
        }
        if (msg.getMsgType() == 7) {
            return;
        }
        if (statusView == null) {
            return;
        }
        int status = msg.getStatus();
        if (status == 1 ||
                status == 3 ||
                status == 4) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * 发送失败是否能重新发送。
     */
    public final void bindSendFailButton(final ChatMsg msg, final View sendFailView, final boolean isResend) {
        // Shows the icon for statuses 11 and 2. The click checks the status again at tap time
        // because the message may have changed since binding. With isResend the status becomes 3
        // and both data lengths reset to 0. Otherwise 2 becomes 5 and 11 becomes 13. The icon then
        // hides, and the revoke handler and the click listener each receive the message if set.
        if (sendFailView == null || msg == null) {
            return;
        }
        if (msg.getStatus() == 11 || msg.getStatus() == 2) {
            sendFailView.setVisibility(View.VISIBLE);
        } else {
            sendFailView.setVisibility(View.GONE);
        }

        sendFailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (msg.getStatus() != 2 && msg.getStatus() != 11) {
                    return;
                }
                if (isResend) {
                    msg.setStatus(3);
                    msg.mMessageBean.nMaxDataLen = 0;
                    msg.mMessageBean.nCurDataLen = 0;
                } else {
                    if (msg.getStatus() == 2) {
                        msg.setStatus(5);
                    } else {
                        msg.setStatus(13);
                    }
                }
                sendFailView.setVisibility(View.GONE);

                if (chatContext.menuListener != null) {
                    chatContext.menuListener.onMessageRevoke(msg);
                }
                if (chatContext.clickListener != null) {
                    chatContext.clickListener.onMessageClick(msg);
                }
            }
        });
    }

    /**
     * Returns the relative date only when the bean's isShowTimeStamp flag is set; null otherwise,
     * and bindSendTime then hides the label.
     */
    private String getDateText(ChatMsg messageInfo) {
        if (messageInfo == null) {
            return null;
        } else if (messageInfo.mMessageBean.isShowTimeStamp) {
            return DateTimeUtil.formatRelativeTime(messageInfo.getTimeStamp(), mActivity, R.string.date_yesterday);
        }
        return null;
    }

    private void bindSendTime(ChatMsg messageInfo) {
        String dateText = getDateText(messageInfo);
        if (shouldShowTime(messageInfo, dateText)) {
            sendTimeView.setVisibility(View.VISIBLE);
            sendTimeView.setText(dateText);
        } else {
            sendTimeView.setVisibility(View.GONE);
        }
    }

    private static boolean shouldShowTime(ChatMsg messageInfo, String dateText) {
        // Only non-empty text shows the label, so a null from getDateText hides it.
        return !TextUtils.isEmpty(dateText);
    }

    /**
     * 绑定发送状态与进度
     */
    protected final void bindSendState(ChatMsg chatMsg) {
        // Statuses 1, 4, 5 and 12 hide both views, while 2 and 11 show progress only. Every other
        // status, including 13 to 17, which fall through to default, shows the fail icon. The
        // setters skip views the layout lacks.
        if (chatMsg == null) {
            return;
        }
        switch (chatMsg.getStatus()) {
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            default:
                setProgressVisible(false);
                setSendFailVisible(true);
                break;
            case 1:
            case 4:
            case 5:
            case 12:
                setProgressVisible(false);
                setSendFailVisible(false);
                break;
            case 2:
            case 11:
                setProgressVisible(true);
                setSendFailVisible(false);
                break;
        }
    }

    private void setProgressVisible(boolean visible) {
        if (sendProgressView != null) {
            sendProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setSendFailVisible(boolean visible) {
        if (sendFailView != null) {
            sendFailView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 绑定已读状态
     */
    protected final void bindReadState(boolean incoming, boolean isGroup, int status) {
        // Only one-to-one outgoing rows with a read view are handled. Statuses 12 and 1 show the
        // shipped icon and 5 shows the read icon. Any other status sets the view INVISIBLE rather
        // than GONE.
        if (isGroup) {
            return;
        }
        if (incoming) {
            return;
        }
        if (readStateView == null) {
            return;
        }
        if (status == 12 ||
                status == 1) {
            readStateView.setVisibility(View.VISIBLE);
            readStateView.setImageResource(R.drawable.ic_chat_shipped);
        } else if (status == 5) {
            readStateView.setVisibility(View.VISIBLE);
            readStateView.setImageResource(R.drawable.ic_chat_read);
        } else {
            readStateView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets a reused row: the box is unchecked, then shown only in select mode. Own messages in
     * service or official-account chats always hide it.
     */
    private void bindCheckBox(final ChatMsg msg) {
        if (selectCheckBox == null || msg == null) {
            return;
        }
        selectCheckBox.setChecked(false);
        if (chatContext.selectMode) {
            selectCheckBox.setVisibility(View.VISIBLE);
        } else {
            selectCheckBox.setVisibility(View.GONE);
        }

        if ((ContactHelper.isServiceAccount(msg.getChatFriend()) || ContactHelper.isOfficialAccount(msg.getChatFriend()))
                && !CardMsgHelper.isIncoming(msg)) {
            selectCheckBox.setVisibility(View.GONE);
            return;
        }
        // The selection map is keyed by server message id, so a message already in the map is
        // shown checked again, and messages with the same id share one entry.
        if (chatContext.getSelectedMessages().get(msg.getServerMsgID()) != null) {
            selectCheckBox.setChecked(true);
        }

        // Statuses 11 and 13 disable the box and return before a listener is attached, as do the
        // types rejected below.
        if (msg.getStatus() == 11 || msg.getStatus() == 13) {
            selectCheckBox.setEnabled(false);
            return;
        }

        final int msgType = msg.getMsgType();
        if (msgType == 1
                || msgType == 5
                || msgType == 7
                || msgType == 11
                || msgType == 19) {
            selectCheckBox.setEnabled(true);
        } else if (msgType == 25) {
            if (CardMsgHelper.isKnownMsgType(msg.getJumpPageCode()) || TextUtils.isEmpty(msg.getUrl()) || msg.getUrl().equals("http://")) {
                selectCheckBox.setEnabled(false);
                return;
            } else {
                selectCheckBox.setEnabled(true);
            }
        } else {
            selectCheckBox.setEnabled(false);
            return;
        }

        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only real touches pass this check, so the setChecked calls above, made while an
                // older listener may still be attached, don't change the selection map.
                if (!buttonView.isPressed()) {
                    return;
                }
                onCheckChanged(buttonView, isChecked, msg);
            }
        });
    }

    /**
     * Caps the selection at 99. Checking a box while 99 or more are already selected unchecks it
     * again and shows a toast with the limit, so a 100th check is refused. Otherwise the message
     * is added or removed by server id, and the event listener receives the new checked state.
     */
    private void onCheckChanged(CompoundButton buttonView, boolean isChecked, final ChatMsg msg) {
        android.support.v4.util.ArrayMap<Integer, ChatMsg> list = chatContext.getSelectedMessages();
        if (list.size() >= 99 && isChecked) {
            buttonView.setChecked(false);
            ToastUtil.showToast(mActivity.getString(R.string.message_collection_msg_collect2, "99"));
            return;
        }

        if (isChecked) {
            list.put(msg.getServerMsgID(), msg);
        } else {
            list.remove(msg.getServerMsgID());
        }
        chatContext.eventListener.onEditModeChanged(isChecked);
    }
}
