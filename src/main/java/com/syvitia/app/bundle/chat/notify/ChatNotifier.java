package com.syvitia.app.bundle.chat.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.model.LiveListBean;
import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;
import com.syvitia.app.framework.notification.NotificationReceiver;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * Builds chat notifications from unread senders and new messages. All of them share the
 * "notify_chat" channel at high importance.
 */
public final class ChatNotifier extends BaseNotifier {

    public ChatNotifier(Context ctx) {
        super(ctx);
    }

    public final void notifyMessages(List<String> unreadFriends, List<ChatMsg> messageList) {
        // One summary counting unread senders is posted under id 256. A count of 99 shows "99",
        // while 100 or more shows "99+".
        if(unreadFriends != null && !unreadFriends.isEmpty()) {
            //未读消息总数量通知
            Context context = mContext;
            int count = unreadFriends.size();
            if (ModuleManager.getInstance().getAccountService().isNotificationSwitchOn() && !isNoDisturb()) {
                String COUNT_TAG = count >= 100 ? "99+" : String.valueOf(count);
                String msgText = context.getResources().getString(R.string.chat_messages_txt_unread, COUNT_TAG);
                NotificationCompat.Builder builder = ChatBundleFacade.createNotificationBuilder(context, msgText, 256);
                postNotification(MSG_POST, builder.build(), 256);
                playBeep(null);
            }
        }
        if(messageList != null && !messageList.isEmpty()) {
            for (int i = 0, j = messageList.size(); i < j; i++) {
                ChatMsg msg = messageList.get(i);
                // notifyType 100 marks an ad message, which ignores the skip check. For any other
                // message a skip ends the whole method, so later messages in the list get no
                // notification either.
                boolean off = !(msg.mMessageBean.notifyType == 100);//非广告消息
                if (off && shouldSkipNotify()) {
                    return;
                }
                if(msg != null && shouldNotify(msg)) {
                    int type = msg.getMsgType();
                    int notifyId = 256;
                    // Types 25 and 27 use id 1024, so they do not replace the chat notification
                    // under 256.
                    switch (type) {
                        case 25:
                        case 27:
                            notifyId = 1024;
                            break;
                    }
                    //内容中获取昵称|||头像转换格式
                    if (type == 25 && msg.getContent() != null) {
                        // Content is "nickname|||avatar". An empty or literal "null" nickname
                        // falls back to the second field, so "null|||Bob" shows "Bob". Content
                        // without the separator is left as it is.
                        String[] datas = msg.getContent().split("\\|\\|\\|");
                        if (datas != null && datas.length > 1) {
                            String nickName = datas[0];
                            if (TextUtils.isEmpty(nickName) || nickName.equals("null")) {
                                nickName = datas[1];
                            }
                            msg.setContent(nickName);
                        }
                    }
                    final String chatFriend = msg.getChatFriend();
                    UserInfo friend = ModuleManager.getInstance().getAccountUserManager().getUserInfoByName(chatFriend);
                    String from = friend == null ?
                            msg.getNickName() : ContactHelper.getDisplayName(friend);
                    String text = msg.getContent();
                    //由于内容为空，需要根据消息类型设置内容
                    switch (msg.getMsgType()){
                        case 5: //语音
                            text = mContext.getString(R.string.recent_chat_msg_voice);
                            break;
                        case 7: //图片
                        case 9: //gif动图
                            text = mContext.getString(R.string.recent_chat_msg_image);
                            break;
                        case 11://视频
                            text = mContext.getString(R.string.recent_chat_msg_video);
                            break;
                        case 13:
                            text = mContext.getString(R.string.recent_chat_msg_emoji);
                            break;
                        case 15:
                            text = mContext.getString(R.string.recent_chat_msg_location);
                            break;
                        case 17:
                            if(ChatIdUtil.isGroupOrRoomId(msg.getChatFriend())){
                                //群名片
                                text = mContext.getString(R.string.messages_txt_chat_card, msg.getFilePath());
                            }else{
                                if(msg.mMessageBean.isInvite) {
                                    //群邀请确认卡片
                                    UserInfo inviter = ModuleManager.getInstance().getAccountUserManager().getUserInfoByName(msg.getChatFriend());
                                    String chatName = ContactHelper.getDisplayName(inviter);
                                    text = mContext.getString(R.string.messages_txt_group_invite, chatName, msg.getFilePath());
                                }else {
                                    //群名片
                                    text = mContext.getString(R.string.messages_txt_chat_card, msg.getFilePath());
                                }
                            }
                            break;
                        case 21:{
                            // Length 2 shows only the bracketed clip label. Length 1 is passed to
                            // the parser as a flag and, outside share mode 1, selects the
                            // live-video text.
                            if(msg.getLength()==2){
                                //[直播]
                                text = String.format("[%s]",mContext.getString(R.string.live_profile_txt_clip));
                                break;
                            }
                            LiveListBean shareBean = ChatXmlUtil.parseLiveList(msg.getContent(),msg.getLength() == 1);
                            switch (shareBean.shareMode){
                                case 1:
                                    text = mContext.getString(R.string.gamelive_app_txt_sharewg,shareBean.getRoomName(),String.valueOf(shareBean.getRoomId()));
                                    break;
                                default:
                                    if(msg.getLength() == 1){
                                        text = mContext.getString(R.string.live_share_txt_livevideo);
                                    }else{
                                        text = mContext.getString(R.string.live_share_txt_gamecircle
                                                ,ContactHelper.getDisplayNameOr(shareBean.getAdminUsername(),shareBean.getAdminNickName()));
                                    }
                                    break;
                            }

                            break;
                        }
                        case 22:
                            //分享挑战
                            text=mContext.getString(R.string.challenge_txt_sharetip);
                            break;
                    }
                    if(TextUtils.isEmpty(text)) {
                        text = "";
                    } else {
                        // Text over 40 characters keeps the first 40 plus "...", so at most 43
                        // characters reach the link converter. Empty or null text becomes "".
                        if(text.length() > 40) {
                            text = text.substring(0, 40) + "...";
                        }
                        text = EmojiInputHelper.replaceEmojiWithText(mContext, text);
                    }
                    // Sender names of 20 characters or more are cut to the first 20.
                    if(!TextUtils.isEmpty(from) && from.length() >= 20){
                        from = from.substring(0, 20);
                    }
                    String title = mContext.getString(R.string.igg_app_name_link);
                    NotificationCompat.Builder builder = ChatBundleFacade.delegate == null
                            ? null : ChatBundleFacade.delegate.createBuilder(mContext);
                    if(ChatIdUtil.isGroupOrRoomId(msg.getChatFriend())) {

                        buildMessageText(builder, text, from, title, msg);
                    } else {
                        builder.setContentTitle(from);
                        builder.setContentTitle(title);
                        // One-to-one lines read "sender:text", for example "Ann:hi". Type 23 and
                        // notifyType 101 show the text alone.
                        boolean entityMessage = !(msg.getMsgType().intValue() == 23 || msg.mMessageBean.notifyType == 101);
                        text = entityMessage ? from + ":" + text : text;
                        builder.setTicker(text).setContentText(text);
                    }

                    Intent intent = new Intent(this.mContext, ChatActivity.class);
                    ParamBean param = new ParamBean();
                    param.chatFriendName = msg.getChatFriend();
                    param.nickName = from;
                    intent.putExtra("chat_msg_param", param);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // 每次使用不同的 data，使 PendingIntent 不被复用
                    intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

                    // The request code follows the notification id. The unique data URI keeps each
                    // PendingIntent distinct even with FLAG_UPDATE_CURRENT.
                    int requestCode = notifyId;
                    PendingIntent pendingIntent = NotificationReceiver.getActivity(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    Notification notification = builder.build();
                    postNotification(MSG_POST, notification, notifyId);
                    playBeep(msg.getChatFriend());
                }
            }
        }
    }

    @Override
    protected final String getChannelId(int notifyId) {
        return "notify_chat";
    }

    @Override
    protected final String getChannelName(int notifyId) {
        return mContext.getString(R.string.tab_recent_chat);
    }

    /**
     * Importance applies to the whole "notify_chat" channel, so every id posted by this notifier
     * gets the same level.
     */
    @Override
    protected final int getImportance(int notifyId) {
        return NotificationManager.IMPORTANCE_HIGH;
    }

    /**
     * Group line formats: type 17 is "member text", type 23 is the text alone, and other types are
     * "member:text". Type 19 shows the member plus the @-me string when the user is named, and
     * otherwise the raw message content rather than the shortened text.
     */
    private void buildMessageText(NotificationCompat.Builder builder, String text, String nickName, String title, ChatMsg msg) {
        String msgText = "";
        builder.setContentTitle(nickName);
        int type = msg.getMsgType();
        switch (type) {
            case 17:
                msgText = msg.getGroupMemberDisplayName() + " " + text;
                break;
            case 19: {
                String myUser = ModuleManager.getInstance().getAccountService().getUserName();
                if(TextUtils.isEmpty(myUser)) {
                    msgText = "";
                } else {
                    boolean present = false;
                    if(msg.mMessageBean.atUserName != null) {
                        for (String user : msg.mMessageBean.atUserName) {
                            if(myUser.equals(user)) {
                                present = true;
                            }
                        }
                    }
                    if (present) {
                        // 有人@我，并且消息提醒功能是关闭的状态下，我仍然能收到消息
                        msgText = msg.getGroupMemberDisplayName() + " " + mContext.getString(R.string.moments_txt_at_me);
                    } else {
                        msgText = formatSenderText(msg, msg.getContent());
                    }
                }
                break;
            }
            default:
                boolean entityMessage = !(msg.getMsgType().intValue() == 23);
                if (entityMessage) {
                    msgText = formatSenderText(msg, text);
                } else {
                    msgText = text;
                }
                break;
        }
        builder.setTicker(msgText).setContentText(msgText);
    }

    private static String formatSenderText(ChatMsg msg, String text) {
        return msg.getGroupMemberDisplayName() + ":" + text;
    }

    /**
     * During no-disturb only setDisturbState(true) runs. Afterwards, a summary is sent if the
     * sync_disturb_state setting exists, push is on and the held count is above zero. That summary
     * goes out under id 515 and setDisturbState(false) follows. A zero count skips both.
     */
    public final void resumeUnreadNotify() {
        if (isNoDisturb()) {
            //设置免打扰累计信息
            Logger.d("notifyDisturbStopUnReadCount","isOpenNoDisturb true");
            ChatSettings.setDisturbState(true);
            return;
        }
        if (ChatSettings.getSetting(ChatCoreService.getInstance().getAccountModule().getUserName(), "sync_disturb_state") != null) {
            // 免打扰时候没有提示的消息累计到了免打扰消息
            Logger.d("notifyDisturbStopUnReadCount","notifyDisturb");
            //免打扰的消息总数量
            if(ChatCoreService.getInstance().getAccountModule().isNotificationSwitchOn()) {
                int unReadStopCount = ChatCoreService.getInstance().getChatRecentModule().getUnreadDisturbCount(0L);
                if(unReadStopCount > 0) {
                    String COUNT_TAG = unReadStopCount >= 100 ? "99+" : String.valueOf(unReadStopCount);
                    String msgText = mContext.getResources().getString(R.string.messages_txt_groupchat_disturb, COUNT_TAG);
                    NotificationCompat.Builder builder = ChatBundleFacade.createNotificationBuilder(mContext, msgText, 515);
                    Notification notification = builder.build();
                    // Sent without delay, so it bypasses the spacing queue and leaves
                    // lastNotifyTime unchanged.
                    postNotificationDelayed(MSG_POST, notification, 515, false);
                    playBeep(null);
                    ChatSettings.setDisturbState(false);
                }
            }
        }
    }
}
