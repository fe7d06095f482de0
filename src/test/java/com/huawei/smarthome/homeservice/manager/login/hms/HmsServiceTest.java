package com.huawei.smarthome.homeservice.manager.login.hms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;

import app.common.ui.util.AppEnvironment;
import app.hms.service.IHmsService;
import app.hms.service.IHmsServiceCallback;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A client of the app's own uid registers with HmsService and is told of HMS login changes. */
@RunWith(RobolectricTestRunner.class)
public class HmsServiceTest {
    /** The client's callback: it keeps the events it is told of. */
    private static final class Client extends IHmsServiceCallback.IHmsServiceCallbackStub {
        final BlockingQueue<Integer> events = new LinkedBlockingQueue<>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void notifyEvent(int notifyEvent, Intent intent) {
            events.add(notifyEvent);
        }
    }

    // A change of the HMS login state reaches the registered client once (code 2000); the same state
    // posted again, or any event after the client unregistered, reaches it no more.
    @Test
    public void loginChangesReachRegisteredClientsOnce() throws Exception {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        DataBaseApiBase.setHmsLoginState(0);
        ServiceController<HmsService> controller = Robolectric.buildService(HmsService.class).create();
        IHmsService service = (IHmsService) controller.get().onBind(new Intent());
        Client client = new Client();
        service.registerCallback(client);

        DataBaseApiBase.setHmsLoginState(1);
        HmsService.postMessage(2000, new Intent());
        assertEquals(Integer.valueOf(2000), client.events.poll(10, TimeUnit.SECONDS));
        HmsService.postMessage(2000, new Intent());
        assertEquals(null, client.events.poll(500, TimeUnit.MILLISECONDS));

        service.unregisterCallback(client);
        DataBaseApiBase.setHmsLoginState(-7);
        HmsService.postMessage(2000, new Intent());
        assertEquals(null, client.events.poll(500, TimeUnit.MILLISECONDS));
        controller.destroy();
    }
}
