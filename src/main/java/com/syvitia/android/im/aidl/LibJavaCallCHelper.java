/*
 * Binder implementation of ISocketService that turns each remote call into a call on
 * LibJavaCallC's statics and manages the callback slot in LibCCallJava. Most methods pass through
 * with no guard, so a native failure such as UnsatisfiedLinkError before the library is loaded
 * goes straight back to the Binder caller. loadLibrary, isLogined and NotifyNetWorkChange instead
 * catch the failure, report its message through the registered callback's notifyException, and
 * print it. A client is expected to register a callback and call loadLibrary before the other
 * native-backed methods.
 */
package com.syvitia.android.im.aidl;

import android.content.Context;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syvitia.android.aidlbean.ISocketCallBack;
import com.syvitia.android.aidlbean.ISocketService;
import com.syvitia.android.aidlbean.ParcelableWrapper;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.msg.SocketConfig;

public class LibJavaCallCHelper extends ISocketService.Stub {

    /**
     * Used only to give ReLinker a Context when loading the library.
     */
    private Context mContext;

    public LibJavaCallCHelper(Context context) {
        super();
        mContext = context;
    }

    /**
     * Sends only the throwable's message. It does nothing for a null throwable or when no listener
     * is registered. A RemoteException from the callback itself propagates to the caller of the
     * service method.
     */
    private static void notifyException(Throwable e) throws RemoteException {
        ISocketCallBack listener = LibCCallJava.mListeners;
        if (e != null && listener != null) {
            listener.notifyException(e.getMessage());
        }
    }

    @Override
    public void register(ISocketCallBack listener) throws RemoteException {
        // Overwrites any earlier listener, so with several clients only the last one to register
        // gets callbacks.
        LibCCallJava.mListeners = listener;
    }

    @Override
    public void unregister(ISocketCallBack listener) throws RemoteException {
        // Clears the slot whatever listener is passed, even if another client registered later.
        LibCCallJava.mListeners = null;
    }

    @Override
    public void loadLibrary(String logPath, String chatPath, String xmlPath, int logLevel, String[] constants) throws RemoteException {
        try {
            // Only Exception is caught here. An Error thrown during load or init, such as
            // UnsatisfiedLinkError, reaches the Binder caller instead.
            LibJavaCallC.loadLibrary(mContext, logPath, chatPath, xmlPath, logLevel, constants);
        } catch (Exception e) {
            notifyException(e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean isInited() {
        return LibJavaCallC.isInited();
    }

    @Override
    public void connect(String host, int port) throws RemoteException {
        // No guard: if the library is not loaded yet, the native call throws UnsatisfiedLinkError
        // to the client.
        LibJavaCallC.connect(host, port);
    }

    @Override
    public void logout(boolean bResp) throws RemoteException {
        LibJavaCallC.logout(bResp);
    }

    @Override
    public boolean isLogined() throws RemoteException {
        try {
            // If the native library is not loaded, this throws UnsatisfiedLinkError. The client is
            // notified and gets false, as if not logged in.
            return LibJavaCallC.isLogined();
        } catch (UnsatisfiedLinkError e) {
            notifyException(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void SetSocketConfig(SocketConfig base) throws RemoteException {
        LibJavaCallC.SetSocketConfig(base);
    }

    @Override
    public void NewSynccheck() throws RemoteException {
        LibJavaCallC.NewSynccheck();
    }

    @Override
    public void NewSyncCheck(SyncKey syncKey) throws RemoteException {
        Log.d("LibJavaCallCHelper", "NewSyncCheck");
        LibJavaCallC.NewSyncCheck(syncKey);
    }

    @Override
    public boolean IsConnect() throws RemoteException {
        return LibJavaCallC.IsConnect();
    }

    @Override
    public boolean IsDoConnecting() throws RemoteException {
        return LibJavaCallC.IsDoConnecting();
    }

    @Override
    public void SetSrvInfo(String[] ip, int[] port) throws RemoteException {
        LibJavaCallC.SetSrvInfo(ip, port);
    }

    @Override
    public void AutoConnectSrv() throws RemoteException {
        LibJavaCallC.AutoConnectSrv();
    }

    @Override
    public void WriteLogFile(String text) throws RemoteException {
        LibJavaCallC.WriteLogFile(text);
    }

    @Override
    public void DirectSendClientBuss(String pkg, String pkghex) throws RemoteException {
        LibJavaCallC.DirectSendClientBuss(pkg, pkghex);
    }

    @Override
    public byte[] AesEncrypt(String data, int key) throws RemoteException {
        return LibJavaCallC.AesEncrypt(data, key);
    }

    @Override
    public byte[] AesDecrypt(byte[] data, int key) throws RemoteException {
        return LibJavaCallC.AesDecrypt(data, key);
    }

    @Override
    public void SetTimer(int nTimerID, int nInterval) throws RemoteException {
        LibJavaCallC.SetTimer(nTimerID, nInterval);
    }

    @Override
    public void RemoveTimer(int nTimerID) throws RemoteException {
        LibJavaCallC.RemoveTimer(nTimerID);
    }

    @Override
    public int IGGInit(String AppID, String[] localIp) throws RemoteException {
        return LibJavaCallC.IGGInit(AppID, localIp);
    }

    @Override
    public int IGGUnInit() throws RemoteException {
        return LibJavaCallC.IGGUnInit();
    }

    @Override
    public int SendDataPacket(String cmdSeq, DataPacket packet) throws RemoteException {
        return LibJavaCallC.SendDataPacket(cmdSeq, packet);
    }

    @Override
    public byte[] ObjectToBuffer(String className, ParcelableWrapper parcelable) throws RemoteException {
        // The wrapper must not be null, because getParcelable is called on it directly.
        return LibJavaCallC.ObjectToBuffer(className, parcelable.getParcelable());
    }

    @Override
    public ParcelableWrapper BufferToObject(String className, byte[] buf) throws RemoteException {
        // The native result must implement Parcelable or the cast throws ClassCastException. A
        // null result passes the cast and is wrapped as is.
        Object object = LibJavaCallC.BufferToObject(className, buf);
        return new ParcelableWrapper((Parcelable) object);
    }

    @Override
    public String IGGGetRandonKey() throws RemoteException {
        return LibJavaCallC.IGGGetRandonKey();
    }

    @Override
    public void IM_SetLogLevel(int nLogLevel) throws RemoteException {
        LibJavaCallC.IM_SetLogLevel(nLogLevel);
    }

    @Override
    public void SetNewSyncBlock(boolean block) throws RemoteException {
        LibJavaCallC.SetNewSyncBlock(block);
    }

    @Override
    public void setLoginStatus(boolean logined, long uin, byte[] session) throws RemoteException {
        LibJavaCallC.setLoginStatus(logined, uin, session);
    }

    @Override
    public String CheckUrl(String path) throws RemoteException {
        return LibJavaCallC.CheckUrl(path);
    }

    @Override
    public void NotifyNetWorkChange() throws RemoteException {
        try {
            // Catches Throwable, so both Errors and Exceptions from the native call are reported
            // rather than thrown.
            LibJavaCallC.NotifyNetWorkChange();
        } catch (Throwable e) {
            notifyException(e);
            e.printStackTrace();
        }
    }
}
