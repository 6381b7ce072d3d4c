/*
 * Merges the manager's video interaction messages into groups, one per video and time window, and
 * hands the result synchronously to the callback. markRead and markUnread pass the constant 1 to
 * the message manager.
 */
package com.syvitia.android.gamelive.ui.interact.contract.impl;

import com.syvitia.android.gamelive.ui.interact.contract.GroupedInteractView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.InteractMsgEntity;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

public final class GroupedInteractPresenter extends BaseLifecycleHandler implements GroupedInteractView {
    private GroupedInteractCallback callback;

    public GroupedInteractPresenter(GroupedInteractCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadGroupedMessages() {
        List<InteractMsgEntity> list = ModuleManager.getInstance().getInteractMsgManager().getVideoInteractMessages();
        List<InteractMsgEntity> groupedList = new ArrayList<>();
        // A message joins a group whose video type and id match and whose time is within 10 of the
        // group's time, which is the time of its first member. Example: times 100, 105 and 112 for
        // one video give a group at 100 with two users and a new group at 112, since 112 is 12
        // from 100.
        for (InteractMsgEntity entity : list) {
            // 同一视频且时间相差不超过10的消息合并为一条
            InteractMsgEntity foundEntity = null;
            // The scan does not stop at a match, so when several groups qualify, the last one in
            // the list wins.
            for (InteractMsgEntity groupedEntity : groupedList) {
                boolean same = groupedEntity.getVideoType().equals(entity.getVideoType())
                        && groupedEntity.getVideoId().equals(entity.getVideoId())
                        && Math.abs(groupedEntity.getTime() - entity.getTime()) <= 10;
                if (same) {
                    foundEntity = groupedEntity;
                }
            }
            if (foundEntity == null) {
                foundEntity = new InteractMsgEntity();
                foundEntity.setTime(entity.getTime());
                foundEntity.setVideoId(entity.getVideoId());
                foundEntity.setVideoType(entity.getVideoType());
                foundEntity.setVideoCover(entity.getVideoCover());
                foundEntity.setInteractType(1);
                foundEntity.userInfoList = new ArrayList<>();
                groupedList.add(foundEntity);
            }
            // Only the first user info of each source message is added to the group.
            foundEntity.userInfoList.add(entity.userInfoList.get(0));
            // A group is flagged new with a red dot if any member is new and shows one; nothing
            // here clears that flag.
            if (entity.getIsNew() == 1 && entity.isShowReddot) {
                foundEntity.setIsNew(1);
                foundEntity.isShowReddot = true;
            }
        }

        callback.onMessagesLoaded(groupedList);
    }

    @Override
    public final void markRead() {
        ModuleManager.getInstance().getInteractMsgManager().markRead(1);
    }

    @Override
    public final void markUnread() {
        ModuleManager.getInstance().getInteractMsgManager().markUnread(1);
    }
}
