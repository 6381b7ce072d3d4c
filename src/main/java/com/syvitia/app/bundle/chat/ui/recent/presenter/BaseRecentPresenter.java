package com.syvitia.app.bundle.chat.ui.recent.presenter;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.listener.RecentMsgListener;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.model.LiveListBean;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.recent.view.RecentListView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Base presenter that receives recent-message loads from the chat message sender. It fills each
 * RecentMsg's recentBean with the display data for the list: top flags, draft, avatar, nickname
 * and preview text.
 */
public class BaseRecentPresenter extends BaseLifecycleHandler implements RecentMsgListener, RecentListView {
    RecentListView.LoadCallback view;
    protected long syncTime;

    public BaseRecentPresenter(final RecentListView.LoadCallback view) {
        this.view = view;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        super.registerWithType(ChatCoreService.getInstance().getChatRecentModule(), this, 0);
    }

    /**
     * Results whose time does not match the stored syncTime are dropped and a fresh load is
     * started. A list loaded before the last sync change never reaches the view.
     */
    @Override
    public final void onRecentMsgsLoaded(final ArrayList<RecentMsg> msgs, final long time) {
        if (view == null) {
            return;
        }
        if (syncTime != time) {
            onLoadEmpty();
            return;
        }
        // Each message is decorated in a Task, and the finished list is passed to view.onLoaded in
        // the continuation.
        Task.callInBackground(new Callable<ArrayList<RecentMsg>>() {
            public ArrayList<RecentMsg> call() throws Exception {
                ArrayList<RecentMsg> list = new ArrayList<>();
                for (RecentMsg msg : msgs) {
                    // Chat type 3 marks a group request. It gets no draft and no preview
                    // rewriting, and its nickname is a fixed string.
                    boolean isGroupRequest = msg.getChatType() == 3;
                    msg.recentBean.setMsgNotice(isMsgNotice(msg));
                    msg.recentBean.setNotChatMessage(isGroupRequest);
                    msg.recentBean.setIsMsgTop(isMsgTop(msg));
                    // A draft is read only for entries with a non-empty user name that are not
                    // group requests. All others get "".
                    msg.recentBean.setMsgDraft(!TextUtils.isEmpty(msg.getUserName()) && !msg.recentBean.isNotChatMessage() ? ChatSettings.getSettingValue(msg.getUserName(), "msg_draft") : "");
                    int chatType = msg.getChatType();
                    // Types 1 and 2 take sex and avatar URL from userInfo, or nothing if it is
                    // null. Type 4 gets the fans drawable and type 5 the stranger drawable.
                    if (chatType != 1 && chatType != 2) {
                        if (chatType != 4) {
                            if (chatType == 5) {
                                msg.recentBean.setAvatarDrawable(R.drawable.ic_chat_stranger);
                            }
                        } else {
                            msg.recentBean.setAvatarDrawable(R.drawable.ic_chat_fans);
                        }
                    } else if (msg.userInfo != null) {
                        msg.recentBean.setSex(msg.userInfo.getSex());
                        msg.recentBean.setAvatarUrl(msg.userInfo.getPcSmallHeadImgUrl());
                    }
                    String nickName = msg.getNickName();
                    chatType = msg.getChatType();
                    // Types 1 and 2 prefer the contact display name, falling back to userInfo's
                    // nickname, then to the stored nickname. Types 3 to 5 use fixed labels. Any
                    // other type keeps the stored nickname.
                    if (chatType != 1 && chatType != 2) {
                        if (chatType != 3) {
                            if (chatType != 4) {
                                if (chatType == 5) {
                                    nickName = getAppContext().getString(R.string.message_txt_fromstranger);
                                }
                            } else {
                                nickName = getAppContext().getString(R.string.message_txt_fromfans);
                            }
                        } else {
                            nickName = getAppContext().getString(R.string.message_txt_grouprequest);
                        }
                    } else {
                        nickName = ContactHelper.getDisplayNameOr(msg.getUserName(), msg.userInfo != null ? msg.userInfo.getNickName() : nickName);
                    }
                    msg.recentBean.setNickName(nickName);
                    if (!isGroupRequest) {
                        // For fan/stranger entries the nickname holds "userName:nickName" of the sender
                        String userName = msg.getUserName();
                        // Lookups for fan and stranger entries use the sender's user name. For
                        // example, nickname "u1:Bob" resolves to "u1". A nickname without ':'
                        // keeps the conversation's user name.
                        if ((msg.getChatType() == 4 || msg.getChatType() == 5) && !TextUtils.isEmpty(msg.getNickName())) {
                            String[] split = msg.getNickName().split(":");
                            if (split.length >= 2) {
                                userName = split[0];
                            }
                        }
                        int msgType = msg.getMsgType();
                        switch (msgType) {
                            default: {
                                // For fan and stranger entries with an unlisted message type, the
                                // preview is replaced by the stored original message's content. It
                                // is left unchanged if that message is not found.
                                if ((msg.getChatType() == 4 || msg.getChatType() == 5) && !TextUtils.isEmpty(msg.getNickName())) {
                                    String[] split2 = msg.getNickName().split(":");
                                    if (split2.length >= 2) {
                                        ChatMsg original = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(split2[0], msg.getClientMsgId());
                                        if (original != null) {
                                            msg.setContent(prefixNickname(msg, original.getContent()));
                                        }
                                    }
                                }
                                break;
                            }
                            case 21: {
                                // If the shared message is missing, the preview is left as it was.
                                ChatMsg message = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(userName, msg.getClientMsgId());
                                if (message == null) {
                                    break;
                                }
                                String preview;
                                // The length field selects the kind of share here. A value of 2 is
                                // a clip, while 1 and other values are parsed as a live list. The
                                // parse flag is true only for 1.
                                if (message.getLength() != 2) {
                                    final LiveListBean parseLiveList = ChatXmlUtil.parseLiveList(message.getContent(), message.getLength() == 1);
                                    if (parseLiveList.shareMode == 1) {
                                        preview = getAppContext().getString(R.string.gamelive_app_txt_sharewg, parseLiveList.getRoomName(), String.valueOf(parseLiveList.getRoomId()));
                                    } else if (message.getLength() == 1) {
                                        preview = getAppContext().getString(R.string.live_share_txt_livevideo);
                                    } else {
                                        preview = getAppContext().getString(R.string.live_share_txt_gamecircle, ContactHelper.getDisplayNameOr(parseLiveList.getAdminUsername(), parseLiveList.getAdminNickName()));
                                    }
                                }
                                else {
                                    preview = String.format("[%s]", getAppContext().getString(R.string.live_profile_txt_clip));
                                }
                                msg.setContent(prefixNickname(msg, preview));
                                break;
                            }
                            case 17: {
                                final ChatMsg message2 = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(userName, msg.getClientMsgId());
                                String filePath = "";
                                String displayName = null;
                                // The card text is chosen only when both the stored message and
                                // userInfo exist. Otherwise the generic card text is used, with an
                                // empty path if the message was not found.
                                if (message2 != null) {
                                    filePath = message2.getFilePath();
                                    if (msg.userInfo != null) {
                                        if (!CardMsgHelper.isCardMsg(message2)) {
                                            displayName = getAppContext().getString(R.string.people_share_card_tips1_txt, filePath);
                                        }
                                        else {
                                            displayName = getAppContext().getString(R.string.messages_txt_chat_card, filePath);
                                        }
                                    }
                                }
                                String cardText = displayName;
                                if (displayName == null) {
                                    cardText = getAppContext().getString(R.string.messages_txt_chat_card, filePath);
                                }
                                msg.setContent(prefixNickname(msg, cardText));
                                break;
                            }
                            case 15: {
                                msg.setContent(prefixNickname(msg, getAppContext().getString(R.string.recent_chat_msg_location)));
                                break;
                            }
                            case 13: {
                                msg.setContent(prefixNickname(msg, getAppContext().getString(R.string.recent_chat_msg_emoji)));
                                break;
                            }
                            case 11: {
                                msg.setContent(prefixNickname(msg, getAppContext().getString(R.string.recent_chat_msg_video)));
                                break;
                            }
                            case 9:
                            case 7: {
                                msg.setContent(prefixNickname(msg, getAppContext().getString(R.string.recent_chat_msg_image)));
                                break;
                            }
                            case 5: {
                                msg.setContent(prefixNickname(msg, getAppContext().getString(R.string.recent_chat_msg_voice)));
                                break;
                            }
                            case 22: {
                                msg.setContent(prefixNickname(msg, getAppContext().getString(R.string.challenge_txt_sharetip)));
                                break;
                            }
                        }
                    }
                    list.add(msg);
                }
                return list;
            }
        }).continueWith(new Continuation<ArrayList<RecentMsg>, Object>() {
            @Override
            public final Object then(final Task<ArrayList<RecentMsg>> task) throws Exception {
                // The view is checked again when the result is delivered.
                if (task != null && !task.isFaulted() && view != null) {
                    view.onLoaded(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * For chat types 4 and 5, the sender's display name is put before the text. For example,
     * nickname "u1:Bob" and text "[Image]" give "<display name of u1, or Bob>:[Image]". Only the
     * first two ':' parts are used. Other types, an empty nickname, or a nickname without ':'
     * return the text unchanged.
     */
    static String prefixNickname(final RecentMsg recentMsg, final String text) {
        String result = text;
        if (recentMsg.getChatType() == 4 || recentMsg.getChatType() == 5) {
            if (TextUtils.isEmpty(recentMsg.getNickName())) {
                result = text;
            } else {
                final String[] split = recentMsg.getNickName().split(":");
                if (split.length < 2) {
                    return text;
                }
                result = String.format("%s:", ContactHelper.getDisplayNameOr(split[0], split[1])) + text;
            }
        }
        return result;
    }

    @Override
    public final void onRecentFlagChanged(final int flag, final boolean on) {
    }

    /**
     * Types 1 and 2 return true only when the contact is not marked top. Types 3 to 5 always
     * return true. Any other type returns false.
     */
    @Override
    public final boolean isMsgNotice(final RecentMsg recentMsg) {
        final int chatType = recentMsg.getChatType();
        if (chatType != 1 && chatType != 2) {
            return chatType == 3 || chatType == 4 || chatType == 5;
        }
        return !ChatSettings.isContactTop(recentMsg.getUserName());
    }

    /**
     * Types 1 and 2 return the saved msg_top setting. Type 3 always returns true, and other types
     * return false. The loader uses this value as the entry's top flag.
     */
    @Override
    public final boolean isMsgTop(final RecentMsg recentMsg) {
        final int chatType = recentMsg.getChatType();
        if (chatType != 1 && chatType != 2) {
            return chatType == 3;
        }
        return ChatSettings.isMsgTop(recentMsg.getUserName());
    }

    @Override
    public void onLoadEmpty() {
        ChatCoreService.getInstance().getChatRecentModule().loadRecentMsgs();
    }

    @Override
    public void onRefresh() {
        ChatCoreService.getInstance().getChatRecentModule().refreshRecentMsgs();
    }
}
