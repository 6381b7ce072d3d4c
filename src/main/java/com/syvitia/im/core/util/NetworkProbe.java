/*
 * Logs network diagnostics at most once per 60 seconds per method, tracked by static last-run
 * timestamps. The ping path runs only when the user is not logged in and the network is up; it
 * pings the current server address and the app host in the background. Each address is reduced to
 * the host before the port and checked with a single ping.
 */
package com.syvitia.im.core.util;

import android.text.TextUtils;

import com.syvitia.app.common.AppUrls;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.HttpRequestClient;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import bolts.Task;

import java.util.concurrent.Callable;

/**
 * 网络连通性探测：未登录且网络可用时，节流 60 秒对服务器地址执行 ping 并输出日志。
 */
public final class NetworkProbe {

    /**
     * Epoch milliseconds of the last run; they start at 0, so the first call always passes the
     * throttle.
     */
    static long lastPingTime;
    static long lastReauthTime;
    static long lastProbeTime;

    /**
     * 节流 60 秒，在后台对服务器地址执行 ping 并输出日志。
     */
    public static void pingServersIfDue() {
        long nowTime = System.currentTimeMillis();
        // The interval must exceed 60,000 ms, so a call exactly 60 s after the last one is still
        // skipped.
        if (nowTime - lastPingTime <= 60 * 1000L) {
            return;
        }
        if (!ModuleManager.getInstance().getLoginModule().isLogined()
                && NetworkUtil.isNetworkAvailable(ModuleManager.getInstance().mContext)) {
            // The pings run off the calling thread and in order: the current server address first,
            // then the app host and port.
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    pingAddress(SystemConfig.getInstance().getString("server_addr_curr", ""));
                    pingAddress(AppUrls.getHostPort());
                    return null;
                }
            });
        }
        // The timestamp is set even when the login or network check fails, so a skipped probe
        // still starts a new 60-second wait.
        lastPingTime = nowTime;
    }

    /**
     * 输出 MLogHelper reauth 日志，节流 60 秒。
     */
    public static void logReauthIfDue() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastReauthTime <= 60 * 1000L) {
            return;
        }
        // The flag is printed as a constant true, so this only records that a reauth happened
        // within the throttle window.
        Logger.e("MLogHelper reauth " + "isAuthing : " + true);
        lastReauthTime = nowTime;
    }

    static void pingAddress(final String address) {
        // Only "host:port" text is probed; an address without ":" is ignored and produces no log
        // line.
        if (!TextUtils.isEmpty(address) && address.contains(":")) {
            boolean available = false;
            String[] addr = address.split(":");
            String ip = addr[0];
            if (ip != null && ip.length() > 0) {
                HttpRequestClient.CommandResult result = HttpRequestClient.execute(
                        new String[]{String.format("ping -c 1 -s 16 %s", ip)}, false, true);
                // A zero exit code from ping means a reply came back; any other code leaves
                // available false.
                if (result.exitCode == 0) {
                    available = true;
                }
                if (!TextUtils.isEmpty(result.errorMsg)) {
                    Logger.e("NetworkUtils", "isAvailableByPing() called err " + result.errorMsg);
                }
                if (!TextUtils.isEmpty(result.output)) {
                    Logger.e("NetworkUtils", "isAvailableByPing() called sucess " + result.output);
                }
            }
            Logger.e("MLogHelper " + "SocketConnectModule: " + "ip = " + address + " isAvailableByPing : " + available);
        }
    }
}
