/*
 * Defines the names used to address a messages content provider and its tables. For each table or
 * view, a nested class holds the table name, its content URIs and its value codes, and inherits
 * its column names from a matching *Columns class. Each *Columns class implements BaseColumns, so
 * it also carries _ID and _COUNT. Every URI is CONTENT_SCHEME, then one shared authority, then a
 * path. The first non-empty authority passed to setAuthority is kept for good, and getAuthority
 * stores the default if none was set. Most nested classes build CONTENT_URI in static
 * initializers, so a custom authority has to be set before the first such class loads; otherwise
 * the default becomes fixed.
 */
package com.huawei.caas.messages.engine.provider;

import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Holds only static constants and static helpers. The *Columns base classes are not final so that
 * the table classes can extend them and inherit their column constants.
 */
public final class MessageTable {
    /**
     * Fallback authority. getAuthority stores it when nothing has been set yet, and after that
     * setAuthority can no longer replace it.
     */
    public static final String AUTHORITY_DEFAULT = "com.huawei.meetime.messages";
    /**
     * Prefix of every URI built here. The authority follows it directly, and each path then begins
     * with "/".
     */
    public static final String CONTENT_SCHEME = "content://";
    /**
     * Monitor that setAuthority holds around its check-and-set, so that two racing callers cannot
     * both see an empty authority and both write. getAuthority reads sAuthority without taking
     * this lock.
     */
    public static final Object LOCK = new Object();
    /**
     * Null until setAuthority receives a non-empty value, or until getAuthority fills in
     * AUTHORITY_DEFAULT. From then on setAuthority leaves it unchanged, so all URIs built
     * afterwards share one authority.
     */
    public static String sAuthority = null;
    /**
     * Read-state pair, 0 and 1. These are the same numbers as STATUS_UNREAD and STATUS_READ in
     * MessagesColumns.
     */
    public static final int UN_READ = 0;
    public static final int HAS_READ = 1;

    public static final int VISIBLE_ALL = 0;
    public static final int VISIBLE_ONLY_SELF = 1;

    /**
     * Key/value table. ConfigColumns supplies one KEY column and two typed value columns,
     * INT_VALUE and STR_VALUE. The KEY_* strings below are row keys, not column names.
     */
    public static final class Config extends ConfigColumns {
        /**
         * This static initializer runs when Config is first loaded, so the URI captures the
         * authority at that moment. A later setAuthority call cannot change it.
         */
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/config");
        public static final Uri LAST_MSG_SEQ_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/config/lastMsgSeq");
        /**
         * The last path segment is a literal "*", which Uri.parse keeps as an ordinary character.
         * In Android's UriMatcher patterns, "*" matches any single text segment.
         */
        public static final Uri SET_LAST_MSG_SEQ_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/config/lastMsgSeq/*");
        public static final Uri READ_MSG_SEQ_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/config/readMsgSeq");
        public static final String TABLE_NAME = "config";
        public static final String KEY_LAST_MSG_SEQ = "last_msg_seq";
        public static final String KEY_READ_MSG_SEQ = "read_msg_seq";
        /**
         * Starting value, -1, for the message-sequence entries. It lies below every non-negative
         * sequence number.
         */
        public static final long INITIAL_VALUE_MSG_SEQ = -1;
        public static final String KEY_LAST_DEVICE_ID = "last_device_id";
    }

    /**
     * Message rows. The column names come from MessagesColumns, and this class adds the table
     * name, the file view name and three extra names.
     */
    public static final class Messages extends MessagesColumns {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT_SCHEME + getAuthority() + "/messages");
        public static final Uri MESSAGE_INFO_URI = Uri.parse(CONTENT_SCHEME + getAuthority() + "/messageinfo");
        /**
         * VIEW_NAME is declared below, but it is a compile-time constant, so its value is already
         * set when this initializer runs. The path becomes /messages_file_view.
         */
        public static final Uri MESSAGE_FILE_VIEW = Uri.parse(
                CONTENT_SCHEME + getAuthority() + "/" + Messages.VIEW_NAME);
        public static final String TABLE_NAME = "messages";
        public static final String VIEW_NAME = "messages_file_view";
        /**
         * These three names do not exist in MessagesColumns, so only code that refers to Messages
         * can use them.
         */
        public static final String MESSAGE_ID = "message_id";
        public static final String MESSAGE_DATE = "message_date";
        public static final String MESSAGE_TYPE = "message_type";
    }

    /**
     * Conversation threads. The columns come from ThreadsColumns, and the TYPE column pairs with
     * the thread type codes below.
     */
    public static final class Threads extends ThreadsColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/threads");
        public static final Uri NEW_THREAD_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/newThread");
        public static final Uri QUERY_THREAD_ID_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/queryThreadId");
        public static final Uri NEWEST_MSG_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/newestMsg");
        public static final Uri GET_THREADID_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/getThreadId");
        /**
         * The path is typed out literally and equals THREADS_GROUPS_VIEW_NAME. If one changes
         * without the other, the URI and the view name stop matching.
         */
        public static final Uri THREADS_GROUPS_CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/threads_groups_view");
        public static final String TABLE_NAME = "threads";
        public static final String THREADS_GROUPS_VIEW_NAME = "threads_groups_view";
        public static final String NEWEST_MSG_VIEW_NAME = "newest_msg_view";

        /**
         * Thread type codes, spaced 10 apart from 0 to 50. Every value is distinct, so an equality
         * test picks out exactly one kind.
         */
        public static final int COMMON_THREAD               = 0;
        public static final int GROUPCHAT_THREAD            = 10;
        public static final int APPLY_PHONE_NUMBER_THREAD   = 20;
        public static final int MESSAGEBOARD_THREAD         = 30;
        public static final int MESSAGE_A2P_THREAD          = 40;
        public static final int DRALADOR_THREAD           = 50;

        /**
         * Placed at 60, the next step after DRALADOR_THREAD (50), so it does not collide with any
         * of the codes above.
         */
        public static final int NOT_SHOW_THREAD             = 60;
    }

    /**
     * StoryColumns and CommentColumns both define create_time and read. STORY_CREATETIME and
     * STORY_READ differ from both, so they stay unambiguous wherever both sets of names appear
     * together.
     */
    public static final class Story extends StoryColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/story");
        public static final String TABLE_NAME = "story";
        public static final String VIEW_NAME = "story_comment_view";
        public static final String STORY_CREATETIME = "story_createTime";
        public static final String STORY_READ = "story_read";
    }

    /**
     * Same pattern as Story: COMMENT_CREATETIME and COMMENT_READ are prefixed forms of the
     * create_time and read columns, which are also defined in StoryColumns.
     */
    public static final class Comment extends CommentColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/comment");
        public static final String TABLE_NAME = "comment";
        public static final String COMMENT_CREATETIME = "comment_createTime";
        public static final String COMMENT_READ = "comment_read";
    }

    /**
     * Inherits CommentColumns, so it has the same column names as Comment. It adds TYPE
     * (CommentColumns has COMMENT_TYPE but not TYPE) and the three topic-range names below.
     */
    public static final class Dynamic extends CommentColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/dynamic");
        public static final String TABLE_NAME = "dynamic";
        public static final String TYPE = "type";
        public static final String BEGIN_TOPIC_ID = "begin_topic_id";
        public static final String END_TOPIC_ID = "end_topic_id";
        public static final String TOPIC_LIST_ID = "topic_list_id";
    }

    public static final class FileComment extends FileCommentColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/fileComment");
        public static final String TABLE_NAME = "file_comment";
        /**
         * Default file id of -1. Because it is negative, it cannot equal any non-negative id.
         */
        public static final int DEFAULT_FILE_ID = -1;
    }

    /**
     * Its columns come from FileCommentCacheColumns, which lists account, creation time, display
     * id and global message id. The path is /fileCommentCache.
     */
    public static final class FileCommentCache extends FileCommentCacheColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/fileCommentCache");
        public static final String TABLE_NAME = "file_comment_cache";
    }

    /**
     * Inbox, Sent, Draft and Queued all reuse MessagesColumns and differ only in their URI path.
     * Each builds its URI on every call instead of storing it in a static field.
     */
    public static final class Inbox extends MessagesColumns {
        /**
         * Calls getAuthority every time, which stores the default authority if none is set yet.
         * Since a stored authority never changes, every call after the first yields an equal URI
         * ending in /inbox.
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_SCHEME + getAuthority() + "/inbox");
        }
    }

    public static final class Sent extends MessagesColumns {
        /**
         * Same construction as Inbox.getContentUri, with the path /sent.
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_SCHEME + getAuthority() + "/sent");
        }
    }

    public static final class Draft extends MessagesColumns {
        /**
         * Same construction as Inbox.getContentUri, with the path /draft.
         */
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_SCHEME + getAuthority() + "/draft");
        }
    }

    public static final class Queued extends MessagesColumns {
        /**
         * Same construction as Inbox.getContentUri, with the path /queued.
         */
        public static Uri getContentUri() {
            return Uri.parse(
                    CONTENT_SCHEME + getAuthority() + "/queued");
        }
    }

    /**
     * Group rows, with columns from GroupsColumns. The class also names two views and builds a URI
     * for each.
     */
    public static final class Groups extends GroupsColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/groups");
        public static final String TABLE_NAME = "groups";
        public static final String VIEW_NAME = "group_members_view";
        public static final String GROUP_STORY_VIEW = "newest_group_view";
        public static final String NEWEST_STORY_TIME = "newest_story_time";
        /**
         * Same string, "group_id", as GroupMembersColumns.GROUP_ID, so both classes name that
         * column identically.
         */
        public static final String GROUP_ID = "group_id";
        /**
         * Group type codes 0, 1, 2 and 4. No constant here has the value 3.
         */
        public static final int COMMON_GROUP = 0;
        public static final int FAMILY_GROUP = 1;
        public static final int FACE_TO_FACE_GROUP = 2;
        public static final int CHILDREN_WATCH_GROUP = 4;
        // DisBand Group Status set 1
        public static final int GROUP_STATUS_DISBAND = 1;
        // Normal Group Status set 0
        public static final int GROUP_STATUS_NORMAL = 0;

        /**
         * Built from GROUP_STORY_VIEW and VIEW_NAME, which are compile-time constants. The paths
         * are therefore /newest_group_view and /group_members_view, with no hand-typed copy of
         * either name.
         */
        public static final Uri GROUP_STORY_VIEW_URI = Uri.parse(
                CONTENT_SCHEME + getAuthority() + "/" + GROUP_STORY_VIEW);
        public static final Uri GROUP_MEMBERS_VIEW_URI = Uri.parse(
                CONTENT_SCHEME + getAuthority() + "/" + VIEW_NAME);
    }

    /**
     * The URI path is /members, while the table name is group_members, so the path and the table
     * name differ here.
     */
    public static final class GroupMembers extends GroupMembersColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/members");

        public static final String TABLE_NAME = "group_members";
    }

    /**
     * FILE_ID redeclares the constant inherited from FileTransferColumns with the same value, so
     * FileTransfer.FILE_ID and FileTransferColumns.FILE_ID are equal.
     */
    public static final class FileTransfer extends FileTransferColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/fileTransfer");
        public static final String TABLE_NAME = "file_transfer";
        public static final String FILE_ID = "file_id";
        /**
         * Status codes: 0 and 1, then powers of two from 8 to 64, and -1 for none. Four values
         * match MessagesColumns: COMPLETE 0 equals STATUS_COMPLETE, ONGOING 32 equals
         * STATUS_PENDING, FAILED 64 equals STATUS_FAILED, and NONE -1 equals STATUS_NONE.
         */
        public static final int TRANSFER_STATUS_COMPLETE = 0;
        public static final int TRANSFER_STATUS_RESENDING = 1;
        public static final int TRANSFER_STATUS_OFFLINE = 8;
        public static final int TRANSFER_STATUS_TIMEOUT = 16;
        public static final int TRANSFER_STATUS_ONGOING = 32;
        public static final int TRANSFER_STATUS_FAILED = 64;
        public static final int TRANSFER_STATUS_NONE = -1;
    }

    /**
     * Uses the same URI pattern as the other tables, but its path is built from TABLE_NAME, giving
     * /share.
     */
    public static final class Share extends ShareColumns {
        public static final String TABLE_NAME = "share";

        /**
         * Calls MessageTable.getAuthority explicitly. This is the same method the other classes
         * call unqualified, so it has the same set-once behaviour.
         */
        public static Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + MessageTable.getAuthority() + "/" + TABLE_NAME);
    }

    /**
     * Extends no *Columns class, so it has no BaseColumns _ID or _COUNT, and its column names are
     * declared inline. Like Inbox, its URI is built on every call.
     */
    public static final class Fragment {
        public static final String TABLE_NAME = "fragment";

        /**
         * message ID
         */
        public static final String GLOBAL_MSG_ID = "global_msg_id";
        /**
         * source message ID
         */
        public static final String SOURCE_MSG_ID = "source_msg_id";
        /**
         * fragment timestamp
         */
        public static final String FRG_TIMESTAMP = "frg_timestamp";
        /**
         * fragment offset
         */
        public static final String FRG_OFFSET = "frg_offset";
        /**
         * fragment size
         */
        public static final String FRG_SIZE = "frg_size";
        /**
         * fragment file size
         */
        public static final String FRG_FILE_SIZE = "frg_file_size";
        /**
         * message sequence
         */
        public static final String MSG_SEQ = "msg_seq";
        /**
         * message content
         */
        public static final String MSG_CONTENT = "msg_content";

        /**
         * obtains the content URI of the Fragment table.
         *
         * @return indicates the URI of the Fragment table.
         */
        public static Uri getContentUri() {
            // The path is TABLE_NAME itself, so renaming the table also changes the URI to /<new
            // name>.
            return Uri.parse(CONTENT_SCHEME + getAuthority() + "/" + TABLE_NAME);
        }
    }

    /**
     * define the share column
     */
    public static class ShareColumns implements BaseColumns {
        public static final String MESSAGE_ID = "message_id";
        public static final String TEMPLATE_ID = "template_id";
        public static final String INTRODUCTION = "introduction";
        public static final String SHARE_URL = "share_url";
        public static final String QUICK_PLAY_URL = "quick_play_url";
        public static final String SHARE_TITLE = "share_title";
    }

    /**
     * Generic layout: a key string and two value columns, one for integers and one for text. Which
     * value column is read depends on the key.
     */
    public static class ConfigColumns implements BaseColumns {
        public static final String KEY = "key";
        public static final String INT_VALUE = "int_value";
        public static final String STR_VALUE = "str_value";
    }

    /**
     * define the file transfer column
     */
    public static class FileTransferColumns implements BaseColumns {
        public static final String MESSAGE_ID = "message_id";
        public static final String GLOBAL_TRANSFER_ID = "global_transfer_id";
        public static final String FILE_ID = "file_id";
        public static final String FILE_NAME = "file_name";
        public static final String FILE_MEDIA_TYPE = "file_media_type";
        public static final String FILE_SOURCE_TYPE = "file_source_type";
        public static final String SHARE_FILE_TYPE = "share_file_type";
        public static final String FILE_SIZE = "file_size";
        public static final String TRANSFER_SIZE = "transfer_size";
        public static final String FILE_HASH_CODE = "file_hash_code";
        public static final String COMPRESSED_HASH_CODE = "compressed_hash_code";
        public static final String REAL_SENT_HASH = "real_sent_hash";
        public static final String THUMB_HASH_CODE = "thumb_hash_code";
        public static final String FILE_LOCAL_PATH = "file_local_path";
        public static final String FILE_URI = "file_uri";
        public static final String THUMB_LOCAL_PATH = "thumb_local_path";
        public static final String THUMB_URI = "thumb_uri";
        public static final String TRANSFER_STATUS = "transfer_status";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String FILE_NOTE = "file_note";
        public static final String FILE_LOCAL_CONFIG = "file_local_config";
        public static final String FILE_DURATION = "file_duration";
        public static final String FILE_PLAY_TIME = "file_play_time";
        public static final String FILE_PLAY_STATUS = "file_play_status";
        public static final String FILE_SOUND_WAVE = "file_sound_wave";
        public static final String FILE_WIDTH = "file_width";
        public static final String FILE_HEIGHT = "file_height";
        public static final String AES_KEY = "aes_key";
        public static final String THUMB_WIDTH = "thumb_width";
        public static final String THUMB_HEIGHT = "thumb_height";
        public static final String FILE_DISPLAY_INDEX = "file_display_index";
        public static final String CHILDREN_FILES = "children_files";
    }

    /**
     * Column names for the groups table. It also holds integer constants: 1, 2, 4 and 8, with 1
     * appearing twice.
     */
    public static class GroupsColumns implements BaseColumns {
        public static final String NAME = "name";
        public static final String LOCAL_NAME = "local_name";
        public static final String TYPE = "type";
        public static final String STATUS = "status";
        public static final String GLOBAL_GROUP_ID = "global_group_id";
        public static final String QRCODE = "qrcode";
        public static final String QRCODE_EXPIRYTIME = "qrcode_expirytime";
        public static final String ANNOUNCEMENT = "announcement";
        public static final String DESCRIPTION = "description";
        public static final String START_TIME = "startTime";
        public static final String END_TIME = "endTime";
        public static final String UPDATE_TIME = "update_time";
        public static final String STICK_TIME = "stick_time";

        public static final String GROUP_TAG              = "group_tag";
        public static final String CAPACITY_LIST          = "capacityList";
        public static final String GROUP_FEATURE          = "group_feature";
        public static final String GROUP_LAST_VERSION     = "group_last_version";
        public static final String OPEN_APPS              = "open_apps";
        public static final String GROUP_CURRENT_VERSION  = "group_current_version";
        public static final String LOGO_VERSION           = "logo_version";
        public static final String GROUP_MANAGER_UID      = "group_manager_uid";
        public static final String GROUP_STORY_COUNT      = "group_story_count";
        public static final String META_DATA_PATH         = "meta_data_path";
        public static final String GROUP_NICK_NAME        = "group_nick_name";
        public static final String GROUP_COMMAND          = "command";

        /**
         * NEED_CHAIRMAN_CONFIRM and NOT_DISTURB are both 1. If these values are combined into one
         * number, for example 2 | 4 | 8 = 14, bit 1 alone cannot show which of those two was
         * meant.
         */
        public static final int NEED_CHAIRMAN_CONFIRM = 1;
        public static final int STICK_THREAD = 2;
        public static final int NOT_DISTURB = 1;
        public static final int SAVED_TO_CONTACTS = 4;
        public static final int ON_SCREEN_NAMES = 8;
    }

    /**
     * Column names for group_members. GroupMembers inherits them and supplies the URI path
     * /members.
     */
    public static class GroupMembersColumns implements BaseColumns {
        public static final String GROUP_ID = "group_id";
        public static final String COM_ID = "com_id";
        public static final String ADDRESS = "address";
        public static final String IS_CHAIRMAN = "is_chairman";
        public static final String IS_ME = "is_me";
        public static final String NICK_NAME = "nick_name";
        public static final String DEVICE_TYPE = "device_type";
        public static final String NUMBER = "number";
        public static final String USER_NICK_NAME = "user_nick_name";
    }

    /**
     * Column names for threads. TYPE here is the column that holds the thread type codes declared
     * in Threads.
     */
    public static class ThreadsColumns implements BaseColumns {
        public static final String DATE = "date";
        public static final String MESSAGE_COUNT = "message_count";
        public static final String RECIPIENT_IDS = "recipient_ids";
        public static final String READ = "read";
        public static final String TYPE = "type";
        public static final String ERROR = "error";
        public static final String HAS_ATTACHMENT = "has_attachment";
        public static final String STICK_TIME = "stick_time";
        public static final String RECIPIENT_NUMBER = "recipient_number";
        public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";
        public static final String PRIORITY = "priority";
        public static final String RECIPIENT_DEVICE_TYPE = "recipient_device_type";
        public static final String THREAD_CONFIG = "thread_config";
        public static final String RECIPIENT_ACCOUNT_ID = "recipient_account_id";
        public static final String THREAD_TAG = "thread_tag";
    }

    /**
     * Column names and value codes shared by Messages, Inbox, Sent, Draft and Queued. The status
     * codes below reuse numbers across different meanings.
     */
    public static class MessagesColumns implements BaseColumns {
        public static final String ACCOUNT_ID              = "account_id";
        public static final String RECV_ACCOUNT_ID         = "recv_account_id";
        public static final String ADDRESS                 = "address";
        public static final String RECV_ADDRESS            = "recv_address";
        public static final String NUMBER                  = "number";
        public static final String RECV_NUMBER             = "recv_number";
        public static final String THREAD_ID               = "thread_id";
        public static final String CONTENT_TYPE            = "content_type";
        public static final String GLOBAL_MSG_ID           = "global_msg_id";
        public static final String DATE                    = "date";
        public static final String DATE_SENT               = "date_sent";
        public static final String PROTOCOL                = "protocol";
        public static final String READ                    = "read";
        public static final String STATUS                  = "status";
        public static final String TYPE                    = "type";
        public static final String BODY                    = "body";
        public static final String SEEN                    = "seen";
        public static final String APPLY_ID                = "apply_id";
        public static final String ERROR_CODE              = "error_code";
        public static final String DATA1                   = "data1";
        public static final String DATA2                   = "data2";
        public static final String DATA3                   = "data3";
        public static final String MSG_STORY_TOPIC_ID      = "story_topic_id";
        public static final String MSG_CONTROL             = "msg_ctrl";
        public static final String DEVICE_TYPE             = "device_type";
        public static final String MSG_SEQ                 = "msg_seq";
        public static final String QUOTED_GLOBAL_MSG_ID    = "quoted_global_msg_id";
        public static final String MSG_STORY_COMMENT_ID    = "story_comment_id";
        public static final String MSG_OPT                 = "msg_opt";
        public static final String MSG_CONFIG              = "msg_config";
        public static final String MSG_SIGNATURE           = "msg_signature";
        public static final String PUB_KEY_SIGNATURE       = "pub_key_signature";
        public static final String EXT_PARAMS              = "ext_params";
        public static final String MSG_SERVICE_TYPE        = "msg_service_type";
        public static final String AT_MEMBER_LIST          = "at_member_list";
        public static final String DELIVERY_ACK_STATUS     = "delivery_ack_status";
        public static final String DISPLAY_ACK_STATUS      = "display_ack_status";
        public static final String SEND_TYPE               = "send_type";
        public static final String CHAT_TYPE               = "chat_type";
        public static final String NOTIFY_CONTROL          = "notify_control";
        public static final String FTS_OP_INFO             = "fts_op_info";

        /**
         * 32 and 64 equal FileTransfer's ONGOING and FAILED, and -1 equals its
         * TRANSFER_STATUS_NONE.
         */
        public static final int STATUS_PENDING = 32;
        public static final int STATUS_FAILED = 64;
        public static final int STATUS_NONE = -1;
        /**
         * message display read status
         */
        public static final int STATUS_UNREAD = 0;
        public static final int STATUS_READ = 1;
        public static final int STATUS_LOCAL_READ = 2;
        public static final int STATUS_REVOKED = 3;
        /**
         * Values overlap. STATUS_DISPLAYED and STATUS_LOCAL_READ are both 2; 0 is STATUS_UNREAD,
         * STATUS_COMPLETE and STATUS_UNSEEN; 1 is STATUS_READ, STATUS_SEEN and STATUS_DELIVERED. A
         * stored number cannot tell these apart by itself.
         */
        public static final int STATUS_DISPLAYED = 2;
        public static final int STATUS_UNDISPLAYED = 4;
        public static final int STATUS_DELETED = 5;
        public static final int STATUS_COMPLETE = 0;
        public static final int STATUS_SEEN = 1;
        public static final int STATUS_UNSEEN = 0;
        public static final int STATUS_DELIVERED = 1;

        /**
         * Message type values.
         */
        public static final int MESSAGE_TYPE_ALL = 0;
        /**
         * Codes 1 to 7 follow MESSAGE_TYPE_ALL = 0 with no gaps.
         */
        public static final int MESSAGE_TYPE_INBOX = 1;
        public static final int MESSAGE_TYPE_SENT = 2;
        public static final int MESSAGE_TYPE_DRAFT = 3;
        public static final int MESSAGE_TYPE_FAILED = 4;
        public static final int MESSAGE_TYPE_QUEUED = 5;
        public static final int MESSAGE_TYPE_DOWNLOAD_FAIL = 6;
        public static final int MESSAGE_TYPE_COMMENTS = 7;

        /**
         * Message content type values.
         */
        public static final int MESSAGE_CONTENT_TYPE_SYSTEM_NOTICE = 0;
        /**
         * The content type codes are not contiguous: 8 to 10, 14, 19, 20, 23 and 24 have no
         * constant. Code that maps numbers to kinds must therefore allow for gaps.
         */
        public static final int MESSAGE_CONTENT_TYPE_TEXT = 1;
        public static final int MESSAGE_CONTENT_TYPE_AUDIO = 2;
        public static final int MESSAGE_CONTENT_TYPE_VIDEO = 3;
        public static final int MESSAGE_CONTENT_TYPE_PICTURE = 4;
        public static final int MESSAGE_CONTENT_TYPE_FILE = 5;
        public static final int MESSAGE_CONTENT_TYPE_EMOTIONS = 6;
        public static final int MESSAGE_CONTENT_TYPE_LOCATION = 7;
        public static final int MESSAGE_CONTENT_TYPE_INDIVIDIAL_FORWARD = 11;
        public static final int MESSAGE_CONTENT_TYPE_MERGE_FORWARD = 12;
        public static final int MESSAGE_CONTENT_TYPE_VCARD = 13;
        public static final int MESSAGE_CONTENT_TYPE_SHARE_PRODUCT = 15;
        public static final int MESSAGE_CONTENT_TYPE_SHARE_QUICK_VIDEO = 16;
        public static final int MESSAGE_CONTENT_TYPE_SHARE_WEB = 17;
        public static final int MESSAGE_CONTENT_TYPE_SHARE_MUSIC = 18;
        public static final int MESSAGE_CONTENT_TYPE_MULTI_MEDIA_MSG = 21;
        public static final int MESSAGE_CONTENT_TYPE_CONTENT_TEMPLATE_MSG = 22;
        public static final int MESSAGE_CONTENT_TYPE_P2P_FILE = 25;
        public static final int MESSAGE_CONTENT_TYPE_P2P_VIDEO = 26;
        public static final int MESSAGE_CONTENT_TYPE_HIDRIVE_FILE = 27;
        public static final int MESSAGE_CONTENT_TYPE_HIDRIVE_VIDEO = 28;
        public static final int MESSAGE_CONTENT_TYPE_PERSONIFICATION_CARD = 29;
        public static final int MESSAGE_CONTENT_TYPE_LONG_VIDEO_CARD = 30;
    }

    /**
     * Column names for comment, which Comment and Dynamic both inherit. TOPIC_ID and STORY_ID
     * share their strings with StoryColumns.
     */
    public static class CommentColumns implements BaseColumns {
        public static final String TOPIC_ID = "topic_id";
        public static final String STORY_ID = "story_id";
        public static final String CREATE_TIME = "create_time";
        public static final String STATUS = "status";
        public static final String PUBLISH_ID = "publish_id";
        public static final String PUBLISH_TYPE = "publish_type";
        public static final String ACCOUNT_ID = "account_id";
        public static final String DATA_TEXT = "data_text";
        public static final String DATA_INTEGER = "data_integer";
        public static final String RELATED_TAG = "related_tag";
        public static final String GROUP_ID_LIST = "group_id_list";
        public static final String COMMENT_ID = "comment_id";
        public static final String RELAY_ACCOUNT_ID = "relay_account_id";
        public static final String COMMENT_TYPE = "comment_type";
        public static final String READ = "read";
        public static final String META_DATA_PATH = "meta_data_path";
    }

    /**
     * Column names for file_comment_cache, inherited by FileCommentCache.
     */
    public static class FileCommentCacheColumns implements BaseColumns {
        public static final String ACCOUNT_ID = "account_id";
        public static final String CREATE_TIME = "create_time";
        public static final String FILE_DISPLAY_ID = "file_display_id";
        public static final String GLOBAL_MSG_ID = "global_msg_id";
    }

    /**
     * Column names for file_comment, inherited by FileComment. READ and CREATE_TIME have the same
     * strings as the comment columns.
     */
    public static class FileCommentColumns implements BaseColumns {
        public static final String MESSAGE_ID = "message_id";
        public static final String FILE_ID = "file_id";
        public static final String READ = "read";
        public static final String CREATE_TIME = "create_time";
        public static final String ACCOUNT_ID = "account_id";
    }

    /**
     * Column names for common_records, inherited by CommonRecords.
     */
    public static class CommonRecordsColumns implements BaseColumns {
        public static final String TYPE = "type";
        public static final String TAG = "tag";
        public static final String ACCOUNT_ID = "account_id";
        public static final String TIME_STAMP = "time_stamp";
        public static final String BODY = "body";
        public static final String GROUP_ID = "group_id";
        public static final String STORY_ID = "story_id";
        public static final String MESSAGE_ID = "message_id";
        public static final String DATA_TEXT = "data_text";
        public static final String DATA_INTEGER = "date_integer";
    }

    /**
     * TYPE_INVALID_USER is a String, whereas the type codes of the other tables in this class are
     * ints.
     */
    public static class CommonRecords extends CommonRecordsColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/common_records");
        public static final String TABLE_NAME = "common_records";
        public static final String TYPE_INVALID_USER = "type_invalid_user";
    }

    /**
     * Columns come from OfficialAccountColumns. The path is /official_account, the same as
     * TABLE_NAME.
     */
    public static final class OfficialAccount extends OfficialAccountColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/official_account");
        public static final String TABLE_NAME = "official_account";
    }

    /**
     * Column names for official_account. COM_ID has the same string, com_id, as
     * GroupMembersColumns.COM_ID.
     */
    public static class OfficialAccountColumns implements BaseColumns {
        public static final String COM_ID = "com_id";
        public static final String OFFICIAL_ACCOUNT_ID = "official_account_id";
        public static final String OFFICIAL_ACCOUNT_NO = "official_account_no";
        public static final String OFFICIAL_ACCOUNT_NAME = "official_account_name";
        public static final String OFFICIAL_ACCOUNT_TYPE = "official_account_type";
        public static final String OFFICIAL_ACCOUNT_IDENTITY = "official_account_identity";
        public static final String BIND_STATUS = "bind_status";
        public static final String BIND_TYPE = "bind_type";
        public static final String OFFICIAL_ACCOUNT_DESC = "official_account_desc";
        public static final String ENABLE_STATUS = "enable_status";
        public static final String VERSION = "version";
        public static final String MEDIA_ID = "media_id";
        public static final String MEDIA_SUFFIX = "media_suffix";
        public static final String URL = "url";
        public static final String UPDATE_TIME = "update_time";
        public static final String EXTEND_INFO = "extend_info";
        public static final String MENU_INFO = "menu_info";
        public static final String HEADERS = "headers";
    }

    /**
     * Column names for the emoticon table, inherited by UserEmoticon.
     */
    public static class UserEmoticonColumns implements BaseColumns {
        public static final String ACCOUNT_ID = "account_id";
        public static final String ORIGIN_MEDIAID = "origin_mediaid";
        public static final String ORIGIN_FILEPATH = "origin_filepath";
        public static final String THUMB_MEDIAID = "thumb_mediaid";
        public static final String THUMB_FILEPATH = "thumb_filepath";
        public static final String NATIVE_FILE = "native_file";
        public static final String NATIVE_THUMBFILE = "native_thumbfile";
        public static final String CREATE_TIME = "create_time";
    }

    /**
     * Not final, unlike most table classes here, so it can be extended. Its path is /emoticon, the
     * same as TABLE_NAME.
     */
    public static class UserEmoticon extends UserEmoticonColumns {
        public static final Uri CONTENT_URI =
                Uri.parse(CONTENT_SCHEME + getAuthority() + "/emoticon");
        public static final String TABLE_NAME = "emoticon";
    }

    /**
     * StoryColumns
     */
    public static class StoryColumns implements BaseColumns {
        public static final String GLOBAL_GROUP_ID = "global_group_id";
        public static final String USER_ID = "user_id";
        public static final String PUBLISH_ID = "publish_id";
        public static final String CREATE_TIME = "create_time";
        public static final String PUBLISH_TYPE = "publish_type";
        public static final String POLICY = "policy";
        public static final String META_DATA_PATH = "meta_data_path";
        public static final String PUBLISH_DATA = "publish_data";
        public static final String VIEW_TIMES = "view_times";
        public static final String OPT_TYPE = "opt_type";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String DATA_INTEGER = "data_integer";
        public static final String DATA_TEXT = "data_text";
        public static final String TOPIC_ID = "topic_id";
        public static final String READ = "read";
        public static final String REMIND_TAG = "remind_tag";
        public static final String TOPIC_TYPE = "topic_type";
        public static final String CONTACTS_IDS = "contact_ids";

        public static final String DISPLAY_TYPE = "display_type";
        public static final String DISPLAY_DURATION = "display_duration";
        public static final String PUBLISH_STATUS = "publish_status";
        public static final String EXTRA_CONTENTS = "extras_contents";
        public static final String IS_ME = "is_me";
    }

    /**
     * Lazily picks the authority. If none has been set, it stores AUTHORITY_DEFAULT through
     * setAuthority and returns the stored value. Every URI in this class goes through this method.
     */
    public static String getAuthority() {
        // TextUtils.isEmpty is true for both null and "", so either state counts as unset.
        if (TextUtils.isEmpty(sAuthority)) {
            // setAuthority rechecks under LOCK. If another thread stored a custom authority
            // between this check and the call, that value is kept and returned below instead of
            // the default.
            setAuthority(AUTHORITY_DEFAULT);
        }
        // Reads the field again after the possible set, so the caller gets whichever value
        // actually won.
        return sAuthority;
    }

    /**
     * Set authority.
     *
     * @param authority Authority name
     */
    public static void setAuthority(String authority) {
        // Holding LOCK makes the emptiness test and the assignment one step relative to other
        // setAuthority calls.
        synchronized (LOCK) {
            // Two cases are ignored: an authority is already stored, or the argument is null or
            // empty. So the first non-empty value wins, and later calls, including those from
            // getAuthority, change nothing.
            if (TextUtils.isEmpty(sAuthority) && !TextUtils.isEmpty(authority)) {
                sAuthority = authority;
            }
        }
    }

    /**
     * Path /reset_tables under the current authority. The result is rebuilt on every call, and
     * calling it stores the default authority if none is set yet.
     */
    public static Uri getResetTableUri() {
        return Uri.parse(CONTENT_SCHEME + getAuthority() + "/reset_tables");
    }

    /**
     * Appends Story.TABLE_NAME to the reset path, giving /reset_tables/story. Renaming the story
     * table changes this URI too.
     */
    public static Uri getResetStoryTableUri() {
        return Uri.parse(CONTENT_SCHEME + getAuthority() + "/reset_tables/" + Story.TABLE_NAME);
    }

}
