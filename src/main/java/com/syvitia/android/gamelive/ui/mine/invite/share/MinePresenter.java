/*
 * Presenter for the "me" screen: it reads account state and red-dot flags from shared singletons
 * and reports results to a MeView that may be null. After onInitialized registers a string
 * listener on the red-dot module, a pushed message containing "invite_" starts requestInviteStats,
 * and any other message goes straight to the view. requestInviteStats reports the stats with an
 * unread flag. While the first-time preference holds, it then looks for an invite code on the
 * clipboard and offers it through showInviteTips when the server says an inviter can still be set.
 * The has*RedDot queries are synchronous lookups by key, and the mark and clear methods write to
 * the same red-dot module.
 */
package com.syvitia.android.gamelive.ui.mine.invite.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.response.GetInviteStatsResponse;
import com.syvitia.android.gamelive.ui.mine.presenter.MePresenter;
import com.syvitia.android.gamelive.ui.mine.presenter.MePresenter.MeView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.StreamModule;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.module.invite.InviteModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MinePresenter extends BaseLifecycleHandler implements MePresenter {

    /**
     * May be null, so every call into the view below is guarded.
     */
    final MeView view;

    public MinePresenter(MeView view) {
        this.view = view;
        callbacksEnabled = false;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // The listener is called for every red-dot push and calls contains on the message, so it
        // expects a non-null string.
        super.registerWithType(Bootstrap.getInstance().getRedDotModule(),
                new StringCallback() {
                    @Override
                    public final void onText(String message) {
                        // Invite pushes are not passed to the view as they are; a fresh stats
                        // request recomputes the invite dot from the unread count.
                        if (message.contains("invite_")) {
                            MinePresenter.this.requestInviteStats();
                        } else {
                            if (MinePresenter.this.view != null) {
                                MinePresenter.this.view.onRedDotPush(message);
                            }
                        }
                    }
                }, 0);

    }

    @Override
    public final void requestAccountInfo() {
        // The view gets whatever the account service returns, delivered synchronously on the
        // calling thread.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();

        if (view != null) {
            view.onAccountInfoLoaded(accountInfo);
        }
    }

    @Override
    public final void requestInviteStats() {
        ModuleManager.getInstance().getInviteModule()
                .getInviteStats(0, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int errCode, Object data) {
                        // The cast happens before errCode is checked, but resp is only read on the
                        // success branch.
                        GetInviteStatsResponse resp = (GetInviteStatsResponse) data;

                        if (errCode == 0) {
                            ModuleManager.getInstance().getInviteModule();
                            // Becomes a boolean for the view: for example, 3 unread gives true and
                            // 0 gives false.
                            long unread = InviteModule.countUnread();
                            if (view != null) {
                                view.onInviteStatsLoaded(resp, unread > 0);
                            }

                            // Reads true when the preference was never stored; this class never
                            // writes it.
                            if (LivePrefs.getBoolPref(getAppContext(), "key_my_invite_first", true)) {
                                ClipboardManager clipboard = (ClipboardManager) getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                if (clipboard != null) {
                                    ClipData clipData = clipboard.getPrimaryClip();
                                    if (clipData != null) {
                                        // ClipData.toString is its whole string form, so the
                                        // marker checks and the regex run over that text, not only
                                        // over the item text.
                                        String clip = clipData.toString();
                                        String code = "";
                                        // If the clip lacks either marker, code stays empty and
                                        // the empty check further down keeps the tip from showing.
                                        if (!TextUtils.isEmpty(clip) && clip.contains("StreamCraft")
                                                && clip.contains("http://www.sharelink.example")) {
                                            // the invite code sits between '#' marks; the last match wins
                                            Matcher matcher = Pattern.compile("#(.*?)#").matcher(clip);
                                            // Example: a clip holding "#AB12# ... #CD34#" matches
                                            // "#AB12#" and then "#CD34#", so code ends as "CD34";
                                            // the non-greedy group stops each match at the next
                                            // '#'.
                                            while (matcher.find()) {
                                                // The group includes both delimiters, so every '#'
                                                // is stripped to leave the bare code.
                                                code = matcher.group().replace("#", "");
                                            }
                                        }
                                        // A clipboard code equal to the user's own PcLinkId never
                                        // produces a tip.
                                        if (!ModuleManager.getInstance().getAccountService().getPcLinkId().equals(code)) {
                                            // All three server fields must match: iIsOpen 1,
                                            // iIsInvitorSet 0 and iIsAllowSetInvitor 1.
                                            if (resp.iIsOpen == 1 && resp.iIsInvitorSet == 0 && resp.iIsAllowSetInvitor == 1) {
                                                if (!TextUtils.isEmpty(code)) {
                                                    if (view != null) {
                                                        view.showInviteTips(code);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public final boolean isEmailVerified() {
        AccountInfo accountInfo = ModuleManager.getInstance()
                .getAccountInfo();
        // A null account gives false; otherwise the result is ConvertUtil.hasFlag applied to the
        // status and 2048.
        return accountInfo != null && ConvertUtil.hasFlag(accountInfo.getStatus(), 2048L);
    }

    @Override
    public final boolean isVerifyPending() {
        boolean result = false;
        AccountInfo accountInfo = ModuleManager.getInstance()
                .getAccountInfo();

        // True when the account has either a bound email or a pending email; a null account or two
        // empty values give false.
        if (accountInfo != null
                && (!TextUtils.isEmpty(accountInfo.getBindEmail())
                    || !TextUtils.isEmpty(accountInfo.getPendingEmail()))) {
            result = true;
        }

        return result;
    }

    @Override
    public final AccountInfo getAccountInfo() {
        return ModuleManager.getInstance().getAccountInfo();
    }

    @Override
    public final boolean hasPurseRedDot() {
        return Bootstrap.getInstance().getRedDotModule().getRedDotFlag("earingred_");
    }

    @Override
    public final boolean hasBookerRedDot() {
        return Bootstrap.getInstance().getRedDotModule().getRedDotFlag("bookme_");
    }

    @Override
    public final boolean hasGuessRedDot() {
        return Bootstrap.getInstance().getRedDotModule().getRedDotFlag("vsrecord_");
    }

    @Override
    public final boolean hasInviteRedDot() {
        return Bootstrap.getInstance().getRedDotModule().getRedDotFlag("invite_");
    }

    @Override
    public final void markRedDotRead(String type, String id) {
        // The id argument is not used; removal is keyed by type alone.
        Bootstrap.getInstance().getRedDotModule().removeRedDot(type);
    }

    @Override
    public final boolean hasEventRedDot() {
        // The dot shows until clearEventRedDot() stores the flag. After that it shows only while the
        // "Event" notice count is above zero.
        boolean hasShown = Bootstrap.getInstance().getRedDotModule().getRedFlag("me_event_has_show_reddot", false);
        if (hasShown) {
            LiveModule.getInstance().getStreamModule();
            if (StreamModule.countUnreadRedots("Event") <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void clearEventRedDot() {
        Bootstrap.getInstance().getRedDotModule().setRedFlag("me_event_has_show_reddot", true);
    }

    @Override
    public final boolean hasMallRedDot() {
        // The second argument is a default of true, so the mall dot shows until clearMallRedDot
        // stores false; otherwise any unread goods count above zero still shows it.
        boolean result = Bootstrap.getInstance().getRedDotModule().getRedDotFlagDefaultTrue("mall_", true);

        if (!result) {
            long count = LiveModule.getInstance().getMallGoodsManager().getUnreadCount();
            if (count > 0) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final void clearMallRedDot() {
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        // The flag is stored per user name, so nothing is cleared without a logged-in name.
        if (account != null && !TextUtils.isEmpty(account.getUserName())) {
            Bootstrap.getInstance().getRedDotModule().setRedDot("mall_", account.getUserName(), false);
        }
    }

    @Override
    public final boolean hasMissionRedDot() {
        return Bootstrap.getInstance().getRedDotModule().hasRedDotValue("mission_");
    }

    @Override
    public final boolean hasSettingRedDot() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        boolean verify = accountInfo != null && !TextUtils.isEmpty(accountInfo.getBindEmail());
        boolean receiveMsg = Bootstrap.getInstance().getRedDotModule().getRedFlag("receivemsg", true);
        // Shows when no email is bound or when the receivemsg flag is true, which is its default;
        // only a bound email together with a stored false hides it.
        return !verify || receiveMsg;
    }
}
