package app.logupload.handler;

import static org.junit.Assert.assertEquals;

import app.config.AbstractUrlProvider;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/** ME-19: a zipped log starts the upload chain at the log server; an unreachable server ends it as a connect failure. */
@RunWith(RobolectricTestRunner.class)
public class UploadChainTest {
    private LogServerStandIn server;

    @Before
    public void setUp() throws IOException {
        server = new LogServerStandIn();
        final Map<String, String> urls = server.urls();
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
                return urls.get(name);
            }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LogUploadInfo logInfo() throws IOException {
        File log = File.createTempFile("feedback", ".zip");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(new byte[3000]);
        }
        return LogUploadInfo.getLogUploadInfo(log);
    }

    @Test
    public void firstStepTakesDomainAndTokenFromTheLogServer() throws IOException {
        LogUploadInfo info = logInfo();

        assertEquals(0, new GetServerDomainHandler(new UploadHttpClient()).execute2(info));

        assertEquals(server.host(), info.getServerAddress());
        assertEquals(server.accessToken, info.getAccessToken());
    }

    @Test
    public void unreachableServerIsAConnectFailure() throws IOException {
        LogUploadInfo info = logInfo();
        server.stop();

        assertEquals(106, DefaultUploadStrategy.getInstance().createUploadChain(info).upload(info));
    }
}
