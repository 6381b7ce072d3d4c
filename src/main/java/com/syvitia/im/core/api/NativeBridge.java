/*
 * Wraps the native library behind static methods and drives its one-time startup. loadLibrary
 * guards against repeated starts with the initializing flag and the native state. It then loads
 * the library, registers socketCallback as the native listener and runs initJni in the background.
 * initJni prepares the log, temp and server XML paths, loads the native core with them, then
 * queues the sync database task and asks the system service to connect. Many wrappers check that
 * the library is loaded and otherwise return false, null or an empty string, or do nothing;
 * SendDataPacket checks full initialization instead.
 */
package com.syvitia.im.core.api;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import bolts.Task;

import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.msg.SocketConfig;
import com.syvitia.android.im.aidl.LibCCallJava;
import com.syvitia.android.im.aidl.LibJavaCallC;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.im.core.api.jni.LinkSocketCallback;
import com.syvitia.im.core.dao.model.SyncKeyInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.DbCallbackTask;
import com.syvitia.im.core.module.system.IMSocketServiceModule;
import com.syvitia.im.core.module.system.syncData.CmdKeyMapping;
import com.syvitia.im.core.module.system.syncData.SyncKeyUtil;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 *
 * 下层CCALL接口JAVA包装类<LBR/>
 * Note<LBR/>
 * 下层接口调用全部在此类实现<LBR/>
 *
 */
public final class NativeBridge {

    public static final LinkSocketCallback socketCallback = new LinkSocketCallback();

    /**
     * Set before the native load starts and cleared in initJni's finally block, so a second
     * loadLibrary call during startup does nothing.
     */
    public volatile static boolean initializing = false;

    public static boolean isInited() {
        return LibJavaCallC.isInited();
    }


    /**
     * native接口调用入口:LOAD
     */
    public static void loadLibrary(Context context) {
        if (!initializing && !LibJavaCallC.isInited() && !LibJavaCallC.isIniting()) {
            initializing = true;
            LibJavaCallC.loadLibrary(context);

            // Set before initJni runs, so the listener is in place when initJni asks to connect.
            LibCCallJava.mListeners = socketCallback;

            // getError is read right after scheduling, so it only resets the flag if the task has
            // already failed; otherwise initJni's finally block resets it.
            if(Task.callInBackground(new InitTask(context)).getError() != null) {
                initializing = false;
            }
        }
    }

    ///=======================================
    /// STATIC

    /**
     * 资源文件目录
     * <pre>
     * 将资源文件从assets复制到resxml目录下，
     * 该目录下有其它文件存在，此处一起删除掉
     * </pre>
     */
    public static File getXmlFile(Context context) {

        // 替换xmlser.xml时，需修改versionCode

        final File xmlDir = new File(context.getFilesDir(), "resxml");
        // The version code is part of the name, e.g. version 120 gives xmlser.xml.120, so an app
        // update needs a fresh copy.
        final File xmlFile = new File(xmlDir, "xmlser.xml." + ActivityContextUtil.getVersionCode(context));
        InputStream stream = null;
        try {
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            } else {
                File[] files = xmlDir.listFiles();
                // Other files are removed only when more than one file is present; a lone old copy
                // stays until the new copy is written and the next call sees two files.
                if (files != null && files.length > 1) {
                    for (File file : files) {    //有其它文件存在，说明是旧资源文件，删除掉
                        if (!file.equals(xmlFile)) {
                            file.delete();
                        }
                    }
                }
            }
            // xmlser.xml文件不存在，就从assets中拷贝一份
            if (!xmlFile.exists() || DebugFlags.isDebug){
                stream = context.getResources().getAssets().open("serverXml/micromsg.xml");
                FileUtil.writeStreamToFile(stream, xmlFile);
            }
        } catch (Throwable ex) {
            Logger.e("JavaCallC", ex.getMessage());
        } finally {
            FileUtil.close(stream);
        }

        // Returned even when creating or copying failed, so the file may be absent.
        return xmlFile;
    }

    public static void logout(boolean toLoginPage) {
        LibJavaCallC.logout(toLoginPage);
    }

    public static boolean isLogined() {
        if (LibJavaCallC.isLoaded()) {
            return LibJavaCallC.isLogined();
        }
        return false;
    }


    public static void SetSocketConfig(SocketConfig config) {
        LibJavaCallC.SetSocketConfig(config);
    }


    /**
     * Sync keys sent in each sync check, in this order.
     */
    private static int[] syncCheckCmds = new int[]{1, 2, 3, 10, 21};

    /**
     * Each key is mapped to its command id through CmdKeyMapping, and the stored sync records for
     * those ids are loaded. Each KeyVal takes the current key of the first matching record; a key
     * with no stored record keeps the KeyVal default value. The native call gets the pairs in
     * syncCheckCmds order.
     */
    public static void NewSynccheck() {
        Integer[] syncCmds = new Integer[syncCheckCmds.length];
        for (int i = 0; i < syncCheckCmds.length; i++) {
            syncCmds[i] = CmdKeyMapping.getKeyToValueMap().get(syncCheckCmds[i]);
        }
        List<SyncKeyInfo> syncKeyInfos = SyncKeyUtil.querySyncKeyInfos(syncCmds);
        KeyVal[] ptKey = new KeyVal[syncCheckCmds.length];
        for (int i = 0; i < syncCheckCmds.length; i++) {
            KeyVal keyVal = new KeyVal();
            keyVal.iKey = syncCheckCmds[i];
            if (syncKeyInfos != null) {
                for (SyncKeyInfo info : syncKeyInfos) {
                    if (info != null && syncCmds[i].equals(info.getCmdId())) {
                        keyVal.iVal = info.getCurrKey();
                        break;
                    }
                }
            }
            ptKey[i] = keyVal;
        }
        SyncKey key = new SyncKey();
        key.iKeyCount = syncCheckCmds.length;
        key.ptKey = ptKey;
        LibJavaCallC.NewSyncCheck(key);
    }


    public static boolean IsConnect() {
        if (LibJavaCallC.isLoaded()) {
            return LibJavaCallC.IsConnect();
        }
        return false;
    }

    public static boolean IsDoConnecting() {
        if (LibJavaCallC.isLoaded()) {
            return LibJavaCallC.IsDoConnecting();
        }
        return false;
    }

    /**
     * Returns true regardless of what the native call did.
     */
    public static boolean setSrvInfo(final String[] srvAddr, final int[] ports) {
        LibJavaCallC.SetSrvInfo(srvAddr, ports);
        return true;
    }

    public static void AutoConnectSrv() {
        if (LibJavaCallC.isLoaded()) {
            LibJavaCallC.AutoConnectSrv();
        }
    }

    public static void DirectSendClientBuss(String appName, String appKeyWord) {
        LibJavaCallC.DirectSendClientBuss(appName, appKeyWord);
    }

    // AES
    public static byte[] AesEncrypt(String text, int mAesKeyType) {
        return LibJavaCallC.AesEncrypt(text, mAesKeyType);
    }

    public static byte[] AesDecrypt(byte[] text, int mAesKeyType) {
        return LibJavaCallC.AesDecrypt(text, mAesKeyType);
    }

    public static void SetTimer(int timeID, int timeInterval) {
        if (LibJavaCallC.isLoaded()) {
            LibJavaCallC.SetTimer(timeID, timeInterval);
        }
    }

    public static void RemoveTimer(int timeID) {
        if (LibJavaCallC.isLoaded()) {
            LibJavaCallC.RemoveTimer(timeID);
        }
    }

    // Jni Access

    /**
     * 发送协议数据包，未初始化时返回-65530
     */
    public static int SendDataPacket(String key, DataPacket dataPacket) {
        if(LibJavaCallC.isInited()) {
            return LibJavaCallC.SendDataPacket(key, dataPacket);
        }
        return -65530;
    }

    // 转换为Buffer
    public static byte[] ObjectToBuffer(Parcelable parcelable) {
        if (LibJavaCallC.isLoaded()) {
            // The simple class name is passed as the native type tag, so two classes with the same
            // simple name are passed the same tag.
            return LibJavaCallC.ObjectToBuffer(parcelable.getClass().getSimpleName(), parcelable);
        }
        return null;
    }

    // 转换为对象
    public static <T> T BufferToObject(Class<T> type, final byte[] buffer) {
        if (LibJavaCallC.isLoaded()) {
            // The native result is cast to T without a check, so a mismatched type fails where the
            // caller uses it; null when the library is not loaded.
            return (T) LibJavaCallC.BufferToObject(type.getSimpleName(), buffer);
        }
        return null;
    }

    /**
     * <LBR/>获取下层生成的随机Key
     */
    public static String IGGGetRandonKey() {
        if (LibJavaCallC.isLoaded()) {
            return LibJavaCallC.IGGGetRandonKey();
        }
        return "";
    }

    /**
     * 设置下层需要的登录用户信息
     */
    public static void setLoginStatus(boolean isLogined, long UserId, byte[] Session) {
        if(LibJavaCallC.isLoaded()) {
            LibJavaCallC.setLoginStatus(isLogined, UserId, Session);
        }
    }

    ///=======================================
    /// Jni Access


    static Void initJni(Context context) throws Exception {
        try {
            Logger.e("JavaCallC initJni");

            // The directory is created before the native load because its path is handed to the
            // native layer.
            final String appPath = AppPaths.getNetLogDir();     //journalFilePath
            FileUtil.ensureDirectory(appPath);

            File xmlFile = getXmlFile(context);        //xmlFilePath

            final String localPath = AppPaths.getSecretChatTempDir();     //localPathUrl

            final String xmlPath = xmlFile.getAbsolutePath();

            // 1 in debug builds and 3 otherwise, handed to the native load as is.
            int eLogDCmd = DebugFlags.isDebug ? 1 : 3;

            // Load failures are printed and swallowed, so the sync task and connect below still
            // run.
            try {
                // 启动相关
                LibJavaCallC.loadLibrary(context, appPath, localPath, xmlPath, eLogDCmd, null);
                Log.d("JavaCallC", " loadLibrary Success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.e("JavaCallC initJni end");


            //SYNC-CHECK 新版syncList
            IMSocketServiceModule syncService = ModuleManager.getInstance().getSyncService();
            // Sync database work is queued before the connect request.
            syncService.dispatch(new DbCallbackTask(syncService));
            syncService.getModuleManager().getSystemService().connectServer();
        } finally {
            // Cleared on every exit, including exceptions, so a later loadLibrary call can retry
            // while the native side is not inited.
            initializing = false;
        }

        return null;
    }
}
