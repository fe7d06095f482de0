package app.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StandIns;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's MQTT client on the smart-home broker (mosquitto on 127.0.0.1 over TLS): it signs in with the account's
 * user id and HUAWEI ID access token, subscribes to the topic of the IoT login, hands what arrives to local
 * broadcasts and publishes commands.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    private static final String USER = "user-25";

    private static final String TOKEN = "hms-at-25";

    private static final String TOPIC = "/smartHome/app/" + USER;

    private static final String COMMAND_TOPIC = "/smartHome/signaltrans/v2/categories/command";

    private final List<Intent> broadcasts = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    private Application app;

    private MosquittoBroker broker;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        broker = StandIns.mqtt(USER, TOKEN);
        IntentFilter filter = new IntentFilter("LOGIN/TOPIC/CONNECTED");
        filter.addAction("TRANS/MQTT/TOPIC/PUB/PAHO_RECV");
        filter.addAction("LOGIN/TOPIC/PAHO_DISCONNECT");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        StandIns.masterKey();
        StandIns.iotLogin(USER, TOPIC);
    }

    @After
    public void tearDown() throws Exception {
        MqttManager.getInstance().logOut();
        StandIns.dropMasterKey();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        broker.close();
        StandIns.signOut();
    }

    /** Runs the main looper until a local broadcast with this action came, or 20 s passed. */
    private Intent awaitBroadcast(String action, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (action.equals(intent.getAction())) {
                    broadcasts.remove(intent);
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private MqttClient otherClient() throws Exception {
        MqttClient client = new MqttClient("ssl://127.0.0.1:" + broker.port, "cloud-side", new MemoryPersistence());
        client.connect(IotCloudStandIn.brokerLogin(USER, TOKEN, "TLSv1.2"));
        return client;
    }

    // Connect over TLS, subscribe to the login's topic, a pushed event reaches the app as a local
    // broadcast, and a command the app publishes reaches the command topic.
    @Test
    public void connectsSubscribesReceivesPushesAndPublishesCommands() throws Exception {
        StandIns.hmsLogin(USER, TOKEN);
        assertTrue(MqttManager.getInstance().init(app));
        assertTrue(MqttManager.getInstance().connect());
        assertNotNull("no connect", awaitBroadcast("LOGIN/TOPIC/CONNECTED", 20_000));
        assertTrue(MqttManager.getInstance().isConnected());
        assertTrue(MqttManager.getInstance().keepAlive());

        MqttClient cloud = otherClient();
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        cloud.subscribe(COMMAND_TOPIC, 1, (topic, message) -> commands.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        byte[] event = "{\"sid\":\"devStatus\",\"devId\":\"tv1\"}".getBytes(StandardCharsets.UTF_8);
        // The subscribe of the connect listener may still be on its way; the event is sent until it arrives.
        Intent received = null;
        for (int i = 0; i < 20 && received == null; i++) {
            cloud.publish(TOPIC, new MqttMessage(event));
            received = awaitBroadcast("TRANS/MQTT/TOPIC/PUB/PAHO_RECV", 1000);
        }
        assertNotNull("no push", received);
        assertArrayEquals(event, received.getByteArrayExtra("mqtt_message"));

        assertTrue(MqttManager.getInstance().publish(1, "{\"cmd\":\"on\"}".getBytes(StandardCharsets.UTF_8), COMMAND_TOPIC, 1));
        assertEquals("{\"cmd\":\"on\"}", commands.poll(20, TimeUnit.SECONDS));
        cloud.disconnect();
        cloud.close();

        assertTrue(MqttManager.getInstance().logOut());
        assertFalse(DataBaseApiBase.getMqttLoginState());
    }

    // A wrong access token is refused by the broker; the client stays offline, publishes nothing, and
    // the keep-alive check reports the disconnect (reason 32109) to the app.
    @Test
    public void aWrongTokenIsRefusedAndTheKeepAliveReportsTheDisconnect() throws Exception {
        StandIns.hmsLogin(USER, "not-the-token");
        assertTrue(MqttManager.getInstance().init(app));
        assertTrue(MqttManager.getInstance().connect());
        assertEquals(null, awaitBroadcast("LOGIN/TOPIC/CONNECTED", 3000));
        assertFalse(MqttManager.getInstance().isConnected());
        assertFalse(MqttManager.getInstance().publish(1, new byte[] {1}, COMMAND_TOPIC, 1));

        assertFalse(MqttManager.getInstance().keepAlive());
        Intent lost = awaitBroadcast("LOGIN/TOPIC/PAHO_DISCONNECT", 2000);
        assertNotNull(lost);
        assertEquals(32109, lost.getIntExtra("mqtt_disconnect_reason", 0));
    }
}
