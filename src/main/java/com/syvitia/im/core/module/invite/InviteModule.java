/*
 * Keeps a local table of invited users in step with the server and tracks which of them are
 * unread. getInviteStats fetches the invitee list and merges it into the table before passing the
 * response on to the caller's callback. The static helpers query, count or flip the isRead flag,
 * where 0 means unread and 1 means read. saveInvite adds an unread row from an incoming message.
 * setInvitor only forwards a request.
 */
package com.syvitia.im.core.module.invite;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.android.aidlbean.model.InviteUser;
import com.syvitia.android.aidlbean.request.GetInviteStatsRequest;
import com.syvitia.android.aidlbean.request.SetInvitorRequest;
import com.syvitia.android.aidlbean.response.GetInviteStatsResponse;
import com.syvitia.android.aidlbean.response.SetInvitorResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.InviteUserInfoDao;
import com.syvitia.im.core.dao.model.InviteUserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.MultiModule;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class InviteModule extends MultiModule {

    public final void getInviteStats(int iSkip, final RequestCallback<GetInviteStatsResponse> callback) {
        GetInviteStatsRequest clientReqGetInvite = new GetInviteStatsRequest();
        clientReqGetInvite.iSkip = iSkip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetInviteStats, clientReqGetInvite,
                new SimpleApiCallback<GetInviteStatsResponse>(callback) {

                    @Override
                    public final void onResult(int errCode, String errMsg, int cmdId, GetInviteStatsResponse resp) {
                        // The cache is merged only on success with a body. Either way, the
                        // response is then passed on at the end.
                        if (errCode == 0 && resp != null) {
                            InviteUserInfoDao inviteUserInfoDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().inviteUserInfoDao;
                            // The whole table is loaded and keyed by user name. If two rows share
                            // a name, the later one in the list wins.
                            List<InviteUserInfo> allIUIs = inviteUserInfoDao.loadAll();
                            List<InviteUserInfo> daoInsertList = new ArrayList<>();
                            HashMap<String, InviteUserInfo> mapInvites = new HashMap<String, InviteUserInfo>();
                            for (InviteUserInfo inviteUserInfo : allIUIs) {
                                mapInvites.put(inviteUserInfo.getPcUserName(), inviteUserInfo);
                            }
                            for (InviteUser inviteUser : resp.ptInviteeList) {
                                InviteUserInfo inviteUserInfo = mapInvites.get(inviteUser.pcUserName);
                                // An existing row that has a nickname is left as it is. Only rows
                                // lacking a nickname, such as those created by saveInvite, are
                                // rewritten, and they keep their stored read flag.
                                if (inviteUserInfo != null) {
                                    if (inviteUserInfo.getPcNickName() == null) {
                                        // 已有记录但缺少昵称，保留原已读状态重新写入
                                        InviteUserInfo userInfo = new InviteUserInfo();
                                        userInfo.setPcUserName(inviteUser.pcUserName);
                                        userInfo.setIStatus(inviteUser.iStatus);
                                        userInfo.setPcBigImg(inviteUser.pcBigImg);
                                        userInfo.setPcNickName(inviteUser.pcNickName);
                                        userInfo.setPcSmallImg(inviteUser.pcSmallImg);
                                        userInfo.setIsRead(0);
                                        // A row saved unread by saveInvite therefore stays unread
                                        // after it is filled in here.
                                        userInfo.setIsRead(inviteUserInfo.getIsRead());
                                        daoInsertList.add(userInfo);
                                    }
                                } else {
                                    InviteUserInfo userInfo = new InviteUserInfo();
                                    userInfo.setPcUserName(inviteUser.pcUserName);
                                    userInfo.setIStatus(inviteUser.iStatus);
                                    userInfo.setPcBigImg(inviteUser.pcBigImg);
                                    userInfo.setPcNickName(inviteUser.pcNickName);
                                    userInfo.setPcSmallImg(inviteUser.pcSmallImg);
                                    userInfo.setIsRead(0);
                                    userInfo.setIsRead(1);
                                    daoInsertList.add(userInfo);
                                }
                            }
                            // All new or refreshed rows are written in one transaction, and the
                            // write is skipped when nothing changed.
                            if (daoInsertList.size() > 0) {
                                inviteUserInfoDao.insertOrReplaceInTx(daoInsertList);
                            }
                        }
                        // Runs after the local write, so the caller's callback sees the updated
                        // table; it also runs on error.
                        super.onResult(errCode, errMsg, cmdId, resp);
                    }

                });
    }

    public static List<InviteUserInfo> listUnread() {
        InviteUserInfoDao dao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().inviteUserInfoDao;
        WhereCondition lc = InviteUserInfoDao.Properties.isRead.eq(0);
        List<InviteUserInfo> list = QueryBuilder.internalCreate(dao).where(lc).build().list();
        // Callers always get a list, which is empty when no rows are unread.
        return list == null ? new ArrayList<InviteUserInfo>() : list;
    }

    public static long countUnread() {
        InviteUserInfoDao dao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().inviteUserInfoDao;
        WhereCondition lc = InviteUserInfoDao.Properties.isRead.eq(0);
        // Counts unread rows in the database without loading them.
        return QueryBuilder.internalCreate(dao).where(lc).buildCount().count();
    }

    public static void setInvitor(String pcInviteCode, int iOp, final RequestCallback<SetInvitorResponse> callback) {
        SetInvitorRequest request = new SetInvitorRequest();
        request.pcInviteCode = pcInviteCode;
        request.iOp = iOp;
        ApiManager.getInstance().callApi(NetCmd.MM_SetInvitor, request, new SimpleApiCallback<SetInvitorResponse>(callback));
    }

    /**
     * Loads the rows for this user name, sets each to read and writes them back. If no row
     * matches, an empty list is written.
     */
    public static void markReadByUser(String pcUserName) {
        InviteUserInfoDao dao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().inviteUserInfoDao;
        WhereCondition condition = InviteUserInfoDao.Properties.pcUserName.eq(pcUserName);
        List<InviteUserInfo> list = QueryBuilder.internalCreate(dao).where(condition).build().list();
        if (!list.isEmpty()) {
            for (InviteUserInfo userInfo : list) {
                userInfo.setIsRead(1);
            }
        }
        dao.insertOrReplaceInTx(list);
    }

    /**
     * Mutates the passed objects in place before saving them. A null or empty list does nothing.
     */
    public static void markAllRead(List<InviteUserInfo> list) {
        if (list != null && !list.isEmpty()) {
            for (InviteUserInfo userInfo : list) {
                userInfo.setIsRead(1);
            }
            InviteUserInfoDao dao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().inviteUserInfoDao;
            dao.insertOrReplaceInTx(list);
        }
    }

    /**
     * 保存消息发送方为未读的邀请用户
     */
    public static void saveInvite(AddMsg addMsg) {
        // Only the name and the unread flag are set. getInviteStats later fills in nickname,
        // images and status for such a row while keeping isRead at 0.
        InviteUserInfo inviteUserInfo = new InviteUserInfo();
        inviteUserInfo.setIsRead(0);
        inviteUserInfo.setPcUserName(addMsg.tFromUserName.pcBuff);
        ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().inviteUserInfoDao.insertOrReplace(inviteUserInfo);
    }
}
