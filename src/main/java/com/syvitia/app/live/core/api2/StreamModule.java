package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ActivityCenterItem;
import com.syvitia.android.aidlbean.request.GetActivityCenterReq;
import com.syvitia.android.aidlbean.response.GetActivityCenterResp;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.RedotReadDao;
import com.syvitia.im.core.dao.model.RedotRead;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.common.RedDotModule;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Loads the activity center list and keeps one RedotRead row per activity under the label "Event".
 * The static helpers below read and change those rows.
 */
public class StreamModule extends LiveModuleBase {
	/**
	 * A zero-length array used only as a monitor. It is static, so every instance shares it and
	 * the Event redot update in loadActivityCenter runs one at a time.
	 */
	private static final byte[] lock = new byte[0];

	public StreamModule() {
	}

	public final void setFuncFlag(long funcFlag) {
		Logger.d("LiveEventModule", "login funcflag:" + funcFlag);
		// The activity center is fetched at login only when bit 2 of funcFlag is set. It starts
		// from skip 0 and passes no callback.
		if ((funcFlag & 2L) != 0) {
			loadActivityCenter(0, null);
		}
	}

	
	public final void loadActivityCenter(final long iSkip, RequestCallback<GetActivityCenterResp> callback) {
		GetActivityCenterReq req = new GetActivityCenterReq();
		req.iSkip = iSkip;
		ApiManager.getInstance().callApi(NetCmd.MM_GetActivityCenter, req, new SimpleApiCallback<GetActivityCenterResp>(callback) {
			@Override
			public final GetActivityCenterResp convert(int errCode, String errMsg, int cmdId, GetActivityCenterResp data) {
				// On an error or a missing list, no redot is touched. super.convert below still
				// runs, so the callback hears about every outcome.
				if (errCode == 0 && data != null && data.ptActivityList != null) {
						synchronized (lock) {
							RedDotModule redDotModule = Bootstrap.getInstance().getRedDotModule();
							HashMap<String, RedotRead> redotMap = StreamModule.getRedotMap("Event");
							List<RedotRead> redotReads = new ArrayList<RedotRead>();
							int length = data.ptActivityList.length;
							// An empty list changes nothing: no rows are saved or deleted, and no
							// red dot is added.
							if (length > 0) {
								for (int i = 0; i < data.ptActivityList.length; i++) {
									ActivityCenterItem item = data.ptActivityList[i];
									// Only status 1 or 2 keeps an activity's redot. Any other
									// status deletes the stored row for that id.
									if (item.iStatus == 1 || item.iStatus == 2) {
										String activityId = String.valueOf(item.iActivityId);
										RedotRead info = redotMap.get(activityId);
										// New entries start at status 0, so they count as unread.
										// Existing entries keep their stored status, so an
										// activity already read stays read.
										if (info == null) {
											info = new RedotRead();
											info.setStatus(0);
											info.setLabel("Event");
											info.setRedotId(activityId);
											info.setReserve("view");
											redotReads.add(info);
										} else {
											info.setReserve("view");
											redotReads.add(info);
										}
									} else {
										StreamModule.deleteRedot("Event", String.valueOf(item.iActivityId));
									}
								}
								// clear the reserve of the stored redots that are not in the new list
								RedotReadDao redotDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao;
								WhereCondition label = RedotReadDao.Properties.Label.eq("Event");
								List<String> redots = new ArrayList<String>();
								for (RedotRead r : redotReads) {
									redots.add(r.getRedotId());
								}
								WhereCondition redotId = RedotReadDao.Properties.RedotId.notIn(redots);
								List<RedotRead> ulist = QueryBuilder.internalCreate(redotDao).where(label, redotId).build().list();
								if (ulist != null && ulist.size() > 0) {
									for (RedotRead u : ulist) {
										u.setReserve("");
									}
									redotDao.insertOrReplaceInTx(ulist);
								}
								redotDao.insertOrReplaceInTx(redotReads);
								// The "active_" red dot is only ever added here, and only while
								// unread Event redots remain.
								long unreadRedots = StreamModule.countUnreadRedots("Event");
								if (unreadRedots > 0) {
									redDotModule.setRedDot("active_", LivePrefs.getUserName(), true);
								}
							}
						}

				}
				// This runs after the lock is released, for success and failure alike.
				return super.convert(errCode, errMsg, cmdId, data);
			}
		});
	}

	public static void markRead(String label, String key, int status) {
		RedotReadDao redotDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao;
		WhereCondition labelEq = RedotReadDao.Properties.Label.eq(label);
		WhereCondition redotIdEq = RedotReadDao.Properties.RedotId.eq(key);

		List<RedotRead> list = QueryBuilder.internalCreate(redotDao).where(labelEq, redotIdEq).build().list();
		// Duplicates are only logged. Only the first row returned is updated.
		if (list.size() > 1) {
			Logger.e("LiveEventModule", "multiple redot???");
		}
		if (list.size() > 0) {
			RedotRead redotRead = list.get(0);
			// the status argument is not applied; the redot is always set to 1
			redotRead.setStatus(1);
			redotDao.insertOrReplace(redotRead);
		}
	}

	/**
	 * The map is keyed by redot id. If two rows share an id, the one listed later wins.
	 */
	public static HashMap<String, RedotRead> getRedotMap(String label) {
		RedotReadDao redotDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao;
		WhereCondition labelEq = RedotReadDao.Properties.Label.eq(label);
		List<RedotRead> list = QueryBuilder.internalCreate(redotDao).where(labelEq).build().list();
		HashMap<String, RedotRead> map = new HashMap<String, RedotRead>();
		for (RedotRead r : list) {
			map.put(r.getRedotId(), r);
		}
		return map;
	}

	/**
	 * "Unread" means status 0 plus reserve "view". countUnreadRedots uses the same three
	 * conditions, so the two must stay in step.
	 */
	public static HashSet<String> getUnreadRedotIds(String label) {
		RedotReadDao redotDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao;
		WhereCondition labelEq = RedotReadDao.Properties.Label.eq(label);
		WhereCondition unread = RedotReadDao.Properties.Status.eq(0);
		WhereCondition viewUnread = RedotReadDao.Properties.Reserve.eq("view");
		List<RedotRead> list = QueryBuilder.internalCreate(redotDao).where(labelEq, unread, viewUnread).build().list();
		HashSet<String> set = new HashSet<String>();
		for (RedotRead r : list) {
			set.add(r.getRedotId());
		}
		return set;
	}

	public static long countUnreadRedots(String label) {
		RedotReadDao redotDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao;
		WhereCondition labelEq = RedotReadDao.Properties.Label.eq(label);
		WhereCondition unread = RedotReadDao.Properties.Status.eq(0);
		WhereCondition viewUnread = RedotReadDao.Properties.Reserve.eq("view");
		return QueryBuilder.internalCreate(redotDao).where(labelEq, unread, viewUnread).buildCount().count();
	}

	public static void deleteRedot(String label, String redotId) {
		RedotReadDao redotDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao;
		// Both label and id take part, so an id stored under another label is not removed.
		WhereCondition labelEq = RedotReadDao.Properties.Label.eq(label);
		WhereCondition redotIdEq = RedotReadDao.Properties.RedotId.eq(redotId);
		QueryBuilder.internalCreate(redotDao).where(labelEq, redotIdEq).buildDelete().executeDeleteWithoutDetachingEntities();
	}
}
