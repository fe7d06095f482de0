/*
 * Tests that register MessageProvider under its default authority and drive it only through the
 * application's ContentResolver, writing and reading rows by URIs that carry a userId query
 * parameter. Every test builds its URIs with forUser, so all its rows belong to one user id, and
 * the first test checks that a second id sees none of them. Inbox inserts also name a thread_type
 * and a recipient so the provider can resolve a thread; a URI without a user or without either
 * thread hint makes insert return null.
 */
package com.huawei.caas.messages.engine.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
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

/** A received message is stored in Message.db through MessageProvider and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Runs before every test, so the resolver calls in each test reach this provider under the
        // authority MessageTable declares.
        Robolectric.setupContentProvider(MessageProvider.class, MessageTable.AUTHORITY_DEFAULT);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Keeps the path and any parameters already on the URI and adds userId, so the inbox URIs
     * below carry userId first and thread_type and recipient after it.
     */
    private static Uri forUser(Uri uri, String userId) {
        return uri.buildUpon().appendQueryParameter("userId", userId).build();
    }

    /**
     * Each call gives the same address and global_msg_id "g-1", so the first test can find its row
     * by that id; the address also equals the recipient named in the inbox URIs.
     */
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
        // Returns the URI of the new row, or null when the provider refuses the insert, as the
        // second test relies on.
        Uri inserted = resolver.insert(inbox, message("hello"));
        assertNotNull(inserted);

        try (Cursor cursor = resolver.query(forUser(MessageTable.Messages.CONTENT_URI, "user-a"),
                new String[] {"body", "type", "read", "thread_id"}, "global_msg_id = ?", new String[] {"g-1"}, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertEquals("hello", cursor.getString(0));
            assertEquals(1, cursor.getInt(1)); // inbox
            assertEquals(0, cursor.getInt(2)); // received messages stay unread
            // A positive thread_id shows the provider made or found a thread for the recipient,
            // since the values themselves name none.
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
        // This URI has no userId parameter at all, so the insert has no user to store the message
        // for.
        assertNull(resolver.insert(MessageTable.Inbox.getContentUri(), message("no user")));

        // neither a thread id nor a thread type to find one by
        assertNull(resolver.insert(forUser(MessageTable.Inbox.getContentUri(), "user-a"), message("no thread")));
    }

    // deleting one story leaves the comments of another (its first comment's row id equals its story's)
    @Test
    public void deletingAStoryKeepsTheCommentsOfAnother() {
        Uri stories = forUser(MessageTable.Story.CONTENT_URI, "user-s");
        // ids[0] gets the comment and ids[1] is the story deleted, so the check reads whether a
        // delete of one story touches another story's comments.
        long[] ids = new long[2];
        for (int i = 0; i < ids.length; i++) {
            ContentValues story = new ContentValues();
            story.put("topic_id", "t-" + i);
            story.put("topic_type", 1);
            ids[i] = ContentUris.parseId(resolver.insert(stories, story));
        }
        ContentValues comment = new ContentValues();
        // The comment points at the first story by its row id, not by topic.
        comment.put("story_id", ids[0]);
        comment.put("comment_id", "c-1");
        comment.put("topic_id", "t-0");
        comment.put("account_id", "user-s");
        comment.put("create_time", 1L);
        comment.put("comment_type", 1);
        comment.put("meta_data_path", "");
        Uri comments = forUser(MessageTable.Comment.CONTENT_URI, "user-s");
        assertNotNull(resolver.insert(comments, comment));

        // Deleting by topic t-1 must remove exactly that one story row.
        assertEquals(1, resolver.delete(stories, "topic_id = ?", new String[] {"t-1"}));
        try (Cursor cursor = resolver.query(comments, new String[] {"comment_id"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    // one message is read by its row together with its file columns
    @Test
    public void oneMessageIsReadWithItsFileColumns() {
        Uri inbox = forUser(MessageTable.Inbox.getContentUri(), "user-m").buildUpon()
                .appendQueryParameter("thread_type", "1").appendQueryParameter("recipient", "+4930123456").build();
        assertNotNull(resolver.insert(inbox, message("photo")));
        long id;
        // Only one message is inserted for user-m, so the first row's _id is that message.
        try (Cursor cursor = resolver.query(forUser(MessageTable.Messages.CONTENT_URI, "user-m"),
                new String[] {"_id"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            id = cursor.getLong(0);
        }
        // The id goes in as a path segment before userId is added, giving a single-row URI such as
        // messages/5?userId=user-m.
        Uri one = forUser(ContentUris.withAppendedId(MessageTable.Messages.CONTENT_URI, id), "user-m");
        // file_name is a file column, so this query succeeds only if the single-row read includes
        // the file columns; only body is compared.
        try (Cursor cursor = resolver.query(one, new String[] {"body", "file_name"}, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertEquals("photo", cursor.getString(0));
        }
    }
}
