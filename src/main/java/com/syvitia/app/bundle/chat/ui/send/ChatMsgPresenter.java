/*
 * Turns stored chat messages into display-ready items and carries out the message menu callbacks.
 * Queries and format passes fill each message's mMessageBean with cached text spans, sender info
 * and a show-timestamp flag. That flag depends on lastMsgTime, which carries across calls in list
 * order and is reset at the start of each batch. Menu callbacks edit the list owned by the
 * ChatMsgViewListener in place, update the chat database and the recent-chat entry, remove media
 * files, and report back through both listeners. Recall results are moved to the UI thread before
 * the listeners are called.
 */
package com.syvitia.app.bundle.chat.ui.send;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import bolts.Task;

import com.syvitia.android.aidlbean.response.RecallMsgResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.send.ChatImgModule;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.core.send.ChatRecentModule;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.translate.TranslateItem;
import com.syvitia.app.bundle.chat.translate.TranslateManager;
import com.syvitia.app.bundle.chat.ui.ShareMsgActivity;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.bundle.chat.ui.presenter.ChatHtmlView.ChatHtmlViewListener;
import com.syvitia.app.bundle.chat.ui.presenter.ChatMsgView;
import com.syvitia.app.bundle.chat.ui.messagemenu.BaseMessageMenu;
import com.syvitia.app.bundle.chat.ui.model.MemberInfo;
import com.syvitia.app.bundle.chat.ui.model.SingleChatBean;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.im.core.api.ResponseChecker;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatMsgPresenter extends ChatSendPresenter implements BaseMessageMenu.Callback, ChatMsgView {
    /**
     * Wall-clock time in ms of the last translation-failure toast; it is shared by all
     * translations, so failures within 5000 ms of it stay silent.
     */
    long lastTranslateErrorTime;
    /**
     * Owns the displayed message list: getMsgList returns it and onDelete removes entries from it
     * directly.
     */
    ChatMsgViewListener view;

    private Activity activity;
    /**
     * Built translation spans keyed by client message id; onShowOriginal drops an entry so the
     * next build recreates it.
     */
    private android.support.v4.util.ArrayMap<String, Spannable> translationCache;
    /**
     * Built content spans keyed by client message id; entries are never removed here, so a
     * message's text becomes spans only once per presenter.
     */
    private android.support.v4.util.ArrayMap<String, Spannable> contentCache;
    /**
     * Sender info keyed by user name; only successful lookups are stored, so unknown senders are
     * looked up again on every format.
     */
    private android.support.v4.util.ArrayMap<String, MemberInfo> memberCache;
    /**
     * Timestamp of the last message that got a visible timestamp; zero means the next formatted
     * message starts a new group.
     */
    private long lastMsgTime;
    private AccountInfo accountInfo;
    /**
     * Set from outside; when non-null, loadMemberInfo takes its sex and writes a fallback avatar
     * URL into it.
     */
    SingleChatBean singleChatBean;
    private int avatarSize;

    public ChatMsgPresenter(Activity activity, ChatHtmlViewListener listener, ChatMsgViewListener view, String userHeadImg, String chatFriend) {
        super(listener, userHeadImg, chatFriend);

        this.view = view;
        this.activity = activity;

        this.translationCache = new android.support.v4.util.ArrayMap<>();
        this.contentCache = new android.support.v4.util.ArrayMap<>();
        this.memberCache = new android.support.v4.util.ArrayMap<>();

        // Read once here and later compared with group senders in onSaveQr.
        accountInfo = ChatCoreService.getInstance().getAccountModule().getAccountInfo();

        // Pixel size for 22dp, passed to the message span builder.
        avatarSize = DisplayUtil.dp2px(22.0f);
    }

    private List<ChatMsg> getMsgList() {
        return view.getMsgList();
    }

    // db方法
    public final List<ChatMsg> queryMsgs(String chatFriend, long staTimeStamp, int count, boolean isAfter) {
        // isAfter picks rows after staTimeStamp rather than before it, and count limits the rows;
        // the result is formatted before it is returned.
        ArrayList<ChatMsg> result;
        if (isAfter) {
            result = ChatCoreService.getInstance().getChatDBHelper().loadMsgsAfter(chatFriend, staTimeStamp, count);
        } else {
            result = ChatCoreService.getInstance().getChatDBHelper().loadMsgsBefore(chatFriend, staTimeStamp, count);
        }
        formatMsgs(result);
        return result;
    }

    /**
     * Resets lastMsgTime so the first message of each batch always shows a timestamp; a null batch
     * is ignored and leaves that state as it was.
     */
    final void formatMsgs(List<ChatMsg> result) {
        if (result == null) {
            return;
        }
        lastMsgTime = 0;
        //格式化消息
        for (ChatMsg chatMsg : result) {
            formatMsg(chatMsg);
        }
    }

    /**
     * Types 1 and 27 get text spans and type 7 gets a display size from its width and height;
     * every type then gets sender info and the timestamp flag. Called alone, it continues the
     * timestamp grouping of the previous call, so messages must come in display order.
     */
    public final ChatMsg formatMsg(ChatMsg msg) {
        int msgType = msg.getMsgType();
        switch (msgType) {
            case 1:
            case 27:
                buildSpannables(msg);
                break;
            case 7:
                msg.mMessageBean.imagePoint = ChatLinkChecker.computeImageSize(getAppContext(), msg.getWidth(), msg.getHeight());
                break;
        }

        msg.mMessageBean.memberInfo = getMemberInfo(msg);
        msg.mMessageBean.isShowTimeStamp = needTimeStamp(msg);

        return msg;
    }

    /**
     * Shows a timestamp once the gap to the last shown one, divided by 60 with integer division,
     * reaches 5 in either direction; only then does lastMsgTime move. Example: last 1000 and
     * message 1200 give -3, so it is hidden; message 1400 gives -6, so it is shown and lastMsgTime
     * becomes 1400.
     */
    private boolean needTimeStamp(final ChatMsg chatMsg) {
        if (lastMsgTime == 0) {
            lastMsgTime = chatMsg.getTimeStamp();
            return true;
        }
        long diff = (lastMsgTime - chatMsg.getTimeStamp()) / 60;
        if ((5 > diff) && (diff > -5)) {
            return false;
        } else {
            lastMsgTime = chatMsg.getTimeStamp();
            return true;
        }
    }

    /**
     * Reuses cached content and translation spans and builds only missing ones; a null build
     * result is not cached and leaves the bean field null. The translation span is set only when
     * the decoded translation is non-empty, so otherwise any earlier translation span stays on the
     * bean.
     */
    final void buildSpannables(ChatMsg msg) {

        // 内容
        Spannable spannable = contentCache.get(msg.getClientMsgID());
        if (spannable == null) {
            spannable = createSpannable(msg, msg.getContent());
        }
        if (spannable != null) {
            contentCache.put(msg.getClientMsgID(), spannable);
        }

        msg.mMessageBean.mSpannableContent = spannable;

        // 翻译
        String translation = TranslateManager.decodeTranslation(msg.getMTranslation());
        if (!TextUtils.isEmpty(translation)) {
            spannable = translationCache.get(msg.getClientMsgID());
            if (spannable == null) {
                spannable = createSpannable(msg, translation);
            }
            if (spannable != null) {
                translationCache.put(msg.getClientMsgID(), spannable);
            }
            msg.mMessageBean.mSpannableTranslation = spannable;
        }
    }

    /**
     * Type 86 first records its mentioned users from the file path. Mentions are built at the chat
     * text size, and when that gives null the message span is built from the raw string instead.
     */
    private Spannable createSpannable(ChatMsg msg, String content) {
        if (msg.getMsgType() == 86) {
            CardMsgHelper.setAtUsers(msg, msg.getFilePath());
        }

        int textSize = getAppContext().getResources().getDimensionPixelSize(R.dimen.chat_txt_msg_size);
        Spannable spannable = ChatLinkChecker.buildAtMentionSpannable(getAppContext(), CardMsgHelper.isIncoming(msg), msg, content, textSize);
        if (spannable != null) {
            return ChatLinkChecker.buildMessageSpannable(getAppContext(), msg, avatarSize, spannable);
        } else {
            return ChatLinkChecker.buildMessageSpannable(getAppContext(), msg, avatarSize, content);
        }
    }

    /**
     * In a group chat the sender is the group member name when present, otherwise the chat
     * partner; the result is never null, falling back to an empty MemberInfo.
     */
    private MemberInfo getMemberInfo(ChatMsg msg) {
        String userName = msg.getChatFriend();
        if (ChatIdUtil.isGroupId(userName) && !TextUtils.isEmpty(msg.getGroupMemberName())) {
            userName = msg.getGroupMemberName();
        }

        if (memberCache == null) {
            memberCache = new android.support.v4.util.ArrayMap<>();
        }

        MemberInfo memberInfo = loadMemberInfo(msg, userName);
        if (memberInfo == null) {
            memberInfo = new MemberInfo();
        }
        return memberInfo;
    }

    /**
     * Tries the cache, then the account's user store, then the type 1 recent-chat entry. The last
     * path needs singleChatBean and a non-empty avatar URL, and copies that URL into
     * singleChatBean as a side effect. Returns null when all three fail.
     */
    private MemberInfo loadMemberInfo(ChatMsg msg, String userName) {
        MemberInfo memberInfo = memberCache.get(userName);
        if (memberInfo == null) {

            UserInfo userItem = ChatCoreService.getInstance().getAccountUserManager().getUserInfoByName(userName);
            if (userItem != null) {
                memberInfo = new MemberInfo();
                memberInfo.avatar = userItem.getPcSmallHeadImgUrl();
                memberInfo.sex = userItem.getSex();
                memberInfo.userName = userItem.getUserName();
                memberInfo.nickName = ContactHelper.getDisplayNameOr(userItem.getUserName(), msg.getGroupMemberDisplayName());
                memberCache.put(userName, memberInfo);
            } else {
                RecentMsg recentMsg = ChatCoreService.getInstance().getChatRecentModule().getRecentMsg(userName, 1);
                if (singleChatBean != null && recentMsg != null && !TextUtils.isEmpty(recentMsg.getUserHeadSmallImgUrl())) {
                    singleChatBean.smallHeadImgUrl = recentMsg.getUserHeadSmallImgUrl();

                    memberInfo = new MemberInfo();
                    memberInfo.avatar = singleChatBean.smallHeadImgUrl;
                    memberInfo.sex = singleChatBean.sex;
                    memberInfo.userName = userName;
                    memberInfo.nickName = msg.getGroupMemberDisplayName();
                    memberCache.put(userName, memberInfo);
                }
            }
        }
        return memberInfo;
    }


    @Override
    public final void onShowOriginal(ChatMsg msg) {
        // Dropping the cached span forces a fresh build if the translation is shown again.
        translationCache.remove(msg.getClientMsgID());

        TranslateManager.hideTranslation(TranslateManager.fromChatMsg(msg), false, 0);
        listener.onTranslateResult(msg.getClientMsgID(), false);
    }

    @Override
    public final void onTranslate(ChatMsg msg) {
        final String clientMsgId = msg.getClientMsgID();

        TranslateManager translateManager = TranslateManager.newInstance();
        translateManager.translate(activity, 0, TranslateManager.fromChatMsg(msg), new TranslateManager.TranslateCallback() {
            @Override
            public void onStart(int action, TranslateItem item) {
                // Automatic translations skip the start marker and refresh; manual ones mark the
                // id as translating in the shared translation cache.
                if (item.chatMsg.mMessageBean.isAutoTran) {
                    return;
                }
                TranslateManager.translationCache.put(clientMsgId, true);
                listener.onTranslateResult(item.chatMsg.getClientMsgID(), false);
            }

            @Override
            public void onResult(int action, TranslateItem item, String msg) {
                // Any result callback is treated as a failure here: the bean is flagged and the
                // item refreshed before the rate-limited toast.
                item.chatMsg.mMessageBean.tranlateFaild = true;
                listener.onTranslateResult(item.chatMsg.getClientMsgID(), false);

                // Example: failures at 0, 3000 and 6000 ms toast at 0 and 6000 only, because 3000
                // is within 5000 of the last toast.
                if (System.currentTimeMillis() - lastTranslateErrorTime < 5000) {
                    return;
                }
                lastTranslateErrorTime = System.currentTimeMillis();

                // The toast tells a lost network apart from a translation failure.
                if (!NetworkUtil.isNetworkAvailable(getAppContext())) {
                    ToastUtil.showToastRes(R.string.network_tips_error);
                } else {
                    ToastUtil.showToastRes(R.string.message_chat_msg_transfai);
                }
            }

            @Override
            public void onComplete(int action, TranslateItem item) {
                // Spans are rebuilt so the new translation appears; the flag is cleared
                // afterwards, so later starts for this message are not treated as automatic.
                buildSpannables(item.chatMsg);
                listener.onTranslateResult(item.chatMsg.getClientMsgID(), false);

                item.chatMsg.mMessageBean.isAutoTran = false;
            }
        }, getDelegateHelper());
    }

    @Override
    public final void onResend(ChatMsg msg) {
        // The view is told to resend before the stored copy is deleted by client id; nothing
        // happens when there is no list.
        if (msg != null && getMsgList() != null) {
            view.onMsgResend(msg);
            // 删除数据库中消息
            ChatCoreService.getInstance().getChatDBHelper().deleteResendByClientMsgId(msg.getClientMsgID());
        }
    }

    @Override
    public final boolean onDelete(ChatMsg msg) {
        // Returns false only when there is no message or no list to compare with; past this point
        // the result is true, even if the message is not in the list.
        if (msg == null || getMsgList() == null || getMsgList().size() == 0) {
            return false;
        }
        ChatMsg lastMsg = getMsgList().get(getMsgList().size() - 1);
        if (lastMsg == null) {
            return false;
        }

        // Worked out before removal, because removing the message changes the list's tail.
        final boolean isLastMsg = msg.getClientMsgID().equals(lastMsg.getClientMsgID());

        // 删除本地ListView消息
        int position = removeMsgFromList(msg);
        // A message missing from the list stays in the database and keeps its files.
        if (position == -1) {
            return true;
        }
        listener.onMsgPositionRemoved(position);

        ChatDBHelper chatDatabase = ChatCoreService.getInstance().getChatDBHelper();
        //删除数据库消息
        QueryBuilder deleteBuilder = QueryBuilder.internalCreate(chatDatabase.getChatMsgDao(msg.getChatFriend()));
        deleteBuilder.where(ChatMsgDao.Properties.CLIENT_MSG_ID.eq(msg.getClientMsgID()));
        deleteBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        //删除的是最后一条消息时，更新或删除最近聊天记录
        if (isLastMsg) {
            String userName = msg.getChatFriend();
            ChatMsg lastMessage = null;

            // Finds the newest remaining row by id, ignoring type 0, to become the recent-chat
            // preview; when none is left the recent entry is deleted.
            QueryBuilder queryBuilder = QueryBuilder.internalCreate(chatDatabase.getChatMsgDao(userName));
            queryBuilder.where(ChatMsgDao.Properties.MSG_TYPE.notEq(0));
            queryBuilder.orderDesc(ChatMsgDao.Properties.ID);
            List<ChatMsg> chatMsgList = queryBuilder.build().list();
            if (chatMsgList != null && chatMsgList.size() > 0) {
                lastMessage = chatMsgList.get(0);
            }
            ChatRecentModule recentModule = chatDatabase.getChatCoreService().getChatRecentModule();
            if (lastMessage != null) {
                // 更新
                ChatIdUtil.isGroupId(msg.getChatFriend());
                recentModule.updateRecentMsg(lastMessage, 1, false, CardMsgHelper.isIncoming(lastMessage));
            } else {
                // 删除
                recentModule.deleteRecentMsg(msg.getChatFriend());
            }
        }

        // 视频缩略图及图片,删除文件
        if (msg.getMsgType() == 5) {
            // Type 5 keeps its file path in content; an empty content falls back to the stream
            // voice path for the client id.
            view.onMsgRemoved(msg);
            String path = TextUtils.isEmpty(msg.getContent()) ? MediaPathHelper.getStreamVoiceFilePath(msg.getClientMsgID()) : msg.getContent();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } else if (msg.getMsgType() == 11) {
            // Type 11 removes the thumbnail derived from the server id.
            String videoThumdnail = VideoThumbnailHelper.getVideoPathByMsgId(ConvertUtil.toInt(msg.getServerMsgID()));
            view.onMsgRemoved(msg);
            File file = new File(videoThumdnail);
            if (file.exists()) {
                file.delete();
            }
        } else if (msg.getMsgType() == 7) {
            ChatCoreService.getInstance().getChatImgModule();
            // Type 7 stops any pending upload, then evicts cached copies for whichever of file
            // path, md5 and url are http or https URLs.
            ChatImgModule.cancelUpload(msg.getClientMsgID());

            ChatImgModule.removeUploadTask(msg.getClientMsgID());

            openLink(msg.getFilePath());
            openLink(msg.getMd5());
            openLink(msg.getUrl());
        }

        return true;
    }


    /**
     * Removes the first entry with the same client id and returns its former index. Returns -1
     * when none matches, msg is null, or anything is thrown during the scan, such as by a null id.
     */
    private int removeMsgFromList(ChatMsg msg) {
        if (msg != null) {
            try {
                String clientMsgId = msg.getClientMsgID();
                List<ChatMsg> list = getMsgList();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    if (list.get(i).getClientMsgID().equals(clientMsgId)) {
                        list.remove(i);
                        return i;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Only http and https strings are evicted from the image cache; null and local paths are
     * ignored.
     */
    private void openLink(String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            ImageCache.deleteCachedFile(getAppContext(), url, null);
        }
    }

    @Override
    public final void onRevoke(final ChatMsg msg) {
        // Nothing is sent unless checkLogin passes.
        if (!checkLogin(true)) {
            return;
        }
        // A message without a server id cannot be recalled and gets an error tip instead.
        if (msg.getServerMsgID() == 0) {
            view.showErrorTip(R.string.message_chat_msg_failtipsversion3);
            return;
        }

        ChatCoreService.getInstance().getChatMsgSender();
        ChatMsgSender.recallMsg(msg, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int reqId, final Object result) {

                boolean revokeSuc = false;

                int errStrRes = 0;
                // On success the database row becomes a system message with the returned id and
                // the self-recall text, and the in-memory message is changed to type 23 with its
                // media fields cleared to match.
                RecallMsgResponse resp = (RecallMsgResponse) result;
                if (resp != null) {
                    if (ResponseChecker.isSuccess(resp)) {
                        String content = getAppContext().getString(R.string.message_chat_msg_selfrevoketips);

                        ChatDBHelper chatDatabase = ChatCoreService.getInstance().getChatDBHelper();
                        chatDatabase.updateSystemMsg(msg, msg.getChatFriend(), resp.iMsgId, content);

                        msg.setMsgType(23);
                        msg.setContent(content);
                        msg.setMd5("");
                        msg.setFilePath("");
                        revokeSuc = true;
                    } else {
                        int iRet = -1;
                        if (resp != null && resp.tBaseResponse != null) {
                            iRet = resp.tBaseResponse.iRet;
                        }
                        // Failure codes map to tips: -205 and -206 give the time tip, -207 the
                        // version1 tip, and any other code, including -1 when the base response is
                        // missing, the version3 tip. A null response gives the version1 tip.
                        switch (iRet) {
                            case -205:
                            case -206:
                                errStrRes = R.string.message_chat_msg_failtipstime;
                                break;
                            case -207:
                                errStrRes = R.string.message_chat_msg_failtipsversion1;
                                break;
                            default:
                                errStrRes = R.string.message_chat_msg_failtipsversion3;
                        }
                    }
                } else {
                    errStrRes = R.string.message_chat_msg_failtipsversion1;
                }

                // Copied into finals for the Callable, which runs on the UI thread so both
                // listeners are called there.
                final boolean recalled = revokeSuc;
                final int errorTipRes = errStrRes;
                Task.call(new Callable() {

                    @Override
                    public Object call() throws Exception {
                        if (recalled) {
                            listener.onMsgInserted(msg);
                        }
                        if (errorTipRes != 0) {
                            view.showErrorTip(errorTipRes);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    @Override
    public final void onCollect(ChatMsg msg) {

        // Notifies the HTML listener first, then hands the message to the view for editing.
        listener.onTranslateStart();
        view.onMsgEdit(msg);
    }

    @Override
    public final void onForward(ChatMsg msg) {
        // Type 23, the recalled-message type that onRevoke sets, is never forwarded.
        if (msg.getMsgType() == 23) {
            return;
        }

        if (msg.getMsgType() == 1 && !TextUtils.isEmpty(msg.getFilePath())) {
            // 创建 HtmlBean
            String[] array = msg.getFilePath().split("#link#");
            if (array != null && array.length == 5) {

                HtmlBean htmlBean = new HtmlBean();
                htmlBean.firstImgURL = array[0];
                htmlBean.desc = array[1];
                htmlBean.title = array[2];
                htmlBean.url = array[3];
                htmlBean.host = array[4];

                ShareMsgActivity.startWithHtml(getAppContext(), htmlBean, true);
                return;

            }
        }

        // All other messages are shared by chat partner and client id.
        ShareMsgActivity.startForChat(getAppContext(), msg.getChatFriend(), msg.getClientMsgID());
    }

    @Override
    public final void onSaveQr(Context context, ChatMsg msg, View view) {
        String filePath = null;
        // isGif starts from the incoming check; in a group it is true unless the sender is the
        // current account.
        boolean isGif = CardMsgHelper.isIncoming(msg);

        if (ChatIdUtil.isGroupId(msg.getChatFriend())) {
            if (msg.getGroupMemberName() == null || !msg.getGroupMemberName().equals(accountInfo.getUserName())) {
                isGif = true;
            } else {
                isGif = false;
            }
        }

        // When isGif is false, the stored file path is played as it stands.
        if (!isGif) {
            ChatLinkChecker.playVoice(context, msg.getClientMsgID(), msg.getFilePath());
            return;
        }
        // Without storage a toast is shown and filePath stays null, so the message is marked
        // pending.
        if (!NetworkUtil.isSdcardAvailable()) {
            this.view.showToast(R.string.send_voice_sdcard_error);
        } else {
            // With a source server id, the file is found by the server id, or by the source id
            // when the server id is zero; status 5 means the file is present and 1 means it is
            // missing.
            if (msg.getSourceServerMsgID() > 0) {
                int serverMsgId = (int) msg.getServerMsgID();
                if (serverMsgId == 0) {
                    serverMsgId = msg.getSourceServerMsgID();
                }
                filePath = VideoThumbnailHelper.getVideoPathByMsgId(serverMsgId);

                if (FileUtil.isFileExists(filePath)) {
                    msg.setStatus(5);
                } else {
                    msg.setStatus(1);
                }
            } else {
                // Otherwise the stored path counts as missing when it equals the content or no
                // file exists there.
                filePath = msg.getFilePath();
                if (msg.getContent().equals(filePath) || !FileUtil.isFileExists(filePath)) {
                    msg.setStatus(1);
                }
            }

            // Statuses 1 and 3 request a download and status 2 also waits; in each case the null
            // path defers playback.
            if (msg.getStatus() == 1 || msg.getStatus() == 3) {
                this.view.onMsgNeedDownload(msg);
                filePath = null;
            } else if (msg.getStatus() == 2) {
                filePath = null;
            }
        }
        // A null path records the client id in pendingVoices instead of playing.
        if (filePath == null) {
            ChatLinkChecker.pendingVoices.put(msg.getClientMsgID(), true);
        } else {
            ChatLinkChecker.playVoice(context, msg.getClientMsgID(), filePath);
        }
    }
}
