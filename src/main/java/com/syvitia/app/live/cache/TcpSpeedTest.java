/*
 * Measures upload throughput to one server over a non-blocking TCP channel and reports it in kbps
 * through TcpCallback. run() connects by polling finishConnect, then calls tryLock on a static
 * lock so only one instance in the process measures at a time; an instance that finds the lock
 * held reports onCanceled, and one that gets it after the static finished flag is set just closes.
 * The measurement is a state machine driven by the recalculate counter inside a selector loop:
 * send a start header, send up to 510 zero-filled 4096-byte blocks, send an end header, then read
 * a reply whose little-endian int at offset 4 gives the speed. If no reply comes, a speed is
 * computed from the blocks written.
 */
package com.syvitia.app.live.cache;

import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.util.Logger;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class TcpSpeedTest implements Runnable {
    /**
     * Static and shared by every instance; set once any test produces a speed, so later instances
     * that get the lock close at once. SpeedTestManager clears it before each run.
     */
    public static boolean finished = false;
    /**
     * Held for the whole measurement. Each path that returns early unlocks it before calling
     * onFinish; the other paths unlock it after the finally block.
     */
    private static ReentrantLock testLock = new ReentrantLock();
    public TcpCallback callback;
    /**
     * Cleared when connecting or selecting fails; state 2 reads it and, when false, stops sending
     * blocks early.
     */
    public boolean reachable = true;
    public int count = 0;
    /**
     * Only read when reachable is false: false there reports onCanceled, true moves on to the end
     * header.
     */
    public boolean active = true;
    /**
     * Set once the end header is written, so a select timeout after that counts as a read retry
     * instead of a failure.
     */
    private boolean waitingForRead = false;
    private String host;
    private int port;
    /**
     * Counts both select timeouts while waiting for the reply (limit 3) and keys that are neither
     * handled-writable nor readable (limit 5); the two share this one counter.
     */
    private int readRetryCount = 0;

    public TcpSpeedTest(String ip, int port, TcpCallback tcpCallback) {
        this.callback = tcpCallback;
        this.port = port;
        this.host = ip;
    }

    @Override
    public final void run() {
        SocketChannel socketChannel = null;
        try {
            socketChannel = SocketChannel.open();
            socketChannel.configureBlocking(false);
            // In non-blocking mode connect() returns at once; the loop below polls finishConnect
            // every 10 ms until the connection is made or it throws.
            socketChannel.connect(new InetSocketAddress(this.host, this.port));
            while (!socketChannel.finishConnect()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failed connect never takes the lock, so it reports onFailed and then onFinish
            // without touching the shared finished flag.
            e.printStackTrace();
            if (socketChannel != null) {
                try {
                    socketChannel.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            Logger.d("BroadCastTcp", "tcp: " + this.host + " port:" + this.port + "tcp:closed");
            this.reachable = false;
            LiveLogConfig.getInstance().e("BroadCastTcp", "{SPEED_TEST_FAIL} MSG:\"tcpclosed " + e.toString() + "\"");
            if (this.callback != null) {
                this.callback.onFailed();
            }
            if (this.callback != null) {
                this.callback.onFinish();
            }
            return;
        }
        // tryLock() does not wait: a second instance running at the same time goes straight to the
        // else branch and reports onCanceled.
        if (testLock.tryLock()) {
            if (finished) {
                Logger.d("BroadCastTcp", this.port + ":find already finish test");
                testLock.unlock();
                try {
                    socketChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            Selector selector = null;
            try {
                Logger.d("BroadCastTcp", "tcp:start " + this.host + " port:" + this.port);
                selector = Selector.open();
                // 4 is SelectionKey.OP_WRITE, so the loop first wakes only when the channel can
                // accept data.
                socketChannel.register(selector, 4);
                socketChannel.socket().getSendBufferSize();
                int buffSize = 4096;
                byte[] sendBytes = new byte[buffSize];
                byte[] replyBytes = new byte[16];
                ByteBuffer sendBuff = ByteBuffer.wrap(sendBytes);
                ByteBuffer replyBuff = ByteBuffer.wrap(replyBytes);
                int recalculate = 0;
                this.waitingForRead = false;
                // Position and limit both at 4096 make hasRemaining() false, so the first writable
                // key enters the switch at state 0 instead of flushing a leftover buffer.
                sendBuff.position(buffSize);
                sendBuff.limit(buffSize);
                long blockStart = 0, blockStop = 0;
                int writeCount = 0;
                long lastWriteTime = 0;
                // Each select waits at most 3 seconds; an empty key set means that whole wait
                // passed with no key ready.
                loop1:
                while (!finished) {
                    selector.select(3000);
                    Set<SelectionKey> keys = selector.selectedKeys();
                    if (keys.size() == 0) {
                        Logger.d("BroadCastTcp", "W/R time out");
                        // After the end header is sent, timeouts are retried; the fourth one falls
                        // back to a speed computed from the blocks sent.
                        if (this.waitingForRead) {
                            this.readRetryCount++;
                            Logger.d("BroadCastTcp", "readkey retry:" + this.readRetryCount);
                            if (this.readRetryCount > 3) {
                                // Time is measured from blockStart, set when the first data block
                                // is prepared; 0 is raised to 0.1 s so the division below stays
                                // finite.
                                float durationInSecond = (System.currentTimeMillis() - blockStart) / 1000.0F;
                                if (durationInSecond == 0) {
                                    durationInSecond = 0.1F;
                                }
                                // writeCount * 4096 / 1024 is integer math and equals writeCount *
                                // 4 KB. Example: 510 blocks in 2.0 s gives 2040 / 2.0 * 8 = 8160
                                // kbps.
                                int speedInKbps = (int) ((((writeCount * 4096 / 1024) / durationInSecond) * 8.0F));
                                Logger.d("BroadCastTcp", "speed:" + speedInKbps);
                                Logger.d("BroadCastTcp", this.port + "tcp:finish");
                                LocalLogManager.getInstance().d("BroadCastTcp",
                                        "{SPEED_TEST_SUCCESS} SERVER_IP:" + this.host + " HOST:" + this.port
                                        + " SPEED:" + speedInKbps + "kbps" + " DURING:" + (int) durationInSecond + "s");
                                if (this.callback != null) {
                                    this.callback.onSpeed(speedInKbps);
                                }
                                // finished is set before the lock is released, so any instance
                                // that gets the lock next sees it and closes without measuring.
                                finished = true;

                                // This return still runs the finally block, which closes the
                                // selector and channel, but it skips the unlock after the try, so
                                // the lock is released here.
                                testLock.unlock();
                                if (this.callback != null) {
                                    this.callback.onFinish();
                                }
                                return;
                            }
                        } else {
                            // A timeout before the end header is sent means the server stopped
                            // accepting data; the test fails, and breaking out still reaches the
                            // unlock and onFinish after the finally block.
                            this.reachable = false;
                            if (this.callback != null) {
                                this.callback.onFailed();
                            }
                            break loop1;
                        }
                    } else {
                        Iterator<SelectionKey> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            SelectionKey key = iterator.next();
                            // Writable keys drive states 0 to 5 only; from state 6 on, a writable
                            // key falls to the last else branch.
                            if (recalculate < 6 && key.isWritable()) {
                                iterator.remove();
                                // A partial write leaves bytes in sendBuff; they are flushed in
                                // the else branch below before the state machine moves on.
                                if (!sendBuff.hasRemaining()) {
                                    switch (recalculate) {
                                        case 0:
                                            // State 0 writes one 4096-byte buffer: a 4-byte header
                                            // with bytes 0, 16, 1, 0, then zeros.
                                            Logger.d("BroadCastTcp", "start send");
                                            sendBuff.clear();
                                            Arrays.fill(sendBytes, (byte) 0);
                                            sendBuff.put((byte) 0);
                                            sendBuff.put((byte) 16);
                                            sendBuff.put((byte) 1);
                                            sendBuff.put((byte) 0);
                                            sendBuff.position(buffSize);
                                            sendBuff.flip();
                                            socketChannel.write(sendBuff);
                                            recalculate = 1;
                                            break;
                                        case 1:
                                            // State 1 fills the data block, header third byte 2,
                                            // but does not write it; position at 4096 and limit at
                                            // capacity keep hasRemaining() false, so the next
                                            // writable key goes to state 2, which sends it.
                                            sendBuff.clear();
                                            Arrays.fill(sendBytes, (byte) 0);
                                            sendBuff.put((byte) 0);
                                            sendBuff.put((byte) 16);
                                            sendBuff.put((byte) 2);
                                            sendBuff.put((byte) 0);
                                            sendBuff.position(buffSize);
                                            // Both timers start here, so the first gap measured in
                                            // state 2 is the time until the next writable key.
                                            blockStart = System.currentTimeMillis();
                                            lastWriteTime = System.currentTimeMillis();
                                            recalculate = 2;
                                            break;
                                        case 2:
                                            // reachable is only checked here, once per block, so
                                            // clearing it ends the test within one writable event.
                                            if (!this.reachable) {
                                                Logger.d("BroadCastTcp", "early finish");
                                                if (!this.active) {
                                                    Logger.d("BroadCastTcp", this.port + "tcp:cancel");
                                                    if (this.callback != null) {
                                                        this.callback.onCanceled();
                                                    }

                                                    testLock.unlock();
                                                    if (this.callback != null) {
                                                        this.callback.onFinish();
                                                    }
                                                    return;
                                                } else {
                                                    recalculate = 4;
                                                    break;
                                                }
                                            }
                                            writeCount++;
                                            // blockStop is the gap between two writable events.
                                            // Example: a 150 ms gap 1.5 s after blockStart moves
                                            // to the end header; the same gap in the first second
                                            // is only logged.
                                            blockStop = System.currentTimeMillis() - lastWriteTime;
                                            lastWriteTime = System.currentTimeMillis();
                                            if (blockStop > 100L) {
                                                if (System.currentTimeMillis() - blockStart > 1000) {
                                                    Logger.d("BroadCastTcp", "blocked, now go 03");
                                                    recalculate = 4;
                                                    break;
                                                } else {
                                                    Logger.d("BroadCastTcp", "blocked, now");
                                                }
                                            }
                                            // flip() after setting position to 4096 gives position
                                            // 0 and limit 4096, so the same block is sent again in
                                            // full each time.
                                            sendBuff.position(buffSize);
                                            sendBuff.flip();
                                            socketChannel.write(sendBuff);
                                            recalculate = 3;
                                            break;
                                        case 3:
                                            // States 2 and 3 alternate, so each block takes two
                                            // writable events; after 510 blocks (about 2 MB) the
                                            // end header is sent.
                                            if (writeCount == 510) {
                                                recalculate = 4;
                                                break;
                                            }
                                            recalculate = 2;
                                            break;
                                        case 4:
                                            // State 4 sends the end header, third byte 3, in a
                                            // zero-filled 4096-byte buffer, then waits for the
                                            // reply.
                                            sendBuff.clear();
                                            Arrays.fill(sendBytes, (byte) 0);
                                            sendBuff.put((byte) 0);
                                            sendBuff.put((byte) 16);
                                            sendBuff.put((byte) 3);
                                            sendBuff.put((byte) 0);
                                            sendBuff.position(buffSize);
                                            sendBuff.flip();
                                            socketChannel.write(sendBuff);
                                            this.waitingForRead = true;
                                            recalculate = 5;
                                            break;
                                        case 5:
                                            Logger.d("BroadCastTcp", "03 bag");
                                            // 1 is SelectionKey.OP_READ; registering again on the
                                            // same selector replaces the write interest, so from
                                            // now on the loop waits for the reply.
                                            socketChannel.register(selector, 1);
                                            recalculate = 6;
                                            break;
                                    }
                                } else {
                                    Logger.d("BroadCastTcp", "remainbuffer:" + sendBuff.remaining());
                                    socketChannel.write(sendBuff);
                                }
                            } else if (key.isReadable()) {
                                iterator.remove();
                                Logger.d("BroadCastTcp", "read enable");
                                // clear() resets position and limit only, so the limit stays at 16
                                // after the read.
                                replyBuff.clear();
                                // Reads what is available until read() returns 0 or -1, or the
                                // buffer is full. At most 16 bytes are kept.
                                while (replyBuff.hasRemaining() && socketChannel.read(replyBuff) > 0) {
                                }
                                // The first 4 bytes of the reply are skipped; getInt() then reads
                                // bytes 4 to 7.
                                replyBuff.position(4);
                                //先存低位位数
                                replyBuff.order(ByteOrder.LITTLE_ENDIAN);
                                int tmp = replyBuff.getInt();
                                Logger.d("BroadCastTcp", "end:tmp " + tmp);
                                // Integer division comes first. Example: tmp 1048576 gives 1024 *
                                // 8 = 8192 kbps, and any tmp under 1024 gives 0.
                                int downloadCount = tmp / 1024 * 8;
                                long finishTime = System.currentTimeMillis();
                                LiveLogConfig.getInstance().d("BroadCastTcp",
                                        "{SPEED_TEST_SUCCESS} SERVER_IP:" + this.host + " HOST:" + this.port
                                        + " SPEED:" + downloadCount + "kbps" + " DURING:"
                                        + (int) ((finishTime - blockStart) / 1000.0F) + "s");
                                if (this.callback != null) {
                                    this.callback.onSpeed(downloadCount);
                                }
                                finished = true;
                                // Leaving the loop runs the finally block, then the unlock and
                                // onFinish that follow it.
                                break loop1;
                            } else {
                                // Reached by a writable key after state 6 or a key with neither
                                // event ready; such a key is not removed from the selected set.
                                this.readRetryCount++;
                                Logger.d("BroadCastTcp", "readkey retry:" + this.readRetryCount);
                                if (this.readRetryCount > 5) {
                                    // Same fallback as the timeout path above, but allowed after
                                    // more than five such passes.
                                    float during = (System.currentTimeMillis() - blockStart) / 1000.0F;
                                    if (during == 0) {
                                        during = 0.1F;
                                    }
                                    int speedKbps = (int) ((((writeCount * 4096 / 1024) / during) * 8.0F));
                                    Logger.d("BroadCastTcp", "speed:" + speedKbps);
                                    Logger.d("BroadCastTcp", this.port + "tcp:finish");
                                    LiveLogConfig.getInstance().d("BroadCastTcp",
                                            "{SPEED_TEST_SUCCESS} SERVER_IP:" + this.host + " HOST:" + this.port
                                            + " SPEED:" + speedKbps + "kbps" + " DURING:" + (int) during + "s");
                                    if (this.callback != null) {
                                        this.callback.onSpeed(speedKbps);
                                    }
                                    finished = true;

                                    testLock.unlock();
                                    if (this.callback != null) {
                                        this.callback.onFinish();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // An I/O error from select, write or read fails the test; onFinish still follows
                // after the finally block.
                Logger.d("BroadCastTcp", "time out");
                this.reachable = false;
                LiveLogConfig.getInstance().e("BroadCastTcp", "{SPEED_TEST_FAIL} MSG:\"" + e.toString() + "\"");
                if (this.callback != null) {
                    this.callback.onFailed();
                }
            } catch (Exception e) {
                // Catches runtime errors such as a short reply buffer; they are reported as a
                // failure the same way.
                Logger.d("BroadCastTcp", e.toString());
                LiveLogConfig.getInstance().e("BroadCastTcp", "{SPEED_TEST_FAIL} MSG:\"" + e.toString() + "\"");
                if (this.callback != null) {
                    this.callback.onFailed();
                }
            } finally {
                if (selector != null) {
                    try {
                        selector.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (socketChannel != null) {
                    try {
                        socketChannel.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after a break or a caught exception; the paths that return unlock
            // before calling onFinish.
            testLock.unlock();
            if (this.callback != null) {
                this.callback.onFinish();
            }
        } else {
            // Another instance holds the lock, so this one closes its channel and reports only
            // onCanceled, with no onFinish.
            Logger.d("BroadCastTcp", "tcp:block cancel " + this.host + " port:" + this.port);
            if (socketChannel != null) {
                try {
                    socketChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.callback != null) {
                this.callback.onCanceled();
            }
        }
    }


    /**
     * For one run the callbacks come in one of these orders: onFailed then onFinish, onSpeed then
     * onFinish, onCanceled then onFinish, or onCanceled alone when the lock was busy; nothing is
     * called when finished was already set.
     */
    public interface TcpCallback {
        void onSpeed(int speed);

        void onCanceled();

        void onFinish();

        void onFailed();
    }
}
