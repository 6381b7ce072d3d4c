/*
 * Chooses which entries a chat message's menu shows and opens it through the base menu. Each
 * public entry point ignores a null message, starts from getMenuFlags, always adds delete, and
 * then adds copy, forward, resend, translate or save-QR depending on the sender, the send status,
 * the message type and whether the chat is a live room.
 */
package com.syvitia.app.bundle.chat.ui.messagemenu;

import android.app.Activity;
import android.view.View;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.translate.TranslateManager;

public final class ChatMsgMenu extends BaseMessageMenu {

    public ChatMsgMenu(Activity context, Callback callback) {
        super(context, callback);
    }

    public void showDefaultMenu(ChatMsg msg) {
        showMenuAt(msg, null);
    }

    public void showMenuAt(ChatMsg msg, View view) {
        if (msg == null) return;
        // Passes the view along so the save-QR callback gets it as its anchor.
        showMenuWithView(activity, msg, buildMenuFlags(msg), view);
    }

    public void showRestrictedMenu(ChatMsg msg) {
        if (msg == null) return;
        // The restricted menu always offers delete and forward on top of the computed flags,
        // whatever the sender or status.
        showMenu(activity, msg, getMenuFlags(msg) | FLAG_DELETE | FLAG_FORWARD);
    }

    public void showRetractableMenu(ChatMsg msg) {
        if (msg == null) return;

        int flags = getMenuFlags(msg) | FLAG_DELETE;

        // Resend is added only when all three checks hold: isSingleChat is true, the message is
        // the user's own, and its send failed.
        if (isSingleChat(msg) && !isFromOthers(msg) && isSendFailed(msg)) {
            flags |= FLAG_RESEND;
        }

        showMenu(activity, msg, flags);
    }

    /**
     * 获取可翻译显示菜单
     */
    public void showTranslatableMenu(ChatMsg msg, boolean isInLiveRoom) {
        if (msg == null) return;

        int flags = getMenuFlags(msg) | FLAG_DELETE;
        if (!isFromOthers(msg)) {
            // For own messages, a failed send offers resend in place of forward.
            flags |= FLAG_COPY;

            if (isSendFailed(msg)) {
                flags |= FLAG_RESEND;
            } else {
                flags |= FLAG_FORWARD;
            }

        } else {


            // Outside a live room, incoming messages get either show-original or translate,
            // depending on whether the stored translation counts as visible.
            if (!isInLiveRoom) {
                final String translation = msg.getMTranslation();
                if (TranslateManager.isTranslationVisible(translation)) {
                    flags |= FLAG_SHOW_ORIGINAL;
                } else {
                    flags |= FLAG_TRANSLATE;
                }
            }

            isSingleChat(msg);
            flags |= FLAG_FORWARD;
            flags |= FLAG_COPY;
        }
        showMenu(activity, msg, flags);
    }

    /**
     * Type 25 and gif-type-2 messages get only the base flags plus delete. Type 11 adds save-QR.
     * An own failed message adds resend and returns without forward. Incoming type 27 adds copy.
     * Every other path ends with forward. For example, an own type-11 message with status 0 and no
     * override gets revoke, delete, save-QR and forward.
     */
    private int buildMenuFlags(ChatMsg msg) {
        int flags = getMenuFlags(msg) | FLAG_DELETE;
        if (isSpecialType(msg)) return flags;

        if (msg.getMsgType() == 11) {
            flags |= FLAG_SAVEQR;
        }
        if (!isFromOthers(msg)) {
            if (isSendFailed(msg)) {
                flags |= FLAG_RESEND;
                return flags;
            }
        } else {
            if (msg.getMsgType() == 27) {
                flags |= FLAG_COPY;
            }
        }
        flags |= FLAG_FORWARD;
        return flags;
    }

    /**
     * 是否是特殊消息
     */
    private static boolean isSpecialType(ChatMsg msg) {
        if (msg.getMsgType() == 25) return true;
        if (msg.getIsGif() == 2) return true;
        return false;
    }

}
