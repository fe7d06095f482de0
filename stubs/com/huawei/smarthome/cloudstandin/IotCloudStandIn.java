package com.huawei.smarthome.cloudstandin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the smart-home IoT cloud REST service (route select, end-user login and token,
 * homes, rooms, devices, members, privacy signing) that app.http.CloudApi calls. It is an HTTPS
 * server on 127.0.0.1 that answers from its own in-memory state; it replaces the vendor's cloud,
 * which commands real devices and cannot be reached here. The MQTT host it hands out in the route
 * select is the local broker (mosquitto) on the port given to the constructor.
 * Its key and self-signed certificate (CN and IP name 127.0.0.1) are made at run time with the
 * JDK's keytool; the certificate goes into a trust store that becomes this JVM's default one (the
 * javax.net.ssl.trustStore setting), as a root installed on the phone, so the app's own TLS path
 * (SslHelper's SecureX509TrustManager) checks it like any server. A cloud access token is one the
 * login or the HMS-lite token exchange handed out.
 * Family sharing: a home belongs to the user who made it; the owner shares devices with members
 * (found by user id, member id or the account's phone number in {@link #accounts}); a member sees
 * the owner's home with just the devices shared with them, accepts or refuses it by the invite's
 * share code (join) or gives shares back
 * (memberUnshare) or leaves the home (deletes its own membership); the owner takes shares back
 * (unshare) or removes the member.
 */
public class IotCloudStandIn {
    private static final Pattern HOME_PATH = Pattern.compile(
        "/(?:userApp/v1\\.2\\.0|home-manager/v1)/homes/([^/]+)(?:/([^/]+)(?:/([^/?]+))?)?.*");

    /** The topic the app publishes device commands on; the login gives it as the app's topic too. */
    private static final String COMMAND_TOPIC = "/smartHome/signaltrans/v2/categories/command";

    private static final String STORE_PASSWORD = UUID.randomUUID().toString();

    private static KeyStore serverKeys;

    private final HttpsServer server;

    private final int mqttPort;

    private final AtomicInteger ids = new AtomicInteger(1);

    /** access token -> user id */
    public final Map<String, String> tokens = new LinkedHashMap<>();

    /** HUAWEI ID access token -> account (user id); filled by the hms-lite token exchange */
    public final Map<String, String> hmsTokens = new LinkedHashMap<>();

    /** The local HUAWEI ID account: named by the first code traded; every later sign-in is the same account. */
    private String hmsAccount;

    /** The country the local HUAWEI ID account is registered in (China; the start's idcountry: step sets another). */
    public volatile String hmsCountry = "CN";

    /** home id -> home object (homeId, name, role, ...) */
    public final Map<String, JSONObject> homes = new LinkedHashMap<>();

    /** home id -> rooms, devices and members of that home */
    public final Map<String, JSONArray> rooms = new LinkedHashMap<>();

    public final Map<String, JSONArray> devices = new LinkedHashMap<>();

    public final Map<String, JSONArray> members = new LinkedHashMap<>();

    /** account id (phone number) -> user id of the accounts the cloud knows */
    public final Map<String, String> accounts = new LinkedHashMap<>();

    /** product id -> the product's profile the cloud publishes ("profile") and its version ("version") */
    public final Map<String, JSONObject> products = new LinkedHashMap<>();

    /** home id -> user id of the owner */
    public final Map<String, String> homeOwners = new LinkedHashMap<>();

    /** home id -> member user id -> ids of the devices shared with that member */
    public final Map<String, Map<String, JSONArray>> shares = new LinkedHashMap<>();

    /** user id -> setting key -> value, the user's settings kept in the cloud (customerDatas) */
    public final Map<String, Map<String, String>> customerDatas = new LinkedHashMap<>();

    /** user id -> signed privacy records */
    public final Map<String, JSONArray> signedTerms = new LinkedHashMap<>();

    /** user id -> message-centre messages (type, subId, msgId, timestamp, title, body, read) */
    public final Map<String, JSONArray> messages = new LinkedHashMap<>();

    /**
     * Told of each HUAWEI ID access token handed out, with its account (user id, token): the MQTT broker of the
     * cloud lets that account in with it.
     */
    public java.util.function.BiConsumer<String, String> hmsTokenListener;

    public IotCloudStandIn(int port, int mqttPort) throws IOException {
        this.mqttPort = mqttPort;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        server.createContext("/", this::handle);
        // Other users' accounts the cloud knows from the start (-Diotcloud.standin.accounts=<phone>=<user id>,...),
        // so a walk from the app's start can share with a family member.
        for (String account : System.getProperty("iotcloud.standin.accounts", "").split(",")) {
            String[] pair = account.split("=", 2);
            if (pair.length == 2) {
                accounts.put(pair[0], pair[1]);
            }
        }
    }

    /**
     * The TLS context of the server, on a key made once per run; its certificate becomes the
     * trusted root of this JVM. The launcher's content stand-in serves on it too.
     */
    public static synchronized SSLContext serverContext() throws IOException {
        try {
            // Each Robolectric sandbox loads this class anew, while the trust store is the JVM's: the key is made
            // once per JVM and its file named in a system property.
            String made = System.getProperty("iotcloud.standin.keys");
            if (serverKeys == null && made != null) {
                KeyStore loaded = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(made)) {
                    loaded.load(in, STORE_PASSWORD.toCharArray());
                }
                serverKeys = loaded;
            }
            if (serverKeys == null) {
                File dir = Files.createTempDirectory("iot-cloud-standin").toFile();
                File keys = new File(dir, "server.p12");
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "cloud", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
                read(keytool.getInputStream());
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore loaded = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keys)) {
                    loaded.load(in, STORE_PASSWORD.toCharArray());
                }
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("cloud", loaded.getCertificate("cloud"));
                File trustFile = new File(dir, "trust.p12");
                try (OutputStream out = new FileOutputStream(trustFile)) {
                    trust.store(out, STORE_PASSWORD.toCharArray());
                }
                System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
                System.setProperty("iotcloud.standin.keys", keys.getPath());
                serverKeys = loaded;
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(serverKeys, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Another account (a phone number of {@link #accounts}) shares the TV of its own home with the user: the home
     * (named by that number, made with its TV, offline, the first time) takes the user as an invited member with
     * that TV shared, and the user finds the invite in the message centre. Answers the home's id.
     */
    public synchronized String shareFrom(String phone, String userId) {
        String ownerId = accounts.get(phone);
        String homeId = "home-" + ownerId;
        if (!homes.containsKey(homeId)) {
            JSONObject home = new JSONObject(true);
            home.put("homeId", homeId);
            home.put("name", phone);
            home.put("role", "owner");
            home.put("devicenum", 1);
            homes.put(homeId, home);
            homeOwners.put(homeId, ownerId);
            rooms.put(homeId, new JSONArray());
            members.put(homeId, new JSONArray());
            JSONObject tv = new JSONObject(true);
            tv.put("devId", "tv-" + ownerId);
            tv.put("devName", "TV");
            tv.put("status", "offline");
            tv.put("devInfo", JSONObject.parseObject("{\"prodId\":\"TV01\",\"devType\":\"TV\",\"model\":\"TV\"}"));
            devices.put(homeId, new JSONArray().fluentAdd(tv));
        }
        JSONObject member = find(members.get(homeId), "userId", userId);
        if (member == null) {
            member = new JSONObject(true);
            member.put("memberId", "m" + ids.getAndIncrement());
            member.put("userId", userId);
            member.put("role", "member");
            member.put("confirmStatus", 0);
            member.put("shareCode", UUID.randomUUID().toString());
            members.get(homeId).add(member);
        }
        JSONArray shared = sharesOf(homeId).computeIfAbsent(userId, key -> new JSONArray());
        if (!shared.contains("tv-" + ownerId)) {
            shared.add("tv-" + ownerId);
        }
        member.put("devicenum", shared.size());
        invite(homeId, ownerId, member, shared);
        return homeId;
    }

    /**
     * Lists a TV (home.tv.TvStandIn) among the home's devices as the phone reads one: online with
     * its screen on (devicestate screenState 1) and its remotecontrol service data (DeviceTvEntity):
     * the TV at 127.0.0.1 in 255.255.255.0, its gateway and controller MAC, and the access JSON the
     * TV gives (accessToken()); its device info (product, model, MAC, serial number, hardware and
     * software version); its deviceInfo udid, under which it is among the calling cloud's own devices of each
     * account that signs up there (UspCloud.addHomeDevice), taking messages. The link's port is not in the data: the phone's client names it (8887). The home is made (no owner) when the cloud does not know it yet.
     */
    public synchronized JSONObject addTv(String homeId, String devId, String name, String accessToken, String mac) {
        if (!homes.containsKey(homeId)) {
            JSONObject home = new JSONObject(true);
            home.put("homeId", homeId);
            home.put("name", "Home");
            home.put("role", "owner");
            homes.put(homeId, home);
            rooms.put(homeId, new JSONArray());
            devices.put(homeId, new JSONArray());
            members.put(homeId, new JSONArray());
        }
        JSONObject remote = new JSONObject(true);
        remote.put("ip_addr", "127.0.0.1");
        remote.put("mask", "255.255.255.0");
        remote.put("gateway_mac", mac);
        remote.put("controller_mac", mac);
        remote.put("access_token", accessToken);
        remote.put("version", 1);
        // The TV's control switch is on ("1"): the phone may control it (BelneVexUtils.isTvControlOn).
        remote.put("switchState", "1");
        JSONObject control = new JSONObject(true);
        control.put("sid", "remotecontrol");
        control.put("data", remote.toJSONString());
        JSONObject state = new JSONObject(true);
        state.put("sid", "devicestate");
        state.put("data", "{\"screenState\":1}");
        JSONObject tv = new JSONObject(true);
        tv.put("devId", devId);
        tv.put("devName", name);
        // On the cloud straight, not behind a home gateway: the TV is its own gateway (the app sends its commands
        // to the cloud only with one, DeviceControlWrap).
        tv.put("gatewayId", devId);
        tv.put("status", "online");
        // A product and device type of the app's bundled product list (assets/main_help.json).
        tv.put("devInfo", JSONObject.parseObject("{\"prodId\":\"TV01\",\"devType\":\"TV\",\"model\":\"TV\",\"mac\":\"" + mac + "\","
            + "\"sn\":\"SN-" + devId + "\",\"hwv\":\"TV-55\",\"fwv\":\"11.0.1\"}"));
        // Its deviceInfo names its udid (the device id); with it the TV signs up to the calling cloud, taking messages
        // and their photos and videos (message service mask: 0x2 messages, 0x10 media).
        JSONObject info = new JSONObject(true);
        info.put("sid", "deviceInfo");
        info.put("data", "{\"udid\":\"" + devId + "\"}");
        tv.put("services", new JSONArray().fluentAdd(control).fluentAdd(state).fluentAdd(info));
        com.huawei.usp.UspCloud.addHomeDevice(devId, com.huawei.caas.common.DeviceTypeEnum.TV.value(), name,
            "{\"supportAudio\":true,\"supportVideo\":true,\"supportSendMessage\":true,\"supportRecvMessage\":true,"
            + "\"supportMessageService\":18}");
        devices.get(homeId).add(tv);
        homes.get(homeId).put("devicenum", devices.get(homeId).size());
        // The product's profile the cloud publishes: the services its devices list, version 1.
        JSONObject profile = JSONObject.parseObject("{\"prodId\":\"TV01\",\"deviceModel\":\"TV\",\"deviceName\":\"TV\"}");
        JSONArray sids = new JSONArray();
        for (Object service : tv.getJSONArray("services")) {
            sids.add(one("sid", ((JSONObject) service).getString("sid")));
        }
        profile.put("services", sids);
        products.putIfAbsent("TV01", one("version", "1").fluentPut("profile", profile));
        return tv;
    }

    /**
     * The product files under the cloud's /device/guide/ root: {prodId}/version/versionInfo.json lists the profile
     * version published (android, released, for every app version), {prodId}/version/{version}/[en-UK/]{prodId}.json is
     * that profile.
     */
    private void productFile(HttpExchange exchange, String file) throws IOException {
        String prodId = file.substring(0, Math.max(file.indexOf('/'), 0));
        JSONObject product = products.get(prodId);
        String version = product == null ? null : product.getString("version");
        if (product != null && file.equals(prodId + "/version/versionInfo.json")) {
            JSONObject info = one("prodId", prodId);
            info.put("version", version);
            info.put("versionCode", Integer.parseInt(version));
            info.put("category", "android");
            info.put("status", 0);
            info.put("appVersionMatch", "0-");
            send(exchange, 200, new JSONArray().fluentAdd(info));
        } else if (product != null && (file.equals(prodId + "/version/" + version + "/" + prodId + ".json")
                || file.equals(prodId + "/version/" + version + "/en-UK/" + prodId + ".json"))) {
            send(exchange, 200, product.getJSONObject("profile"));
        } else {
            send(exchange, 404, error("404", "no such resource"));
        }
    }

    /**
     * The devices' side of the commands the app publishes over MQTT (DeviceService.sendCommand on
     * the command topic, which the login also gives the app as its own topic): connected to the
     * broker at brokerUri (ssl://, trusting this JVM's default trust store) as this user, the cloud
     * applies a POST to the device its header names (/devices/{devId}/services/{sid}): the body's
     * values go into that service's data, and a deviceInfo name renames the device. It answers on
     * the same topic with a commandRsp of the request's id: errcode 0, or 404 for a device it does
     * not list; a GET is answered with the service's data. Its own answers carry a notifyType and
     * are passed over.
     */
    public MqttAsyncClient answerCommands(String brokerUri, String user, String password)
        throws MqttException, GeneralSecurityException {
        MqttAsyncClient client = new MqttAsyncClient(brokerUri, "cloud_" + UUID.randomUUID(), new MemoryPersistence());
        client.connect(brokerLogin(user, password, "TLS")).waitForCompletion();
        // The answer is sent without waiting for its delivery: the listener runs on the client's own callback thread.
        client.subscribe(COMMAND_TOPIC, 1, null, null, (topic, message) -> {
            JSONObject answer = command(JSON.parseObject(new String(message.getPayload(), StandardCharsets.UTF_8)));
            if (answer != null) {
                client.publish(topic, new MqttMessage(answer.toJSONString().getBytes(StandardCharsets.UTF_8)));
            }
        }).waitForCompletion();
        notices = client;
        return client;
    }

    /** The cloud's broker client (answerCommands), on which it notifies the app of its devices' changes. */
    private MqttAsyncClient notices;

    /**
     * A device's own link to the cloud went down or came up (a TV switched off or on): the cloud lists it with
     * that status and notifies the app at once, a deviceStatus message (its devId and status) on the app's topic.
     */
    public void deviceStatus(String devId, String status) throws MqttException {
        JSONObject device = null;
        synchronized (this) {
            for (JSONArray list : devices.values()) {
                device = device == null ? find(list, "devId", devId) : device;
            }
            if (device == null) {
                return;
            }
            device.put("status", status);
        }
        JSONObject body = one("devId", devId);
        body.put("status", status);
        notifyApp("deviceStatus", body);
    }

    /** Notifies the app of a change on the cloud: a message of that notifyType and body on the app's topic. */
    public void notifyApp(String notifyType, JSONObject body) throws MqttException {
        JSONObject notice = one("header", one("notifyType", notifyType));
        notice.put("body", body);
        if (notices != null) {
            notices.publish(COMMAND_TOPIC, new MqttMessage(notice.toJSONString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** A cloud-side login to the MQTT broker: this user over the given TLS protocol, trusting this JVM's default trust store. */
    public static MqttConnectOptions brokerLogin(String user, String password, String protocol)
        throws GeneralSecurityException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init((KeyStore) null);
        SSLContext context = SSLContext.getInstance(protocol);
        context.init(null, trust.getTrustManagers(), null);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(user);
        options.setPassword(password.toCharArray());
        options.setSocketFactory(context.getSocketFactory());
        return options;
    }

    private synchronized JSONObject command(JSONObject request) {
        JSONObject header = request == null ? null : request.getJSONObject("header");
        if (header == null || header.containsKey("notifyType") || isEmpty(header.getString("requestId"))) {
            return null;
        }
        String[] to = String.valueOf(header.getString("to")).split("/");
        if (to.length != 5 || !"devices".equals(to[1]) || !"services".equals(to[3])) {
            return null;
        }
        JSONObject device = null;
        for (JSONArray list : devices.values()) {
            device = device == null ? find(list, "devId", to[2]) : device;
        }
        JSONObject body;
        if (device == null) {
            body = one("errcode", 404);
        } else {
            JSONArray services = device.getJSONArray("services");
            if (services == null) {
                services = new JSONArray();
                device.put("services", services);
            }
            JSONObject service = find(services, "sid", to[4]);
            if (service == null) {
                service = one("sid", to[4]);
                service.put("data", "{}");
                services.add(service);
            }
            JSONObject data = isEmpty(service.getString("data")) ? new JSONObject(true)
                : JSON.parseObject(service.getString("data"));
            JSONObject values = request.getJSONObject("body");
            if ("GET".equals(header.getString("method")) || values == null) {
                body = data;
            } else {
                data.putAll(values);
                service.put("data", data.toJSONString());
                if ("deviceInfo".equals(to[4]) && !isEmpty(values.getString("name"))) {
                    device.put("devName", values.getString("name"));
                }
                body = one("errcode", 0);
            }
        }
        JSONObject answerHeader = new JSONObject(true);
        answerHeader.put("notifyType", "commandRsp");
        answerHeader.put("requestId", header.getString("requestId"));
        answerHeader.put("from", header.getString("to"));
        answerHeader.put("to", header.getString("from"));
        JSONObject answer = one("header", answerHeader);
        answer.put("body", body);
        return answer;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        try {
            if (path.equals("/trs/v1/app/route/select")) {
                JSONObject route = new JSONObject(true);
                route.put("smarthomehost", "127.0.0.1");
                route.put("iothost", "127.0.0.1");
                route.put("https", getPort());
                route.put("mqtts", mqttPort);
                route.put("coap", 5683);
                route.put("coaps", 5684);
                route.put("expires", 86400);
                send(exchange, 200, route);
            } else if (path.endsWith("/login") && "POST".equals(method)) {
                login(exchange, JSON.parseObject(body));
            } else if (path.startsWith("/smart-life/v2/hms-lite/")) {
                hmsLite(exchange, path.substring("/smart-life/v2/hms-lite/".length()), JSON.parseObject(body));
            } else if (path.equals("/na/v1.2.0/enduser/token") && "DELETE".equals(method)) {
                tokens.remove(token(exchange));
                send(exchange, 200, new JSONObject());
            } else if (user(exchange) == null) {
                send(exchange, 401, error("401", "invalid access token"));
            } else if (path.startsWith("/device/guide/")) {
                productFile(exchange, path.substring("/device/guide/".length()));
            } else if (path.startsWith("/home-manager/v1/user/customerDatas")) {
                customerData(exchange, method, path, body);
            } else if (path.startsWith("/opr-manager/v1/messages")) {
                messages(exchange, method, path);
            } else if (path.startsWith("/opr-manager/") || path.contains("privacy")) {
                sign(exchange, method, body);
            } else if (path.equals("/userApp/v1.2.0/homes") || path.equals("/userApp/v1.2.0/homes/")) {
                homes(exchange, method, JSON.parseObject(body));
            } else {
                Matcher matcher = HOME_PATH.matcher(path);
                if (!matcher.matches() || !homes.containsKey(matcher.group(1))) {
                    send(exchange, 404, error("404", "no such resource"));
                    return;
                }
                homeResource(exchange, method, matcher.group(1), matcher.group(2), matcher.group(3), body);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error("400", "bad request"));
        }
    }

    private void login(HttpExchange exchange, JSONObject request) throws IOException {
        String userId = request == null ? null : request.getString("userID");
        String serviceToken = request == null ? null : request.getString("serviceToken");
        // The message-centre login of a signed-in account carries its access token instead.
        if (isEmpty(userId) && user(exchange) != null) {
            userId = user(exchange);
            serviceToken = token(exchange);
        }
        if (isEmpty(userId) || isEmpty(serviceToken)) {
            send(exchange, 401, error("401", "login parameters missing"));
            return;
        }
        boolean firstLogin = !tokens.containsValue(userId);
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, userId);
        JSONObject out = new JSONObject(true);
        out.put("token_type", "Bearer");
        out.put("access_token", accessToken);
        out.put("refresh_token", UUID.randomUUID().toString());
        out.put("expires_in", 3600);
        out.put("firstLogin", firstLogin ? 1 : 0);
        out.put("mqttClientid", "app_" + userId);
        out.put("mqttTopic", COMMAND_TOPIC);
        send(exchange, 200, out);
    }

    /**
     * HUAWEI ID tokens of the local account: "token" trades an authorization code, "refreshToken" a
     * refresh token, "userinfo" answers the account behind an access token.
     */
    private void hmsLite(HttpExchange exchange, String action, JSONObject request) throws IOException {
        String accessToken = UUID.randomUUID().toString();
        JSONObject out = new JSONObject(true);
        if ("token".equals(action) || "refreshToken".equals(action)) {
            String code = request == null ? null
                : request.getString("token".equals(action) ? "code" : "refresh_token");
            if (isEmpty(code)) {
                send(exchange, 400, error("400", "code missing"));
                return;
            }
            // A HUAWEI ID account id is a number (the calling service checks it).
            if (hmsAccount == null) {
                hmsAccount = Long.toString(code.hashCode() & 0xffffffffL);
            }
            // The account keeps its token: each sign-in's token stays valid (two at once are kept in either order),
            // and the MQTT broker (hmsTokenListener) takes one password per user.
            for (Map.Entry<String, String> held : hmsTokens.entrySet()) {
                accessToken = hmsAccount.equals(held.getValue()) ? held.getKey() : accessToken;
            }
            hmsTokens.put(accessToken, hmsAccount);
            if (hmsTokenListener != null) {
                hmsTokenListener.accept(hmsTokens.get(accessToken), accessToken);
            }
            out.put("access_token", accessToken);
            out.put("refresh_token", UUID.randomUUID().toString());
            out.put("expires_in", 3600);
            out.put("scope", "openid");
            out.put("token_type", "Bearer");
            send(exchange, 200, out);
        } else if ("userinfo".equals(action)) {
            String userId = request == null ? null : hmsTokens.get(request.getString("access_token"));
            if (userId == null) {
                send(exchange, 401, error("401", "invalid access token"));
                return;
            }
            out.put("userId", userId);
            out.put("loginUserName", "local user");
            out.put("nickName", "");
            out.put("nationalCode", hmsCountry);
            out.put("srvNationalCode", hmsCountry);
            out.put("userState", 1);
            send(exchange, 200, out);
        } else {
            send(exchange, 404, error("404", "no such resource"));
        }
    }

    private void homes(HttpExchange exchange, String method, JSONObject request) throws IOException {
        if ("GET".equals(method)) {
            String userId = user(exchange);
            JSONArray visible = new JSONArray();
            for (JSONObject home : homes.values()) {
                String owner = homeOwners.get(home.getString("homeId"));
                if (owner == null || owner.equals(userId)) {
                    visible.add(home);
                } else if (sharesOf(home.getString("homeId")).containsKey(userId)) {
                    JSONObject shared = (JSONObject) home.clone();
                    shared.put("role", "member");
                    shared.put("devicenum", sharesOf(home.getString("homeId")).get(userId).size());
                    visible.add(shared);
                }
            }
            send(exchange, 200, visible);
            return;
        }
        if (request == null || isEmpty(request.getString("name"))) {
            send(exchange, 400, error("201803", "home name missing"));
            return;
        }
        String homeId = "home" + ids.getAndIncrement();
        JSONObject home = new JSONObject(true);
        home.put("homeId", homeId);
        home.put("name", request.getString("name"));
        home.put("role", "owner");
        home.put("devicenum", 0);
        homes.put(homeId, home);
        homeOwners.put(homeId, user(exchange));
        rooms.put(homeId, new JSONArray());
        devices.put(homeId, new JSONArray());
        members.put(homeId, new JSONArray());
        send(exchange, 201, home);
    }

    private void homeResource(HttpExchange exchange, String method, String homeId, String kind, String itemId,
        String body) throws IOException {
        if (kind == null) {
            send(exchange, 200, homes.get(homeId));
            return;
        }
        String userId = user(exchange);
        if ("join".equals(kind) && "POST".equals(method)) {
            join(exchange, userId, JSON.parseObject(body));
            return;
        }
        if ("memberUnshare".equals(kind) && "POST".equals(method)) {
            // A member gives back devices of the homes named in the entries (the path's home when none).
            for (Object entry : JSON.parseArray(body)) {
                JSONObject unshare = (JSONObject) entry;
                String unshareHome = isEmpty(unshare.getString("homeId")) ? homeId : unshare.getString("homeId");
                JSONArray mine = sharesOf(unshareHome).get(userId);
                if (mine != null) {
                    mine.removeAll(resourceIds(unshare.getJSONArray("resources")));
                }
            }
            send(exchange, 200, new JSONObject());
            return;
        }
        String ownerId = homeOwners.get(homeId);
        // A member may leave the home: it deletes its own membership as the owner deletes a member.
        JSONObject leaving = "members".equals(kind) && "DELETE".equals(method) && itemId != null
            ? find(members.get(homeId), "memberId", itemId) : null;
        if (ownerId != null && !ownerId.equals(userId)
            && (leaving == null || !userId.equals(leaving.getString("userId")))) {
            memberResource(exchange, method, homeId, kind, userId, body);
            return;
        }
        if ("POST".equals(method) && ("share".equals(kind) || "shareDevice".equals(kind))) {
            share(exchange, homeId, userId, JSON.parseObject(body));
            return;
        }
        if ("GET".equals(method) && "memberInfo".equals(kind) && itemId == null) {
            send(exchange, 200, sharedToMembers(homeId));
            return;
        }
        if ("POST".equals(method) && "unshare".equals(kind)) {
            JSONObject request = JSON.parseObject(body);
            for (Object memberId : request.getJSONArray("memberIds")) {
                JSONObject member = find(members.get(homeId), "memberId", String.valueOf(memberId));
                JSONArray shared = member == null ? null : sharesOf(homeId).get(member.getString("userId"));
                if (shared != null) {
                    shared.removeAll(resourceIds(request.getJSONArray("resources")));
                }
            }
            send(exchange, 200, new JSONObject());
            return;
        }
        if ("rooms".equals(kind) && "POST".equals(method)) {
            roomPost(exchange, homeId, itemId, JSON.parseObject(body));
            return;
        }
        JSONArray list;
        String idKey;
        switch (kind) {
            case "rooms":
                list = rooms.get(homeId);
                idKey = "roomId";
                break;
            case "devices":
                list = devices.get(homeId);
                idKey = "devId";
                break;
            case "members":
            case "memberInfo":
                list = members.get(homeId);
                idKey = "memberId";
                break;
            case "ownerInfo":
                send(exchange, 200, memberDevices(homeId, userId));
                return;
            default:
                send(exchange, 404, error("404", "no such resource"));
                return;
        }
        if ("GET".equals(method)) {
            if (itemId == null && "devices".equals(kind) && list != null) {
                JSONArray owned = new JSONArray();
                for (Object device : list) {
                    owned.add(withRole((JSONObject) device, "owner"));
                }
                list = owned;
            }
            if (itemId == null) {
                send(exchange, 200, "rooms".equals(kind) ? one("rooms", list) : list);
                return;
            }
            JSONObject item = find(list, idKey, itemId);
            send(exchange, item == null ? 404 : 200, item == null ? error("404", "not found") : item);
        } else if ("DELETE".equals(method)) {
            JSONObject item = itemId == null ? null : find(list, idKey, itemId);
            if (item == null) {
                send(exchange, 404, error("404", "not found"));
                return;
            }
            list.remove(item);
            if ("members".equals(kind)) {
                sharesOf(homeId).remove(item.getString("userId"));
            }
            homes.get(homeId).put("devicenum", devices.get(homeId).size());
            send(exchange, 200, new JSONObject());
        } else {
            JSONObject item = JSON.parseObject(body);
            if (item == null) {
                send(exchange, 400, error("400", "empty body"));
                return;
            }
            JSONObject existing = itemId == null ? null : find(list, idKey, itemId);
            if (existing != null) {
                existing.putAll(item);
                send(exchange, 200, existing);
                return;
            }
            if (isEmpty(item.getString(idKey))) {
                item.put(idKey, kind.substring(0, 1) + ids.getAndIncrement());
            }
            list.add(item);
            homes.get(homeId).put("devicenum", devices.get(homeId).size());
            send(exchange, 200, item);
        }
    }

    /**
     * Rooms of a home: POST rooms {rooms: [{name, description}]} makes each room not yet in the home (a number id)
     * and answers 201 {rooms}; POST rooms/{id}/devices {devices: [{devId}]} moves those devices of the home into the
     * room (their roomId and roomName); a room or device the home lacks answers 404, a room without a name 400.
     */
    private void roomPost(HttpExchange exchange, String homeId, String roomId, JSONObject request) throws IOException {
        JSONArray homeRooms = rooms.get(homeId);
        JSONArray asked = request == null ? null : request.getJSONArray(roomId == null ? "rooms" : "devices");
        if (asked == null || asked.isEmpty()) {
            send(exchange, 400, error("400", "empty body"));
            return;
        }
        if (roomId == null) {
            JSONArray made = new JSONArray();
            for (Object entry : asked) {
                String name = ((JSONObject) entry).getString("name");
                if (isEmpty(name)) {
                    send(exchange, 400, error("201803", "room name missing"));
                    return;
                }
                JSONObject room = find(homeRooms, "name", name);
                if (room == null) {
                    room = new JSONObject(true);
                    room.put("id", (long) ids.getAndIncrement());
                    room.put("roomId", room.getString("id"));
                    room.put("name", name);
                    room.put("description", ((JSONObject) entry).getString("description"));
                    homeRooms.add(room);
                }
                made.add(room);
            }
            send(exchange, 201, one("rooms", made));
            return;
        }
        JSONObject room = find(homeRooms, "roomId", roomId);
        if (room == null) {
            send(exchange, 404, error("404", "no such room"));
            return;
        }
        for (Object entry : asked) {
            if (find(devices.get(homeId), "devId", String.valueOf(((JSONObject) entry).getString("devId"))) == null) {
                send(exchange, 404, error("404", "no such device"));
                return;
            }
        }
        for (Object entry : asked) {
            JSONObject device = find(devices.get(homeId), "devId", ((JSONObject) entry).getString("devId"));
            device.put("roomId", room.getLongValue("id"));
            device.put("roomName", room.getString("name"));
        }
        send(exchange, 200, new JSONObject());
    }

    /**
     * Shares devices of the home with the members named by user id, member id or account id (phone
     * number); an account id that is not known answers 100310040, the owner's own one 100310032. A
     * user not yet a member of the home becomes one. Answers the (last) member and the devices
     * shared with it.
     */
    private void share(HttpExchange exchange, String homeId, String userId, JSONObject request) throws IOException {
        java.util.List<String> targets = new java.util.ArrayList<>();
        String accountId = request.getString("accountId");
        if (!isEmpty(accountId)) {
            if (!accounts.containsKey(accountId)) {
                send(exchange, 404, error("100310040", "account not found"));
                return;
            }
            if (accounts.get(accountId).equals(userId)) {
                send(exchange, 400, error("100310032", "cannot share with yourself"));
                return;
            }
            targets.add(accounts.get(accountId));
        }
        JSONArray userIds = request.getJSONArray("userIds");
        if (userIds != null) {
            for (Object target : userIds) {
                targets.add(String.valueOf(target));
            }
        }
        JSONArray memberIds = request.getJSONArray("memberIds");
        if (memberIds != null) {
            for (Object memberId : memberIds) {
                JSONObject member = find(members.get(homeId), "memberId", String.valueOf(memberId));
                if (member != null) {
                    targets.add(member.getString("userId"));
                }
            }
        }
        JSONArray shared = resourceIds(request.getJSONArray("resources"));
        JSONObject member = null;
        JSONArray devInfos = new JSONArray();
        for (String target : targets) {
            member = find(members.get(homeId), "userId", target);
            if (member == null) {
                member = new JSONObject(true);
                member.put("memberId", "m" + ids.getAndIncrement());
                member.put("userId", target);
                member.put("role", "member");
                member.put("confirmStatus", 0);
                member.put("shareCode", UUID.randomUUID().toString());
                for (Map.Entry<String, String> account : accounts.entrySet()) {
                    if (account.getValue().equals(target)) {
                        member.put("accountId", account.getKey());
                        member.put("accountName", account.getKey());
                        // named by the account until the member gives a nickname on accepting (join)
                        member.put("name", account.getKey());
                    }
                }
                members.get(homeId).add(member);
                invite(homeId, userId, member, shared);
            }
            JSONArray memberShares = sharesOf(homeId).computeIfAbsent(target, key -> new JSONArray());
            devInfos = new JSONArray();
            for (Object devId : shared) {
                if (!memberShares.contains(devId)) {
                    memberShares.add(devId);
                }
            }
            for (Object devId : memberShares) {
                JSONObject device = find(devices.get(homeId), "devId", String.valueOf(devId));
                if (device != null) {
                    devInfos.add(device);
                }
            }
            member.put("devicenum", memberShares.size());
        }
        if (member == null) {
            send(exchange, 404, error("100310036", "no member to share with"));
            return;
        }
        JSONObject out = new JSONObject(true);
        out.put("memberInfo", member);
        out.put("devInfos", devInfos);
        send(exchange, 200, out);
    }

    /**
     * A member's view of a home shared with them: its shared devices, the owner, its member list.
     */
    private void memberResource(HttpExchange exchange, String method, String homeId, String kind, String userId,
        String body) throws IOException {
        JSONArray shared = sharesOf(homeId).get(userId);
        JSONObject self = find(members.get(homeId), "userId", userId);
        if (shared == null || self == null) {
            send(exchange, 404, error("404", "not a member of this home"));
            return;
        }
        if ("devices".equals(kind) && "GET".equals(method)) {
            JSONArray visible = new JSONArray();
            for (Object devId : shared) {
                JSONObject device = find(devices.get(homeId), "devId", String.valueOf(devId));
                if (device != null) {
                    visible.add(withRole(device, "family"));
                }
            }
            send(exchange, 200, visible);
        } else if (("members".equals(kind) || "memberInfo".equals(kind)) && "GET".equals(method)) {
            send(exchange, 200, members.get(homeId));
        } else if ("ownerInfo".equals(kind)) {
            send(exchange, 200, memberDevices(homeId, userId));
        } else {
            send(exchange, 403, error("403", "only the owner may do this"));
        }
    }

    /**
     * The invited user answers the invite with its share code (sent to them with the invite):
     * confirm "1" accepts it, "0" refuses it and leaves the home. An unknown code is no longer valid (100310039).
     */
    private void join(HttpExchange exchange, String userId, JSONObject request) throws IOException {
        String shareCode = request == null ? null : request.getString("shareCode");
        for (Map.Entry<String, JSONArray> home : members.entrySet()) {
            JSONObject member = isEmpty(shareCode) ? null : find(home.getValue(), "shareCode", shareCode);
            if (member != null && userId.equals(member.getString("userId"))) {
                if ("1".equals(request.getString("confirm"))) {
                    member.put("confirmStatus", 1);
                    if (!isEmpty(request.getString("nickName"))) {
                        member.put("name", request.getString("nickName"));
                    }
                } else {
                    home.getValue().remove(member);
                    sharesOf(home.getKey()).remove(userId);
                }
                send(exchange, 200, member);
                return;
            }
        }
        send(exchange, 404, error("100310039", "invite no longer valid"));
    }

    /**
     * The invite a new member finds in the message centre (type 1, entry 1000): a card whose action confirms the
     * share, with the share code, the owner's account and the devices shared.
     */
    private void invite(String homeId, String ownerId, JSONObject member, JSONArray shared) {
        String owner = ownerId;
        for (Map.Entry<String, String> account : accounts.entrySet()) {
            if (account.getValue().equals(ownerId)) {
                owner = account.getKey();
            }
        }
        JSONArray sharedDevices = new JSONArray();
        for (Object devId : shared) {
            JSONObject device = find(devices.get(homeId), "devId", String.valueOf(devId));
            if (device != null) {
                sharedDevices.add(device);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("shareCode", member.getString("shareCode"));
        data.put("memberId", member.getString("memberId"));
        data.put("nickName", owner);
        data.put("accountName", owner);
        data.put("devices", sharedDevices);
        JSONObject richText = new JSONObject(true);
        richText.put("title", "Family sharing");
        richText.put("description", owner + " shares " + sharedDevices.size() + " device(s) of "
            + homes.get(homeId).getString("name") + " with you");
        richText.put("action", "confirmShare");
        JSONObject body = new JSONObject(true);
        body.put("format", one("richText", richText));
        body.put("data", data);
        JSONObject message = new JSONObject(true);
        message.put("type", "1");
        message.put("subId", "1000");
        message.put("msgId", ids.getAndIncrement());
        message.put("timestamp", System.currentTimeMillis());
        message.put("title", richText.getString("title"));
        message.put("body", body.toJSONString());
        message.put("read", false);
        messages.computeIfAbsent(member.getString("userId"), key -> new JSONArray()).add(message);
    }

    /**
     * The signed-in user's message centre: "messages?type=" lists the entries of a type (one per subId) that hold
     * unread messages, with the unread count and the newest message; "messages/type/{type}" answers a page of an
     * entry's messages, newest first, marked read when read=1; DELETE "messages" removes the messages named by msgId.
     */
    private void messages(HttpExchange exchange, String method, String path) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        JSONArray msgIds = new JSONArray();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                String value = java.net.URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                if ("msgId".equals(pair.substring(0, equals))) {
                    msgIds.add(value);
                } else {
                    query.put(pair.substring(0, equals), value);
                }
            }
        }
        String typePath = "/opr-manager/v1/messages/type/";
        String type = path.startsWith(typePath) ? path.substring(typePath.length()) : query.get("type");
        String subId = query.get("subId");
        if (isEmpty(type)) {
            send(exchange, 400, error("400", "message type missing"));
            return;
        }
        JSONArray mine = messages.computeIfAbsent(user(exchange), key -> new JSONArray());
        java.util.List<JSONObject> entry = new java.util.ArrayList<>();
        for (Object object : mine) {
            JSONObject message = (JSONObject) object;
            if (type.equals(message.getString("type")) && (isEmpty(subId) || subId.equals(message.getString("subId")))) {
                entry.add(message);
            }
        }
        entry.sort((first, second) -> Long.compare(second.getLongValue("timestamp"), first.getLongValue("timestamp")));
        if ("DELETE".equals(method)) {
            for (JSONObject message : entry) {
                if (msgIds.contains(message.getString("msgId"))) {
                    mine.remove(message);
                }
            }
            send(exchange, 200, new JSONObject());
            return;
        }
        JSONArray out = new JSONArray();
        if (path.startsWith(typePath)) {
            int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : entry.size();
            int page = query.containsKey("pageIndex") ? Integer.parseInt(query.get("pageIndex")) : 1;
            for (JSONObject message : entry.subList(Math.min(entry.size(), (page - 1) * size),
                Math.min(entry.size(), page * size))) {
                if ("1".equals(query.get("read"))) {
                    message.put("read", true);
                }
                out.add(message);
            }
        } else {
            Map<String, JSONObject> entries = new LinkedHashMap<>();
            for (JSONObject message : entry) {
                if (!message.getBooleanValue("read")) {
                    JSONObject item = entries.computeIfAbsent(message.getString("subId"), key -> {
                        JSONObject newest = (JSONObject) message.clone();
                        newest.put("summary", message.getString("title"));
                        return newest;
                    });
                    item.put("unread", item.getIntValue("unread") + 1);
                }
            }
            out.addAll(entries.values());
        }
        send(exchange, 200, one("messages", out));
    }

    /**
     * The user's settings kept in the cloud: PUT .../customerDatas/<key> with {value} stores it, GET
     * .../customerDatas?key=<key> answers {customerDatas: [{key, value}]} (empty when never stored).
     */
    private void customerData(HttpExchange exchange, String method, String path, String body) throws IOException {
        Map<String, String> mine = customerDatas.computeIfAbsent(user(exchange), key -> new LinkedHashMap<>());
        JSONObject out = new JSONObject(true);
        if ("PUT".equals(method)) {
            JSONObject data = JSON.parseObject(body);
            String key = path.substring(path.lastIndexOf('/') + 1);
            if (data == null || data.getString("value") == null) {
                send(exchange, 400, error("400", "value missing"));
                return;
            }
            mine.put(key, data.getString("value"));
            send(exchange, 200, out);
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        String key = query != null && query.startsWith("key=") ? query.substring(4) : "";
        JSONArray list = new JSONArray();
        if (mine.containsKey(key)) {
            JSONObject data = new JSONObject(true);
            data.put("key", key);
            data.put("value", mine.get(key));
            list.add(data);
        }
        out.put("customerDatas", list);
        out.put("hasMore", false);
        send(exchange, 200, out);
    }

    /**
     * The homes whose devices the user may use, the asked home first: each its owner (memberInfo) and those devices
     * (devInfos), all of a home the user owns, the shared ones of another's home; each entry a JSON text.
     */
    private JSONArray memberDevices(String homeId, String userId) {
        JSONArray out = new JSONArray();
        List<String> homeIds = new ArrayList<>(homeOwners.keySet());
        homeIds.remove(homeId);
        homeIds.add(0, homeId);
        for (String home : homeIds) {
            // A home set up without an owner (addTv) is the asking user's, as for its other resources.
            String owner = homeOwners.getOrDefault(home, home.equals(homeId) ? userId : null);
            JSONArray shared = sharesOf(home).get(userId);
            if (owner == null || !owner.equals(userId) && shared == null) {
                continue;
            }
            JSONArray devInfos = new JSONArray();
            for (Object device : devices.getOrDefault(home, new JSONArray())) {
                if (owner.equals(userId) || shared.contains(((JSONObject) device).getString("devId"))) {
                    devInfos.add(withRole((JSONObject) device, owner.equals(userId) ? "owner" : "family"));
                }
            }
            JSONObject memberInfo = new JSONObject(true);
            memberInfo.put("homeId", home);
            memberInfo.put("userId", owner);
            memberInfo.put("memberId", owner);
            memberInfo.put("role", "owner");
            for (Map.Entry<String, String> account : accounts.entrySet()) {
                if (account.getValue().equals(owner)) {
                    memberInfo.put("accountName", account.getKey());
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put("memberInfo", memberInfo);
            entry.put("devInfos", devInfos);
            out.add(entry.toJSONString());
        }
        return out;
    }

    /**
     * The owner's members of a home, each (memberInfo) with the devices shared with it (devInfos); each entry a JSON
     * text.
     */
    private JSONArray sharedToMembers(String homeId) {
        JSONArray out = new JSONArray();
        for (Object object : members.getOrDefault(homeId, new JSONArray())) {
            JSONObject member = (JSONObject) object;
            JSONArray devInfos = new JSONArray();
            for (Object devId : sharesOf(homeId).getOrDefault(member.getString("userId"), new JSONArray())) {
                JSONObject device = find(devices.get(homeId), "devId", String.valueOf(devId));
                if (device != null) {
                    devInfos.add(device);
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put("memberInfo", member);
            entry.put("devInfos", devInfos);
            out.add(entry.toJSONString());
        }
        return out;
    }

    /** The device as the user reads it: with the user's role for it (HilinkDeviceEntity.role), owner or family. */
    private static JSONObject withRole(JSONObject device, String role) {
        JSONObject mine = new JSONObject(true);
        mine.putAll(device);
        mine.put("role", role);
        return mine;
    }

    private Map<String, JSONArray> sharesOf(String homeId) {
        return shares.computeIfAbsent(homeId, key -> new LinkedHashMap<>());
    }

    /** Ids of the DEVICE resources of a share or unshare request. */
    private static JSONArray resourceIds(JSONArray resources) {
        JSONArray out = new JSONArray();
        if (resources != null) {
            for (Object object : resources) {
                JSONObject resource = (JSONObject) object;
                if ("DEVICE".equals(resource.getString("resourceType"))) {
                    out.add(resource.getString("resourceId"));
                }
            }
        }
        return out;
    }

    private void sign(HttpExchange exchange, String method, String body) throws IOException {
        String userId = user(exchange);
        JSONArray signed = signedTerms.computeIfAbsent(userId, key -> new JSONArray());
        if (!"GET".equals(method) && !isEmpty(body)) {
            Object request = JSON.parse(body);
            if (request instanceof JSONArray) {
                signed.addAll((JSONArray) request);
            } else if (request != null) {
                signed.add(request);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("errorCode", 0);
        out.put("signInfo", signed);
        send(exchange, 200, out);
    }

    private static JSONObject find(JSONArray list, String key, String id) {
        for (Object object : list) {
            if (object instanceof JSONObject && id.equals(((JSONObject) object).getString(key))) {
                return (JSONObject) object;
            }
        }
        return null;
    }

    private static JSONObject one(String key, Object value) {
        JSONObject out = new JSONObject(true);
        out.put(key, value);
        return out;
    }

    private static JSONObject error(String code, String message) {
        JSONObject out = new JSONObject(true);
        out.put("errcode", code);
        out.put("errmsg", message);
        return out;
    }

    /**
     * The user behind the request's access token, from the login or the HMS-lite token exchange.
     */
    private String user(HttpExchange exchange) {
        String token = token(exchange);
        return tokens.containsKey(token) ? tokens.get(token) : hmsTokens.get(token);
    }

    private static String token(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        return token == null ? "" : token;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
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

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
