// Stand-in for the native LinkSocket library (libLinkSocket.so) behind LibJavaCallC: no such library
// or server exists here. Robolectric turns LibJavaCallC's native methods into calls to this shadow
// (registered in src/test/resources/robolectric.properties). It keeps the connection and login state
// the code sets, runs the timers, serialises beans through Parcel, and hands each packet to the
// in-memory LinkSocketServer on its own "LinkSocket" thread, answering through LibCCallJava.
// Each process has its own library as on a device: the live socket service runs in ":SocketLive"
// (android:process), with its own connection, login, timers and listener (com.syvitia.env.
// ShadowServiceBinding tells which process a call comes from); the app's process keeps
// LibCCallJava.mListeners.
package com.syvitia.android.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syvitia.android.aidlbean.ISocketCallBack;
import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.msg.SocketConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    /** The library's state in each process, by process name (null: the app's own process). */
    private static final Map<String, Native> processes = new HashMap<>();

    private static volatile boolean started;

    static final class Native {
        private final String process;
        private ExecutorService socketThread;
        private ScheduledExecutorService timerThread;
        private final Map<Integer, ScheduledFuture<?>> timers = new HashMap<>();
        private volatile boolean connecting, connected, logined, syncBlocked;
        private int[] srvPorts;
        private volatile long configUin;
        private volatile byte[] configSession;
        /** The listener registered in this process; the app's own process uses LibCCallJava.mListeners. */
        volatile ISocketCallBack listener;

        Native(String process) {
            this.process = process;
        }

        boolean isAppProcess() {
            return process == null;
        }

        private synchronized ExecutorService socket() {
            if (socketThread == null) {
                socketThread = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "LinkSocket" + (process == null ? "" : process));
                    t.setDaemon(true);
                    return t;
                });
            }
            return socketThread;
        }

        private synchronized ScheduledExecutorService timer() {
            if (timerThread == null) {
                timerThread = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "LinkSocketTimer" + (process == null ? "" : process));
                    t.setDaemon(true);
                    return t;
                });
            }
            return timerThread;
        }

        /** Native callbacks go nowhere while no listener is registered in this process. */
        private void callback(Callback call) {
            ISocketCallBack l = process == null ? LibCCallJava.mListeners : listener;
            if (l == null) {
                return;
            }
            try {
                call.to(l);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        private synchronized void shutdown() {
            if (socketThread != null) {
                socketThread.shutdownNow();
            }
            if (timerThread != null) {
                timerThread.shutdownNow();
            }
        }
    }

    interface Callback {
        void to(ISocketCallBack listener) throws RemoteException;
    }

    private static Method currentProcess;

    /**
     * The process the caller runs in, as the host's service binding tells it
     * (com.syvitia.env.ShadowServiceBinding.currentProcess, a test class); null: the app's own.
     */
    private static String callerProcess() {
        try {
            if (currentProcess == null) {
                currentProcess = Class.forName("com.syvitia.env.ShadowServiceBinding", true,
                        ShadowLibJavaCallC.class.getClassLoader()).getMethod("currentProcess");
            }
            return (String) currentProcess.invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The library of the process the caller runs in. */
    static Native current() {
        String process = callerProcess();
        synchronized (processes) {
            return processes.computeIfAbsent(process, Native::new);
        }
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
        current().srvPorts = port;
    }

    @Implementation
    protected static void connect(String host, int port) {
        SetSrvInfo(new String[]{host}, new int[]{port});
        AutoConnectSrv();
    }

    @Implementation
    protected static void AutoConnectSrv() {
        final Native n = current();
        if (!started || n.connected || n.connecting || n.srvPorts == null || n.srvPorts.length == 0) {
            return;
        }
        n.connecting = true;
        final int port = n.srvPorts[0];
        n.socket().execute(() -> {
            n.connected = true;
            n.connecting = false;
            // 101: connected and registered with the server at this address
            n.callback(l -> l.socketStatus(101, LOCAL_HOST + ":" + port));
        });
    }

    @Implementation
    protected static boolean IsConnect() {
        return current().connected;
    }

    @Implementation
    protected static boolean IsDoConnecting() {
        return current().connecting;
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
            Native n = current();
            n.configUin = base.iUin;
            n.configSession = base.sSessionKey;
        }
    }

    @Implementation
    protected static void setLoginStatus(boolean b, long uin, byte[] session) {
        Native n = current();
        n.logined = b;
        if (b) {
            n.configUin = uin;
            n.configSession = session;
        }
    }

    @Implementation
    protected static boolean isLogined() {
        Native n = current();
        return n.connected && n.logined;
    }

    @Implementation
    protected static void logout(boolean bResp) {
        Native n = current();
        final long uin = n.configUin;
        final byte[] session = n.configSession;
        n.logined = false;
        // the live IM connection (its own process) signs only itself off when a live ends; the
        // account's session, which the app's own connection uses, ends with that connection's logout
        if (n.connected && n.isAppProcess()) {
            n.socket().execute(() -> server.logout(uin, session));
        } else if (n.connected) {
            // the live connection ends: the server sees its user leave the rooms it was in
            n.socket().execute(() -> {
                server.leaveRooms(uin);
                deliverPushes();
            });
        }
    }

    // timers: interval in seconds

    @Implementation
    protected static void SetTimer(final int nTimerID, int nInterval) {
        final Native n = current();
        synchronized (n.timers) {
            if (n.timers.containsKey(nTimerID)) {
                return;
            }
            long period = Math.max(1, nInterval);
            n.timers.put(nTimerID, n.timer().scheduleAtFixedRate(
                    () -> n.callback(l -> l.N2A_OnTimer(nTimerID)), period, period, TimeUnit.SECONDS));
        }
    }

    @Implementation
    protected static void RemoveTimer(int nTimerID) {
        Native n = current();
        synchronized (n.timers) {
            ScheduledFuture<?> f = n.timers.remove(nTimerID);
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
        final Native n = current();
        if (!n.connected) {
            return;
        }
        final long uin = n.configUin;
        final Map<Integer, Long> keys = new HashMap<>();
        if (syncKey != null && syncKey.ptKey != null) {
            for (KeyVal kv : syncKey.ptKey) {
                if (kv != null) {
                    keys.put((int) kv.iKey, kv.iVal);
                }
            }
        }
        n.socket().execute(() -> {
            long bits = server.newerSelector(uin, keys);
            if (bits != 0 && !n.syncBlocked) {
                n.callback(l -> l.N2A_NewSyncCheck(bits));
            }
            n.callback(l -> l.N2A_NewSyncCheck_End(0));
        });
    }

    @Implementation
    protected static void SetNewSyncBlock(boolean block) {
        current().syncBlocked = block;
    }

    /** Server side: the user logged in on a connection has new data under these selector bits. */
    static void pushNotify(long uin, long bits) {
        List<Native> all;
        synchronized (processes) {
            all = new ArrayList<>(processes.values());
        }
        for (Native n : all) {
            if (n.connected && n.logined && uin == n.configUin && !n.syncBlocked) {
                n.callback(l -> l.N2A_Notify(bits));
            }
        }
    }

    /** Server side: a push (a voice invitation) to the user's main connection, the app's own process. */
    static void pushServer(long uin, DataPacket packet) {
        List<Native> all;
        synchronized (processes) {
            all = new ArrayList<>(processes.values());
        }
        for (Native n : all) {
            if (n.isAppProcess() && n.connected && n.logined && uin == n.configUin) {
                n.callback(l -> l.N2A_ServerNotify(packet));
            }
        }
    }

    /** Server side: a live IM push (a room message) to the user's live connection. */
    static void pushLive(long uin, DataPacket packet) {
        List<Native> all;
        synchronized (processes) {
            all = new ArrayList<>(processes.values());
        }
        // room messages come on the live socket service's connection (its own process)
        for (Native n : all) {
            if (!n.isAppProcess() && n.connected && n.logined && uin == n.configUin) {
                n.callback(l -> l.N2A_ServerNotify(packet));
            }
        }
    }

    /**
     * Server side: hands out what the last request left for the users (this connection, other devices),
     * one thread at a time from taking to handing out, so they go in the order the server made them.
     */
    static synchronized void deliverPushes() {
        for (long[] push : server.takePushes()) {
            pushNotify(push[0], push[1]);
        }
        for (Object[] push : server.takeServerPushes()) {
            if (!OtherDevice.receive((Long) push[0], (DataPacket) push[1])) {
                pushServer((Long) push[0], (DataPacket) push[1]);
            }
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
        deliverPushes();
    }

    /** Makes the account a signed anchor on the server: only a test's own call does. */
    public static void signAnchor(String accountName) {
        server.signAnchor(accountName);
    }

    /** The click on the link of a verification mail sent to the address: the mail is outside the app, so only a test clicks. */
    public static void verifyEmail(String address) {
        server.verifyEmail(address);
        deliverPushes();
    }

    // packets

    @Implementation
    protected static int SendDataPacket(final String cmSeq, final DataPacket packet) {
        final Native n = current();
        if (!n.connected || packet == null) {
            return -1;
        }
        final long uin = n.configUin;
        final byte[] session = n.configSession;
        n.socket().execute(() -> {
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
            final int code = transport;
            // the reply goes back on the connection the request came on
            n.callback(l -> l.N2A_SendDataPacket(code, "", cmSeq, reply));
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
        synchronized (processes) {
            for (Native n : processes.values()) {
                n.shutdown();
            }
            processes.clear();
        }
        // the library stays loaded and started for the process, as LibJavaCallC's own flags say
        server.clear();
        OtherDevice.clear();
    }
}
