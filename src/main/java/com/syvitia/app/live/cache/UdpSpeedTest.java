/*
 * Collects UDP probe replies from one server and reports how many distinct ones came back and
 * their total round-trip time. buildProbePacket encodes a numeric tag plus id into a 20-byte probe
 * and records its start time in startTimes; nothing in this class sends it. run() waits on receive
 * with a 3-second timeout, passes each reply to handleReply, and stops after ten distinct signals
 * or when stop() clears running. At the end it calls onReport if completed is still true, and
 * onCanceled otherwise.
 */
package com.syvitia.app.live.cache;

import com.syvitia.util.Logger;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UdpSpeedTest implements Runnable {
    public UdpCallback callback;
    int port = 6060;
    String host = "203.0.113.10";
    DatagramPacket packet;
    DatagramSocket socket = null;
    /**
     * volatile because stop() is called on a different thread from the one looping in run().
     */
    volatile boolean running = true;
    private DatagramPacket receivePacket;
    private List<Long> receivedSignals = new ArrayList<>();
    private int totalTime = 0;
    private Map<String, Long> startTimes;
    /**
     * Starts true and is cleared only by a timeout while running or by stop(..., false).
     */
    private volatile boolean completed = true;

    /**
     * 初始化UDP测试
     */
    public UdpSpeedTest(String ip, int port, UdpCallback udpCallback) {
        try {
            // If the socket cannot be created it stays null; the error is only logged.
            this.socket = new DatagramSocket();
            this.socket.setSoTimeout(3000);
        } catch (SocketException e) {
            Logger.d("BroadCastUdp", "建立接收数据报失败" + e.toString());
        }
        this.completed = true;
        this.running = true;
        this.receivedSignals.clear();
        this.callback = udpCallback;
        this.startTimes = new HashMap<>();
        this.port = port;
        this.host = ip;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final void stop(boolean needReply, boolean completed) {
        if (!this.running) {
            Logger.d("BroadCastUdp", "already stopped");
        }
        this.running = false;
        // Chooses onReport over onCanceled; a receive timeout in run() after this leaves it as set.
        this.completed = completed;
    }

    @Override
    public final void run() {
        // If stop() came before run(), the socket is closed and no callback is made.
        if (!this.running) {
            if (this.socket != null) {
                this.socket.close();
            }
            return;
        }
        // Replies use only bytes 4 to 10 of this buffer; the packet is reused for every receive.
        byte[] receiveBuffer = new byte[100];
        this.receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        while (this.running) {
            try {
                this.socket.receive(this.receivePacket);
                handleReply(receiveBuffer);
                // receivedSignals holds distinct signals only, so ten repeats of one reply do not
                // end the loop.
                if (this.receivedSignals.size() >= 10) {
                    Logger.d("BroadCastUdp", "接收服务端：" + this.host + " port:" + this.port);
                    this.running = false;
                }
            } catch (IOException e) {
                // Never set back to true in run(), so one timeout while running turns the final
                // callback into onCanceled.
                if (this.running) {
                    this.completed = false;
                }
                Logger.d("BroadCastUdp", this.host + ":" + e.toString());
            }
        }
        Logger.d("BroadCastUdp", this.host + ":UDP监听关闭");
        this.socket.close();
        if (this.callback != null) {
            if (this.completed) {
                this.callback.onReport(this.totalTime, this.receivedSignals.size());
            } else {
                Logger.d("BroadCastUdp", this.host + ":UDP:cancel");
                this.callback.onCanceled();
            }
        }
    }

    private void handleReply(byte[] buffer) {
        long repSignal = 0L;
        // Reads bytes 10 down to 4, most significant first, undoing the little-endian layout
        // written by buildProbePacket; negative bytes get 256 added to read as 0 to 255. Example:
        // bytes 4 and 5 equal to 44 and 1 give 300.
        for (int i = 7; i > 0; i--) {
            repSignal = (repSignal << 8) + (buffer[i + 3] < 0 ? buffer[i + 3] + 256 : buffer[i + 3]);
        }
        Logger.d("BroadCastUdp", this.host + " recv singal:" + repSignal);
        boolean already = false;
        // A signal already seen is ignored and adds no time, so each probe counts at most once.
        if (!this.receivedSignals.isEmpty()) {
            Iterator<Long> it = this.receivedSignals.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().longValue() == repSignal) {
                        already = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!already) {
            this.receivedSignals.add(repSignal);
            String signalStr = String.valueOf(repSignal);
            // The reply is timed only if a probe with the same decimal string was built by this
            // instance; otherwise it is counted but adds no time.
            if (this.startTimes != null && this.startTimes.get(signalStr) != null) {
                long startTime = this.startTimes.get(signalStr).longValue();
                long receiveTime = System.currentTimeMillis();
                // Round trips add up. Example: replies after 40 ms and 60 ms give totalTime 100.
                this.totalTime = (int) (((long) this.totalTime) + (receiveTime - startTime));
                Logger.d("BroadCastUdp",
                        this.host + ": id:" + (repSignal % 10) + " startTime:" + startTime + " receiveTime:" + receiveTime + " totalTime:"
                        + this.totalTime);
            }
        }
    }

    /**
     * tag followed by id must parse as a long, or Long.valueOf throws NumberFormatException;
     * example: tag "12" and id 3 give signal 123.
     */
    public final byte[] buildProbePacket(String tag, int id) {
        byte[] buffer = new byte[20];
        buffer[0] = 0;
        buffer[1] = 1;
        buffer[2] = 0;
        buffer[3] = 0;
        String signalStr = tag + id;
        long signal = Long.valueOf(signalStr).longValue();
        this.startTimes.put(signalStr, System.currentTimeMillis());
        // Only the 7 low bytes are written to bytes 4 to 10, least significant first, so a signal
        // must fit in 56 bits to decode back to the same value.
        for (int i = 0; i < 7; i++) {
            buffer[i + 4] = (byte) ((int) (signal >> (i * 8)));
        }
        return buffer;
    }

    public interface UdpCallback {
        void onReport(int totalDelay, int receivedCount);

        void onCanceled();
    }

}
