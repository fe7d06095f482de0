/*
 * Holds one entry of a message list: a summary, device name, unread value and extension data, plus
 * the same core fields as a message detail. Each public field carries its JSON key through
 * fastjson's JSONField annotation. It is a plain data holder with no parceling and no validation.
 */
package com.huawei.smarthome.common.db.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 消息列表
 * 
 */
public class MessageCenterListInfoBean
{
    /**
     * 消息ID
     */
    @JSONField(name = "msgId")
    public long mMsgId;
    
    /**
     * 消息概要
     */
    @JSONField(name = "summary")
    public String mSummary;
    
    /**
     * 消息的设备名称
     */
    @JSONField(name = "name")
    public String mName;
    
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
     * 未读消息
     */
    @JSONField(name = "unread")
    public int mUnread;
    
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
     * 扩展字段
     */
    @JSONField(name = "extData")
    public String mExtData;
    
    
    public MessageCenterListInfoBean()
    {
        // The no-argument constructor lets fastjson and other reflective code create an empty
        // instance, with strings null and numbers 0.
        super();
    }

    public String getBody()
    {
        // The getters and setters below read and store fields unchanged, with no null checks.
        return mBody;
    }

    public String getExtData()
    {
        return mExtData;
    }

    public long getMsgId()
    {
        return mMsgId;
    }

    public String getName()
    {
        return mName;
    }

    public String getSubId()
    {
        return mSubId;
    }

    public String getSummary()
    {
        return mSummary;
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

    public int getUnread()
    {
        return mUnread;
    }

    public void setBody(String mBody)
    {
        this.mBody = mBody;
    }

    public void setExtData(String mExtData)
    {
        this.mExtData = mExtData;
    }

    public void setMsgId(long mMsgId)
    {
        this.mMsgId = mMsgId;
    }

    public void setName(String mName)
    {
        this.mName = mName;
    }

    public void setSubId(String mSubId)
    {
        this.mSubId = mSubId;
    }

    public void setSummary(String mSummary)
    {
        this.mSummary = mSummary;
    }

    public void setTimestamp(long mTimestamp)
    {
        this.mTimestamp = mTimestamp;
    }

    public void setTitle(String mTitle)
    {
        this.mTitle = mTitle;
    }

    public void setType(String mType)
    {
        this.mType = mType;
    }

    public void setUnread(int mUnread)
    {
        this.mUnread = mUnread;
    }
}
