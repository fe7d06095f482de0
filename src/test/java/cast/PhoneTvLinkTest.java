/*
 * Checks three pieces of the phone side of the link. It checks the URL LocalWebSocketClient builds
 * for the TV's local socket and the 400 that ConnectionManager.init returns for a missing request
 * or device id. It also checks that a client whose handshake to a silent TCP listener is judged
 * overdue reports its close exactly once.
 */
package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.connection.ConnectionManager;
import app.local.websocket.LocalWebSocketClient;

import com.huawei.belnevex.http2utils.model.InitRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

/** The phone-TV link's addresses and the checks init makes before it starts a session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneTvLinkTest {
    @Test
    public void localSocketUrlCarriesPortIndexAndPurpose() {
        String first = LocalWebSocketClient.buildUrl("127.0.0.1", "fileTask");
        String second = LocalWebSocketClient.buildUrl("127.0.0.1", null);

        assertTrue(first, first.matches("ws://127\\.0\\.0\\.1:8887\\?clientIndex=\\d+&purpose=fileTask"));
        assertTrue(second, second.matches("ws://127\\.0\\.0\\.1:8887\\?clientIndex=\\d+"));
        int firstIndex = Integer.parseInt(first.replaceAll(".*clientIndex=(\\d+).*", "$1"));
        int secondIndex = Integer.parseInt(second.replaceAll(".*clientIndex=(\\d+).*", "$1"));
        // Consecutive calls get consecutive indexes, so the counter is shared across calls and is
        // not reset by a different or missing purpose.
        assertEquals(firstIndex + 1, secondIndex);
    }

    @Test
    public void initRefusesAMissingRequestOrDeviceId() {
        assertEquals(400, ConnectionManager.getInstance().init(null));
        InitRequest noId = new InitRequest();
        assertEquals(400, ConnectionManager.getInstance().init(noId));
    }

    @Test
    public void aHandshakeTimeoutTellsTheListenerOfTheCloseOnce() throws Exception {
        AtomicInteger closes = new AtomicInteger();
        // A plain ServerSocket accepts the TCP connection but never answers the WebSocket
        // handshake.
        try (ServerSocket tv = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            LocalWebSocketClient client = new LocalWebSocketClient(new URI("ws://127.0.0.1:" + tv.getLocalPort()),
                    "{\"info\":\"AAEC\",\"version\":\"1\",\"accesscode\":\"AwQF\"}", 1) {
                @Override public void onCommand(String commend) { }
                @Override public void onConnected() { }
                @Override public void onConnectFailure(Exception exception, boolean isConnected) { }
                @Override public void notifyClosed(int code, String reason, boolean remote) {
                    closes.incrementAndGet();
                }
            };
            client.connect();
            Socket link = tv.accept();
            // Zeroing the start time makes the connect look long overdue when checkConnectResult
            // runs.
            client.connectStartTime = 0;
            client.checkConnectResult();
            // Closing the accepted socket as well gives a second reason to close; closes must
            // still end at 1.
            link.close();
            // Polls up to 5 s, 100 times 50 ms, for the client to finish closing.
            for (int i = 0; i < 100 && !client.isClosed(); i++) {
                Thread.sleep(50);
            }
            assertTrue(client.isClosed());
        }
        assertEquals(1, closes.get());
    }
}
