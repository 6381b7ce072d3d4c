/*
 * Classifies chat ids by their text suffix after "@" and extracts the numeric part before it.
 * Empty or null ids are never treated as group or room ids.
 */
package com.syvitia.im.core.util;

import android.text.TextUtils;

/**
 * 判断chatId
 */
public final class ChatIdUtil {

    public static boolean isGroupOrRoomId(final String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return false;
        }
        // This is true for any of the five multi-user suffixes, so it is wider than the
        // single-suffix checks below.
        return chatId.endsWith("@adminchannel") || chatId.endsWith("@group") || chatId.endsWith("@chatroom") || chatId.endsWith("@gameroom")
                || chatId.endsWith("@talkroom");
    }

    public static boolean isGroupId(final String chatId) {
        return !TextUtils.isEmpty(chatId) && chatId.endsWith("@group");
    }

    public static boolean isChatRoomId(final String chatId) {
        return !TextUtils.isEmpty(chatId) && chatId.endsWith("@chatroom");
    }

    public static boolean isGameRoomId(final String chatId) {
        return !TextUtils.isEmpty(chatId) && chatId.endsWith("@gameroom");
    }

    public static boolean isAdminChannelId(final String chatId) {
        return !TextUtils.isEmpty(chatId) && chatId.endsWith("@adminchannel");
    }

    public static long parseNumericId(final String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return -1;
        }
        if (!chatId.contains("@")) {
            return -1;
        }
        // For "@group", split yields an empty first element, so parsing fails and the catch leads
        // to -1.
        String[] chatIdStr = chatId.split("@");
        try {
            return Long.parseLong(chatIdStr[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
