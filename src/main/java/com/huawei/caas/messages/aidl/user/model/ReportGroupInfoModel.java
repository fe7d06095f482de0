/*
 * Identifies a reported group by its ID alone and moves it across a Parcel as a presence byte,
 * followed by the ID when present. isValid passes only for a non-empty ID, so a null or "" ID
 * fails.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 群信息类型，被举报的群信息
 *
 */
public class ReportGroupInfoModel implements Parcelable {
    /**
     * ReportGroupInfoModel的标识
     */
    public static final String TAG = "ReportGroupInfoModel";

    /**
     * 群ID
     */
    public String groupId;

    /**
     * creator
     */
    public static final Creator<ReportGroupInfoModel> CREATOR = new Creator<ReportGroupInfoModel>() {
        /**
         * 通过Parcel反序列化对象
         *
         * @param in  Parcel
         * @return ReportGroupInfoModel对象
         */
        @Override
        public ReportGroupInfoModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which expects the presence byte first.
            return new ReportGroupInfoModel(in);
        }

        /**
         * 根据size创建一个数组
         *
         * @param size 长度
         * @return ReportGroupInfoModel数组
         */
        @Override
        public ReportGroupInfoModel[] newArray(int size) {
            return new ReportGroupInfoModel[size];
        }
    };

    /**
     * 对外提供的无参构造函数
     */
    public ReportGroupInfoModel() {
    }

    /**
     * 通过Parcel反序列化对象
     *
     * @param in Parcel
     */
    public ReportGroupInfoModel(Parcel in) {
        // 0 means the ID was null when written. Otherwise the string follows.
        if (in.readByte() == 0) {
            groupId = null;
        } else {
            groupId = in.readString();
        }
    }

    /**
     * 获取群ID
     *
     * @return 群ID
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 异常参数检查
     *
     * @return 参数是否有效
     */
    public boolean isValid() {
        // TextUtils.isEmpty covers both null and "", so either one fails.
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return true;
    }

    /**
     * 设置群ID
     *
     * @param groupId 群ID
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * toString
     *
     * @return ReportGroupInfoModel信息
     */
    @Override
    public String toString() {
        // Prints as {groupId = ...} with no class name prefix.
        StringBuilder builder = new StringBuilder()
                .append('{')
                .append("groupId = ").append(groupId)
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
        // The test here is null, not emptiness, so "" is written with a presence byte of 1 and
        // read back as "". isValid then rejects it.
        if (groupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(groupId);
        }
    }
}
