/*
 * Static relay methods that pass events to one registered ISocketCallBack across Binder. Every
 * relay reads the shared listener slot once, returns at once when no listener is set, and catches
 * RemoteException by printing its stack trace, so a dead or missing client never makes these
 * methods throw. LibJavaCallCHelper.register and unregister fill and clear the slot. Methods that
 * return a value give 0 or null when they cannot get one from the listener, and N2A_BytesToString
 * stands alone as a UTF-8 decoding helper.
 */
package com.syvitia.android.im.aidl;

import android.os.RemoteException;

import com.syvitia.android.aidlbean.ISocketCallBack;
import com.syvitia.android.aidlbean.msg.DataPacket;

public class LibCCallJava {
	private static final String TAG = "LibCCallJava";

	/**
	 * Single shared slot: a new registration replaces the old listener, so only the latest client
	 * receives these events.
	 */
	public static ISocketCallBack mListeners;

	public static void socketStatus(int status, String exception) {
		// Copying the field into a local means an unregister that runs between the null check and
		// the call cannot turn the call into a NullPointerException.
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.socketStatus(status, exception);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_RecvError(int error, String errormsg, long cmdseq, long sid, long uin, long supperuin, long destid,
			int triggerevent, String exinfo) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			// Only error, errormsg and cmdseq reach the listener; sid, uin, supperuin, destid,
			// triggerevent and exinfo are not passed on.
			listener.N2A_RecvError(error, errormsg, cmdseq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_SrvLog(String tag, String log, String date) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_SrvLog(tag, log, date);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static int N2A_GetUINetType() {
		ISocketCallBack listener = mListeners;
		if (listener == null) return 0;
		try {
			return listener.N2A_GetUINetType();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// If the remote call fails or no listener is set, the caller gets 0 in place of a real net type.
		return 0;
	}

	public static void N2A_NewSyncCheck_End(int nReceiveNum) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_NewSyncCheck_End(nReceiveNum);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_DirectSendRecv(String pkg, String pkghex) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_DirectSendRecv(pkg, pkghex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_OnTimer(int nTimerID) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_OnTimer(nTimerID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_SendDataPacket(int result, String errMsg, String cmdSeq, DataPacket packet) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_SendDataPacket(result, errMsg, cmdSeq, packet);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_ServerNotify(DataPacket msg) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_ServerNotify(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_BaseResponseError(int errortype, long seq) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_BaseResponseError(errortype, seq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_NewSyncCheck(long seq) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_NewSyncCheck(seq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void N2A_Notify(long seq) {
		ISocketCallBack listener = mListeners;
		if (listener == null) return;
		try {
			listener.N2A_Notify(seq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static int[] N2A_GetLastCurrSyncKey(int[] arr) {
		ISocketCallBack listener = mListeners;
		// Callers must handle a null result, not just an empty array.
		if (listener == null) return null;
		try {
			return listener.N2A_GetLastCurrSyncKey(arr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// If the remote call fails or no listener is set, the caller gets null rather than an array.
		return null;
	}
	/**
	 * Decodes the bytes as UTF-8, so {0x68, 0x69} gives "hi". Any Throwable, such as the
	 * NullPointerException from a null array, is printed and the method returns null.
	 */
	public static String N2A_BytesToString(byte[] bytes){
		String value = null;
		try {
			value = new String(bytes, "utf-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return value;
	}

}
