// Stand-in for the backend's speed-test nodes that the go-live screens measure before a live starts
// (BroadcastUdpTester, TcpSpeedTest): no such node exists here. LinkSocketServer names each node in
// its pre-start settings as "127.0.0.1:<tcp port>"; the node answers at this machine on that TCP port
// and, as the client expects, on the UDP port just below it. UDP: each probe comes back as it was
// sent. TCP: 4096-byte blocks headed 0,16,<type>,0 (1 start, 2 data, 3 end); after the end block it
// answers 8 bytes holding, little-endian at offset 4, the data bytes it received per second, then
// closes (the client reads into a 16-byte buffer until the end of the stream). Started on first use, on daemon threads, for the life of the process.
package com.syvitia.android.im.aidl;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

final class SpeedTestNode {
    private static final String TAG = "SpeedTestNode";
    private static final int BLOCK = 4096;
    private static final List<SpeedTestNode> nodes = new ArrayList<>();

    private final ServerSocket tcp;
    private final DatagramSocket udp;

    private SpeedTestNode(ServerSocket tcp, DatagramSocket udp) {
        this.tcp = tcp;
        this.udp = udp;
    }

    /** The address of node i ("host:tcp port"), started when first asked for. */
    static synchronized String address(int i) {
        while (nodes.size() <= i) {
            nodes.add(start());
        }
        return ShadowLibJavaCallC.LOCAL_HOST + ":" + nodes.get(i).tcp.getLocalPort();
    }

    private static SpeedTestNode start() {
        InetAddress local = InetAddress.getLoopbackAddress();
        for (int attempt = 0; attempt < 20; attempt++) {
            ServerSocket tcp = null;
            try {
                tcp = new ServerSocket();
                tcp.bind(new InetSocketAddress(local, 0));
                DatagramSocket udp = new DatagramSocket(new InetSocketAddress(local, tcp.getLocalPort() - 1));
                SpeedTestNode node = new SpeedTestNode(tcp, udp);
                thread("SpeedTestNodeUdp", node::echo);
                thread("SpeedTestNodeTcp", node::accept);
                return node;
            } catch (IOException e) {
                // the UDP port below was taken: try another pair
                if (tcp != null) {
                    try {
                        tcp.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        throw new IllegalStateException("no free port pair for a speed-test node");
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void echo() {
        byte[] buf = new byte[512];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                udp.send(new DatagramPacket(p.getData(), p.getLength(), p.getSocketAddress()));
            } catch (IOException e) {
                Log.d(TAG, "udp: " + e);
            }
        }
    }

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                thread("SpeedTestNodeConn", () -> measure(s));
            } catch (IOException e) {
                Log.d(TAG, "tcp: " + e);
            }
        }
    }

    private static void measure(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] block = new byte[BLOCK];
            long received = 0, first = 0;
            while (true) {
                in.readFully(block);
                if (block[2] == 2) {
                    if (first == 0) {
                        first = System.currentTimeMillis();
                    }
                    received += BLOCK;
                } else if (block[2] == 3) {
                    break;
                }
            }
            long ms = Math.max(1, System.currentTimeMillis() - (first == 0 ? System.currentTimeMillis() : first));
            ByteBuffer reply = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            reply.put(0, (byte) 0).put(1, (byte) 16).put(2, (byte) 3);
            reply.putInt(4, (int) Math.min(Integer.MAX_VALUE, received * 1000 / ms));
            OutputStream out = socket.getOutputStream();
            out.write(reply.array());
            out.flush();
        } catch (IOException e) {
            Log.d(TAG, "measure: " + e);
        }
    }
}
