/*
 * Holds the metadata of one file attached to a message (paths, size, media dimensions, thumbnail,
 * location and transfer progress) and carries it between Android components as a Parcelable.
 * Instances come from the messaging engine's FileTrans record through of(FileTrans), from the
 * current row of a database cursor through of(Cursor), or from a Parcel written by writeToParcel.
 * The Parcel constructor and writeToParcel must list the fields in the same order and types,
 * because a Parcel has no field names. String fields start as empty strings and their setters
 * ignore null, so objects built through these paths keep non-null strings.
 */
package com.huawei.belnevex.videocallshare.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.engine.provider.MessageData;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Optional;

public class MessageFileInfo implements Parcelable {
    /**
     * Log tag used when newArray rejects a size.
     */
    public static final String TAG = MessageFileInfo.class.getSimpleName();

    /**
     * Number of MessageFileInformation in batches
     */
    public static final int MAX_MESSAGE_FILE_INFORMATION_NUMBER = 9;

    /**
     * No file transfer status
     */
    public static final int FILE_TRANSFER_STATUS_NONE = -1;

    /**
     * File resending status
     */
    public static final int FILE_TRANSFER_STATUS_RESENDING = 0X00000001;

    /**
     * File transfer completed
     */
    public static final int FILE_TRANSFER_STATUS_COMPLETE = 0X00000000;

    /**
     * File transfer offline status
     */
    public static final int FILE_TRANSFER_STATUS_OFFLINE = 0X00000008;

    /**
     * File transfer timed out
     */
    public static final int FILE_TRANSFER_STATUS_TIMEOUT = 0X00000010;

    /**
     * File transfer in progress
     */
    public static final int FILE_TRANSFER_STATUS_ONGOING = 0X00000020;

    /**
     * File transfer failed
     */
    public static final int FILE_TRANSFER_STATUS_FAILED = 0X00000040;

    /**
     * All fields are public, so code may assign them directly and bypass the null checks in the
     * string setters; numbers start at zero and strings as empty, except transferStatus.
     */
    public long id = 0L;

    public long fileId = 0L;

    public int fileMediaType = 0;

    public String fileLocalPath = "";

    public String fileUri = "";

    public String fileName = "";

    public long fileSize = 0L;

    public long fileDuration = 0L;

    public String fileSoundWave = "";

    public long fileWidth = 0L;

    public long fileHeight = 0L;

    public String thumbLocalPath = "";

    public String thumbUri = "";

    public long thumbWidth = 0L;

    public long thumbHeight = 0L;

    public double latitude = 0.0;

    public double longitude = 0.0;

    public String locationTitle = "";

    /**
     * Starts at -1, the value of FILE_TRANSFER_STATUS_NONE, so an object that never received a
     * status reads as having no transfer.
     */
    public int transferStatus = -1;

    public long transferSize = 0L;

    public String globalTransferId = "";

    /**
     * of(FileTrans) always sets this and filePlayStatus to 0; only the cursor and Parcel paths
     * fill them with stored values.
     */
    public long filePlayTime = 0L;

    public long filePlayStatus = 0L;

    public long fileDisplayIndex = 0L;

    /**
     * MessageFileInfo construction method
     */
    public MessageFileInfo() {
        // Passing null makes the Parcel constructor return at once, so the field initializers
        // supply every value: zero numbers, empty strings and a transfer status of -1.
        this(null);
    }

    public MessageFileInfo(Parcel parcel) {
        if (parcel == null) {
            // A null parcel leaves every field at its initializer value instead of throwing.
            return;
        }

        // Reads must follow writeToParcel field for field; adding, removing or reordering a field
        // on one side only shifts every later read and corrupts the object.
        id = parcel.readLong();
        fileId = parcel.readLong();
        fileMediaType = Optional.ofNullable(parcel.readInt()).orElse(0);
        // readString returns null when a null string was written, so orElse replaces it with an
        // empty string to keep the field non-null.
        fileLocalPath = Optional.ofNullable(parcel.readString()).orElse("");
        fileUri = Optional.ofNullable(parcel.readString()).orElse("");
        fileName = Optional.ofNullable(parcel.readString()).orElse("");
        // Sizes, durations and dimensions are 64-bit longs here, so each read must pair with a
        // writeLong at the same position.
        fileSize = parcel.readLong();
        fileDuration = parcel.readLong();
        fileSoundWave = Optional.ofNullable(parcel.readString()).orElse("");
        fileWidth = parcel.readLong();
        fileHeight = parcel.readLong();
        thumbLocalPath = Optional.ofNullable(parcel.readString()).orElse("");
        thumbUri = Optional.ofNullable(parcel.readString()).orElse("");
        thumbWidth = parcel.readLong();
        thumbHeight = parcel.readLong();
        // Coordinates are read as doubles to match writeDouble; a mismatched width here would
        // misalign every field after it.
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        locationTitle = Optional.ofNullable(parcel.readString()).orElse("");
        // transferStatus is the one int between long reads in this stretch, matching writeInt at
        // the same position.
        transferStatus = parcel.readInt();
        transferSize = parcel.readLong();
        globalTransferId = Optional.ofNullable(parcel.readString()).orElse("");
        filePlayTime = parcel.readLong();
        filePlayStatus = parcel.readLong();
        // fileDisplayIndex is the last value written, so the read ends exactly where writeToParcel
        // stopped.
        fileDisplayIndex = parcel.readLong();
    }

    /**
     * Returns an Optional for the given file transfer data.
     *
     * @param messageFileInfo File transfer data of a message
     * @return MessageFileInfo Instance optional object.
     */
    public static Optional<MessageFileInfo> of(MessageData.FileTrans messageFileInfo) {
        // A null record yields an empty Optional rather than an object full of defaults.
        if (messageFileInfo == null) {
            return Optional.empty();
        }
        // Built with defaults first, so any value a setter skips keeps its default.
        MessageFileInfo msgFileInfo = new MessageFileInfo();

        // The record's message ID becomes this object's id; fileId is not copied and keeps its
        // default of 0.
        msgFileInfo.setId(messageFileInfo.getMessageId());
        msgFileInfo.setFileMediaType(messageFileInfo.getFileMediaType());
        // Null strings in the record are dropped by the setters, so those fields keep their
        // empty-string defaults.
        msgFileInfo.setFileLocalPath(messageFileInfo.getFileLocalPath());
        msgFileInfo.setFileUri(messageFileInfo.getFileUri());
        msgFileInfo.setFileName(messageFileInfo.getFileName());
        msgFileInfo.setFileSize(messageFileInfo.getFileSize());
        msgFileInfo.setFileDuration(messageFileInfo.getFileDuration());
        msgFileInfo.setFileSoundWave(messageFileInfo.getFileSoundWave());
        msgFileInfo.setFileWidth(messageFileInfo.getFileWidth());
        msgFileInfo.setFileHeight(messageFileInfo.getFileHeight());

        msgFileInfo.setThumbLocalPath(messageFileInfo.getThumbLocalPath());
        msgFileInfo.setThumbUri(messageFileInfo.getThumbUri());
        msgFileInfo.setThumbWidth(messageFileInfo.getThumbWidth());
        msgFileInfo.setThumbHeight(messageFileInfo.getThumbHeight());

        msgFileInfo.setLatitude(messageFileInfo.getLatitude());
        msgFileInfo.setLongitude(messageFileInfo.getLongitude());
        msgFileInfo.setLocationTitle(messageFileInfo.getLocationTitle());

        msgFileInfo.setTransferStatus(messageFileInfo.getTransferStatus());
        msgFileInfo.setTransferSize(messageFileInfo.getTransferSize());
        msgFileInfo.setGlobalTransferId(messageFileInfo.getGlobalTransferId());

        // Playback time and status are set to 0 rather than read from the record, so every object
        // from this path starts with zero playback values.
        msgFileInfo.setFilePlayTime(0);
        msgFileInfo.setFilePlayStatus(0);
        msgFileInfo.setFileDisplayIndex(messageFileInfo.getFileDisplayIndex());
        // Once the record is non-null this path always returns a filled Optional.
        return Optional.of(msgFileInfo);
    }

    public long getFileDisplayIndex() {
        return fileDisplayIndex;
    }

    public long getFileDuration() {
        return fileDuration;
    }

    public long getFileHeight() {
        return fileHeight;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public int getFileMediaType() {
        return fileMediaType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFilePlayStatus() {
        return filePlayStatus;
    }

    public long getFilePlayTime() {
        return filePlayTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileSoundWave() {
        return fileSoundWave;
    }

    public String getFileUri() {
        return fileUri;
    }

    public long getFileWidth() {
        return fileWidth;
    }

    public String getGlobalTransferId() {
        return globalTransferId;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public long getThumbWidth() {
        return thumbWidth;
    }

    public long getTransferSize() {
        return transferSize;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setFileDisplayIndex(long fileDisplayIndex) {
        this.fileDisplayIndex = fileDisplayIndex;
    }

    public void setFileDuration(long fileDuration) {
        this.fileDuration = fileDuration;
    }

    public void setFileHeight(long fileHeight) {
        this.fileHeight = fileHeight;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    /**
     * Null is ignored and the previous value kept; every String setter in this class follows the
     * same rule.
     */
    public void setFileLocalPath(String fileLocalPath) {
        if (fileLocalPath == null) {
            return;
        }
        this.fileLocalPath = fileLocalPath;
    }

    public void setFileMediaType(int fileMediaType) {
        this.fileMediaType = fileMediaType;
    }

    public void setFileName(String fileName) {
        if (fileName == null) {
            return;
        }
        this.fileName = fileName;
    }

    public void setFilePlayStatus(long filePlayStatus) {
        this.filePlayStatus = filePlayStatus;
    }

    public void setFilePlayTime(long filePlayTime) {
        this.filePlayTime = filePlayTime;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSoundWave(String fileSoundWave) {
        if (fileSoundWave == null) {
            return;
        }
        this.fileSoundWave = fileSoundWave;
    }

    public void setFileUri(String fileUri) {
        if (fileUri == null) {
            return;
        }
        this.fileUri = fileUri;
    }

    public void setFileWidth(long fileWidth) {
        this.fileWidth = fileWidth;
    }

    public void setGlobalTransferId(String globalTransferId) {
        if (globalTransferId == null) {
            return;
        }
        this.globalTransferId = globalTransferId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationTitle(String locationTitle) {
        if (locationTitle == null) {
            return;
        }
        this.locationTitle = locationTitle;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setThumbHeight(long thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        if (thumbLocalPath == null) {
            return;
        }
        this.thumbLocalPath = thumbLocalPath;
    }

    public void setThumbUri(String thumbUri) {
        if (thumbUri == null) {
            return;
        }
        this.thumbUri = thumbUri;
    }

    public void setThumbWidth(long thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setTransferSize(long transferSize) {
        this.transferSize = transferSize;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public static final Parcelable.Creator<MessageFileInfo> CREATOR =
        new Parcelable.Creator<MessageFileInfo>() {
            // Delegates to the Parcel constructor, which reads fields in the order writeToParcel
            // wrote them.
            @Override
            public MessageFileInfo createFromParcel(Parcel parcel) {
                return new MessageFileInfo(parcel);
            }

            @Override
            public MessageFileInfo[] newArray(int size) {
                // Accepts sizes 1 through 9: a size of 9 returns an array of 9, while 0, a
                // negative size or 10 logs an error and returns an empty array.
                int maxNum = 9;
                if (size > maxNum || size <= 0) {
                    LogUtil.e(TAG, "invalid size " + size);
                    return new MessageFileInfo[0];
                }
                return new MessageFileInfo[size];
            }
        };

    /**
     * Returns an Optional for the current row of a database query cursor.
     *
     * @param cursor The cursor for the given column(s).
     * @return MessageFileInfo Instance optional object.
     */
    public static Optional<MessageFileInfo> of(Cursor cursor) {
        // Reads only the row the cursor is currently on, so the caller must move it to a valid row
        // first.
        if (cursor == null) {
            return Optional.empty();
        }
        // getColumnIndex returns -1 when the query did not select file_id, and such cursors yield
        // an empty Optional.
        if (cursor.getColumnIndex("file_id") < 0) {
            return Optional.empty();
        }
        // A negative file_id, such as -1, is treated as a row with no file and yields an empty
        // Optional; 0 and above pass.
        if (cursor.getLong(cursor.getColumnIndex("file_id")) < 0) {
            return Optional.empty();
        }
        MessageFileInfo msgFileInfo = new MessageFileInfo();

        // The row's _id column becomes id, separate from the file_id column stored in fileId.
        msgFileInfo.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        msgFileInfo.setFileId(cursor.getLong(cursor.getColumnIndex("file_id")));
        msgFileInfo.setFileMediaType(cursor.getInt(cursor.getColumnIndex("file_media_type")));
        // getString returns null for an SQL NULL, and the setter then leaves the empty-string
        // default in place.
        msgFileInfo.setFileLocalPath(cursor.getString(cursor.getColumnIndex("file_local_path")));
        msgFileInfo.setFileUri(cursor.getString(cursor.getColumnIndex("file_uri")));
        msgFileInfo.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        msgFileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
        msgFileInfo.setFileDuration(cursor.getLong(cursor.getColumnIndex("file_duration")));
        msgFileInfo.setFileSoundWave(cursor.getString(cursor.getColumnIndex("file_sound_wave")));
        msgFileInfo.setFileWidth(cursor.getLong(cursor.getColumnIndex("file_width")));
        msgFileInfo.setFileHeight(cursor.getLong(cursor.getColumnIndex("file_height")));

        msgFileInfo.setThumbLocalPath(cursor.getString(cursor.getColumnIndex("thumb_local_path")));
        msgFileInfo.setThumbUri(cursor.getString(cursor.getColumnIndex("thumb_uri")));
        msgFileInfo.setThumbWidth(cursor.getLong(cursor.getColumnIndex("thumb_width")));
        msgFileInfo.setThumbHeight(cursor.getLong(cursor.getColumnIndex("thumb_height")));

        msgFileInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        msgFileInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        // The location title comes from the file_note column, not from a column named after the
        // field.
        msgFileInfo.setLocationTitle(cursor.getString(cursor.getColumnIndex("file_note")));

        // The status is copied straight from the row, so a stored value outside the
        // FILE_TRANSFER_STATUS constants passes through unchanged.
        msgFileInfo.setTransferStatus(
            cursor.getInt(cursor.getColumnIndex("transfer_status")));
        msgFileInfo.setTransferSize(cursor.getLong(cursor.getColumnIndex("transfer_size")));
        msgFileInfo.setGlobalTransferId(
            cursor.getString(cursor.getColumnIndex("global_transfer_id")));

        msgFileInfo.setFilePlayTime(
            cursor.getLong(cursor.getColumnIndex("file_play_time")));
        msgFileInfo.setFilePlayStatus(
            cursor.getLong(cursor.getColumnIndex("file_play_status")));
        msgFileInfo.setFileDisplayIndex(
            cursor.getLong(cursor.getColumnIndex("file_display_index")));
        return Optional.of(msgFileInfo);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public String toString() {
        // The text lists most fields but leaves out fileId and fileDisplayIndex.
        final StringBuilder sb = new StringBuilder("MessageFileInfo{");
        sb.append("id=\'").append(id).append('\'');
        sb.append(", fileMediaType=").append(fileMediaType);
        sb.append(", fileLocalPath='").append(fileLocalPath).append('\'');
        sb.append(", fileUri='").append(fileUri).append('\'');
        sb.append(", fileName='").append(fileName).append('\'');
        sb.append(", fileSize=").append(fileSize);
        sb.append(", fileDuration=").append(fileDuration);
        sb.append(", fileSoundWave='").append(fileSoundWave).append('\'');
        sb.append(", fileWidth=").append(fileWidth);
        sb.append(", fileHeight=").append(fileHeight);

        sb.append(", thumbLocalPath='").append(thumbLocalPath).append('\'');
        sb.append(", thumbUri='").append(thumbUri).append('\'');
        sb.append(", thumbWidth=").append(thumbWidth);
        sb.append(", thumbHeight=").append(thumbHeight);

        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", locationTitle='").append(locationTitle).append('\'');

        sb.append(", transferStatus=").append(transferStatus);
        sb.append(", transferSize=").append(transferSize);
        sb.append(", globalTransferId='").append(globalTransferId).append('\'');
        sb.append(", filePlayTime=").append(filePlayTime);
        sb.append(", filePlayStatus=").append(filePlayStatus);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel writes nothing and raises no error.
        if (parcel == null) {
            return;
        }

        // Write order and types must mirror the Parcel constructor exactly: longs for id, sizes
        // and dimensions, ints for media type and status, strings for paths and IDs, and doubles
        // for coordinates.
        parcel.writeLong(id);
        parcel.writeLong(fileId);
        parcel.writeInt(fileMediaType);
        // A string field can still be null here if it was assigned directly through the public
        // field; the reading constructor then turns that null back into an empty string.
        parcel.writeString(fileLocalPath);
        parcel.writeString(fileUri);
        parcel.writeString(fileName);
        parcel.writeLong(fileSize);
        parcel.writeLong(fileDuration);
        parcel.writeString(fileSoundWave);
        parcel.writeLong(fileWidth);
        parcel.writeLong(fileHeight);

        parcel.writeString(thumbLocalPath);
        parcel.writeString(thumbUri);
        parcel.writeLong(thumbWidth);
        parcel.writeLong(thumbHeight);

        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(locationTitle);

        parcel.writeInt(transferStatus);
        parcel.writeLong(transferSize);
        parcel.writeString(globalTransferId);
        parcel.writeLong(filePlayTime);
        parcel.writeLong(filePlayStatus);
        parcel.writeLong(fileDisplayIndex);
    }
}
