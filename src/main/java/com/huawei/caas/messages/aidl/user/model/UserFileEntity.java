/*
 * Describes one user file through its local, encrypted and remote locations, its send state, key
 * and status code, and can nest a thumbnail of the same type. It also holds input and output file
 * info objects, which writeToParcel embeds with writeParcelable. writeToParcel and the Parcel
 * constructor must keep one sequence: three strings, a flagged sendStatus, two more strings, the
 * three nested objects, mediaTag, then a flagged statusCode. toString reports only the status
 * fields and the thumbnail.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

/**
 * UserFileEntity
 */
public class UserFileEntity implements Parcelable {

    public String accountId;

    public String filePath;

    public String fileUrl;

    public String encryptFilePath;

    /**
     * sendStatus and statusCode are boxed so that null survives the parcel through a presence
     * byte. mediaTag is a primitive, so it always travels and defaults to 0.
     */
    public Integer sendStatus;

    public String aesKey;

    public Integer statusCode;

    /**
     * A thumbnail is itself a UserFileEntity, so writeToParcel recurses through writeParcelable. A
     * chain of thumbnails is written in full, and a null thumbFile writes only a null marker.
     */
    public UserFileEntity thumbFile;

    public InputFileInfoEntity inputFileInfo;

    public OutputFileInfoEntity outputFileInfo;

    public int mediaTag;

    public UserFileEntity() {}

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getEncryptFilePath() {
        return encryptFilePath;
    }

    public void setEncryptFilePath(String encryptFilePath) {
        this.encryptFilePath = encryptFilePath;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public UserFileEntity getThumbFile() {
        return thumbFile;
    }

    public void setThumbFile(UserFileEntity thumbFile) {
        this.thumbFile = thumbFile;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public InputFileInfoEntity getInputFileInfo() {
        return inputFileInfo;
    }

    public void setInputFileInfo(InputFileInfoEntity inputFileInfo) {
        this.inputFileInfo = inputFileInfo;
    }

    public OutputFileInfoEntity getOutputFileInfo() {
        return outputFileInfo;
    }

    public void setOutputFileInfo(OutputFileInfoEntity outputFileInfo) {
        this.outputFileInfo = outputFileInfo;
    }

    public int getMediaTag() {
        return mediaTag;
    }

    public void setMediaTag(int mediaTag) {
        this.mediaTag = mediaTag;
    }

    public static final Creator<UserFileEntity> CREATOR = new Creator<UserFileEntity>() {
        @Override
        public UserFileEntity createFromParcel(Parcel source) {
            return new UserFileEntity(source);
        }

        @Override
        public UserFileEntity[] newArray(int size) {
            return new UserFileEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UserFileEntity parcel
     *
     * @param dest dest
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.filePath);
        dest.writeString(this.fileUrl);
        // Presence byte 0 means null, and 1 is followed by the int. For example, sendStatus 3
        // writes byte 1 then int 3.
        if (this.sendStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sendStatus);
        }
        // aesKey comes before encryptFilePath here and in the constructor, which is not the
        // declaration order. Both sides must keep this order together.
        dest.writeString(this.aesKey);
        dest.writeString(this.encryptFilePath);
        // Each nested object is written with its class name, which Parcel needs to rebuild it. The
        // same flags are passed down to each nested object.
        dest.writeParcelable(this.thumbFile, flags);
        dest.writeParcelable(this.inputFileInfo, flags);
        dest.writeParcelable(this.outputFileInfo, flags);

        dest.writeInt(this.mediaTag);
        if (this.statusCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.statusCode);
        }
    }

    /**
     * need use parcel init UserFileEntity
     *
     * @param in in
     */
    public UserFileEntity(Parcel in) {
        this.accountId = in.readString();
        this.filePath = in.readString();
        this.fileUrl = in.readString();
        if (in.readByte() == 0) {
            this.sendStatus = null;
        } else {
            this.sendStatus = in.readInt();
        }
        this.aesKey = in.readString();
        this.encryptFilePath = in.readString();
        // Each nested object is read with its own class's loader so that Parcel can resolve the
        // written class name. A null written on the sending side comes back as null.
        this.thumbFile = in.readParcelable(UserFileEntity.class.getClassLoader());

        this.inputFileInfo = in.readParcelable(InputFileInfoEntity.class.getClassLoader());
        this.outputFileInfo = in.readParcelable(OutputFileInfoEntity.class.getClassLoader());

        // mediaTag and then statusCode close the stream, mirroring the tail of writeToParcel.
        this.mediaTag = in.readInt();
        if (in.readByte() == 0) {
            this.statusCode = null;
        } else {
            this.statusCode = in.readInt();
        }
    }

    /**
     * toString
     */
    @Override
    public String toString() {
        // Leaves out accountId, filePath, fileUrl, encryptFilePath, aesKey and both file info
        // objects. thumbFile is appended through its own toString, so a nested thumbnail prints in
        // the same reduced form.
        StringBuilder sb = new StringBuilder();
        sb.append("UserFileEntity{");
        sb.append(", sendStatus = ").append(sendStatus);
        sb.append(", thumbFile = ").append(thumbFile);
        sb.append(", mediaTag = ").append(mediaTag);
        sb.append(", statusCode = ").append(statusCode);
        sb.append('}');
        return sb.toString();
    }
}
