/*
 * A static facade that forwards each live-socket call to the AIDL ISocketService held by
 * LiveModule's SocketServiceModule. Every wrapper gets the service through getSocketService, which
 * throws RemoteException while the service is missing. Each wrapper catches that exception, prints
 * the trace, and then returns a default (false, null or -65530) or does nothing. While the service
 * stays missing, the shared lastSeenTime and level fields in SocketServiceModule track how long
 * the outage has lasted. A single successful lookup clears both fields. isInited turns true only
 * after loadLibrary succeeds, and setLoginStatus and NotifyNetWorkChange are skipped until then.
 */
package com.syvitia.app.live.core.api;

import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syvitia.android.aidlbean.ISocketService;
import com.syvitia.android.aidlbean.ParcelableWrapper;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.msg.SocketConfig;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.SocketServiceModule;
import com.syvitia.util.Logger;

@SuppressWarnings({ "unused", "RedundantThrows" })
public class LiveJavaCallC {
	// Written on the caller's thread and read by later calls; volatile so a set by one thread is
	// seen by others.
	private static volatile boolean isInited = false;
	private static ISocketService getSocketService() throws RemoteException {
		SocketServiceModule socketServiceModule = LiveModule.getInstance().getSocketServiceModule();
		// A lastSeenTime of 0 means no failed lookup is being timed, so the first failure only
		// stamps the time. Later failures raise level by at most one step per call. For example,
		// with the first failure at t, a call at t+12s moves level 0 to 1, a call at t+25s moves 1
		// to 2, and a call at t+65s moves 2 to 3, each logging once. Even at t+65s, a call still
		// at level 0 only moves to 1.
		if (socketServiceModule.socketService == null) {
			if (SocketServiceModule.lastSeenTime != 0L) {
				if ((System.currentTimeMillis() - SocketServiceModule.lastSeenTime > 10000L)
						&& SocketServiceModule.level == 0) {
					Logger.e("LiveSocketServiceModule AidlService = null 10 Sec");
					SocketServiceModule.level = 1;
				} else if ((System.currentTimeMillis() - SocketServiceModule.lastSeenTime > 20000L)
						&& SocketServiceModule.level == 1) {
					Logger.e("LiveSocketServiceModule AidlService = null 20 Sec");
					SocketServiceModule.level = 2;
				} else if ((System.currentTimeMillis() - SocketServiceModule.lastSeenTime > 60000L)
						&& SocketServiceModule.level == 2) {
					Logger.e("LiveSocketServiceModule AidlService = null 60 Sec");
					SocketServiceModule.level = 3;
				}
			} else {
				SocketServiceModule.lastSeenTime = System.currentTimeMillis();
			}
			// Thrown on every failed lookup, so callers never receive a null service.
			throw new RemoteException();
		} else {
			// Resetting on success makes the next outage start timing afresh, so its 10, 20 and 60
			// second logs appear again.
			SocketServiceModule.lastSeenTime = 0L;
			SocketServiceModule.level = 0;
		}
		return socketServiceModule.socketService;
	}

	public static void loadLibrary(String folderPath, String versionName, String os, int CID, String[] lib) {
		try {
			getSocketService().loadLibrary(folderPath, versionName, os, CID, lib);
			Log.d("LiveJavaCallC", " loadLibrary Success");
			// Set only when the remote call returned without a RemoteException; a failed load
			// leaves the gated calls below disabled.
			isInited = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void connect(String unithost, int unitport) {
		try {
			getSocketService().connect(unithost, unitport);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void logout(boolean bForce) {
		try {
			getSocketService().logout(bForce);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static boolean isLogined() {
		try {
			return getSocketService().isLogined();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void SetSocketConfig(SocketConfig option) {
		try {
			getSocketService().SetSocketConfig(option);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static boolean IsConnect() {
		try {
			return getSocketService().IsConnect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean IsDoConnecting() {
		try {
			return getSocketService().IsDoConnecting();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void SetSrvInfo(String[] WanSrvList, int[] WanPortList) {
		try {
			getSocketService().SetSrvInfo(WanSrvList, WanPortList);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void AutoConnectSrv() {
		try {
			getSocketService().AutoConnectSrv();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public static int SendDataPacket(final String configName, final DataPacket packet) {
		try {
			return getSocketService().SendDataPacket(configName, packet);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The value callers see when the service could not be reached, in place of the exception.
		return -65530;
	}

	public static byte[] ObjectToBuffer(Parcelable parcelable) {
		try {

			// parcelable must be non-null. The service is given the runtime class's simple name
			// together with the object wrapped in ParcelableWrapper.
			return getSocketService().ObjectToBuffer(parcelable.getClass().getSimpleName(), new ParcelableWrapper(parcelable));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static <T extends Object> Object BufferToObject(Class<T> type, byte[] buffer) {

		try {
			// The simple name of type tells the service which type to rebuild.
			return getSocketService().BufferToObject(type.getSimpleName(), buffer).getParcelable();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static void setLoginStatus(boolean isLogin, long iThroneId, byte[] rescourseLevelInfo) {
		// Returns silently until loadLibrary has succeeded at least once.
		if (!isInited) {
			return;
		}
		try {
			getSocketService().setLoginStatus(isLogin, iThroneId, rescourseLevelInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static String CheckUrl(String url) {
		try {
			return getSocketService().CheckUrl(url);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void NotifyNetWorkChange() {
		if (!isInited) {
			return;
		}
		try {
			ISocketService sc = getSocketService();
			// Besides this wrapper's own isInited flag, the service is also asked whether it has
			// been initialised.
			if (sc != null && sc.isInited()) {
				sc.NotifyNetWorkChange();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
