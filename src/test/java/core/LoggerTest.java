/*
 * Covers the logger's two outputs. logInfo appends to a static buffer only when its flag argument
 * is true. warn and error write through android.util.Log, which Robolectric's ShadowLog captures
 * for inspection. setUp turns the upload flag on and resets the static buffer to null, so each
 * test sees only its own lines.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import app.log2.Logger;
import app.logupload2.LogUploadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The app's logger: the buffered file log takes a line only with its flag set; the levels go to logcat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {
    @Before
    public void setUp() {
        LogUploadManager.getInstance().uploadEnabled = true;
        Logger.buffer = null;
    }

    @Test
    public void logInfoWritesOnlyWhenTheFlagIsSet() {
        Logger.logInfo(false, "Tag", "hidden");
        // A false flag never creates the buffer, so it stays null.
        assertNull(Logger.buffer);

        // The message parts are joined with no separator, so "shown " and 42 give "shown 42", and
        // the buffered line also names the INFO level.
        Logger.logInfo(true, "Tag", "shown ", 42);
        String buffered = Logger.buffer.toString();
        assertTrue(buffered.contains("INFO"));
        assertTrue(buffered.contains("shown 42"));
    }

    @Test
    public void aLongInfoMessageKeepsItsStart() {
        StringBuilder message = new StringBuilder("start ");
        // Builds a message of about 5000 characters. The asserts then require both its start,
        // right after the "|", and its ending to appear in the buffer.
        while (message.length() < 5000) {
            message.append("x");
        }
        message.append(" end");

        Logger.logInfo(true, "Tag", message.toString());

        String buffered = Logger.buffer.toString();
        assertTrue(buffered.contains("|start xxx"));
        assertTrue(buffered.contains("x end"));
    }

    @Test
    public void joinsPartsAfterThePrefix() {
        // The first prefix element goes in front of the parts, and nested arrays are flattened:
        // "|" + "a" + 1 + "b" gives "|a1b".
        assertEquals("|a1b", Logger.joinObjects(new Object[] {"a", 1, new Object[] {"b"}}, new String[] {"|"}));
        // Null parts give null, not the prefix alone.
        assertNull(Logger.joinObjects(null, new String[] {"|"}));
    }

    @Test
    public void levelMethodsWriteToLogcatAtTheirLevel() {
        ShadowLog.clear();
        Logger.warn(true, "Tag", "careful");
        // error reaches logcat even with its flag false; both items appear in call order under the
        // tag.
        Logger.error(false, "Tag", "broken");
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Tag");
        assertEquals(2, items.size());
        assertEquals(Log.WARN, items.get(0).type);
        assertEquals("careful", items.get(0).msg);
        assertEquals(Log.ERROR, items.get(1).type);
    }
}
