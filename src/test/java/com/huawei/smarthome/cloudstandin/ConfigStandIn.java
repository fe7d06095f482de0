package com.huawei.smarthome.cloudstandin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's configuration server, which hands the app the configuration documents its operators
 * publish (such as the app-migration notice behind the GRS key url_app_migration) and cannot be reached here. It is
 * an HTTPS server on 127.0.0.1 (on the cloud stand-in's key and trusted root): GET of a path answers the document
 * published there, 404 when none is.
 */
public class ConfigStandIn extends LoopbackHttpsStandIn {
    /** path -> document published there */
    public final Map<String, JSONObject> documents = new LinkedHashMap<>();

    public ConfigStandIn() throws IOException {
    }

    /** The URL of a path on this server. */
    public String url(String path) {
        return url() + path;
    }

    public synchronized void publish(String path, JSONObject document) {
        documents.put(path, document);
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject document = "GET".equals(exchange.getRequestMethod())
            ? documents.get(exchange.getRequestURI().getPath()) : null;
        send(exchange, document == null ? 404 : 200,
            document == null ? "{\"error\":\"not found\"}" : document.toJSONString());
    }
}
