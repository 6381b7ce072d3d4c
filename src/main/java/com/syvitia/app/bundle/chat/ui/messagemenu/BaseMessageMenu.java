/*
 * Builds and shows a list dialog of actions for one chat message, with a bitmask of flags choosing
 * which entries appear. Subclasses compute that mask by starting from getMenuFlags and OR-ing in
 * their own flags, then call showMenu or showMenuWithView. When an entry is clicked, its flag is
 * dispatched to the Callback. Most actions first pass canOperate, which reloads the message from
 * the chat database and refuses it if it is gone or has become a revoked message. Resend and
 * revoke skip that check. The account info read in the constructor is what isFromOthers compares
 * sender names against.
 */
package com.syvitia.app.bundle.chat.ui.messagemenu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public abstract class BaseMessageMenu {
    /**
     * Each flag is a distinct bit, so any set of them can be OR-ed into one int mask.
     */
    protected static final int FLAG_COPY = 0x0001;
    protected static final int FLAG_FORWARD = 0x0004;
    protected static final int FLAG_DELETE = 0x0010;
    protected static final int FLAG_SAVEQR = 0x0200;
    protected static final int FLAG_COLLECT = 0x0800;
    protected static final int FLAG_REVOKE = 0x0100;
    protected static final int FLAG_RESEND = 0x0002;
    protected static final int FLAG_TRANSLATE = 0x0040;
    protected static final int FLAG_SHOW_ORIGINAL = 0x0080;
    /**
     * Pairs of a flag and its label string resource. The row order here is the order entries
     * appear in the menu, whatever order the flags were OR-ed in.
     */
    private static final int[][] menuItems = new int[][]{
            {FLAG_COPY, R.string.message_chat_btn_copy},
            {FLAG_TRANSLATE, R.string.message_chat_btn_translate},
            {FLAG_SHOW_ORIGINAL, R.string.message_chat_btn_txtoriginal},
            {FLAG_RESEND, R.string.message_chat_btn_resend},
            {FLAG_FORWARD, R.string.message_chat_btn_forward},
            {FLAG_REVOKE, R.string.message_chat_btn_magrevoke},
            {8, R.string.message_chat_btn_tag},
            {32, R.string.message_chat_btn_scan_qr},
            {512, R.string.more_txt_saveQRcode},
            {FLAG_COLLECT, R.string.message_collection_button_collect1},
            {FLAG_DELETE, R.string.message_chat_btn_delete},
    };

    protected Callback callback;
    protected Activity activity;
    private AccountInfo accountInfo;
    /**
     * Bits set here suppress extra flags that getExtraFlags would otherwise add; the shown code
     * checks only FLAG_REVOKE.
     */
    public int flagsOverride = 0;

    public BaseMessageMenu(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        // Read once per menu instance, so isFromOthers compares against the account that was
        // current when the menu was built.
        accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
    }

    protected final void showMenu(final Context context, final ChatMsg msg, final int flags) {
        showMenuWithView(context, msg, flags, null);
    }

    protected final void showMenuWithView(final Context context, final ChatMsg msg, final int flags, final View anchorView) {
        // Sized for the worst case where every row matches; unused trailing slots stay 0.
        final int[] flagsIndex = new int[menuItems.length];
        final String[] menuText = buildLabels(context, flags, flagsIndex);
        CustomListAdapter listAdapter = new CustomListAdapter(context, menuText, flagsIndex);
        DialogUtil.showListDialog(context, context.getString(R.string.btn_cancel), listAdapter, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long flag) {
                // The click id is read as a menu flag, so a zero id or a null message does
                // nothing.
                if (msg == null || (int) flag == 0) return;
                if (callback != null) {
                    switch ((int) flag) {
                        case FLAG_COPY:
                            if (canOperate(msg)) {
                                if (ContactHelper.isPublicAccount(msg.getChatFriend())) {
                                    StatisticsAgent.getInstance().onEvent("02020008");
                                }
                                // Copies the raw message content, not any translated text.
                                ClipboardUtil.copyText(activity, msg.getContent());
                            }
                            break;
                        case FLAG_FORWARD:
                            if (canOperate(msg)) {
                                callback.onForward(msg);
                            }
                            break;
                        case FLAG_TRANSLATE:
                            if (canOperate(msg)) {
                                callback.onTranslate(msg);
                            }
                            break;
                        case FLAG_SHOW_ORIGINAL:
                            if (canOperate(msg)) {
                                callback.onShowOriginal(msg);
                            }
                            break;
                        case 8:
                            if (canOperate(msg)) {
                            }
                            break;
                        case FLAG_SAVEQR:
                            if (canOperate(msg)) {
                                callback.onSaveQr(activity, msg, anchorView);
                            }
                            break;
                        case FLAG_COLLECT:
                            if (canOperate(msg)) {
                                callback.onCollect(msg);
                            }
                            break;
                        // Resend and revoke go straight to the callback without the existence
                        // check that the other actions use.
                        case FLAG_RESEND:
                            callback.onResend(msg);
                            break;
                        case FLAG_DELETE:
                            if (canOperate(msg)) {
                                if (ContactHelper.isPublicAccount(msg.getChatFriend())) {
                                    StatisticsAgent.getInstance().onEvent("02020001");
                                }
                                callback.onDelete(msg);
                            }
                            break;
                        case FLAG_REVOKE:
                            callback.onRevoke(msg);
                            break;
                        default:
                            break;
                    }
                }
            }
        }).show();
    }

    /**
     * Walks menuItems in table order and keeps each row whose flag bit is set, writing that flag
     * into flagSet at the same index as its label. For example, flags 0x0011 (copy and delete)
     * yield labels [copy, delete] and flagSet [0x0001, 0x0010, 0, …].
     */
    private static String[] buildLabels(Context context, int flags, int[] flagSet) {
        ArrayList<String> text = new ArrayList<String>();
        int index = 0;
        for (int[] item : menuItems) {
            int flag = item[0];
            if ((flags & flag) != 0) {
                text.add(context.getString(item[1]));
                flagSet[index++] = flag;
            }
        }
        return text.toArray(new String[text.size()]);
    }

    protected final int getMenuFlags(ChatMsg msg) {
        // Combines the base flags with the sender- and status-dependent extras. Subclasses add the
        // rest of the menu on top of this value.
        return getBaseFlags(msg) | getExtraFlags(msg);
    }

    private static int getBaseFlags(ChatMsg msg) {
        int flags = 0;
        // Messages with status 13 or 11 stop here with no base flags.
        if (msg.getStatus() == 13
                || msg.getStatus() == 11) {
            return flags;
        }
        if (ContactHelper.isPublicAccount(msg.getChatFriend()) || ContactHelper.isOfficialAccount(msg.getChatFriend())) {
            // For public or official accounts, only incoming messages go on to the type checks.
            if (!CardMsgHelper.isIncoming(msg)) {
                return flags;
            }
        }
        int msgType = msg.getMsgType();
        switch (msgType) {
            case 1:
            case 5:
            case 7:
            case 11:
            case 19:
                break;
            case 25:
                if (!CardMsgHelper.isKnownMsgType(msg.getJumpPageCode()) && !TextUtils.isEmpty(msg.getUrl())
                        && msg.getUrl().equals("http://")) {
                }
                break;
        }
        return flags;
    }

    protected static boolean isSendFailed(ChatMsg msg) {
        // Statuses 13 and 14 are the ones treated as a failed send; ChatMsgMenu uses this to offer
        // resend instead of forward.
        return msg.getStatus() == 13
                || msg.getStatus() == 14;
    }

    private int getExtraFlags(ChatMsg msg) {
        int flags = 0;
        // Extra flags are only ever added for the user's own messages.
        if (isFromOthers(msg)) {
            return flags; // no extra flags for messages from others
        }

        checkMsgType(msg);

        int status = msg.getStatus();

        // Revoke is offered for own messages unless the status is 13, 15 or 11, and only when
        // flagsOverride does not have the revoke bit set.
        if (status != 13
                && status != 15
                && status != 11) {
            // retract
            if ((flagsOverride & FLAG_REVOKE) == 0) {
                flags |= FLAG_REVOKE;
            }
        }

        return flags;
    }

    // every message type passes this check
    private static boolean checkMsgType(ChatMsg msg) {
        msg.getMsgType();
        return true;
    }

    /**
     * For a message whose chat id ChatIdUtil marks as a group or room, a message counts as from
     * others when it carries a member name different from the current user name. Otherwise it
     * counts as from others when CardMsgHelper reports it as incoming. A null message gives false.
     */
    protected final boolean isFromOthers(ChatMsg msg) {
        if (msg == null) {
            return false;
        } else if (isSingleChat(msg)) {
            if (msg.getGroupMemberName() != null && !msg.getGroupMemberName().equals(accountInfo.getUserName())) {
                return true;
            }
        } else if (CardMsgHelper.isIncoming(msg)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true exactly when the chat id is a group or room id according to ChatIdUtil; null
     * gives false.
     */
    protected static boolean isSingleChat(ChatMsg msg) {
        if (msg == null) {
            return false;
        } else if (ChatIdUtil.isGroupOrRoomId(msg.getChatFriend())) {
            return true;
        }
        return false;
    }

    /**
     * A null message is allowed through. Otherwise the stored copy is looked up by chat id and
     * client message id. A missing message or a type-23 message shows an OK dialog and blocks the
     * action; the dialog text differs between the two cases.
     */
    private boolean canOperate(ChatMsg msg) {
        if(null == msg) {
            return true;
        }
        ChatMsg chatMsg = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(msg.getChatFriend(), msg.getClientMsgID());
        // 需满足：
        // 1. 消息存在
        // 2. 消息不是已撤销的消息
        if (chatMsg == null || chatMsg.getMsgType() == 23) {
            int messageRes = chatMsg == null ? R.string.chat_destroy_extreme_txt_fail : R.string.chat_retract_extreme_txt_fail;
            DialogUtil.showOkDialog(activity, activity.getString(messageRes), null).show();
            return false;
        }
        return true;
    }

    /**
     * Receives the actions picked from the menu; copy is handled in the menu itself, so it has no
     * callback.
     */
    public interface Callback {
        void onForward(ChatMsg msg);

        void onTranslate(ChatMsg msg);

        void onShowOriginal(ChatMsg msg);

        void onSaveQr(Context context, ChatMsg msg, View view);

        void onCollect(ChatMsg msg);

        void onResend(ChatMsg msg);

        boolean onDelete(ChatMsg msg);

        void onRevoke(ChatMsg msg);
    }

}
