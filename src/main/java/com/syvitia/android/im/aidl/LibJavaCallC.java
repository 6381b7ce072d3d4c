/*
 * Loads the native library LinkSocket through ReLinker and declares the native entry points.
 * Initialization runs at most once under a ReentrantLock: load the library, then startTcp,
 * IGGInitWithClass with the JNI init table, and IM_SetLogLevel, and only after all four succeed is
 * bInit set. Native methods called before the library is loaded throw UnsatisfiedLinkError.
 */
package com.syvitia.android.im.aidl;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.syvitia.android.aidlbean.constant.JNIStructInitTable;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.msg.SocketConfig;

import java.util.concurrent.locks.ReentrantLock;

public class LibJavaCallC {
    public final static String TAG = "LibJavaCallC";

    /**
     * Set only after ReLinker returns, so a load that throws leaves it false and a later call
     * tries again.
     */
    private static volatile boolean bLoaded = false;
    private static volatile boolean bInit = false;
    /**
     * isLocked reports the lock as held by any thread, which lets isIniting and isInited see
     * another thread's initialization in progress.
     */
    private static volatile ReentrantLock sInitLock = new ReentrantLock();

    public static boolean isLoaded() {
        return bLoaded;
    }

    public static void loadLibrary(Context context) {
        if (!isLoaded()) {
            Log.d(TAG, "loadLibrary");
            ReLinker.loadLibrary(context, "LinkSocket");
            bLoaded = true;
        }
    }

    public static boolean isIniting() {
        return sInitLock.isLocked();
    }

    public static void loadLibrary(Context context, String logPath, String chatPath, String xmlPath, int logLevel, String[] constants) {
        // tryLock does not wait. A second caller that arrives during initialization logs and
        // returns at once, so returning from here does not mean initialization is done. Callers
        // should check isInited.
        if (sInitLock.tryLock()) {
            try {
                loadLibrary(context);

                // If any step below throws, bInit stays false and the finally block still releases
                // the lock, so the next call reruns the whole sequence.
                if (!bInit) {
                    Log.d(TAG, logPath + ",   " + chatPath + ",   " + xmlPath);
                    // logPath and chatPath are passed, in that order, as startTcp's two arguments.
                    startTcp(logPath, chatPath);
                    IGGInitWithClass(xmlPath, JNIStructInitTable.initTableClasses);
                    IM_SetLogLevel(logLevel);
                    Log.d(TAG, "loadLibrary end");
                    bInit = true;
                }
            } finally {
                sInitLock.unlock();
            }
        } else {
            Log.d(TAG, "is Initing");
        }
    }

    public static boolean isInited() {
        // Returns false while any thread holds the init lock, even if bInit is already true.
        return !isIniting() && bInit;
    }

    public static native void startTcp(String appKey, String srvList);

    public static native void connect(String host, int port);

    public static native void logout(boolean bResp);

    public static native boolean isLogined();

    public static native void SetSrvInfo(String[] ip, int[] port);

    public static native void AutoConnectSrv();

    public static native String CheckUrl(String path);

    public static native void DirectSendClientBuss(String pkg, String pkghex);

    public static native void SetTimer(int nTimerID, int nInterval);

    public static native void RemoveTimer(int nTimerID);

    public static native void NewSynccheck();

    public static native void SetSocketConfig(SocketConfig base);

    public static native void NewSyncCheck(SyncKey syncKey);

    public static native int IGGInit(String AppID, String[] localIp);

    public static native int IGGUnInit();

    public static native int IGGInitWithClass(String className, Class[] inits);

    public static native int SendDataPacket(String cmSeq, DataPacket packet);

    public static native Object BufferToObject(String className, byte[] buf);

    public static native byte[] ObjectToBuffer(String className, Object object);

    public static native String IGGGetRandonKey();

    public static native byte[] AesEncrypt(String data, int key);

    public static native byte[] AesDecrypt(byte[] data, int key);

    public static native void IM_SetLogLevel(int nLogLevel);

    public static native boolean IsConnect();

    public static native boolean IsDoConnecting();

    public static native void NotifyNetWorkChange();

    public static native void SetNewSyncBlock(boolean block);

    public static native void setLoginStatus(boolean logined, long uin, byte[] session);

    public static native void WriteLogFile(String text);
}
