package com.huawei.smarthome.homeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import app.common.ui.util.AppEnvironment;

import ixbenia.IMqttCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A client binds MqttService, asks for a hilink GET with its request id and callback, and gets exactly
 * one answer back through the callback when the answer for that id arrives (as RemoteService hands it over).
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    private IBinder service;

    /** The client's callback binder: it keeps the messages the service delivers. */
    private static final class Client extends IMqttCallback.Stub {
        final List<String> messages = new ArrayList<>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.huawei.smarthome.ixbenia.IMqttCallback");
            messages.add(code + ":" + data.readString());
            reply.writeNoException();
            return true;
        }
    }

    @Before
    public void setUp() {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        MqttService.sCallback.clear();
        service = Robolectric.buildService(MqttService.class).create().get().onBind(new Intent());
    }

    private void hilinkGet(String uuid, String deviceId, String url, Client client) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.huawei.smarthome.ixbenia.IMqttService");
            data.writeString(uuid);
            data.writeString(deviceId);
            data.writeString(url);
            data.writeStrongBinder(client);
            service.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // One request, one answer: a second answer for the same id is not delivered.
    @Test
    public void theAnswerForTheRequestIdReachesTheCallbackOnce() throws RemoteException {
        Client client = new Client();
        hilinkGet("req-1", "tv1", "/api/system/deviceinfo", client);
        assertTrue(MqttService.hasCallback("req-1"));

        MqttService.dispatchMessage("req-1", "{\"errcode\":0}");
        MqttService.dispatchMessage("req-1", "{\"errcode\":1}");

        List<String> expected = new ArrayList<>();
        expected.add("1:{\"errcode\":0}");
        assertEquals(expected, client.messages);
    }

    // A request with a field missing registers nothing; an answer later than 20 s is dropped.
    @Test
    public void incompleteRequestsAndLateAnswersGetNothing() throws RemoteException {
        Client client = new Client();
        hilinkGet("req-2", "", "/api/system/deviceinfo", client);
        assertEquals(false, MqttService.hasCallback("req-2"));

        hilinkGet("req-3", "tv1", "/api/system/deviceinfo", client);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        MqttService.dispatchMessage("req-3", "{\"errcode\":0}");

        assertEquals(false, MqttService.hasCallback("req-3"));
        assertTrue(client.messages.isEmpty());
    }
}
