/*
 * Static helpers over the per-user Setting table, reached through the DAO session of
 * ChatCoreService's system helper. Each setting is a row keyed by user name and key, with a string
 * value and an insert time. Flags such as pinning, drafts, auto-translate, history sync,
 * do-not-disturb and voice input are stored this way: the row's presence or value carries the
 * state. saveSetting writes or replaces a row and removeSetting deletes one. Reads go through
 * getSettingValue or getSetting, which report empty arguments to ACRA instead of querying. Contact
 * pinning instead reads a bit from the contact-type module.
 */
package com.syvitia.app.bundle.chat.core.config;

import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.im.core.dao.SettingDao;
import com.syvitia.im.core.dao.model.ContactType;
import com.syvitia.im.core.dao.model.Setting;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import org.acra.ACRA;
import org.greenrobot.greendao.query.QueryBuilder;

public final class ChatSettings {

    //region Top
    public static boolean isMsgTop(String chatObj) {
        // Only the exact value "1" counts as pinned; a missing row gives "" and therefore false,
        // and an empty chatObj is also reported to ACRA.
        String value = getSettingValue(chatObj, "msg_top");
        return "1".equals(value);
    }

    private static boolean hasTopBit(ContactType contactType) {
        // Bit 0x10 marks a pinned contact; for example bitVal 0x13 has it set and 0x0F does not. A
        // null contact type counts as not pinned.
        return contactType != null && (contactType.getBitVal() & 0x10L) != 0L;
    }

    public static boolean isContactTop(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        return hasTopBit(ChatCoreService.getInstance().getContactTypeModule().getContactType(userName));
    }
    //endregion

    //region Setting
    public static void saveSetting(String userName, String key, String value) {
        // The insert time is wall-clock milliseconds; RecentMsgComparator later compares it with
        // message timestamps to order pinned chats.
        Setting setting = new Setting();
        setting.setKey(key);
        setting.setValue(value);
        setting.setUserName(userName);
        setting.setInsertTime(System.currentTimeMillis());
        ChatCoreService.getInstance().getSystemHelper().dao.getDaoSession().settingDao.insertOrReplace(setting);
    }

    public static void removeSetting(String userName, String key) {
        // Deletes every row matching both the key and the user; if no row matches, nothing
        // changes.
        QueryBuilder.internalCreate(ChatCoreService.getInstance().getSystemHelper().dao.getDaoSession().settingDao)
                .where(SettingDao.Properties.Key.eq(key), SettingDao.Properties.UserName.eq(userName)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static String getSettingValue(String userName, String key) {
        // An empty user or key is reported to ACRA as a non-fatal exception rather than thrown,
        // and the caller gets "" as if the setting were unset.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(key)) {
            String msg = "getSettingValue username = " + userName + " key = " + key;
            ACRA.getErrorReporter().handleException(new Exception(msg), DebugFlags.ERROR_TAG);
            return "";
        }
        // greenDAO's unique() returns null when no row matches and throws if more than one row
        // matches this user and key.
        Setting setting = QueryBuilder.internalCreate(ChatCoreService.getInstance().getSystemHelper().dao.getDaoSession().settingDao)
                .where(SettingDao.Properties.UserName.eq(userName), SettingDao.Properties.Key.eq(key)).build().unique();
        if (setting != null) {
            return setting.getValue();
        }
        return "";
    }

    public static Setting getSetting(String userName, String key) {
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(key)) {
            String msg = "getSetting username = " + userName + " key = " + key;
            ACRA.getErrorReporter().handleException(new Exception(msg), DebugFlags.ERROR_TAG);
            return null;
        }
        // Returns the whole row, so callers can read its insert time as well as its value.
        return QueryBuilder.internalCreate(ChatCoreService.getInstance().getSystemHelper().dao.getDaoSession().settingDao)
                .where(SettingDao.Properties.UserName.eq(userName), SettingDao.Properties.Key.eq(key)).build().unique();
    }
    //endregion Setting

    //region ChatStatus
    public static void setChatSetting(String toUser, boolean isChatTo) {
        // Only forwards to the chat state helper; nothing is written to the Setting table here.
        ChatCoreService.getInstance()
                .getChatStateHelper()
                .updateChatStatus(toUser, isChatTo);
    }
    //endregion ChatStatus

    public static void clearDraft(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        ChatSettings.removeSetting(userName, "msg_draft");
    }

    public static boolean hasAutoTranslate(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        // Auto-translate counts as on whenever the row exists, whatever value it holds.
        return getSetting(userName, "msg_auto_translate") != null;
    }

    public static void setSyncHistoryState(String userName, int state) {
        // State 0 is stored as no row, so readers cannot tell an explicit 0 from a value that was
        // never set.
        if (state != 0) {
            ChatSettings.saveSetting(userName, "sync_history_state", String.valueOf(state));
        } else {
            ChatSettings.removeSetting(userName, "sync_history_state");
        }
    }

    public static boolean isHistorySynced(String userName) {
        // Synced only when the stored value converts to 11: "11" gives true, while "1" or a
        // missing row gives false. An empty user name is reported to ACRA by getSetting and also
        // gives false.
        Setting setting = getSetting(userName, "sync_history_state");
        if (setting == null) {
            return false;
        }
        return ConvertUtil.toInt(setting.getValue()) == 11;
    }

    public static void setDisturbState(boolean open) {
        // Unlike the per-contact helpers, this keys the row to the logged-in account's own user
        // name.
        String userName = ChatCoreService.getInstance().getAccountModule().getUserName();
        if (open) {
            saveSetting(userName, "sync_disturb_state", "1");
        } else {
            removeSetting(userName, "sync_disturb_state");
            Logger.d("notifyDisturbUnReadCount close");
        }
    }

    public static void setVoiceInputState(String userName, boolean isInputing) {
        // The row exists with value "1" only while input is active; false deletes it.
        if (isInputing) {
            ChatSettings.saveSetting(userName, "chat_voice_input_statu", "1");
        } else {
            ChatSettings.removeSetting(userName, "chat_voice_input_statu");
        }
    }
}
