/*
 * Checks Message.parse on semicolon-separated frames, and checks TouchMessage's frame layout and
 * its float formatting.
 */
package app.dorvotix.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Game controller: the "sender;sequence;timestamp;payload" frames of the game socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageTest {
    @Test
    public void headerIsReadAndPayloadKeepsItsSeparators() {
        Message message = new Message(0);
        // Only the first three fields form the header: sender 1, sequence 7, timestamp 500.
        // Everything after the third semicolon is payload, its own semicolons included, so "k;v;"
        // comes back whole.
        assertEquals("k;v;", message.parse("1;7;500;k;v;"));
        assertEquals(1, message.sender);
        assertEquals(7, message.sequence);
        assertEquals(500L, message.timestamp);
    }

    @Test
    public void malformedHeaderGivesAnEmptyPayload() {
        Message message = new Message(0);
        // A frame with fewer than four fields, or with a sender that is not a number, gives an
        // empty payload.
        assertEquals("", message.parse("1;2"));
        assertEquals("", message.parse("x;2;3;payload"));
    }

    @Test
    public void touchFrameCarriesSequenceFiveAndItsFieldsInOrder() {
        TouchMessage touch = new TouchMessage();
        touch.action = 2;
        touch.device = "pad";
        touch.index = 1;
        touch.label = "0,";
        touch.source = "4098";
        touch.detail = "10.5,20";
        String frame = touch.toString();
        // A touch frame starts with sender 0 and sequence 5, and the field between them and the
        // payload is not asserted. Its payload ends with action, device, index, label, source and
        // detail, in that order.
        assertTrue(frame, frame.startsWith("0;5;"));
        assertTrue(frame, frame.endsWith(";2;pad;1;0,;4098;10.5,20;"));
    }

    @Test
    public void floatsUseADotAndAtMostFiveDecimals() {
        // 1.234567 rounds to 1.23457 at five decimals, while 2.0 loses its fractional part
        // entirely and prints as "2".
        assertEquals("1.23457", TouchMessage.formatFloat(1.234567f));
        assertEquals("2", TouchMessage.formatFloat(2.0f));
    }
}
