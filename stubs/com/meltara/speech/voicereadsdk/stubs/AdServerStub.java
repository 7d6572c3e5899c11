/*
 * Each HTTP context reads a shared map or list that tests fill or inspect directly; read starts
 * are looked up by the logId of the JSON request body, and events and errors are appended whole.
 */
package com.meltara.speech.voicereadsdk.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's ad server, on a free loopback port: answers read starts and cannot-read
 * data for the plans it is given, keeps the event and error reports it receives, and serves the
 * files it holds. An unknown logId or file gets an error answer with a message.
 */
public class AdServerStub {
    private static AdServerStub shared;

    public final HttpServer server;
    public final Map<String, Object> readStarts = new ConcurrentHashMap<>();
    public final Map<String, Object> cantReadData = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<Map<?, ?>> events = new CopyOnWriteArrayList<>();
    public final List<Map<?, ?>> errors = new CopyOnWriteArrayList<>();

    /** The one server of this process. */
    public static synchronized AdServerStub shared() throws IOException {
        if (shared == null) {
            shared = new AdServerStub();
        }
        return shared;
    }

    public AdServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/read/start", exchange -> answer(exchange, readStarts));
        server.createContext("/read/cantRead", exchange -> answer(exchange, cantReadData));
        server.createContext("/event", exchange -> keep(exchange, events));
        server.createContext("/error", exchange -> keep(exchange, errors));
        server.createContext("/files/", exchange -> {
            byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            if (file == null) {
                send(exchange, 404, "{\"message\":\"no such file\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, file);
            }
        });
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** What a read start of the plan with this logId answers. */
    public void plan(String logId, int openType, String readUrl, int canSendMsgTimes) {
        readStarts.put(logId, Map.of("openType", openType, "readUrl", readUrl, "canSendMsgTimes", canSendMsgTimes));
    }

    /** The last report of this event, or null. */
    public Map<?, ?> event(String name) {
        Map<?, ?> found = null;
        for (Map<?, ?> event : events) {
            if (name.equals(event.get("event"))) {
                found = event;
            }
        }
        return found;
    }

    private static Map<?, ?> body(HttpExchange exchange) {
        return new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
    }

    private static void answer(HttpExchange exchange, Map<String, Object> byLogId) throws IOException {
        Object logId = body(exchange).get("logId");
        Object answer = logId == null ? null : byLogId.get(logId);
        if (answer == null) {
            send(exchange, 400, new Gson().toJson(Map.of("message", "unknown logId: " + logId)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void keep(HttpExchange exchange, List<Map<?, ?>> kept) throws IOException {
        kept.add(body(exchange));
        send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
