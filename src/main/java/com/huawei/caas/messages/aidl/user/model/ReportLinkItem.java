/*
 * Holds a link title and URI and moves them across a Parcel, each behind a presence byte. The
 * writer tests TextUtils.isEmpty, so an empty title or URI is written as absent and comes back as
 * null after a round trip. The class has no validity check. Its toString passes the URI, but not
 * the title, through MoreStrings.toSafeString.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * 上报链接实体类
 *
 */
public class ReportLinkItem implements Parcelable {
    /**
     * 上报的链接标题
     */
    public String linkTitle;

    /**
     * 上报的链接地址
     */
    public String linkUri;

    /**
     * 构造函数
     */
    public ReportLinkItem() {
    }

    /**
     * 构造函数
     *
     * @param in Parcel数据
     */
    public ReportLinkItem(Parcel in) {
        // Reads the title and then the URI, matching writeToParcel. A 0 byte means the value was
        // null or empty when written, and it becomes null here.
        if (in.readByte() == 0) {
            linkTitle = null;
        } else {
            linkTitle = in.readString();
        }
        if (in.readByte() == 0) {
            linkUri = null;
        } else {
            linkUri = in.readString();
        }
    }

    /**
     * creator
     */
    public static final Creator<ReportLinkItem> CREATOR = new Creator<ReportLinkItem>() {
        /**
         * 通过Parcel反序列化对象
         *
         * @param in Parcel
         * @return ReportLinkItem对象
         */
        @Override
        public ReportLinkItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor.
            return new ReportLinkItem(in);
        }

        /**
         * 根据size创建一个数组
         *
         * @param size 长度
         * @return ReportLinkItem数组
         */
        @Override
        public ReportLinkItem[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new ReportLinkItem[size];
        }
    };

    /**
     * 获取举报的链接标题
     *
     * @return 举报的链接标题
     */
    public String getLinkTitle() {
        return linkTitle;
    }

    /**
     * 获取上报的链接地址
     *
     * @return 上报的链接地址
     */
    public String getLinkUri() {
        return linkUri;
    }

    /**
     * 设置举报的链接标题
     *
     * @param linkTitle 举报的链接标题
     */
    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    /**
     * 设置上报的链接地址
     *
     * @param linkUri 上报的链接地址
     */
    public void setLinkUri(String linkUri) {
        this.linkUri = linkUri;
    }

    /**
     * toString
     *
     * @return ReportLinkItem信息
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The title is appended as it is, while the URI is passed through MoreStrings.toSafeString
        // first.
        builder.append('{')
                .append("linkTitle = ").append(linkTitle)
                .append(", linkUri = ").append(MoreStrings.toSafeString(linkUri))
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
        // Both "" and null are written as 0, so the reader sets null for either one.
        if (TextUtils.isEmpty(linkTitle)) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(linkTitle);
        }
        // The URI follows the same rule: for example, "" is sent as absent and arrives as null.
        if (TextUtils.isEmpty(linkUri)) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(linkUri);
        }
    }
}
