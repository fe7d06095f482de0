/*
 * Describes one proof file by path, name, length, type and suffix, with an optional thumbnail that
 * is itself a ReportFileContent, and moves it across a Parcel. Each string sits behind a presence
 * byte, but the writer tests TextUtils.isEmpty rather than null, so an empty string is written as
 * absent and comes back as null. isValid requires all four strings to be non-empty and checks a
 * set thumbnail the same way, recursing through nested thumbnails.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 举报文件类
 *
 */
public class ReportFileContent implements Parcelable {
    /**
     * 日志TAG
     */
    public static final String TAG = "ReportFileContent";

    /**
     * Creator
     */
    public static final Creator<ReportFileContent> CREATOR = new Creator<ReportFileContent>() {
        /**
         * 通过Parcel反序列化对象
         *
         * @param parcel Parcel
         * @return ReportFileContent对象
         */
        @Override
        public ReportFileContent createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads fields in writeToParcel's order.
            return new ReportFileContent(parcel);
        }

        /**
         * 根据size创建一个数组
         *
         * @param size 长度
         * @return ReportFileContent数组
         */
        @Override
        public ReportFileContent[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new ReportFileContent[size];
        }
    };

    /**
     * 文件路径
     */
    public String mFilePath;

    /**
     * 文件名称
     */
    public String mFileName;

    /**
     * 文件大小
     */
    public long mFileLength;

    /**
     * 文件类型
     */
    public String mFileType;

    /**
     * 文件后缀名
     */
    public String mFileSuffix;

    /**
     * 文件缩略图
     */
    public ReportFileContent mThumbFile;

    /**
     * 对外提供的无参构造函数
     */
    public ReportFileContent() {
    }

    /**
     * 通过Parcel反序列化对象
     *
     * @param in Parcel
     */
    public ReportFileContent(Parcel in) {
        // The read order is path, name, length, type, suffix, thumbnail. It must match
        // writeToParcel, since the presence bytes carry no field names.
        if (in.readByte() == 0) {
            mFilePath = null;
        } else {
            mFilePath = in.readString();
        }
        if (in.readByte() == 0) {
            mFileName = null;
        } else {
            mFileName = in.readString();
        }
        // The length has no presence byte and is always read here, between name and type.
        mFileLength = in.readLong();
        if (in.readByte() == 0) {
            mFileType = null;
        } else {
            mFileType = in.readString();
        }
        if (in.readByte() == 0) {
            mFileSuffix = null;
        } else {
            mFileSuffix = in.readString();
        }
        if (in.readByte() == 0) {
            mThumbFile = null;
        } else {
            // The thumbnail is read as a nested Parcelable of this same class, so a chain of
            // thumbnails is rebuilt recursively.
            mThumbFile = in.readParcelable(ReportFileContent.class.getClassLoader());
        }
    }

    /**
     * 获取文件大小
     *
     * @return 文件大小
     */
    public long getFileLength() {
        return mFileLength;
    }

    /**
     * 获取文件名称
     *
     * @return 文件名称
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 获取文件后缀名
     *
     * @return 文件后缀名
     */
    public String getFileSuffix() {
        return mFileSuffix;
    }

    /**
     * 获取文件类型
     *
     * @return 文件类型
     */
    public String getFileType() {
        return mFileType;
    }

    /**
     * 获取文件缩略图
     *
     * @return 文件缩略图
     */
    public ReportFileContent getThumbFile() {
        return mThumbFile;
    }

    /**
     * 异常参数检查
     *
     * @return 参数是否有效
     */
    public boolean isValid() {
        // Path, name, type and suffix must each be non-empty, so a null or "" value in any of them
        // fails.
        if (TextUtils.isEmpty(mFilePath)) {
            return false;
        }
        if (TextUtils.isEmpty(mFileName)) {
            return false;
        }
        if (TextUtils.isEmpty(mFileType)) {
            return false;
        }
        if (TextUtils.isEmpty(mFileSuffix)) {
            return false;
        }
        // A missing thumbnail is accepted. A present one must itself be valid, and the check
        // recurses if that thumbnail has its own thumbnail.
        if (mThumbFile != null && !mThumbFile.isValid()) {
            return false;
        }
        // The length is not checked, so 0 still passes.
        return true;
    }

    /**
     * 设置文件大小
     *
     * @param fileSize 文件大小
     */
    public void setFileLength(long fileSize) {
        mFileLength = fileSize;
    }

    /**
     * 设置文件名称
     *
     * @param fileName 文件名称
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * 设置文件路径
     *
     * @param filePath 文件路径
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * 设置文件后缀名
     *
     * @param fileSuffix 文件后缀名
     */
    public void setFileSuffix(String fileSuffix) {
        mFileSuffix = fileSuffix;
    }

    /**
     * 设置文件类型
     *
     * @param fileType 文件类型
     */
    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    /**
     * 设置文件缩略图
     *
     * @param thumbFile 文件缩略图
     */
    public void setThumbFile(ReportFileContent thumbFile) {
        mThumbFile = thumbFile;
    }

    /**
     * toString
     *
     * @return ReportFileContent信息
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The thumbnail is appended through its own toString, so nested thumbnails print inside
        // the braces, and a null thumbnail prints as "null".
        builder.append("ReportFileContent{")
                .append("mFilePath = ").append(mFilePath)
                .append(", mFileName = ").append(mFileName)
                .append(", mFileLength = ").append(mFileLength)
                .append(", mFileType = ").append(mFileType)
                .append(", mFileSuffix = ").append(mFileSuffix)
                .append(", mThumbFile = ").append(mThumbFile)
                .append('}');
        return builder.toString();
    }

    /**
     * 描述这个Parcelable
     *
     * @return Parcelable描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象序列化
     *
     * @param dest  Parcel
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because the test is TextUtils.isEmpty, "" is written as absent and read back as null, so
        // a round trip turns "" into null.
        if (TextUtils.isEmpty(mFilePath)) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(mFilePath);
        }
        if (TextUtils.isEmpty(mFileName)) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(mFileName);
        }
        // Written unconditionally between name and type, matching the reader.
        dest.writeLong(mFileLength);
        if (TextUtils.isEmpty(mFileType)) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(mFileType);
        }
        if (TextUtils.isEmpty(mFileSuffix)) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(mFileSuffix);
        }
        if (mThumbFile == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The nested thumbnail goes through writeParcelable, class name first. This is why the
            // reader passes this class's loader.
            dest.writeParcelable(mThumbFile, flags);
        }
    }
}
