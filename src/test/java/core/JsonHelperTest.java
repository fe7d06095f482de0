/*
 * Checks the JSON wrapper built on fastjson. Well-formed text maps onto the public fields of a
 * plain class. Malformed, empty or null input gives null for typed objects, and an empty object or
 * array for the container methods. Callers can therefore test the result instead of catching parse
 * errors.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.json.JsonHelper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** JsonHelper parses what is well formed and answers null or an empty container otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonHelperTest {
    /**
     * Static with public fields and an implicit no-argument constructor, so the parser can create
     * it and fill its fields directly.
     */
    public static class Room {
        public String name;

        public int floor;
    }

    @Test
    public void parsesObjectsAndLists() {
        Room room = JsonHelper.parseObject("{\"name\":\"Kitchen\",\"floor\":2}", Room.class);
        assertEquals("Kitchen", room.name);
        assertEquals(2, room.floor);

        List<Room> rooms = JsonHelper.parseList("[{\"name\":\"A\"},{\"name\":\"B\"}]", Room.class);
        assertEquals(2, rooms.size());
        assertEquals("B", rooms.get(1).name);
    }

    @Test
    public void malformedOrEmptyInputGivesNullOrEmpty() {
        assertNull(JsonHelper.parseObject("{not json", Room.class));
        // An empty string gives null, just as malformed text does.
        assertNull(JsonHelper.parseObject("", Room.class));
        assertTrue(JsonHelper.parseJsonObject("{broken").isEmpty());
        // Null input gives an empty array, not null.
        assertTrue(JsonHelper.parseJsonArray(null).isEmpty());
    }

    @Test
    public void integerLookupFallsBackToTheDefault() {
        JSONObject json = JsonHelper.parseJsonObject("{\"count\":7}");
        assertEquals(7, JsonHelper.getInteger(json, "count", -1));
        // A missing key returns the caller's default, here -1.
        assertEquals(-1, JsonHelper.getInteger(json, "missing", -1));
        assertTrue(JsonHelper.isJsonObject("{\"a\":1}"));
        // Array text is valid JSON but is not an object, so the check is false.
        assertFalse(JsonHelper.isJsonObject("[1,2]"));
    }
}
