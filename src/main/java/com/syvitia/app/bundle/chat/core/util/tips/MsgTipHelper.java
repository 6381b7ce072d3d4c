/*
 * Maps a custom tip code to a string resource and resolves it through the held context;
 * canShowPrompt decides whether a tip may be shown.
 */
package com.syvitia.app.bundle.chat.core.util.tips;

import android.content.Context;

import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

public final class MsgTipHelper {
    public Context context;

    public MsgTipHelper(Context context) {
        this.context = context;
    }

    /**
     * False with no context; otherwise true when the chat is not in the foreground or the network
     * is available.
     */
    public final boolean canShowPrompt() {
        return context == null ? false : !ChatLinkChecker.isChatForeground(context) || NetworkUtil.isNetworkAvailable(context);
    }

    public final String getTipText(int customCode) {
        return context.getString(getTipResId(customCode));
    }

    /**
     * Codes other than 1, 3000, 9000 and 9001 return 0.
     */
    public static int getTipResId(int customCode) {
        switch (customCode) {
            case 1:
                return R.string.message_chat_msg_otherrevoketips;
            case 3000:
                return R.string.chat_group_txt_notifyeveryone;
            case 9000:
                return R.string.wg_cs_account_endtips;
            case 9001:
                return R.string.wg_cs_account_button_feedback;
            default:
                return 0;
        }
    }
}
