/*
 * Orders recent-chat entries newest first and puts pinned chats ahead of all unpinned ones. A chat
 * counts as pinned when its chat type is 1 or 2 and its msg_top setting is "1". Pinned chats are
 * ordered by a pin timestamp built from the pin row's insert time and the last message time; all
 * other pairs are ordered by message timestamp. Each comparison queries the settings table, up to
 * four times.
 */
package com.syvitia.app.bundle.chat.core.config;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.im.core.dao.model.Setting;

import java.util.Comparator;

public final class RecentMsgComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        RecentMsg msg1 = (RecentMsg) o1;
        RecentMsg msg2 = (RecentMsg) o2;
        // Null entries and the same object compare equal.
        if (msg1 == null || msg2 == null || msg1 == msg2) {
            return 0;
        }
        boolean top1 = isTopRecentChat(msg1);
        boolean top2 = isTopRecentChat(msg2);
        if (top1 && top2) {
            Long top1stamp = getTopTimestamp(msg1);
            Long top2stamp = getTopTimestamp(msg2);
            // Zero means getTopTimestamp found no msg_top row; when both are zero, message time
            // decides instead.
            if (top1stamp == 0 && top2stamp == 0) {
                return msg1.getTimeStamp().equals(msg2.getTimeStamp()) ? 0
                        : (msg1.getTimeStamp() < msg2.getTimeStamp() ? 1 : -1);
            } else {
                // The larger pin timestamp sorts first: 2000 against 1000 returns -1, so the first
                // entry comes ahead.
                return top1stamp.equals(top2stamp) ? 0 : (top1stamp < top2stamp ? 1 : -1);
            }
        }
        if (top1) {
            return -1;
        }
        if (top2) {
            return 1;
        }
        return msg1.getTimeStamp().equals(msg2.getTimeStamp()) ? 0 : (msg1.getTimeStamp() < msg2.getTimeStamp() ? 1 : -1);
    }

    private static boolean isTopRecentChat(RecentMsg msg) {
        int chatType = msg.getChatType();
        boolean isUserOrGroup = (chatType == 1 || chatType == 2);
        return isUserOrGroup && ChatSettings.isMsgTop(msg.getUserName());
    }

    private static Long getTopTimestamp(RecentMsg msg) {
        Long timestamp = 0L;
        int chatType = msg.getChatType();
        boolean isUserOrGroup = (chatType == 1 || chatType == 2);
        if (isUserOrGroup) {
            Setting setting = ChatSettings.getSetting(msg.getUserName(), "msg_top");
            if (setting != null) {
                //置顶时间为null或比最新消息早, 则使用新消息时间排序
                if (setting.getInsertTime() == null || setting.getInsertTime() / 1000 < msg.getTimeStamp()) {
                    timestamp = msg.getTimeStamp() * 1000;
                } else {
                    timestamp = setting.getInsertTime();
                }
            }
        }
        return timestamp;
    }

}
