/*
 * Keeps one Paho asynchronous MQTT client over TLS for the logged-in account. initClient reads the
 * login record and access token from the database, builds the connect options and a list of server
 * URIs, and replaces any earlier client. connect, disconnect, publish, updatePort and
 * checkKeepAlive all work on that client and return early while it is null, so initClient must
 * succeed first. Incoming messages pass from the client callback into a bounded queue that a pool
 * thread drains, sending each payload as a local broadcast. Lost connections are also reported by
 * local broadcast.
 */
package app.mqtt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoTable;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.network.ssl.SslHelper;
import app.common.CommonUtils;

/**
 * mqtt连接处理类
 */
public class MqttConnectionManager implements MqttApi {
    public static final String TAG = "j";
    public static final String DEFAULT_SSL_PORT = String.valueOf(8883);
    /**
     * Created and started on the first initClient call that gets past the temp-dir check, then
     * kept when later calls rebuild the client, so one dispatcher thread serves every client.
     */
    public MessageDispatcher messageDispatcher = null;
    /**
     * Set by disconnect and cleared by connect; updatePort reads it so that no reconnect follows a
     * deliberate logout.
     */
    public boolean manualDisconnect = false;
    /**
     * Reused across initClient calls; refreshCredentials and addServerUris change it only once it
     * exists.
     */
    public MqttConnectOptions connectOptions;
    public String topic = null;
    public MqttAsyncClient client = null;
    /**
     * Port string of the current server URIs; updatePort compares new ports against it to skip
     * repeats.
     */
    public String port = null;

    /**
     * 初始化mqtt连接参数
     *
     * @param context 上下文
     * @return 初始化是否成功
     */
    @Override
    public boolean initClient(Context context) {
        if (context == null) {
            return false;
        }
        // The temp directory holds Paho's file persistence for the new client; without it init
        // fails before any state is touched.
        String storagePath = null;
        try {
            storagePath = System.getProperty("java.io.tmpdir");
        } catch (SecurityException catchException) {
            Logger.error(true, TAG, "System.getProperty exception");
        }

        if (storagePath == null) {
            return false;
        }

        if (messageDispatcher == null) {
            messageDispatcher = new MessageDispatcher();
            messageDispatcher.start();
        }

        // The login record is found through the id stored under "last_id"; a missing record or
        // token aborts before the options are changed.
        IotLoginInfoTable loginInfo = DataBaseApiBase.getSmartHomeLoginInfo(DataBaseApiBase.getInternalStorage("last_id"));
        String accessToken = DataBaseApiBase.getAccessToken();
        if (loginInfo == null || accessToken == null) {
            return false;
        }
        if (connectOptions == null) {
            connectOptions = new MqttConnectOptions();
        }
        Logger.info(true, TAG, "setMqttOptions");
        topic = loginInfo.getTopic();
        // In Paho, version 4 selects MQTT 3.1.1. A clean session keeps no broker-side session
        // state between connections.
        connectOptions.setMqttVersion(4);
        connectOptions.setCleanSession(true);
        connectOptions.setPassword(accessToken.toCharArray());
        connectOptions.setUserName(loginInfo.getUserId());
        connectOptions.setSocketFactory(TlsSocketFactory.getInstance(context));
        connectOptions.setKeepAliveInterval(60);
        connectOptions.setConnectionTimeout(30);
        // 关闭对标准https的域名校验，使用自己的
        connectOptions.setHttpsHostnameVerificationEnabled(false);
        HostnameVerifier hostnameVerifier = SslHelper.getHostnameVerifier();
        connectOptions.setSSLHostnameVerifier(hostnameVerifier);

        String ssslPort = DataBaseApiBase.getInternalStorage(DataBaseApi.sMqttsPortKey);
        Logger.info(true, TAG, "database mqtt port:", ssslPort);

        if (TextUtils.isEmpty(ssslPort)) {
            int port = IotHostManager.getInstance().getMqttHostPort();
            Logger.info(true, TAG, "current port", port);
            ssslPort = String.valueOf(port);
        } else if (TextUtils.equals(ssslPort, "8885")) {
            ssslPort = DEFAULT_SSL_PORT;
        }

        // 使用当前使用的Mqtt server地址和port初始化client
        port = ssslPort;
        Logger.info(true, TAG, "parse mqtt port:", port);
        String cloudHost = IotHostManager.getInstance().getCloudHostServer();
        String sslUri = "ssl://" + cloudHost + ":" + ssslPort;
        Logger.debug(true, TAG, "mqtt host server: ", AppUtils.maskSensitive(sslUri));
        // Sets the failover list with the hostname URI first; Paho uses the options' server URIs
        // in place of the URI given to the constructor.
        addServerUris(sslUri, ssslPort);

        // The old client is force-disconnected and closed before being replaced. A failure here is
        // only logged, and a new client is still built.
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnectForcibly();
                }
                client.close();
            } catch (MqttException catchException) {
                Logger.error(true, TAG, "mqtt close old client exception, reason:", catchException.getReasonCode());
            }
        }

        try {
            MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(storagePath);
            // The callback is set before any connect, so lost connections and arrivals on the new
            // client reach this class.
            client = new MqttAsyncClient(sslUri, loginInfo.getClientId(), dataStore);
            client.setCallback(new MqttCallbackHandler());
            return true;
        } catch (MqttException catchException) {
            Logger.error(true, TAG, "mqtt init get exception, reason:", catchException.getReasonCode());
            return false;
        } catch (IllegalArgumentException catchIllegalException) {
            Logger.error(true, TAG, "mqtt init paho inner exception");
            return false;
        }
    }

    /**
     * 添加可用server地址
     *
     * @param mainUri 默认使用的server地址
     * @param port 使用的端口
     */
    public final void addServerUris(String mainUri, String port) {
        // Resolves the host with the system DNS and builds mainUri followed by one ssl URI per
        // IPv4 address on the given port, skipping IPv6. Example: two IPv4 and one IPv6 address
        // give three URIs. If resolution fails, the options keep their previous server list.
        String cloudHost = IotHostManager.getInstance().getCloudHostServer();
        try {
            List<InetAddress> addresses = Dns.SYSTEM.lookup(cloudHost);
            List<String> uris = new ArrayList<>(addresses.size() + 1);
            // 优先使用当前使用的
            uris.add(mainUri);
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    uris.add("ssl://" + address.getHostAddress() + ":" + port);
                }
            }
            // When called before the options exist, the list is built but not stored.
            if (connectOptions != null) {
                connectOptions.setServerURIs(uris.toArray(new String[0]));
            }
        } catch (UnknownHostException exception) {
            Logger.error(true, TAG, "mqtt host resolve error");
        } catch (IllegalArgumentException catchIllegalException) {
            Logger.error(true, TAG, "mqtt addDisasterUris paho inner exception");
        }
    }

    /**
     * 连接mqtt
     */
    @Override
    public boolean connect() {
        if (client == null) {
            return false;
        }

        // Reloads the token and user id so this attempt uses the values now in the database rather
        // than those read by initClient.
        refreshCredentials();
        manualDisconnect = false;

        try {
            // Returns true once the asynchronous request is accepted; whether the connection
            // succeeds is reported to the listener, not through this return value.
            client.connect(connectOptions, null, new MqttConnectListener(this));
            return true;
        } catch (MqttException catchException) {
            Logger.error(true, TAG, "mqtt connect get error, reason code:", catchException.getReasonCode());
        } catch (IllegalArgumentException catchIllegalException) {
            Logger.error(true, TAG, "mqtt connect paho inner exception");
        }

        return false;
    }

    /**
     * 断开mqtt连接
     */
    @Override
    public boolean disconnect() {
        // Set before the checks, so even a disconnect that does nothing marks a deliberate logout
        // and blocks updatePort's reconnect.
        manualDisconnect = true;

        if (client == null || !client.isConnected()) {
            Logger.warn(true, TAG, "mqtt had been disconnected.");
            return false;
        }

        // 更新登录态
        DataBaseApiBase.setMqttLoginState(false);
        try {
            Logger.info(true, TAG, "mqtt start disconnect");
            client.disconnect(null, new MqttDisconnectListener(this));
            return true;
        } catch (MqttException catchException) {
            Logger.error(true, TAG, "mqtt disconnect get error, reason code:", catchException.getReasonCode());
        }

        return false;
    }

    /**
     * 连接状态保活
     */
    @Override
    public boolean checkKeepAlive() {
        if (client == null) {
            return false;
        }

        // Does not reconnect by itself. When not connected, it sends the same broadcast action
        // that connectionLost uses, with the fixed reason 32109.
        final boolean isConnect = client.isConnected();
        if (!isConnect) {
            Intent intent = new Intent("LOGIN/TOPIC/PAHO_DISCONNECT");
            intent.putExtra("mqtt_disconnect_reason", 32109);
            CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
        }
        Logger.info(true, TAG, "mqtt keepAlive isConnected ", isConnect);

        return isConnect;
    }

    /**
     * 发布消息
     *
     * @param transNo pub事务号
     * @param message 消息内容
     * @param topic 发布的topic
     * @param qos Qos级别
     */
    @Override
    public boolean publish(int transNo, byte[] message, String topic, int qos) {
        // Needs a connected client and non-null message and topic. True means the publish was
        // queued; delivery is reported to the listener.
        if (client == null || !client.isConnected()) {
            return false;
        }

        if (message == null || topic == null) {
            Logger.error(true, TAG, "mqtt publish fail, invalid message");
            return false;
        }

        MqttMessage mqttMessage = new MqttMessage(message);
        mqttMessage.setQos(qos);

        try {
            client.publish(topic, mqttMessage, null, new MqttPublishListener(this));
            return true;
        } catch (MqttException catchException) {
            Logger.error(true, TAG, "mqtt publish get exception, reason code:", catchException.getReasonCode());
        } catch (IllegalArgumentException catchIllegalException) {
            Logger.error(true, TAG, "mqtt publish paho inner exception");
        }

        return false;
    }

    /**
     * 更新Port
     *
     * @param newPort 使用的端口
     */
    @Override
    public void updatePort(int newPort) {
        // Accepts 1 to 65535. Example: 8883 while port is "8883" returns at the next check with
        // nothing changed.
        if (newPort <= 0 || newPort > 0xFFFF) {
            Logger.warn(true, TAG, "update port failed, illegal");
            return;
        }

        String portString = String.valueOf(newPort);
        if (TextUtils.equals(portString, port)) {
            Logger.info(true, TAG, "same port, will not update: " + portString);
            return;
        }

        Logger.info(true, TAG, "will update port, old: " + port + ", new: " + portString);
        port = portString;
        String uri = "ssl://" + IotHostManager.getInstance().getCloudHostServer() + ":" + port;
        // The server list is rebuilt before the early returns below, so a later connect uses the
        // new port even when no reconnect happens now.
        addServerUris(uri, port);

        // No reconnect after a deliberate disconnect, or before initClient has built a client.
        if (manualDisconnect || client == null) {
            Logger.warn(true, TAG, "mqtt already logout");
            return;
        }

        // A live connection is kept; the new port takes effect on the next connect.
        if (client.isConnected()) {
            Logger.info(true, TAG, "mqtt already connected.");
            return;
        }

        try {
            Logger.info(true, TAG, "port change, will reconnect mqtt");
            // Reached only while not connected. The reconnect listener handles what follows the
            // disconnect, and if the disconnect call itself throws, connect is called directly.
            client.disconnect(null, new MqttReconnectListener(this));
        } catch (MqttException catchException) {
            Logger.warn(true, TAG, "mqtt disconnect failed, reconnect.");
            connect();
        }
    }

    /**
     * 刷新连接密码及账号
     */
    @Override
    public void refreshCredentials() {
        IotLoginInfoTable loginInfo = DataBaseApiBase.getSmartHomeLoginInfo(DataBaseApiBase.getInternalStorage("last_id"));
        final String accessToken = DataBaseApiBase.getAccessToken();
        // Keeps the old credentials when there is no client, no login record or an empty token.
        // The topic is updated even when the options do not exist yet.
        if (client == null || loginInfo == null || TextUtils.isEmpty(accessToken)) {
            return;
        }
        topic = loginInfo.getTopic();
        if (connectOptions == null) {
            return;
        }
        connectOptions.setPassword(accessToken.toCharArray());
        connectOptions.setUserName(loginInfo.getUserId());
    }

    /**
     * mqtt连接回调
     */
    private class MqttCallbackHandler implements MqttCallback {
        /**
         * mqtt连接断开回调
         *
         * @param cause 连接异常
         */
        @Override
        public void connectionLost(Throwable cause) {
            // Falls back to 32109 when the cause is not an MqttException, null included.
            int reasonCode = 32109;
            if (cause instanceof MqttException) {
                reasonCode = ((MqttException) cause).getReasonCode();
            }
            Logger.error(true, TAG, "mqtt connection lost, reason: ", reasonCode);

            Intent intent = new Intent("LOGIN/TOPIC/PAHO_DISCONNECT");
            intent.putExtra("mqtt_disconnect_reason", reasonCode);
            CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
        }

        /**
         * 消息发送布成功回调
         *
         * @param token 消息token
         */
        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Logger.debug(true, TAG, "mqtt message deliver complete");
        }

        /**
         * 消息到达回调
         *
         * @param payloadTopic 消息topic
         * @param message 消息内容
         */
        @Override
        public void messageArrived(String payloadTopic, MqttMessage message) {
            // Only the payload is queued; the arrival topic is logged and then dropped.
            if (payloadTopic == null || message == null) {
                Logger.error(true, TAG, "mqtt arrived invalid data");
                return;
            }

            Logger.debug(true, TAG, "mqtt message arrived topic: ", payloadTopic);
            if (messageDispatcher != null) {
                // Enqueueing only touches the queue; broadcasting is left to the dispatcher thread
                // so Paho's callback thread is not held by it.
                messageDispatcher.enqueueMessage(message);
            }
        }
    }

    /**
     * mqtt消息缓存
     */
    private static class MessageDispatcher implements Runnable {
        /**
         * Holds up to 100 messages, but enqueueMessage keeps it at 50 or fewer.
         */
        public final ArrayBlockingQueue<MqttMessage> messageQueue = new ArrayBlockingQueue<>(100);
        /**
         * Volatile because start writes it on the caller's thread while run reads it on a pool
         * thread; only start writes it.
         */
        public volatile boolean running = false;
        /**
         * Static, so it is one lock shared by all dispatcher instances.
         */
        public static final Object LOCK = new Object();

        MessageDispatcher() {
        }

        public final void enqueueMessage(MqttMessage message) {
            try {
                // Once 50 or more messages are buffered, one queued message is taken off before the
                // arriving message is offered, so the capacity of 100 is not reached through this
                // method.
                if (messageQueue.size() >= 50) {
                    // This drops the oldest message. Example: with 50 queued, one is taken off and
                    // the new one added, so the count stays at 50.
                    messageQueue.take();
                }
                if (!messageQueue.offer(message)) {
                    Logger.error(true, TAG, "mqtt message queue is max");
                }
            } catch (InterruptedException catchException) {
                Thread.currentThread().interrupt();
                Logger.error(true, TAG, "mqtt message receive error");
            }
        }

        /**
         * 消息循环处理，每隔15ms判断有无新消息进行处理
         */
        @Override
        public void run() {
            // take blocks until a message arrives, and each broadcast is followed by a 15 ms
            // pause, so at most about 66 payloads go out per second.
            while (running) {
                try {
                    MqttMessage message = messageQueue.take();
                    Intent intent = new Intent();
                    intent.setAction("TRANS/MQTT/TOPIC/PUB/PAHO_RECV");
                    intent.putExtra("mqtt_message", message.getPayload());
                    CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
                    Logger.debug(true, TAG, "mqtt message buffsize: ", messageQueue.size());
                    Thread.sleep(15L);
                } catch (InterruptedException catchException) {
                    Thread.currentThread().interrupt();
                    Logger.error(true, TAG, "mqtt message sleep error");
                }
            }
        }

        /**
         * 启动消息处理线程
         */
        public void start() {
            synchronized (LOCK) {
                running = true;
                // The loop runs on a pool thread; running is set first so that the loop sees true
                // when it starts.
                ThreadPoolHelper.getInstance().execute(this);
            }
        }
    }
}
