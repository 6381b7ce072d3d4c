/*
 * Translates chat messages into the device locale's language and stores each result on the message
 * as a JSON map holding language, text and a show flag. translate resets the item and fails if no
 * locale tag exists. It then returns any result found by findTranslation, fails when offline, and
 * otherwise sends a single chat through requestTranslation or a group or room chat through
 * RequestGroupTranslateRollback. The inner TranslationCallback turns each outcome into
 * encodeTranslation plus persistTranslation, or into hideTranslation, before calling the caller's
 * TranslateCallback. The static helpers read and rewrite the JSON map.
 */
package com.syvitia.app.bundle.chat.translate;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.im.core.util.JsonMapUtil;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * all translation related functions
 */
public final class TranslateManager extends TranslationHelper {

    // region define & static
    private static final String KEY_TRANS_LANGUAGE = "translate_language";
    private static final String KEY_TRANS_CONTENT = "translate_content";
    /**
     * Keys of the JSON map built by encodeTranslation; the show entry holds "1" or "0".
     */
    private static final String KEY_TRANS_SHOW = "translate_show";
    // endregion

    public interface TranslateCallback {
        /**
         * translate reports onStart before a network request, onComplete after a result is stored,
         * and onResult with an empty string on failure. Each of these calls passes mode 0.
         */
        void onStart(final int mode, final TranslateItem item);

        void onComplete(final int mode, final TranslateItem item);

        void onResult(final int mode, final TranslateItem item, final String result);
    }

    /**
     * get new TranslateManager
     */
    public static TranslateManager newInstance() {
        return new TranslateManager();
    }

    public final void translate(final Context context, final int mode, final TranslateItem item, final TranslateCallback callback, final CallbackRegistry serialCallback) {
        if (item == null) {
            return;
        }

        // type is reset to 0 on every call.
        item.type = 0;

        // Group routing needs both a chat message and a user name that ChatIdUtil treats as a
        // group or room id; otherwise the single-chat request is used.
        final boolean isGroup = item.chatMsg != null && ChatIdUtil.isGroupOrRoomId(item.userName);
        final String messageID = item.translateId;
        final String text = item.content;
        final TranslationCallback translationCallback = new TranslationCallback() {
            @Override
            public final void onTranslationReady(final String messageID, final IGGTranslation translation, final String targetLanguage) {
                // With auto-translate on, a detected language equal to the target stores the
                // translation hidden (show "0"), e.g. English text on an English device. Every
                // other result is stored visible.
                if (item.chatMsg != null && item.chatMsg.mMessageBean.isAutoTran
                        && targetLanguage.equals(translation.getLanguage())) {
                    // If the user's current locale language is the same
                    // as the detected language, we do not show the translation on top of the original message
                    item.translation = encodeTranslation(translation.getText(), targetLanguage, false);
                } else {
                    item.translation = encodeTranslation(translation.getText(), targetLanguage, true);
                }

                item.language = targetLanguage;

                // The item is persisted before onComplete is called.
                persistTranslation(item, 0);

                callback.onComplete(0, item);
            }

            @Override
            public final void onTranslationFailed(final String messageID, final String error) {
                // On failure any earlier translation text is kept but marked hidden and persisted,
                // then an empty result is reported.
                hideTranslation(item, false, 0);

                callback.onResult(0, item, "");
            }

            @Override
            public final void onTranslationSkipped(final String messageID) {
                callback.onStart(0, item);
            }
        };

        // Target language code
        final String targetLanguage = LanguageUtil.getLanguageTag(LanguageUtil.getCurrentLocale());
        // Without a locale tag there is no target, so any cached entry for this message is dropped
        // and the failure path runs.
        if (TextUtils.isEmpty(targetLanguage)) {
            translationCache.remove(messageID);
            translationCallback.onTranslationFailed(messageID, "");
            return;
        }

        final boolean ignoreAllEmoji = false;

        // Query cached translation, if it already exists, just return the cached result
        final String cachedTranslation = findTranslation(text, targetLanguage, ignoreAllEmoji, item);
        // A non-empty hit skips the network and goes through the ready path, which re-encodes and
        // persists it.
        if (!TextUtils.isEmpty(cachedTranslation)) {
            translationCallback.onTranslationReady(messageID, new IGGTranslation(cachedTranslation, null), targetLanguage);
            return;
        }

        // If that cached translation doesn't exist, whether load translation from single/group chat message
        if (!NetworkUtil.isNetworkAvailable(context)) {
            translationCallback.onTranslationFailed(messageID, "");
        } else {
            translationCallback.onTranslationSkipped(messageID);

            if (!isGroup) {
                Logger.d("Translate get : single msg by bing");
                requestTranslation(context, messageID, text, targetLanguage, ignoreAllEmoji, item, translationCallback);
            } else {
                // Group chat messages go through the group translation request
                ChatCoreService.getInstance().getChatMsgSender();
                // Group and room messages are handed to RequestGroupTranslateRollback together
                // with the caller's serialCallback.
                new TranslationHelper.RequestGroupTranslateRollback(serialCallback, context, messageID, text, targetLanguage, ignoreAllEmoji, item, translationCallback);
            }
        }
    }
    // region delegate methods

    @Override
    protected final Pattern getSplitPattern(final Object entity) {
        // Only a TranslateItem that carries a chat message gets a pattern; anything else yields
        // null.
        if (entity != null && entity instanceof TranslateItem) {
            final TranslateItem item = (TranslateItem) entity;

            if (item.chatMsg != null) {
                // Line breaks, parentheses with their contents, @并且群名片,并且群名片结束是\t,E-mail, URL, <handle> name.
                String pattern = "[\\n]|\\([^)]*\\)|@[^\\t]*\\t|\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*|"
                        + "(?:(?:https?|ftp)://)?(?:\\S+(?::\\S*)?@)?(?:(?:(?:[0-9a-z_-]+\\.)+[a-z]{2,})|(?:(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?))(?::\\d{2,5})?(?:/[^\\s]*)?|"
                        + Pattern.quote(String.valueOf(ModuleManager.getInstance().getAccountService().getUserName()));

                // The sender's group display name is added only when non-empty, quoted so any
                // regex characters in it match literally.
                if (item.chatMsg != null && !TextUtils.isEmpty(item.chatMsg.getGroupMemberDisplayName())) {
                    pattern += "|" + Pattern.quote(item.chatMsg.getGroupMemberDisplayName());
                }

                // Alternatives, in order: a newline, a parenthesised span, an @ name ending at a
                // tab, an e-mail address, a URL or IPv4 host with optional scheme, port and path,
                // then the user's own name and the group display name. Matching ignores case.
                return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            }
        }

        return null;
    }

    @Override
    protected final String getCustomTranslation(final String targetLanguage, final Object entity) {
        if (entity != null && entity instanceof TranslateItem) {
            final TranslateItem item = (TranslateItem) entity;
            final ChatDBHelper db = ChatCoreService.getInstance().getChatDBHelper();
            // Looks up the stored message by client message id in the DAO chosen by item.userName;
            // greenDAO's unique() returns null when no row matches.
            final ChatMsg localMsg = (ChatMsg) QueryBuilder.internalCreate(db.getChatMsgDao(item.userName)).where(ChatMsgDao.Properties.CLIENT_MSG_ID.eq(item.translateId)).build().unique();
            final String localJsonTranslation = localMsg == null ? null : localMsg.getMTranslation();
            if (!TextUtils.isEmpty(localJsonTranslation)) {
                Map<String, String> localTransMap = null;
                // Stored JSON that fails to parse leaves the map null and the method returns null.
                try {
                    localTransMap = JsonMapUtil.parseJsonToMap(localJsonTranslation);
                } catch (final Exception e) {
                }
                if (localTransMap != null) {
                    final String localLanguageTranslation = localTransMap.get(KEY_TRANS_LANGUAGE);
                    // A stored translation only counts for the same target language. It is
                    // re-encoded as visible and persisted before its plain text is returned.
                    if (localLanguageTranslation != null && localLanguageTranslation.equals(targetLanguage)) {
                        final String translation = localTransMap.get(KEY_TRANS_CONTENT);
                        item.translation = encodeTranslation(translation, targetLanguage, true);
                        persistTranslation(item, 0);
                        return translation;
                    }
                }
            }
        }
        return null;
    }
    // endregion

    // region public static methods

    public static String encodeTranslation(final String content, final String language, final boolean show) {
        // For content "Hola", language "es" and show true, the map holds translate_language=es,
        // translate_content=Hola and translate_show=1 before JsonMapUtil serializes it.
        final Map<String, String> transMap = new ArrayMap<>();
        transMap.put(KEY_TRANS_LANGUAGE, language);
        transMap.put(KEY_TRANS_CONTENT, content);
        transMap.put(KEY_TRANS_SHOW, show ? "1" : "0");
        return JsonMapUtil.toJsonString(transMap);
    }

    public static String decodeTranslation(final String translation) {
        // Empty input or JSON that fails to parse yields null; otherwise the content entry is
        // returned, which may itself be null.
        if (TextUtils.isEmpty(translation)) {
            return null;
        }
        Map<String, String> transMap = null;
        try {
            transMap = JsonMapUtil.parseJsonToMap(translation);
        } catch (final Exception e) {
        }
        if (transMap != null) {
            return transMap.get(KEY_TRANS_CONTENT);
        }
        return null;
    }

    public static boolean isTranslationVisible(final String translation) {
        if (TextUtils.isEmpty(translation)) {
            return false;
        }
        Map<String, String> transMap = null;
        try {
            transMap = JsonMapUtil.parseJsonToMap(translation);
        } catch (final Exception e) {
        }
        if (transMap != null) {
            final String visibility = transMap.get(KEY_TRANS_SHOW);
            // Only the exact value "1" counts as visible; a missing entry, "0" or unparsable JSON
            // gives false.
            if (visibility == null) {
                return false;
            } else if (visibility.equals("1")) {
                return true;
            }
        }
        return false;
    }

    public static TranslateItem fromChatMsg(final ChatMsg chatMsg) {
        // chatMsg must be non-null. type and language keep their defaults, and translation is the
        // raw stored JSON.
        final TranslateItem item = new TranslateItem();
        item.chatMsg = chatMsg;
        item.content = chatMsg.getContent();
        item.translation = chatMsg.getMTranslation();
        item.translateId = chatMsg.getClientMsgID();
        item.userName = chatMsg.getChatFriend();
        return item;
    }

    public static void hideTranslation(final TranslateItem item, final boolean again, final int mode) {
        // Only the show entry changes, to "0"; text and language stay. A null or unparsable
        // translation leaves everything untouched and nothing is persisted.
        if (item.translation == null) {
            return;
        }

        Map<String, String> transMap = null;
        try {
            transMap = JsonMapUtil.parseJsonToMap(item.translation);
        } catch (final Exception e) {
        }
        if (transMap == null) {
            return;
        }

        transMap.remove(KEY_TRANS_SHOW);
        transMap.put(KEY_TRANS_SHOW, "0");
        item.translation = JsonMapUtil.toJsonString(transMap);

        persistTranslation(item, mode);
    }

    public static void persistTranslation(final TranslateItem item, final int mode) {
        // Only mode 0 writes anything: the JSON is set on the chat message, which is then saved
        // with insertMsg. Other modes do nothing, and mode 0 needs a non-null chatMsg.
        switch (mode) {
            case 0:
                item.chatMsg.setMTranslation(item.translation);
                ChatCoreService.getInstance().getChatDBHelper().insertMsg(item.chatMsg);
                break;
        }
    }
    // endregion
}
