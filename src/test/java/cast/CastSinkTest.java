/*
 * Runs a HiSightManager session against a loopback ServerSocket that plays the source. Each test
 * gets a fresh socket and manager, has the manager connect out, accepts the one link, and then
 * trades length-prefixed RTSP frames through readFrame and writeFrame. Scripted replies steer the
 * sink to answer OPTIONS, to tear down on an unknown algorithm, or to carry the Session value into
 * later requests. Two tests check the capability limits and the cipher round trip without any
 * link.
 */
package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.hisight.adapter.DeviceManager;
import com.huawei.hisight.hisight.HiSightManager;
import com.huawei.hisight.hisight.HiSightSession;
import com.huawei.hisight.hisight.crypto.CipherUtil;
import com.huawei.hisight.hisight.crypto.CryptoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The sink's RTSP control session against a source stand-in on 127.0.0.1 that
 * speaks the session's framing (a 4-byte big-endian length, then the RTSP text).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastSinkTest {
    private static final int SESSION = 1;

    private ServerSocket source;

    /**
     * The accepted connection; it stays null in tests that never accept, which is why tearDown
     * checks it before closing.
     */
    private Socket link;

    private HiSightManager manager;

    @Before
    public void setUp() throws IOException {
        source = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Bounds accept and later reads to 10 s, so a sink that never connects fails the test with
        // a timeout instead of hanging it.
        source.setSoTimeout(10000);
        Context context = RuntimeEnvironment.getApplication();
        manager = new HiSightManager(context, new DeviceManager());
    }

    @After
    public void tearDown() throws IOException {
        manager.release();
        if (link != null) {
            link.close();
        }
        source.close();
    }

    private ProjectionDevice sourceDevice() {
        ProjectionDevice device = new ProjectionDevice("Phone", "phone-1", 1);
        device.setLocalIpAddress("127.0.0.1");
        device.setRemoteIpAddress("127.0.0.1");
        device.setSocketPort(source.getLocalPort());
        return device;
    }

    /**
     * Reading right after accept works because the sink writes its ANNOUNCE first, without waiting
     * for anything from the source.
     */
    private String connectAndReadFirst() throws IOException {
        assertTrue(manager.setCapability(SESSION, new HiSightCapability(1920, 1080, 1920, 1080)));
        assertTrue(manager.connectDevice(SESSION, sourceDevice()));
        link = source.accept();
        link.setSoTimeout(10000);
        return readFrame();
    }

    /**
     * A new DataInputStream per call loses nothing, since it keeps no buffer of its own; readInt
     * takes the 4-byte big-endian length and readFully blocks for exactly that many bytes.
     */
    private String readFrame() throws IOException {
        DataInputStream in = new DataInputStream(link.getInputStream());
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    private void writeFrame(String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(link.getOutputStream());
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    @Test
    public void connectingToASourceOffersTheSessionEncryption() throws IOException {
        String announce = connectAndReadFirst();

        assertTrue(announce, announce.startsWith("ANNOUNCE * RTSP/1.0\r\n"));
        assertTrue(announce, announce.contains("encrypt_list=aes128ctr;version=1"));
    }

    @Test
    public void aSourceIsConnectedWithTheDefaultsWhenNoCapabilityWasSet() throws Exception {
        assertTrue(manager.connectDevice(SESSION, sourceDevice()));
        link = source.accept();
        link.setSoTimeout(10000);
        String announce = readFrame();

        HiSightSession session = manager.sessions.get(SESSION);
        // The frame can arrive before the session changes state, so this polls up to 100 times 50
        // ms, 5 s in all, for ConnectingState.
        for (int i = 0; i < 100 && !"ConnectingState".equals(session.getCurrentState().name); i++) {
            Thread.sleep(50);
        }
        assertTrue(announce, announce.startsWith("ANNOUNCE * RTSP/1.0\r\n"));
        assertEquals("ConnectingState", session.getCurrentState().name);
    }

    @Test
    public void theSinkAnswersOptionsAndAsksForTheSourceParameters() throws IOException {
        connectAndReadFirst();
        // The 200 OK stands as the answer to the sink's ANNOUNCE; the OPTIONS that follows is the
        // source's own request.
        writeFrame("RTSP/1.0 200 OK\r\nCSeq: 1\r\n\r\n");
        writeFrame("OPTIONS * RTSP/1.0\r\nCSeq: 1\r\nRequire: hisight\r\n\r\n");

        // The sink answers first and then sends a request of its own; either OPTIONS or
        // GET_PARAMETER is accepted as that request.
        String answer = readFrame();
        String request = readFrame();

        assertTrue(answer, answer.startsWith("RTSP/1.0 200 OK"));
        assertTrue(answer, answer.contains("Public: hisight"));
        assertTrue(request, request.startsWith("OPTIONS") || request.startsWith("GET_PARAMETER"));
    }

    @Test
    public void anAnnounceWithoutAKnownAlgorithmTearsTheSessionDown() throws IOException {
        connectAndReadFirst();
        writeFrame("RTSP/1.0 200 OK\r\nCSeq: 1\r\n\r\n");
        // Offers only des, which parseEncryptList maps to 0 as the last test shows, so no
        // algorithm can be agreed.
        writeFrame("ANNOUNCE * RTSP/1.0\r\nCSeq: 2\r\nencrypt_description: encrypt_list=des;version=1\r\n\r\n");

        String teardown = readFrame();

        assertTrue(teardown, teardown.contains("TEARDOWN"));
    }

    @Test
    public void requestsAfterSetupCarryTheSessionTheSourceGave() throws IOException {
        connectAndReadFirst();
        writeFrame("RTSP/1.0 200 OK\r\nCSeq: 1\r\n\r\n");
        writeFrame("SET_PARAMETER * RTSP/1.0\r\nCSeq: 2\r\nhis_trigger_method: SETUP\r\n\r\n");
        // The first frame is the sink's answer to SET_PARAMETER and is dropped; the SETUP it
        // triggers comes next.
        readFrame();
        String setup = readFrame();
        // Session: 7 from this answer must replace the * that SETUP carried, and the sink's next
        // request, a TEARDOWN, is checked for it.
        writeFrame("RTSP/1.0 200 OK\r\nCSeq: 2\r\nSession: 7\r\nTransport: RTP/AVP;server_port=-1\r\n\r\n");

        String next = readFrame();

        assertTrue(setup, setup.startsWith("SETUP * RTSP/1.0"));
        assertTrue(next, next.startsWith("TEARDOWN 7 RTSP/1.0"));
    }

    @Test
    public void aCapabilityOutsideTheLimitsIsRefused() {
        HiSightCapability slow = new HiSightCapability(1920, 1080, 1920, 1080);
        slow.setVideoFps(25);
        HiSightCapability badCodec = new HiSightCapability(1920, 1080, 1920, 1080);
        badCodec.setVideoCodecType(3);

        // The first two differ from an accepted 1920x1080 capability in one setting each, so false
        // comes from that setting; null is refused too.
        assertFalse(manager.setCapability(SESSION, slow));
        assertFalse(manager.setCapability(SESSION, badCodec));
        assertFalse(manager.setCapability(SESSION, null));
    }

    @Test
    public void theNegotiatedAlgorithmEncryptsAndDecryptsWithTheSessionKey() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "RTSP/1.0 200 OK".getBytes(StandardCharsets.US_ASCII);
        // A comma-separated list with a space after the comma yields 1, and that same value is
        // passed to getCipher, encrypt and decrypt.
        int alg = CipherUtil.parseEncryptList("aes128gcm, aes128ctr");

        byte[] sealed = CipherUtil.encrypt(alg, plain, key, CryptoUtil.getCipher(alg));
        byte[] opened = CipherUtil.decrypt(alg, sealed, key, CryptoUtil.getCipher(alg));

        assertEquals(1, alg);
        // The 15-byte plaintext comes back as 31 bytes: encrypt adds 16 bytes to the output.
        assertEquals(plain.length + 16, sealed.length);
        assertTrue(Arrays.equals(plain, opened));
        assertEquals(0, CipherUtil.parseEncryptList("des"));
        // Algorithm 0, the value an unknown name maps to, makes decrypt return an empty array
        // rather than throw.
        assertEquals(0, CipherUtil.decrypt(0, sealed, key, CryptoUtil.getCipher(1)).length);
    }
}
