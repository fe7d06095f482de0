package com.huawei.smarthome.homeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.mqtt.MosquittoBroker;
import app.mqtt.MqttManager;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import ixbenia.IMqttCallback;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StandIns;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * RemoteService on the smart-home broker (mosquitto on 127.0.0.1 over TLS): the MQTT connect marks the MQTT login,
 * and an answer pushed for a request another client made through MqttService is routed back to that client.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
    private static final String USER = "user-13";

    private static final String TOKEN = "hms-at-13";

    private static final String TOPIC = "/smartHome/app/" + USER;

    private final Application app = RuntimeEnvironment.getApplication();

    private MosquittoBroker broker;

    /** The other client's callback: it keeps the messages MqttService hands back. */
    private static final class Client extends IMqttCallback.Stub {
        final List<String> messages = new CopyOnWriteArrayList<>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.smarthome.ixbenia.IMqttCallback");
            messages.add(data.readString());
            reply.writeNoException();
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppEnvironment.appContext = app;
        broker = StandIns.mqtt(USER, TOKEN);
        StandIns.masterKey();
        StandIns.iotLogin(USER, TOPIC);
        StandIns.hmsLogin(USER, TOKEN);
        DataBaseApiBase.setMqttLoginState(false);
        MqttService.sCallback.clear();
    }

    @After
    public void tearDown() throws Exception {
        MqttManager.getInstance().logOut();
        broker.close();
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    private MqttClient cloud() throws Exception {
        MqttClient client = new MqttClient("ssl://127.0.0.1:" + broker.port, "cloud-side", new MemoryPersistence());
        client.connect(IotCloudStandIn.brokerLogin(USER, TOKEN, "TLSv1.2"));
        return client;
    }

    // With RemoteService running, the MQTT connect marks the MQTT login; an answer pushed for the
    // request id of a pending MqttService request reaches that request's client, once.
    @Test
    public void theConnectMarksTheLoginAndAnswersReachTheirRequester() throws Exception {
        // Pushed answers are handled on the UI thread of the screen on top, as when the app is open.
        ActivityStackManager.getInstance().pushActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Robolectric.buildService(RemoteService.class).create();
        assertTrue(MqttManager.getInstance().init(app));
        assertTrue(MqttManager.getInstance().connect());
        idleUntil(DataBaseApiBase::getMqttLoginState);
        assertTrue("no MQTT login", DataBaseApiBase.getMqttLoginState());

        Client client = new Client();
        MqttService.registerCallback(Robolectric.buildService(MqttService.class).create().get(), "req-13", client);
        String answer = "{\"header\":{\"category\":\"device\",\"from\":\"/cloud/hilink\",\"requestId\":\"req-13\"},"
            + "\"body\":\"{\\\"errcode\\\":0}\"}";
        MqttClient cloud = cloud();
        try {
            // The subscribe of the connect listener may still be on its way: the broker keeps the answer for it.
            cloud.publish(TOPIC, answer.getBytes(StandardCharsets.UTF_8), 1, true);
            idleUntil(() -> !client.messages.isEmpty());
        } finally {
            cloud.disconnect();
            cloud.close();
        }
        assertEquals(1, client.messages.size());
        assertEquals(answer, client.messages.get(0));
        assertFalse(MqttService.hasCallback("req-13"));
    }
}
