package com.huawei.smarthome.cloudstandin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the agreement (terms, TMS) service that the GRS route com.huawei.cloud.agreementservice/ROOT names and
 * that app.cloud.account.PrivacyTerms and app.http.CloudApi post their forms to; the vendor's service cannot be
 * reached here. It is an HTTPS server on 127.0.0.1 (on the cloud stand-in's key and trusted root) that answers from
 * its own state: the latest version of each agreement type (published, "1" for a type never published) and what each
 * account signed. A form carries nsp_svc, access_token (a HUAWEI ID token the cloud stand-in handed out, naming the
 * account) and request (JSON):
 * - as.user.query with agrInfo [{agrType, country}]: signInfo lists the account's records of those types, each with
 *   the version signed, the latestVersion and needSign "true" when a later version was published since;
 * - as.user.sign with signInfo [{agrType, country, branchId, language, isAgree}]: records them at the latest
 *   version and answers the account's records.
 * Each answer has errorCode 0; an unknown access token answers errorCode 401, an unknown service 400.
 */
public class TermsStandIn extends LoopbackHttpsStandIn {
    /** the cloud whose HUAWEI ID tokens name the accounts */
    public IotCloudStandIn cloud;

    /** agreement type -> latest version */
    public final Map<String, String> latestVersions = new LinkedHashMap<>();

    /** user id -> agreement type -> the record signed */
    public final Map<String, Map<String, JSONObject>> signed = new LinkedHashMap<>();

    public TermsStandIn(IotCloudStandIn cloud) throws IOException {
        this.cloud = cloud;
    }

    public synchronized void publish(String agrType, String version) {
        latestVersions.put(agrType, version);
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(read(exchange.getRequestBody()));
        String token = form.get("access_token");
        String userId = token == null ? null
            : cloud.hmsTokens.containsKey(token) ? cloud.hmsTokens.get(token) : cloud.tokens.get(token);
        JSONObject out = new JSONObject(true);
        if (userId == null) {
            out.put("errorCode", 401);
            out.put("errorMessage", "access token invalid");
            send(exchange, out);
            return;
        }
        JSONObject request = form.get("request") == null ? new JSONObject() : JSON.parseObject(form.get("request"));
        Map<String, JSONObject> records = signed.computeIfAbsent(userId, key -> new LinkedHashMap<>());
        JSONArray signInfo = new JSONArray();
        if ("as.user.query".equals(form.get("nsp_svc"))) {
            JSONArray asked = request.getJSONArray("agrInfo");
            for (int i = 0; asked != null && i < asked.size(); i++) {
                JSONObject record = records.get(asked.getJSONObject(i).getString("agrType"));
                if (record != null) {
                    signInfo.add(withLatest(record));
                }
            }
        } else if ("as.user.sign".equals(form.get("nsp_svc"))) {
            JSONArray items = request.getJSONArray("signInfo");
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject record = new JSONObject(true);
                record.putAll(items.getJSONObject(i));
                record.remove("latestVersion");
                record.remove("needSign");
                record.put("version", latestVersions.getOrDefault(record.getString("agrType"), "1"));
                record.put("signTime", String.valueOf(System.currentTimeMillis()));
                records.put(record.getString("agrType"), record);
            }
            for (JSONObject record : records.values()) {
                signInfo.add(withLatest(record));
            }
        } else {
            out.put("errorCode", 400);
            out.put("errorMessage", "unknown service");
            send(exchange, out);
            return;
        }
        out.put("errorCode", 0);
        out.put("signInfo", signInfo);
        send(exchange, out);
    }

    private JSONObject withLatest(JSONObject record) {
        JSONObject item = (JSONObject) record.clone();
        String latest = latestVersions.getOrDefault(record.getString("agrType"), "1");
        item.put("latestVersion", latest);
        item.put("needSign", String.valueOf(!latest.equals(record.getString("version"))));
        return item;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, body.toJSONString());
    }
}
