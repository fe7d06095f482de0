package app.remote.socket;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote-control link's connect: it closes an earlier link, with that link's close callbacks, and only that. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlManagerTest {
    @After
    public void tearDown() {
        RemoteControlManager.mInstance = null;
    }

    // the projection playback controller installs a close callback that finishes it: its first connect must not run it
    @Test
    public void connectRunsTheCloseCallbacksOnlyForAnEarlierLink() {
        RemoteControlManager manager = RemoteControlManager.getInstance();
        int[] closed = {0};
        manager.mSynCloseCallback = () -> closed[0]++;
        String access = "{\"info\":\"aW5mbw==\",\"accessCode\":\"Y29kZQ==\",\"version\":\"1\"}";
        manager.connect("127.0.0.1", access);
        assertEquals(0, closed[0]);
        manager.connect("127.0.0.1", access);
        assertEquals(1, closed[0]);
    }
}
