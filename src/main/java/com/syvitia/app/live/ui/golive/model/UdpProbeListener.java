/*
 * Receives the result of the UDP server probe that SpeedTester.testLiveIp starts, and turns it
 * into a TCP speed run or a final listener callback. It reads and writes SpeedTester's public
 * fields directly: hosts and priorities at the chosen index, currentIndex, speedTask, the shared
 * executor, and the finished flag that controls whether a new test may start. finished goes back
 * to true when the UDP stage fails or is cancelled, or when SpeedTestManager reports onFinish. A
 * TCP success or TCP failure also shuts the executor down.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.app.live.cache.BroadcastUdpTester;
import com.syvitia.app.live.cache.SpeedTestManager;
import com.syvitia.util.Logger;

/**
 * Bridges the UDP server pick to a single SpeedTestManager run. hasSocket is passed to every
 * listener call.
 */
public final class UdpProbeListener implements BroadcastUdpTester.SpeedTestListener {
    private final SpeedTester tester;
    private final boolean hasSocket;

    public UdpProbeListener(SpeedTester tester, boolean hasSocket) {
        this.tester = tester;
        this.hasSocket = hasSocket;
    }

    @Override
    public void onServerSelected(final int index) {
        Logger.d("CheckSpeedUtils", "udp finish index:"+ index);
        // If the test has already ended, the selected index is dropped and no TCP run starts.
        if (!tester.finished) {
            // Single-entry arrays make SpeedTestManager measure only the chosen server. index must
            // lie within hosts and priorities.
            String[] host = {tester.hosts[index]};
            int[] level = {tester.priorities[index]};
            tester.currentIndex = index;
            tester.speedTask = new SpeedTestManager(host, level, new SpeedTestManager.Listener() {
                @Override
                public void onSpeed(int speed) {
                    if (tester.listener != null) {
                        tester.listener.onSuccess(hasSocket, speed);
                    }
                    // shutdown lets running tasks end but refuses new ones. testLiveIp creates a
                    // fresh pool for each test, so the next test is not affected.
                    tester.executor.shutdown();
                }

                @Override
                public void onCanceled() {
                    Logger.d("CheckSpeedUtils", "has finished, canceled");
                    if (tester.listener != null) {
                        tester.listener.onCancelled(hasSocket);
                    }
                }

                @Override
                public void onFinish() {
                    tester.finished = true;
                }

                @Override
                public void onFailed() {
                    if (tester.listener != null) {
                        tester.listener.onFailed(hasSocket);
                    }
                    tester.executor.shutdown();
                }
            });
            tester.executor.execute(tester.speedTask);
        }
    }

    @Override
    public void onCanceled() {
        Logger.d("CheckSpeedUtils", "udp canceled");
        // finished is reset before the listener runs, so a testLiveIp call made from the callback
        // is accepted.
        tester.finished = true;
        if (tester.listener != null) {
            tester.listener.onCancelled(hasSocket);
        }
        tester.currentIndex = -1;
    }

    @Override
    public void onTestFailed() {
        Logger.d("CheckSpeedUtils", "udp failed");
        tester.finished = true;
        if (tester.listener != null) {
            tester.listener.onFailed(hasSocket);
        }
        tester.currentIndex = -1;
    }
}
