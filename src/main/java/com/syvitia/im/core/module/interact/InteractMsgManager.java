package com.syvitia.im.core.module.interact;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.BaseUserInfo;
import com.syvitia.android.aidlbean.model.InteractMsg;
import com.syvitia.android.aidlbean.request.GetInteractMsgListRequest;
import com.syvitia.android.aidlbean.response.GetInteractMsgListResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.InteractMsgEntityDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.InteractMsgEntity;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.task.EntityTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 互动消息：likes on and comments to the user's videos, fetched from the server and kept in the
 * user database, and the count of new fans. Listeners get the unread count.
 */
public class InteractMsgManager extends ManagerModule<InteractListener> {

    /** Interact type of likes on a video. */
    public static final int TYPE_LIKE = 1;
    /** Interact type of comments. */
    public static final int TYPE_COMMENT = 4;
    /** Type code the fans screen marks as read. */
    public static final int TYPE_FANS = 99;

    public final void requestLikeMsgs() {
        requestInteractMsgs(TYPE_LIKE);
    }

    public final void requestCommentMsgs() {
        requestInteractMsgs(TYPE_COMMENT);
    }

    /**
     * The server changed the user's media (its interactions): the lists are fetched again.
     */
    public final void onUserImgVersionChanged() {
        requestCommentMsgs();
        requestLikeMsgs();
    }

    /**
     * The server deleted some of the user's media: the lists are fetched again, which drops the
     * messages the server no longer has.
     */
    public final void onUserImgVersionDeleted() {
        requestCommentMsgs();
        requestLikeMsgs();
    }

    /**
     * The server returns the whole current list of the type. It replaces the stored list; a
     * message already stored keeps its read state, a message not seen before is new.
     */
    private void requestInteractMsgs(final int interactType) {
        GetInteractMsgListRequest request = new GetInteractMsgListRequest();
        request.iInteractType = interactType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetInteractMsg, request,
                new SimpleApiCallback<GetInteractMsgListResponse>(null) {
                    @Override
                    public final void onResult(int errCode, String errMsg, int cmdId, GetInteractMsgListResponse resp) {
                        if (errCode == 0 && resp != null) {
                            saveInteractMsgs(interactType, resp.ptInteractMsgList);
                            notifyCountChanged();
                        }
                        super.onResult(errCode, errMsg, cmdId, resp);
                    }
                });
    }

    final void saveInteractMsgs(int interactType, InteractMsg[] msgs) {
        InteractMsgEntityDao dao = getInteractMsgDao();
        if (dao == null) {
            return;
        }
        List<InteractMsgEntity> stored = queryByType(dao, interactType);
        Map<String, InteractMsgEntity> storedByKey = new HashMap<>();
        for (InteractMsgEntity entity : stored) {
            storedByKey.put(keyOf(entity), entity);
        }
        Gson gson = new Gson();
        List<InteractMsgEntity> entities = new ArrayList<>();
        if (msgs != null) {
            for (InteractMsg msg : msgs) {
                if (msg == null) {
                    continue;
                }
                InteractMsgEntity entity = new InteractMsgEntity();
                entity.setUseInfoStr(gson.toJson(new BaseUserInfo[]{msg.tUserInfo}));
                entity.setTime(msg.iTimeStamp);
                entity.setVideoType((int) msg.iVideoType);
                entity.setVideoId(msg.iVideoId);
                entity.setVideoCover(msg.pcVideoCoverImg);
                entity.setCommentId(msg.iCommnetId);
                entity.setCommentReplyId(msg.iCommnetReplyId);
                entity.setCommentReplyFlag((int) msg.iCommnetReplyFlag);
                entity.setCommentContent(msg.pcCommentContent);
                entity.setInteractType(interactType);
                InteractMsgEntity old = storedByKey.get(keyOf(entity));
                entity.setIsNew(old != null ? old.getIsNew() : 1);
                entities.add(entity);
            }
        }
        dao.deleteInTx(stored);
        if (!entities.isEmpty()) {
            dao.insertInTx(entities);
        }
    }

    private static String keyOf(InteractMsgEntity entity) {
        return entity.getTime() + "_" + entity.getVideoType() + "_" + entity.getVideoId() + "_"
                + entity.getCommentId() + "_" + entity.getUseInfoStr();
    }

    /**
     * Comment messages, newest first, with their users and red-dot flags filled in.
     */
    public final List<InteractMsgEntity> getInteractMessages() {
        return loadMessages(TYPE_COMMENT);
    }

    /**
     * Likes on videos, newest first, with their users and red-dot flags filled in.
     */
    public final List<InteractMsgEntity> getVideoInteractMessages() {
        return loadMessages(TYPE_LIKE);
    }

    private List<InteractMsgEntity> loadMessages(int interactType) {
        InteractMsgEntityDao dao = getInteractMsgDao();
        if (dao == null) {
            return new ArrayList<>();
        }
        List<InteractMsgEntity> list = queryByType(dao, interactType);
        Gson gson = new Gson();
        for (InteractMsgEntity entity : list) {
            BaseUserInfo[] users = null;
            try {
                users = gson.fromJson(entity.getUseInfoStr(), BaseUserInfo[].class);
            } catch (Exception e) {
                users = null;
            }
            entity.userInfoList = users == null ? new ArrayList<BaseUserInfo>() : new ArrayList<>(Arrays.asList(users));
            entity.isShowReddot = entity.getIsNew() == 1;
        }
        return list;
    }

    private static List<InteractMsgEntity> queryByType(InteractMsgEntityDao dao, int interactType) {
        return QueryBuilder.internalCreate(dao)
                .where(InteractMsgEntityDao.Properties.interactType.eq(interactType))
                .orderDesc(InteractMsgEntityDao.Properties.time).build().list();
    }

    /**
     * The messages of the type have been seen: they are no longer new, and for the fans code the
     * new-fans count is cleared. Listeners get the new unread count.
     */
    public final void markRead(int interactType) {
        if (interactType == TYPE_FANS) {
            setNewFansCount(0);
        } else {
            InteractMsgEntityDao dao = getInteractMsgDao();
            if (dao != null) {
                List<InteractMsgEntity> list = queryByType(dao, interactType);
                List<InteractMsgEntity> changed = new ArrayList<>();
                for (InteractMsgEntity entity : list) {
                    if (entity.getIsNew() != 0) {
                        entity.setIsNew(0);
                        changed.add(entity);
                    }
                }
                if (!changed.isEmpty()) {
                    dao.updateInTx(changed);
                }
            }
        }
        notifyCountChanged();
    }

    /**
     * The screen of the type was left: messages that arrived meanwhile stay new, and listeners get
     * the unread count again.
     */
    public final void markUnread(int interactType) {
        notifyCountChanged();
    }

    /**
     * New likes and comments plus new fans.
     */
    public final int getUnreadCount() {
        int count = getNewFansCount();
        InteractMsgEntityDao dao = getInteractMsgDao();
        if (dao != null) {
            count += (int) QueryBuilder.internalCreate(dao)
                    .where(InteractMsgEntityDao.Properties.isNew.eq(1)).buildCount().count();
        }
        return count;
    }

    public final void notifyCountChanged() {
        final int count = getUnreadCount();
        dispatch(new EntityTask<InteractListener>() {
            @Override
            public void handleItem(InteractListener listener) throws Exception {
                listener.onUnreadCount(count);
            }
        });
    }

    /**
     * The new-fans count is kept per account in the system config.
     */
    public static int getNewFansCount() {
        return SystemConfig.getInstance().getInt(newFansKey(), 0);
    }

    public static void setNewFansCount(int count) {
        SystemConfig config = SystemConfig.getInstance();
        config.putInt2(newFansKey(), count);
        config.commit();
    }

    private static String newFansKey() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        return "interact_new_fans_" + (accountInfo == null ? "" : accountInfo.getUserName());
    }

    private InteractMsgEntityDao getInteractMsgDao() {
        if (ModuleManager.getInstance().getAccountInfo() == null) {
            return null;
        }
        return getModuleManager().getSystemHelper().dao.getDaoSession().interactMsgEntityDao;
    }
}
