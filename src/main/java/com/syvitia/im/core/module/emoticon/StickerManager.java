/*
 * Keeps the local sticker catalog in step with the server and with the sticker files on the
 * device. Network requests sent through ApiManager fetch the store list and the user's own list,
 * update one sticker's status and report or check task progress. Their callbacks turn server
 * records into StickerBean objects with toStickerFromDecalsList or toStickerFromMyDecals, then
 * write them through saveSticker, which keeps local state, sort order and import time from any
 * existing row. Static helpers read and change the StickerInfo, StickerItem and StickerRecent
 * tables through Bootstrap's DAO session. importSticker and installBuiltinSticker work on folders
 * under StickerPaths, and the store's "new" counters live in SystemConfig keys.
 */
package com.syvitia.im.core.module.emoticon;

import com.syvitia.android.aidlbean.request.ReportDecalsTaskProgressReq;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GetDecalsListInfoResp;
import com.syvitia.android.aidlbean.model.GetMyDecalsListResp;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.request.CheckDecalsTaskProgressReq;
import com.syvitia.android.aidlbean.request.GetDecalsListInfoRequest;
import com.syvitia.android.aidlbean.request.GetMyDecalsListRequest;
import com.syvitia.android.aidlbean.request.UpdateDecalsInfoRequest;
import com.syvitia.android.aidlbean.response.CheckDecalsTaskProgressResp;
import com.syvitia.android.aidlbean.response.GetDecalsListInfoResponse;
import com.syvitia.android.aidlbean.response.GetMyDecalsListResponse;
import com.syvitia.android.aidlbean.response.UpdateDecalsInfoResponse;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.StickerInfoDao;
import com.syvitia.im.core.dao.StickerItemDao;
import com.syvitia.im.core.dao.StickerRecentDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.dao.model.StickerItem;
import com.syvitia.im.core.dao.model.StickerRecent;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.chat.ChatCallback;
import com.syvitia.im.core.module.ConfigModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.module.sticker.model.StickerStats;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.ZipUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Most members are static and go straight to the DAO session. The instance methods are the ones
 * whose results reach listeners through dispatch or an instance-bound callback, plus the two list
 * fetches and clearFromStoreFlags.
 */
public class StickerManager extends ConfigModule {

    private static final String TAG = "StickerMng";

    /**
     * Holds a time in seconds since the epoch, written each time a store-list response has only
     * the single update-flagged record.
     */
    private static final String STICKER_CHECK_UPDATE_TIME_KEY = "sticker_checkupdate_time";
    /**
     * These keys store the store's new-item count, its last known total and its newest creation
     * time; each getMall/setMall method reads or commits exactly one of them.
     */
    private static final String EMOTICON_MALL_NEW_COUNT = "emoticon_mall_new_count";
    private static final String EMOTICON_MALL_TOTAL_COUNT = "emoticon_mall_total_count";
    private static final String MOTICON_MALL_NEW_TIME = "moticon_mall_new_time";

    /**
     * 查询贴纸任务的状态
     *
     * @param iTaskID
     * @param callback
     * {@link CheckDecalsTaskProgressResp}
     */
    public static int checkDecalsTaskProgress(long iTaskID, RequestCallback<CheckDecalsTaskProgressResp> callback) {
        // The task id goes in the request's iEmojiID field. The int returned is whatever callApi
        // returns for the call, and the response reaches callback through SimpleApiCallback.
        CheckDecalsTaskProgressReq req = new CheckDecalsTaskProgressReq();
        req.iEmojiID = iTaskID;
        return ApiManager.getInstance().callApi(NetCmd.MM_CheckDecalsTaskProgress, req, new SimpleApiCallback(callback));
    }

    /**
     * Reports progress of a sticker task (iTaskType, iCount, about-info list). The result reaches
     * listeners through DecalsTaskProgressCallback as HistoryCallback.onHistory(code, msg,
     * taskType, infos).
     */
    public final int reportDecalsTaskProgress(long iTaskType, long iCount, SKBuiltinString_t[] ptAboutInfoList) {
        ReportDecalsTaskProgressReq req = new ReportDecalsTaskProgressReq();
        req.iTaskType = iTaskType;
        req.iCount = iCount;
        req.ptAboutInfoList = ptAboutInfoList;
        return ApiManager.getInstance().callApi(NetCmd.MM_ReportDecalsTaskProgress, req, new DecalsTaskProgressCallback(this));
    }

    /**
     * Sends a new status for one sticker. On success the status the server sends back is decoded
     * into the stored row, and on success or failure every listener is told the outcome through
     * dispatch.
     */
    public final void updateEmojiInfo(final long iEmojiID, final long iStatus, int iSource) {
        UpdateDecalsInfoRequest req = new UpdateDecalsInfoRequest();
        req.iEmojiID = iEmojiID;
        req.iSource = iSource;
        req.iStatus = iStatus;
        ApiManager.getInstance().callApi(NetCmd.MM_UpdateDecalsInfo, req, new ResponseCallback() {
            @Override
            public void onResult(final int errCode, final String errMsg, final int cmdId, Object responseObj) {
                // The cast happens before errCode is checked, but the response fields are read
                // only when errCode is 0.
                UpdateDecalsInfoResponse response = (UpdateDecalsInfoResponse) responseObj;
                if(errCode == 0) {
                    // Only a sticker already stored locally is changed, and it is looked up by the
                    // id in the response rather than the argument.
                    StickerBean systemBean = getStickerById(response.iEmojiID);
                    if (systemBean != null) {
                        // Each field comes from whether the returned status carries flag 4, 1 or
                        // 16: format is 1 with flag 4, isMine is 1 with flag 1, and type is 0 with
                        // flag 16, otherwise 1.
                        systemBean.setFormat(ConvertUtil.hasFlag(response.iStatus,
                                4L) ? 1 : 0);
                        systemBean.setIsMine(ConvertUtil.hasFlag(response.iStatus,
                                1L) ? 1 : 0);
                        systemBean.setType(ConvertUtil.hasFlag(response.iStatus,
                                16L) ? 0 : 1);
                        // notifyMode false keeps the stored hide flag; saveSticker also carries
                        // over state, sort and import time.
                        saveSticker(systemBean, false);
                    }
                }
                // Dispatched on error too, so every listener, cast to ChatCallback, gets
                // either onSynced or onError.
                dispatch(new EntityTask() {
                    @Override
                    public void handleItem(ContactDelegate delegate) throws Exception {
                        if (errCode == 0) {
                            ((ChatCallback)delegate).onSynced();
                        } else {
                            ((ChatCallback)delegate).onError(errCode, errMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取贴纸商城列表
     *
     * @param startIdx 起始位置
     */
    public final void getDecalsList(final int startIdx, int count, long time, RequestCallback<StickerStats> callback) {
        GetDecalsListInfoRequest req = new GetDecalsListInfoRequest();
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        // With no logged-in account nothing is sent, and callback is never called.
        if (account == null) {
            return;
        }
        req.pcUserName = account.getUserName();
        req.iStartIdx = startIdx;
        // The page size is fixed at 20 records per request; iStartIdx is the offset into the store
        // list.
        req.iCountPerReq = 20L;
        req.iReserve = 0L;
        ApiManager.getInstance().callApi(NetCmd.MM_GetDecalsListInfo, req, new ApiCallback(callback) {
            @Override
            public final void onResult(int errCode, String errMsg, int cmdId, Object responseObj) {
                GetDecalsListInfoResponse response = (GetDecalsListInfoResponse) responseObj;
                if (errCode == 0) {
                    // 只返回一条带更新标志的记录时,只更新商城的上新信息
                    if (1L == response.iEmojiItemCount && ConvertUtil.hasFlag(response.ptEmojiItem[0].iReserve, 1L)) {
                        // The count is recomputed only when the newest creation time changes, so a
                        // repeated poll leaves it alone. Example: stored total 40 and server total
                        // 43 give a new count of 3. On the first run the stored total is 0, so the
                        // new count equals the whole total.
                        if (getMallNewTime() != response.ptEmojiItem[0].iCreateTime) {
                            setMallNewTime(response.ptEmojiItem[0].iCreateTime);
                            setMallNewCount((int) (response.iTotalCount - getMallTotalCount()));
                            setMallTotalCount((int) response.iTotalCount);
                        }
                        // The check time is stamped in seconds whether or not the counters
                        // changed.
                        SystemConfig.getInstance().putLong2(STICKER_CHECK_UPDATE_TIME_KEY, System.currentTimeMillis() / 1000L);
                        SystemConfig.getInstance().commit();
                    } else {
                        // A request from offset 0 counts as a full refresh. First, store rows that
                        // are neither owned nor imported are deleted; after saving, rows missing
                        // from this page are hidden.
                        if (startIdx == 0) {
                            clearFromStoreFlags();
                        }
                        for (GetDecalsListInfoResp item : response.ptEmojiItem) {
                            StickerBean sticker = toStickerFromDecalsList(item);
                            // A nameless record gives null and is skipped; a record with no
                            // thumbnail hashes (iCountOfMD5B of 0) is never saved either.
                            if (sticker != null) {
                                StringBuilder thumbs = new StringBuilder();
                                if (item.iCountOfMD5B > 0L) {
                                    SKBuiltinString_t[] md5List = item.ptEmojiMD5B;
                                    for (SKBuiltinString_t md5 : md5List) {
                                        thumbs.append(md5.pcBuff);
                                        thumbs.append(",");
                                    }
                                    // Removes the trailing comma, so hashes a and b are stored as
                                    // "a,b".
                                    thumbs.deleteCharAt(thumbs.length() - 1);
                                    sticker.setThumbs(thumbs.toString());
                                    sticker.setIsFromstore(1);
                                    sticker.setIsHide(0);
                                    // notifyMode true lets the isHide 0 set above replace a stored
                                    // hidden flag, so a sticker back in the store shows again.
                                    saveSticker(sticker, true);
                                }
                            }
                        }
                        if (startIdx == 0) {
                            // 隐藏不在本次列表中的贴纸(内置贴纸 1001 除外)
                            ArrayList<Long> ids = new ArrayList<>();
                            // The keep list holds the ids of this response only.
                            long itemCount = response.iEmojiItemCount;
                            boolean hasBuiltin = false;
                            for (int i = 0; i < itemCount; i++) {
                                ids.add(Long.valueOf(response.ptEmojiItem[i].iID));
                                if (response.ptEmojiItem[i].iID == 1001L) {
                                    hasBuiltin = true;
                                }
                            }
                            // 1001 is the folder installBuiltinSticker unpacks into, so that id
                            // stays visible even when the server leaves it out.
                            if (!hasBuiltin) {
                                ids.add(Long.valueOf(1001L));
                            }
                            Bootstrap.getSystemSettings().dao.getDaoSession();
                            StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
                            // Rows whose stickId is not in the list get isHide 1 in one
                            // transaction; they are kept, not deleted.
                            List<StickerInfo> hidden = QueryBuilder.internalCreate(stickerInfoDao).where(StickerInfoDao.Properties.stickIdProperty.notIn(ids)).build().list();
                            for (int i = 0; i < hidden.size(); i++) {
                                hidden.get(i).setIsHide(1);
                            }
                            stickerInfoDao.updateInTx(hidden);
                        }
                    }
                }
                // Runs after the local writes, on success and on error alike.
                super.onResult(errCode, errMsg, cmdId, response);
            }

            @Override
            public final Object convert(int errCode, String errMsg, int cmdId, Object responseObj) {
                GetDecalsListInfoResponse response = (GetDecalsListInfoResponse) responseObj;
                if (errCode == 0) {
                    StickerStats result = new StickerStats();
                    result.totalBytes = response.iEmojiItemCount;
                    result.iSkipCount = startIdx;
                    result.downloadedBytes = response.iTotalCount;
                    return result;
                }
                return null;
            }
        });
    }

    /**
     * 获取我的贴纸列表
     *
     * @param startIdx 起始位置
     */
    public final void getMyDecalsList(final int startIdx, int count, RequestCallback<StickerStats> callback) {
        // Takes the account from Bootstrap rather than ModuleManager. With no account it returns
        // without calling callback.
        AccountInfo account = Bootstrap.getAccountInfo();
        if (account == null) {
            return;
        }
        GetMyDecalsListRequest req = new GetMyDecalsListRequest();
        req.iStartIdx = startIdx;
        req.iCountPerReq = 20L;
        req.pcUserName = account.getUserName();
        ApiManager.getInstance().callApi(NetCmd.MM_GetMyDecalsList, req, new ApiCallback(callback) {
            @Override
            public final void onResult(int errCode, String errMsg, int cmdId, Object responseObj) {
                GetMyDecalsListResponse response = (GetMyDecalsListResponse) responseObj;
                if (errCode == 0) {
                    // There is no full-refresh pass here. Each named record that has thumbnails is
                    // saved with isMine 1, and notifyMode false keeps its local hide flag.
                    for (GetMyDecalsListResp item : response.ptEmojiItem) {
                        StickerInfo sticker = toStickerFromMyDecals(item);
                        if (sticker != null) {
                            StringBuilder thumbs = new StringBuilder();
                            if (item.iCountOfMD5B > 0L) {
                                SKBuiltinString_t[] md5List = item.ptEmojiMD5B;
                                for (SKBuiltinString_t md5 : md5List) {
                                    thumbs.append(md5.pcBuff);
                                    thumbs.append(",");
                                }
                                thumbs.deleteCharAt(thumbs.length() - 1);
                                sticker.setThumbs(thumbs.toString());
                                sticker.setIsMine(1);
                                saveSticker(sticker, false);
                            }
                        }
                    }
                }
                super.onResult(errCode, errMsg, cmdId, response);
            }

            @Override
            public final Object convert(int errCode, String errMsg, int cmdId, Object responseObj) {
                GetMyDecalsListResponse response = (GetMyDecalsListResponse) responseObj;
                if (errCode == 0) {
                    StickerStats result = new StickerStats();
                    // Same paging mapping as the store list's convert.
                    result.totalBytes = response.iEmojiItemCount;
                    result.iSkipCount = startIdx;
                    result.downloadedBytes = response.iTotalCount;
                    return result;
                }
                return null;
            }
        });
    }

    /** 删除没有下载的标志 */
    public final int clearFromStoreFlags() {
        // Inside one database transaction, deletes every sticker that is not owned and not
        // imported, together with its item rows. It then sets IS_FROMSTORE back to 0 on all
        // remaining rows and returns the result of updateValues.
        AbstractDaoSession session = Bootstrap.getSystemSettings().dao.getDaoSession();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                QueryBuilder<StickerInfo> qb = QueryBuilder.internalCreate(Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao);
                // State 5 is the value importSticker sets, so imported stickers survive here along
                // with owned ones.
                qb.where(StickerInfoDao.Properties.isMineProperty.eq(Integer.valueOf(0)),
                        StickerInfoDao.Properties.stateProperty.notEq(Integer.valueOf(5)));
                qb.orderAsc(StickerInfoDao.Properties.sortProperty);
                List<StickerInfo> stickers = qb.build().list();
                Bootstrap.getSystemSettings().dao.getDaoSession();
                // 先删除 StickItem 表中的记录
                StickerItemDao itemDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerItemDao;
                for (int i = 0; i < stickers.size(); i++) {
                    // Item rows are deleted first, so no StickerItem is left pointing at a removed
                    // group.
                    QueryBuilder.internalCreate(itemDao).where(StickerItemDao.Properties.GroupId.eq(stickers.get(i).getStickId())).buildDelete().executeDeleteWithoutDetachingEntities();
                }
                Bootstrap.getSystemSettings().dao.getDaoSession();
                // 删除 StickInfo 表中的记录
                Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao.deleteInTx(stickers);
            }
        };
        // If any step throws, endTransaction runs without setTransactionSuccessful, and every
        // delete is rolled back.
        session.getDatabase().beginTransaction();
        try {
            r.run();
            session.getDatabase().setTransactionSuccessful();
        } finally {
            session.getDatabase().endTransaction();
        }
        // Runs after the transaction has ended, so this flag reset is not part of the rollback.
        ContentValues values = new ContentValues();
        values.put("IS_FROMSTORE", Integer.valueOf(0));
        return Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao.updateValues(values, "IS_FROMSTORE = ?", new String[]{"1"});
    }

    /**
     * 通过贴纸名字,获取贴纸
     *
     * @param name
     * @return
     */
    public static StickerBean getStickerByName(String name) {
        StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so this lookup relies on names being distinct.
        StickerInfo sticker = QueryBuilder.internalCreate(stickerInfoDao).where(StickerInfoDao.Properties.nameProperty.eq(name)).build().unique();
        if (sticker != null) {
            return new StickerBean(sticker);
        }
        return null;
    }

    /**
     * 通过贴纸ID值,获取贴纸
     *
     * @param stickId,贴纸ID
     * @return
     */
    public static StickerBean getStickerById(Long stickId) {
        StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
        // Returns null for an unknown id. The result is a new StickerBean wrapping the row, so
        // changes reach the database only through saveSticker or a DAO call.
        StickerInfo sticker = QueryBuilder.internalCreate(stickerInfoDao).where(StickerInfoDao.Properties.stickIdProperty.eq(stickId)).build().unique();
        if (sticker != null) {
            return new StickerBean(sticker);
        }
        return null;
    }

    /**
     * 通过贴纸状态,获取贴纸
     *
     * @param
     * @return
     */
    public static List<StickerBean> listStickersByState(int state) {
        StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
        // Sorts by sort order ascending, then by newest import first among equal sort values.
        List<StickerInfo> list = QueryBuilder.internalCreate(stickerInfoDao).where(StickerInfoDao.Properties.stateProperty.eq(state)).orderAsc(StickerInfoDao.Properties.sortProperty).orderDesc(StickerInfoDao.Properties.importTimeProperty).build().list();
        List<StickerBean> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StickerBean st = new StickerBean(list.get(i));
            result.add(st);
        }
        return result;
    }

    /**
     * 导入本地贴纸
     *
     * @param stickInfo
     * @return
     */
    public static boolean importSticker(final StickerInfo stickInfo) {

        Logger.debug(TAG, "imported start");
        List<StickerItem> lstItems = new ArrayList<>();
        File stickDirIco;
        File stickDirSrc;

        // Expects the files to be unpacked already under <native dir>/<stickId>/source, with icons
        // of the same names in the icon folder. If the source folder is missing, nothing is
        // written and false is returned.
        File stickDir = new File(StickerPaths.getNativeDir(), String.valueOf(stickInfo.getStickId()));

        stickDirSrc = new File(stickDir, "/source");
        if (!stickDirSrc.exists()) {
            return false;
        }
        stickDirIco = new File(stickDir, "/icon");

        // 2.解析文件夹中的文件
        // 2.1. 列出文件夹中的所有文件
        String [] listFiles = stickDirSrc.list();

        // Sorting makes the item rows follow file-name order, for example 01.png before 02.png.
        Arrays.sort(listFiles);

        // 2.2. 为每个文件生成贴纸明细
        for(String src_item : listFiles){
             if(!TextUtils.isEmpty(src_item)){
                 StickerItem stickItem = new StickerItem();

                 File srcFile = new File(stickDirSrc,src_item);
                 // The icon path is built from the file name only; whether that icon exists is not
                 // checked.
                 File icoFile = new File(stickDirIco,src_item);

                 // Each item's md5 is computed from the contents of its source file.
                 stickItem.setMd5(FileUtil.getMd5(srcFile));
                 stickItem.setName(src_item);
                 stickItem.setFilePath(srcFile.getAbsolutePath());
                 stickItem.setThumbPath(icoFile.getAbsolutePath());
                 stickItem.setGroupId(stickInfo.getStickId());
                 lstItems.add(stickItem);
             }
        }

        // 3.保存解析好的贴纸记录(明细)
        Bootstrap.getSystemSettings().dao.getDaoSession().stickerItemDao.insertOrReplaceInTx(lstItems);

        // 4. 修改贴纸的导入状态
        long stickId = stickInfo.getStickId();
        // Importing sets state 5 and stamps the time in milliseconds. With a stickId of 0 or no
        // matching info row, only the item rows are written.
        long importTime = System.currentTimeMillis();
        if (stickId != 0L) {
            StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
            StickerInfo existSticker = QueryBuilder.internalCreate(stickerInfoDao).where(StickerInfoDao.Properties.stickIdProperty.eq(stickId)).build().unique();
            if (existSticker != null) {
                existSticker.setState(5);
                existSticker.setImportTime(importTime);
                stickerInfoDao.update(existSticker);
            }
        }

        Logger.debug(TAG, "imported finish");
        return true;
    }

    /**
     * 修改贴纸状态
     *
     * @param stickId 贴纸ID
     * @param importStatus 贴纸导入状态
     * @param status
     */
    public static void updateStickerState(long stickId, int importStatus, long status) {
        // An id of 0 is treated as no sticker. importStatus goes into state, and status goes into
        // the status word that saveSticker checks.
        if (stickId == 0) {
            return;
        }
        StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
        StickerInfo existSticker = QueryBuilder.internalCreate(stickerInfoDao).where(StickerInfoDao.Properties.stickIdProperty.eq(stickId)).build().unique();
        if (existSticker != null) {
            existSticker.setState(importStatus);
            existSticker.setStatus(status);
            stickerInfoDao.update(existSticker);
        }
    }

    /**
     * 修改贴纸导入状态,并记录导入时间
     *
     * @param stickId 贴纸ID
     * @param state 贴纸导入状态
     */
    public static void updateStickerImportState(long stickId, int state) {
        // Unlike updateStickerState, an id of 0 is not skipped, and the import time is stamped in
        // milliseconds.
        StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
        StickerInfo existSticker = QueryBuilder.internalCreate(stickerInfoDao).where(StickerInfoDao.Properties.stickIdProperty.eq(stickId)).build().unique();
        if (existSticker != null) {
            existSticker.setState(state);
            existSticker.setImportTime(System.currentTimeMillis());
            stickerInfoDao.update(existSticker);
        }
    }

    /**
     * 删除表情
     *
     * @param groupId 表情ID
     */
    public static void removeStickerItems(long groupId) {
        // Deletes only the group's StickerItem rows; its StickerInfo row stays.
        StickerItemDao stickerItemDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerItemDao;
        QueryBuilder.internalCreate(stickerItemDao).where(StickerItemDao.Properties.GroupId.eq(Long.valueOf(groupId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 保存贴纸,已存在时沿用本地的状态、排序和导入时间
     */
    public static void saveSticker(StickerInfo info, boolean notifyMode) {
        StickerInfoDao stickerInfoDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
        StickerInfo existSticker = QueryBuilder.internalCreate(stickerInfoDao)
                .where(StickerInfoDao.Properties.stickIdProperty.eq(info.getStickId()))
                .build()
                .unique();

        if (existSticker != null) {
            // Copying these from the stored row means a server refresh never resets import state,
            // user ordering or import time.
            info.setState(existSticker.getState());
            info.setSort(existSticker.getSort());
            info.setImportTime(existSticker.getImportTime());
            if (!notifyMode) {// 非提醒模式时沿用原有的隐藏状态
                info.setIsHide(existSticker.getIsHide());
            }
        }

        if (info.getSource() != 0) {
            if (existSticker == null || (existSticker.getStatus() & 2L) != 0) {
                if ((2L & info.getStatus()) == 0) {
                    info.getSource().intValue();
                }
            }
        }
        // insertOrReplace writes the whole entity, so any field left unset on info replaces the
        // stored value.
        stickerInfoDao.insertOrReplace(info);
    }

    /**
     * Builds a StickerBean from a my-list record and returns null when the name is empty. The
     * sticker starts in state 2 with loaded false, and flags 4 and 16 in iStatus set format and
     * type as in updateEmojiInfo.
     */
    public static StickerBean toStickerFromMyDecals(GetMyDecalsListResp emoticonBatch) {
        if (TextUtils.isEmpty(emoticonBatch.pcName)) {
            return null;
        }
        StickerBean sticker = new StickerBean();
        sticker.setStickId(emoticonBatch.iID);
        sticker.setName(emoticonBatch.pcName);
        sticker.setDisplayName(emoticonBatch.pcDepict);
        sticker.setCount((int) emoticonBatch.iCountOfMD5B);
        sticker.setDesc(emoticonBatch.pcDetailDepict);
        sticker.setFormat(ConvertUtil.hasFlag(emoticonBatch.iStatus, 4L) ? 1 : 0);
        sticker.setUrl(emoticonBatch.pcURL);
        sticker.setCondition("");
        sticker.setType(!ConvertUtil.hasFlag(emoticonBatch.iStatus, 16L) ? 1 : 0);
        sticker.setAuthor(emoticonBatch.pcAuthorName);
        sticker.setSize((int) emoticonBatch.iPkgSize);
        sticker.setPrice(0.0);
        sticker.setLimitTime(emoticonBatch.pcTimeLimit);

        sticker.setSource((int) emoticonBatch.iSource);
        sticker.setVersion(emoticonBatch.pcPkgVersion);
        sticker.setCreatetime(emoticonBatch.iCreateTime);
        sticker.setStatus(emoticonBatch.iStatus);
        sticker.setState(2);
        sticker.setPcEmojiIconUrlPrefix(emoticonBatch.pcEmojiIconUrlPrefix);
        sticker.loaded = false;

        sticker.setCoverMd5(emoticonBatch.pcURL_background);
        sticker.setIconActiveUrl(emoticonBatch.pcIconChosenUrl);
        sticker.setIconInactiveUrl(emoticonBatch.pcIconUnChosenUrl);

        try {
            // A price that fails to parse, including a null string, keeps the 0.0 set earlier and
            // is only logged.
            double price = Double.parseDouble(emoticonBatch.pcPrice);
            sticker.setPrice(price);
        } catch (Exception e) {
            Logger.debug(TAG, "cast emoticonBatch.strPrice to float fail! str:" + emoticonBatch.pcPrice);
        }

        sticker.setRemark(emoticonBatch.pcReserve);
        // The list icon path is the url_listThumb entry of the attributes parsed from pcReserve.
        sticker.decalAttributes = StickerBean.parseDecalAttributes(emoticonBatch.pcReserve);
        sticker.setIconPath(sticker.decalAttributes.get("url_listThumb"));
        return sticker;
    }

    /**
     * Copies the same fields in the same way as toStickerFromMyDecals, but from a store-list
     * record.
     */
    public static StickerBean toStickerFromDecalsList(GetDecalsListInfoResp emoticonBatch) {
        if (TextUtils.isEmpty(emoticonBatch.pcName)) {
            return null;
        }
        StickerBean sticker = new StickerBean();
        sticker.setStickId(emoticonBatch.iID);
        sticker.setName(emoticonBatch.pcName);
        sticker.setDisplayName(emoticonBatch.pcDepict);
        sticker.setCount((int) emoticonBatch.iCountOfMD5B);
        sticker.setDesc(emoticonBatch.pcDetailDepict);
        sticker.setFormat(ConvertUtil.hasFlag(emoticonBatch.iStatus, 4L) ? 1 : 0);
        sticker.setUrl(emoticonBatch.pcURL);

        sticker.setCondition("");
        sticker.setType(!ConvertUtil.hasFlag(emoticonBatch.iStatus, 16L) ? 1 : 0);
        sticker.setAuthor(emoticonBatch.pcAuthorName);
        sticker.setSize((int) emoticonBatch.iPkgSize);
        sticker.setPrice(0.0);
        sticker.setLimitTime(emoticonBatch.pcTimeLimit);

        sticker.setSource((int) emoticonBatch.iSource);
        sticker.setVersion(emoticonBatch.pcPkgVersion);
        sticker.setCreatetime(emoticonBatch.iCreateTime);
        sticker.setStatus(emoticonBatch.iStatus);
        sticker.setState(2);
        sticker.setPcEmojiIconUrlPrefix(emoticonBatch.pcEmojiIconUrlPrefix);
        sticker.loaded = false;

        sticker.setCoverMd5(emoticonBatch.pcURL_background);
        sticker.setIconActiveUrl(emoticonBatch.pcIconChosenUrl);
        sticker.setIconInactiveUrl(emoticonBatch.pcIconUnChosenUrl);

        try {
            double price = Double.parseDouble(emoticonBatch.pcPrice);
            sticker.setPrice(price);
        } catch (Exception e) {
            Logger.debug(TAG, "cast emoticonBatch.strPrice to float fail! str:" + emoticonBatch.pcPrice);
        }
        sticker.setRemark(emoticonBatch.pcReserve);
        sticker.decalAttributes = StickerBean.parseDecalAttributes(emoticonBatch.pcReserve);
        sticker.setIconPath(sticker.decalAttributes.get("url_listThumb"));
        return sticker;
    }

    /**
     * 获取表情新增数量
     *
     * @return
     */
    public static int getMallNewCount() {
        // Returns 0 until a value has been stored.
        return SystemConfig.getInstance().getInt(EMOTICON_MALL_NEW_COUNT, 0);
    }

    /**
     * 保存表情新增数量
     *
     * @param newCount 表情新增数量
     */
    public static void setMallNewCount(int  newCount) {
        // Each setter commits at once, so the three store values are saved in separate commits.
        SystemConfig.getInstance().putInt2(EMOTICON_MALL_NEW_COUNT, newCount);
        SystemConfig.getInstance().commit();
    }

    /**
     * 保存表情总数量
     *
     * @param totalCount 表情总数量
     */
    public static void setMallTotalCount(int totalCount) {
        SystemConfig.getInstance().putInt2(EMOTICON_MALL_TOTAL_COUNT, totalCount);
        SystemConfig.getInstance().commit();
    }

    /**
     * 获取表情总数量
     *
     * @return
     */
    public static int getMallTotalCount() {
        return SystemConfig.getInstance().getInt(EMOTICON_MALL_TOTAL_COUNT, 0);
    }

    /**
     * 获取表情上次上架时间
     *
     * @return
     */
    public static long getMallNewTime() {
        // Starts at 0, so the first update-flagged store response records its time and count,
        // unless its creation time is itself 0.
        return SystemConfig.getInstance().getLong(MOTICON_MALL_NEW_TIME, 0L);
    }

    /**
     * 保存表情上次上架时间
     *
     * @param newTime 表情上次上架时间
     */
    public static void setMallNewTime(long newTime) {
        SystemConfig.getInstance().putLong2(MOTICON_MALL_NEW_TIME, newTime);
        SystemConfig.getInstance().commit();
    }


    public static List<StickerBean> checkStickerSources(List<StickerBean> stickerInfos) {
        for (StickerBean stickerInfo : stickerInfos) {
            // Builds the same source path importSticker reads. A state-5 sticker whose folder is
            // gone is set back to state 2 in memory only, and nothing is written to the database.
            String path = StickerPaths.getNativeDir()+File.separator+stickerInfo.getStickId()+File.separator+"source";
            if (!new File(path).exists()) {
                if (stickerInfo.getState() == 5) {
                    stickerInfo.setState(2);
                }
            }
        }
        // Returns the list it was given, with the changes made in place.
        return stickerInfos;
    }

    /**
     * 安装内置贴纸
     *
     * @param context
     * @param fileName Asset中打包好的贴纸ZIP包的名字
     * @param stickId,贴纸ID(未使用,固定安装到 1001)
     * @return
     */
    public static boolean installBuiltinSticker(Context context, String fileName,long stickId) {
        InputStream in = null;
        File tempFile = null;
        File nowFile = null;
        try {
            // 1.从 Asset 复制贴纸包
            File downloadDir = new File(StickerPaths.getDownloadDir());
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            // The asset is copied into the download folder before anything in the sticker folder
            // is touched.
            nowFile = new File(downloadDir, "1001.zip");
            in = context.getAssets().open(fileName);
            FileUtil.copyStream(in, nowFile);
            in.close();

            // 贴纸存放目录
            File dir = new File(StickerPaths.getNativeDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File stickDir = new File(StickerPaths.getNativeDir(), "1001");
            tempFile = new File(StickerPaths.getNativeDir(), "1001_old");
            if (nowFile.exists()) {
                if (stickDir.exists()) {
                    // The current folder is moved aside first, the target path is cleared, and the
                    // zip is unpacked into it; the moved-aside copy is deleted once unpacking
                    // returns.
                    stickDir.renameTo(tempFile);
                }
                FileUtil.delete(stickDir, false);
                ZipUtils.unzip(nowFile, stickDir);
            }
            FileUtil.delete(tempFile, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (tempFile != null) {
                FileUtil.delete(tempFile, false);
            }
        } catch (Error err) {
            // Errors get the same cleanup and are then rethrown.
            if (tempFile != null) {
                FileUtil.delete(tempFile, false);
            }
            throw err;
        } finally {
            // Covers the case where the copy threw before the close above.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static long countRecentStickers() {
        StickerRecentDao stickerRecentDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerRecentDao;
        // Counts all recent-sticker rows.
        return QueryBuilder.internalCreate(stickerRecentDao).buildCount().count();
    }

    public static void deleteRecentSticker(String sticker) {
        StickerRecentDao stickerRecentDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerRecentDao;
        // Recent entries are matched by emoji md5, and every row with that md5 is deleted.
        QueryBuilder.internalCreate(stickerRecentDao).where(StickerRecentDao.Properties.EmojiMd5.eq(sticker)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void saveRecentSticker(StickerRecent sticker) {
        StickerRecentDao stickerRecentDao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerRecentDao;
        // insertOrReplace replaces any row with the same primary key instead of adding a second
        // one.
        stickerRecentDao.insertOrReplace(sticker);
    }
}
