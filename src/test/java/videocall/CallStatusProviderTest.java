/*
 * Checks under Robolectric that CallStatusProvider.updateStatus leaves exactly one row in the
 * callstatus table and broadcasts the same status, and that the provider refuses other paths.
 * setUp puts the test application into BaseApplication.sContext and registers the provider under
 * its authority before each test. Both tests then reach the provider only through the
 * application's ContentResolver, using URIs built from that authority.
 */
package videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.provider.CallStatusProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The call status goes into call.db's single callstatus row and out as a broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallStatusProviderTest {
    private static final Uri TABLE = Uri.parse("content://" + CallStatusProvider.AUTHORITY + "/callstatus");

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.sContext = app;
        // Registers the provider under its authority; without this, the resolver calls below would
        // find no provider for TABLE.
        Robolectric.buildContentProvider(CallStatusProvider.class).create(CallStatusProvider.AUTHORITY);
    }

    @Test
    public void updateStatusRewritesTheRowAndBroadcastsIt() {
        CallStatusProvider.updateStatus(app, CallStatusProvider.STATUS_INCALL);

        // The projection order fixes the columns read below: index 0 is id and index 1 is status.
        // Try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = app.getContentResolver().query(TABLE, new String[] {"id", "status"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(CallStatusProvider.STATUS_ID, cursor.getInt(0));
            assertEquals(CallStatusProvider.STATUS_INCALL, cursor.getInt(1));
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the latest broadcast, which is the one updateStatus sent. An empty list throws
        // here instead of passing.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(CallStatusProvider.CALL_STATUS_ACTION, last.getAction());
        // The default of -1 makes a missing extra fail the check.
        assertEquals(CallStatusProvider.STATUS_INCALL, last.getIntExtra("status", -1));
    }

    @Test
    public void unknownPathIsNotServed() {
        Uri other = Uri.parse("content://" + CallStatusProvider.AUTHORITY + "/other");
        assertNull(app.getContentResolver().query(other, null, null, null, null));
        // An unknown path gives a null cursor on query and 0 changed rows on update.
        assertEquals(0, app.getContentResolver().update(other, null, null, null));
    }
}
