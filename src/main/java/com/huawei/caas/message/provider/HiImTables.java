/*
 * Declares the content-provider contract for a message store: table names, column names, coded
 * column values and builders for content URIs. Every URI joins the content scheme, the authority
 * from getAuthority and a fixed path, so all of them share the one authority held in sAuthority.
 * That authority is stored once: the first non-empty value wins, whether it comes from
 * setAuthority or from the default that getAuthority falls back to. A custom authority therefore
 * has to be set before any URI is built. The table classes extend column classes that implement
 * BaseColumns, so each also carries the _id and _count names; Messages adds helpers that test
 * whether an address is a phone number or an email.
 */
package com.huawei.caas.message.provider;

import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Patterns;

import app.log.Helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HiImTables {

    /**
     * Used only when no authority has been stored by the time getAuthority is first called.
     */
    public static final String AUTHORITY_DEFAULT = "com.huawei.meetime.board.hiim";
    /**
     * Guards the check-and-store in setAuthority, so of two concurrent first callers only the one
     * that enters first stores its value.
     */
    public static final Object LOCK = new Object();

    /**
     * Null until the first non-empty authority is stored; this class never changes it after that.
     */
    public static String sAuthority = null;

    // Only the first non-empty authority is kept
    public static void setAuthority(String authority) {
        synchronized (LOCK) {
            // Example: setAuthority("") leaves it null, while setAuthority("a") followed by
            // setAuthority("b") leaves "a".
            if (TextUtils.isEmpty(sAuthority) && !TextUtils.isEmpty(authority)) {
                sAuthority = authority;
            }
        }
    }

    public static String getAuthority() {
        // The fallback goes through setAuthority, so once any URI is built without a configured
        // authority the default is fixed and later setAuthority calls have no effect.
        if (TextUtils.isEmpty(sAuthority)) {
            setAuthority(AUTHORITY_DEFAULT);
        }
        return sAuthority;
    }

    /**
     * Queued, Draft, Outbox, Sent and Inbox each extend MessagesColumns, so they share one set of
     * column names and differ only in the path of their content URI.
     */
    public static final class Queued extends HiImTables.MessagesColumns {
        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/queued")
                .toString());
        }

        public Queued() {
            super();
        }
    }

    public static final class Draft extends HiImTables.MessagesColumns {
        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/draft")
                .toString());
        }

        public Draft() {
            super();
        }
    }

    public static final class Outbox extends HiImTables.MessagesColumns {
        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/outbox")
                .toString());
        }

        public Outbox() {
            super();
        }
    }

    public static final class Sent extends HiImTables.MessagesColumns {
        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/sent")
                .toString());
        }

        public Sent() {
            super();
        }
    }

    public static final class Inbox extends HiImTables.MessagesColumns {
        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/inbox")
                .toString());
        }

        public Inbox() {
            super();
        }
    }

    public static final class Messages extends HiImTables.MessagesColumns {
        public static final String JOIN_FT_TABLE_NAME = "messages_join_ft";
        public static final String TABLE_NAME = "messages";
        /**
         * Must match the whole input: optional spaces, then a display name that is either a
         * double-quoted string or text without <, > or ", then an address in angle brackets. For
         * "Ann Lee" <ann@host>, group 1 is the quoted name and group 2 is ann@host.
         */
        public static final Pattern NAME_ADDR_EMAIL_PATTERN = Pattern
            .compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");
        /**
         * Group 2 because group 1 holds the display name.
         */
        public static final int ADDR_EMAIL_INDEX = 2;

        /**
         * Points at /messages, while getContentUri below stops at the provider root with a
         * trailing slash.
         */
        public static Uri getAllContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/messages")
                .toString());
        }

        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/")
                .toString());
        }

        public Messages() {
            super();
        }

        public static boolean isPhoneNumber(String number) {
            // Null and empty input both return false here before any pattern runs.
            if (TextUtils.isEmpty(number)) {
                return false;
            }
            // matches() needs the whole string to fit the phone pattern, so text around a number,
            // such as "call 123", makes it false.
            Matcher match = Patterns.PHONE.matcher(number);

            return match.matches();
        }

        public static boolean isEmailAddress(String address) {
            if (TextUtils.isEmpty(address)) {
                return false;
            }
            String s = extractAddrSpec(address);
            Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
            return match.matches();
        }

        // Returns the address inside "name <address>", or the input unchanged
        public static String extractAddrSpec(String address) {
            // Expects a non-null address; isEmailAddress only calls it after its empty check.
            // Input with text after the closing bracket or nested brackets does not match and is
            // returned unchanged.
            Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);
            if (match.matches()) {
                return match.group(ADDR_EMAIL_INDEX);
            }
            return address;
        }
    }

    public static final class CanonicalAddresses extends HiImTables.CanonicalAddressesColumns {
        public static final String TABLE_NAME = "canonical_addresses";

        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/canonical-addresses")
                .toString());
        }

        public CanonicalAddresses() {
            super();
        }
    }

    public static final class Config extends HiImTables.ConfigColumns {
        /**
         * A sequence value of -1 for the two config keys below; ConfigColumns gives each config
         * row key, int_value and str_value columns.
         */
        public static final long INITIAL_VALUE_MSG_SEQ = -1;
        public static final String KEY_LAST_MSG_SEQ = "last_msg_seq";
        public static final String KEY_READ_MSG_SEQ = "read_msg_seq";
        public static final String TABLE_NAME = "config";

        /**
         * The last and read sequences each have their own URI, /config/lastMsgSeq and
         * /config/readMsgSeq, not a single /config path.
         */
        public static Uri getLastMsgSeqContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/config/lastMsgSeq")
                .toString());
        }

        public static Uri getReadMsgSeqContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/config/readMsgSeq")
                .toString());
        }

        public Config() {
            super();
        }
    }

    public static final class Threads extends HiImTables.ThreadsColumns {
        public static final String TABLE_NAME = "threads";
        /**
         * Thread type codes spaced ten apart: 0, 10, 20 and 30.
         */
        public static final int COMMON_THREAD = 0;
        public static final int GROUPCHAT_THREAD = 10;
        public static final int APPLY_PHONE_NUMBER_THREAD = 20;
        public static final int MESSAGEBOARD_THREAD = 30;

        public static Uri getConversationsContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/conversations")
                .toString());
        }

        /**
         * Distinct from the conversations URI above; its path is /threadID.
         */
        public static Uri getThreadIdContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/threadID")
                .toString());
        }

        public Threads() {
            super();
        }
    }

    public static final class FileTransfer extends HiImTables.FileTransferColumns {
        public static final String TABLE_NAME = "file_transfer";

        public static Uri getContentUri() {
            return Uri.parse(Helpers
                .newBuilderOf("content://")
                .append(HiImTables.getAuthority())
                .append("/file-transfer")
                .toString());
        }

        public FileTransfer() {
            super();
        }
    }

    /**
     * Not tied to any table class; the path /reset-tables sits directly under the authority.
     */
    public static Uri getResetTableUri() {
        return Uri.parse(Helpers
            .newBuilderOf("content://")
            .append(HiImTables.getAuthority())
            .append("/reset-tables")
            .toString());
    }

    /**
     * Column names shared by Messages and the five box classes, plus the coded values stored in
     * its type, status, content type and device type columns.
     */
    public static class MessagesColumns implements BaseColumns {
        public static final String ADDRESS = "address";
        public static final String DATE = "date";
        public static final String DATE_SENT = "date_sent";
        public static final String PROTOCOL = "protocol";
        public static final String READ = "read";
        public static final String STATUS = "status";
        public static final String TYPE = "type";
        public static final String SERVICE_CENTER = "service_center";
        public static final String THREAD_ID = "thread_id";
        public static final String BODY = "body";
        public static final String PERSON = "person";
        public static final String SUBJECT = "subject";
        public static final String ERROR_CODE = "error_code";
        public static final String SEEN = "seen";
        public static final String LOCKED = "locked";
        public static final String CONTENT_TYPE = "content_type";
        public static final String MSG_SEQ = "msg_seq";
        public static final String GLOBAL_MSG_ID = "global_msg_id";

        public static final String DEVICE_TYPE = "device_type";
        /**
         * Device codes 1 to 3 belong to this column only; DeviceTypeEnum numbers devices
         * differently, with TV as 7 there and 3 here, so the two cannot be mixed.
         */
        public static final int DEVICE_TYPE_NORMAL = 1;
        public static final int DEVICE_TYPE_SPEAKER = 2;
        public static final int DEVICE_TYPE_TV = 3;
        public static final String RELATED_NUMBER = "related_number";

        /**
         * Content type codes run 1 to 8 with no zero value.
         */
        public static final int MESSAGE_CONTENT_TYPE_TEXT = 1;
        public static final int MESSAGE_CONTENT_TYPE_AUDIO = 2;
        public static final int MESSAGE_CONTENT_TYPE_VIDEO = 3;
        public static final int MESSAGE_CONTENT_TYPE_PICTURE = 4;
        public static final int MESSAGE_CONTENT_TYPE_FILE = 5;
        public static final int MESSAGE_CONTENT_TYPE_EMOTIONS = 6;
        public static final int MESSAGE_CONTENT_TYPE_LOCATION = 7;
        public static final int MESSAGE_CONTENT_TYPE_VCARD = 8;

        /**
         * 0 stands for all types; 1 to 6 are the individual message types.
         */
        public static final int MESSAGE_TYPE_ALL = 0;
        public static final int MESSAGE_TYPE_INBOX = 1;
        public static final int MESSAGE_TYPE_SENT = 2;
        public static final int MESSAGE_TYPE_DRAFT = 3;
        public static final int MESSAGE_TYPE_OUTBOX = 4;
        public static final int MESSAGE_TYPE_FAILED = 5;
        public static final int MESSAGE_TYPE_QUEUED = 6;

        /**
         * Status codes are 0 to 3, then 32 and 64, with -1 for none.
         */
        public static final int STATUS_COMPLETE = 0;
        public static final int STATUS_DELIVERED = 1;
        public static final int STATUS_DISPLAYED = 2;
        public static final int STATUS_REVOKED = 3;
        public static final int STATUS_PENDING = 32;
        public static final int STATUS_FAILED = 64;
        public static final int STATUS_NONE = -1;

        public MessagesColumns() {
        }
    }

    /**
     * Column names for the conversation threads table; SNIPPET_CHARSET maps to the shortened
     * column name snippet_cs.
     */
    public static class ThreadsColumns implements BaseColumns {
        public static final String RECIPIENT_IDS = "recipient_ids";
        public static final String DATE = "date";
        public static final String SNIPPET = "snippet";
        public static final String SNIPPET_CHARSET = "snippet_cs";
        public static final String READ = "read";
        public static final String TYPE = "type";
        public static final String MESSAGE_COUNT = "message_count";
        public static final String OWNER_ACCOUNT = "owner_account";
        public static final String ERROR = "error";
        public static final String HAS_ATTACHMENT = "has_attachment";
        public static final String SNIPPET_STATUS = "snippet_status";
        public static final String ARCHIVED = "archived";
        public static final String PRIORITY = "priority";
        public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";

        public ThreadsColumns() {
        }
    }

    /**
     * Column names for file-transfer rows: sizes, local paths, thumbnail and media dimensions,
     * duration, sound wave and a location.
     */
    public static class FileTransferColumns implements BaseColumns {
        public static final String THUMB_URI = "thumb_uri";
        public static final String FILE_URI = "file_uri";
        public static final String THUMB_WIDTH = "thumb_width";
        public static final String THUMB_HEIGHT = "thumb_height";
        public static final String MESSAGE_ID = "message_id";
        public static final String FILE_NAME = "file_name";
        public static final String FILE_SIZE = "file_size";
        public static final String TRANSFER_SIZE = "transfer_size";
        public static final String GLOBAL_TRANSFER_ID = "global_transfer_id";
        public static final String THUMB_LOCAL_PATH = "thumb_local_path";
        public static final String FILE_LOCAL_PATH = "file_local_path";
        public static final String TRANSFER_STATUS = "transfer_status";
        public static final String FILE_WIDTH = "file_width";
        public static final String FILE_HEIGHT = "file_height";

        public static final String FILE_DURATION = "file_duration";
        public static final String FILE_SOUND_WAVE = "file_sound_wave";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";

        /**
         * Besides 0 and -1, the transfer status codes are the powers of two 8, 16, 32 and 64.
         */
        public static final int TRANSFER_STATUS_COMPLETE = 0;
        public static final int TRANSFER_STATUS_OFFLINE = 8;
        public static final int TRANSFER_STATUS_TIMEOUT = 16;
        public static final int TRANSFER_STATUS_ONGOING = 32;
        public static final int TRANSFER_STATUS_FAILED = 64;
        public static final int TRANSFER_STATUS_NONE = -1;

        public FileTransferColumns() {
        }
    }

    /**
     * Only two columns besides those from BaseColumns: address and recent.
     */
    public static class CanonicalAddressesColumns implements BaseColumns {
        public static final String ADDRESS = "address";
        public static final String RECENT = "recent";

        public CanonicalAddressesColumns() {
        }
    }

    /**
     * Key-value layout: each row holds a key with an integer value and a string value.
     */
    public static class ConfigColumns implements BaseColumns {
        public static final String INT_VALUE = "int_value";
        public static final String KEY = "key";
        public static final String STR_VALUE = "str_value";

        public ConfigColumns() {
        }
    }
}
