/*
 * Holds one conversation thread's summary: ids, date, message and unread counts, recipient
 * strings, a type code, a ThreadTag of flag bits, a stick time and a recipient device type.
 * Instances come from the current row of a database Cursor through of(), from the no-argument
 * constructor with field defaults, or from a Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order. The string setters ignore null and keep the previous value.
 * getRecipientDeviceType derives a device type from the thread type when none was stored.
 */
package com.huawei.belnevex.videocallshare.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.common.DeviceTypeEnum;

import java.util.Optional;

public class ThreadInfo implements Parcelable {

    public static final Creator<ThreadInfo> CREATOR =
            new Creator<ThreadInfo>() {
                public ThreadInfo createFromParcel(Parcel in) {
                    return new ThreadInfo(in);
                }

                public ThreadInfo[] newArray(int size) {
                    return new ThreadInfo[size];
                }
            };

    /**
     * Thread type codes compared against the type field; getRecipientDeviceType treats COMMON and
     * DRALADOR specially when no device type is stored.
     */
    public static final int THREAD_TYPE_COMMON = 0;

    public static final int THREAD_TYPE_GROUPCHAT = 10;

    public static final int THREAD_TYPE_MESSAGEBOARD = 30;
    public static final int THREAD_TYPE_DRALADOR = 50;

    /**
     * Cursor column name that of() reads into recipientDeviceType.
     */
    public static final String THREADS_COLUMNS_RECIPIENT_DEVICE_TYPE = "recipient_device_type";

    public static final String TAG = ThreadInfo.class.getSimpleName();

    public long id = 0;
    public long date = 0;
    public long messageCount = 0;
    public String recipientIds = "";
    public String recipientNumber = "";
    public String recipientAccountId = "";
    public long unreadMessageCount = 0;
    public long type = 0;
    /**
     * Null until set; of() always fills it, while the Parcel constructor reads back whatever tag
     * was written, including null.
     */
    public ThreadTag threadTag = null;
    public long stickTime = 0;
    /**
     * UNKNOWN here is the signal for getRecipientDeviceType to fall back to the thread type.
     */
    public int recipientDeviceType = DeviceTypeEnum.UNKNOWN.value();

    /**
     * Delegating with a null Parcel skips every read, so all fields keep their initial values.
     */
    public ThreadInfo() {
        this(null);
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first; each column is looked up by name. A null cursor gives an empty Optional; otherwise
     * the result is always present.
     */
    public static Optional<ThreadInfo> of(Cursor cursor) {
        if (cursor == null) {
            return Optional.empty();
        }

        ThreadInfo threadInfo = new ThreadInfo();
        threadInfo.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        threadInfo.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        threadInfo.setMessageCount(
                cursor.getLong(cursor.getColumnIndex("message_count")));
        // Null strings from the cursor are dropped by the setters, leaving the empty-string
        // defaults in place.
        threadInfo.setRecipientIds(cursor.getString(
                cursor.getColumnIndex("recipient_ids")));
        threadInfo.setRecipientNumber(cursor.getString(
                cursor.getColumnIndex("recipient_number")));
        threadInfo.setRecipientAccountId(cursor.getString(
                cursor.getColumnIndex("recipient_account_id")));
        threadInfo.setUnreadMessageCount(
                cursor.getLong(cursor.getColumnIndex("unread_message_count")));
        threadInfo.setType(cursor.getLong(cursor.getColumnIndex("type")));
        // A new ThreadTag wraps the raw flag bits stored in the thread_tag column.
        threadInfo.setThreadTag(new ThreadTag(
                cursor.getLong(cursor.getColumnIndex("thread_tag"))));
        threadInfo.setStickTime(
                cursor.getLong(cursor.getColumnIndex("stick_time")));
        threadInfo.setRecipientDeviceType(
                cursor.getInt(cursor.getColumnIndex(THREADS_COLUMNS_RECIPIENT_DEVICE_TYPE)));
        return Optional.of(threadInfo);
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public long getMessageCount() {
        return messageCount;
    }

    public String getRecipientAccountId() {
        return recipientAccountId;
    }

    /**
     * A stored value wins unless it is UNKNOWN; then the thread type decides. Example: stored
     * UNKNOWN with type 50 gives TV, type 0 gives HANDSET, and type 10 (group chat) stays UNKNOWN.
     */
    public int getRecipientDeviceType() {
        if (recipientDeviceType != DeviceTypeEnum.UNKNOWN.value()) {
            return recipientDeviceType;
        }

        if (type == ThreadInfo.THREAD_TYPE_DRALADOR) {
            return DeviceTypeEnum.TV.value();
        }

        if (type == ThreadInfo.THREAD_TYPE_COMMON) {
            return DeviceTypeEnum.HANDSET.value();
        }

        return DeviceTypeEnum.UNKNOWN.value();
    }

    public String getRecipientIds() {
        return recipientIds;
    }

    public String getRecipientNumber() {
        return recipientNumber;
    }

    public long getStickTime() {
        return stickTime;
    }

    public ThreadTag getThreadTag() {
        return threadTag;
    }

    public long getType() {
        return type;
    }

    public long getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageCount(long messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * Null is ignored, so the field keeps its previous value, by default the empty string.
     */
    public void setRecipientAccountId(String recipientAccountId) {
        if (recipientAccountId == null) {
            return;
        }
        this.recipientAccountId = recipientAccountId;
    }

    public void setRecipientDeviceType(int recipientDeviceType) {
        this.recipientDeviceType = recipientDeviceType;
    }

    public void setRecipientIds(String recipientIds) {
        if (recipientIds == null) {
            return;
        }
        this.recipientIds = recipientIds;
    }

    /**
     * Same null rule as the other string setters: a null argument leaves the current number
     * unchanged.
     */
    public void setRecipientNumber(String recipientNumber) {
        if (recipientNumber == null) {
            return;
        }
        this.recipientNumber = recipientNumber;
    }

    public void setStickTime(long stickTime) {
        this.stickTime = stickTime;
    }

    public void setThreadTag(ThreadTag threadTag) {
        this.threadTag = threadTag;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setUnreadMessageCount(long unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    @Override
    public String toString() {
        // Shows only id, date, the three recipient strings, the unread count and type;
        // messageCount, threadTag, stickTime and recipientDeviceType are left out.
        StringBuilder sb =
                Helpers.newBuilderOf("ThreadInfo{id='")
                        .append(id)
                        .append('\'')
                        .append(", date=")
                        .append(date)
                        .append(", recipient_ids='");
        Helpers.appendStrCharStr(sb, recipientIds, '\'', ", recipient_number='");
        Helpers.appendStrCharStr(sb, recipientNumber, '\'', ", recipient_account_id='");
        Helpers.appendStrCharStr(sb, recipientAccountId, '\'', ", unread_message_count=");
        return Helpers.appendLongChar(sb.append(unreadMessageCount).append(", type="), type, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null parcel writes nothing. The order here (three longs, three strings, two longs, the
     * tag, a long, an int) must match the Parcel constructor exactly, or every later field reads
     * shifted data.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            return;
        }
        parcel.writeLong(id);
        parcel.writeLong(date);
        parcel.writeLong(messageCount);
        parcel.writeString(recipientIds);
        parcel.writeString(recipientNumber);
        parcel.writeString(recipientAccountId);
        parcel.writeLong(unreadMessageCount);
        parcel.writeLong(type);
        parcel.writeParcelable(threadTag, flags);
        parcel.writeLong(stickTime);
        parcel.writeInt(recipientDeviceType);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a null parcel returns early and
     * leaves every field at its initial value.
     */
    public ThreadInfo(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        id = parcel.readLong();
        date = parcel.readLong();
        messageCount = parcel.readLong();
        recipientIds = (String) Helpers.readStringOrDefault(parcel, "");
        recipientNumber = (String) Helpers.readStringOrDefault(parcel, "");
        recipientAccountId = (String) Helpers.readStringOrDefault(parcel, "");
        unreadMessageCount = parcel.readLong();
        type = parcel.readLong();
        // ThreadTag's class loader lets the Parcel locate ThreadTag's CREATOR when rebuilding the
        // tag.
        threadTag = parcel.readParcelable(ThreadTag.class.getClassLoader());
        stickTime = parcel.readLong();
        recipientDeviceType = parcel.readInt();
    }
}
