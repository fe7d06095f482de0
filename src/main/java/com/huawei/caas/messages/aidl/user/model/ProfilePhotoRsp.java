package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

/**
 * User profile photo response params.
 */
public class ProfilePhotoRsp implements DownloadStatusFilter, Parcelable {
    /**
     * fail int param
     */
    public static final int FAIL_INT_PARAM = -1;

    /**
     * AES key of the file
     */
    public String aesKey;

    /**
     * Storage information parameter
     */
    public OutputFileInfoEntity outputFileInfo;

    /**
     * User profile photo original file path
     */
    public String filePath;

    /**
     * User profile photo thumbnail file path
     */
    public String thumbFilePath;

    /**
     * Status code
     */
    public Integer statusCode;

    /**
     * User profile photo media tag
     */
    public int mediaTag = 0;

    /**
     * User profile photo version
     */
    public Integer version;

    /**
     * Instances are rebuilt through the Parcel constructor, which reads fields in the order
     * written by writeToParcel.
     */
    public static final Creator<ProfilePhotoRsp> CREATOR = new Creator<ProfilePhotoRsp>() {
        @Override
        public ProfilePhotoRsp createFromParcel(Parcel parcel) {
            return new ProfilePhotoRsp(parcel);
        }

        @Override
        public ProfilePhotoRsp[] newArray(int size) {
            return new ProfilePhotoRsp[size];
        }
    };

    /**
     * The order is aesKey, outputFileInfo, filePath, statusCode flag and value, mediaTag, version
     * flag and value, thumbFilePath. thumbFilePath comes last, and readers must keep that
     * position.
     */
    public ProfilePhotoRsp(Parcel parcel) {
        aesKey = parcel.readString();
        outputFileInfo = parcel.readParcelable(OutputFileInfoEntity.class.getClassLoader());
        filePath = parcel.readString();
        // A zero byte means statusCode was null and no int follows.
        if (parcel.readByte() == 0) {
            statusCode = null;
        } else {
            statusCode = parcel.readInt();
        }
        // mediaTag is a plain int, so it has no presence byte, unlike statusCode and version.
        mediaTag = parcel.readInt();
        if (parcel.readByte() == 0) {
            version = null;
        } else {
            version = parcel.readInt();
        }
        thumbFilePath = parcel.readString();
    }

    /**
     * Constructor
     */
    public ProfilePhotoRsp() {
    }

    /**
     * Get the AES key of the file
     *
     * @return return the AES key of the file
     */
    public String getAesKey() {
        return aesKey;
    }

    /**
     * Get user profile photo original file path
     *
     * @return return user profile photo original file path
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Get user profile photo media tag
     *
     * @return return user profile photo media tag
     */
    public int getMediaTag() {
        return mediaTag;
    }

    /**
     * Get output file info
     *
     * @return return output file info
     */
    public OutputFileInfoEntity getOutputFileInfo() {
        return outputFileInfo;
    }

    /**
     * Get user profile photo status code
     *
     * @return return user profile photo status code
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * Get user profile photo thumbnail file path
     *
     * @return return user profile photo thumbnail file path
     */
    public String getThumbFilePath() {
        return thumbFilePath;
    }

    /**
     * Get user profile photo version
     *
     * @return Integer user profile photo version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Set the AES key of the file
     *
     * @param aesKey the AES key of the file
     */
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    /**
     * Set user profile photo original file path
     *
     * @param filePath user profile photo original file path
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Set user profile photo media tag
     *
     * @param mediaTag user profile photo media tag
     */
    public void setMediaTag(int mediaTag) {
        this.mediaTag = mediaTag;
    }

    /**
     * Set output file info
     *
     * @param outputFileInfo output file info
     */
    public void setOutputFileInfo(OutputFileInfoEntity outputFileInfo) {
        this.outputFileInfo = outputFileInfo;
    }

    /**
     * Set user profile photo status code
     *
     * @param statusCode user profile photo status code
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Set user profile photo thumbnail file path
     *
     * @param thumbFilePath user profile photo thumbnail file path
     */
    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    /**
     * Set user profile photo version
     *
     * @param version user profile photo version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Only version and mediaTag are appended here. aesKey, the file paths and outputFileInfo
        // are kept out of the log string.
        return Helpers.closeWithInt(Helpers.newBuilderWith("ProfilePhotoRsp{", ", version = ").append(version)
                .append(", mediaTag = "), mediaTag, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(aesKey);
        parcel.writeParcelable(outputFileInfo, flags);
        parcel.writeString(filePath);
        // The presence byte lets a null statusCode survive the Parcel. Without it, null could not
        // be told apart from any int.
        if (statusCode == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(statusCode);
        }
        parcel.writeInt(mediaTag);
        if (version == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(version);
        }
        parcel.writeString(thumbFilePath);
    }

    /**
     * Copies version, statusCode, mediaTag and both file paths into a new DownloadStatus. aesKey
     * and outputFileInfo are not carried over.
     */
    @Override
    public DownloadStatus filterDownloadStatus() {
        DownloadStatus downloadStatus = new DownloadStatus();
        downloadStatus.setVersion(version);
        downloadStatus.setStatusCode(statusCode);
        downloadStatus.setMediaTag(mediaTag);
        downloadStatus.setFilePath(filePath);
        downloadStatus.setThumbFilePath(thumbFilePath);
        return downloadStatus;
    }
}
