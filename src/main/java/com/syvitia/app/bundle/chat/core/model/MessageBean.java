/*
 * Per-message view state held alongside a ChatMsg. It covers rendered content and translation
 * spans, an image point, and the previous and next messages. It also carries history and timestamp
 * flags, group and notification fields, auto-translate and mention arrays, and send status and
 * progress counters. Fields are public and set directly; by default a message is incoming,
 * notifications are on, and translation has not failed.
 */
package com.syvitia.app.bundle.chat.core.model;

import android.graphics.Point;
import android.text.Spannable;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.model.MemberInfo;

public class MessageBean {
    public Spannable mSpannableContent;
    public Spannable mSpannableTranslation;
    public Point imagePoint;

    public ChatMsg mPreChatMsg;
    public ChatMsg mNextChatMsg;
    public boolean isHistoryMsg;
    public boolean isLoadStop;
    public boolean isShowTimeStamp;

    //region 群聊消息相关
    public long iContactType;
    public String serviceToken;

    public boolean isInvite;
    public MemberInfo memberInfo;
    public int newCount;

    /**
     * 是否 为加入互动的群聊
     */
    public boolean isJoinUnion = false;
    //endregion

    public long msgSearchCnt;

    /**
     * 是否接受通知信息，即是否设置了免打扰
     */
    public boolean isNotify = true;

    public boolean isComeMsg = true;
    public int     iIsAutoReply;

    //region Translate Setting
    public boolean isAutoTran;
    public String[] atUserName;
    public String[] atNickName;
    //endregion
    /**
     * 翻译失败
     */
    public boolean tranlateFaild = false;

    public int notifyType;

    /**
     * 发送状态
     */
    public long iStatus;
    /**
     * Current and maximum data lengths, both starting at 0 until set.
     */
    public long nCurDataLen;
    public long nMaxDataLen;
}
