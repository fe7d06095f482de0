package com.huawei.caas.messages.engine.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** CAAS-MESSAGES-2: a received message is stored in Message.db through MessageProvider and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MessageProvider.class, MessageTable.AUTHORITY_DEFAULT);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Uri forUser(Uri uri, String userId) {
        return uri.buildUpon().appendQueryParameter("userId", userId).build();
    }

    private static ContentValues message(String body) {
        ContentValues values = new ContentValues();
        values.put("address", "+4930123456");
        values.put("content_type", 0);
        values.put("body", body);
        values.put("global_msg_id", "g-1");
        return values;
    }

    @Test
    public void inboxMessageIsStoredUnreadAndReadBack() {
        // no thread yet: the provider finds or makes the thread of the recipient
        Uri inbox = forUser(MessageTable.Inbox.getContentUri(), "user-a").buildUpon()
                .appendQueryParameter("thread_type", "1").appendQueryParameter("recipient", "+4930123456").build();
        Uri inserted = resolver.insert(inbox, message("hello"));
        assertNotNull(inserted);

        try (Cursor cursor = resolver.query(forUser(MessageTable.Messages.CONTENT_URI, "user-a"),
                new String[] {"body", "type", "read", "thread_id"}, "global_msg_id = ?", new String[] {"g-1"}, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertEquals("hello", cursor.getString(0));
            assertEquals(1, cursor.getInt(1)); // inbox
            assertEquals(0, cursor.getInt(2)); // received messages stay unread
            assertTrue(cursor.getLong(3) > 0);
        }
        // each user has its own database
        try (Cursor other = resolver.query(forUser(MessageTable.Messages.CONTENT_URI, "user-b"),
                null, null, null, null)) {
            assertEquals(0, other.getCount());
        }
    }

    @Test
    public void messageWithoutUserOrThreadIsRefused() {
        assertNull(resolver.insert(MessageTable.Inbox.getContentUri(), message("no user")));

        // neither a thread id nor a thread type to find one by
        assertNull(resolver.insert(forUser(MessageTable.Inbox.getContentUri(), "user-a"), message("no thread")));
    }
}
