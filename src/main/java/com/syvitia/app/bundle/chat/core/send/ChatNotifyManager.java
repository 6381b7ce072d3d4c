/*
 * Sends chat events out to ChatDataListener instances by wrapping each call in an EntityTask and
 * handing it to the inherited dispatch. Sync results can be suppressed per event type by Matcher
 * rules. Prompt and summary lists are forwarded through ChatDataLoadedTask and ChatDataUpdateTask.
 * A static check reads account settings to decide whether the current minute lies in the
 * do-not-disturb window.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.util.SparseArray;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.listener.ChatDataListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.validation.Matcher;
import com.syvitia.im.core.module.account.AccountSettingHelper;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.ConvertUtil;

import java.util.Iterator;
import java.util.List;

public class ChatNotifyManager extends ChatBaseModule2<ChatDataListener> {
    /**
     * Matcher rules keyed by sync event type; a type with no entry suppresses nothing.
     */
    private SparseArray<List<Matcher>> listenersByType = new SparseArray<>();

    /**
     * Sends onSyncResult to the listeners unless a rule for this type matches the type and name;
     * the first match returns without dispatching.
     */
    public final void dispatchChange(final int type, final String name, final boolean success, final boolean changed) {
        final List ruleList = (List) listenersByType.get(type);
        if (ruleList != null) {
            try {
                Iterator it = ruleList.iterator();
                while (it.hasNext()) {
                    if (((Matcher) it.next()).matches(type, name)) {
                        return;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        dispatch(new EntityTask() {
            @Override
            public final void handleItem(ContactDelegate contactDelegate) throws Exception {
                ((ChatDataListener) contactDelegate).onSyncResult(type, name, success, changed);
            }
        });
    }

    /**
     * Hands the messages that get a prompt of their own to the listeners.
     */
    public final void notifyPromptMessages(List<ChatMsg> msgs) {
        dispatch(new ChatDataLoadedTask(this, msgs));
    }

    /**
     * Hands the friends whose older messages are only summed up in one notice to the listeners.
     */
    public final void notifyNewMessages(List<String> chatFriends) {
        dispatch(new ChatDataUpdateTask(this, chatFriends));
    }

    public static boolean isInNoDisturbPeriod() {
        if (!ChatCoreService.getAccountModule().isNoDisturbSwitchOn()) {
            return false;
        }
        // Defaults in seconds after midnight, 79200 being 22:00 and 28800 being 08:00, used when a
        // setting is absent.
        int startFlag = 79200;
        int endFlag = 28800;
        // seconds since midnight (UTC), truncated to whole minutes
        int time = (int) ((System.currentTimeMillis() / 1000) % 86400);
        // Example: time 3725 (01:02:05) gives 2*60 + 1*3600 = 3720.
        int newTime = ((time % 3600) / 60) * 60 + ((time / 3600) * 60 * 60);

        String settingInfo = AccountSettingHelper.getAccountSettingValue("no_disturb_begin");
        if (settingInfo != null) {
            startFlag = ConvertUtil.toInt(settingInfo);
        }
        if ((settingInfo = AccountSettingHelper.getAccountSettingValue("no_disturb_end")) != null) {
            endFlag = ConvertUtil.toInt(settingInfo);
        }
        // A start after the end means the window wraps midnight: with 79200 and 28800, 82800
        // (23:00) and 3600 (01:00) are inside, while 43200 (noon) is not.
        if (startFlag > endFlag) {
            if (newTime >= startFlag || newTime <= endFlag) {
                return true;
            }
            return false;
        } else if (startFlag < endFlag) {
            if (newTime < startFlag || newTime > endFlag) {
                return false;
            }
            return true;
        } else if (startFlag != endFlag) {
            return false;
        } else {
            // Equal ends match only that exact minute.
            if (newTime != startFlag) {
                return false;
            }
            return true;
        }
    }
}
