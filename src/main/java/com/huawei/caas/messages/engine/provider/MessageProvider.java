/*
 * Serves a per-user SQLite messaging store through Android's ContentProvider interface. Every call
 * reads the userId query parameter to pick a MessageDbHelper database, matches the URI against
 * URI_MATCHER, and routes to a table-specific helper for threads, messages, file transfers,
 * groups, members, stories, comments, config and other tables. Message and file writes also keep
 * the threads table's counts and dates in step, remove media files from disk under the user's
 * storage root, and send change notifications whose URIs carry optType and threadId query
 * parameters. URI_MATCHER is static and empty until onCreate runs initUriMatcher, which resolves
 * the authority and registers every path, so no URI can match before that. Thread lookup and
 * creation are synchronized on the provider instance, so concurrent callers of one instance cannot
 * interleave a lookup with another caller's insert.
 */
package com.huawei.caas.messages.engine.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.DeviceTypeEnum;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MessageProvider extends ContentProvider {
    /**
     * URI match codes. Each is registered once in addUri and read back by the switches in query,
     * queryExt, insert, update, processUpdateExt, processDelete and notifyChange, so a new path
     * needs a code no other path uses and a case in every switch that should handle it.
     */
    public static final int ALL_COMMENTS = 15;

    public static final int ALL_COMMON_RECORDS = 40;

    public static final int ALL_CONFIG = 38;

    public static final int ALL_DYNAMIC = 26;

    public static final int ALL_GROUPS = 9;

    public static final int ALL_MEMBERS = 11;

    public static final int ALL_MESSAGES = 3;

    public static final int ALL_MESSAGE_FILE = 23;

    public static final int ALL_OFFICIAL_ACCOUNT = 42;

    public static final int ALL_STORYS = 13;

    public static final int ALL_THREADS = 2;

    public static final int CERTAIN_COMMENT = 16;

    public static final int CERTAIN_COMMON_RECORDS = 41;

    public static final int CERTAIN_CONFIG = 39;

    public static final int CERTAIN_DYNAMIC = 27;

    public static final int CERTAIN_FILE_TRANSFER = 24;

    public static final int CERTAIN_GROUP = 10;

    public static final int CERTAIN_MEMBER = 12;

    public static final int CERTAIN_MESSAGE = 4;

    public static final int CERTAIN_RESET_TABLES = 43;

    public static final int CERTAIN_SHARE_INFO = 35;

    public static final int CERTAIN_STORY = 14;

    public static final int CERTAIN_THREAD = 1;

    /**
     * Column positions in the projection built by findAllFilePathsWithContition, whose order is
     * content_type, body, file_local_path, thumb_local_path, data1, type; reordering that array
     * without changing these indexes makes the file cleanup read the wrong columns.
     */
    public static final int COL_IDX_BODY = 1;

    public static final int COL_IDX_CONTENT_TYPE = 0;

    public static final int COL_IDX_COPY_FINISH = 4;

    public static final int COL_IDX_LOCAL_FILE_PATH = 2;

    public static final int COL_IDX_MSG_TYPE = 5;

    public static final int COL_IDX_THUMB_FILE_PATH = 3;

    /**
     * Wraps a global group id into an SQL string literal, so abc becomes 'abc' and the story
     * selection reads global_group_id = 'abc'.
     */
    public static final String DB_TEXT_FORMAT = "'";

    /**
     * Zero result meaning nothing changed; applyBatch also compares the batch size with it to
     * return early on an empty batch.
     */
    public static final int DEFAULT_CHANGED_COUNT = 0;

    /**
     * Initial capacity only; the column sets below hold more entries than this and grow as needed.
     */
    public static final int DEFAULT_COLUMN_LEN = 4;

    /**
     * Comparator results used in getParsedAddressesBySpace to sort empty addresses ahead of
     * non-empty ones.
     */
    public static final int DEFAULT_COMPARE_NEGATIVE_VALUE = -1;

    public static final int DEFAULT_COMPARE_POSITIVE_VALUE = 1;

    /**
     * Start value of the counter in getParsedAddressesBySpace, where it marks the first address so
     * no space is written before it.
     */
    public static final int DEFAULT_CURSOR_COUNT = 0;

    /**
     * Returned by getType for every URI.
     */
    public static final String DEFAULT_TYPE = "";

    /**
     * Message of the UnsupportedOperationException thrown by processDelete and processUpdateExt
     * for URIs they have no case for; the URI itself is appended to it.
     */
    public static final String DO_NOT_SUPPORT_URI = "MessageProvider does not support deletes, "
            + "inserts, or updates for this URI: ";

    public static final int DRAFT = 7;

    /**
     * SQL fragment used to build "column = value" selections by string concatenation, for example
     * _id = 12.
     */
    public static final String EQUAL_CALUSE = " = ";

    public static final int FILE_COMMENT = 29;

    public static final int FILE_COMMENT_CACHE = 30;

    public static final int FILE_TRANSFER = 8;

    /**
     * Match code for getThreadId, answered from newest_msg_view by the joined recipient list.
     */
    public static final int GET_THREAD_ID = 0;

    public static final int GROUP_MEMBERS_VIEW = 33;

    /**
     * Column names that select group_members_view; a certain-group projection naming any of them
     * reads that view instead of the groups table and watches the group members URI.
     */
    public static final Set<String> GROUP_MEMBERS_COLUMNS = new HashSet<>(DEFAULT_COLUMN_LEN);

    /**
     * INBOX, SENT and DRAFT are insert routes; the OPT_TYPE value each hands to processInsertUri
     * reaches insertMessage as the message type.
     */
    public static final int INBOX = 5;

    /**
     * Query parameter read by deleteMessages; only the exact value "false" keeps the message files
     * on disk, any other value or its absence deletes them.
     */
    public static final String KEY_FILE_DELETE_FLAG = "fileDeleteFlag";

    /**
     * Query parameter naming a file_transfer row id; update adds it from the last path segment for
     * fileTransfer/# when the caller did not give one.
     */
    public static final String KEY_FILE_ID = "fileID";

    /**
     * The groupBy, having and limit query parameters are handed straight to SqlUtil.query by most
     * read helpers.
     */
    public static final String KEY_GROUP_BY = "groupBy";

    public static final String KEY_HAVING = "having";

    public static final String KEY_LIMIT = "limit";

    /**
     * optType and threadId are appended to result and notification URIs so observers can tell the
     * kind of change and the thread it touched.
     */
    public static final String KEY_OPT_TYPE = "optType";

    public static final String KEY_RECIPIENT = "recipient";

    /**
     * Parameters read by the newThread and queryThreadId routes; recipient may repeat, one value
     * per member, and all values are joined into one key.
     */
    public static final String KEY_RECIPIENT_ACCOUNTID = "recipient_accountid";

    public static final String KEY_RECIPIENT_DEVTYPE = "recipient_device_type";

    public static final String KEY_RECIPIENT_NUM = "recipient_num";

    public static final String KEY_THREADID = "threadId";

    public static final String KEY_THREAD_TYPE = "thread_type";

    /**
     * Selects which user's database is opened; every public entry point returns an empty result
     * when it is missing or empty.
     */
    public static final String KEY_USERID = "userId";

    /**
     * Appended to the table name for MESSAGE_INFO reads, which is why getMessages qualifies the id
     * filter as messages._id on that route.
     */
    public static final String MESSAGE_JOIN_THREADS =
            " LEFT JOIN threads ON (messages.thread_id = threads._id)";

    public static final int MESSAGE_FRAGMENTS = 36;

    public static final int MESSAGE_INFO = 28;

    public static final String NEED_USERID_PROMPT = "Any operator must need userId";

    public static final int NEWEST_GROUP_VIEW = 25;

    public static final int NEWEST_MSG = 22;

    public static final int NEW_THREAD = 21;

    public static final String NOT_EQUAL_CALUSE = " != ";

    /**
     * Change kinds carried in the optType parameter; the same values 1, 2 and 3 also reach
     * insertMessage as message types through the INBOX, SENT and DRAFT insert routes.
     */
    public static final int OPT_TYPE_DELETE = 3;

    public static final int OPT_TYPE_INSERT = 1;

    public static final int OPT_TYPE_UPDATE = 2;

    public static final int QUERY_LAST_MSG_SEQ = 17;

    public static final int QUERY_READ_MSG_SEQ = 19;

    public static final int QUERY_THREAD_ID = 44;

    public static final int RESET_TABLES = 37;

    /**
     * Row id meaning no row, the same -1 that SQLiteDatabase.insert returns on failure.
     */
    public static final long ROWID_DEFAULT = -1L;

    public static final int SENT = 6;

    public static final String SEPERATOR_DOT = ".";

    public static final int SHARE_INFO = 31;

    public static final String SQL_LEFT_BRACKETS = "(";

    public static final String SQL_RIGHT_BRACKETS = ")";

    public static final String TAG = "MessageProvider";

    public static final int THREADS_GROUP_VIEW = 34;

    public static final int UPDATE_LAST_MSG_SEQ_VALUE = 18;

    public static final int UPDATE_READ_MSG_SEQ_VALUE = 20;

    public static final int USER_EMOT = 32;

    /**
     * Comment column names; a story projection naming any of them reads story_comment_view instead
     * of story and watches the comment URI.
     */
    public static final Set<String> COMMENTS_COLUMNS = new HashSet<>(DEFAULT_COLUMN_LEN);

    /**
     * Shared by all instances in the process and filled once by initUriMatcher; until then match
     * returns UriMatcher.NO_MATCH for every URI and every route falls to its default case.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * File transfer column names; a messages projection naming any of them reads
     * messages_file_view and makes the cursor watch the file transfer URI.
     */
    public static final Set<String> FILE_TRANSFER_COLUMNS = new HashSet<>(DEFAULT_COLUMN_LEN);

    /**
     * Reads one integer from the key/value config table; used with the keys last_msg_seq and
     * read_msg_seq.
     */
    public static final String CONFIG_QUERY =
            "SELECT int_value FROM config WHERE key=?";

    /**
     * Thread lookups used by getThreadIdByType, one per group of thread types; each returns _id
     * and message_count, the same shape newThreadId builds for a freshly created thread.
     */
    public static final String BASE_PHONE_NUMBER_THREAD_QUERY =
            "SELECT _id, message_count FROM threads WHERE recipient_number=? AND type IN (0, 60)";

    public static final String BASE_COM_ID_THREAD_QUERY =
            "SELECT _id, message_count FROM threads WHERE recipient_ids=? AND type=?";

    public static final String BASE_PHONE_NUMBER_COM_ID_THREAD_QUERY =
            "SELECT _id, message_count FROM threads WHERE recipient_number=? "
                    + "AND recipient_ids=? AND type=?";

    public static final String BASE_ACCOUNT_ID_THREAD_QUERY =
            "SELECT _id, message_count FROM threads WHERE recipient_account_id=? AND type=?";

    /**
     * Default projection when getThreadMessages is called without one.
     */
    public static final String[] MESSAGES_COLUMNS = new String[]{"_id",
            "thread_id", "address", "date", "date_sent", "read",
            "status", "type", "body", "error_code",
            "seen", "content_type", "global_msg_id", "msg_seq",
            "story_topic_id", "story_comment_id", "apply_id"};

    /**
     * Default projection for certain-group and group-members-view reads without a projection.
     */
    public static final String[] GROUPS_COLUMNS = new String[]{"_id", "name",
            "status", "global_group_id", "update_time", "type",
            "open_apps", "logo_version", "group_tag", "announcement",
            "qrcode", "qrcode_expirytime", "stick_time", "description",
            "group_story_count"};

    public static final String MODULE_STORY = "story";

    /**
     * Milliseconds per second; constructNewThreadValues drops the sub-second part of the current
     * time, so 1234567 ms becomes 1234000.
     */
    public static final int MSPS = 1000;

    /**
     * Static, so only the first provider instance in the process registers paths; it is set before
     * the authority lookup, so a repeat call returns early even if that lookup failed.
     */
    public static boolean isUriMatcherInited = false;

    static {
        // Fills the three column sets read by hasFileTransferColumn, hasGroupMembersColumn and
        // hasCommentColumn, which decide whether a read goes to a table or to its joined view.
        FILE_TRANSFER_COLUMNS.add("file_local_path");
        FILE_TRANSFER_COLUMNS.add("file_uri");
        FILE_TRANSFER_COLUMNS.add("file_name");
        FILE_TRANSFER_COLUMNS.add("file_size");
        FILE_TRANSFER_COLUMNS.add("file_duration");
        FILE_TRANSFER_COLUMNS.add("file_sound_wave");
        FILE_TRANSFER_COLUMNS.add("file_width");
        FILE_TRANSFER_COLUMNS.add("file_height");
        FILE_TRANSFER_COLUMNS.add("thumb_local_path");
        FILE_TRANSFER_COLUMNS.add("thumb_uri");
        FILE_TRANSFER_COLUMNS.add("thumb_width");
        FILE_TRANSFER_COLUMNS.add("thumb_height");
        FILE_TRANSFER_COLUMNS.add("latitude");
        FILE_TRANSFER_COLUMNS.add("longitude");
        FILE_TRANSFER_COLUMNS.add("file_note");
        FILE_TRANSFER_COLUMNS.add("transfer_size");
        FILE_TRANSFER_COLUMNS.add("transfer_status");
        FILE_TRANSFER_COLUMNS.add("global_transfer_id");
        FILE_TRANSFER_COLUMNS.add("children_files");
        FILE_TRANSFER_COLUMNS.add("file_play_time");
        FILE_TRANSFER_COLUMNS.add("file_display_index");
        FILE_TRANSFER_COLUMNS.add("file_media_type");
        FILE_TRANSFER_COLUMNS.add("file_play_status");
        FILE_TRANSFER_COLUMNS.add("share_file_type");
        FILE_TRANSFER_COLUMNS.add("file_source_type");
        FILE_TRANSFER_COLUMNS.add("file_hash_code");
        FILE_TRANSFER_COLUMNS.add("thumb_hash_code");
        FILE_TRANSFER_COLUMNS.add("compressed_hash_code");
        FILE_TRANSFER_COLUMNS.add("real_sent_hash");
        FILE_TRANSFER_COLUMNS.add("file_local_config");
        GROUP_MEMBERS_COLUMNS.add("group_id");
        GROUP_MEMBERS_COLUMNS.add("address");
        GROUP_MEMBERS_COLUMNS.add("nick_name");
        GROUP_MEMBERS_COLUMNS.add("is_me");
        GROUP_MEMBERS_COLUMNS.add("is_chairman");
        COMMENTS_COLUMNS.add("comment_id");
        COMMENTS_COLUMNS.add("comment_createTime");
        COMMENTS_COLUMNS.add("comment_type");
        COMMENTS_COLUMNS.add("comment_read");
    }

    /**
     * Registers each path under the given authority; # matches one numeric segment and * any
     * single segment, so messages/abc matches nothing while reset_tables/abc matches
     * CERTAIN_RESET_TABLES.
     */
    private void addUri(String authority) {
        URI_MATCHER.addURI(authority, "getThreadId", GET_THREAD_ID);
        URI_MATCHER.addURI(authority, "threads/#", CERTAIN_THREAD);
        URI_MATCHER.addURI(authority, "threads", ALL_THREADS);
        URI_MATCHER.addURI(authority, "newThread", NEW_THREAD);
        URI_MATCHER.addURI(authority, "newestMsg", NEWEST_MSG);
        URI_MATCHER.addURI(authority, "messages", ALL_MESSAGES);
        URI_MATCHER.addURI(authority, "messages/#", CERTAIN_MESSAGE);
        URI_MATCHER.addURI(authority, "messages_file_view", ALL_MESSAGE_FILE);
        URI_MATCHER.addURI(authority, "inbox", INBOX);
        URI_MATCHER.addURI(authority, "sent", SENT);
        URI_MATCHER.addURI(authority, "draft", DRAFT);
        URI_MATCHER.addURI(authority, "fragment", MESSAGE_FRAGMENTS);
        URI_MATCHER.addURI(authority, "fileTransfer", FILE_TRANSFER);
        URI_MATCHER.addURI(authority, "fileTransfer/#", CERTAIN_FILE_TRANSFER);
        URI_MATCHER.addURI(authority, "fileComment", FILE_COMMENT);
        URI_MATCHER.addURI(authority, "fileCommentCache", FILE_COMMENT_CACHE);
        URI_MATCHER.addURI(authority, "groups", ALL_GROUPS);
        URI_MATCHER.addURI(authority, "groups/#", CERTAIN_GROUP);
        URI_MATCHER.addURI(authority, "members", ALL_MEMBERS);
        URI_MATCHER.addURI(authority, "members/#", CERTAIN_MEMBER);
        URI_MATCHER.addURI(authority, "story", ALL_STORYS);
        URI_MATCHER.addURI(authority, "story/#", CERTAIN_STORY);
        URI_MATCHER.addURI(authority, "comment", ALL_COMMENTS);
        URI_MATCHER.addURI(authority, "comment/#", CERTAIN_COMMENT);
        URI_MATCHER.addURI(authority, "config/lastMsgSeq", QUERY_LAST_MSG_SEQ);
        URI_MATCHER.addURI(authority, "config/lastMsgSeq/*", UPDATE_LAST_MSG_SEQ_VALUE);
        URI_MATCHER.addURI(authority, "config/readMsgSeq", QUERY_READ_MSG_SEQ);
        URI_MATCHER.addURI(authority, "config/readMsgSeq/*", UPDATE_READ_MSG_SEQ_VALUE);
        URI_MATCHER.addURI(authority, "newest_group_view", NEWEST_GROUP_VIEW);
        URI_MATCHER.addURI(authority, "dynamic", ALL_DYNAMIC);
        URI_MATCHER.addURI(authority, "dynamic/#", CERTAIN_DYNAMIC);
        URI_MATCHER.addURI(authority, "messageinfo/#", MESSAGE_INFO);
        URI_MATCHER.addURI(authority, "share", SHARE_INFO);
        URI_MATCHER.addURI(authority, "share/#", CERTAIN_SHARE_INFO);
        URI_MATCHER.addURI(authority, "emoticon", USER_EMOT);
        URI_MATCHER.addURI(authority, "group_members_view", GROUP_MEMBERS_VIEW);
        URI_MATCHER.addURI(authority, "threads_groups_view", THREADS_GROUP_VIEW);
        URI_MATCHER.addURI(authority, "reset_tables", RESET_TABLES);
        URI_MATCHER.addURI(authority, "reset_tables/*", CERTAIN_RESET_TABLES);
        URI_MATCHER.addURI(authority, "config", ALL_CONFIG);
        URI_MATCHER.addURI(authority, "config/#", CERTAIN_CONFIG);
        URI_MATCHER.addURI(authority, "common_records", ALL_COMMON_RECORDS);
        URI_MATCHER.addURI(authority, "common_records/#", CERTAIN_COMMON_RECORDS);
        URI_MATCHER.addURI(authority, "official_account", ALL_OFFICIAL_ACCOUNT);
        URI_MATCHER.addURI(authority, "queryThreadId", QUERY_THREAD_ID);
    }


    /**
     * Builds base/insertedId?optType=..&threadId=.., for example
     * .../messages_file_view/42?optType=2&threadId=7; insertFileTransfer and notifyFileTransChange
     * send such URIs to observers.
     */
    private Uri buildFileTransRowUri(Uri uri, long threadId, int optType, long insertedId) {
        Uri.Builder builder = Uri.withAppendedPath(uri,
                String.valueOf(insertedId)).buildUpon();
        builder.appendQueryParameter(KEY_OPT_TYPE, String.valueOf(optType));
        builder.appendQueryParameter(KEY_THREADID, String.valueOf(threadId));
        return builder.build();
    }

    /**
     * Returns true, telling the caller to skip the row, unless the type column equals 1 or data1
     * holds the text "1"; only rows passing one of those two tests have their files collected for
     * deletion.
     */
    private boolean checkNeedReturnInFindPath(Cursor cursor) {
        if ((cursor.getInt(COL_IDX_MSG_TYPE) != 1)
                && !String.valueOf('1').equals(cursor.getString(COL_IDX_COPY_FINISH))) {
            return true;
        }
        return false;
    }

    private void closeCursorSafe(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Joins two selections with AND, bracketing each so an OR inside either keeps its meaning:
     * "a=1 OR b=2" and "_id = 5" give "(a=1 OR b=2) AND (_id = 5)". An empty side returns the
     * other one unchanged, so concatSelections(s, null) just returns s, and two empty sides return
     * the second argument.
     */
    public static String concatSelections(String selection, String selectionAppend) {
        if (TextUtils.isEmpty(selection)) {
            return selectionAppend;
        } else {
            if (TextUtils.isEmpty(selectionAppend)) {
                return selection;
            } else {
                return SQL_LEFT_BRACKETS + selection + ") AND ("
                        + selectionAppend + SQL_RIGHT_BRACKETS;
            }
        }
    }

    /**
     * Builds the row for a new thread holding zero messages. The date is cut to whole seconds and
     * recipient_ids holds the joined recipient key; which other recipient columns are filled
     * depends on the thread type.
     */
    private ContentValues constructNewThreadValues(String threadReceipts, String recipientNum,
            String accountId, int type, int devicetype) {
        ContentValues values = new ContentValues();
        long date = System.currentTimeMillis();
        // Required.
        values.put("date", date - (date % MSPS));
        // Required.
        values.put("recipient_ids", threadReceipts);
        values.put("message_count", 0);
        values.put("type", type);

        // Types 0, 30, 50 and 60 store number, account id and device type; 20 and 40 store only
        // the account id; any other type, such as 10, gets no recipient column beyond
        // recipient_ids.
        switch (type) {
            case 0:
            case 30:
            case 50:
            case 60:
                values.put("recipient_number", recipientNum);
                values.put("recipient_account_id", accountId);
                values.put("recipient_device_type", devicetype);
                break;
            case 20:
            case 40:
                values.put("recipient_account_id", accountId);
                break;
            default:
                break;
        }

        return values;
    }

    /**
     * Each plain delete helper opens this user's writable database and passes the selection
     * through unchanged; per SQLiteDatabase.delete a null selection removes every row of the
     * table, and the return value is the number of rows removed.
     */
    private int deleteComment(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("comment", selection, selectionArgs);
    }

    private int deleteConfig(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("config", selection, selectionArgs);
    }

    private int deleteDynamic(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("dynamic", selection, selectionArgs);
    }

    private int deleteFileComment(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("file_comment", selection, selectionArgs);
    }

    private int deleteFileCommentCache(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("file_comment_cache", selection, selectionArgs);
    }

    private int deleteFileTransfer(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("file_transfer", selection, selectionArgs);
    }

    private int deleteFragments(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        int count = db.delete("fragment", selection, selectionArgs);
        return count;
    }

    /**
     * Deletes groups together with their stories and their threads. The global ids are read first
     * because once the groups rows are gone nothing links them to the stories or threads; when no
     * group matches, 0 is returned and nothing at all is deleted.
     */
    private int deleteGroup(String packageName, String selection, String[] selectionArgs) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        // check whether has groups
        Set<String> globalIds = null;
        // The global ids are read with the caller's own selection, so the groups found here are
        // the groups deleted below.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("groups",
                new String[] { "global_group_id" }, selection, selectionArgs, null, null, null)) {
            if (cursor == null || cursor.getCount() == 0) {
                return DEFAULT_CHANGED_COUNT;
            }
            globalIds = new HashSet<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String globalId = cursor.getString(0);
                // Stories are deleted one group at a time with a literal selection, for example
                // global_group_id = 'g1' for the id g1; the quoted form is also kept for the
                // thread cleanup.
                final String singleGlobalId =
                        DB_TEXT_FORMAT + globalId + DB_TEXT_FORMAT;
                globalIds.add(singleGlobalId);
                String sql = "global_group_id" + EQUAL_CALUSE + singleGlobalId;
                deleteStory(packageName, sql, null);
            }
        } catch (SQLException exception) {
            // the groups are still deleted below
        }

        // The groups delete runs even after a read error, with globalIds left null or holding the
        // ids collected before the error.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete("groups", selection, selectionArgs);
        if (globalIds != null) {
            // Threads are selected on recipient_ids against the quoted global ids by
            // SqlUtil.getColumnValueIn; deleteThreads then removes those threads and the files of
            // their messages.
            StringBuilder threadSql = SqlUtil.getColumnValueIn("recipient_ids", globalIds);
            deleteThreads(packageName, threadSql.toString(), null);
        }
        return count;
    }

    private int deleteMember(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("group_members", selection, selectionArgs);
    }

    /**
     * Removes messages and keeps their threads consistent. Files are removed first and thread ids
     * read next because both are found through messages_file_view rows that the delete makes
     * disappear; afterwards the affected threads are recounted and one notification per thread is
     * sent with optType 3.
     */
    private int deleteMessages(String packageName, String selection, String[] selectionArgs,
            Uri uri) {
        String isClearFile = SqlUtil.getQueryParameter(uri, KEY_FILE_DELETE_FLAG);
        if (!"false".equals(isClearFile)) {
            onlyDeleteFiles(packageName, selection, selectionArgs);
        }
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        Set<Long> threadIds = new HashSet<>(1);
        // An empty set skips the thread recount and sends no per-thread notification at all.
        fillThreadIdSet(dbHelper, selection, selectionArgs, threadIds);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deleted = db.delete("messages", selection, selectionArgs);
        if (!threadIds.isEmpty()) {
            // Recounting resets threads left without messages and sets message_count and date on
            // the threads that still have some.
            updateThreads(packageName, threadIds);
        }
        notifyMessageChange(uri, MessageTable.Messages.MESSAGE_FILE_VIEW, threadIds,
                OPT_TYPE_DELETE);
        return deleted;
    }

    /**
     * A null selection returns -1 instead of clearing the table; processDelete then sends no
     * notification because -1 is not positive.
     */
    private int deleteOfficialAccount(String packageName, String selection,
            String[] selectionArgs) {
        if (selection == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("official_account", selection, selectionArgs);
    }

    private int deleteStory(String packageName, String selection, String[] selectionArgs) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("story", selection, selectionArgs);
    }

    /**
     * Deletes the files of every message in the thread, then the threads row whose _id is the
     * given id; the returned count covers the threads row only.
     */
    private int deleteThread(String packageName, String threadId) {
        onlyDeleteFiles(packageName, "thread_id = " + threadId, null);
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        String sql = "_id" + EQUAL_CALUSE + threadId;
        return db.delete("threads", sql, null);
    }

    /**
     * Deletes the matching threads after removing the files of their messages. The ids are read
     * first so the file lookup can select on thread_id; no match or a read error returns 0 without
     * deleting anything.
     */
    private int deleteThreads(String packageName, String selection, String[] selectionArgs) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        // check whether has threads
        Set<Long> longs = null;
        try (Cursor cursor = dbHelper.getReadableDatabase().query("threads",
                new String[] { "_id" }, selection, selectionArgs, null, null, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                longs = new HashSet<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long threadId = cursor.getLong(0);
                    longs.add(threadId);
                }
            } else {
                return 0;
            }
        } catch (SQLException exception) {
            return 0;
        }
        // All thread ids go into one thread_id selection, so the files of every thread are found
        // in a single view query.
        StringBuilder msgSql = SqlUtil.getColumnValueIn("thread_id", longs);
        onlyDeleteFiles(packageName, msgSql.toString(), null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete("threads", selection, selectionArgs);
    }


    /**
     * Refuses to run without a selection and a non-empty first argument, so this route cannot
     * clear the whole emoticon table; such calls return 0.
     */
    private int deleteUserEmoticon(String packageName, String selection, String[] selectionArgs) {
        if (TextUtils.isEmpty(selection) || selectionArgs == null || selectionArgs.length <= 0
                || TextUtils.isEmpty(selectionArgs[0])) {
            return DEFAULT_CHANGED_COUNT;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.delete("emoticon", selection, selectionArgs);
    }


    /**
     * Adds the thread_id of every messages_file_view row matching the selection to
     * filledThreadIds. The selection runs against the view, so callers must pass one valid for its
     * columns; read errors are swallowed and leave the set with whatever was added before.
     */
    private void fillThreadIdSet(MessageDbHelper dbHelper, String selection,
            String[] selectionArgs, Set<Long> filledThreadIds) {
        String[] projection = new String[] { "thread_id" };
        try (Cursor threads = dbHelper.getReadableDatabase()
                .query(true, "messages_file_view", projection, selection, selectionArgs, null,
                        null, null, null)) {
            // The query is distinct, so each thread id comes back once even when many of its
            // messages match.
            while (threads != null && threads.moveToNext()) {
                filledThreadIds.add(threads.getLong(threads.getColumnIndex("thread_id")));
            }
        } catch (SQLException | IllegalStateException | IllegalArgumentException exception) {
            // thread ids that could not be read are skipped
        }
    }

    /**
     * Appends the local file and thumbnail paths of each matching messages_file_view row to
     * filePaths, including the files nested in merged forwarded messages. Rows rejected by
     * checkNeedReturnInFindPath are skipped, null or empty paths are left out, and a database
     * error leaves the list with the paths added so far.
     */
    private void findAllFilePathsWithContition(final String packageName, String selection,
            String[] selectionArgs, List<String> filePaths) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        // The order of this array must match the COL_IDX_ constants read below.
        String[] projection = new String[] { "content_type", "body",
                "file_local_path", "thumb_local_path",
                "data1", "type"};
        try (Cursor cursor = SqlUtil.query(dbHelper.getReadableDatabase(),
                    "messages_file_view", projection, selection, selectionArgs, null, null, null,
                    null)) {
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }
            while (cursor.moveToNext()) {
                boolean isFileAvailable = checkNeedReturnInFindPath(cursor);
                if (isFileAvailable) {
                    continue;
                }
                int colType = cursor.getInt(COL_IDX_CONTENT_TYPE);
                // 12: merged forward message
                if (colType == 12) {
                    // The body of a merged forward is parsed as a JSON array of
                    // ForwardMessageInfo; a null parse result adds nothing, and the row's own file
                    // and thumbnail are still collected below.
                    List<ForwardMessageInfo> list = GsonUtils
                            .parseArray(cursor.getString(COL_IDX_BODY), ForwardMessageInfo.class);
                    if (list != null) {
                        queryAllFilesInMergedFwd(list, filePaths);
                    }
                }

                String file = cursor.getString(COL_IDX_LOCAL_FILE_PATH);
                if (!TextUtils.isEmpty(file)) {
                    filePaths.add(file);
                }
                String thumb = cursor.getString(COL_IDX_THUMB_FILE_PATH);
                if (!TextUtils.isEmpty(thumb)) {
                    filePaths.add(thumb);
                }
            }
        } catch (SQLException exception) {
            // no files are collected on a database error
        }

    }

    /**
     * Reads one group by the numeric id in the last path segment, returning null when that segment
     * is not a number. Projections naming member columns read group_members_view, all others read
     * the groups table; either way a null projection becomes GROUPS_COLUMNS.
     */
    private Cursor getCertainGroupMembers(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String certainGroupId = uri.getLastPathSegment();
        try {
            Long.parseLong(certainGroupId);
        } catch (NumberFormatException exception) {
            return null;
        }
        // Example: groups/12 with selection status = 0 becomes (status = 0) AND (_id = 12).
        selection = concatSelections(selection,
                ("_id" + EQUAL_CALUSE + certainGroupId));
        // if has members columns, query from group_members_view , or else
        // from groups
        final String table;
        if (hasGroupMembersColumn(projection)) {
            table = "group_members_view";
        } else {
            table = "groups";
        }
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        if (projection == null) {
            projection = GROUPS_COLUMNS;
        }
        Cursor cursor = SqlUtil
                .query(db, table, projection, selection, selectionArgs, groupBy, having, sortOrder,
                        limit);
        return cursor;
    }

    /**
     * For comment/#, path segment 1 is the id, so comment/8 adds _id = 8 to the selection; the
     * plain comment path reads every row the selection matches.
     */
    private Cursor getComments(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_COMMENT:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        return SqlUtil
                .query(db, "comment", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
    }

    /**
     * config/# adds _id from path segment 1; unlike the other readers, this route ignores the
     * groupBy, having and limit parameters.
     */
    private Cursor getConfig(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_CONFIG:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        return SqlUtil.query(db, "config", projection, selection, selectionArgs, null, null,
                sortOrder, null);
    }

    /**
     * Returns the last_msg_seq row through CONFIG_QUERY; the cursor is empty when no such row
     * exists, since nothing creates a default for this key here.
     */
    private Cursor getConfigLastMsgSeq(String packageName) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(CONFIG_QUERY, new String[] { "last_msg_seq" });
    }

    /**
     * Returns the read_msg_seq value and creates it as -1 when absent. In that case the query
     * cursor is closed and a one-row MatrixCursor holding -1 is returned instead; an insert
     * without a positive row id returns null, and a database error returns null and ends the
     * transaction without success.
     */
    private Cursor getConfigReadMsgSeq(String packageName) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(CONFIG_QUERY, new String[] { "read_msg_seq" });
            if (cursor.getCount() == 0) {
                cursor.close();
                cursor = null;
                ContentValues values = new ContentValues();
                values.put("key", "read_msg_seq");
                values.put("int_value", -1L);

                MessageDbHelper helper = MessageDbHelper.getInstance(getContext(), packageName);
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();

                // The default row goes through the writable database; only a positive row id makes
                // the method report -1 to the caller.
                long rowId = writableDatabase.insert("config", null, values);
                if (rowId > 0) {
                    MatrixCursor matrixCursor = new MatrixCursor(
                            new String[] { "int_value" });
                    matrixCursor.addRow(new Object[] { -1L });
                    cursor = matrixCursor;
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // catch sql exception
        } finally {
            db.endTransaction();
        }
        return cursor;
    }

    private MessageDbHelper getDatabaseHelper(String packageName) {
        return MessageDbHelper.getInstance(getContext(), packageName);
    }

    /**
     * Gets dynamic's cursor
     *
     * @param uri Operation uri
     * @param projection Columns being queried
     * @param selection Conditions of query
     * @param selectionArgs Condition value list of query
     * @param sortOrder Sorting of query
     * @return Cursor
     */
    private Cursor getDynamics(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_DYNAMIC:
                // Example: dynamic/5 adds _id = 5 to the caller's selection before the dynamic
                // table is read.
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        return SqlUtil
                .query(db, "dynamic", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
    }

    /**
     * Reads group_members_view with the caller's selection; without a projection it falls back to
     * GROUPS_COLUMNS.
     */
    private Cursor getGroupMembers(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        if (projection == null) {
            projection = GROUPS_COLUMNS;
        }
        Cursor cursor = SqlUtil
                .query(db, "group_members_view", projection, selection, selectionArgs, groupBy,
                        having, sortOrder, limit);
        return cursor;
    }

    /**
     * Reads the group_members table; members/# adds _id from path segment 1 to the selection.
     */
    private Cursor getMembers(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_MEMBER:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        return SqlUtil
                .query(db, "group_members", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
    }

    /**
     * Reads messages. CERTAIN_MESSAGE filters on _id, while MESSAGE_INFO, which joins threads when
     * isInstantMsg is true, filters on messages._id because both tables have an _id column.
     * Projections naming file transfer columns read messages_file_view and make the cursor watch
     * the file transfer URI; others read messages and watch the messages URI.
     */
    private Cursor getMessages(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, boolean isInstantMsg) {
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_MESSAGE:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getPathSegments().get(1));
                break;
            case MESSAGE_INFO:
                selection = concatSelections(selection,
                        "messages._id" + EQUAL_CALUSE + uri.getPathSegments()
                                .get(1));
                break;
            default:
                break;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String table;
        // if has file transfer columns, query from messages_file_view , or else
        // from messages

        if (hasFileTransferColumn(projection)) {
            table = "messages_file_view";
        } else {
            table = "messages";
        }
        // The join text is appended to the table name, so the FROM clause becomes messages or
        // messages_file_view LEFT JOIN threads.
        if (isInstantMsg) {
            table += MESSAGE_JOIN_THREADS;
        }
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, table, projection, selection, selectionArgs, groupBy, having, sortOrder,
                        limit);
        // if has file transfer columns, set notificationUri to file transfer
        // conetnt uri , or else messages content uri
        Uri notificationUri;
        if (hasFileTransferColumn(projection)) {
            notificationUri = MessageTable.FileTransfer.CONTENT_URI;
        } else {
            notificationUri = MessageTable.Messages.CONTENT_URI;
        }
        setNotificationUri(cursor, notificationUri);
        return cursor;
    }

    /**
     * Copies the values, fills date and type defaults, and makes sure the message has a thread. A
     * positive thread_id in the values is kept as is; otherwise the thread_type and recipient
     * parameters find or create one through newThreadId. A missing thread_type or a null thread
     * cursor throws IllegalArgumentException, which insertMessage turns into a null result.
     */
    private ContentValues getNewMessageContentValues(Uri uri, String packageName, int msgType,
            ContentValues values) {
        ContentValues newMsg;
        if (values == null) {
            newMsg = new ContentValues(1);
        } else {
            newMsg = new ContentValues(values);
        }
        // Set some default values.
        if (!newMsg.containsKey("date")) {
            newMsg.put("date", System.currentTimeMillis());
        }

        // A msgType of 0 leaves type unset; the INBOX, SENT and DRAFT routes pass 1, 2 and 3.
        if (!newMsg.containsKey("type") && msgType != 0) {
            newMsg.put("type", msgType);
        }
        if (newMsg.containsKey("thread_id") && newMsg.getAsLong("thread_id") > 0) {
            return newMsg;
        }
        String threadType = SqlUtil.getQueryParameter(uri, KEY_THREAD_TYPE);
        if (TextUtils.isEmpty(threadType)) {
            throw new IllegalArgumentException(
                    "ThreadType is emtpy, Unable to find or allocate thread ID.");
        }

        List<String> recipients = SqlUtil.getQueryParameters(uri, KEY_RECIPIENT);

        // The short newThreadId form passes empty number, account id and device type, so only
        // recipient_ids can match.
        Cursor threadCursor = newThreadId(recipients, threadType, packageName);
        if (threadCursor == null) {
            throw new IllegalArgumentException("Unable to find or allocate thread ID.");
        }
        // An empty cursor leaves thread_id unset instead of failing, and the message is then
        // inserted without a thread.
        if (threadCursor.moveToFirst()) {
            newMsg.put("thread_id", threadCursor.getLong(0));
        }
        threadCursor.close();

        return newMsg;
    }

    private Cursor getOfficialAccount(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        return SqlUtil
                .query(db, "official_account", projection, selection, selectionArgs, groupBy,
                        having, sortOrder, limit);
    }

    /**
     * Builds the recipient key of a thread: addresses are sorted, empty ones first, and joined
     * with single spaces, so [bob, alice] and [alice, bob] both give "alice bob" and find the same
     * thread. The caller's list is copied and left in its own order.
     */
    private String getParsedAddressesBySpace(List<String> recipients) {
        List<String> stringList = new ArrayList<>(recipients.size());
        stringList.addAll(recipients);
        Collections.sort(stringList, new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                if (TextUtils.isEmpty(str1)) {
                    return DEFAULT_COMPARE_NEGATIVE_VALUE;
                }

                if (TextUtils.isEmpty(str2)) {
                    return DEFAULT_COMPARE_POSITIVE_VALUE;
                }

                return str1.compareTo(str2);
            }
        });

        int count = DEFAULT_CURSOR_COUNT;
        StringBuilder recipient = new StringBuilder(stringList.size());
        for (String address : stringList) {
            // A space goes before every address except the first, so a single recipient gives the
            // address alone.
            if (count != DEFAULT_CURSOR_COUNT) {
                recipient.append(' ');
            }
            recipient.append(address);
            count += 1;
        }
        return recipient.toString();
    }

    /**
     * story/# adds _id from path segment 1; projections naming comment columns read
     * story_comment_view instead of story.
     */
    private Cursor getStorys(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_STORY:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        // if has comments columns, query from story_comment_view , or else from story
        final String table;
        if (hasCommentColumn(projection)) {
            table = "story_comment_view";
        } else {
            table = "story";
        }
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        return SqlUtil
                .query(db, table, projection, selection, selectionArgs, groupBy, having, sortOrder,
                        limit);
    }

    /**
     * Returns the thread_id of the message with the given _id, or 0 when no such message exists.
     */
    private long getThreadIdByMessageId(long msgId, SQLiteDatabase db) {
        long id = 0L;
        String colName = "messages.thread_id";
        final String threadId = colName;
        String sqlCondition = "messages._id" + EQUAL_CALUSE + msgId;
        try (Cursor cursor = SqlUtil
                .query(db, "messages", new String[] { threadId }, sqlCondition, null, null, null,
                        null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        }

        return id;
    }

    /**
     * Looks up an existing thread for the recipient key and thread type and returns a cursor of
     * _id and message_count, or null for a non-numeric or unlisted type or a failed query. Types 0
     * and 60 match on number alone, 10 and 30 on recipient_ids and type, 20 and 40 on account id
     * and type, and 50 on number, recipient_ids and type.
     */
    private synchronized Cursor getThreadIdByType(String threadReceipts, String recipientNum,
            String accountId, String threadType, String packageName) {
        int type;
        try {
            type = Integer.parseInt(threadType);
        } catch (NumberFormatException exception) {
            return null;
        }
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String sql;
        db.beginTransaction();
        try {
            switch (type) {
                case 0:
                case 60:
                    sql = BASE_PHONE_NUMBER_THREAD_QUERY;
                    cursor = db.rawQuery(sql, new String[] { recipientNum });
                    break;
                case 10:
                case 30:
                    sql = BASE_COM_ID_THREAD_QUERY;
                    cursor = db.rawQuery(sql, new String[] { threadReceipts, threadType });
                    break;
                case 20:
                case 40:
                    sql = BASE_ACCOUNT_ID_THREAD_QUERY;
                    cursor = db.rawQuery(sql, new String[] { accountId, threadType });
                    break;
                case 50:
                    sql = BASE_PHONE_NUMBER_COM_ID_THREAD_QUERY;
                    cursor = db.rawQuery(sql,
                            new String[] { recipientNum, threadReceipts, threadType });
                    break;
                default:
                    // The transaction is marked successful before the early return so
                    // endTransaction in finally commits it.
                    db.setTransactionSuccessful();
                    return null;
            }
            db.setTransactionSuccessful();
        } catch (SQLException exception) {
            // no thread found on a database error
        } finally {
            db.endTransaction();
        }

        if (cursor != null) {
            // Calling getCount makes the SQLiteCursor run its query now, inside this method,
            // instead of on the caller's first read; its value is not needed.
            cursor.getCount();
        }
        return cursor;
    }

    /**
     * Reads the messages of the thread whose id is the last path segment, returning null when that
     * segment is not a number; threads/7 adds thread_id = 7 to the selection.
     */
    private Cursor getThreadMessages(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String certainThreadId = uri.getLastPathSegment();
        try {
            Long.parseLong(certainThreadId);
        } catch (NumberFormatException exception) {
            return null;
        }
        selection = concatSelections(selection,
                ("thread_id" + EQUAL_CALUSE + certainThreadId));
        // if has file transfer columns, query from messages_file_view , or else
        // from messages
        final String table;
        if (hasFileTransferColumn(projection)) {
            table = "messages_file_view";
        } else {
            table = "messages";
        }
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        if (projection == null) {
            projection = MESSAGES_COLUMNS;
        }
        Cursor cursor =
                SqlUtil.query(db, table, projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
        return cursor;
    }

    /**
     * Does projection contain any story comments column names?
     *
     * @param projection The query Projection
     * @return true if projection contains any story comments column names, otherwise false
     */
    public static boolean hasCommentColumn(String[] projection) {
        // A null projection, meaning all columns, returns false, so such a query reads the plain
        // story table.
        if (projection != null) {
            for (String column : projection) {
                if (COMMENTS_COLUMNS.contains(column)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does projection contain any file transfer column names?
     *
     * @param projection The query Projection
     * @return true if projection contains any file transfer column names, otherwise false
     */
    public static boolean hasFileTransferColumn(String[] projection) {
        // A null projection returns false, so such a query reads messages rather than
        // messages_file_view.
        if (projection != null) {
            for (String column : projection) {
                if (FILE_TRANSFER_COLUMNS.contains(column)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does projection contain any group members column names?
     *
     * @param projection The query Projection
     * @return true if projection contains any group members column names, otherwise false
     */
    public static boolean hasGroupMembersColumn(String[] projection) {
        // A null projection returns false, so such a query reads the groups table.
        if (projection != null) {
            for (String column : projection) {
                if (GROUP_MEMBERS_COLUMNS.contains(column)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resolves this provider's authority and registers the paths. The installed package's provider
     * entries are searched for the one whose class name is this class, and its authority is handed
     * to MessageTable; when none is found, addUri uses whatever MessageTable.getAuthority already
     * returns.
     */
    private void initUriMatcher() {
        if (isUriMatcherInited) {
            return;
        }
        isUriMatcherInited = true;

        final Context context = getContext();
        final String packageName = context.getPackageName();
        final String className = MessageProvider.class.getName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            if (pm != null) {
                pi = pm.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            }
            if (pi != null) {
                ProviderInfo[] providers = pi.providers;
                if (providers != null) {
                    for (ProviderInfo info : providers) {
                        if (info != null && className.equals(info.name)) {
                            MessageTable.setAuthority(info.authority);
                            break;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException exception) {
            // keep the default authority
        }

        // Paths are registered only after the authority is settled, so every entry uses the final
        // authority.
        addUri(MessageTable.getAuthority());
    }

    /**
     * Each plain insert helper returns -1 for null values without touching the database, otherwise
     * the row id from SQLiteDatabase.insert, which is also -1 on failure; processInsertUri only
     * builds a result URI for a positive id.
     */
    private long insertComment(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("comment", null, values);
    }

    /**
     * A row without a type column returns -1, so no result URI is built and no notification is
     * sent.
     */
    private long insertCommonRecords(String packageName, ContentValues values) {
        if (values != null && values.containsKey("type")) {
            SQLiteDatabase db =
                    MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
            return db.insert("common_records", null, values);
        } else {
            return -1;
        }
    }

    /**
     * Requires key plus int_value or str_value; anything less returns -1.
     */
    private long insertConfig(String packageName, ContentValues values) {
        if (values != null && values.containsKey("key") && (values
                .containsKey("int_value") || values.containsKey("str_value"))) {
            SQLiteDatabase db =
                    MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
            return db.insert("config", null, values);
        } else {
            return -1;
        }
    }

    private long insertDynamic(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("dynamic", null, values);
    }

    private long insertFileComment(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("file_comment", null, values);
    }

    private long insertFileCommentCache(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("file_comment_cache", null, values);
    }

    /**
     * Inserts a file_transfer row only when its message_id is positive. The message's thread id is
     * looked up first so the returned URI can name it, as in
     * .../messages_file_view/rowId?optType=2&threadId=7; without a usable message_id nothing is
     * inserted and the bare view URI is returned, which processInsertUri still sends to observers.
     */
    private Uri insertFileTransfer(Uri uri, String packageName, ContentValues values) {
        long threadId = ROWID_DEFAULT;
        long msgId = ROWID_DEFAULT;
        Uri insertUri = MessageTable.Messages.MESSAGE_FILE_VIEW;

        if (values != null && values.containsKey("message_id")) {
            msgId = values.getAsLong("message_id");
        }
        if (msgId > 0) {
            MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // A message id with no row gives thread id 0, which then appears in the returned URI.
            threadId = getThreadIdByMessageId(msgId, readableDatabase);
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            long insertedRowId = writableDatabase.insert("file_transfer", null, values);
            insertUri = buildFileTransRowUri(insertUri, threadId, OPT_TYPE_UPDATE,
                    insertedRowId);
        }
        return insertUri;
    }

    private long insertFragments(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("fragment", null, values);
    }

    /**
     * Adds the current time as update_time when the caller gave none; the caller's values object
     * is left unchanged.
     */
    private long insertGroup(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }

        ContentValues groupSetting = new ContentValues(values);
        if (!groupSetting.containsKey("update_time")) {
            groupSetting.put("update_time", System.currentTimeMillis());
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("groups", null, groupSetting);
    }

    /**
     * Inserts or updates a member keyed by address, group_id and com_id, where an empty com_id
     * matches rows whose com_id is NULL. address and is_chairman are required, and an empty
     * address or a missing or negative group_id returns -1. On the update path id holds the number
     * of updated rows, on the insert path the new row id.
     */
    private long insertMember(String packageName, ContentValues values) {
        if (values == null || !values.containsKey("address")
                || !values.containsKey("is_chairman")) {
            return -1;
        }
        ContentValues memberSetting = new ContentValues(values);
        String address = memberSetting.getAsString("address");
        Long groupId = memberSetting.getAsLong("group_id");
        String comId = memberSetting.getAsString("com_id");
        if (TextUtils.isEmpty(address) || groupId == null || groupId < 0) {
            return -1;
        }
        boolean isHave = false;
        String sql;
        String[] sqlArgs;
        // An empty com_id tests IS NULL, since = ? with a null argument would never match.
        if (TextUtils.isEmpty(comId)) {
            sql = "address = ? AND group_id = ? AND com_id IS NULL ";
            sqlArgs = new String[] { address, String.valueOf(groupId) };
        } else {
            sql = "address = ? AND group_id = ?  AND com_id = ? ";
            sqlArgs = new String[] { address, String.valueOf(groupId), comId };
        }

        try (Cursor cursor = SqlUtil
                .query(MessageDbHelper.getInstance(getContext(), packageName).getReadableDatabase(),
                        "group_members", new String[] { "_id" },
                        sql, sqlArgs, null, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                isHave = true;
            }
        } catch (SQLException exception) {
            return -1;
        }
        // is_me defaults to true when the member address equals the userId this database belongs
        // to.
        if (!memberSetting.containsKey("is_me")) {
            memberSetting.put("is_me", TextUtils.equals(packageName, address));
        }

        long id;
        if (isHave) {
            SQLiteDatabase db =
                    MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
            id = db.update("group_members", memberSetting, sql, sqlArgs);
        } else {
            SQLiteDatabase db =
                    MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
            id = db.insert("group_members", null, memberSetting);
        }
        return id;

    }

    /**
     * Inserts one message and returns .../messages_file_view/rowId?threadId=..&optType=1, or null
     * when getNewMessageContentValues throws or the insert gives no positive row id. The thread id
     * comes from the values or from a found or newly created thread.
     */
    private Uri insertMessage(Uri uri, String packageName, int msgType, ContentValues values) {
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();

        try {
            values = getNewMessageContentValues(uri, packageName, msgType, values);
        } catch (IllegalArgumentException exception) {
            return null;
        }

        Uri.Builder messageBuilder = MessageTable.Messages.MESSAGE_FILE_VIEW.buildUpon();
        if (values.containsKey("thread_id")) {
            messageBuilder
                    .appendQueryParameter(KEY_THREADID,
                            values.getAsString("thread_id"));
        }

        // Clear old DraftMessage data
        if (values.getAsInteger("type") == 3) {
            // Earlier drafts of the same thread are removed first, so inserting a draft replaces
            // them rather than adding another.
            String whereClause = "thread_id=? AND type=?";
            String[] whereArgs = new String[] { values.getAsString("thread_id"),
                    Integer.toString(3) };
            db.delete("messages", whereClause, whereArgs);
        }

        Integer isRead = values.getAsInteger("read");
        // Messages not inserted with msgType 1 are stored as read when read is missing or 0; with
        // msgType 1 the caller's read value is kept, so such messages can be stored unread.
        if (msgType != 1
                && (isRead == null || isRead == 0)) {
            values.put("read", 1);
        }

        // insert message
        long rowId = db.insert("messages", "body", values);

        Integer messageType = values.getAsInteger("type");
        // A type-1 message carrying msg_seq raises the stored last_msg_seq but never lowers it.
        if (messageType == 1 && values.containsKey("msg_seq")) {
            updateConfigLastMsgSeq(packageName, values.getAsLong("msg_seq"), false);
        }

        messageBuilder
                .appendQueryParameter(KEY_OPT_TYPE, String.valueOf(OPT_TYPE_INSERT));
        Uri insertUri = null;
        if (rowId > 0) {
            // Uri.withAppendedPath adds the row id to the path and keeps the query parameters
            // appended earlier.
            insertUri = Uri.withAppendedPath(messageBuilder.build(), String.valueOf(rowId));
        }
        return insertUri;
    }

    private long insertOfficialAccount(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("official_account", null, values);
    }

    private long insertShareInfo(String packageName, ContentValues values) {
        if (values == null) {
            return -1;
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("share", null, values);
    }

    /**
     * Requires topic_type; user_id defaults to the userId this database belongs to.
     */
    private long insertStory(String packageName, ContentValues values) {
        if (values == null || !values.containsKey("topic_type")) {
            return -1;
        }
        ContentValues storySetting = new ContentValues(values);
        if (!storySetting.containsKey("user_id")) {
            storySetting.put("user_id", packageName);
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("story", null, storySetting);
    }

    /**
     * Requires origin_mediaid and origin_filepath; otherwise -1 and nothing is stored.
     */
    private long insertUserEmotIcon(final String packageName, ContentValues values) {
        if (values == null || !values.containsKey("origin_mediaid")
                || !values.containsKey("origin_filepath")) {
            return -1;
        }

        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase();
        return db.insert("emoticon", null, values);
    }

    /**
     * Runs the whole batch in one transaction on the database of the first operation's userId;
     * only that first operation's userId is read here. An exception from any operation skips
     * setTransactionSuccessful, so endTransaction rolls the transaction back and the exception
     * reaches the caller.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (operations == null || operations.size() == DEFAULT_CHANGED_COUNT) {
            return new ContentProviderResult[0];
        }

        ContentProviderOperation first = operations.get(0);
        String packageName = SqlUtil.getQueryParameter(first.getUri(), KEY_USERID);
        if (TextUtils.isEmpty(packageName)) {
            return new ContentProviderResult[0];
        }
        SQLiteDatabase db = getDatabaseHelper(packageName).getWritableDatabase();
        if (db == null) {
            return new ContentProviderResult[0];
        }

        db.beginTransaction();
        ContentProviderResult[] result;
        try {
            result = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Inserts all values in one transaction through ContentProvider.bulkInsert, which calls insert
     * once per element and returns the array length. Any exception rolls the transaction back and
     * returns 0, since inserted is only assigned when super.bulkInsert completes.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (uri == null || values == null || values.length == 0) {
            return 0;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        SQLiteDatabase db = getDatabaseHelper(packageName).getWritableDatabase();
        if (db == null) {
            return 0;
        }

        db.beginTransaction();
        int inserted = 0;
        try {
            inserted = super.bulkInsert(uri, values);
            db.setTransactionSuccessful();
        } catch (SQLException | IllegalArgumentException | SecurityException exception) {
            // catch insert exception
        } catch (Exception exception) {
            // catch super bulkInsert exception
        } finally {
            db.endTransaction();
        }
        return inserted;
    }

    /**
     * Checks the uri, the userId and the database before processDelete, which throws
     * UnsupportedOperationException for a URI it has no case for.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return DEFAULT_CHANGED_COUNT;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        if (TextUtils.isEmpty(packageName)) {
            return DEFAULT_CHANGED_COUNT;
        }
        SQLiteDatabase writableDatabase = getDatabaseHelper(packageName).getWritableDatabase();
        if (writableDatabase == null) {
            return DEFAULT_CHANGED_COUNT;
        }

        return processDelete(packageName, uri, selection, selectionArgs);
    }

    /**
     * Routes an insert by match code. Message routes return straight from processInsertUri with a
     * message type: INBOX 1, SENT 2, DRAFT 3, and messages the values' type or 1. Other routes
     * insert through their helper first and pass the row id on; an unmatched URI returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri == null) {
            return null;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        SQLiteDatabase db = getDatabaseHelper(packageName).getWritableDatabase();
        if (db == null) {
            return null;
        }

        long insertId = ROWID_DEFAULT;
        int match = URI_MATCHER.match(uri);
        int optType;
        String tabel = "messages";
        switch (match) {
            case ALL_GROUPS:
                insertId = insertGroup(packageName, values);
                tabel = "groups";
                break;
            case ALL_MESSAGES:
                insertId = ROWID_DEFAULT;
                optType = OPT_TYPE_INSERT;
                if (values != null && values.containsKey("type")) {
                    optType = values.getAsInteger("type");
                }
                // On this route optType holds the message type, so values with type 3 are stored
                // as a draft and replace older drafts of the thread.
                return processInsertUri(uri, tabel, insertId, optType, values);
            case ALL_MEMBERS:
                insertId = insertMember(packageName, values);
                tabel = "group_members";
                break;
            case ALL_STORYS:
                insertId = insertStory(packageName, values);
                tabel = "story";
                break;
            case ALL_COMMENTS:
                insertId = insertComment(packageName, values);
                tabel = "comment";
                break;
            case MESSAGE_FRAGMENTS:
                insertId = insertFragments(packageName, values);
                tabel = "fragment";
                break;
            case INBOX:
                insertId = ROWID_DEFAULT;
                optType = OPT_TYPE_INSERT;
                tabel = "messages";
                return processInsertUri(uri, tabel, insertId, optType, values);
            case SENT:
                insertId = ROWID_DEFAULT;
                optType = OPT_TYPE_UPDATE;
                tabel = "messages";
                return processInsertUri(uri, tabel, insertId, optType, values);
            case DRAFT:
                insertId = ROWID_DEFAULT;
                optType = OPT_TYPE_DELETE;
                tabel = "messages";
                return processInsertUri(uri, tabel, insertId, optType, values);
            // No helper is called here; processInsertUri inserts the file_transfer row by table
            // name, so insertId stays -1.
            case FILE_TRANSFER:
                tabel = "file_transfer";
                break;
            case FILE_COMMENT:
                tabel = "file_comment";
                insertId = insertFileComment(packageName, values);
                break;
            case FILE_COMMENT_CACHE:
                tabel = "file_comment_cache";
                insertId = insertFileCommentCache(packageName, values);
                break;
            case ALL_COMMON_RECORDS:
                tabel = "common_records";
                insertId = insertCommonRecords(packageName, values);
                break;
            case ALL_DYNAMIC:
                tabel = "dynamic";
                insertId = insertDynamic(packageName, values);
                break;
            case SHARE_INFO:
                tabel = "share";
                insertId = insertShareInfo(packageName, values);
                break;
            case USER_EMOT:
                tabel = "emoticon";
                insertId = insertUserEmotIcon(packageName, values);
                break;
            case ALL_CONFIG:
                tabel = "config";
                insertId = insertConfig(packageName, values);
                break;
            case ALL_OFFICIAL_ACCOUNT:
                tabel = "official_account";
                insertId = insertOfficialAccount(packageName, values);
                break;
            default:
                return null;
        }
        // optType is only read for the messages table, which all returned earlier.
        optType = 0;
        return processInsertUri(uri, tabel, insertId, optType, values);
    }

    @Override
    public boolean onCreate() {
        // Registers URI paths before any request arrives; returning true reports the provider as
        // loaded.
        initUriMatcher();
        return true;
    }

    /**
     * Dispatches reads by match code; codes without a case here go to queryExt, which returns null
     * for anything it does not handle either.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        if (db == null) {
            return null;
        }

        Cursor cursor;
        switch (URI_MATCHER.match(uri)) {
            case GET_THREAD_ID:
                cursor = processGetThreadId(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CERTAIN_THREAD:
                cursor = processCertainThread(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case ALL_THREADS:
                cursor = processAllThreads(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case ALL_GROUPS:
                cursor = processAllGroups(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case ALL_MESSAGES:
            case CERTAIN_MESSAGE:
                cursor = getMessages(uri, projection, selection, selectionArgs, sortOrder, false);
                break;
            case NEW_THREAD:
                // A newThread query inserts a threads row when none matches, so this read route
                // can write.
                cursor = processNewThread(uri, packageName);
                break;
            case NEWEST_GROUP_VIEW:
                cursor = processGroupView(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case ALL_MESSAGE_FILE:
                cursor =
                        processAllMsgFile(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case NEWEST_MSG:
                cursor = processNewestMsg(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case MESSAGE_INFO:
                cursor = getMessages(uri, projection, selection, selectionArgs, sortOrder, true);
                break;
            case FILE_COMMENT:
                cursor = processFileComment(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case FILE_COMMENT_CACHE:
                cursor =
                        processFileCommentCache(uri, projection, selection, selectionArgs,
                                sortOrder);
                break;
            case MESSAGE_FRAGMENTS:
                cursor = processFragmentQuery(uri, selection, selectionArgs);
                break;
            case THREADS_GROUP_VIEW:
                cursor =
                        processThreadsWithGroups(uri, projection, selection, selectionArgs,
                                sortOrder);
                break;
            case QUERY_THREAD_ID:
                cursor = queryThreadId(uri, packageName);
                break;
            case ALL_OFFICIAL_ACCOUNT:
                cursor = processOfficialAccount(uri, projection, selection, selectionArgs,
                        sortOrder);
                break;
            default:
                cursor = queryExt(uri, projection, selection, selectionArgs, sortOrder);
        }
        return cursor;
    }

    /**
     * Routes updates by match code. Message and file transfer routes return directly because they
     * send their own per-thread notifications; the others notify through notifyChange only when
     * rows changed. A null values object or a missing userId returns 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        if (TextUtils.isEmpty(packageName) || values == null) {
            return 0;
        }

        SQLiteDatabase writableDatabase = getDatabaseHelper(packageName).getWritableDatabase();
        if (writableDatabase == null) {
            return 0;
        }

        int secCode;
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_THREAD:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                secCode = updateThreads(packageName, values, selection, selectionArgs);
                break;
            case ALL_THREADS:
                // concatSelections with null returns the caller's selection unchanged.
                selection = concatSelections(selection, null);
                secCode = updateThreads(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_MESSAGE:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                return updateMessages(packageName, values, selection, selectionArgs, uri);
            case ALL_MESSAGES:
                selection = concatSelections(selection, null);
                return updateMessages(packageName, values, selection, selectionArgs, uri);
            case ALL_MEMBERS:
                selection = concatSelections(selection, null);
                secCode = updateMemeber(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_MEMBER:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                secCode = updateMemeber(packageName, values, selection, selectionArgs);
                break;
            case ALL_STORYS:
                selection = concatSelections(selection, null);
                secCode = updateStory(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_STORY:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                secCode = updateStory(packageName, values, selection, selectionArgs);
                break;
            case ALL_GROUPS:
                // ALL_GROUPS passes the caller's selection on directly; with a null selection
                // every group row is updated.
                secCode = updateGroup(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_GROUP:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                secCode = updateGroup(packageName, values, selection, selectionArgs);
                break;
            case FILE_TRANSFER:
                selection = concatSelections(selection, null);
                return updateFiles(packageName, values, selection, selectionArgs, uri);
            case CERTAIN_FILE_TRANSFER:
                selection = concatSelections(selection, null);
                // For fileTransfer/# the id comes from the last path segment unless a fileID
                // parameter is already present, which then wins.
                if (TextUtils.isEmpty(SqlUtil.getQueryParameter(uri, KEY_FILE_ID))) {
                    uri = uri.buildUpon()
                            .appendQueryParameter(KEY_FILE_ID, uri.getLastPathSegment()).build();
                }
                return updateFiles(packageName, values, selection, selectionArgs, uri);
            case USER_EMOT:
                selection = concatSelections(selection, null);
                secCode = updateUserEmot(packageName, values, selection, selectionArgs);
                break;
            case ALL_OFFICIAL_ACCOUNT:
                secCode = updateOfficialAccount(packageName, values, selection, selectionArgs);
                break;
            default:
                secCode = processUpdateExt(packageName, uri, values, selection, selectionArgs);
        }

        if (secCode > 0) {
            notifyChange(uri, null);
        }
        return secCode;
    }

    /**
     * Shorter form used when inserting a message: number, account id and device type are empty, so
     * the device type stays unknown and matching rests on recipient_ids.
     */
    private synchronized Cursor newThreadId(List<String> recipientsList, String type,
            String packageName) {
        return newThreadId(recipientsList, "", "", type, packageName, "");
    }

    /**
     * Finds or creates the thread for the recipients and returns a cursor of _id and
     * message_count, or null for a non-numeric type or an empty recipient list. A new thread is
     * inserted with zero messages and the threads URI notified; its id comes back in a
     * MatrixCursor, which holds -1 when SQLiteDatabase.insert fails.
     */
    private synchronized Cursor newThreadId(List<String> recipientsList, String recipientNum,
            String accountId, String threadType, String packageName, String deviceType) {
        int devType = DeviceTypeEnum.UNKNOWN.value();
        int type;
        try {
            type = Integer.parseInt(threadType);
        } catch (NumberFormatException exception) {
            return null;
        }
        if (recipientsList == null || recipientsList.isEmpty()) {
            return null;
        }
        try {
            // A missing or non-numeric device type keeps DeviceTypeEnum.UNKNOWN.
            devType = Integer.parseInt(deviceType);
        } catch (NumberFormatException exception) {
            // keep the unknown device type
        }
        // The sorted, space-joined key makes the lookup independent of recipient order.
        String address = getParsedAddressesBySpace(recipientsList);
        Cursor threadCursor =
                getThreadIdByType(address, recipientNum, accountId, threadType, packageName);
        if (threadCursor == null || threadCursor.getCount() == 0) {
            // no thread yet: create one and return its id
            MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            try {
                // The empty lookup cursor is closed before being replaced by the MatrixCursor.
                if (threadCursor != null) {
                    threadCursor.close();
                }
                ContentValues values =
                        constructNewThreadValues(address, recipientNum, accountId, type, devType);
                long threadId = dbHelper.getWritableDatabase().insert("threads", null, values);
                // Observers of the threads URI are told about the new thread before its id is
                // returned.
                getContext().getContentResolver()
                        .notifyChange(MessageTable.Threads.CONTENT_URI, null);
                MatrixCursor matrixCursor =
                        new MatrixCursor(new String[] { "_id", "message_count" });
                matrixCursor.addRow(new Object[] { threadId, 0 });
                threadCursor = matrixCursor;
                db.setTransactionSuccessful();
            } catch (SQLException exception) {
                // return what was found so far
            } finally {
                db.endTransaction();
            }
        }
        if (threadCursor != null) {
            threadCursor.getCount();
        }
        return threadCursor;
    }

    /**
     * Sends the given notifyUri first, if any, then fixed URIs by what the matched URI changed.
     * For message and file routes, callers pass a notifyUri built on MESSAGE_FILE_VIEW, so the
     * bare view URI is only sent when none was given.
     */
    private void notifyChange(Uri uri, Uri notifyUri) {
        ContentResolver resolver = getContext().getContentResolver();
        if (notifyUri != null) {
            resolver.notifyChange(notifyUri, null);
        }

        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_THREAD:
            case ALL_THREADS:
                resolver.notifyChange(MessageTable.Threads.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Threads.NEWEST_MSG_CONTENT_URI, null);
                break;
            case CERTAIN_MESSAGE:
            case ALL_MESSAGES:
            case INBOX:
            case SENT:
            case DRAFT:
                resolver.notifyChange(MessageTable.Threads.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Threads.NEWEST_MSG_CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Messages.CONTENT_URI, null);
                if (notifyUri == null) {
                    resolver.notifyChange(MessageTable.Messages.MESSAGE_FILE_VIEW, null);
                }
                break;
            case FILE_TRANSFER:
                resolver.notifyChange(MessageTable.FileTransfer.CONTENT_URI, null);
                if (notifyUri == null) {
                    resolver.notifyChange(MessageTable.Messages.MESSAGE_FILE_VIEW, null);
                }
                break;
            // A member change also touches story, comment and group readers, so all four URIs are
            // sent.
            case ALL_MEMBERS:
            case CERTAIN_MEMBER:
                resolver.notifyChange(MessageTable.Story.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Comment.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Groups.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.GroupMembers.CONTENT_URI, null);
                break;
            case ALL_STORYS:
            case CERTAIN_STORY:
                resolver.notifyChange(MessageTable.Story.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Groups.GROUP_STORY_VIEW_URI, null);
                break;
            case CERTAIN_GROUP:
            case ALL_GROUPS:
                resolver.notifyChange(MessageTable.Threads.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Threads.NEWEST_MSG_CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Groups.GROUP_STORY_VIEW_URI, null);
                resolver.notifyChange(MessageTable.Groups.CONTENT_URI, null);
                break;
            case CERTAIN_COMMENT:
            case ALL_COMMENTS:
                resolver.notifyChange(MessageTable.Story.CONTENT_URI, null);
                resolver.notifyChange(MessageTable.Comment.CONTENT_URI, null);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one notification per thread, each with a row URI ending in -1 and optType 2; an empty
     * set sends nothing, not even the fixed URIs.
     */
    private void notifyFileTransChange(Uri uri, Set<Long> threadSet) {
        for (Long threadId : threadSet) {
            notifyChange(uri, buildFileTransRowUri(MessageTable.Messages.MESSAGE_FILE_VIEW,
                    threadId, OPT_TYPE_UPDATE, -1L));
        }

    }

    /**
     * Sends one notification per thread, each built on notifyUri with the optType and that thread
     * id; an empty set sends nothing.
     */
    private void notifyMessageChange(Uri msgUri, Uri notifyUri, Set<Long> threadSet, int optType) {
        for (Long threadId : threadSet) {
            Uri.Builder builder = notifyUri.buildUpon();
            builder.appendQueryParameter(KEY_OPT_TYPE, String.valueOf(optType));
            builder.appendQueryParameter(KEY_THREADID, String.valueOf(threadId));
            notifyChange(msgUri, builder.build());
        }
    }


    /**
     * Deletes from disk the files of the matching messages_file_view rows; no database row is
     * changed.
     */
    private void onlyDeleteFiles(String packageName, String selection, String[] selectionArgs) {
        final List<String> allFileNeedDelete = new LinkedList<>();
        findAllFilePathsWithContition(packageName, selection, selectionArgs, allFileNeedDelete);
        reallyClearFiles(allFileNeedDelete);
    }

    /**
     * Reads groups and registers the groups URI on the cursor, so a change notified on that URI
     * reaches the cursor's observers.
     */
    private Cursor processAllGroups(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "groups", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
        setNotificationUri(cursor, MessageTable.Groups.CONTENT_URI);
        return cursor;
    }

    /**
     * Reads messages_file_view but watches the messages URI, which notifyChange sends for every
     * message route.
     */
    private Cursor processAllMsgFile(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);

        Cursor cursor = SqlUtil
                .query(db, "messages_file_view", projection, selection, selectionArgs, groupBy,
                        having, sortOrder, limit);
        setNotificationUri(cursor, MessageTable.Messages.CONTENT_URI);
        return cursor;
    }

    private Cursor processAllThreads(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);

        Cursor cursor = SqlUtil
                .query(db, "threads", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
        setNotificationUri(cursor, MessageTable.Threads.CONTENT_URI);
        return cursor;
    }

    /**
     * Reads common_records; common_records/# adds _id from the last path segment before the query.
     */
    private Cursor processCertainCommonRecords(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_COMMON_RECORDS:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                break;
            default:
                break;
        }

        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "common_records", projection, selection, selectionArgs, groupBy,
                        having, sortOrder, limit);
        setNotificationUri(cursor, MessageTable.CommonRecords.CONTENT_URI);
        return cursor;
    }

    /**
     * Cursor.setNotificationUri keeps a single URI, so for projections with member columns the
     * second call replaces the groups URI with the group members URI.
     */
    private Cursor processCertainGroup(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = getCertainGroupMembers(uri, projection, selection, selectionArgs, sortOrder);
        setNotificationUri(cursor, MessageTable.Groups.CONTENT_URI);
        if (hasGroupMembersColumn(projection)) {
            setNotificationUri(cursor, MessageTable.GroupMembers.CONTENT_URI);
        }
        return cursor;
    }

    /**
     * As for groups, a projection with comment columns ends up watching only the comment URI.
     */
    private Cursor processCertainStory(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = getStorys(uri, projection, selection, selectionArgs, sortOrder);
        setNotificationUri(cursor, MessageTable.Story.CONTENT_URI);
        if (hasCommentColumn(projection)) {
            setNotificationUri(cursor, MessageTable.Comment.CONTENT_URI);
        }
        return cursor;
    }

    /**
     * A projection with file transfer columns ends up watching only the file transfer URI.
     */
    private Cursor processCertainThread(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = getThreadMessages(uri, projection, selection, selectionArgs, sortOrder);
        setNotificationUri(cursor, MessageTable.Messages.CONTENT_URI);
        if (hasFileTransferColumn(projection)) {
            setNotificationUri(cursor, MessageTable.FileTransfer.CONTENT_URI);
        }
        return cursor;
    }

    /**
     * Routes deletes by match code; certain-row routes add _id from the last path segment. Message
     * routes return straight from deleteMessages, which notifies per thread, while the rest notify
     * only for a positive count. An unmatched URI throws UnsupportedOperationException.
     */
    private int processDelete(String packageName, Uri uri, String selection,
            String[] selectionArgs) {
        int count = DEFAULT_CHANGED_COUNT;
        int secCode;
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_THREAD:
                count = deleteThread(packageName, uri.getLastPathSegment());
                secCode = count;
                break;
            case ALL_THREADS:
                count = deleteThreads(packageName, selection, selectionArgs);
                secCode = count;
                break;
            case ALL_MESSAGES:
                return deleteMessages(packageName, concatSelections(selection, null),
                        selectionArgs, uri);
            case CERTAIN_MESSAGE:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                return deleteMessages(packageName, concatSelections(selection, null),
                        selectionArgs, uri);
            case ALL_MEMBERS:
                count = deleteMember(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case CERTAIN_MEMBER:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                count = deleteMember(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case ALL_GROUPS:
                count = deleteGroup(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case CERTAIN_GROUP:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                count = deleteGroup(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case ALL_STORYS:
                count = deleteStory(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case CERTAIN_STORY:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                count = deleteStory(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case ALL_COMMENTS:
                count = deleteComment(packageName, concatSelections(selection, null),
                        selectionArgs);
                secCode = count;
                break;
            case CERTAIN_COMMENT:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                count = deleteComment(packageName, concatSelections(selection, null),
                        selectionArgs);
                secCode = count;
                break;
            case FILE_TRANSFER:
                // File transfer, file comment, emoticon and fragment deletes pass the caller's
                // selection on unchanged.
                count = deleteFileTransfer(packageName, selection, selectionArgs);
                secCode = count;
                break;
            case FILE_COMMENT:
                count = deleteFileComment(packageName, selection, selectionArgs);
                secCode = count;
                break;
            case FILE_COMMENT_CACHE:
                count = deleteFileCommentCache(packageName, selection, selectionArgs);
                secCode = count;
                break;
            case USER_EMOT:
                count = deleteUserEmoticon(packageName, selection, selectionArgs);
                secCode = count;
                break;
            case MESSAGE_FRAGMENTS:
                count = deleteFragments(packageName, selection, selectionArgs);
                secCode = count;
                break;
            case ALL_CONFIG:
                count = deleteConfig(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case CERTAIN_CONFIG:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                count = deleteConfig(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case ALL_COMMON_RECORDS:
                count =
                        MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase()
                                .delete("common_records",
                                        concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case CERTAIN_COMMON_RECORDS:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                count = MessageDbHelper.getInstance(getContext(), packageName)
                        .getWritableDatabase()
                        .delete("common_records", concatSelections(selection, null),
                                selectionArgs);
                secCode = count;
                break;
            case ALL_DYNAMIC:
                count = deleteDynamic(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case CERTAIN_DYNAMIC:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                count = deleteDynamic(packageName, concatSelections(selection, null), selectionArgs);
                secCode = count;
                break;
            case RESET_TABLES:
                // The count reported for a reset is whatever MessageDbHelper.resetTables returns.
                count = resetTables(packageName);
                secCode = count;
                break;
            case ALL_OFFICIAL_ACCOUNT:
                count = deleteOfficialAccount(packageName, selection, selectionArgs);
                secCode = count;
                break;
            case CERTAIN_RESET_TABLES:
                count = resetCertainTables(uri, packageName);
                secCode = count;
                break;
            default:
                throw new UnsupportedOperationException(DO_NOT_SUPPORT_URI + uri);
        }
        if (count > 0) {
            notifyChange(uri, null);
        }
        return secCode;
    }

    private Cursor processFileComment(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "file_comment", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
        setNotificationUri(cursor, MessageTable.FileComment.CONTENT_URI);
        return cursor;
    }

    private Cursor processFileCommentCache(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "file_comment_cache", projection, selection, selectionArgs, groupBy,
                        having, sortOrder, limit);
        setNotificationUri(cursor, MessageTable.FileCommentCache.CONTENT_URI);
        return cursor;
    }

    private Cursor processFileTransfor(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "file_transfer", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
        setNotificationUri(cursor, MessageTable.FileTransfer.CONTENT_URI);
        return cursor;
    }

    /**
     * Reads fragment rows with all columns and the caller's selection only; projection, sort order
     * and URI parameters are not used and no notification URI is set.
     */
    private Cursor processFragmentQuery(Uri uri, String selection, String[] selectionArgs) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getWritableDatabase();
        Cursor cursor = SqlUtil.query(db, "fragment", null, selection,
                selectionArgs, null, null, null, null);
        return cursor;
    }

    /**
     * Returns newest_msg_view rows for the thread whose recipient_ids equals the joined recipient
     * key; without a recipient parameter it returns null. Example: selection read = ? with args
     * [0] and recipients b and a becomes (read = ?) AND (recipient_ids = ?) with args [0, "a b"].
     */
    private Cursor processGetThreadId(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = null;
        Cursor cursor = null;
        List<String> recipients = SqlUtil.getQueryParameters(uri, KEY_RECIPIENT);
        if (recipients != null && !recipients.isEmpty()) {
            packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
            SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
            String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
            String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
            String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
            String address = getParsedAddressesBySpace(recipients);
            final String recipientIds = "recipient_ids" + EQUAL_CALUSE + "?";
            selection = concatSelections(selection, recipientIds);
            String[] queryArgs = appendSelectionArg(selectionArgs, address);
            cursor = SqlUtil
                    .query(db, "newest_msg_view", projection, selection, queryArgs, groupBy,
                            having, sortOrder, limit);
        }
        setNotificationUri(cursor, MessageTable.Threads.NEWEST_MSG_CONTENT_URI);
        return cursor;
    }

    /**
     * Returns a copy with arg appended last, matching the ? that concatSelections places at the
     * end of the selection; the caller's array is not changed.
     */
    private String[] appendSelectionArg(String[] selectionArgs, String arg) {
        if (selectionArgs == null) {
            return new String[] { arg };
        }
        String[] args = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[selectionArgs.length] = arg;
        return args;
    }

    private Cursor processGroupView(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "newest_group_view", projection, selection, selectionArgs, groupBy,
                        having, sortOrder, limit);
        setNotificationUri(cursor, MessageTable.Groups.GROUP_STORY_VIEW_URI);
        return cursor;
    }

    /**
     * Messages and file transfers are inserted here by table name and always notify; rows of other
     * tables were inserted by the caller and only get the URI uri/insertId, and a notification,
     * when the id is positive.
     */
    private Uri processInsertUri(Uri uri, String tabel, long insertId, int optType,
            ContentValues values) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        Uri retUri = null;
        if (tabel.equals("messages")) {
            retUri = insertMessage(uri, packageName, optType, values);
            notifyChange(uri, retUri);
        } else if (tabel.equals("file_transfer")) {
            retUri = insertFileTransfer(uri, packageName, values);
            notifyChange(uri, retUri);
        } else if (insertId > 0) {
            retUri = Uri.withAppendedPath(uri, String.valueOf(insertId));
            notifyChange(uri, retUri);
        }
        return retUri;
    }

    /**
     * Finds or creates a thread from the thread_type, recipient, recipient_num,
     * recipient_accountid and recipient_device_type parameters; without thread_type it returns
     * null.
     */
    private Cursor processNewThread(Uri uri, String packageName) {
        Cursor cursor = null;
        String recipientNum;
        String recipientAccountId;
        String threadType = SqlUtil.getQueryParameter(uri, KEY_THREAD_TYPE);
        if (!TextUtils.isEmpty(threadType)) {
            List<String> recipientsList = SqlUtil.getQueryParameters(uri, KEY_RECIPIENT);
            recipientNum = SqlUtil.getQueryParameter(uri, KEY_RECIPIENT_NUM);
            recipientAccountId = SqlUtil.getQueryParameter(uri, KEY_RECIPIENT_ACCOUNTID);
            String deviceType = SqlUtil.getQueryParameter(uri, KEY_RECIPIENT_DEVTYPE);
            cursor = newThreadId(
                    recipientsList, recipientNum, recipientAccountId, threadType, packageName,
                    deviceType);
            setNotificationUri(cursor, MessageTable.Threads.CONTENT_URI);
        }
        return cursor;
    }

    private Cursor processNewestMsg(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "newest_msg_view", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
        setNotificationUri(cursor, MessageTable.Threads.NEWEST_MSG_CONTENT_URI);
        return cursor;
    }

    private Cursor processOfficialAccount(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = getOfficialAccount(uri, projection, selection, selectionArgs, sortOrder);
        setNotificationUri(cursor, MessageTable.OfficialAccount.CONTENT_URI);
        return cursor;
    }

    /**
     * Reads share rows for the message id in the last path segment, as share.message_id = id.
     */
    private Cursor processShareInfo(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        final String table = "share";
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        selection = concatSelections(selection,
                table + "." + "message_id" + EQUAL_CALUSE + uri.getLastPathSegment());
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, table, projection, selection, selectionArgs, groupBy, having, sortOrder,
                        limit);
        setNotificationUri(cursor, MessageTable.Share.CONTENT_URI);
        return cursor;
    }

    private Cursor processThreadsWithGroups(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil.query(
                db, "threads_groups_view", projection, selection, selectionArgs,
                groupBy, having, sortOrder, limit);
        setNotificationUri(cursor, MessageTable.Threads.CONTENT_URI);
        return cursor;
    }

    /**
     * Handles update routes not covered in update. Both sequence routes read the value from the
     * last_msg_seq query parameter, not from the path, and return 0 whatever they changed. The
     * certain common records and dynamic cases fall through: they add the _id filter, then the
     * shared update of the next case runs.
     */
    private int processUpdateExt(String packageName, Uri uri, ContentValues values,
            String selection, String[] selectionArgs) {
        int secCode = DEFAULT_CHANGED_COUNT;
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case UPDATE_LAST_MSG_SEQ_VALUE:
            case UPDATE_READ_MSG_SEQ_VALUE:
                String lastMsgSeq = uri.getQueryParameter("last_msg_seq");
                updateConfigMsgSeq(packageName, lastMsgSeq, match);
                break;
            case ALL_COMMENTS:
                selection = concatSelections(selection, null);
                secCode =
                        updateComment(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_COMMENT:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                secCode =
                        updateComment(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_CONFIG:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
                secCode =
                        updateConfig(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_COMMON_RECORDS:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
            case ALL_COMMON_RECORDS:
                secCode = MessageDbHelper.getInstance(getContext(), packageName)
                        .getWritableDatabase()
                        .update("common_records", values, concatSelections(selection, null),
                                selectionArgs);
                break;
            case ALL_CONFIG:
                selection = concatSelections(selection, null);
                secCode = updateConfig(packageName, values, selection, selectionArgs);
                break;
            case CERTAIN_DYNAMIC:
                selection = concatSelections(selection,
                        "_id" + EQUAL_CALUSE + uri.getLastPathSegment());
            case ALL_DYNAMIC:
                secCode = updateDynamic(packageName, values, concatSelections(selection, null),
                        selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException(DO_NOT_SUPPORT_URI + uri);
        }
        return secCode;
    }

    private Cursor processUseremot(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        SQLiteDatabase db = getDatabaseHelper(packageName).getReadableDatabase();
        String groupBy = SqlUtil.getQueryParameter(uri, KEY_GROUP_BY);
        String limit = SqlUtil.getQueryParameter(uri, KEY_LIMIT);
        String having = SqlUtil.getQueryParameter(uri, KEY_HAVING);
        Cursor cursor = SqlUtil
                .query(db, "emoticon", projection, selection, selectionArgs, groupBy, having,
                        sortOrder, limit);
        setNotificationUri(cursor, MessageTable.UserEmoticon.CONTENT_URI);
        return cursor;
    }

    /**
     * Walks merged forwarded messages, adding the file and thumbnail paths of media entries, and
     * recurses into nested merged forwards of content type 12 so files at every depth are
     * collected.
     */
    private void queryAllFilesInMergedFwd(List<ForwardMessageInfo> mergeMsgList,
            List<String> allFileNeedDelete) {
        for (ForwardMessageInfo info : mergeMsgList) {
            if (info == null) {
                continue;
            }
            int type = info.getMsgContentType();
            // Only entries that AdvancedCommonUtils.isMediaContent accepts have their file list
            // read; null entries in that list are skipped.
            if (AdvancedCommonUtils.isMediaContent(type, info.getTextContent())) {
                if (info.getFileContentList() != null) {
                    int size = info.getFileContentList().size();
                    for (int i = 0; i < size; i++) {
                        MessageFileContent fileContent = info.getFileContentList().get(i);
                        if (fileContent == null) {
                            continue;
                        }
                        String file = fileContent.getFilePath();
                        String thumb = fileContent.getThumbPath();
                        if (!TextUtils.isEmpty(file)) {
                            allFileNeedDelete.add(file);
                        }
                        if (!TextUtils.isEmpty(thumb)) {
                            allFileNeedDelete.add(thumb);
                        }
                    }
                }
            }
            // 12: merged forward message, which nests further messages
            if (type == 12) {
                queryAllFilesInMergedFwd(info.getForwardMessageInfoList(), allFileNeedDelete);
            }
        }
    }

    /**
     * Second dispatch for reads with no case in query; unmatched codes leave the cursor null.
     */
    private Cursor queryExt(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String packageName = SqlUtil.getQueryParameter(uri, KEY_USERID);
        Cursor cursor = null;
        Uri notificationUri;
        switch (URI_MATCHER.match(uri)) {
            case CERTAIN_MEMBER:
            case ALL_MEMBERS:
                cursor = getMembers(uri, projection, selection, selectionArgs, sortOrder);
                notificationUri = MessageTable.GroupMembers.CONTENT_URI;
                setNotificationUri(cursor, notificationUri);
                break;
            case CERTAIN_GROUP:
                cursor = processCertainGroup(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CERTAIN_STORY:
            case ALL_STORYS:
                cursor = processCertainStory(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CERTAIN_COMMENT:
            case ALL_COMMENTS:
                cursor = getComments(uri, projection, selection, selectionArgs, sortOrder);
                notificationUri = MessageTable.Comment.CONTENT_URI;
                setNotificationUri(cursor, notificationUri);
                break;
            case QUERY_LAST_MSG_SEQ:
                cursor = getConfigLastMsgSeq(packageName);
                notificationUri = MessageTable.Config.CONTENT_URI;
                setNotificationUri(cursor, notificationUri);
                break;
            case QUERY_READ_MSG_SEQ:
                cursor = getConfigReadMsgSeq(packageName);
                notificationUri = MessageTable.Config.CONTENT_URI;
                setNotificationUri(cursor, notificationUri);
                break;
            case CERTAIN_CONFIG:
            case ALL_CONFIG:
                cursor = getConfig(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CERTAIN_COMMON_RECORDS:
            case ALL_COMMON_RECORDS:
                cursor = processCertainCommonRecords(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CERTAIN_DYNAMIC:
            case ALL_DYNAMIC:
                cursor = getDynamics(uri, projection, selection, selectionArgs, sortOrder);
                notificationUri = MessageTable.Dynamic.CONTENT_URI;
                setNotificationUri(cursor, notificationUri);
                break;
            case MESSAGE_INFO:
                cursor = getMessages(uri, projection, selection, selectionArgs, sortOrder, true);
                break;
            case FILE_TRANSFER:
                cursor = processFileTransfor(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case FILE_COMMENT:
                cursor = processFileComment(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case FILE_COMMENT_CACHE:
                cursor = processFileCommentCache(uri, projection, selection, selectionArgs,
                        sortOrder);
                break;
            case NEWEST_GROUP_VIEW:
                cursor = processGroupView(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case USER_EMOT:
                cursor = processUseremot(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case GROUP_MEMBERS_VIEW:
                cursor =
                        getGroupMembers(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CERTAIN_SHARE_INFO:
                cursor = processShareInfo(uri, projection, selection, selectionArgs, sortOrder);
                break;
            default:
                break;
        }
        return cursor;
    }

    /**
     * Looks up a thread without creating one, unlike newThread; it needs thread_type and at least
     * one recipient, otherwise it returns null.
     */
    private Cursor queryThreadId(Uri uri, String packageName) {
        Cursor cursor = null;
        String threadType = SqlUtil.getQueryParameter(uri, KEY_THREAD_TYPE);
        if (!TextUtils.isEmpty(threadType)) {
            List<String> recipientsList = SqlUtil.getQueryParameters(uri, KEY_RECIPIENT);
            String recipientNum = SqlUtil.getQueryParameter(uri, KEY_RECIPIENT_NUM);
            String recipientAccountId = SqlUtil.getQueryParameter(uri, KEY_RECIPIENT_ACCOUNTID);
            if (recipientsList != null && !recipientsList.isEmpty()) {
                String address =
                        getParsedAddressesBySpace(recipientsList);
                cursor = getThreadIdByType(
                        address, recipientNum, recipientAccountId, threadType, packageName);
                setNotificationUri(cursor, MessageTable.Threads.CONTENT_URI);
            }
        }
        return cursor;
    }

    /**
     * Deletes the listed files, skipping null paths and paths outside the root from
     * FileUtils.getRootDirWithUserId. When that root is empty, nothing is deleted at all; a failed
     * delete or a SecurityException on one file does not stop the loop.
     */
    private void reallyClearFiles(final List<String> allFileNeedDelete) {
        if (allFileNeedDelete.isEmpty()) {
            return;
        }

        final String storagePath = FileUtils.getRootDirWithUserId(getContext());
        if (TextUtils.isEmpty(storagePath)) {
            return;
        }
        int failCount = DEFAULT_CHANGED_COUNT;
        for (final String filePath : allFileNeedDelete) {
            if (filePath == null) {
                continue;
            }
            // only files below the user's own storage root are deleted
            if (!filePath.startsWith(storagePath)) {
                continue;
            }
            try {
                // A false result from FileUtils.delete is counted, and the loop moves on to the
                // next path.
                if (!FileUtils.delete(filePath)) {
                    failCount += 1;
                }
            } catch (SecurityException exception) {
                // skip files that may not be deleted
            }
        }
    }

    /**
     * Only the story module is reset; any other last segment returns 0.
     */
    private int resetCertainTables(Uri uri, String packageName) {
        if (TextUtils.equals(uri.getLastPathSegment(), MODULE_STORY)) {
            MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
            return dbHelper.resetStoryTables();
        }
        return DEFAULT_CHANGED_COUNT;
    }

    private int resetTables(String packageName) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        return dbHelper.resetTables();
    }

    /**
     * Accepts null because several read helpers return null cursors.
     */
    private void setNotificationUri(Cursor cursor, Uri uri) {
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
    }

    private int updateComment(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        return SqlUtil.update(
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase(),
                "comment", values, selection, selectionArgs);
    }

    private int updateConfig(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        return writableDatabase.update("config", values, selection, selectionArgs);
    }

    /**
     * Writes last_msg_seq into config. With isclear false the row only changes when the stored
     * value is smaller: stored 10 and new 12 gives 12, new 8 leaves 10. With isclear true the
     * value is set outright, even when lower; neither path inserts a missing row.
     */
    private void updateConfigLastMsgSeq(String packageName, long latestMsgSeq, boolean isclear) {
        ContentValues values = new ContentValues(1);
        values.put("int_value", latestMsgSeq);
        String selection;
        String[] selectionArgs;
        if (!isclear) {
            // only move the sequence forward
            selection = "key = ? AND int_value < ?";
            selectionArgs = new String[] { "last_msg_seq", String.valueOf(latestMsgSeq) };
        } else {
            selection = "key = ?";
            selectionArgs = new String[] { "last_msg_seq" };
        }

        MessageDbHelper helper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        SqlUtil.update(writableDatabase, "config", values, selection, selectionArgs);
    }

    /**
     * Parses the sequence and routes it: the last-sequence route sets last_msg_seq outright, the
     * read-sequence route upserts read_msg_seq. An empty or non-numeric value changes nothing.
     */
    private void updateConfigMsgSeq(String packageName, String lastMsgSeq, int match) {
        try {
            if (!TextUtils.isEmpty(lastMsgSeq)) {
                long latestMsgSeq = Long.parseLong(lastMsgSeq);
                if (match == UPDATE_LAST_MSG_SEQ_VALUE) {
                    updateConfigLastMsgSeq(packageName, latestMsgSeq, true);
                } else {
                    updateConfigReadMsgSeq(packageName, latestMsgSeq);
                }
            }
        } catch (NumberFormatException exception) {
            // ignore a sequence that is not a number
        }
    }

    /**
     * Updates read_msg_seq, and inserts the key with the value when no row was updated.
     */
    private void updateConfigReadMsgSeq(String packageName, long readMsgSeq) {
        SQLiteDatabase db = MessageDbHelper.getInstance(getContext(), packageName)
                .getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("int_value", readMsgSeq);
        int updateCount = SqlUtil.update(db, "config", values, "key = ?",
                new String[] { "read_msg_seq" });
        if (updateCount == 0) {
            values.put("key", "read_msg_seq");
            db.insert("config", null, values);
        }
    }

    private int updateDynamic(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        return SqlUtil.update(
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase(),
                "dynamic", values, selection, selectionArgs);
    }

    /**
     * Updates file_transfer rows and notifies the threads they belong to. With a fileID, thread
     * ids are read from messages_file_view by file_id while the table update uses _id: fileID 9
     * gives file_id = 9 for the view and _id = 9 for file_transfer. Thread ids are read before the
     * update, and notifications go out whatever the count.
     */
    private int updateFiles(String appPackageName, ContentValues values, String selection,
            String[] selectionArgs, Uri uri) {
        String fileId = SqlUtil.getQueryParameter(uri, KEY_FILE_ID);
        String threadSelection = selection;
        if (!TextUtils.isEmpty(fileId)) {
            threadSelection =
                    concatSelections(selection, "file_id = " + fileId);
        }
        Set<Long> threadIds = new HashSet<>(1);
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), appPackageName);
        fillThreadIdSet(dbHelper, threadSelection, selectionArgs, threadIds);
        String updateSelection = threadSelection;
        if (!TextUtils.isEmpty(fileId)) {
            updateSelection = concatSelections(selection, "_id"
                    + EQUAL_CALUSE + fileId);
        }
        SQLiteDatabase db =
                MessageDbHelper.getInstance(getContext(), appPackageName).getWritableDatabase();
        int count = SqlUtil.update(db, "file_transfer", values,
                updateSelection, selectionArgs);
        notifyFileTransChange(uri, threadIds);
        return count;
    }

    /**
     * Updates groups. A status of 1 first deletes the stories of every matching group and returns
     * 0 without updating when none match. ContentValues.getAsInteger returns null for a missing,
     * null or non-integer status, and such a key is removed so it is not written; the caller's
     * values object is changed by this.
     */
    private int updateGroup(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase writeDb;
        Integer status = values.getAsInteger("status");
        if (status != null && status == 1) {
            // delete all group stories
            try (Cursor cursor = dbHelper.getReadableDatabase().query("groups",
                    new String[] { "global_group_id" }, selection, selectionArgs, null, null,
                    null)) {
                if (cursor == null || cursor.getCount() == 0) {
                    return DEFAULT_CHANGED_COUNT;
                }
                while (cursor.moveToNext()) {
                    // Each story delete uses a literal selection such as global_group_id = 'g1'.
                    final String globalId = cursor.getString(0);
                    final String singleGlobalId =
                            DB_TEXT_FORMAT + globalId + DB_TEXT_FORMAT;
                    String sql =
                            "global_group_id" + EQUAL_CALUSE +
                                    singleGlobalId;
                    deleteStory(packageName, sql, null);
                }
            } catch (SQLException exception) {
                // the groups are still updated below
            }
        }

        if (status == null) {
            values.remove("status");
        }
        writeDb = dbHelper.getWritableDatabase();
        return writeDb.update("groups", values, selection, selectionArgs);
    }

    private int updateMemeber(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        return SqlUtil.update(
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase(),
                "group_members", values, selection, selectionArgs);
    }

    /**
     * Updates messages and notifies each affected thread with optType 2. Thread ids are read
     * before the update because the update may change the columns the selection tests. A msg_seq
     * in the values raises last_msg_seq as in insertMessage, even when no row matched.
     */
    private int updateMessages(String packageName, ContentValues values, String selection,
            String[] selectionArgs, Uri uri) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Set<Long> threadIds = new HashSet<>(1);
        fillThreadIdSet(dbHelper, selection, selectionArgs, threadIds);
        int count = SqlUtil.update(db, "messages", values, selection, selectionArgs);
        if (values.containsKey("msg_seq")) {
            updateConfigLastMsgSeq(packageName, values.getAsLong("msg_seq"), false);
        }
        if (count > 0) {
            notifyMessageChange(uri, MessageTable.Messages.MESSAGE_FILE_VIEW, threadIds,
                    OPT_TYPE_UPDATE);
        }
        return count;
    }

    /**
     * For each thread, stores the number of its messages whose type is not 3 and the date of the
     * newest of them; a thread with no such message is left unchanged. Example: three messages
     * plus one draft give message_count 3.
     */
    private void updateMsgCountAndDate(SQLiteDatabase db, Set<Long> threadIds) {
        for (Long threadId : threadIds) {
            // Sorting by date DESC puts the newest message first, so the first row gives the
            // thread date and getCount the message count.
            try (Cursor cursor = SqlUtil.query(db, "messages", new String[] { "_id",
                    "date" }, "thread_id = ? AND type != ?",
                    new String[] { String.valueOf(threadId), String.valueOf(3) }, null, null,
                    "date DESC", null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("message_count", cursor.getCount());
                        int dateColumnIndex = cursor.getColumnIndex("date");
                        updateValues.put("date", cursor.getLong(dateColumnIndex));
                        SqlUtil.update(db, "threads",
                                updateValues, "_id = ?",
                                new String[] { String.valueOf(threadId) });
                    }
                }
            } catch (SQLException exception) {
                // skip this thread
            }
        }
    }

    private int updateOfficialAccount(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        return SqlUtil.update(
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase(),
                "official_account", values, selection, selectionArgs);
    }

    private int updateStory(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        return SqlUtil.update(
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase(),
                "story", values, selection, selectionArgs);
    }

    private void updateThreadKeyValues(SQLiteDatabase db) {
        // Reset the counters of threads that no longer have any messages.
        db.execSQL(" UPDATE threads SET message_count = 0, read = 1, unread_message_count = 0, "
                + "error = 0, has_attachment = 0 WHERE _id NOT IN ( SELECT DISTINCT thread_id "
                + "FROM messages WHERE thread_id IS NOT NULL)");
    }


    /**
     * Recounts the given threads in one transaction: first every thread without any message is
     * reset, then each listed thread gets its count and newest date. A database error rolls back
     * both steps.
     */
    private void updateThreads(String packageName, Set<Long> threadIds) {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(getContext(), packageName);
        SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();

        mDatabase.beginTransaction();
        try {
            updateThreadKeyValues(mDatabase);
            updateMsgCountAndDate(mDatabase, threadIds);
            mDatabase.setTransactionSuccessful();
        } catch (SQLException exception) {
            // the transaction is rolled back
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Copies only thread_tag, stick_time, recipient_ids, recipient_account_id, recipient_number,
     * type, date and thread_config from values into the update; any other key is ignored, and date
     * is written as a string.
     */
    private int updateThreads(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        ContentValues threads = new ContentValues();
        if (values.containsKey("thread_tag")) {
            int threadTag = values.getAsInteger("thread_tag");
            if ((threadTag & 2) == 2) {
                values.containsKey("stick_time");
            }
            threads.put("thread_tag", threadTag);
        }

        if (values.containsKey("stick_time")) {
            threads.put("stick_time", values.getAsLong("stick_time"));
        }

        if (values.containsKey("recipient_ids")) {
            threads.put("recipient_ids", values.getAsString("recipient_ids"));
        }

        if (values.containsKey("recipient_account_id")) {
            threads.put("recipient_account_id",
                    values.getAsString("recipient_account_id"));
        }

        if (values.containsKey("recipient_number")) {
            threads.put("recipient_number", values.getAsString("recipient_number"));
        }

        if (values.containsKey("type")) {
            threads.put("type", values.getAsInteger("type"));
        }

        if (values.containsKey("date")) {
            threads.put("date", values.getAsString("date"));
        }

        if (values.containsKey("thread_config")) {
            threads.put("thread_config", values.getAsString("thread_config"));
        }
        return SqlUtil.update(
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase(),
                "threads", threads, selection, selectionArgs);
    }

    private int updateUserEmot(String packageName, ContentValues values, String selection,
            String[] selectionArgs) {
        return SqlUtil.update(
                MessageDbHelper.getInstance(getContext(), packageName).getWritableDatabase(),
                "emoticon", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // The same empty string is returned for every URI.
        return DEFAULT_TYPE;
    }
}
