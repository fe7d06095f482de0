package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * Download status.
 */
public class DownloadStatus implements Parcelable {
    /**
     * Failed to obtain the number.
     */
    public static final int FAIL_INT_PARAM = -1;

    /**
     * Local path of the file.
     */
    public String filePath;

    /**
     * File type.
     */
    public Integer mediaTag;

    /**
     * Download status.
     */
    public Integer statusCode;

    /**
     * Profile photo version.
     */
    public Integer version;

    /**
     * Local path of the thumbnail file.
     */
    public String thumbFilePath;

    /**
     * All fields start null.
     */
    public DownloadStatus() {
    }

    /**
     * Obtain the local path of the file.
     *
     * @return Local path of the file
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Obtain the file type.
     *
     * @return File type
     */
    public Integer getMediaTag() {
        return mediaTag;
    }

    /**
     * Obtain the download status.
     *
     * @return Download status
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * Obtain the local path of the thumbnail file.
     *
     * @return Local path of the thumbnail file
     */
    public String getThumbFilePath() {
        return thumbFilePath;
    }

    /**
     * Obtain the profile photo version.
     *
     * @return Profile photo version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Set the local path of the file.
     *
     * @param filePath Local path of the file
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Set the file type.
     *
     * @param mediaTag File type
     */
    public void setMediaTag(Integer mediaTag) {
        this.mediaTag = mediaTag;
    }

    /**
     * Set the download status.
     *
     * @param statusCode Download status
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Set the local path of the thumbnail file.
     *
     * @param thumbFilePath Local path of the thumbnail file
     */
    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    /**
     * Set the profile photo version.
     *
     * @param version Profile photo version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // A null version is shown as FAIL_INT_PARAM (-1). The file paths and statusCode are left
        // out of the output.
        return "DownloadStatus{" + ", version = " + MoreStrings.toSafeString(version != null ? version : FAIL_INT_PARAM)
                + ", mediaTag = " + mediaTag + '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is filePath, mediaTag, statusCode, version, thumbFilePath, and the Parcel
        // constructor reads in the same order.
        dest.writeString(filePath);
        // Each nullable Integer is preceded by a flag byte: 0 for null, or 1 followed by the int
        // value.
        if (mediaTag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mediaTag);
        }
        if (statusCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(statusCode);
        }
        if (version == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(version);
        }
        dest.writeString(thumbFilePath);
    }

    /**
     * Must read in writeToParcel's order. Adding a field on one side only shifts every later read.
     */
    public DownloadStatus(Parcel in) {
        filePath = in.readString();
        // Any non-zero flag counts as present.
        if (in.readByte() == 0) {
            mediaTag = null;
        } else {
            mediaTag = in.readInt();
        }
        if (in.readByte() == 0) {
            statusCode = null;
        } else {
            statusCode = in.readInt();
        }
        if (in.readByte() == 0) {
            version = null;
        } else {
            version = in.readInt();
        }
        thumbFilePath = in.readString();
    }

    public static final Creator<DownloadStatus> CREATOR = new Creator<DownloadStatus>() {
        @Override
        public DownloadStatus createFromParcel(Parcel in) {
            return new DownloadStatus(in);
        }

        @Override
        public DownloadStatus[] newArray(int size) {
            return new DownloadStatus[size];
        }
    };
}
