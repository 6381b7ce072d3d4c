// Stand-in for the native LinkSocket library (libLinkSocket.so) behind LibJavaCallC: no such library
// or server exists here. Robolectric turns LibJavaCallC's native methods into calls to this shadow
// (registered in src/test/resources/robolectric.properties). It keeps the connection and login state
// the code sets, runs the timers, serialises beans through Parcel, and hands each packet to the
// in-memory LinkSocketServer on its own "LinkSocket" thread, answering through LibCCallJava.
package com.syvitia.android.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.msg.SocketConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Implements(LibJavaCallC.class)
public class ShadowLibJavaCallC {
    private static final String TAG = "LinkSocket";
    /** The address this machine answers on: the stand-in server runs in this process. */
    static final String LOCAL_HOST = "127.0.0.1";
    private static final String[] BEAN_PACKAGES = {"model", "request", "response", "msg"};

    static final LinkSocketServer server = new LinkSocketServer();

    private static ExecutorService socketThread;
    private static ScheduledExecutorService timerThread;
    private static final Map<Integer, ScheduledFuture<?>> timers = new HashMap<>();

    private static volatile boolean started, connecting, connected, logined, syncBlocked;
    private static String[] srvIps;
    private static int[] srvPorts;
    private static volatile long configUin;
    private static volatile byte[] configSession;

    private static synchronized ExecutorService socket() {
        if (socketThread == null) {
            socketThread = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "LinkSocket");
                t.setDaemon(true);
                return t;
            });
        }
        return socketThread;
    }

    private static synchronized ScheduledExecutorService timer() {
        if (timerThread == null) {
            timerThread = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "LinkSocketTimer");
                t.setDaemon(true);
                return t;
            });
        }
        return timerThread;
    }

    /** Native callbacks go nowhere while no listener is registered. */
    private static boolean hasListener() {
        return LibCCallJava.mListeners != null;
    }

    // start-up

    @Implementation
    protected static void startTcp(String appKey, String srvList) {
        started = true;
    }

    @Implementation
    protected static int IGGInit(String appId, String[] localIp) {
        return 0;
    }

    @Implementation
    protected static int IGGUnInit() {
        return 0;
    }

    @Implementation
    protected static int IGGInitWithClass(String className, Class[] inits) {
        return 0;
    }

    @Implementation
    protected static void IM_SetLogLevel(int nLogLevel) {
    }

    @Implementation
    protected static void WriteLogFile(String text) {
        Log.i(TAG, text);
    }

    // connection

    @Implementation
    protected static void SetSrvInfo(String[] ip, int[] port) {
        srvIps = ip;
        srvPorts = port;
    }

    @Implementation
    protected static void connect(String host, int port) {
        SetSrvInfo(new String[]{host}, new int[]{port});
        AutoConnectSrv();
    }

    @Implementation
    protected static void AutoConnectSrv() {
        if (!started || connected || connecting || srvPorts == null || srvPorts.length == 0) {
            return;
        }
        connecting = true;
        final int port = srvPorts[0];
        socket().execute(() -> {
            connected = true;
            connecting = false;
            if (hasListener()) {
                // 101: connected and registered with the server at this address
                LibCCallJava.socketStatus(101, LOCAL_HOST + ":" + port);
            }
        });
    }

    @Implementation
    protected static boolean IsConnect() {
        return connected;
    }

    @Implementation
    protected static boolean IsDoConnecting() {
        return connecting;
    }

    @Implementation
    protected static void NotifyNetWorkChange() {
    }

    @Implementation
    protected static String CheckUrl(String path) {
        // a stream address is usable when it names a scheme and a host
        if (path == null || !path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/\\s]+.*")) {
            return null;
        }
        return path;
    }

    @Implementation
    protected static void DirectSendClientBuss(String pkg, String pkghex) {
        // a direct message to another client's connection: no other client is connected here
        Log.d(TAG, "DirectSendClientBuss " + pkg + " " + pkghex);
    }

    // login state

    @Implementation
    protected static void SetSocketConfig(SocketConfig base) {
        if (base != null) {
            configUin = base.iUin;
            configSession = base.sSessionKey;
        }
    }

    @Implementation
    protected static void setLoginStatus(boolean b, long uin, byte[] session) {
        logined = b;
        if (b) {
            configUin = uin;
            configSession = session;
        }
    }

    @Implementation
    protected static boolean isLogined() {
        return connected && logined;
    }

    @Implementation
    protected static void logout(boolean bResp) {
        final long uin = configUin;
        final byte[] session = configSession;
        logined = false;
        if (connected) {
            socket().execute(() -> server.logout(uin, session));
        }
    }

    // timers: interval in seconds

    @Implementation
    protected static void SetTimer(final int nTimerID, int nInterval) {
        synchronized (timers) {
            if (timers.containsKey(nTimerID)) {
                return;
            }
            long period = Math.max(1, nInterval);
            timers.put(nTimerID, timer().scheduleAtFixedRate(() -> {
                if (hasListener()) {
                    LibCCallJava.N2A_OnTimer(nTimerID);
                }
            }, period, period, TimeUnit.SECONDS));
        }
    }

    @Implementation
    protected static void RemoveTimer(int nTimerID) {
        synchronized (timers) {
            ScheduledFuture<?> f = timers.remove(nTimerID);
            if (f != null) {
                f.cancel(false);
            }
        }
    }

    // sync

    @Implementation
    protected static void NewSynccheck() {
        NewSyncCheck(null);
    }

    @Implementation
    protected static void NewSyncCheck(final SyncKey syncKey) {
        if (!connected) {
            return;
        }
        final long uin = configUin;
        final Map<Integer, Long> keys = new HashMap<>();
        if (syncKey != null && syncKey.ptKey != null) {
            for (KeyVal kv : syncKey.ptKey) {
                if (kv != null) {
                    keys.put((int) kv.iKey, kv.iVal);
                }
            }
        }
        socket().execute(() -> {
            long bits = server.newerSelector(uin, keys);
            if (!hasListener()) {
                return;
            }
            if (bits != 0 && !syncBlocked) {
                LibCCallJava.N2A_NewSyncCheck(bits);
            }
            LibCCallJava.N2A_NewSyncCheck_End(0);
        });
    }

    @Implementation
    protected static void SetNewSyncBlock(boolean block) {
        syncBlocked = block;
    }

    /** Server side: the user logged in on this connection has new data under these selector bits. */
    static void pushNotify(long uin, long bits) {
        if (connected && logined && uin == configUin && !syncBlocked && hasListener()) {
            LibCCallJava.N2A_Notify(bits);
        }
    }

    /** Server side: a live IM push (a room message) to the user logged in on this connection. */
    static void pushLive(long uin, DataPacket packet) {
        if (connected && logined && uin == configUin && hasListener()) {
            LibCCallJava.N2A_ServerNotify(packet);
        }
    }

    /** Server side: hands out what the last request left for the users (this connection, other devices). */
    static void deliverPushes() {
        for (long[] push : server.takePushes()) {
            pushNotify(push[0], push[1]);
        }
        for (Object[] push : server.takeLivePushes()) {
            if (!OtherDevice.receive((Long) push[0], (DataPacket) push[1])) {
                pushLive((Long) push[0], (DataPacket) push[1]);
            }
        }
    }

    /** Coins and silver for an account on the server: billing answers unpaid, so only a test gives any. */
    public static void addCoins(String accountName, double coins, double silver) {
        server.addCoins(accountName, coins, silver);
    }

    // packets

    @Implementation
    protected static int SendDataPacket(final String cmSeq, final DataPacket packet) {
        if (!connected || packet == null) {
            return -1;
        }
        final long uin = configUin;
        final byte[] session = configSession;
        socket().execute(() -> {
            DataPacket reply = new DataPacket();
            reply.iRequestCmdID = packet.iRequestCmdID;
            reply.iMMFuncID = packet.iMMFuncID;
            reply.strRequestStructName = packet.strRequestStructName;
            reply.iResponseCmdID = packet.iResponseCmdID;
            reply.strResponseStructName = packet.strResponseStructName;
            reply.objTemp = packet.objTemp;
            int transport = 0;
            try {
                reply.objRespTemp = server.handle(packet, uin, session);
            } catch (Exception e) {
                Log.e(TAG, "server failed on " + packet.strRequestStructName, e);
                transport = -1;
            }
            if (hasListener()) {
                LibCCallJava.N2A_SendDataPacket(transport, "", cmSeq, reply);
            }
            deliverPushes();
        });
        return 0;
    }

    // serialisation of the beans, by simple class name

    static Class<?> beanClass(String simpleName) throws ClassNotFoundException {
        ClassLoader loader = ShadowLibJavaCallC.class.getClassLoader();
        for (String pkg : BEAN_PACKAGES) {
            try {
                return Class.forName("com.syvitia.android.aidlbean." + pkg + "." + simpleName, true, loader);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(simpleName);
    }

    @Implementation
    protected static byte[] ObjectToBuffer(String className, Object object) {
        if (!(object instanceof Parcelable)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            ((Parcelable) object).writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    @Implementation
    protected static Object BufferToObject(String className, byte[] buf) {
        if (buf == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            Field creator = beanClass(className).getField("CREATOR");
            parcel.unmarshall(buf, 0, buf.length);
            parcel.setDataPosition(0);
            return ((Parcelable.Creator<?>) creator.get(null)).createFromParcel(parcel);
        } catch (Exception e) {
            Log.e(TAG, "BufferToObject " + className, e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /** A copy of a bean through its own serialisation. */
    @SuppressWarnings("unchecked")
    static <T extends Parcelable> T copy(T bean) {
        if (bean == null) {
            return null;
        }
        String name = bean.getClass().getSimpleName();
        return (T) BufferToObject(name, ObjectToBuffer(name, bean));
    }

    // keys and AES

    @Implementation
    protected static String IGGGetRandonKey() {
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest("LinkSocket".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    @Implementation
    protected static byte[] AesEncrypt(String data, int key) {
        try {
            return aes(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected static byte[] AesDecrypt(byte[] data, int key) {
        try {
            return aes(Cipher.DECRYPT_MODE, data);
        } catch (Exception e) {
            return null;
        }
    }

    @Resetter
    public static void reset() {
        synchronized (ShadowLibJavaCallC.class) {
            if (socketThread != null) {
                socketThread.shutdownNow();
                socketThread = null;
            }
            if (timerThread != null) {
                timerThread.shutdownNow();
                timerThread = null;
            }
        }
        synchronized (timers) {
            timers.clear();
        }
        // the library stays loaded and started for the process, as LibJavaCallC's own flags say
        connecting = connected = logined = syncBlocked = false;
        srvIps = null;
        srvPorts = null;
        configUin = 0;
        configSession = null;
        server.clear();
        OtherDevice.clear();
    }
}
