/*
 * Turns an incoming AddMsg into a ChatMsg for the chat store, or returns null when the message
 * should not be kept. processMessage switches on the wire type iMsgType and sets the stored
 * message type. For most types it parses the XML payload in tContent.pcBuff, or the message
 * content, with a type-specific listener that fills in the same ChatMsg. Plain text also gets a
 * source language, guessed by counting Unicode blocks. Receipts change stored rows and dispatch a
 * task through ChatMsgSender instead. Service messages reset state held in ChatMsgSender and
 * ChatConfig, and createMsg/createMsgWithQuality build outgoing messages.
 */
package com.syvitia.app.bundle.chat.core.receive;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.util.tips.MsgTipHelper;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.config.CardMsgListener;
import com.syvitia.app.bundle.chat.core.config.ChallengeMsgListener;
import com.syvitia.app.bundle.chat.core.config.EmojiMsgListener;
import com.syvitia.app.bundle.chat.core.config.LinkMsgListener;
import com.syvitia.app.bundle.chat.core.config.SystemMsgListener;
import com.syvitia.app.bundle.chat.core.config.SystemTitleMsgListener;
import com.syvitia.app.bundle.chat.core.config.lang.LanguageCount;
import com.syvitia.app.bundle.chat.core.config.lang.LanguageCountComparator;
import com.syvitia.app.bundle.chat.core.config.lang.LanguageCountUtil;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.model.MsgReceipt;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.core.send.MsgDeletedTask;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.im.core.util.XmlUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class MessageProcessor {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls share one
     * instance.
     */
    private static MessageProcessor instance;

    public static synchronized MessageProcessor getInstance() {
        if (instance == null) {
            instance = new MessageProcessor();
        }
        return instance;
    }

    /**
     * Returns the gameConfig held by the ChatCoreService's sender; the 137/138 branch reads its
     * tip texts 9000 and 9001 through it.
     */
    public static MsgTipHelper getStrings() {
        return ChatCoreService.getInstance().getChatMsgSender().gameConfig;
    }

    /**
     * Mutates the given chatMsg in place and returns it. It returns null for unlisted types,
     * receipts (8) and a service-token mismatch (137/138), so callers must not store a null
     * result. showStatus is set to 1 before the switch, so chatMsg keeps it even when null is
     * returned.
     */
    public static ChatMsg processMessage(AddMsg msg, ChatMsg chatMsg) {
        chatMsg.setShowStatus(1);
        switch (msg.iMsgType) {
            default: {
                return null;
            }
            case 1: {
                String content = chatMsg.getContent();
                if (!TextUtils.isEmpty(content)) {
                    // Removes parenthesised lowercase tags ending in a slash, e.g. "hi(abc/)"
                    // becomes "hi", so the tag letters are not counted as Latin text.
                    content = content.replaceAll("\\([a-z]+?/\\)", "");

                    // The next five passes strip punctuation, marks, separators (spaces), symbols
                    // and digits, plus curly quotes, so only letters reach the block count; "Hi,
                    // 你好 123!" becomes "Hi你好".
                    content = content.replaceAll("[\\p{P}\u2018\u2019\u201c\u201d]", "");
                    content = content.replaceAll("[\\p{M}\u2018\u2019\u201c\u201d]", "");
                    content = content.replaceAll("[\\p{Z}\u2018\u2019\u201c\u201d]", "");
                    content = content.replaceAll("[\\p{S}\u2018\u2019\u201c\u201d]", "");
                    content = content.replaceAll("[\\p{N}\u2018\u2019\u201c\u201d]", "");
                } else {
                    // Null content falls back to the device locale tag. Content that was stripped
                    // down to "" is not null: it skips the loop and reaches the same fallback
                    // through the empty list.
                    content = null;
                }
                String s;
                if (content == null) {
                    s = LanguageUtil.getLanguageTag(LanguageUtil.getCurrentLocale());
                } else {
                    // Holds one LanguageCount per language code, with the number of code points
                    // seen for it.
                    final ArrayList<LanguageCount> list = new ArrayList<LanguageCount>();
                    final char[] charArray = content.toCharArray();
                    // Steps by code point rather than by char, so a surrogate pair (e.g. a CJK
                    // Extension B ideograph) counts once. n is the char length, which matches the
                    // indices used with codePointAt.
                    for (int n = charArray.length, i = 0; i < n; i += Character.charCount(content.codePointAt(i))) {
                        final Character.UnicodeBlock already = Character.UnicodeBlock.of(content.codePointAt(i));
                        String chinese_CODE;
                        // A null block, or any block in the excluded symbol and punctuation list,
                        // yields a null code and adds no count.
                        if (already != null
                                && already != LanguageCountUtil.LanguageCodes.ARROWS_BLOCK
                                && already != LanguageCountUtil.LanguageCodes.COMBINING_SYMBOL_MARKS_BLOCK
                                && already != LanguageCountUtil.LanguageCodes.CURRENCY_BLOCK
                                && already != LanguageCountUtil.LanguageCodes.GENERAL_PUNCTUATION_BLOCK
                                && already != LanguageCountUtil.LanguageCodes.LETTERLIKE_BLOCK
                                && already != LanguageCountUtil.LanguageCodes.MATH_OPERATORS_BLOCK
                                && already != LanguageCountUtil.LanguageCodes.NUMBER_FORMS_BLOCK
                                && already != LanguageCountUtil.LanguageCodes.SUPERSCRIPTS_BLOCK) {
                            // Kana and half/full-width forms count as Japanese, so full-width
                            // Latin letters also count toward Japanese.
                            if (already == Character.UnicodeBlock.KATAKANA
                                    || already == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                                    || already == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                                    || already == Character.UnicodeBlock.HIRAGANA) {
                                chinese_CODE = LanguageCountUtil.LanguageCodes.JAPANESE_CODE;
                            } else if (already == Character.UnicodeBlock.HANGUL_SYLLABLES
                                    || already == Character.UnicodeBlock.HANGUL_JAMO
                                    || already == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO) {
                                chinese_CODE = LanguageCountUtil.LanguageCodes.KOREAN_CODE;
                            } else if (already == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                                    || already == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                                    || already == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                                    || already == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                                    || already == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
                                    || already == Character.UnicodeBlock.CJK_COMPATIBILITY
                                    || already == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                                    || already == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                                    || already == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
                                // Han ideographs all count toward the Chinese code, so kanji-only
                                // Japanese text is counted as Chinese.
                                chinese_CODE = LanguageCountUtil.LanguageCodes.SIMPLIFIED_CHINESE_CODE;
                            } else if (already == Character.UnicodeBlock.THAI) {
                                chinese_CODE = "th";
                            } else if (already == Character.UnicodeBlock.CYRILLIC) {
                                chinese_CODE = "ru";
                            } else if (already == Character.UnicodeBlock.ARABIC) {
                                chinese_CODE = "ar";
                            } else {
                                // Any other block, including Basic Latin, counts as "undefined".
                                // In "Hi你好", H and i give undefined=2 and 你 and 好 give 2 for the
                                // Chinese code.
                                chinese_CODE = "undefined";
                            }
                        } else {
                            chinese_CODE = null;
                        }
                        if (!TextUtils.isEmpty(chinese_CODE)) {
                            // Adds to the entry for this code when findByCode returns one;
                            // otherwise a new entry starts at 1.
                            LanguageCount already2 = LanguageCountUtil.findByCode(list, chinese_CODE);
                            if (already2 == null) {
                                already2 = new LanguageCount();
                                already2.count = 1;
                                already2.languageCode = chinese_CODE;
                                list.add(already2);
                            } else {
                                ++already2.count;
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        Collections.sort(list, new LanguageCountComparator());
                        // The first entry after sorting with LanguageCountComparator becomes the
                        // source language, so the comparator decides which code wins, including
                        // ties.
                        s = list.get(0).languageCode;
                    } else {
                        s = LanguageUtil.getLanguageTag(LanguageUtil.getCurrentLocale());
                    }
                }
                chatMsg.setSourceLanguage(s);
                chatMsg.setMsgType(1);
                return chatMsg;
            }
            case 2: {
                // Type 2 parses the media XML before setting type 7. Types 3 and 6 set their type
                // first, then parse.
                ChatXmlUtil.parseMediaInfo(msg.tContent.pcBuff, chatMsg);
                chatMsg.setMsgType(7);
                chatMsg.setStatus(1);
                return chatMsg;
            }
            case 3: {
                chatMsg.setMsgType(11);
                chatMsg.setStatus(1);
                ChatXmlUtil.parseMediaInfo(msg.tContent.pcBuff, chatMsg);
                return chatMsg;
            }
            case 4: {
                final String pcBuff = msg.tContent.pcBuff;
                if (!TextUtils.isEmpty(pcBuff)) {
                    // Empty payloads skip parsing, but the message is still kept as type 13.
                    XmlUtil.parseXml(pcBuff, new EmojiMsgListener(chatMsg));
                }
                chatMsg.setMsgType(13);
                return chatMsg;
            }
            case 5: {
                chatMsg.setMsgType(17);
                final String content2 = chatMsg.getContent();
                if (!TextUtils.isEmpty(content2)) {
                    // Card data is parsed from the message content, not from tContent.pcBuff as in
                    // the other XML branches.
                    XmlUtil.parseXml(content2, new CardMsgListener(chatMsg));
                }
                return chatMsg;
            }
            case 6: {
                chatMsg.setMsgType(5);
                chatMsg.setStatus(1);
                ChatXmlUtil.parseMediaInfo(msg.tContent.pcBuff, chatMsg);
                return chatMsg;
            }
            case 7: {
                return chatMsg;
            }
            case 8: {
                // Marks stored rows with server ids from BeginMsgId to EndMsgId, inclusive, as
                // status 5 in the sender's table. A receipt 100..105 updates ids 100 to 105. The
                // receipt itself is never stored.
                final MsgReceipt receipt = ChatXmlUtil.parseReceipt(msg.tContent.pcBuff);
                if (receipt != null) {
                    final ChatCoreService chatCoreService = ChatCoreService.getInstance();
                    final ChatDBHelper chatDatabase = chatCoreService.getChatDBHelper();
                    final String fromUserName = msg.tFromUserName.pcBuff;
                    if (!TextUtils.isEmpty(fromUserName)) {
                        // The table name comes from the sender name via toMsgTag, and the ids are
                        // concatenated straight into the UPDATE statement.
                        final String tableName = CardMsgHelper.toMsgTag(fromUserName);
                        chatDatabase.getChatMsgDao(fromUserName).executeUpdateSql("update " + tableName + " set "
                                + ChatMsgDao.Properties.STATUS.columnName + "=5 where "
                                + ChatMsgDao.Properties.SERVER_MSG_ID.columnName + ">=" + receipt.BeginMsgId + " and "
                                + ChatMsgDao.Properties.SERVER_MSG_ID.columnName + "<=" + receipt.EndMsgId);
                    }
                    final ChatMsgSender chatMsgSender = chatCoreService.getChatMsgSender();
                    // The deletion task is dispatched even when fromUserName is empty and no rows
                    // were updated.
                    chatMsgSender.dispatch(new MsgDeletedTask(chatMsgSender, receipt.BeginMsgId, receipt.EndMsgId, msg.tFromUserName.pcBuff));
                }
                return null;
            }
            case 9: {
                // Link messages are stored with the text type 1 but skip the language detection
                // done in case 1.
                chatMsg.setMsgType(1);
                final String pcBuff = msg.tContent.pcBuff;
                if (!TextUtils.isEmpty(pcBuff)) {
                    XmlUtil.parseXml(pcBuff, new LinkMsgListener(chatMsg));
                }
                return chatMsg;
            }
            case 20: {
                chatMsg.setMsgType(25);
                final String pcBuff = msg.tContent.pcBuff;
                if (!TextUtils.isEmpty(pcBuff)) {
                    // CRLF is replaced before LF, so "\r\n" becomes one "+++++" marker rather than
                    // "\r+++++".
                    XmlUtil.parseXml(pcBuff.replace("\r\n", "+++++").replace("\n", "+++++"), new SystemMsgListener(chatMsg));
                }
                return chatMsg;
            }
            case 14:
            case 15:
            case 16: {
                // Maps 14, 15 and 16 to lengths 0, 1 and 2, all stored as type 21; the inner
                // default is never reached.
                switch (msg.iMsgType) {
                    case 14: {
                        chatMsg.setLength(0);
                        chatMsg.setMsgType(21);
                        return chatMsg;
                    }
                    case 15: {
                        chatMsg.setLength(1);
                        chatMsg.setMsgType(21);
                        return chatMsg;
                    }
                    case 16: {
                        chatMsg.setLength(2);
                        chatMsg.setMsgType(21);
                        return chatMsg;
                    }
                    default: {
                        return null;
                    }
                }
            }
            case 21: {
                final String pcBuff = msg.tContent.pcBuff;
                if (!TextUtils.isEmpty(pcBuff)) {
                    XmlUtil.parseXml(pcBuff.replace("\r\n", "+++++").replace("\n", "+++++"), new SystemTitleMsgListener(chatMsg));
                }
                chatMsg.setMsgType(27);
                return chatMsg;
            }
            case 24: {
                chatMsg.setMsgType(22);
                final String pcBuff = msg.tContent.pcBuff;
                if (!TextUtils.isEmpty(pcBuff)) {
                    XmlUtil.parseXml(pcBuff, new ChallengeMsgListener(chatMsg));
                }
                return chatMsg;
            }
            case 10000: {
                chatMsg.setMsgType(23);
                chatMsg.mMessageBean.isNotify = false;
                return chatMsg;
            }
            case 86: {
                chatMsg.setMsgType(19);
                final String pcBuff = msg.tContent.pcBuff;
                // Length is the char count of the raw payload before parseTextWithMembers runs.
                chatMsg.setLength(pcBuff.length());
                ChatXmlUtil.parseTextWithMembers(pcBuff, chatMsg);
                return chatMsg;
            }
            case 137:
            case 138: {
                // A stored token for the current user that differs from the message's serviceToken
                // drops the message. An empty stored token accepts any token.
                final String storedToken = ChatConfig.getInstance().getString("key_chat_service_token" + ChatCoreService.getInstance().getAccountModule().getUserName(), "");
                if (!TextUtils.isEmpty(storedToken) && !storedToken.equals(chatMsg.mMessageBean.serviceToken)) {
                    return null;
                }
                final ChatMsgSender chatMsgSender = ChatCoreService.getInstance().getChatMsgSender();
                // Clears the sender's cached service type and moves lastSeq to this message's
                // timestamp before the per-user service keys are removed.
                chatMsgSender.cachedServiceType = -1L;
                chatMsgSender.lastSeq = chatMsg.getTimeStamp();
                final AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                if (accountInfo != null) {
                    final String userName = accountInfo.getUserName();
                    final ChatConfig chatConfig = ChatConfig.getInstance();
                    chatConfig.remove("key_chat_service_token" + userName);
                    chatConfig.remove("key_chat_service_status" + userName);
                    chatConfig.remove("key_chat_service_gameid" + userName);
                    chatConfig.remove("key_chat_service_type" + userName);
                    // commit runs once, after all four removals, so they are applied together.
                    chatConfig.commit();
                }
                chatMsg.setSysMsgType(1);
                chatMsg.mMessageBean.isNotify = false;
                chatMsg.setMsgType(27);
                chatMsg.setJumpPageCode(113);
                // The md5 field is reused to carry six '|' characters followed by tip 9001;
                // content gets tip 9000.
                chatMsg.setMd5("||||||" + getStrings().getTipText(9001));
                chatMsg.setContent(getStrings().getTipText(9000));
                return chatMsg;
            }
        }
    }

    public static ChatMsg createMsg(final String clientMsgID, final long timeStamp, final int msgType, final String chatFriend, final String content, final String filePath) {
        // Same as createMsgWithQuality with quality 0.
        return createMsgWithQuality(clientMsgID, timeStamp, msgType, chatFriend, content, filePath, 0);
    }

    public static ChatMsg createMsgWithQuality(final String clientMsgID, final long timeStamp, final int msgType, final String chatFriend, final String content, final String filePath, final int quality) {
        ChatMsg mChatMsg = new ChatMsg();
        mChatMsg.setClientMsgID(clientMsgID);
        mChatMsg.setChatFriend(chatFriend);
        mChatMsg.setTimeStamp(timeStamp);
        mChatMsg.setMsgType(msgType);
        mChatMsg.setContent(content);
        mChatMsg.setFilePath(filePath);
        // Outgoing messages start with showStatus 2 and status 11, while processMessage gives
        // incoming ones showStatus 1.
        mChatMsg.setShowStatus(2);
        mChatMsg.setStatus(11);
        mChatMsg.setQuality(quality);
        return mChatMsg;
    }
}
