/*
 * Pins the exact text that the log helper's string-building overloads produce. The overloads
 * covered are the field-by-field toString chain, the concat variants for mixed types, and the
 * closing forms that append a value and then one character. Any change in spacing or order in
 * these overloads would alter log and toString output everywhere they are used.
 */
package core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.log.Helpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Helpers builds log and toString text under all the outline names callers use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {
    @Test
    public void buildsAToStringFieldByField() {
        // start returns a builder holding the opening text and the first label. appendField then
        // adds a value followed by the next label, so each label always comes before its value.
        StringBuilder sb = Helpers.start("Room{", "name = ");
        Helpers.appendField("Kitchen", sb, ", floor = ");
        // finish appends the last value and the closing character, then returns the string:
        // "Room{name = " + "Kitchen" + ", floor = " + 2 + "}".
        assertEquals("Room{name = Kitchen, floor = 2}", Helpers.finish(sb, 2, '}'));
    }

    @Test
    public void concatenatesEveryShape() {
        assertEquals("code 3", Helpers.concat("code ", 3));
        assertEquals("a-b", Helpers.concat("a", "-", "b"));
        assertEquals("x1y2", Helpers.concat("x", 1, "y", 2));
        assertEquals("flag true", Helpers.concatBoolean("flag ", true));
        // The string "null" is kept literally, like any other text.
        assertEquals("null value", Helpers.concatObject("null", " value"));
        assertEquals("p7q", Helpers.newBuilderStrIntStr("p", 7, "q").toString());
        assertEquals("abcde", Helpers.newBuilderOf("a", "b", "c", "d", "e").toString());
    }

    @Test
    public void closingAppendsTheValueAndTheCharacter() {
        assertEquals("[7]", Helpers.finishWithInt(new StringBuilder("["), 7, ']'));
        assertEquals("[v]", Helpers.finish(new StringBuilder("["), "v", ']'));
        // This overload takes the value before the builder, but its output has the same shape as
        // the one above.
        assertEquals("[x]", Helpers.finish("x", new StringBuilder("["), ']'));
    }
}
