package com.huawei.smarthome.cloudstandin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's configuration server, which hands the app the configuration documents its operators
 * publish (such as the app-migration notice behind the GRS key url_app_migration) and cannot be reached here. It is
 * an HTTPS server on 127.0.0.1 (on the cloud stand-in's key and trusted root): GET of a path answers the document
 * published there, 404 when none is.
 */
public class ConfigStandIn {
    private final HttpsServer server;

    /** path -> document published there */
    public final Map<String, JSONObject> documents = new LinkedHashMap<>();

    public ConfigStandIn() throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(IotCloudStandIn.serverContext()));
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL of a path on this server. */
    public String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public synchronized void publish(String path, JSONObject document) {
        documents.put(path, document);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject document = "GET".equals(exchange.getRequestMethod())
            ? documents.get(exchange.getRequestURI().getPath()) : null;
        byte[] bytes = (document == null ? "{\"error\":\"not found\"}" : document.toJSONString())
            .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(document == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
