/*
 * Stand-in for the U8 order server (a game server, not rebuilt): listens on 127.0.0.1 at the
 * port and path of the config's GetOrderID. A POST with userID, productID, money and sign gets
 * state 1 and a new order id; one with any of them empty gets state 0.
 */
package com.u8.server;

import android.content.Context;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

public class U8OrderServer {
    private static final String TAG = "U8OrderServer";
    private static final String[] REQUIRED = {"userID", "productID", "money", "sign"};
    private static final AtomicLong orderIds = new AtomicLong(System.currentTimeMillis());
    private static HttpServer server;

    /** Starts the server at the GetOrderID of the app's developer_config.properties. */
    public static synchronized void start(Context context) throws Exception {
        if (server != null) {
            return;
        }
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open("developer_config.properties")) {
            config.load(in);
        }
        URI uri = URI.create(config.getProperty("GetOrderID"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            boolean complete = true;
            for (String key : REQUIRED) {
                complete &= !form.getOrDefault(key, "").isEmpty();
            }
            String answer = complete ? "{\"state\":1,\"data\":{\"orderID\":\"" + orderIds.incrementAndGet() + "\"}}"
                    : "{\"state\":0,\"data\":{}}";
            Log.i(TAG, "order request " + body + " -> " + answer);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Log.i(TAG, "listening on " + uri);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
