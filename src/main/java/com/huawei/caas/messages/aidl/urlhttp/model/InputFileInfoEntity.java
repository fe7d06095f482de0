/*
 * Describes one input file by its hashes, type, suffix, index, length, name and AES key, and can
 * point to a second instance describing its thumbnail, so entries may nest. The object crosses
 * processes as a Parcelable: writeToParcel and the Parcel constructor walk the fields in one fixed
 * order. They encode the nullable Integer and Long behind a presence byte and pass the thumbnail
 * through the Parcel's own Parcelable support. CREATOR hands each incoming Parcel to that
 * constructor.
 */
package com.huawei.caas.messages.aidl.urlhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InputFileInfoEntity implements Parcelable {
    public static final Creator<InputFileInfoEntity> CREATOR = new Creator<InputFileInfoEntity>() {
        @Override
        public InputFileInfoEntity createFromParcel(Parcel in) {
            return new InputFileInfoEntity(in);
        }

        @Override
        public InputFileInfoEntity[] newArray(int size) {
            return new InputFileInfoEntity[size];
        }
    };

    public String originalContentSha256;
    public String contentSha256;
    public String contentType;
    public String contentSuffix;
    /**
     * contentIndex and contentLength are boxed so that an unset value (null) stays distinct from
     * 0, and the parcel code preserves that distinction.
     */
    public Integer contentIndex;
    public Long contentLength;
    /**
     * Thumbnail description of the same type; it may carry its own thumbInputFile, and both
     * toString and parceling follow the chain until a null link.
     */
    public InputFileInfoEntity thumbInputFile;
    public String contentName;
    public String aesKey;

    /**
     * 构造函数
     */
    public InputFileInfoEntity() {
    }

    /**
     * 获取文件对应的aes密钥
     *
     * @return 密钥
     */
    public String getAesKey() {
        return aesKey;
    }

    public Integer getContentIndex() {
        return contentIndex;
    }

    /**
     * 获取文件名
     *
     * @return 文件名
     */
    public String getContentName() {
        return contentName;
    }

    /**
     * 获取文件的摘要
     *
     * @return 获取摘要
     */
    public String getHashVal() {
        return contentSha256;
    }

    /**
     * 获取文件大小
     *
     * @return 文件大小
     */
    public Long getLength() {
        return contentLength;
    }

    public String getOriginalContentSha256() {
        return originalContentSha256;
    }

    /**
     * 获取文件后缀
     *
     * @return 文件后缀
     */
    public String getSuffix() {
        return contentSuffix;
    }

    /**
     * 获取缩略图文件信息
     *
     * @return 缩略图文件信息
     */
    public InputFileInfoEntity getThumbInputFile() {
        return thumbInputFile;
    }

    /**
     * 获取文件类型
     *
     * @return 文件类型
     */
    public String getType() {
        return contentType;
    }

    /**
     * 设置文件对应的aes密钥
     *
     * @param key 密钥
     */
    public void setAesKey(String key) {
        aesKey = key;
    }

    /**
     * Takes a primitive, so it can only store a value, which autoboxing turns into an Integer;
     * clearing back to null needs a direct write to the public field.
     */
    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    /**
     * 设置文件名
     *
     * @param contentName 文件名
     */
    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * 设置文件的摘要
     *
     * @param hashval 文件摘要
     */
    public void setHashVal(String hashval) {
        contentSha256 = hashval;
    }

    /**
     * 设置文件大小
     *
     * @param length 文件大小
     */
    public void setLength(Long length) {
        contentLength = length;
    }

    /**
     * 设置原始文件sha256
     *
     * @param originalContentSha256 原始文件sha256
     */
    public void setOriginalContentSha256(String originalContentSha256) {
        this.originalContentSha256 = originalContentSha256;
    }

    /**
     * 设置文件后缀
     *
     * @param suffix 文件后缀
     */
    public void setSuffix(String suffix) {
        contentSuffix = suffix;
    }

    /**
     * 设置缩略图
     *
     * @param inputFile 缩略图
     */
    public void setThumbInputFile(InputFileInfoEntity inputFile) {
        thumbInputFile = inputFile;
    }

    /**
     * 设置文件类型
     *
     * @param type 文件类型
     */
    public void setType(String type) {
        contentType = type;
    }

    /**
     * Prints the descriptive fields plus the nested thumbnail's own toString;
     * originalContentSha256 and aesKey are not part of the output.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("InputFileInfoEntity{")
            .append("contentSha256 = ")
            .append(contentSha256)
            .append(", contentType = ")
            .append(contentType)
            .append(", contentSuffix = ")
            .append(contentSuffix)
            .append(", contentIndex = ")
            .append(contentIndex)
            .append(", contentLength = ")
            .append(contentLength)
            .append(", thumbInputFile = ")
            .append(thumbInputFile == null ? null : thumbInputFile.toString())
            .append(", contentName = ")
            .append(contentName)
            .append('}');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originalContentSha256);
        dest.writeString(this.contentSha256);
        dest.writeString(this.contentType);
        dest.writeString(this.contentSuffix);
        // Presence-byte encoding: null writes only byte 0, and a value writes byte 1 followed by
        // the number. For example, contentIndex 3 becomes byte 1 then int 3, while a null
        // contentLength becomes the single byte 0. Without the flag, unboxing null would throw
        // NullPointerException.
        if (this.contentIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.contentIndex);
        }
        if (this.contentLength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.contentLength);
        }
        // A null thumbnail is written as a null marker and comes back as null from readParcelable;
        // otherwise the thumbnail's own writeToParcel runs with the same flags.
        dest.writeParcelable(this.thumbInputFile, flags);
        dest.writeString(this.contentName);
        dest.writeString(this.aesKey);
    }

    public InputFileInfoEntity(Parcel in) {
        this.originalContentSha256 = in.readString();
        this.contentSha256 = in.readString();
        this.contentType = in.readString();
        this.contentSuffix = in.readString();
        // Any nonzero flag byte means present, and the following int or long must then be
        // consumed, mirroring the writer exactly.
        if (in.readByte() == 0) {
            this.contentIndex = null;
        } else {
            this.contentIndex = in.readInt();
        }
        if (in.readByte() == 0) {
            this.contentLength = null;
        } else {
            this.contentLength = in.readLong();
        }
        // This class's loader is supplied so the nested entity's CREATOR can be located when the
        // Parcel is read in another process.
        this.thumbInputFile = in.readParcelable(InputFileInfoEntity.class.getClassLoader());
        this.contentName = in.readString();
        this.aesKey = in.readString();
    }
}
