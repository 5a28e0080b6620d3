/*
 * Test helper that stops GamePortalServer and serves its own HTTPS handler, which replies with a
 * fixed status and the given bodies while counting requests. restore stops that server and starts
 * GamePortalServer again.
 */
package com.evrania.sdk;

import com.sun.net.httpserver.HttpsServer;

import gameportal.GamePortalServer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** A faulty server in the stand-in's place, answering the given bodies in turn, the last from then on. */
public class FaultyServer {

    public static final AtomicInteger requests = new AtomicInteger();
    private static HttpsServer server;

    public static void replace(final int status, final String... bodies) throws Exception {
        GamePortalServer.stop();
        stop();
        // Resetting the count makes each replace start its bodies from the first one.
        requests.set(0);
        server = GamePortalServer.serve(exchange -> {
            // The request body is read fully before any reply is sent.
            exchange.getRequestBody().readAllBytes();
            // The index is clamped at the last body: with bodies A and B, the first request gets A
            // and every later one gets B.
            byte[] body = bodies[Math.min(requests.getAndIncrement(), bodies.length - 1)]
                    .getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body follows, whereas 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(status, (body.length == 0) ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** Brings the stand-in back. */
    public static void restore() throws Exception {
        stop();
        GamePortalServer.start();
    }

    private static void stop() {
        if (server != null) {
            // A delay of 0 stops the server at once, and the null lets a repeated stop do nothing.
            server.stop(0);
            server = null;
        }
    }
}
