/*
 * Turns batches of incoming AddMsg records into stored chat messages and side effects.
 * saveMessages holds the lock on this instance for the whole batch. It drops blacklisted senders
 * and client ids repeated within the batch. Control types go to notification, red-dot, config and
 * log-upload handlers. Other types go through toChatMsg, which checks the database for duplicates,
 * builds a ChatMsg, and runs MessageProcessor between two fixDirection passes. Survivors are saved
 * together, the latest message per friend updates the recent list, and prompts are raised.
 * toChatMsg also updates the service type cached on ChatMsgSender, and saveTranslation inserts
 * rows into the translation cache.
 */
package com.syvitia.app.bundle.chat.core.receive;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.model.RevokeMessage;
import com.syvitia.app.bundle.chat.core.send.ChatBaseModule2;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.core.send.ChatNotifyManager;
import com.syvitia.app.bundle.chat.core.send.VideoMsgSender;
import com.syvitia.app.bundle.chat.core.util.tips.MsgTipHelper;
import com.syvitia.im.core.dao.TranslationCacheDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.TranslationCache;
import com.syvitia.im.core.eventbus.model.SysNotice;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.common.RedDotModule;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.module.invite.InviteModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.PendingFlags;
import com.syvitia.im.core.util.XmlUtil;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.xml.ResponseData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiving half of the chat core; every helper it reaches comes through getChatCoreService() or
 * static ChatCoreService accessors.
 */
public class MessageReceiver  extends ChatBaseModule2<ContactDelegate> {


    /**
     * Written by setRecvingMsgShown; no method shown here reads it.
     */
    private boolean recvingMsgShown = false;

    /**
     * Always returns 0, both on the early exit and at the end. isHistory makes control types get
     * ignored and marks converted messages as history. A false isRealtime flags messages as
     * load-stop and enables prompts and dispatch. isLast marks the batch's final message.
     * fromNotify is passed through to dispatchChange.
     */
    public final int saveMessages(List<AddMsg> datas, boolean isRealtime, boolean isHistory, boolean isLast, boolean fromNotify) {
        synchronized (this) {
        if (!datas.isEmpty()) {
            // Read once per non-empty batch, so every dispatchChange in the batch gets the same
            // fcm value.
            boolean fcm = PendingFlags.consumeResetPending();
            ArrayList<ChatMsg> chatMsgs = new ArrayList<>();
            ArrayList<ChatMsg> notifyMsgs = new ArrayList<>();
            ArrayList<Integer> singleMsgIdList = new ArrayList<>();
            // Client ids seen earlier in this batch only; duplicates already in the database are
            // caught later in toChatMsg.
            ArrayList<String> singleClientMsgIdList = new ArrayList<>();
            // Friends whose notifiable messages are more than 60 seconds old; they are passed to
            // notifyNewMessages as a group instead of one prompt per message.
            ArrayList chatFriends = new ArrayList();
            for (AddMsg addMsg : datas) {
                if (DebugFlags.isDebug) {
                    Logger.d("MsgType == " + addMsg.iMsgType + " isHistory = " + isHistory + " content = " + addMsg.tContent.pcBuff + " fromNotify: " + fromNotify + " FCM: " + fcm);
                }
                // Checked for each message. If the service is missing, the whole batch is
                // abandoned: nothing already converted is saved, and the batch-finished step at
                // the end is not reached.
                if (getChatCoreService() == null) {
                    StatisticsAgent.getInstance().onEvent("07000018");
                    return 0;
                }

                boolean skip = false;
                // Because type 7 skips both checks, a revoke from a blacklisted sender or with a
                // repeated client id is still processed.
                if (addMsg.iMsgType != 7) {                          //撤回消息需要更新数据库
                    if (ChatCoreService.getContactManager().isBlackListed(addMsg.tFromUserName.pcBuff)) {
                        skip = true;
                    } else if (addMsg.iMsgType != 119) {         //如果clientId 之前存在也直接丢弃信息 不用再次处理了
                        // 在一定程度上解决消息重复显示的问题。
                        String strClientId = addMsg.pcClientMsgId;
                        // Type 119 is exempt, and an empty client id never counts as a repeat.
                        // Example: two AddMsgs with client id "a" in one batch; the first is added
                        // to the list below, the second is skipped.
                        if (!TextUtils.isEmpty(strClientId) && singleClientMsgIdList.contains(strClientId)) {
                            Logger.e("AddMsg : The same message=> strClientId = " + strClientId);
                            skip = true;
                        }
                    }
                }

                if (!skip) {
                    // Ids are recorded only for kept messages, so a skipped blacklisted message
                    // does not block a later one with the same client id.
                    singleMsgIdList.add(addMsg.iMsgId);
                    if (!TextUtils.isEmpty(addMsg.pcClientMsgId)) {
                        singleClientMsgIdList.add(addMsg.pcClientMsgId);
                    }

                    // 未处理的类型转换成聊天消息
                    boolean handled = true;
                    // Each listed type is consumed here and never becomes a chat message. handled
                    // stays true even when shouldSkip breaks out early, and only the default case
                    // sends a message on to toChatMsg.
                    switch (addMsg.iMsgType) {
                        // Types 25, 17, 23 and 18 forward their raw content to dispatchChange with
                        // codes 4, 2, 3 and 1 respectively.
                        case 25: {
                            // This break leaves only the switch, not the loop; handled is still
                            // true, so the message is dropped.
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            String contentString = addMsg.tContent.pcBuff;
                            getChatCoreService().getChatNotifyManager().dispatchChange(4, contentString, fromNotify, fcm);
                        }
                        break;

                        case 17: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            String contentString = addMsg.tContent.pcBuff;
                            // Type 17 is the only one of these four that also saves a statistics
                            // event.
                            StatisticsAgent.getInstance().onEventSave("07000016");
                            getChatCoreService().getChatNotifyManager().dispatchChange(2, contentString, fromNotify, fcm);
                        }
                        break;

                        case 23: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            String contentString = addMsg.tContent.pcBuff;
                            getChatCoreService().getChatNotifyManager().dispatchChange(3, contentString, fromNotify, fcm);
                        }
                        break;

                        case 18: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            String contentString = addMsg.tContent.pcBuff;
                            getChatCoreService().getChatNotifyManager().dispatchChange(1, contentString, fromNotify, fcm);
                        }
                        break;

                        case 26: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            // Marks the "bookme_" red dot for the recipient user name.
                            ChatCoreService.getRedDotModule().setRedDot("bookme_", addMsg.tToUserName.pcBuff, true);
                        }
                        break;
                        case 27: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            // 保存邀请记录
                            ModuleManager.getInstance().getInviteModule();
                            // The invite is stored before the "invite_" red dot is set for the
                            // recipient.
                            InviteModule.saveInvite(addMsg);
                            ChatCoreService.getRedDotModule().setRedDot("invite_", addMsg.tToUserName.pcBuff, true);
                        }
                        break;

                        case 29: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            String xml = addMsg.tContent.pcBuff;
                            // The mission type is OR-ed into stored bits. The stored bits are read
                            // under the current account's name, or taken as 0 when there is no
                            // account or name, and the result is written under the recipient's
                            // name. Example: stored 1 and mission type 4 give 5.
                            long missionType = ChatXmlUtil.parseMissionType(xml);
                            RedDotModule redDotModule = ChatCoreService.getRedDotModule();
                            String toUserName = addMsg.tToUserName.pcBuff;
                            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                            long missionBits;
                            if (accountInfo != null && accountInfo.getUserName() != null) {
                                missionBits = redDotModule.cache.getLong("mission_" + accountInfo.getUserName(), 0L);
                            } else {
                                missionBits = 0L;
                            }
                            redDotModule.cache.putLong("mission_" + toUserName, missionBits | missionType);
                            redDotModule.notifyRedDotChanged("mission_");
                        }
                        break;
                        // 系统通知
                        case 9999: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            String xml = addMsg.tContent.pcBuff;
                            try {
                                // Element 0 is taken as the notice type and element 1 as the text,
                                // so at least two entries are required.
                                String[] ret = ChatXmlUtil.parseNotifyMsg(xml);
                                if (ret != null && ret.length > 1) {
                                    SysNotice notice = new SysNotice();
                                    notice.notifytype = ConvertUtil.toInt(ret[0]);
                                    notice.content = ret[1];
                                    SystemConfig systemConfig = SystemConfig.getInstance();
                                    // The notice is persisted only while logged in, but commit
                                    // runs and the event is posted either way. A parse exception
                                    // is logged with the raw XML and the loop continues.
                                    if (systemConfig.getBoolean("is_login", false)) {
                                        systemConfig.putInt("key_sys_notice_type", notice.notifytype);
                                        systemConfig.putString("key_sys_notice_content", notice.content);
                                    }
                                    systemConfig.commit();
                                    EventBus.getDefault().post(notice);
                                }
                            } catch (Exception e) {
                                Logger.e("AddMsg", "sys notice failed => " + xml + " " + e.getMessage());
                            }
                        }
                        break;

                        case 66666: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            final String xml = addMsg.tContent.pcBuff;
                            // Acts only when the reported element is named "system"; the log line
                            // above it runs for every callback. A missing "sendall" means send to
                            // all, "1" means all, and any other value means not all. An empty
                            // content becomes "Time:" plus the current milliseconds.
                            XmlUtil.parseXml(xml, new DefaultResultListener() {
                                @Override
                                public void onResult(ResponseData responseData) {
                                    super.onResult(responseData);
                                    String tagName = responseData.getName();
                                    Logger.e("AddMsg", "post log =>" + xml);
                                    if ("system".equalsIgnoreCase(tagName)) {
                                        String content = responseData.getAttributeValue("", "content");
                                        String allStr = responseData.getAttributeValue("", "sendall");
                                        int allFlag = ConvertUtil.toInt(allStr);
                                        boolean sendAll = (allFlag == 1);
                                        if (TextUtils.isEmpty(allStr)) {
                                            // 这里默认给全部用户上传。
                                            sendAll = true;
                                        }
                                        String toastContent = TextUtils.isEmpty(content) ? "Time:" + System.currentTimeMillis() : content;
                                        ChatMsgSender chatMsgSender = getChatCoreService().getChatMsgSender();
                                        chatMsgSender.uploadLog(toastContent, sendAll);
                                    }
                                }
                            });
                        }
                        break;

                        // 系统通知
                        case 121: {
                            if (shouldSkip(addMsg, isHistory)) {
                                break;
                            }
                            String xml = addMsg.tContent.pcBuff;
                            try {
                                String[] ret = ChatXmlUtil.parseNotifyMsg(xml);
                                if (ret != null && ret.length > 1) {
                                    SysNotice notice = new SysNotice();
                                    // Type 121 always posts notice type 3 and ignores ret[0];
                                    // nothing is persisted, and any parse exception is swallowed.
                                    notice.notifytype = 3;
                                    notice.content = ret[1];
                                    EventBus.getDefault().post(notice);
                                }
                            } catch (Exception e) {
                            }
                            break;
                        }
                        default:
                            handled = false;
                            break;
                    }
                    if (!handled) {
                    // toChatMsg returns null for duplicates, group senders, a missing service or a
                    // processing exception; such messages are dropped.
                    ChatMsg soliMsg = toChatMsg(addMsg, true, isHistory);
                    if (soliMsg != null) {
                        if (addMsg.iMsgType == 7) {        //处理撤回消息
                            // For a revoke, updateSystemMsg rewrites the stored original with the
                            // tip text built from the sender's nickname, and the sender side is
                            // notified. If the original is not found and the update returned 0,
                            // the revoke itself is stored as a type 23 tip with no file or md5.
                            // Otherwise the revoke record is discarded and the original's video
                            // task and local file are cleaned up. An unparseable revoke is
                            // dropped.
                            RevokeMessage revokeMessage = ChatXmlUtil.parseRevokeMessage(addMsg.tContent.pcBuff);
                            if (revokeMessage != null) {
                                revokeMessage.nickName = soliMsg.getNickName();
                                MsgTipHelper stringsHelper = MessageProcessor.getInstance().getStrings();
                                String tipMessage = stringsHelper.context.getString(MsgTipHelper.getTipResId(1), soliMsg.getNickName());
                                long revokeRet = getChatCoreService().getChatDBHelper().updateSystemMsg(soliMsg, addMsg.tFromUserName.pcBuff, revokeMessage.serverMsgId, tipMessage);
                                ChatMsgSender msgSender = getChatCoreService().getChatMsgSender();
                                msgSender.notifyRevokeMessageSuccess(revokeMessage.serverMsgId, tipMessage);
                                ChatMsg revokeMsg = getChatCoreService().getChatDBHelper().getMsgByServerId(addMsg.tFromUserName.pcBuff, revokeMessage.serverMsgId);
                                if (revokeMsg == null && revokeRet == 0) {
                                    soliMsg.setContent(tipMessage);
                                    soliMsg.setFilePath("");
                                    soliMsg.setMd5("");
                                    soliMsg.setMsgType(23);
                                } else {
                                    if (revokeMsg != null) {
                                        getChatCoreService().getVideoMsgSender();
                                        VideoMsgSender.cancelVideoTask(revokeMsg.getClientMsgID());//取消视频任务
                                        if (revokeMsg.getFilePath() != null && !revokeMsg.getFilePath().startsWith("http://")) {
                                            if (FileUtil.exists(revokeMsg.getFilePath())) {
                                                FileUtil.delete(revokeMsg.getFilePath());
                                            }
                                        }
                                        // The original, not the revoke, is queued for a prompt,
                                        // and only when prompts are allowed.
                                        if (MessageProcessor.getInstance().getStrings().canShowPrompt()) {
                                            notifyMsgs.add(revokeMsg);
                                        }
                                    }
                                    soliMsg = null;
                                }
                            } else {
                                soliMsg = null;
                            }

                            // Skips the flagging, notification and save steps below for a revoke
                            // that was not turned into a tip.
                            if (soliMsg == null)
                                continue;
                        }
                        // Every message of a non-realtime batch is flagged load-stop.
                        if (!isRealtime) {
                            soliMsg.mMessageBean.isLoadStop = true;
                        }

                        // 计算最后一条消息
                        boolean isLastMsg = datas.get(datas.size() - 1).iMsgId == addMsg.iMsgId;
                        // The last message is matched by server id, so any message sharing the
                        // final message's id is also flagged when isLast is set.
                        if (isLast && isLastMsg) {
                            soliMsg.mMessageBean.isLoadStop = true;
                        }

                        // Timestamps are in server seconds. Example: timestamp 1000 at now 1075
                        // gives 75 > 60, so the friend is collected for a summary; at now 1050 it
                        // gives 50, so the message gets its own prompt.
                        if (soliMsg.mMessageBean.isNotify && soliMsg.mMessageBean.iStatus != 4) {
                            long currentTime = System.currentTimeMillis() / 1000; //转成服务器的时间 单位：秒

                            if (currentTime - soliMsg.getTimeStamp() > 60) {
                                MsgTipHelper stringsHelper = MessageProcessor.getInstance().getStrings();
                                if (stringsHelper != null && stringsHelper.canShowPrompt()) {
                                    chatFriends.add(soliMsg.getChatFriend());
                                }
                            } else {
                                notifyMsgs.add(soliMsg);
                            }
                        }

                        // Notified messages are still saved; notifications never replace storage.
                        chatMsgs.add(soliMsg);

                    }
                    }

                }
            }

            ChatDBHelper chatDataBase = getChatCoreService().getChatDBHelper();
            ArrayList<ChatMsg> retMessages = new ArrayList<>();
            // saveChatMsgs fills retMessages with what it stored. The recent list updates on any
            // result except -1, while the prompts below need a non-negative result.
            long ret = chatDataBase.saveChatMsgs(chatMsgs, retMessages);

            if (-1 != ret) {
                // 取接收到消息里面各个对象的最大消息时间戳对象
                ArrayList<ChatMsg> maxSeqMessages = ChatDBHelper.latestPerFriend(retMessages);
                chatDataBase.getChatCoreService().getChatRecentModule().updateLastMessages(maxSeqMessages, true);
            }
            if (ret >= 0) {
                // Per-message prompts and dispatch to ChatMsgSender happen only for non-realtime
                // batches. The friend summary is sent for every successful save, even when the
                // list is empty.
                if (!isRealtime) {
                    ChatNotifyManager soundManager = getChatCoreService().getChatNotifyManager();
                    soundManager.notifyPromptMessages(notifyMsgs);
                    getChatCoreService().getChatMsgSender().dispatchMsgs(chatMsgs);
                }
                ChatNotifyManager soundManager = getChatCoreService().getChatNotifyManager();
                soundManager.notifyNewMessages(chatFriends);
            }

        }
        // Runs for every non-empty batch that did not exit early, even when saving failed, so the
        // recent module and red-dot listeners see one completion per batch.
        if (!datas.isEmpty()) {
            getChatCoreService().getChatRecentModule().onBatchFinished();
            RedDotModule.postRedDotEvent();
        }
        return 0;
    }
    }

    /**
     * History loads ignore control messages outright. Otherwise the message is first stored
     * through saveServerMsg, and a negative result skips it, so a non-history control message is
     * recorded before it is acted on.
     */
    private boolean shouldSkip(AddMsg soliMsg, boolean isHistory) {
        if (isHistory) {
            return true;
        }

        return getChatCoreService().getChatDBHelper().saveServerMsg(soliMsg) < 0;
    }

    /**
     * Types 7, 8 and 135 bypass the duplicate check. For other types, the peer is the sender, or
     * the recipient when the sender is the current user. A missing peer or client id counts as
     * found. Any type but 10000 whose client id is found is dropped, after its server id is copied
     * into the local copy when that copy still has server id 0. Type 10000 is dropped only if its
     * server id is also stored.
     */
    private ChatMsg toChatMsg(AddMsg soliMsg, boolean isNewMessage, boolean isHistory) {
        boolean existsMessage = false;
        if (soliMsg.iMsgType != 7
                && soliMsg.iMsgType != 8
                && soliMsg.iMsgType != 135) {
            String chatFrom = soliMsg.tFromUserName.pcBuff;
            String username = ChatCoreService.getAccountModule().getUserName();
            if (chatFrom.equals(username)) {//发送接收比较userName ;
                chatFrom = soliMsg.tToUserName.pcBuff;
            }
            ChatDBHelper chatDataBase = getChatCoreService().getChatDBHelper();
            String clienId = soliMsg.pcClientMsgId;
            boolean existsClientId = true;
            if (!TextUtils.isEmpty(chatFrom) && !TextUtils.isEmpty(clienId)) {
                existsClientId = chatDataBase.existsByCondition(chatFrom, ChatMsgDao.Properties.CLIENT_MSG_ID, clienId);
            }

            if (existsClientId) {
                int newSvrId = soliMsg.iMsgId;
                boolean isExistServerMsgId;
                if (TextUtils.isEmpty(chatFrom)) {
                    isExistServerMsgId = true;
                } else {
                    isExistServerMsgId = chatDataBase.existsByCondition(chatFrom, ChatMsgDao.Properties.SERVER_MSG_ID, String.valueOf(newSvrId));
                }
                if (soliMsg.iMsgType != 10000) {
                    if (!isExistServerMsgId) {
                        ChatMsg updateChatMsg = chatDataBase.getMsgByClientId(chatFrom, soliMsg.pcClientMsgId);
                        if (updateChatMsg != null && updateChatMsg.getServerMsgID() == 0) {
                            updateChatMsg.setServerMsgID(soliMsg.iMsgId);// 服务器返回的消息serverId保存下来
                            updateChatMsg.setJumpPageCode(0);
                            chatDataBase.updateMsg(updateChatMsg);
                        }
                    }
                    existsMessage = true;
                } else if (isExistServerMsgId) {
                    //已经存在该条serverId 无需保存 直接丢弃即可
                    existsMessage = true;
                }
            }
        }
        if (existsMessage) {
            return null;
        }

        // Group senders are not converted here and get no ChatMsg.
        if (getChatCoreService() == null || ChatIdUtil.isGroupId(soliMsg.tFromUserName.pcBuff)) {
            return null;
        }

        ChatMsg msg = new ChatMsg();
        msg.setServerMsgID(soliMsg.iMsgId);
        msg.setClientMsgID(soliMsg.pcClientMsgId);
        msg.setChatFriend(soliMsg.tFromUserName.pcBuff);
        msg.setTimeStamp(soliMsg.iCreateTime);
        msg.setMsgType(soliMsg.iMsgType);
        msg.setSeq(soliMsg.iSeq);
        msg.setTimeStamp(soliMsg.iCreateTime);
        msg.setContent(soliMsg.tContent.pcBuff);
        // Starts as incoming (direction 1); fixDirection may flip it to outgoing.
        msg.setShowStatus(1);
        msg.setContentXml(soliMsg.tContent.pcBuff);
        msg.setChatDirection(1);
        msg.mMessageBean.iContactType = soliMsg.iContactType;
        msg.mMessageBean.iStatus = soliMsg.iStatus;
        // The "external" element of the extra info supplies the nickname, used both as the display
        // name and as the nickname.
        XmlUtil.parseXml(soliMsg.pcExternalInfo, new DefaultResultListener() {
            @Override
            public void onResult(ResponseData responseData) {
                super.onResult(responseData);
                String tagName = responseData.getName();
                if ("external".equalsIgnoreCase(tagName)) {
                    String nickname = responseData.getAttributeValue("", "nickname");
                    msg.setGroupMemberDisplayName(nickname);
                    msg.setNickName(nickname);
                }
            }
        });

        // A history message with iStatus 2 is still treated as live and gets status 4 instead of
        // 5.
        if (isHistory && soliMsg.iStatus != 2) {
            msg.mMessageBean.isHistoryMsg = true;
        }

        msg.mMessageBean.isComeMsg = true;
        if (!msg.mMessageBean.isHistoryMsg) {
            msg.setStatus(4);
        } else {
            msg.setStatus(5);
        }

        getChatCoreService().getChatMsgSender().saveChatServiceToken(soliMsg.iMsgType, soliMsg.pcExternalInfo, msg.getChatFriend());

        // 更新客服会话类型
        ChatMsgSender chatMsgSender = getChatCoreService().getChatMsgSender();
        long createTime = soliMsg.iCreateTime;
        String chatFriend = msg.getChatFriend();
        long serviceType = ConvertUtil.toInt(soliMsg.iImgStatus);
        // Only service accounts count. A message older than lastSeq cannot overwrite a newer type,
        // and the type is persisted per account when an account exists. Example: with lastSeq 100,
        // a message at 120 updates it, then one at 110 is ignored.
        if (createTime >= chatMsgSender.lastSeq && ContactHelper.isServiceAccount(chatFriend)) {
            chatMsgSender.cachedServiceType = serviceType;
            chatMsgSender.lastSeq = createTime;
            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                ChatConfig chatConfig = ChatConfig.getInstance();
                chatConfig.putLong("key_chat_service_type" + accountInfo.getUserName(), serviceType);
                chatConfig.save();
            }
        }
        msg.mMessageBean.serviceToken = soliMsg.pcExternalInfo;

        // Applied to the draft and again to whatever processMessage returns, so the result carries
        // outgoing settings even if it is a different object. A processing exception drops the
        // message.
        fixDirection(soliMsg, msg);

        ChatMsg retMsg = null;
        try {
            retMsg = MessageProcessor.getInstance().processMessage(soliMsg, msg);
        } catch (Exception e) {
            Logger.e("toClientMsg", e.getMessage());
            return null;
        }
        fixDirection(soliMsg, retMsg);
        return retMsg;
    }

    /**
     * A message is treated as the user's own when the sender is the current user, or when the
     * sender is a group whose member name is the current user. It is then marked outgoing with
     * direction 2, and the chat friend becomes the group or the recipient. Its status is 12 when
     * live and 5 when history. Every type but 119 is then marked history. If processMessage
     * returns the same object unchanged, the second call sees the history flag and sets status 5.
     */
    private static void fixDirection(AddMsg soliMsg, ChatMsg retMsg) {
        String chatFriend = soliMsg.tFromUserName.pcBuff;
        String currentId = ChatCoreService.getAccountModule().getUserName();
        if (retMsg != null && !TextUtils.isEmpty(chatFriend) && currentId != null) {
            if ((ChatIdUtil.isGroupId(chatFriend) && currentId.equals(retMsg.getGroupMemberName())) || chatFriend.equals(currentId)) {
                retMsg.mMessageBean.isComeMsg = false;
                retMsg.setChatDirection(2);
                if (ChatIdUtil.isGroupId(chatFriend)) {
                    retMsg.setChatFriend(chatFriend);
                } else {
                    retMsg.setChatFriend(soliMsg.tToUserName.pcBuff);
                }
                if (!retMsg.mMessageBean.isHistoryMsg) {
                    retMsg.setStatus(12);
                } else {
                    retMsg.setStatus(5);
                }

                if (soliMsg.iMsgType != 119) {
                    retMsg.mMessageBean.isHistoryMsg = true;
                }
            }
        }
    }

    /**
     * Stores the flag, then dispatches an EntityTask whose handleItem does nothing with the
     * ContactDelegate.
     */
    public final void setRecvingMsgShown(boolean recvingMsgShown) {
        Logger.d("showRecvingMsg " + recvingMsgShown);
        this.recvingMsgShown = recvingMsgShown;
        dispatch(new EntityTask() {
            @Override
            public final void handleItem(ContactDelegate contactDelegate) throws Exception {
            }
        });
    }
    /**
     * Does nothing if any of the three strings is null or empty. Otherwise it performs a plain
     * insert with no lookup, so each call adds a new cache row for the original text and target
     * language.
     */
    public static void saveTranslation(String original, String translation, String targetLanguageCode) {
        if (TextUtils.isEmpty(original) || TextUtils.isEmpty(targetLanguageCode) || TextUtils.isEmpty(translation)) {
            return;
        }
        TranslationCacheDao translationDao = ChatCoreService.getSystemHelper().dao.getDaoSession().translationCacheDao;

        TranslationCache translationCache = new TranslationCache();
        translationCache.setContent(original);
        translationCache.setTranslation(translation);
        translationCache.setLanguage(targetLanguageCode);
        translationDao.insert(translationCache);
    }

}
