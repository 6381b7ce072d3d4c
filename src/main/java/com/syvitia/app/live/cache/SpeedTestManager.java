/*
 * Runs one TCP speed test per host and port pair in parallel and merges their separate callbacks
 * into one outcome for a Listener. run() builds a thread pool sized to the host count, creates a
 * TcpSpeedTest for each pair and gives each one a callback that updates shared counters under a
 * static lock. failures raise finishedCount and cancellations raise canceledCount; once the two
 * add up to the host count, the listener gets onCanceled if no test failed and onFailed otherwise,
 * and the pool is shut down. Speed results and finish signals from any single test pass straight
 * through.
 */
package com.syvitia.app.live.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeedTestManager implements Runnable {
    /**
     * Static, so one monitor is shared by every manager; it serializes the listener calls and
     * counter updates coming from the test threads.
     */
    private static final byte[] lock = new byte[0];
    /**
     * host and port are overwritten on every pass of the loop in run(), so after run() they hold
     * the last pair.
     */
    private int port = 6061;
    private String host = "203.0.113.10";
    public boolean reachable = true;
    public int count = 0;
    public boolean active = true;
    public boolean finished = false;
    public int finishedCount;
    public int canceledCount;
    public Listener listener;
    public TcpSpeedTest[] speedTests;
    private ExecutorService executor;
    private String[] hosts;
    private int[] ports;

    /**
     * The arrays are stored as given; nothing starts until run() is called.
     */
    public SpeedTestManager(String[] iPAddresses, int[] ports, Listener testListener) {
        this.listener = testListener;
        this.ports = ports;
        this.hosts = iPAddresses;
    }

    @Override
    public final void run() {
        // Both arrays must be non-null and the same length, or run() returns without starting
        // anything and the listener is never called.
        if (this.hosts != null && this.ports != null && this.hosts.length == this.ports.length) {
            this.finishedCount = 0;
            // One thread per host lets every test start at once.
            this.executor = Executors.newScheduledThreadPool(this.hosts.length);
            this.speedTests = new TcpSpeedTest[this.hosts.length];
            // TcpSpeedTest.finished is static and shared by every test, so it is cleared here; if
            // a result from an earlier run were still set, new tests would close without
            // measuring.
            TcpSpeedTest.finished = false;
            for (int i = 0; i < this.hosts.length; i++) {
                this.host = this.hosts[i];
                this.port = this.ports[i];
                this.speedTests[i] = new TcpSpeedTest(this.host, this.port, new TcpSpeedTest.TcpCallback() {
                    @Override
                    public final void onSpeed(int speed) {
                        synchronized (lock) {
                            if (SpeedTestManager.this.listener != null) {
                                SpeedTestManager.this.listener.onSpeed(speed);
                            }
                        }
                    }

                    @Override
                    public final void onCanceled() {
                        synchronized (lock) {
                            SpeedTestManager.this.canceledCount++;
                            // Example: with 3 hosts, 1 failure and 2 cancellations make 3, so this
                            // is the last result; the branch below then reports onFailed because
                            // finishedCount is 1.
                            if (SpeedTestManager.this.finishedCount + SpeedTestManager.this.canceledCount == SpeedTestManager.this.hosts.length) {
                                // Only when every test was canceled is the whole run reported as
                                // canceled.
                                if (SpeedTestManager.this.finishedCount == 0) {
                                    if (SpeedTestManager.this.listener != null) {
                                        SpeedTestManager.this.listener.onCanceled();
                                    }
                                    SpeedTestManager.this.executor.shutdown();
                                } else if (SpeedTestManager.this.listener != null) {
                                    SpeedTestManager.this.listener.onFailed();
                                    SpeedTestManager.this.executor.shutdown();
                                }
                            }
                        }
                    }

                    @Override
                    public final void onFinish() {
                        synchronized (lock) {
                            if (SpeedTestManager.this.listener != null) {
                                // A finish from any one test ends the run; shutdown() takes no new
                                // tasks but does not stop the tests already running.
                                SpeedTestManager.this.listener.onFinish();
                                SpeedTestManager.this.executor.shutdown();
                            }
                        }
                    }

                    @Override
                    public final void onFailed() {
                        synchronized (lock) {
                            // Failures are counted in finishedCount, so a run where every test
                            // fails reaches onFailed here.
                            SpeedTestManager.this.finishedCount++;
                            if (SpeedTestManager.this.finishedCount + SpeedTestManager.this.canceledCount == SpeedTestManager.this.hosts.length && SpeedTestManager.this.listener != null) {
                                SpeedTestManager.this.listener.onFailed();
                                SpeedTestManager.this.executor.shutdown();
                            }
                        }
                    }
                });
                this.executor.execute(this.speedTests[i]);
            }
        }
    }

    public interface Listener {
        void onFailed();

        void onFinish();

        void onCanceled();

        void onSpeed(int speed);
    }
}
