/*
 * Builds outgoing messages for one partner, held in chatUserName, and hands each to the view
 * through listener. Text, card, video, voice and emoji messages are created on the calling thread.
 * Image work runs in SendImageTask, SendAlbumTask or SendPhotoTask, which read this presenter's
 * fields and compare their captured user with chatUserName before touching the view. A status-16
 * result from video, voice, SendImageTask or album uploads adds a notice from createLimitedMessage
 * using onlineInfo.iMsgLimitedRet. Text over 1000 characters is split by showHtmlContent and
 * getTextChunk, which share textOffset.
 */
package com.syvitia.app.bundle.chat.ui.send;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.android.aidlbean.response.GetOnlineInfoResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;
import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.bundle.chat.ui.presenter.ChatHtmlView;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;

public class ChatSendPresenter extends BaseLifecycleHandler implements ChatHtmlView {
    protected String myUserName;
    protected String myNickName;
    protected String chatUserName;
    protected String nickName;
    protected ChatHtmlView.ChatHtmlViewListener listener;
    /**
     * Starts as an empty response so iMsgLimitedRet can be read before any online info arrives;
     * ContactInfoPresenter.loadContactInfo replaces the whole object and clearLimitedRet zeroes
     * only the code.
     */
    protected GetOnlineInfoResponse onlineInfo = new GetOnlineInfoResponse();

    int screenHeight;
    int screenWidth;
    /**
     * Characters pulled forward into earlier chunks during one long-text split; showHtmlContent
     * resets it and getTextChunk reads and raises it.
     */
    int textOffset;

    /**
     * Account name and nick name are read once here; ensureUserInfo refetches either one only if
     * it is empty. The image, video, voice and chat modules get the partner's nick name again just
     * before each of their sends.
     */
    public ChatSendPresenter(ChatHtmlView.ChatHtmlViewListener listener, String chatUserName, String nickName) {
        this.listener = listener;
        this.chatUserName = chatUserName;
        this.nickName = nickName;
        ChatCoreService.getInstance().getChatMsgSender().setNickName(nickName);

        AccountModule accountService = ModuleManager.getInstance().getAccountService();
        this.myUserName = accountService.getUserName();
        this.myNickName = accountService.getNickName();

        this.screenWidth = DisplayUtil.getScreenWidth();
        this.screenHeight = DisplayUtil.getScreenHeight();
    }

    @Override
    public final String getHtmlTitle() {
        return this.chatUserName;
    }

    /**
     * An empty path returns at once. Otherwise the work runs in SendImageTask through
     * Task.callInBackground, so this method returns before the message exists.
     */
    public final void sendImage(String imagePath, int sendType, boolean needImageGallery, boolean spied, boolean isClient) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        checkConnection();
        ChatCoreService.getInstance().getChatImgModule()
                .setNickName(nickName);
        Task.callInBackground(new SendImageTask(this, imagePath, true, false, chatUserName, 1));
    }

    /**
     * The partner is captured before the task starts, so messages created after the user opens
     * another chat are kept out of this view.
     */
    public final void sendAlbum(int sendType, boolean needImageGallery, boolean spied) {
        String expectedUser = chatUserName;

        checkConnection();
        ChatCoreService.getInstance().getChatImgModule().setNickName(nickName);
        Task.callInBackground(new SendAlbumTask(this, 1, true, expectedUser));
    }

    /**
     * A missing thumbnail only logs and returns, while a missing video file also shows a toast.
     * Both checks run before any message is created.
     */
    public final void sendVideo(String recordPath, int status, int timeLen, boolean isClient) {
        ensureUserInfo();
        String thumbPath = VideoThumbnailHelper.ensureThumbnail(recordPath);
        if (!new File(thumbPath).exists()) {
            Logger.e("sendVideoMessage", "thumb is not exist");
            return;
        }

        String localVideoPath = VideoThumbnailHelper.getVideoPath(recordPath);
        if (!new File(localVideoPath).exists()) {
            ToastUtil.showToastRes(R.string.err_txt_videocorrupted);
            Logger.e("sendVideoMessage", "video is not exist");
            return;
        }

        ChatCoreService.getInstance().getVideoMsgSender().setNickName(nickName);
        ChatMsg video = ChatCoreService
                .getInstance().getVideoMsgSender()
                .createVideoMsg(chatUserName, System.currentTimeMillis() / 1000, recordPath, timeLen, thumbPath, localVideoPath);
        addMessageToView(video, false);

        // A message with status 16 is followed by a locally built notice.
        if (video.getStatus().intValue() == 16) {
            ChatMsg insertedMsg = createLimitedMessage(onlineInfo.iMsgLimitedRet, chatUserName);
            listener.onMsgInserted(insertedMsg);
        }
    }

    /**
     * Does nothing without a listener. Reading listener once into a local means the null check and
     * the call use the same reference.
     */
    final void addMessageToView(ChatMsg msg, boolean sending) {
        if (listener == null) {
            return;
        }

        ChatHtmlView.ChatHtmlViewListener currentListener = listener;
        currentListener.onMsgUpdated(msg, true, sending);
    }

    /**
     * Without mounted external storage, a toast is shown and no message is created.
     */
    public final void sendVoice(String voicePath, int status, int timeLen) {
        ensureUserInfo();
        if (!NetworkUtil.isSdCardMounted()) {
            ToastUtil.showToastRes(R.string.send_voice_sdcard_error);
            return;
        }

        String actualVoicePath = MediaPathHelper.getStreamVoiceFilePath(voicePath);
        ChatCoreService.getInstance().getVoiceMsgSender().setNickName(nickName);
        ChatMsg voice = ChatCoreService.getInstance().getVoiceMsgSender().createVoiceMsg(chatUserName, actualVoicePath, timeLen, System.currentTimeMillis() / 1000, voicePath);
        addMessageToView(voice, false);

        if (voice.getStatus().intValue() == 16) {
            ChatMsg insertedMsg = createLimitedMessage(onlineInfo.iMsgLimitedRet, chatUserName);
            listener.onMsgInserted(insertedMsg);
        }
    }

    /**
     * url holds five fields joined by "#link#": image URL, description, title, link and host. Any
     * other count sends nothing. String.split drops trailing empty strings, so
     * "a#link#b#link#c#link#d#link#" gives four parts and is ignored.
     */
    public final void sendLinkMessage(String msgId, int msgTypeSend, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String[] linkArray = url.split("#link#");
        if (linkArray != null && linkArray.length == 5) {
            HtmlBean bean = new HtmlBean();
            bean.firstImgURL = linkArray[0];
            bean.desc = linkArray[1];
            bean.title = linkArray[2];
            bean.url = linkArray[3];
            bean.host = linkArray[4];
            showHtml(null, 1, bean);
        }
    }

    /**
     * A fresh id is built from the current milliseconds, while the message timestamp is in
     * seconds.
     */
    @Override
    public final void showHtml(String msgId, int msgTypeSend, HtmlBean bean) {
        if (bean == null) {
            return;
        }

        ensureUserInfo();
        long socialID = System.currentTimeMillis();
        String msgID = CardMsgHelper.buildKey("IGG_TEXT", myUserName, chatUserName, socialID);

        final ChatMsg chatMsg = ChatCoreService.getInstance().getChatMsgSender().sendHtmlMsg(chatUserName, bean, System.currentTimeMillis() / 1000, msgID);
        addMessageToView(chatMsg, false);
    }

    /**
     * Each piece of a long text is sent by calling this method again with needTrim false, so each
     * piece takes the single-message path. The length test uses the trimmed text, so exactly 1000
     * characters still go as one message.
     */
    @Override
    public final void showHtmlContent(String msgId, int msgTypeSend, String content, boolean needTrim, String ext) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String trimmedContent = content.trim();
        if (!TextUtils.isEmpty(trimmedContent) && trimmedContent.length() > 1000 && needTrim) {
            // Example: 2500 characters give fullChunks 2, so passes 0 and 1 send about 1000 characters
            // each, and pass 2 sends the rest from 2000 plus textOffset. At exactly 2000
            // characters the last slice is empty and nothing more is sent.
            int fullChunks = trimmedContent.length() / 1000;
            // textOffset must start at zero for each long message, because it carries the
            // characters already pulled into the previous chunks.
            textOffset = 0;
            for (int i = 0; i < fullChunks + 1; i++) {
                if (i < fullChunks) {
                    String chunk;
                    try {
                        chunk = getTextChunk(trimmedContent, i, false);
                    } catch (Exception e) {
                        // If getTextChunk throws, the slice is cut at the end of the text instead,
                        // and textOffset becomes how far that end lies past the block boundary.
                        // Example: with length 2005, i 1 and textOffset 8, start is 1008, end is
                        // 2005 and textOffset becomes 5.
                        int startIndex = (i * 1000) + textOffset;
                        int endIndex = Math.min(startIndex + 1000, trimmedContent.length());
                        chunk = trimmedContent.substring(startIndex, endIndex);
                        textOffset = endIndex - ((i + 1) * 1000);
                    }

                    showHtmlContent(null, msgTypeSend, chunk, false, ext);
                }

                if (i == fullChunks) {
                    String contentChunk = null;
                    try {
                        contentChunk = getTextChunk(trimmedContent, i, true);
                    } catch (Exception e) {
                        contentChunk = trimmedContent.substring(i * 1000, trimmedContent.length());
                    }
                    // A null chunk means the borrowed characters already used up the remainder, so
                    // no empty message is sent.
                    if (contentChunk != null) {
                        showHtmlContent(null, msgTypeSend, contentChunk, false, ext);
                    }
                }
            }

            return;
        }

        // This path takes short text, text with needTrim false, or text that is over 1000
        // characters only before trimming. The untrimmed content is sent.
        ensureUserInfo();
        String msgID = msgId;
        // the given id is not used; a new one is always generated
        if (TextUtils.isEmpty(null)) {
            long socialID = System.currentTimeMillis();
            msgID = CardMsgHelper.buildKey("IGG_TEXT", myUserName, chatUserName, socialID);
        }

        ChatMsg chatMsg = ChatCoreService.getInstance().getChatMsgSender().sendTextMsg(chatUserName, content, msgTypeSend, System.currentTimeMillis() / 1000, msgID, ext, 0);
        addMessageToView(chatMsg, false);
    }

    /**
     * Returns chunk i, starting at i*1000 plus textOffset. For a middle chunk, if the last 13
     * characters contain "(" and the next 13 contain "/)", the token is completed from the
     * following text when EmojiInputHelper.isValidEmoji accepts it. textOffset then grows by the
     * number of characters borrowed. Example: a chunk ending in "(ab" followed by "c/)xyz" ends in
     * "(abc/)", and textOffset is 3.
     */
    private String getTextChunk(String content, int i, boolean isLast) {
        // Example: with length 2003 and textOffset 3, the remainder from 2000 is 3 characters, all
        // of them borrowed, so the result is null.
        if (isLast) {
            int lastLength = content.substring(i * 1000, content.length()).length();
            if (lastLength == textOffset) {
                return null;
            }
            return content.substring((i * 1000) + textOffset, content.length());
        }

        int startIndex = (i * 1000) + textOffset;
        int endIndex = startIndex + 1000;
        String chunk = content.substring(startIndex, endIndex);
        String lastString = chunk.substring(chunk.length() - 13, chunk.length());

        if (lastString.contains("(")) {
            // The token start is the last "(" in the final 13 characters, so a window ending in
            // "(x(ab" gives "(ab".
            String[] lastArr = lastString.split("\\(");
            String lastStr = "(" + lastArr[lastArr.length - 1];

            int len = (content.length() > endIndex + 13) ? endIndex + 13 : content.length();
            String offsetStrList = content.substring(endIndex, len);
            if (offsetStrList.contains("/)")) {
                // The look-ahead must contain "/)", but it is cut at its first ")"; "c)d/)" gives
                // "c)".
                String[] offsetArr = offsetStrList.split("\\)");
                String offsetStr = offsetArr[0] + ")";
                String emojiStr = lastStr + offsetStr;
                if (EmojiInputHelper.containsEmojiCode(emojiStr)) {
                    textOffset += offsetStr.length();
                    // The chunk grows by the borrowed length, and the next chunk starts that many
                    // characters later.
                    chunk = chunk.substring(0, chunk.length() - lastStr.length()) + emojiStr;
                }
            }
        }

        return chunk;
    }

    private void ensureUserInfo() {
        if (TextUtils.isEmpty(myUserName)) {
            myUserName = ModuleManager.getInstance().getAccountService().getUserName();
        }

        if (TextUtils.isEmpty(myNickName)) {
            myNickName = ModuleManager.getInstance().getAccountService().getNickName();
        }
    }

    /**
     * The continuation runs on the UI thread. It reports only while the same chat is shown and the
     * returned message has status 13.
     */
    public final void sendPhoto(String msgId, int msgTypeSend, int qualityType, String imagePath) {
        checkConnection();
        ChatCoreService.getInstance().getChatImgModule()
                .setNickName(nickName);

        String clientMsgId = msgId;
        // the given id is not used; a new one is always generated
        if (TextUtils.isEmpty(null)) {
            clientMsgId = CardMsgHelper.buildKey("IGG_MSGIMG", myUserName, chatUserName, System.currentTimeMillis());
        }

        final String expectedUser = chatUserName;

        Task.callInBackground(new SendPhotoTask(this, clientMsgId, expectedUser, imagePath, 1, qualityType))
                .continueWith(new Continuation() {
                    @Override
                    public Object then(Task task) throws Exception {
                        ChatMsg msg = (ChatMsg) task.getResult();
                        if (listener != null && expectedUser.equals(chatUserName)
                                && msg.getStatus().intValue() == 13) {
                            listener.onTranslateResult(msg.getClientMsgID(), false);
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void sendEmoji(String msgId, int socialId, String emoName, String emojiList, String emoJsonContent, boolean isAdd) {
        String clientMsgId = msgId;
        // the given id is not used; a new one is always generated
        if (TextUtils.isEmpty(null)) {
            clientMsgId = CardMsgHelper.buildKey("IGG_EMOJI", myUserName, chatUserName, System.currentTimeMillis());
        }
        // The payload is emojiList followed by emoJsonContent; emoJsonContent is also passed on
        // separately.
        String emoji = emojiList + emoJsonContent;
        ChatCoreService.getInstance().getChatModule()
                .setNickName(nickName);
        ChatMsg newChatMsg = ChatCoreService.getInstance().getChatModule()
                .createEmojiMsg(clientMsgId, myUserName, chatUserName, emoName, emoji, emoJsonContent);
        addMessageToView(newChatMsg, false);
    }

    /**
     * Only a return code of 0 sets status 11 and inserts the message again. Any other code leaves
     * both the message and the view unchanged.
     */
    public final void resendMessage(ChatMsg input) {
        int retCode = ChatCoreService.getInstance().getChatMsgSender().sendByType(input);
        if (retCode == 0) {
            input.setStatus(11);
            listener.onMsgInserted(input);
        }
    }

    public final void sendPersonalCard(String chatUserName, String socialId, int socialIdType) {
        long socialID = System.currentTimeMillis();
        // The recipient is the field this.chatUserName, not the parameter of the same name.
        String msgID = CardMsgHelper.buildKey("IGG_PERSONAL_CARD", myUserName, this.chatUserName, socialID);

        final ChatMsg chatMsg = ChatCoreService.getInstance().getChatMsgSender()
                .sendContactCardMsg(this.chatUserName, socialId, System.currentTimeMillis() / 1000, msgID, 1);
        addMessageToView(chatMsg, false);
    }

    private void checkConnection() {
        if (!NetworkUtil.isNetworkConnected(getAppContext())) {
        }
    }

    public final void clearLimitedRet(int nRet) {
        onlineInfo.iMsgLimitedRet = 0;
    }

    /**
     * Builds a local notice rather than a sent message, with direction 1, type 23, content from
     * ErrorMessages, and an id keyed on the current account's user name. It is saved to the chat
     * database before it is returned.
     */
    public static ChatMsg createLimitedMessage(int iMsgLimitedRet, String chatUserName) {
        String error = ErrorMessages.errorMessage(iMsgLimitedRet);
        final ChatMsg msg = new ChatMsg();
        msg.setChatFriend(chatUserName);
        msg.setContent(error);
        msg.setChatDirection(1);
        msg.setMsgType(23);

        long socialID = System.currentTimeMillis();
        ChatCoreService.getInstance();
        String msgID = CardMsgHelper.buildKey("IGG_TEXT", ChatCoreService.getAccountModule().getUserName(), chatUserName, socialID);
        msg.setTimeStamp(System.currentTimeMillis() / 1000);
        msg.setClientMsgID(msgID);
        ChatCoreService.getInstance().getChatDBHelper().saveChatMsg(msg, true, true);

        return msg;
    }
}
