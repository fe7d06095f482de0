/*
 * Plain holder for one message center row, with public fields mirrored by getters and setters and
 * no logic; MessageCenterDetailInfoTableManager maps it to and from database columns.
 */
package com.huawei.smarthome.common.db.dbtable;

/**
 * 消息中心数据库表
 *
 */
public class MessageCenterDetailInfoTable
{
    public int mId;

    public String mType;

    public String mSubId;

    /**
     * mMsgId and mTimestamp default to 0 and are always written by the manager, so an unset value
     * is stored as 0.
     */
    public long mMsgId;

    public long mTimestamp;

    public String mTitle;

    public String mBody;

    public String getBody()
    {
        return mBody;
    }

    public int getId()
    {
        return mId;
    }

    public long getMsgId()
    {
        return mMsgId;
    }

    public String getSubId()
    {
        return mSubId;
    }

    public long getTimestamp()
    {
        return mTimestamp;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getType()
    {
        return mType;
    }

    public void setBody(String body)
    {
        this.mBody = body;
    }

    public void setId(int id)
    {
        this.mId = id;
    }

    public void setMsgId(long msgId)
    {
        this.mMsgId = msgId;
    }

    public void setSubId(String subId)
    {
        this.mSubId = subId;
    }

    public void setTimestamp(long timestamp)
    {
        this.mTimestamp = timestamp;
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }

    public void setType(String type)
    {
        this.mType = type;
    }
}
