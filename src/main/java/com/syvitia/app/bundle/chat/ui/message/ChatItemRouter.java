/*
 * Turns an integer action code and up to two string payloads into navigation through
 * ChatBundleFacade, or into a toast or a store-rating call. Routing is a static method with no
 * shared state, so callers can use it without the lazily created singleton. Each code is checked
 * in turn in one if-else chain, and at most one branch runs per call. Codes not in the chain, and
 * a null activity, return without any effect.
 */
package com.syvitia.app.bundle.chat.ui.message;

import android.app.Activity;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

public final class ChatItemRouter {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ChatItemRouter sInstance;

    /**
     * Both the method and the inner block hold the ChatItemRouter.class lock, so two threads
     * calling together still get one shared instance.
     */
    public static synchronized ChatItemRouter getInstance() {
        ChatItemRouter chatItemRouter;
        synchronized (ChatItemRouter.class) {
            if (sInstance == null) {
                sInstance = new ChatItemRouter();
            }
            chatItemRouter = sInstance;
        }
        return chatItemRouter;
    }

    /**
     * Dispatches action code pageId to a screen or action. param1 and param2 are payloads that only some
     * codes read. A null activity or a code not listed here does nothing.
     */
    public static void route(Activity activity, int pageId, String param1, String param2) {
        if (activity == null) {
            return;
        }
        if (pageId == 1000) {
            // Empty or null param1 opens nothing. Otherwise it is converted with ConvertUtil.toInt.
            if (!TextUtils.isEmpty(param1)) {
                ChatBundleFacade.openLiveCenter(activity, ConvertUtil.toInt(param1));
            }
        } else if (pageId == 1001) {
            // param1 is passed through unchecked here, unlike code 1000, which skips an empty
            // value.
            ChatBundleFacade.openProfile(activity, param1);
        } else if (pageId == 10000) {
            // param2 must hold a long. Null or non-numeric text throws NumberFormatException, which
            // is only logged.
            try {
                ChatBundleFacade.openHistoryVideo(activity, Long.parseLong(param2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (pageId == 100) {
            ChatBundleFacade.startMainActivity(activity);
        } else if (pageId == 101) {
            ChatBundleFacade.openFragmentActivity(activity);
        } else if (pageId == 102) {
            ChatBundleFacade.openSettings(activity);
        } else if (pageId == 103) {
            // The user name of the current account comes from the ChatCoreService account module
            // and opens that user's profile.
            ChatCoreService.getInstance();
            ChatBundleFacade.openUserProfile(activity, ChatCoreService.getAccountModule().getUserName());
        } else if (pageId == 104) {
            ChatBundleFacade.openAccountSettings(activity);
        } else if (pageId == 105) {
            ChatBundleFacade.openEmailBinding(activity);
        } else if (pageId == 106) {
            // The comparison ignores case. Since equalsIgnoreCase(null) is false, a null channel
            // falls through to rateOnMarket.
            if ("amaz".equalsIgnoreCase(SystemConfig.getChannel())) {
                ClipboardUtil.rateOnAmazon(activity);
            } else {
                ClipboardUtil.rateOnMarket(activity);
            }
        } else if (pageId == 107) {
            ChatBundleFacade.openNotificationSettings(activity);
        } else if (pageId == 108) {
            ChatBundleFacade.openSettingsPage(activity);
        } else if (pageId == 109) {
            ChatBundleFacade.openSettingsActivity(activity);
        } else if (pageId == 110) {
            ChatBundleFacade.openProfit(activity);
        } else if (pageId == 111) {
            ChatBundleFacade.openAccountPage(activity);
        } else if (pageId == 112) {
            ChatBundleFacade.openBalance(activity);
        } else if (pageId == 113) {
            ChatBundleFacade.openAccountAssociate(activity);
        } else if (pageId == 114) {
            ChatBundleFacade.openUserPage(activity);
        } else if (pageId == 115) {
            // Codes 115 and 116 both only show the sc_activity_txt_stop toast and open nothing.
            ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
        } else if (pageId == 116) {
            ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
        } else if (pageId == 117) {
            // Ranking opens with the fixed argument 0.
            ChatBundleFacade.openRanking(activity, 0);
        } else if (pageId == 118) {
            ChatBundleFacade.openAction118(activity);
        } else if (pageId == 119) {
            // Codes 119 and 120 open the same screen and differ only in the argument, 1 versus 0.
            ChatBundleFacade.openGuess(activity, 1);
        } else if (pageId == 120) {
            ChatBundleFacade.openGuess(activity, 0);
        } else if (pageId == 121 || pageId == 124) {
            // Codes 121 and 124 share a branch. Unlike most codes, they pass param2 rather than
            // param1.
            ChatBundleFacade.openMission(activity, param2);
        } else if (pageId == 122) {
            ChatBundleFacade.openStardom(activity);
        } else if (pageId == 123) {
            ChatBundleFacade.openNewAnchor(activity);
        } else if (pageId == 125) {
            ChatBundleFacade.openFansMessages(activity);
        } else if (pageId == 126) {
            ChatBundleFacade.openCommentMessages(activity);
        } else if (pageId == 129) {
            ChatBundleFacade.openInvite(activity);
        } else if (pageId == 128) {
            ChatBundleFacade.openPrivilege(activity);
        }
    }
}
