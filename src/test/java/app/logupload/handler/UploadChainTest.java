package app.logupload.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.AbstractUrlProvider;
import app.config.UrlCenter;
import app.core.log.upload.http.UploadHttpClient;
import app.domain.grs.DomainManager;
import app.logupload.server.LogServerStandIn;

import b.d.u.n.strategy.DefaultUploadStrategy;

import com.huawei.smarthome.logupload.LogUploadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import start.StandIns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * A zipped log goes through the upload chain (domain and token, upload info, patch transfer, notice) to the
 * log server on Wi-Fi only; an unreachable server ends it as a connect failure.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadChainTest {
    private LogServerStandIn server;

    @Before
    public void setUp() throws IOException, InterruptedException {
        server = new LogServerStandIn();
        final Map<String, String> urls = server.urls();
        // The app's own URL providers are added by its start-up thread; the log server's take their place.
        for (int i = 0; i < 600 && !DomainManager.getInstance().entries.contains(UrlCenter.getInstance()); i++) {
            Thread.sleep(50);
        }
        StandIns.awaitAppStart();
        DomainManager.getInstance().entries.clear();
        DomainManager.getInstance().addDomains(Collections.singletonList(new AbstractUrlProvider() {
            @Override
            public String getName() {
                return "log server";
            }

            @Override
            public void loadUrls() {
            }

            @Override
            public String getUrl(String name) {
                // A name the server does not list gives null.
                return urls.get(name);
            }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LogUploadInfo logInfo() throws IOException {
        // 3000 zero bytes in a temp file with a .zip suffix; the chain is checked on transport and
        // result, not on what the file holds.
        File log = File.createTempFile("feedback", ".zip");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[3000]);
        }
        return LogUploadInfo.getLogUploadInfo(log);
    }

    @Test
    public void logOnWifiIsUploadedAndAnnounced() throws IOException {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LogUploadInfo info = logInfo();

        // Wi-Fi is set just above; a result of 0 comes with one upload on the server and a notice
        // carrying this log's unique flag.
        assertEquals(0, DefaultUploadStrategy.getInstance().createUploadChain(info).upload(info));

        assertEquals(1, server.uploads.size());
        assertEquals(info.getFileUniqueFlag(), server.lastNotice.get("fileUniqueFlag"));
    }

    @Test
    public void logOnMobileDataIsNotSent() throws IOException {
        // No network is set here, so the shadow's default network is in force and not Wi-Fi; the
        // chain returns 101 and nothing reaches the server.
        LogUploadInfo info = logInfo();

        assertEquals(101, DefaultUploadStrategy.getInstance().createUploadChain(info).upload(info));
        assertTrue(server.uploads.isEmpty());
    }

    @Test
    public void firstStepTakesDomainAndTokenFromTheLogServer() throws IOException {
        LogUploadInfo info = logInfo();

        // Runs the first handler alone: it must copy the server's host and access token into the
        // info that the later steps read.
        assertEquals(0, new GetServerDomainHandler(new UploadHttpClient()).execute(info));

        assertEquals(server.host(), info.getServerAddress());
        assertEquals(server.accessToken, info.getAccessToken());
    }

    @Test
    public void unreachableServerIsAConnectFailure() throws IOException {
        LogUploadInfo info = logInfo();
        // Stopped before the chain starts, so the first request cannot connect and the chain
        // returns 106.
        server.stop();

        assertEquals(106, DefaultUploadStrategy.getInstance().createUploadChain(info).upload(info));
    }
}
