package com.huawei.smarthome.common.db.dbtable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件下载表
 */
public class PluginApkTable implements Parcelable {
    /**
     * 插件下载
     */
    public static final Parcelable.Creator<PluginApkTable> CREATOR = new Parcelable.Creator<PluginApkTable>() {
        /**
         * 从序列中创建
         *
         * @param source
         * @return PluginApkTable
         */
        @Override
        public PluginApkTable createFromParcel(Parcel source) {
            // Parcelable needs CREATOR. The constructor reads fields in the order writeToParcel
            // writes them.
            return new PluginApkTable(source);
        }

        /**
         * 创建数组
         *
         * @param size
         * @return PluginApkTable[]
         */
        @Override
        public PluginApkTable[] newArray(int size) {
            return new PluginApkTable[size];
        }
    };

    /**
     * URL
     */
    public String mUrl;

    /**
     * PATH
     */
    public String mPath;

    /**
     * NAME
     */
    public String mName;

    /**
     * DATA_LENGTH
     */
    public long mCurrentLength;

    /**
     * TOTAL_LENGTH
     */
    public long mTotalLength;

    /**
     * DATA_PERCENT
     */
    public float mPercent;

    /**
     * STATUS
     */
    public int mStatus;

    /**
     * CHILD_TASK_COUNT
     */
    public int mChildTaskCount;

    /**
     * DATE
     */
    public long mDate;

    /**
     * LAST_MODIFY
     */
    public String mLastModify;

    /**
     * 构造
     */
    public PluginApkTable() {
    }

    /**
     * 插件下载
     *
     * @param source
     */
    public PluginApkTable(Parcel source) {
        if (source == null) {
            // A null source throws, while writeToParcel silently writes nothing for a null dest.
            throw new IllegalArgumentException("param input can't be null");
        }

        // The order must match writeToParcel exactly. Adding a field means changing both places in
        // the same position.
        this.mUrl = source.readString();
        this.mPath = source.readString();
        this.mName = source.readString();
        this.mCurrentLength = source.readLong();
        this.mTotalLength = source.readLong();
        this.mPercent = source.readFloat();
        this.mStatus = source.readInt();
        this.mChildTaskCount = source.readInt();
        this.mDate = source.readLong();
        this.mLastModify = source.readString();
    }

    /**
     * 获取子任务数
     *
     * @return 子任务数
     */
    public int getChildTaskCount() {
        return mChildTaskCount;
    }

    /**
     * 获取当前任务的下载长度
     *
     * @return 任务下载长度
     */
    public long getCurrentLength() {
        return mCurrentLength;
    }

    /**
     * 获取下载时间
     *
     * @return 下载时间
     */
    public long getDate() {
        // The manager stores this in a text column and parses it back. Unparseable text reads as
        // 0.
        return mDate;
    }

    /**
     * 获取文件的上次编辑时间
     *
     * @return 文件的最后编辑时间
     */
    public String getLastModify() {
        return mLastModify;
    }

    /**
     * 获取插件apk名称
     *
     * @return 插件名称
     */
    public String getName() {
        return mName;
    }

    /**
     * 获取插件apk所在path
     *
     * @return plugin Path路径
     */
    public String getPath() {
        return mPath;
    }

    /**
     * 获取插件apk下载完成百分比
     *
     * @return 插件下载完成百分比
     */
    public float getPercent() {
        // Set independently. Nothing here derives it from currentLength and totalLength.
        return mPercent;
    }

    /**
     * 获取插件apk下载完成状态
     *
     * @return 插件apk下载完成状态
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * 获取需要下载总的长度
     *
     * @return 要下载总的长度
     */
    public long getTotalLength() {
        return mTotalLength;
    }

    /**
     * 获取下载URL
     *
     * @return 获取url
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 设置子任务数量
     *
     * @param childTaskCount 子任务数量
     */
    public void setChildTaskCount(int childTaskCount) {
        this.mChildTaskCount = childTaskCount;
    }

    /**
     * 设置当前任务的下载长度
     *
     * @param currentLength 当前任务的下载长度
     */
    public void setCurrentLength(long currentLength) {
        this.mCurrentLength = currentLength;
    }

    /**
     * 设置下载时间
     *
     * @param date 下载时间
     */
    public void setDate(long date) {
        this.mDate = date;
    }

    /**
     * 设置文件的上次编辑时间
     *
     * @param lastModify 文件的上次编辑时间
     */
    public void setLastModify(String lastModify) {
        this.mLastModify = lastModify;
    }

    /**
     * 设置插件apk名称
     *
     * @param name 插件apk名称
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * 设置插件apk所在path
     *
     * @param path 插件所在path
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * 设置插件apk下载完成百分比
     *
     * @param percent 插件下载完成百分比
     */
    public void setPercent(float percent) {
        this.mPercent = percent;
    }

    /**
     * 设置插件apk下载完成状态
     *
     * @param status 插件下载完成状态
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * 设置需要下载总的长度
     *
     * @param totalLength 需要下载总的长度
     */
    public void setTotalLength(long totalLength) {
        this.mTotalLength = totalLength;
    }

    /**
     * 设置下载URL
     *
     * @param url 设置URL
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * 内容描述
     *
     * @return int
     */
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * 写入序列
     *
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null dest writes nothing.
        if (dest == null) {
            return;
        }

        dest.writeString(this.mUrl);
        dest.writeString(this.mPath);
        dest.writeString(this.mName);
        dest.writeLong(this.mCurrentLength);
        dest.writeLong(this.mTotalLength);
        dest.writeFloat(this.mPercent);
        dest.writeInt(this.mStatus);
        dest.writeInt(this.mChildTaskCount);
        dest.writeLong(this.mDate);
        dest.writeString(this.mLastModify);
    }
}
