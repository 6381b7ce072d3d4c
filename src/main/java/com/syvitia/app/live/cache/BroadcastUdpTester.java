/*
 * Races one UDP round-trip test against each host and port pair and picks the first one that
 * reports. run submits, for each index, the client itself and a ProbeSender that sends its probes
 * and stops the client after three seconds if it is still running. The first onReport wins: the
 * listener hears its index, every other client is stopped and the executor is shut down, which
 * also ends submission in run. If every client cancels without any report, the listener gets
 * onCanceled when testSucceeded was set beforehand, otherwise onTestFailed.
 */
package com.syvitia.app.live.cache;

import bolts.Continuation;
import bolts.Task;
import com.syvitia.util.Logger;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BroadcastUdpTester implements Runnable {
    /**
     * Static, so the report and cancel callbacks of every tester instance in the process serialize
     * on this one monitor, keeping the doneCount and canceledCount updates consistent.
     */
    private static final byte[] LOCK = new byte[0];
    private ExecutorService executor;
    /**
     * Indexed like hosts and ports; ProbeSender and the callbacks reach their client by this
     * index.
     */
    public UdpSpeedTest[] clients;
    private int totalCount;
    private int doneCount;
    private int canceledCount;
    /**
     * Read only when all clients canceled without a report: true picks onCanceled over
     * onTestFailed, and it is reset to false after that choice.
     */
    public boolean testSucceeded;
    public SpeedTestListener listener;

    public interface SpeedTestListener {
        void onServerSelected(int index);

        void onTestFailed();

        void onCanceled();
    }

    public BroadcastUdpTester(String[] hosts, int[] ports, SpeedTestListener listener) {
        this.listener = listener;
        setupClients(hosts, ports);
    }

    private void setupClients(final String[] hosts, int[] ports) {
        // On null or mismatched arrays nothing is built and totalCount stays 0, so run submits
        // nothing and no listener method is ever called.
        if (hosts == null || ports == null || hosts.length != ports.length) {
            return;
        }
        // Two threads per host: one runs the client and one its ProbeSender, so every pair can run
        // at once.
        executor = Executors.newScheduledThreadPool(hosts.length * 2);
        clients = new UdpSpeedTest[hosts.length];
        doneCount = 0;
        totalCount = hosts.length;
        for(int i = 0; i < hosts.length; i++) {
            final int clientIndex = i;
            clients[i] = new UdpSpeedTest(hosts[i], ports[i], new UdpSpeedTest.UdpCallback() {
                @Override
                public void onReport(int time, int count) {
                    synchronized (LOCK) {
                        doneCount++;
                        Logger.d("BroadCastUdpTask", "BroadCastUdpTask autoTestSpeed clientUdp:time:" + time + " count:" + count);
                        // Ten probes are sent per client, so count is the number answered and time
                        // is divided by it for the mean; time 450 with count 9 gives dropRate 1
                        // and rtt 50, while count 0 skips the division and leaves rtt blank.
                        int dropRate = 10 - count;
                        String message;
                        if (count != 0) {
                            int rtt = time / count;
                            message = "rtt test done, dropRate " + dropRate + ", rtt " + rtt;
                        } else {
                            message = "rtt test done, dropRate " + dropRate + ", rtt ";
                        }
                        LiveLogConfig.getInstance().i("BroadCastUdpTask", message);
                        // Only the first report selects a server; any later report just shuts the
                        // executor down again.
                        if (doneCount == 1) {
                            for (int j = 0; j < hosts.length; j++) {
                                if (clientIndex == j) {
                                    if (listener != null) {
                                        listener.onServerSelected(clientIndex);
                                    }
                                } else {
                                    clients[j].stop(false, false);
                                }
                            }
                            executor.shutdown();
                        } else {
                            executor.shutdown();
                        }
                    }
                }

                @Override
                public void onCanceled() {
                    synchronized (LOCK) {
                        canceledCount++;
                        // Acts only once every client has reported or canceled; if at least one
                        // reported, the listener was already told, so only the executor is shut
                        // down.
                        if (doneCount + canceledCount == totalCount) {
                            if (doneCount == 0) {
                                Logger.d("BroadCastUdpTask", "udp success has cancel go end");
                                if (testSucceeded) {
                                    if (listener != null) {
                                        listener.onCanceled();
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onTestFailed();
                                    }
                                }
                                testSucceeded = false;
                            }
                            executor.shutdown();
                        } else {
                            Logger.d("BroadCastUdpTask", "udp cancel task");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        for (int i = 0; i < totalCount; i++) {
            // Stops submitting further pairs once a winner or the final cancel has shut the
            // executor down.
            if (executor.isShutdown()) {
                break;
            }
            executor.execute(clients[i]);
            executor.execute(new ProbeSender(i));
        }
    }

    /**
     * 发送探测包，
     * 共发送10次
     */
    final class ProbeSender implements Runnable {
        private int index;

        public ProbeSender(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            final String timestamp = String.valueOf(System.currentTimeMillis());
            // A three second timeout on the bolts background executor stops the client with
            // stop(false, true) if it is still running; the probe loop below runs meanwhile and
            // does not wait for it.
            Task.delay(3000).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) {
                    Logger.d("BroadCastUdpTask", "BroadCastUdpTask clientUdp:" + clients[index].isRunning());
                    if (clients[index].isRunning()) {
                        clients[index].stop(false, true);
                    }
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR, null);
            // Sends 10 probes about 100 ms apart, all carrying the same timestamp and tagged with
            // their index probeIndex.
            for (int probeIndex = 0; probeIndex < 10; probeIndex++) {
                // 每100毫秒发送一个
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (clients[index].isRunning()) {
                    UdpSpeedTest client = clients[index];
                    try {
                        InetAddress address = InetAddress.getByName(client.host);
                        byte[] data = client.buildProbePacket(timestamp, probeIndex);
                        // The packet length is fixed at 20, so buildProbePacket must return at least
                        // 20 bytes, or DatagramPacket throws.
                        client.packet = new DatagramPacket(data, 20, address, client.port);
                        try {
                            client.socket.send(client.packet);
                        } catch (IOException e) {
                            Logger.d("BroadCastUdp", client.host + ":发送失败" + e.toString());
                        }
                    } catch (UnknownHostException e) {
                        Logger.d("BroadCastUdp", client.host + ":未找到服务器" + e.toString());
                        // An unresolvable host clears the client's running flag, whereas a failed
                        // send is only logged and the loop goes on.
                        client.running = false;
                    }
                    Logger.d("BroadCastUdpTask",clients[index].host + " 发送" + probeIndex);
                }
                // Logged on the last iteration whether or not any probe was actually sent.
                if (probeIndex == 9) {
                    Logger.d("BroadCastUdpTask",clients[index].host + " 发送完毕");
                }
            }
        }
    }
}
