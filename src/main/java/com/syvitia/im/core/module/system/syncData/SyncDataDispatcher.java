/*
 * Turns init and incremental sync responses into per-command-type handler runs, then saves the new
 * sync keys. Both public entry points decode the response's sync key buffer through NativeBridge,
 * pass iContinueFlag == 0 as aHasData, and call dispatchSyncData. That method groups CmdItems by
 * iCmdId into one SyncTask per registered type, runs each task's isReady in registry order with
 * its paused/enabled/finished fields set from the call, and then writes every key/value pair to
 * the SyncKeyInfo table for the current user. Exceptions that escape this path go to reportError,
 * which posts to the UI thread and either forces logout or reports to ACRA.
 */
package com.syvitia.im.core.module.system.syncData;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.response.NewInitDataResponse;
import com.syvitia.android.aidlbean.response.NewSyncDataResponse;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.SyncKeyInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.system.syncData.handler.AccountSyncHandler;
import com.syvitia.im.core.module.system.syncData.handler.AnchorWealthSyncHandler;
import com.syvitia.im.core.module.system.syncData.handler.ContactDeleteHandler;
import com.syvitia.im.core.module.system.syncData.handler.ContactModSyncHandler;
import com.syvitia.im.core.module.system.syncData.handler.FollowContactSyncHandler;
import com.syvitia.im.core.module.system.syncData.handler.NoOpSyncHandler;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import bolts.Task;
import org.acra.ACRA;

public final class SyncDataDispatcher {
	/**
	 * 授权失败计数，减到 0 以下后才弹出提示
	 */
	private static int authErrorCount = 3;
	/**
	 * 授权失败提示文本的Resource ID
	 */
	private static int errorStringResId = 0;

	/**
	 * 获取授权失败需要的提示文本的Resource ID
	 */
	public static int getErrorStringResId() {
		return errorStringResId;
	}

	/**
	 * 设置提示文本的Resource ID（固定使用 general_abnormal_uninstall_txt，参数不生效）
	 * @param stringResId
	 */
	public static void setErrorStringResId(int stringResId) {
		errorStringResId = R.string.general_abnormal_uninstall_txt;
	}

	/**
	 * 为已登记的CmdItem类型替换处理它的SyncTask子类
	 *
	 * @param cmdType
	 * @param taskType 如果值为null，表示忽略该类型
	 */
	public static void registerHandler(int cmdType, Class<? extends SyncTask> taskType) {
		// Only types already present in HandlerRegistry can be remapped, so an unknown cmdType is
		// ignored without error and new types cannot be added. Passing null keeps the key but
		// makes buildHandlers drop that type's items.
		if (HandlerRegistry.handlerMap.containsKey(cmdType)) {
			HandlerRegistry.handlerMap.put(cmdType, taskType);
		}
	}

	/** 分发数据 */
	public static final void handleInitData(NewInitDataResponse aData) {
		try {
			SyncKey hKey = NativeBridge.BufferToObject(SyncKey.class, aData.tCurrentSynckey.pcBuff);
			// Init data is always dispatched with aIsInitData true, so every task is marked
			// paused, and with aIsCollectDataFinished false.
			boolean hHasData = (aData.iContinueFlag == 0);
			dispatchSyncData(hKey, aData.ptCmdList, true, hHasData, false);

		} catch (Exception e) {
			// Catches decode failures and anything thrown by buildHandlers or saveSyncKeys;
			// exceptions from a task's isReady are already handled inside collectData.
			reportError(e);
		}
	}

	public static final void handleSyncData(NewSyncDataResponse aData, boolean aIsCollectDataFinished) {
		try {
			SyncKey hKey = NativeBridge.BufferToObject(SyncKey.class, aData.tKeyBuf.pcBuff);
			boolean hHasData = (aData.iContinueFlag == 0);
			// Same path as handleInitData, but tasks are not paused and the caller's
			// collect-finished flag is copied into each task's finished field.
			dispatchSyncData(hKey, aData.tCmdList.ptList, false, hHasData, aIsCollectDataFinished);

		} catch (Exception e) {
			reportError(e);
		}
	}

	/** 报告异常 */
	private static final void reportError(final Exception ex) {
		// Logout, toast and ACRA reporting run through Task.UI_THREAD_EXECUTOR instead of inline on the calling
		// thread.
		Task.call(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				// A SyncException forces logout through NativeBridge on every occurrence; any
				// other exception is only handed to ACRA.
				if (ex instanceof SyncException) { // 强制登出
					NativeBridge.logout(true);
					// 弹出提示
					if (authErrorCount-- <= 0) {
						String strings = ModuleManager.getInstance().mContext.getString(getErrorStringResId());//进行提示
						// An empty resolved string skips both the toast and the log line, but the
						// logout has already happened.
						if (!TextUtils.isEmpty(strings)) {
							Toast toast = Toast.makeText(ModuleManager.getInstance().mContext, strings, Toast.LENGTH_LONG);
							toast.show();
							Logger.e("Auth Error" + strings);
						}
					}
				} else {
					ACRA.getErrorReporter().handleException(ex, DebugFlags.DEBUG);
				}

				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/** 分发同步数据 */
	private static final void dispatchSyncData(SyncKey aKey, CmdItem[] aCmdList,
			boolean aIsInitData, boolean aHasData, boolean aIsCollectDataFinished) throws Exception {
		SparseArray<SyncTask> hHandlers = buildHandlers(aCmdList);

		collectData(aIsInitData, hHandlers, aHasData, aIsCollectDataFinished);

		// Keys are saved only after every task's isReady has run. collectData catches task
		// exceptions, so a failing handler does not stop the save, but an exception in
		// buildHandlers skips both collection and the save.
		saveSyncKeys(aKey);
	}

	private static void collectData(boolean aIsInitData, SparseArray<SyncTask> hTasks, boolean aHasData, boolean aIsCollectDataFinished) {
		// Iterates the registry rather than the received items, so tasks run in registry insertion
		// order (1, 100, 16, 3, 50, 19, 5, 4) whatever order the items arrived in. Types with no
		// items in this response have no task and are skipped.
		for (Integer key : HandlerRegistry.handlerMap.keySet()) {
			SyncTask hTask = hTasks.get(key);
			if (hTask == null) {
				continue;
			}

			Logger.d("handleCollectData" + ", Key = " + key);
			hTask.paused = aIsInitData;
			hTask.enabled = aHasData;
			hTask.finished = aIsCollectDataFinished;
			try {
				// The boolean result is ignored. An exception is reported to ACRA and the loop
				// still runs the next task.
				hTask.isReady();

			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e, DebugFlags.DEBUG);
			}
		}
	}

	private static final SparseArray<SyncTask> buildHandlers(CmdItem[] aCmdList) throws Exception {
		SparseArray<SyncTask> hMap = new SparseArray<SyncTask>();

		if (aCmdList != null) {
			for (CmdItem hItem : aCmdList) {
				if (hItem == null) {
					continue;
				}

				// There is one task per cmd id. The first item of a type creates it through the
				// registered class's no-argument constructor, and later items of that type are
				// appended. For example, ids 16, 3, 16 yield two tasks, and the 16 task holds two
				// items. A class that cannot be instantiated throws out to the caller's catch.
				SyncTask hTask = hMap.get(hItem.iCmdId);
				if (hTask == null) {
					Class<? extends SyncTask> hTaskType = HandlerRegistry.handlerMap.get(hItem.iCmdId);
					if (hTaskType != null) {
						hTask = hTaskType.newInstance();
						hMap.put(hItem.iCmdId, hTask);

					} else {
						// Unregistered ids, and ids mapped to null (50 and 4), are dropped here.
						continue;
					}
				}
				hTask.addItem(hItem);
			}
		}

		return hMap;
	}

	/** 保存同步 Key（保存后返回 -1，否则返回 0） */
	private static long saveSyncKeys(SyncKey aKey) {
		// With no key, nothing is written and 0 is returned.
		if (aKey == null) {
			return 0;
		}

		long hResult = 0;
		KeyVal[] hKeys = aKey.ptKey;

		AccountModule hServer = ModuleManager.getInstance().getAccountService();

		AccountInfo hAccountInfo = hServer.getAccountInfo();
		long hUserId = hServer.getUserId();
		// Without account info, or with an empty key list, no rows are written and the result
		// stays 0.
		if (hAccountInfo != null && hKeys.length > 0) {
			List<SyncKeyInfo> hInfos = new ArrayList<SyncKeyInfo>();
			for (KeyVal hKey : hKeys) {
				// iKey is a sync key id, translated back to a cmd id through CmdKeyMapping, and
				// the value is narrowed to int. Each pair becomes one row tagged with the current
				// user id.
				Integer hCmdType = CmdKeyMapping.getKeyToValueMap().get((int)hKey.iKey);
				SyncKeyInfo info = new SyncKeyInfo();
				info.setCmdId(hCmdType);
				info.setCurrKey((int)hKey.iVal);
				info.setUserId(hUserId);
				hInfos.add(info);
			}
			// All rows go in one transaction, and any existing row with the same primary key is
			// replaced.
			ModuleManager.getInstance().getSystemHelper().daoSession.syncKeyInfoDao.insertOrReplaceInTx(hInfos);
			hResult = -1;
		}

		return hResult;
	}

	final static class HandlerRegistry {
		/** 值为 null 的类型不做处理 */
		private static final Map<Integer, Class<? extends SyncTask>> handlerMap = new LinkedHashMap<Integer, Class<? extends SyncTask>>();

		static {
			handlerMap.put(1, AccountSyncHandler.class); // 帐号
			handlerMap.put(100,  AnchorWealthSyncHandler.class); // 主播财富信息同步
			handlerMap.put(16, ContactModSyncHandler.class); // 更新联系人
			handlerMap.put(3, ContactDeleteHandler.class); // 删除联系人
			// Types 50 and 4 are registered with no handler, so their items are ignored, but
			// registerHandler can still assign them one later.
			handlerMap.put(50, null);
			handlerMap.put(19, NoOpSyncHandler.class);
			handlerMap.put(5, FollowContactSyncHandler.class);
			handlerMap.put(4, null);
		}
	}

}
