/*
 * Keeps one SQLite message store per user id and hands out its readable and writable connections.
 * getInstance caches one MessageDbHelper per user id in a static map. Each instance lazily builds
 * an inner SQLiteOpenHelper whose file sits in a per-user folder under the app data directory, but
 * only once the device user is unlocked and that folder exists or can be made. The inner helper
 * builds every table, view and trigger on first open, walks a fall-through chain of numbered steps
 * on upgrade, and turns on foreign keys for writable opens. The first connection handed out puts a
 * security label on the file once, and resetTables and resetStoryTables drop and rebuild the
 * schema.
 */
package com.huawei.caas.messages.engine.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.UserManager;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.DeviceTypeEnum;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageDbHelper {
    public static final String DATABASE_DIR_NAME = "MEETime";
    public static final String DATABASE_NAME = "Message.db";
    /**
     * The version handed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade with
     * the stored version, so each new number needs a matching step and case in that switch;
     * otherwise the chain reaches default and nothing runs.
     */
    public static final int DATABASE_VERSION = 131;
    public static final int DATABASE_VERSION_1 = 1;
    public static final int DATABASE_VERSION_100 = 100;
    public static final int DATABASE_VERSION_101 = 101;
    public static final int DATABASE_VERSION_102 = 102;
    public static final int DATABASE_VERSION_103 = 103;
    public static final int DATABASE_VERSION_104 = 104;
    public static final int DATABASE_VERSION_105 = 105;
    public static final int DATABASE_VERSION_106 = 106;
    public static final int DATABASE_VERSION_107 = 107;
    public static final int DATABASE_VERSION_108 = 108;
    public static final int DATABASE_VERSION_109 = 109;
    public static final int DATABASE_VERSION_110 = 110;
    public static final int DATABASE_VERSION_111 = 111;
    public static final int DATABASE_VERSION_112 = 112;
    public static final int DATABASE_VERSION_113 = 113;
    public static final int DATABASE_VERSION_114 = 114;
    public static final int DATABASE_VERSION_115 = 115;
    public static final int DATABASE_VERSION_116 = 116;
    public static final int DATABASE_VERSION_117 = 117;
    public static final int DATABASE_VERSION_118 = 118;
    public static final int DATABASE_VERSION_119 = 119;
    public static final int DATABASE_VERSION_120 = 120;
    public static final int DATABASE_VERSION_121 = 121;
    public static final int DATABASE_VERSION_122 = 122;
    public static final int DATABASE_VERSION_123 = 123;
    public static final int DATABASE_VERSION_124 = 124;
    public static final int DATABASE_VERSION_125 = 125;
    public static final int DATABASE_VERSION_126 = 126;
    public static final int DATABASE_VERSION_127 = 127;
    public static final int DATABASE_VERSION_128 = 128;
    public static final int DATABASE_VERSION_129 = 129;
    public static final int DATABASE_VERSION_130 = 130;
    public static final int DATABASE_VERSION_131 = 131;
    public static final int DATABASE_VERSION_2 = 2;
    public static final int SUBSTRING_USERID_END = 6;
    public static final String TAG = "MessageDbHelper";
    /**
     * Process-wide cache filled by getInstance, one helper per user id. As a ConcurrentHashMap it
     * takes no null key, so getInstance with a null user id throws NullPointerException from
     * containsKey.
     */
    public static ConcurrentHashMap<String, MessageDbHelper> sHelperMap = new ConcurrentHashMap<>(0);
    /**
     * Starts false and is flipped once by compareAndSet in whichever of getReadableDatabase or
     * getWritableDatabase runs first, so the file security label is attempted at most once per
     * instance.
     */
    public AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    public final Context mContext;
    /**
     * Null until tryCreateOpenHelper succeeds. It is volatile so the unlocked null checks in the
     * two getters see a helper published by the synchronized builder on another thread.
     */
    public volatile OpenHelper mOpenHelper = null;
    /**
     * The TAG text followed by up to the first six characters of the user id; it is handed to the
     * corruption handler.
     */
    public final String mTag;
    public final String mUserId;

    /**
     * Builds the tag, then tries to build the open helper at once. If the user is still locked or
     * the folder can't be made, mOpenHelper stays null and the getters retry later.
     */
    public MessageDbHelper(Context context, String userId) {
        this.mContext = context;
        this.mUserId = userId;
        String userIdPrefix;
        // Short ids are used whole: "abc" gives "MessageDbHelperabc", while "1234567890" gives
        // "MessageDbHelper123456". A null id passes isEmpty and is appended by StringBuilder as
        // the text "null".
        if (TextUtils.isEmpty(userId) || userId.length() < 6) {
            userIdPrefix = userId;
        } else {
            userIdPrefix = userId.substring(0, 6);
        }
        StringBuilder sb2 = new StringBuilder(TAG);
        sb2.append(userIdPrefix);
        this.mTag = sb2.toString();
        tryCreateOpenHelper();
    }

    /**
     * Corruption handler given to the open helper; apart from building a message it only forwards
     * to the platform default handler.
     */
    private static final class MsnDatabaseErrorHandler implements DatabaseErrorHandler {
        public DefaultDatabaseErrorHandler mDefaultDatabaseErrorHandler = new DefaultDatabaseErrorHandler();
        public final String mTag;

        public MsnDatabaseErrorHandler(String tag) {
            this.mTag = tag;
        }

        @Override
        public void onCorruption(SQLiteDatabase sQLiteDatabase) {
            if (sQLiteDatabase != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Corruption reported by sqlite on database: ");
                sb.append(sQLiteDatabase.getPath());
                sb.toString();
                // The platform default handler deletes the corrupt database file, so a later open
                // of that path finds no file and SQLiteOpenHelper runs onCreate on an empty
                // schema. A null database is ignored.
                this.mDefaultDatabaseErrorHandler.onCorruption(sQLiteDatabase);
            }
        }
    }

    /**
     * Owns the schema. The SQL constants below describe its shape at DATABASE_VERSION, onCreate
     * builds that shape in one pass, and onUpgrade brings older files up step by step. Most
     * helpers catch SQLException and carry on, so one failed statement skips only the rest of its
     * own try block.
     */
    private static final class OpenHelper extends SQLiteOpenHelper {
        /**
         * comment_id is UNIQUE, so inserting the same comment twice fails with a constraint error.
         */
        public static final String CREATE_COMMENT_TABLE = "CREATE TABLE comment (_id INTEGER PRIMARY KEY AUTOINCREMENT,story_id INTEGER NOT NULL REFERENCES story (_id) ON DELETE CASCADE,comment_id TEXT NOT NULL UNIQUE,topic_id TEXT NOT NULL,account_id TEXT NOT NULL,create_time INTEGER NOT NULL,comment_type INTEGER NOT NULL,read INTEGER DEFAULT 0,relay_account_id TEXT,group_id_list TEXT,meta_data_path TEXT NOT NULL,publish_type INTEGER DEFAULT 0 ,related_tag INTEGER DEFAULT 0 ,data_integer INTEGER,data_text TEXT,status INTEGER DEFAULT 0,publish_id TEXT);";
        /**
         * IF NOT EXISTS lets updateDbForVersion108 and createCommonRecordsTables run without error
         * on a file that already has this table.
         */
        public static final String CREATE_COMMON_RECORDS_TABLE = "CREATE TABLE IF NOT EXISTS common_records (_id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT NOT NULL,account_id TEXT,message_id TEXT,group_id TEXT,story_id TEXT,tag INTEGER,time_stamp INTEGER,body TEXT,date_integer INTEGER,data_text TEXT);";
        public static final String CREATE_CONFIG_TABLE = "CREATE TABLE config (_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT NOT NULL,str_value TEXT,int_value INTEGER);";
        public static final String CREATE_DYNAMIC_TABLE = "CREATE TABLE dynamic (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,topic_list_id TEXT NOT NULL,end_topic_id TEXT NOT NULL,begin_topic_id TEXT,data_integer INTEGER,data_text TEXT);";
        public static final String CREATE_FILE_COMMENT_CACHE_TABLE = "CREATE TABLE file_comment_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,global_msg_id TEXT NOT NULL,file_display_id INTEGER NOT NULL,account_id TEXT NOT NULL,create_time INTEGER NOT NULL);";
        /**
         * file_comment rows cascade from messages, so deleting a message while foreign keys are on
         * removes its file comments too.
         */
        public static final String CREATE_FILE_COMMENT_TABLE = "CREATE TABLE file_comment (_id INTEGER PRIMARY KEY AUTOINCREMENT,message_id INTEGER NOT NULL REFERENCES messages (_id) ON DELETE CASCADE,file_id INTEGER NOT NULL DEFAULT -1,account_id TEXT NOT NULL,create_time INTEGER NOT NULL,read INTEGER DEFAULT 0);";
        /**
         * One message may own several rows here, and the joined view then yields one row per file.
         * A column added here must also be listed in CREATE_MESSAGES_JOIN_FILETRANS_VIEW, or that
         * view will not show it.
         */
        public static final String CREATE_FILE_TRANSFER_TABLE = "CREATE TABLE file_transfer (_id INTEGER PRIMARY KEY AUTOINCREMENT,message_id INTEGER NOT NULL REFERENCES messages (_id) ON DELETE CASCADE,file_local_path TEXT,file_uri TEXT,file_name TEXT,file_size INTEGER,file_duration INTEGER,file_sound_wave TEXT,file_width INTEGER,file_height INTEGER,thumb_width INTEGER,thumb_height INTEGER,thumb_uri TEXT,thumb_local_path TEXT,latitude REAL,longitude REAL,file_note TEXT,transfer_size INTEGER,transfer_status INTEGER,children_files TEXT,aes_key TEXT,file_play_time INTEGER DEFAULT 0,file_display_index INTEGER DEFAULT -1,file_media_type INTEGER DEFAULT -1,file_play_status INTEGER DEFAULT 0,share_file_type INTEGER DEFAULT 0,global_transfer_id TEXT,file_source_type INTEGER DEFAULT 1,file_hash_code TEXT,thumb_hash_code TEXT,compressed_hash_code TEXT,real_sent_hash TEXT,file_local_config TEXT);";
        /**
         * Declares no key, so SQLite's hidden rowid is the only row identity and nothing stops two
         * identical fragment rows.
         */
        public static final String CREATE_FRAGMENT_TABLE = "CREATE TABLE fragment (global_msg_id TEXT,source_msg_id TEXT,msg_content TEXT,frg_file_size INTEGER DEFAULT -1,frg_offset INTEGER DEFAULT -1,frg_size INTEGER DEFAULT -1,msg_seq INTEGER DEFAULT -1,frg_timestamp INTEGER DEFAULT 0);";
        /**
         * An inner join, so a group with no member rows does not appear at all, and a group with
         * three members appears three times.
         */
        public static final String CREATE_GROUP_JOIN_MEMBER_VIEW = "CREATE VIEW group_members_view AS SELECT groups._id,name,status,status,global_group_id,update_time,type,open_apps,logo_version,group_tag,announcement,qrcode,qrcode_expirytime,stick_time,description,local_name,group_nick_name,group_feature,group_last_version,group_current_version,address,com_id,device_type,user_nick_name,nick_name,is_me,number,is_chairman FROM groups INNER JOIN group_members ON groups._id = group_id;";
        public static final String CREATE_GROUP_MEMBERS_TABLE = "CREATE TABLE group_members (_id INTEGER PRIMARY KEY AUTOINCREMENT,group_id INTEGER NOT NULL REFERENCES groups (_id) ON DELETE CASCADE,com_id TEXT,device_type INTEGER,address TEXT NOT NULL,user_nick_name TEXT,nick_name TEXT,is_me INTEGER,number TEXT,is_chairman INTEGER DEFAULT 0);";
        /**
         * global_group_id is UNIQUE. Threads point at a group by storing this value in
         * recipient_ids, which is how the threads join view and the tag triggers find the group.
         */
        public static final String CREATE_GROUP_TABLE = "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,status INTEGER DEFAULT 0,global_group_id TEXT NOT NULL UNIQUE,update_time INTEGER DEFAULT 0,type INTEGER NOT NULL,open_apps TEXT,logo_version TEXT,group_tag INTEGER DEFAULT 0,announcement TEXT,qrcode TEXT,qrcode_expirytime INTEGER,stick_time INTEGER DEFAULT 0,group_manager_uid TEXT NOT NULL,local_name TEXT,group_nick_name TEXT,group_feature INTEGER DEFAULT 0,meta_data_path TEXT,description TEXT,group_story_count INTEGER DEFAULT 0,group_last_version INTEGER DEFAULT 0,group_current_version INTEGER DEFAULT 0,command INTEGER,capacityList TEXT,startTime INTEGER,endTime INTEGER);";
        /**
         * Left joins keep messages that have no file or share; file_id is -1 for those, and a
         * message with two file_transfer rows shows up twice. A column added by an upgrade step
         * appears here only after that step drops and recreates the view from this text.
         */
        public static final String CREATE_MESSAGES_JOIN_FILETRANS_VIEW = "CREATE VIEW messages_file_view AS SELECT messages._id,thread_id,address,number,account_id,recv_address,recv_number,recv_account_id,date,date_sent,protocol,read,status,type,body,error_code,seen,content_type,global_msg_id,msg_seq,msg_opt,msg_service_type,quoted_global_msg_id,at_member_list,story_topic_id,story_comment_id,send_type,device_type,chat_type,fts_op_info,delivery_ack_status,display_ack_status,apply_id,data1,data2,data3,msg_signature,pub_key_signature,msg_config,notify_control,ext_params,msg_ctrl,IFNULL(file_transfer._id, -1) AS file_id,file_local_path,file_uri,file_name,file_size,file_duration,file_sound_wave,file_width,file_height,thumb_local_path,thumb_uri,thumb_width,thumb_height,latitude,longitude,file_note,transfer_size,transfer_status,global_transfer_id,children_files,aes_key,file_play_time,file_display_index,file_media_type,file_play_status,share_file_type,file_source_type,file_hash_code,thumb_hash_code,compressed_hash_code,real_sent_hash,file_local_config,share_title,share_url,quick_play_url,introduction,template_id FROM messages LEFT OUTER JOIN file_transfer ON messages._id = file_transfer.message_id LEFT OUTER JOIN share ON messages._id = share.message_id;";
        /**
         * thread_id cascades from threads, so deleting a thread while foreign keys are on removes
         * its messages and, through them, their file and share rows.
         */
        public static final String CREATE_MESSAGES_TABLE = "CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT,thread_id INTEGER NOT NULL REFERENCES threads (_id) ON DELETE CASCADE,address TEXT NOT NULL,number TEXT,account_id TEXT,recv_address TEXT,recv_number TEXT,recv_account_id TEXT,date INTEGER DEFAULT 0,date_sent INTEGER DEFAULT 0,protocol INTEGER,read INTEGER DEFAULT 0,status INTEGER DEFAULT -1,type INTEGER,body TEXT,error_code INTEGER DEFAULT 0,seen INTEGER DEFAULT 0,content_type INTEGER NOT NULL,global_msg_id TEXT,msg_opt INTEGER DEFAULT 0,msg_service_type INTEGER DEFAULT 5,quoted_global_msg_id TEXT,at_member_list TEXT,msg_seq INTEGER DEFAULT -1,story_topic_id TEXT,story_comment_id TEXT,apply_id TEXT,send_type INTEGER DEFAULT 0,device_type INTEGER DEFAULT 0,chat_type INTEGER DEFAULT 0,fts_op_info TEXT,delivery_ack_status INTEGER DEFAULT 0,display_ack_status INTEGER DEFAULT 0,data1 TEXT,data2 TEXT,data3 TEXT,msg_signature TEXT,pub_key_signature TEXT,msg_config INTEGER DEFAULT 0,notify_control TEXT,ext_params TEXT,msg_ctrl INTEGER DEFAULT 0);";
        /**
         * Lists groups with type 1 and status 0, ordered by their newest story from other users. A
         * group with two such stories where read = 0 gets story_unread_count 2 and read 0, and a
         * group with none gets newest_story_time -1, count 0 and read 1. The join uses instr, so
         * it matches whenever the group id occurs inside the story's group id text, not only on
         * equality.
         */
        public static final String CREATE_NEWEST_GROUP_STORY_VIEW = "CREATE VIEW newest_group_view AS SELECT groups._id,IFNULL(max(unread_group_story.newest_time), -1) AS newest_story_time,IFNULL(sum(unread_group_story.unread_count), 0) AS story_unread_count,IFNULL(CASE WHEN (sum(unread_group_story.unread_count) > 0) THEN 0 ELSE 1 END, 1) AS read,name,status,groups.global_group_id,update_time,type,open_apps,logo_version,group_tag,announcement,qrcode,qrcode_expirytime,stick_time,group_manager_uid,local_name,group_nick_name,group_feature,description,command,capacityList,startTime,endTime FROM groups LEFT OUTER JOIN (SELECT max(create_time) AS newest_time,story.global_group_id,IFNULL (unread_count, 0) AS unread_count FROM story LEFT OUTER JOIN (SELECT count(_id) AS unread_count,story.global_group_id FROM story WHERE read = 0 AND is_me = 0 AND story.global_group_id NOT NULL  GROUP BY story.global_group_id) unread_story ON story.global_group_id = unread_story.global_group_id WHERE story.global_group_id NOT NULL AND story.is_me = 0 GROUP BY story.global_group_id ORDER BY newest_time desc) unread_group_story ON instr(unread_group_story.global_group_id, groups.global_group_id) WHERE type = 1 AND status = 0 GROUP BY groups.global_group_id ORDER BY newest_story_time desc";
        /**
         * Gives one row per thread with its latest message by date, skipping messages with status
         * 4 or a non-zero msg_ctrl; SQLite fills the bare columns next to max(date) from the row
         * that holds that maximum. A thread with no such message gets message_id -1 and status -1.
         */
        public static final String CREATE_NEWEST_MESSAGE_VIEW = "CREATE VIEW newest_msg_view AS SELECT threads._id,IFNULL(msg._id, -1) AS message_id,address,number,account_id,recv_address,recv_number,recv_account_id,msg.date AS message_date,date_sent,protocol,IFNULL(status, -1) AS status,body,msg.type AS message_type,error_code,seen,content_type,global_msg_id,msg_seq,msg_opt,msg_service_type,quoted_global_msg_id,at_member_list,device_type,chat_type,msg_signature,pub_key_signature,msg_config,notify_control,ext_params,msg_ctrl,threads.date,message_count,recipient_ids,recipient_number,recipient_account_id,threads.read,unread_message_count,threads.type,error,priority,has_attachment,thread_tag,stick_time,recipient_device_type,thread_config FROM threads LEFT OUTER JOIN  (SELECT * , max(date) FROM messages WHERE status != 4 AND msg_ctrl = 0 GROUP BY thread_id ) msg  ON threads._id = thread_id;";
        public static final String CREATE_OFFICIAL_ACCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS official_account (_id INTEGER PRIMARY KEY AUTOINCREMENT,official_account_id TEXT NOT NULL,official_account_no TEXT NOT NULL,official_account_name TEXT NOT NULL,com_id TEXT NOT NULL,version TEXT NOT NULL,menu_info TEXT,update_time INTEGER,media_id TEXT,url TEXT,media_suffix TEXT,headers TEXT,official_account_type INTEGER,official_account_identity INTEGER,bind_type INTEGER,official_account_desc TEXT,extend_info TEXT,enable_status INTEGER,bind_status INTEGER);";
        /**
         * While foreign keys are on, share rows go with their message through the cascade; IF NOT
         * EXISTS lets this statement be rerun when the table is already there.
         */
        public static final String CREATE_SHARE_TABLE = "CREATE TABLE IF NOT EXISTS share (_id INTEGER PRIMARY KEY AUTOINCREMENT,message_id INTEGER NOT NULL REFERENCES messages (_id) ON DELETE CASCADE,share_title TEXT,share_url TEXT,quick_play_url TEXT,introduction TEXT,template_id INTEGER DEFAULT -1);";
        /**
         * Gives one row per comment joined to its story, plus one row with empty comment fields
         * for each story that has none. The two create_time and read columns are renamed to keep
         * them apart.
         */
        public static final String CREATE_STORY_JOIN_COMMENT_VIEW = "CREATE VIEW story_comment_view AS SELECT story._id,story.topic_id,user_id,global_group_id,story.create_time AS story_createTime,topic_type,story.read AS story_read,comment_id,comment.create_time AS comment_createTime,comment_type,comment.read AS comment_read FROM story LEFT OUTER JOIN comment ON story._id = story_id;";
        /**
         * topic_id is UNIQUE, so a second story with the same topic id is rejected.
         */
        public static final String CREATE_STORY_TABLE = "CREATE TABLE story (_id INTEGER PRIMARY KEY AUTOINCREMENT,topic_id TEXT NOT NULL UNIQUE,user_id TEXT NOT NULL,global_group_id TEXT,create_time INTEGER,topic_type INTEGER NOT NULL,policy INTEGER DEFAULT 0,read INTEGER DEFAULT 0,remind_tag INTEGER DEFAULT 0 ,view_times INTEGER DEFAULT 0 ,publish_type INTEGER DEFAULT 0 ,meta_data_path TEXT,data_integer INTEGER,data_text TEXT,publish_data TEXT,publish_status INTEGER,is_me INTEGER DEFAULT 0 ,extras_contents TEXT,display_duration INTEGER,publish_id TEXT,contact_ids TEXT,device_id TEXT,device_type INTEGER,display_type INTEGER DEFAULT 0 ,opt_type INTEGER );";
        public static final String CREATE_THREADS_TABLE = "CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER,message_count INTEGER,recipient_ids TEXT NOT NULL,recipient_number TEXT,recipient_account_id TEXT,read INTEGER DEFAULT 1,unread_message_count INTEGER DEFAULT 0,type INTEGER NOT NULL,error INTEGER DEFAULT 0,priority INTEGER DEFAULT 0,thread_tag INTEGER DEFAULT 0,stick_time INTEGER DEFAULT 0,has_attachment INTEGER DEFAULT 0,recipient_device_type INTEGER DEFAULT 0,thread_config TEXT);";
        /**
         * Threads whose recipient_ids match no global_group_id, which covers non-group threads,
         * get group_id -1 and empty group fields.
         */
        public static final String CREATE_THREAD_JOIN_GROUP_VIEW = "CREATE VIEW threads_groups_view AS SELECT threads._id,date,message_count,recipient_ids,recipient_number,recipient_account_id,threads.read,unread_message_count,threads.type,error,priority,has_attachment,thread_tag,threads.stick_time,IFNULL(groups._id, -1) AS group_id,name,status,global_group_id,update_time,groups.type AS group_type,open_apps,logo_version,group_tag,announcement,qrcode,qrcode_expirytime,description,local_name,group_nick_name,group_feature,groups.stick_time AS group_stick_time FROM threads LEFT OUTER JOIN groups ON threads.recipient_ids = global_group_id;";
        /**
         * origin_mediaid is UNIQUE, so the same media id can't be stored twice.
         */
        public static final String CREATE_USEREMOT_TABLE = "CREATE TABLE emoticon (_id INTEGER PRIMARY KEY AUTOINCREMENT,account_id TEXT NOT NULL,origin_filepath TEXT NOT NULL,origin_mediaid TEXT NOT NULL UNIQUE,thumb_filepath TEXT,thumb_mediaid TEXT,native_file TEXT,native_thumbfile TEXT,create_time INTEGER NOT NULL);";
        public static final String UPDATE_THREAD_DATA = "  UPDATE threads SET date = new.date  WHERE threads._id = new.thread_id AND new.msg_ctrl = 0;";
        public static final String UPDATE_THREAD_MESSAGE_COUNT = "  UPDATE threads SET message_count = (   SELECT COUNT(messages._id) FROM messages   WHERE thread_id = threads._id AND messages.type != 3) WHERE threads._id = new.thread_id;";
        /**
         * A thread's read is 1 only when none of its messages has read 0 or 2. For reads 1, 1 and
         * 2 the count is 1, so read becomes 0. This count takes in every type, while the unread
         * count below leaves out type 3.
         */
        public static final String UPDATE_THREAD_READ = "  UPDATE threads SET read =    CASE (     SELECT COUNT(* ) FROM messages     WHERE (read = 0 OR read = 2) AND thread_id = threads._id)   WHEN 0 THEN 1   ELSE 0 END WHERE threads._id = new.thread_id;";
        public static final String UPDATE_THREAD_THREAD_TAG = "  UPDATE threads SET  thread_tag = new.group_tag,  stick_time = new.stick_time   WHERE threads.recipient_ids = new.global_group_id;";
        public static final String UPDATE_THREAD_THREAD_TAG_ON_INSERT = " UPDATE threads SET  thread_tag = (SELECT group_tag FROM groups WHERE global_group_id = new.recipient_ids limit 1),  stick_time = (SELECT stick_time FROM groups WHERE global_group_id = new.recipient_ids limit 1)   WHERE threads._id = new._id;";
        public static final String UPDATE_THREAD_UNREAD_MESSAGE_COUNT = "  UPDATE threads SET unread_message_count = (   SELECT COUNT(messages._id) FROM messages   WHERE thread_id = threads._id AND messages.type != 3 AND messages.read = 0) WHERE threads._id = new.thread_id;";

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, DatabaseErrorHandler databaseErrorHandler) {
            super(context, name, cursorFactory, version, databaseErrorHandler);
        }

        /**
         * Probes for a column by selecting it with LIMIT 0. That returns no rows, but the query
         * still fails when the column or table is missing, and either error maps to false. The
         * names are pasted into the SQL as they are, so they must be plain identifiers.
         */
        private boolean checkColumnExist(SQLiteDatabase sQLiteDatabase, String tableName, String columnName) {
            try (Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT " + columnName + " FROM " + tableName + " LIMIT 0", null)) {
                boolean exists = false;
                // A -1 index also counts as absent.
                if (rawQuery != null && rawQuery.getColumnIndex(columnName) >= 0) {
                    exists = true;
                }
                return exists;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Builds the message triggers, then the group tag trigger, the thread insert trigger and
         * the story trigger. The two middle statements each have their own catch, so if one
         * already exists the rest still run, and a failure of the story trigger is swallowed by
         * the outer catch. The SQL here is the same text as in createGroupTriggers,
         * createThreadInsertTrigger and createStoryTriggers, so a change must be made in both
         * places.
         */
        private void createAllTriggers(SQLiteDatabase sQLiteDatabase) {
            try {
                createMessageTriggers(sQLiteDatabase);
                try {
                    sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_threadtag_on_update_groups_grouptag AFTER  UPDATE OF group_tag,stick_time  ON groups BEGIN  UPDATE threads SET  thread_tag = new.group_tag,  stick_time = new.stick_time   WHERE threads.recipient_ids = new.global_group_id; END;");
                } catch (SQLException unused) {
                }
                try {
                    sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_threadtag_on_insert_thread AFTER INSERT ON threads  WHEN EXISTS (SELECT group_tag as time FROM groups WHERE global_group_id = new.recipient_ids)BEGIN UPDATE threads SET  thread_tag = (SELECT group_tag FROM groups WHERE global_group_id = new.recipient_ids limit 1),  stick_time = (SELECT stick_time FROM groups WHERE global_group_id = new.recipient_ids limit 1)   WHERE threads._id = new._id; END;");
                } catch (SQLException unused2) {
                }
                // old._id names the deleted story row, because a bare _id would name the comment's
                // own column. The comment rows themselves go through the ON DELETE CASCADE on
                // comment.story_id when foreign keys are on.
                sQLiteDatabase.execSQL("CREATE TRIGGER delete_comments_when_delete_story AFTER DELETE ON story BEGIN  DELETE FROM comment WHERE story_id = old._id ; END;");
            } catch (SQLException unused3) {
            }
        }

        /**
         * One catch covers all six views, so if one statement fails, for instance because that
         * view already exists, the views after it are not created in this call.
         */
        private void createAllViews(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                sQLiteDatabase.execSQL(CREATE_THREAD_JOIN_GROUP_VIEW);
                sQLiteDatabase.execSQL(CREATE_GROUP_JOIN_MEMBER_VIEW);
                sQLiteDatabase.execSQL(CREATE_NEWEST_GROUP_STORY_VIEW);
                sQLiteDatabase.execSQL(CREATE_STORY_JOIN_COMMENT_VIEW);
            } catch (SQLException unused) {
            }
        }

        /**
         * Returns true when the column is already there, which lets every upgrade step be run
         * again without failing. columnType is appended straight after the column name and must begin
         * with a space. For example, "story", "opt_type", " INTEGER " gives "ALTER TABLE story ADD
         * COLUMN opt_type INTEGER ".
         */
        private boolean createColumnIfNotExist(SQLiteDatabase sQLiteDatabase, String tableName, String columnName, String columnType) {
            if (checkColumnExist(sQLiteDatabase, tableName, columnName)) {
                return true;
            }
            String alterSql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + columnType;
            try {
                sQLiteDatabase.execSQL(alterSql);
                return true;
            } catch (SQLException unused) {
                // A false result stops the caller's && chain before it adds the remaining columns,
                // and in onUpgrade it ends the upgrade.
                new StringBuilder().append(alterSql).append(" get into exception").toString();
                return false;
            }
        }

        private void createCommonRecordsTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_COMMON_RECORDS_TABLE);
            } catch (SQLException unused) {
            }
        }

        /**
         * The seed row goes in only when CREATE succeeds. If the table already exists, CREATE
         * throws and the insert is skipped, so running this again does not add a second
         * last_msg_seq row.
         */
        private void createConfigTable(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_CONFIG_TABLE);
                // Seeds last_msg_seq with -1 in int_value, leaving str_value null.
                sQLiteDatabase.execSQL("INSERT INTO config(key, int_value) VALUES ('last_msg_seq', -1);");
            } catch (SQLException unused) {
            }
        }

        private void createFragmentTable(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_FRAGMENT_TABLE);
            } catch (SQLException unused) {
            }
        }

        /**
         * Shares one catch: if groups already exists, group_members is not created in this call.
         */
        private void createGroupTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_GROUP_TABLE);
                sQLiteDatabase.execSQL(CREATE_GROUP_MEMBERS_TABLE);
            } catch (SQLException unused) {
            }
        }

        /**
         * The same trigger as in createAllTriggers. When a group's group_tag or stick_time
         * changes, every thread whose recipient_ids equals its global_group_id copies both values.
         */
        private void createGroupTriggers(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_threadtag_on_update_groups_grouptag AFTER  UPDATE OF group_tag,stick_time  ON groups BEGIN  UPDATE threads SET  thread_tag = new.group_tag,  stick_time = new.stick_time   WHERE threads.recipient_ids = new.global_group_id; END;");
            } catch (SQLException unused) {
            }
        }

        /**
         * Uses a single catch, so if threads already exists the first CREATE throws and none of
         * the five tables after it are created in this call.
         */
        private void createHiMessageTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_THREADS_TABLE);
                sQLiteDatabase.execSQL(CREATE_MESSAGES_TABLE);
                sQLiteDatabase.execSQL(CREATE_FILE_TRANSFER_TABLE);
                sQLiteDatabase.execSQL(CREATE_FILE_COMMENT_TABLE);
                sQLiteDatabase.execSQL(CREATE_FILE_COMMENT_CACHE_TABLE);
                sQLiteDatabase.execSQL(CREATE_SHARE_TABLE);
            } catch (SQLException unused) {
            }
        }

        /**
         * Tables come before the views and triggers that name them. Each helper catches its own
         * SQLException, so this method throws none and partial success goes unreported.
         */
        private void createMessageAllTables(SQLiteDatabase sQLiteDatabase) {
            createHiMessageTables(sQLiteDatabase);
            createGroupTables(sQLiteDatabase);
            createStoryTables(sQLiteDatabase);
            createConfigTable(sQLiteDatabase);
            createUserTables(sQLiteDatabase);
            createFragmentTable(sQLiteDatabase);
            createCommonRecordsTables(sQLiteDatabase);
            createAllViews(sQLiteDatabase);
            createAllTriggers(sQLiteDatabase);
        }

        /**
         * Four triggers keep threads in step with messages. On insert, message_count counts the
         * thread's messages except type 3, read follows the rule in UPDATE_THREAD_READ, and
         * unread_message_count counts read = 0 among non-type-3 messages; an update of read
         * recomputes the last two. The thread date takes the message date on insert or on a
         * msg_ctrl update, but only when msg_ctrl is 0. All four share one try, so a failure skips
         * the ones after it.
         */
        private void createMessageTriggers(SQLiteDatabase sQLiteDatabase) {
            try {
                // Fires only for updates that set read; updates to other columns leave the thread
                // counters as they are.
                sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_read_on_update_messages_read AFTER  UPDATE OF read  ON messages BEGIN  UPDATE threads SET read =    CASE (     SELECT COUNT(* ) FROM messages     WHERE (read = 0 OR read = 2) AND thread_id = threads._id)   WHEN 0 THEN 1   ELSE 0 END WHERE threads._id = new.thread_id;  UPDATE threads SET unread_message_count = (   SELECT COUNT(messages._id) FROM messages   WHERE thread_id = threads._id AND messages.type != 3 AND messages.read = 0) WHERE threads._id = new.thread_id; END;");
                // For example, a thread holding one type 3 message and two others with read 0 and
                // 1 gets message_count 2, unread_message_count 1 and read 0.
                sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_on_insert_messages AFTER INSERT ON messages BEGIN  UPDATE threads SET message_count = (   SELECT COUNT(messages._id) FROM messages   WHERE thread_id = threads._id AND messages.type != 3) WHERE threads._id = new.thread_id;  UPDATE threads SET read =    CASE (     SELECT COUNT(* ) FROM messages     WHERE (read = 0 OR read = 2) AND thread_id = threads._id)   WHEN 0 THEN 1   ELSE 0 END WHERE threads._id = new.thread_id;  UPDATE threads SET unread_message_count = (   SELECT COUNT(messages._id) FROM messages   WHERE thread_id = threads._id AND messages.type != 3 AND messages.read = 0) WHERE threads._id = new.thread_id; END;");
                // Setting msg_ctrl back to 0 moves the thread date to that message's date, while a
                // non-zero value leaves the thread date as it was.
                sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_data_on_update_messages_ctrl AFTER  UPDATE OF msg_ctrl  ON messages BEGIN  UPDATE threads SET date = new.date  WHERE threads._id = new.thread_id AND new.msg_ctrl = 0; END;");
                sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_data_on_insert_messages AFTER INSERT ON messages BEGIN  UPDATE threads SET date = new.date  WHERE threads._id = new.thread_id AND new.msg_ctrl = 0; END;");
            } catch (SQLException unused) {
            }
        }

        /**
         * Shares one catch: if story already exists, dynamic and comment are not created in this
         * call.
         */
        private void createStoryTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_STORY_TABLE);
                sQLiteDatabase.execSQL(CREATE_DYNAMIC_TABLE);
                sQLiteDatabase.execSQL(CREATE_COMMENT_TABLE);
            } catch (SQLException unused) {
            }
        }

        private void createStoryTriggers(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("CREATE TRIGGER delete_comments_when_delete_story AFTER DELETE ON story BEGIN  DELETE FROM comment WHERE story_id = old._id ; END;");
            } catch (SQLException unused) {
            }
        }

        private void createStoryView(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_STORY_JOIN_COMMENT_VIEW);
            } catch (SQLException unused) {
            }
        }

        /**
         * Copies group_tag and stick_time from the matching group into a new thread. The WHEN
         * clause skips threads whose recipient_ids match no group, so those keep their defaults.
         */
        private void createThreadInsertTrigger(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("CREATE TRIGGER update_thread_threadtag_on_insert_thread AFTER INSERT ON threads  WHEN EXISTS (SELECT group_tag as time FROM groups WHERE global_group_id = new.recipient_ids)BEGIN UPDATE threads SET  thread_tag = (SELECT group_tag FROM groups WHERE global_group_id = new.recipient_ids limit 1),  stick_time = (SELECT stick_time FROM groups WHERE global_group_id = new.recipient_ids limit 1)   WHERE threads._id = new._id; END;");
            } catch (SQLException unused) {
            }
        }

        /**
         * If emoticon already exists its CREATE throws, so official_account is not reached in that
         * call even though its own statement uses IF NOT EXISTS.
         */
        private void createUserTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_USEREMOT_TABLE);
                sQLiteDatabase.execSQL(CREATE_OFFICIAL_ACCOUNT_TABLE);
            } catch (SQLException unused) {
            }
        }

        private void dropCommonRecordsTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS common_records");
            } catch (SQLException unused) {
            }
        }

        private void dropConfigTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS config");
            } catch (SQLException unused) {
            }
        }

        private void dropFragmentTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS fragment");
            } catch (SQLException unused) {
            }
        }

        private void dropGroupTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS groups");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS group_members");
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS group_members_view");
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_group_view");
                sQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS update_thread_threadtag_on_update_groups_grouptag");
                sQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS update_thread_threadtag_on_insert_thread");
            } catch (SQLException unused) {
            }
        }

        /**
         * Drops the message tables, their three views and the message triggers. IF EXISTS lets
         * each statement succeed when the object is missing, and one catch covers them all.
         */
        private void dropHiMessageTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS threads");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS messages");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS file_transfer");
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS file_comment");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS file_comment_cache");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS share");
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS threads_groups_view");
                dropMessageTriggers(sQLiteDatabase);
            } catch (SQLException unused) {
            }
        }

        /**
         * Drops each area in turn. Every helper catches its own errors, so a failure in one area
         * does not stop the next, and each area's views and triggers go with it.
         */
        private void dropMessageAllTables(SQLiteDatabase sQLiteDatabase) {
            dropHiMessageTables(sQLiteDatabase);
            dropGroupTables(sQLiteDatabase);
            dropStoryTables(sQLiteDatabase);
            dropConfigTables(sQLiteDatabase);
            dropUserTables(sQLiteDatabase);
            dropFragmentTables(sQLiteDatabase);
            dropCommonRecordsTables(sQLiteDatabase);
        }

        /**
         * Used by resetTable's rebuild, updateDbForVersion106 and updateDbForVersion131, which
         * recreate the triggers right after so the current trigger text replaces the stored one.
         */
        private void dropMessageTriggers(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS update_thread_read_on_update_messages_read");
                sQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS update_thread_on_insert_messages");
                sQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS update_thread_data_on_update_messages_ctrl");
                sQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS update_thread_data_on_insert_messages");
            } catch (SQLException unused) {
            }
        }

        /**
         * All story, dynamic and comment rows are lost, and the comment cleanup trigger is dropped
         * as well.
         */
        private void dropStoryTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS story");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS dynamic");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS comment");
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS story_comment_view");
                sQLiteDatabase.execSQL("DROP TRIGGER IF EXISTS delete_comments_when_delete_story");
            } catch (SQLException unused) {
            }
        }

        private void dropUserTables(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS emoticon");
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS official_account");
            } catch (SQLException unused) {
            }
        }

        /**
         * Rebuilds only the story area, emptying the story tables while groups and messages stay.
         * The tables are made before the view and trigger that name them.
         */
        private void resetStoryTable(SQLiteDatabase sQLiteDatabase) {
            dropStoryTables(sQLiteDatabase);
            createStoryTables(sQLiteDatabase);
            createStoryView(sQLiteDatabase);
            createStoryTriggers(sQLiteDatabase);
        }

        /**
         * Drops and recreates the whole schema, so every stored message, thread, group and story
         * is lost.
         */
        private void resetTable(SQLiteDatabase sQLiteDatabase) {
            dropMessageAllTables(sQLiteDatabase);
            createMessageAllTables(sQLiteDatabase);
        }

        /**
         * Returns whether frg_timestamp is present once the step is done.
         */
        private boolean updateDbForVersion100(SQLiteDatabase sQLiteDatabase) {
            return createColumnIfNotExist(sQLiteDatabase, "fragment", "frg_timestamp", " INTEGER DEFAULT 0");
        }

        /**
         * Rebuilds newest_group_view from the current text and returns false if either statement
         * fails.
         */
        private boolean updateDbForVersion101(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_group_view");
                sQLiteDatabase.execSQL(CREATE_NEWEST_GROUP_STORY_VIEW);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Adds four groups columns in order and stops at the first that fails. Only when all four
         * are in place is newest_group_view rebuilt to expose them, and a failed rebuild also
         * returns false.
         */
        private boolean updateDbForVersion102(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "groups", "command", " INTEGER") && createColumnIfNotExist(sQLiteDatabase, "groups", "capacityList", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "groups", "startTime", " INTEGER") && createColumnIfNotExist(sQLiteDatabase, "groups", "endTime", " INTEGER");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_group_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_GROUP_STORY_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds file_source_type with default 1 and, once the column is present, rebuilds
         * messages_file_view from the current text.
         */
        private boolean updateDbForVersion103(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "file_transfer", "file_source_type", " INTEGER DEFAULT 1");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Rebuilds newest_msg_view alone.
         */
        private boolean updateDbForVersion104(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Adds extras_contents and then display_duration; the second is skipped if the first
         * fails.
         */
        private boolean updateDbForVersion105(SQLiteDatabase sQLiteDatabase) {
            return createColumnIfNotExist(sQLiteDatabase, "story", "extras_contents", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "story", "display_duration", " INTEGER");
        }

        /**
         * Replaces the message triggers. It returns nothing, so its caller goes on to the next
         * step whatever happens here.
         */
        private void updateDbForVersion106(SQLiteDatabase sQLiteDatabase) {
            dropMessageTriggers(sQLiteDatabase);
            createMessageTriggers(sQLiteDatabase);
        }

        /**
         * Adds device_type and chat_type to messages, then rebuilds both message views, since both
         * list those columns.
         */
        private boolean updateDbForVersion107(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "messages", "device_type", " INTEGER DEFAULT 0") && createColumnIfNotExist(sQLiteDatabase, "messages", "chat_type", " INTEGER DEFAULT 0");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds common_records. IF NOT EXISTS makes this succeed when the table is already there.
         */
        private boolean updateDbForVersion108(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_COMMON_RECORDS_TABLE);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        private boolean updateDbForVersion109(SQLiteDatabase sQLiteDatabase) {
            StringBuilder sb = new StringBuilder();
            sb.append(" INTEGER DEFAULT ");
            // The default is the numeric value of DeviceTypeEnum.HANDSET appended to " INTEGER
            // DEFAULT ", so existing threads take that device type.
            sb.append(DeviceTypeEnum.HANDSET.value());
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "threads", "recipient_device_type", sb.toString());
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds official_account, and IF NOT EXISTS lets this succeed when the table already
         * exists.
         */
        private boolean updateDbForVersion110(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL(CREATE_OFFICIAL_ACCOUNT_TABLE);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Adds the two ack columns and rebuilds messages_file_view. The early return true inside
         * the try gives the same result as the fall-through path.
         */
        private boolean updateDbForVersion111(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "messages", "delivery_ack_status", " INTEGER DEFAULT 0") && createColumnIfNotExist(sQLiteDatabase, "messages", "display_ack_status", " INTEGER DEFAULT 0");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                    return true;
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds introduction and template_id to share, with template_id defaulting to -1, then
         * rebuilds messages_file_view, whose share columns include both.
         */
        private boolean updateDbForVersion112(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "share", "introduction", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "share", "template_id", " INTEGER DEFAULT -1");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        private boolean updateDbForVersion113(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Adds publish_id and contact_ids to story and status to comment, stopping at the first
         * failure, then rebuilds messages_file_view.
         */
        private boolean updateDbForVersion114(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "story", "publish_id", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "comment", "status", " INTEGER DEFAULT 0") && createColumnIfNotExist(sQLiteDatabase, "story", "contact_ids", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        private boolean updateDbForVersion115(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "comment", "publish_id", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds thread_config and rebuilds newest_msg_view, which lists it.
         */
        private boolean updateDbForVersion116(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "threads", "thread_config", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        private boolean updateDbForVersion117(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "file_transfer", "file_hash_code", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "file_transfer", "thumb_hash_code", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "file_transfer", "compressed_hash_code", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds com_id and device_type to group_members, with device_type defaulting to 2, then
         * rebuilds group_members_view, which lists both.
         */
        private boolean updateDbForVersion118(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "group_members", "com_id", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "group_members", "device_type", " INTEGER DEFAULT 2");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS group_members_view");
                    sQLiteDatabase.execSQL(CREATE_GROUP_JOIN_MEMBER_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Does the same work as updateDbForVersion104: newest_msg_view is rebuilt from the current
         * text.
         */
        private boolean updateDbForVersion119(SQLiteDatabase sQLiteDatabase) {
            try {
                sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Adds four columns across messages and file_transfer. The chain stops at the first
         * failure, so real_sent_hash is added only after the three messages columns succeed.
         */
        private boolean updateDbForVersion120(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "messages", "msg_signature", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "messages", "pub_key_signature", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "messages", "msg_config", " INTEGER DEFAULT 0") && createColumnIfNotExist(sQLiteDatabase, "file_transfer", "real_sent_hash", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds four official_account columns. No view names this table, so nothing is rebuilt.
         */
        private boolean updateDbForVersion121(SQLiteDatabase sQLiteDatabase) {
            return createColumnIfNotExist(sQLiteDatabase, "official_account", "official_account_type", " INTEGER") && createColumnIfNotExist(sQLiteDatabase, "official_account", "official_account_identity", " INTEGER") && createColumnIfNotExist(sQLiteDatabase, "official_account", "bind_type", " INTEGER") && createColumnIfNotExist(sQLiteDatabase, "official_account", "official_account_desc", " TEXT");
        }

        private boolean updateDbForVersion122(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "messages", "notify_control", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Adds three story columns without rebuilding a view; story_comment_view does not list any
         * of them.
         */
        private boolean updateDbForVersion123(SQLiteDatabase sQLiteDatabase) {
            return createColumnIfNotExist(sQLiteDatabase, "story", "device_id", " TEXT") && createColumnIfNotExist(sQLiteDatabase, "story", "device_type", " INTEGER") && createColumnIfNotExist(sQLiteDatabase, "story", "display_type", " INTEGER DEFAULT 0");
        }

        private boolean updateDbForVersion124(SQLiteDatabase sQLiteDatabase) {
            return createColumnIfNotExist(sQLiteDatabase, "official_account", "extend_info", " TEXT");
        }

        /**
         * The type text " INTEGER " carries a trailing space, which SQLite accepts.
         */
        private boolean updateDbForVersion125(SQLiteDatabase sQLiteDatabase) {
            return createColumnIfNotExist(sQLiteDatabase, "story", "opt_type", " INTEGER ");
        }

        private boolean updateDbForVersion126(SQLiteDatabase sQLiteDatabase) {
            return createColumnIfNotExist(sQLiteDatabase, "official_account", "enable_status", " INTEGER") && createColumnIfNotExist(sQLiteDatabase, "official_account", "bind_status", " INTEGER");
        }

        /**
         * Adds ext_params and rebuilds both message views. The column check comes first, so on a
         * file that already has ext_params the ALTER is skipped and only the views are rebuilt;
         * onUpgrade relies on this when it runs this step again at case 128.
         */
        private boolean updateDbForVersion127(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "messages", "ext_params", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        private boolean updateDbForVersion128(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "file_transfer", "file_local_config", " TEXT");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Hands the work to updateDbForVersion127, so on a file that already has ext_params it
         * only rebuilds the two message views.
         */
        private boolean updateDbForVersion129(SQLiteDatabase sQLiteDatabase) {
            return updateDbForVersion127(sQLiteDatabase);
        }

        /**
         * Adds msg_ctrl with default 0, so every existing message stays visible to newest_msg_view
         * and the date triggers, then rebuilds both message views.
         */
        private boolean updateDbForVersion130(SQLiteDatabase sQLiteDatabase) {
            boolean createColumnIfNotExist = createColumnIfNotExist(sQLiteDatabase, "messages", "msg_ctrl", " INTEGER DEFAULT 0");
            if (createColumnIfNotExist) {
                try {
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS newest_msg_view");
                    sQLiteDatabase.execSQL("DROP VIEW IF EXISTS messages_file_view");
                    sQLiteDatabase.execSQL(CREATE_NEWEST_MESSAGE_VIEW);
                    sQLiteDatabase.execSQL(CREATE_MESSAGES_JOIN_FILETRANS_VIEW);
                } catch (SQLException unused) {
                    return false;
                }
            }
            return createColumnIfNotExist;
        }

        /**
         * Rebuilds the message triggers so a file upgraded from an earlier version gets the
         * current trigger text, including the msg_ctrl checks that need the column added at 130.
         */
        private boolean updateDbForVersion131(SQLiteDatabase sQLiteDatabase) {
            try {
                dropMessageTriggers(sQLiteDatabase);
                createMessageTriggers(sQLiteDatabase);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Drops and recreates everything, so all data in a version 1 file is erased. Both helpers
         * catch SQLException themselves, so this returns true whenever it returns normally.
         */
        private boolean updateDbForVersion2(SQLiteDatabase sQLiteDatabase) {
            try {
                dropMessageAllTables(sQLiteDatabase);
                createMessageAllTables(sQLiteDatabase);
                return true;
            } catch (SQLException unused) {
                return false;
            }
        }

        /**
         * Called by SQLiteOpenHelper inside a transaction when the file has no version yet. It
         * builds the schema in its final shape directly, so no upgrade step runs on a new file.
         */
        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            createMessageAllTables(sQLiteDatabase);
        }

        /**
         * Replaces the framework default, which throws on downgrade. Here the schema is left as it
         * is and the framework then records newVersion, so an older build opens a newer file
         * unchanged.
         */
        @Override
        public void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Downgrade MessageProvider version from ");
            sb.append(oldVersion);
            sb.append(" to ");
            sb.append(newVersion);
            sb.append("");
            sb.toString();
        }

        @Override
        public void onOpen(SQLiteDatabase sQLiteDatabase) {
            super.onOpen(sQLiteDatabase);
            if (sQLiteDatabase != null && !sQLiteDatabase.isReadOnly()) {
                sQLiteDatabase.execSQL("PRAGMA foreign_keys = ON;");
            }
        }

        /**
         * For example, going from 125 to 131 runs the steps for 126, 127 and 128, runs the
         * ext_params step again at case 128, then runs 130 and 131. An oldVersion with no case,
         * such as 50, falls to default and nothing runs. SQLiteOpenHelper wraps this in a
         * transaction and stores newVersion when it returns, even after an early return, so steps
         * left undone are not retried on the next open.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("database oldVersion : ");
            sb.append(oldVersion);
            sb.append(" newVersion : ");
            sb.append(newVersion);
            sb.append("");
            sb.toString();
            // Each case falls through, so every upgrade step after the old version runs in order
            // until the new version is reached or a step fails.
            switch (oldVersion) {
                // No newVersion check is needed here, because any upgrade from 1 targets at least
                // 2; the step wipes and rebuilds the whole schema.
                case 1:
                    if (!updateDbForVersion2(sQLiteDatabase)) {
                        return;
                    }
                case 2:
                    // Each case N runs the step that brings the file to the next version. It
                    // returns once newVersion is reached or when the step reports false.
                    if (newVersion <= 2 || !updateDbForVersion100(sQLiteDatabase)) {
                        return;
                    }
                case 100:
                    if (newVersion <= 100) {
                        return;
                    }
                    // The result of this step is not checked, so the chain goes on toward 102
                    // whatever the view rebuild did.
                    updateDbForVersion101(sQLiteDatabase);
                case 101:
                    if (newVersion <= 101 || !updateDbForVersion102(sQLiteDatabase)) {
                        return;
                    }
                case 102:
                    if (newVersion <= 102 || !updateDbForVersion103(sQLiteDatabase)) {
                        return;
                    }
                case 103:
                    if (newVersion <= 103 || !updateDbForVersion104(sQLiteDatabase)) {
                        return;
                    }
                case 104:
                    if (newVersion <= 104 || !updateDbForVersion105(sQLiteDatabase)) {
                        return;
                    }
                case 105:
                    if (newVersion <= 105) {
                        return;
                    }
                    // updateDbForVersion106 returns nothing, so the chain always moves on to case
                    // 106 after it.
                    updateDbForVersion106(sQLiteDatabase);
                case 106:
                    if (newVersion <= 106 || !updateDbForVersion107(sQLiteDatabase)) {
                        return;
                    }
                case 107:
                    if (newVersion <= 107 || !updateDbForVersion108(sQLiteDatabase)) {
                        return;
                    }
                case 108:
                    if (newVersion <= 108 || !updateDbForVersion109(sQLiteDatabase)) {
                        return;
                    }
                case 109:
                    if (newVersion <= 109 || !updateDbForVersion110(sQLiteDatabase)) {
                        return;
                    }
                case 110:
                    if (newVersion <= 110 || !updateDbForVersion111(sQLiteDatabase)) {
                        return;
                    }
                case 111:
                    if (newVersion <= 111 || !updateDbForVersion112(sQLiteDatabase)) {
                        return;
                    }
                case 112:
                    if (newVersion <= 112 || !updateDbForVersion113(sQLiteDatabase)) {
                        return;
                    }
                case 113:
                    if (newVersion <= 113 || !updateDbForVersion114(sQLiteDatabase)) {
                        return;
                    }
                case 114:
                    if (newVersion <= 114 || !updateDbForVersion115(sQLiteDatabase)) {
                        return;
                    }
                case 115:
                    if (newVersion <= 115 || !updateDbForVersion116(sQLiteDatabase)) {
                        return;
                    }
                case 116:
                    if (newVersion <= 116 || !updateDbForVersion117(sQLiteDatabase)) {
                        return;
                    }
                case 117:
                    if (newVersion <= 117 || !updateDbForVersion118(sQLiteDatabase)) {
                        return;
                    }
                case 118:
                    if (newVersion <= 118 || !updateDbForVersion119(sQLiteDatabase)) {
                        return;
                    }
                case 119:
                    if (newVersion <= 119 || !updateDbForVersion120(sQLiteDatabase)) {
                        return;
                    }
                case 120:
                    if (newVersion <= 120 || !updateDbForVersion121(sQLiteDatabase)) {
                        return;
                    }
                case 121:
                    if (newVersion <= 121 || !updateDbForVersion122(sQLiteDatabase)) {
                        return;
                    }
                case 122:
                    if (newVersion <= 122 || !updateDbForVersion123(sQLiteDatabase)) {
                        return;
                    }
                case 123:
                    // Adds extend_info inline, the same column add as updateDbForVersion124.
                    if (newVersion <= 123 || !createColumnIfNotExist(sQLiteDatabase, "official_account", "extend_info", " TEXT")) {
                        return;
                    }
                case 124:
                    // Adds opt_type inline, the same column add as updateDbForVersion125.
                    if (newVersion <= 124 || !createColumnIfNotExist(sQLiteDatabase, "story", "opt_type", " INTEGER ")) {
                        return;
                    }
                case 125:
                    if (newVersion <= 125 || !updateDbForVersion126(sQLiteDatabase)) {
                        return;
                    }
                case 126:
                    if (newVersion <= 126 || !updateDbForVersion127(sQLiteDatabase)) {
                        return;
                    }
                case 127:
                    if (newVersion <= 127 || !updateDbForVersion128(sQLiteDatabase)) {
                        return;
                    }
                case 128:
                    // The step to 129 calls updateDbForVersion127 directly, the same work
                    // updateDbForVersion129 delegates to. When ext_params is already present, only
                    // the two message views are rebuilt.
                    if (newVersion <= 128 || !updateDbForVersion127(sQLiteDatabase)) {
                        return;
                    }
                case 129:
                    if (newVersion <= 129 || !updateDbForVersion130(sQLiteDatabase)) {
                        return;
                    }
                case 130:
                    if (newVersion <= 130) {
                        return;
                    }
                    // The last step's result is ignored, and break ends the switch.
                    updateDbForVersion131(sQLiteDatabase);
                    break;
                // Covers an oldVersion of 131 or above and any number that has no case.
                default:
                    break;
            }
        }
    }

    /**
     * Builds the canonical app data directory, then the DATABASE_DIR_NAME folder, then the user
     * id, giving one folder per user. It returns null when the canonical path can't be resolved,
     * and tryCreateOpenHelper treats that as having no helper.
     */
    private String getDatabaseDir() {
        String dataDir;
        try {
            dataDir = this.mContext.getDataDir().getCanonicalPath();
            StringBuilder sb = new StringBuilder();
            sb.append(dataDir);
            sb.append(File.separator);
            sb.append(DATABASE_DIR_NAME);
            sb.append(File.separator);
            sb.append(this.mUserId);
            return sb.toString();
        } catch (IOException e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("IOException error in tryCreateOpenHelper msg:");
            sb2.append(e.getMessage());
            sb2.toString();
            return null;
        }
    }

    /**
     * Synchronized on the class, so the check and the insert happen together and two callers for
     * the same id get the same instance. The context passed with the first call for an id is the
     * one kept.
     */
    public static synchronized MessageDbHelper getInstance(Context context, String userId) {
        MessageDbHelper messageDbHelper;
        if (!sHelperMap.containsKey(userId)) {
            messageDbHelper = new MessageDbHelper(context, userId);
            sHelperMap.putIfAbsent(userId, messageDbHelper);
        } else {
            messageDbHelper = sHelperMap.get(userId);
        }
        return messageDbHelper;
    }

    /**
     * Anything other than a UserManager, including null, counts as unlocked, so the helper is then
     * built as usual.
     */
    private boolean isUserUnlocked(Context context) {
        Object systemService = context.getSystemService("user");
        if (systemService instanceof UserManager) {
            return ((UserManager) systemService).isUserUnlocked();
        }
        return true;
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. It returns an existing
     * helper if there is one; otherwise it needs an unlocked user, a resolvable folder path and an
     * existing or newly made folder, and returns null if any is missing. Building the
     * SQLiteOpenHelper does not open the file; that waits for the first connection request.
     */
    private synchronized OpenHelper tryCreateOpenHelper() {
        if (this.mOpenHelper == null && isUserUnlocked(this.mContext)) {
            String databaseDir = getDatabaseDir();
            if (databaseDir == null) {
                return null;
            }
            File file = new File(databaseDir);
            if (file.exists() || file.mkdirs()) {
                StringBuilder sb = new StringBuilder();
                sb.append(databaseDir);
                sb.append(File.separator);
                sb.append(DATABASE_NAME);
                // The database name is the full path, the folder followed by DATABASE_NAME, built
                // with DATABASE_VERSION and a corruption handler carrying mTag.
                this.mOpenHelper = new OpenHelper(this.mContext, sb.toString(), null, DATABASE_VERSION, new MsnDatabaseErrorHandler(this.mTag));
            } else {
                return null;
            }
        }
        return this.mOpenHelper;
    }

    /**
     * Retries building the helper in case the user was locked at construction. The framework's
     * getReadableDatabase throws if the file can't be opened, and that exception is not caught
     * here.
     */
    public SQLiteDatabase getReadableDatabase() {
        if (this.mOpenHelper == null) {
            tryCreateOpenHelper();
        }
        SQLiteDatabase sQLiteDatabase = null;
        // Without a helper there is no database yet, so the one-time security label is left pending.
        if (this.mOpenHelper == null) {
            return null;
        }
        // The framework tries a writable open first and falls back to read-only only when that
        // fails, so this call can also run onCreate or onUpgrade.
        SQLiteDatabase readableDatabase = this.mOpenHelper.getReadableDatabase();
        // compareAndSet is evaluated before the null and path checks, so the first call to reach
        // this line uses up the one labelling attempt even if the path turns out empty.
        if (this.atomicBoolean.compareAndSet(false, true) && readableDatabase != null && !TextUtils.isEmpty(readableDatabase.getPath())) {
            FileUtils.setSecurityLabel(this.mContext, new File(readableDatabase.getPath()), "S2", 0);
        }
        if (readableDatabase != null) {
            sQLiteDatabase = readableDatabase;
        }
        return sQLiteDatabase;
    }

    public SQLiteDatabase getWritableDatabase() {
        if (this.mOpenHelper == null) {
            tryCreateOpenHelper();
        }
        SQLiteDatabase sQLiteDatabase = null;
        // Without a helper there is no database yet, so the one-time security label is left pending.
        if (this.mOpenHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = this.mOpenHelper.getWritableDatabase();
        // Shares the flag with getReadableDatabase, so only one of the two getters ever labels the
        // file.
        if (this.atomicBoolean.compareAndSet(false, true) && writableDatabase != null && !TextUtils.isEmpty(writableDatabase.getPath())) {
            FileUtils.setSecurityLabel(this.mContext, new File(writableDatabase.getPath()), "S2", 0);
        }
        if (writableDatabase != null) {
            sQLiteDatabase = writableDatabase;
        }
        return sQLiteDatabase;
    }

    /**
     * Returns 1 after rebuilding the story area and 0 when no helper can be built or opening the
     * file throws an SQLException. It uses the inner helper's connection directly, so the
     * labelling step in getWritableDatabase is not run on this path.
     */
    public int resetStoryTables() {
        try {
            OpenHelper tryCreateOpenHelper = tryCreateOpenHelper();
            if (tryCreateOpenHelper == null) {
                return 0;
            }
            // The reset helpers swallow their own SQL errors, so the catch below mostly sees
            // failures from getWritableDatabase. A result of 1 does not prove that every statement
            // ran.
            tryCreateOpenHelper.resetStoryTable(tryCreateOpenHelper.getWritableDatabase());
            return 1;
        } catch (SQLException unused) {
            return 0;
        }
    }

    /**
     * Follows the same flow as resetStoryTables but wipes and rebuilds the whole schema, so all
     * stored data is lost. It returns 1 on that path and 0 when no helper exists or opening fails.
     */
    public int resetTables() {
        try {
            OpenHelper tryCreateOpenHelper = tryCreateOpenHelper();
            if (tryCreateOpenHelper == null) {
                return 0;
            }
            tryCreateOpenHelper.resetTable(tryCreateOpenHelper.getWritableDatabase());
            return 1;
        } catch (SQLException unused) {
            return 0;
        }
    }
}
