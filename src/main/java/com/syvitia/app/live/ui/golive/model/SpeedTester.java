package com.syvitia.app.live.ui.golive.model;

import android.text.TextUtils;

import com.syvitia.app.live.cache.BroadcastUdpTester;
import com.syvitia.app.live.cache.SpeedTestManager;
import com.syvitia.app.live.core.LiveModule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeedTester {

    public interface Listener {
        void onSuccess(boolean hasSocket, int time);
        void onFailed(boolean hasSocket);
        void onCancelled(boolean hasSocket);
    }

    /**
     * The three arrays are parallel and share one index per server entry. finished starts true and
     * currentIndex at -1 until a server is picked.
     */
    public String[] hosts;
    public int[] priorities;
    public int[] priorityIndexes;
    public volatile boolean finished = true;
    public int currentIndex = -1;

    public BroadcastUdpTester udpChecker;
    public SpeedTestManager speedTask;
    public ExecutorService executor;
    public SpeedTester.Listener listener;

    public SpeedTester(Listener listener) {
        parseNodes(LiveModule.getInstance().getLiveSettings().getSpeedIpSet());
        this.listener = listener;
    }

    // entries are "host:value" separated by commas
    public final void parseNodes(String nodes) {
        if (TextUtils.isEmpty(nodes)) return;

        String[] array = nodes.split(",");
        this.hosts = new String[array.length];
        this.priorityIndexes = new int[array.length];
        this.priorities = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            String node = array[i];
            // An empty entry in the middle leaves a null host and priority 0 at that index.
            // String.split drops trailing empty entries.
            if (TextUtils.isEmpty(node)) continue;

            String[] pair = node.split(":");
            this.hosts[i] = pair[0];
            this.priorities[i] = Integer.parseInt(pair[1]);
            this.priorityIndexes[i] = this.priorities[i] - 1;
        }
    }



    /**
     * Starts a speed test over the parsed servers: a UDP probe picks the nearest server, then a
     * TCP test measures it, and the listener hears the outcome with flag as hasSocket. Returns
     * false, starting nothing, when there is no server or a test is still running.
     */
    public final boolean testLiveIp(boolean flag) {
        if (hosts == null || hosts.length == 0 || !finished) {
            return false;
        }
        finished = false;
        currentIndex = -1;
        // The UDP probe uses the port just below each server's TCP port.
        udpChecker = new BroadcastUdpTester(hosts, priorityIndexes, new UdpProbeListener(this, flag));
        executor = Executors.newCachedThreadPool();
        executor.execute(udpChecker);
        return true;
    }
}
