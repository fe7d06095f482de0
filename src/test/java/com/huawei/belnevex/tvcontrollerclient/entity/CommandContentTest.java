/*
 * Checks the JSON form of CommandContent in both directions. Ints and a value map given to the
 * constructor come out as command, type and value strings, and a reply holding only command and
 * type parses back with no value.
 */
package com.huawei.belnevex.tvcontrollerclient.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** TV remote: a command goes to the TV as JSON keys command, type and value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandContentTest {
    @Test
    public void numericCommandIsSentAsDecimalStrings() {
        CommandContent content = new CommandContent(5, 2, Collections.singletonMap("keyCode", "24"));

        JSONObject json = JSON.parseObject(JSON.toJSONString(content));

        // The int arguments 5 and 2 read back as the strings "5" and "2".
        assertEquals("5", json.getString("command"));
        assertEquals("2", json.getString("type"));
        assertEquals("24", json.getJSONObject("value").getString("keyCode"));
        // Three keys in all means the entity adds no other property to the JSON.
        assertEquals(3, json.size());
    }

    @Test
    public void tvReplyIsReadBackUnderTheSameKeys() {
        CommandContent content = JSON.parseObject("{\"command\":\"7\",\"type\":\"1\"}", CommandContent.class);

        assertEquals("7", content.getCommand());
        assertEquals("1", content.getType());
        // A reply without a value key leaves the value null rather than an empty map.
        assertNull(content.getValue());
    }
}
