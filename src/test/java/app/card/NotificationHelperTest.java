/*
 * Checks NotificationHelper's chained builder: setText and addAction fill the underlying
 * Notification builder, an empty text, an empty action id or a null title adds nothing while the
 * chain still continues, and a null context throws IllegalArgumentException.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Virtual-projection notification: its text and its broadcast actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationCarriesTextAndOneActionPerEntry() {
        Notification notification = NotificationHelper.create(context)
                .setText("connected")
                .addAction("action_stop", "Stop")
                .builder.build();
        assertEquals("connected", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // One addAction call yields exactly one action, carrying the given title.
        assertEquals(1, notification.actions.length);
        assertEquals("Stop", notification.actions[0].title.toString());
    }

    @Test
    public void emptyTextOrActionChangesNothing() {
        Notification notification = NotificationHelper.create(context)
                .setText("")
                .addAction("", "Stop")
                .addAction("action_stop", null)
                .builder.build();
        // Null text and a null actions array show that the builder received neither text nor any
        // action from the three ignored calls.
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertNull(notification.actions);
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingContextIsRefused() {
        NotificationHelper.create(null);
    }
}
