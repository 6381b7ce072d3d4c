/*
 * Starts an HTTP server on a free loopback port and publishes its address in the system property
 * Urls.HOST_SETTING. A single handler takes every path, records the request path and the UTF-8
 * body in the public lists and answers with the next queued reply. close() clears the property and
 * stops the server, so a test opens one in try-with-resources to keep it scoped to that test.
 */
package com.syvitia.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A server on this machine that the SDK hosts are pointed at (setting Urls.HOST_SETTING): it
 * records each request's path and body and answers each with the next queued body.
 */
public final class LocalHttpServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> replies = new ArrayList<>();
    public final List<String> paths = new ArrayList<>();
    public final List<String> bodies = new ArrayList<>();

    public LocalHttpServer(String... replies) throws IOException {
        for (String reply : replies) {
            this.replies.add(reply);
        }
        // Port 0 lets the system pick a free port, read back below; a backlog of 0 leaves it to
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every request path, so one handler records all calls.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // The whole body is read before answering.
            while ((len = in.read(buf)) != -1) {
                body.write(buf, 0, len);
            }
            String reply;
            // Inside a lambda, this is the LocalHttpServer itself. Holding its lock keeps a
            // request's path, body and reply together when requests arrive on different threads.
            synchronized (this) {
                paths.add(exchange.getRequestURI().toString());
                bodies.add(body.toString("UTF-8"));
                // Once the queue is empty, every further request gets an empty reply.
                reply = this.replies.isEmpty() ? "" : this.replies.remove(0);
            }
            byte[] out = reply.getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body; 0 would make it send a chunked
            // body instead.
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The property is set only after start, so any code that reads it finds a server already
        // listening.
        System.setProperty(Urls.HOST_SETTING, "127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void close() {
        // The property is cleared before the server stops, so no later code picks up the port of a
        // stopped server.
        System.clearProperty(Urls.HOST_SETTING);
        server.stop(0);
    }
}
