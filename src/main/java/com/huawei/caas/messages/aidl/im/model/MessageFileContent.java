/*
 * Carries the description of one file attached to a message: its local and remote location, size,
 * media dimensions, duration, coordinates, thumbnail and transfer state, with a getter and setter
 * for each stored value. It crosses process boundaries as a Parcelable. The Parcel constructor
 * must read the same twenty-four values in the same order that writeToParcel writes them. Fields
 * marked transient, and mFileConfig, are not part of the parcel, so they come back with their
 * initial values after a round trip. toString builds a one-line log description that masks the AES
 * key.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.Arrays;

public class MessageFileContent implements Parcelable {
    /**
     * Android finds this static CREATOR by name when unparcelling. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<MessageFileContent> CREATOR = new Creator<MessageFileContent>() {
        @Override
        public MessageFileContent createFromParcel(Parcel in) {
            return new MessageFileContent(in);
        }

        @Override
        public MessageFileContent[] newArray(int size) {
            return new MessageFileContent[size];
        }
    };
    /**
     * Transient, like the other transient fields here, and not written by writeToParcel, so it
     * stays local to this process and is 0 after unparcelling.
     */
    public transient int mCompressTaskId;
    public transient String mCompressedHashCode;
    /**
     * The parcel carries the full key, but toString prints only a mask or null for it.
     */
    public String mFileAesKey = null;
    /**
     * Starts at -1 rather than the 0 used by most other int fields. The parcel carries whatever
     * value is current, including -1.
     */
    public int mFileDisplayIndex = -1;
    public int mFileDuration = 0;
    public transient String mFileHashCode;
    public int mFileHeight = 0;
    public int mFileMediaType = 0;
    public String mFileName = null;
    public String mFileNote = null;
    public String mFilePath = null;
    public long mFileSize = 0;
    public String mFileSoundWave = null;
    /**
     * Starts at 1, so an object built with the no-argument constructor already has a non-zero
     * source type.
     */
    public int mFileSourceType = 1;
    public int mSubFileIndex = 0;
    /**
     * Starts at -1, like mFileDisplayIndex, and is parcelled as is.
     */
    public int mFileTransferStatus = -1;
    public String mFileUrl = null;
    public int mFileWidth = 0;
    public transient boolean mHasFileCopy = false;
    public transient String mThumbHashCode;
    public double mLatitude = 0;
    public double mLongitude = 0;
    public String mThumbName = null;
    public String mThumbPath = null;
    public String mThumbUrl = null;
    /**
     * Holds a private copy made by setShareFile, or null when the input failed validation. It is
     * not parcelled.
     */
    public transient byte[] mShareFile = null;
    public int mShareFileType = 0;
    public int mThumbHeight = 0;
    public int mThumbWidth = 0;
    /**
     * Not transient, but it appears in neither writeToParcel nor the Parcel constructor, so it is
     * null on the receiving side. toString is the only other reader besides its getter.
     */
    public String mFileConfig = null;

    public MessageFileContent() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so inserting, removing or reordering a read here without the same change there shifts every
     * later value into the wrong field. Fields that are not read keep their initializer values,
     * for example mFileConfig null and mHasFileCopy false.
     */
    public MessageFileContent(Parcel in) {
        this.mFileUrl = in.readString();
        this.mFilePath = in.readString();
        this.mFileName = in.readString();
        this.mFileDuration = in.readInt();
        this.mFileSize = in.readLong();
        this.mFileSoundWave = in.readString();
        this.mFileNote = in.readString();
        this.mFileWidth = in.readInt();
        this.mFileHeight = in.readInt();
        this.mThumbUrl = in.readString();
        this.mThumbPath = in.readString();
        this.mThumbWidth = in.readInt();
        this.mThumbHeight = in.readInt();
        // Longitude is read before latitude, matching the write side.
        this.mLongitude = in.readDouble();
        this.mLatitude = in.readDouble();
        this.mFileAesKey = in.readString();
        this.mSubFileIndex = in.readInt();
        this.mFileDisplayIndex = in.readInt();
        this.mFileMediaType = in.readInt();
        this.mFileTransferStatus = in.readInt();
        this.mShareFileType = in.readInt();
        this.mFileSourceType = in.readInt();
        this.mThumbName = in.readString();
        // mRealSentHash is declared at the bottom of the class but is the last value in the parcel
        // layout.
        this.mRealSentHash = in.readString();
    }

    /**
     * 0 declares no file descriptors in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCompressTaskId() {
        return this.mCompressTaskId;
    }

    public String getCompressedHashCode() {
        return this.mCompressedHashCode;
    }

    public String getFileAesKey() {
        return this.mFileAesKey;
    }

    public String getFileConfig() {
        return this.mFileConfig;
    }

    public int getFileDisplayIndex() {
        return this.mFileDisplayIndex;
    }

    public int getFileDuration() {
        return this.mFileDuration;
    }

    public String getFileHashCode() {
        return this.mFileHashCode;
    }

    public int getFileHeight() {
        return this.mFileHeight;
    }

    public int getFileMediaType() {
        return this.mFileMediaType;
    }

    public String getFileName() {
        return this.mFileName;
    }

    public String getFileNote() {
        return this.mFileNote;
    }

    public String getFilePath() {
        return this.mFilePath;
    }

    public long getFileSize() {
        return this.mFileSize;
    }

    public String getFileSoundWave() {
        return this.mFileSoundWave;
    }

    public int getFileSourceType() {
        return this.mFileSourceType;
    }

    public int getFileSubIndex() {
        return this.mSubFileIndex;
    }

    public int getFileTransferStatus() {
        return this.mFileTransferStatus;
    }

    public String getFileUrl() {
        return this.mFileUrl;
    }

    public int getFileWidth() {
        return this.mFileWidth;
    }

    public double getLatitude() {
        return this.mLatitude;
    }

    public double getLongitude() {
        return this.mLongitude;
    }

    public String getRealSentHash() {
        return this.mRealSentHash;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into the result change this object's
     * data.
     */
    public byte[] getShareFile() {
        return this.mShareFile;
    }

    public int getShareFileType() {
        return this.mShareFileType;
    }

    public String getThumbHashCode() {
        return this.mThumbHashCode;
    }

    public int getThumbHeight() {
        return this.mThumbHeight;
    }

    public String getThumbName() {
        return this.mThumbName;
    }

    public String getThumbPath() {
        return this.mThumbPath;
    }

    public String getThumbUrl() {
        return this.mThumbUrl;
    }

    public int getThumbWidth() {
        return this.mThumbWidth;
    }

    public boolean hasFileCopy() {
        return this.mHasFileCopy;
    }

    public void setCompressTaskId(int taskId) {
        this.mCompressTaskId = taskId;
    }

    public void setCompressedHashCode(String compressedHashCode) {
        this.mCompressedHashCode = compressedHashCode;
    }

    public void setFileAesKey(String aesKey) {
        this.mFileAesKey = aesKey;
    }

    public void setFileConfig(String config) {
        this.mFileConfig = config;
    }

    public void setFileDisplayIndex(int displayIndex) {
        this.mFileDisplayIndex = displayIndex;
    }

    public void setFileDuration(int fileDuration) {
        this.mFileDuration = fileDuration;
    }

    public void setFileHashCode(String hashCode) {
        this.mFileHashCode = hashCode;
    }

    public void setFileHeight(int height) {
        this.mFileHeight = height;
    }

    public void setFileMediaType(int mediaType) {
        this.mFileMediaType = mediaType;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setFileNote(String fileNote) {
        this.mFileNote = fileNote;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public void setFileSoundWave(String soundwave) {
        this.mFileSoundWave = soundwave;
    }

    public void setFileSourceType(int fileSourceType) {
        this.mFileSourceType = fileSourceType;
    }

    public void setFileSubIndex(int subIndex) {
        this.mSubFileIndex = subIndex;
    }

    public void setFileTransferStatus(int status) {
        this.mFileTransferStatus = status;
    }

    public void setFileUrl(String url) {
        this.mFileUrl = url;
    }

    public void setFileWidth(int width) {
        this.mFileWidth = width;
    }

    public void setHasFileCopy(boolean hasFileCopy) {
        this.mHasFileCopy = hasFileCopy;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setRealSentHash(String realSentHash) {
        this.mRealSentHash = realSentHash;
    }

    /**
     * Validates the input through RegexUtils.isValidShareFile. A rejected array clears any
     * previously stored array to null instead of keeping it. An accepted array is copied with
     * Arrays.copyOf, so later changes to the caller's array do not reach this object.
     */
    public void setShareFile(byte[] shareFile) {
        if (!RegexUtils.isValidShareFile(shareFile)) {
            this.mShareFile = null;
        } else {
            this.mShareFile = Arrays.copyOf(shareFile, shareFile.length);
        }
    }

    public void setShareFileType(int shareFileType) {
        this.mShareFileType = shareFileType;
    }

    public void setThumbHashCode(String thumbHashCode) {
        this.mThumbHashCode = thumbHashCode;
    }

    public void setThumbHeight(int height) {
        this.mThumbHeight = height;
    }

    public void setThumbName(String thumbName) {
        this.mThumbName = thumbName;
    }

    public void setThumbPath(String thumbPath) {
        this.mThumbPath = thumbPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    public void setThumbWidth(int width) {
        this.mThumbWidth = width;
    }

    /**
     * Builds the description roughly in parcel order. In each Helpers.append call, the third
     * argument is the label of the field that follows, so labels and values must stay in step.
     * Coordinates and mFileConfig pass through MoreStrings.toSafeString. mThumbName and
     * mRealSentHash are not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("MessageFileContent{", "mFileUrl = ");
        Helpers.append(this.mFileUrl, sb, ", mFilePath = ");
        Helpers.append(this.mFilePath, sb, ", mFileName = ");
        Helpers.append(this.mFileName, sb, ", mFileDuration = ");
        sb.append(this.mFileDuration);
        sb.append(", mFileSize = ");
        sb.append(this.mFileSize);
        sb.append(", mFileSoundWave = ");
        Helpers.append(this.mFileSoundWave, sb, ", mFileNote = ");
        Helpers.append(this.mFileNote, sb, ", mFileWidth = ");
        sb.append(this.mFileWidth);
        sb.append(", mFileHeight = ");
        sb.append(this.mFileHeight);
        sb.append(", mThumbUrl = ");
        Helpers.append(this.mThumbUrl, sb, ", mThumbPath = ");
        Helpers.append(this.mThumbPath, sb, ", mThumbWidth = ");
        sb.append(this.mThumbWidth);
        sb.append(", mThumbHeight = ");
        sb.append(this.mThumbHeight);
        sb.append(", mLongitude = ");
        // Each coordinate is first turned into its decimal text, for example 116.4 becomes
        // "116.4", and only that text is handed to MoreStrings.toSafeString.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.mLongitude);
        sb2.append("");
        sb.append(MoreStrings.toSafeString(sb2.toString()));
        sb.append(", mLatitude = ");
        StringBuilder sb3 = new StringBuilder();
        sb3.append(this.mLatitude);
        sb3.append("");
        sb.append(MoreStrings.toSafeString(sb3.toString()));
        sb.append(", mFileAesKey = ");
        // A non-null key is replaced by six asterisks and a null key stays null, so none of the
        // key's characters enter the string.
        Helpers.append(this.mFileAesKey == null ? null : "******", sb, ", mSubFileIndex = ");
        sb.append(this.mSubFileIndex);
        sb.append(", mFileTransferStatus = ");
        sb.append(this.mFileTransferStatus);
        sb.append(", mFileDisplayIndex = ");
        sb.append(this.mFileDisplayIndex);
        sb.append(", mFileMediaType = ");
        sb.append(this.mFileMediaType);
        sb.append(", mShareFileType = ");
        sb.append(this.mShareFileType);
        sb.append(", mFileSourceType = ");
        sb.append(this.mFileSourceType);
        sb.append(", mFileConfig = ");
        sb.append(MoreStrings.toSafeString(this.mFileConfig));
        sb.append('}');
        return sb.toString();
    }

    /**
     * The write order defines the layout that the Parcel constructor reads back: twenty-four
     * strings, ints, a long and two doubles in a fixed sequence, leaving out the transient fields
     * and mFileConfig. Any change here needs the mirror change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFileUrl);
        dest.writeString(this.mFilePath);
        dest.writeString(this.mFileName);
        dest.writeInt(this.mFileDuration);
        dest.writeLong(this.mFileSize);
        dest.writeString(this.mFileSoundWave);
        dest.writeString(this.mFileNote);
        dest.writeInt(this.mFileWidth);
        dest.writeInt(this.mFileHeight);
        dest.writeString(this.mThumbUrl);
        dest.writeString(this.mThumbPath);
        dest.writeInt(this.mThumbWidth);
        dest.writeInt(this.mThumbHeight);
        // Longitude goes before latitude, and the read side follows the same order.
        dest.writeDouble(this.mLongitude);
        dest.writeDouble(this.mLatitude);
        dest.writeString(this.mFileAesKey);
        dest.writeInt(this.mSubFileIndex);
        dest.writeInt(this.mFileDisplayIndex);
        dest.writeInt(this.mFileMediaType);
        dest.writeInt(this.mFileTransferStatus);
        dest.writeInt(this.mShareFileType);
        dest.writeInt(this.mFileSourceType);
        dest.writeString(this.mThumbName);
        dest.writeString(this.mRealSentHash);
    }

    /**
     * Last in the parcel layout despite being declared here. It is not shown in toString.
     */
    public String mRealSentHash;
}
