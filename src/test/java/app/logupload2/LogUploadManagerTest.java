/*
 * Checks when the crash-log upload service is started and how it ends. onAppStart and uploadLog
 * decide on the network's transport, the collection setting and the count of successful uploads,
 * and their outcome is read from the services the application recorded as started. The service
 * itself is run through its lifecycle and must stop itself and post one "log_upload_end".
 */
package app.logupload2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.log.util.LogUtils;
import app.log2.LogCollectionSettings;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.logupload.UploadLogService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import videocall.VideoCallSignIn;

/**
 * On a later app start the crash-log upload service is started on Wi-Fi only; the service ends by posting
 * "log_upload_end".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        LogUtils.init(app);
        // The settings are cached in static fields across tests.
        LogCollectionSettings.prefs = null;
        // Starts each test with no successful uploads counted.
        DataBaseApi.setUploadSuccessTimes(0);
    }

    private void network(int transport) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        // Gives the active network only the given transport, which is what the checks for Wi-Fi
        // and mobile data see.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private Intent nextService() {
        // Takes the next started service off the application's record, or null when there is none,
        // so each call reads a service only once.
        return shadowOf(app).getNextStartedService();
    }

    // The first start only arms the upload; the next one on Wi-Fi starts the upload service.
    @Test
    public void secondStartOnWifiStartsTheUploadService() {
        network(NetworkCapabilities.TRANSPORT_WIFI);
        // With the retry flag false, the first start only sets it and starts no service; the
        // second start finds it set and starts the service.
        DataBaseApi.setNeedUploadRetry(false);

        LogUploadManager.getInstance().onAppStart();
        assertNull(nextService());
        assertTrue(DataBaseApi.getNeedUploadRetry());

        LogUploadManager.getInstance().onAppStart();
        assertEquals(UploadLogService.class.getName(), nextService().getComponent().getClassName());
    }

    @Test
    public void mobileDataCollectionOffOrDailyLimitStartNothing() {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertFalse(LogUploadManager.getInstance().uploadLog());

        network(NetworkCapabilities.TRANSPORT_WIFI);
        LogCollectionSettings.setCollectionStatus("false");
        assertFalse(LogUploadManager.getInstance().uploadLog());
        LogCollectionSettings.setCollectionStatus("true");

        // The only call here that may start a service, so the count at the end must be 1; with 5
        // successful uploads counted the next call is refused.
        LogUploadManager.getInstance().uploadLog();
        DataBaseApi.setUploadSuccessTimes(5);
        assertFalse(LogUploadManager.getInstance().uploadLog());
        assertEquals(1, countServices());
    }

    private int countServices() {
        int count = 0;
        // Drains the record of started services and counts them.
        while (nextService() != null) {
            count++;
        }
        return count;
    }

    @Test
    public void serviceEndsWithTheEndEvent() throws InterruptedException {
        List<String> events = new ArrayList<>();
        KeyedEventBus.Subscriber subscriber = event -> events.add(event.key);
        KeyedEventBus.register(subscriber, 2, "log_upload_end");
        ServiceController<UploadLogService> controller = Robolectric.buildService(UploadLogService.class).create();
        controller.startCommand(0, 1);
        // No crash logs yet: the task finds nothing to zip and ends the service.
        VideoCallSignIn.idleUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        // Destroying the service and idling the main looper delivers the end event, which must
        // arrive exactly once.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        KeyedEventBus.unregister(subscriber);
    }
}
