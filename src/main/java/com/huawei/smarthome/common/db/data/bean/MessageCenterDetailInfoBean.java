/*
 * Holds one message's type, sub ID, timestamp, title, body and message ID, maps them to JSON keys
 * through fastjson annotations, and passes them between Android components as a Parcelable. A
 * Parcel is read back by position, so writeToParcel and the Parcel constructor must use the same
 * field order: type, subId, timestamp, title, body, msgId. CREATOR rebuilds instances through that
 * constructor.
 */
package com.huawei.smarthome.common.db.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 每条消息的详细信息
 */
public class MessageCenterDetailInfoBean implements Parcelable
{
    /**
     * 消息类型
     */
    @JSONField(name = "type")
    public String mType;

    /**
     * 子标识ID
     */
    @JSONField(name = "subId")
    public String mSubId;

    /**
     * 服务器推送消息的时间戳
     */
    @JSONField(name = "timestamp")
    public long mTimestamp;

    /**
     * 消息的标题
     */
    @JSONField(name = "title")
    public String mTitle;

    /**
     * 消息的正文
     */
    @JSONField(name = "body")
    public String mBody;

    /**
     * 消息ID
     */
    @JSONField(name = "msgId")
    public long mMsgId;

    public MessageCenterDetailInfoBean()
    {
        // Delegates with null, so all strings start as null and both longs as 0.
        this(null);
    }

    public MessageCenterDetailInfoBean(Parcel src)
    {
        // A null Parcel leaves the default values in place instead of throwing.
        if (src == null)
        {
            return;
        }

        mType = src.readString();
        mSubId = src.readString();
        mTimestamp = src.readLong();
        mTitle = src.readString();
        mBody = src.readString();
        mMsgId = src.readLong();
    }

    /**
     * Android uses this to unparcel single beans and arrays; newArray returns an array filled with
     * nulls.
     */
    public static final Creator<MessageCenterDetailInfoBean> CREATOR
        = new Creator<MessageCenterDetailInfoBean>()
    {
        @Override
        public MessageCenterDetailInfoBean createFromParcel(Parcel src)
        {
            return new MessageCenterDetailInfoBean(src);
        }

        @Override
        public MessageCenterDetailInfoBean[] newArray(int size)
        {
            return new MessageCenterDetailInfoBean[size];
        }
    };

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * 获取消息的正文
     *
     * @return 消息的正文
     */
    @JSONField(name = "body")
    public String getBody()
    {
        return mBody;
    }

    /**
     * 获取消息ID
     *
     * @return 消息ID
     */
    @JSONField(name = "msgId")
    public long getMsgId()
    {
        return mMsgId;
    }

    /**
     * 获取子标识ID
     *
     * @return subId子标识ID
     */
    @JSONField(name = "subId")
    public String getSubId()
    {
        return mSubId;
    }

    /**
     * 获取服务器推送消息的时间戳
     *
     * @return timestamp 服务器推送消息的时间戳
     */
    @JSONField(name = "timestamp")
    public long getTimestamp()
    {
        return mTimestamp;
    }

    /**
     * 获取消息的标题
     *
     * @return title String
     */
    @JSONField(name = "title")
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * 获取消息类型
     *
     * @return type String
     */
    @JSONField(name = "type")
    public String getType()
    {
        return mType;
    }

    /**
     * 设置消息的正文
     *
     * @param body 消息的正文
     */
    @JSONField(name = "body")
    public void setBody(String body)
    {
        this.mBody = body;
    }

    /**
     * 设置消息ID
     *
     * @param msgId 消息ID
     */
    @JSONField(name = "msgId")
    public void setMsgId(long msgId)
    {
        this.mMsgId = msgId;
    }

    /**
     * 设置子标识ID String
     *
     * @param subId 子标识
     */
    @JSONField(name = "subId")
    public void setSubId(String subId)
    {
        this.mSubId = subId;
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    @JSONField(name = "timestamp")
    public void setTimestamp(long timestamp)
    {
        this.mTimestamp = timestamp;
    }

    /**
     * 设置消息标题
     *
     * @param title 消息标题
     */
    @JSONField(name = "title")
    public void setTitle(String title)
    {
        this.mTitle = title;
    }

    /**
     * 设置消息类型
     *
     * @param type 消息类型
     */
    @JSONField(name = "type")
    public void setType(String type)
    {
        this.mType = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (dest == null)
        {
            // A null destination gets nothing written.
            return;
        }

        // The order must match the Parcel constructor; swapping two fields of the same type would
        // silently exchange their values rather than fail.
        dest.writeString(mType);
        dest.writeString(mSubId);
        dest.writeLong(mTimestamp);
        dest.writeString(mTitle);
        dest.writeString(mBody);
        dest.writeLong(mMsgId);
    }
}
