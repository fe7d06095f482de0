package com.huawei.smarthome.common.db.dbtable;

/**
 * 消息管理列表
 */
public class MessageCenterListInfoTable {
    /**
     * _id
     */
    public int mId;

    /**
     * 名称
     */
    public String mName;

    /**
     * 类型
     */
    public String mType;

    /**
     * 唯一标识消息id
     */
    public long mMsgId;

    /**
     * 时间戳
     */
    public long mTimestamp;

    /**
     * 标题
     */
    public String mTitle;

    /**
     * 摘要
     */
    public String mSummary;

    /**
     * 子id
     */
    public String mSubId;

    /**
     * 未读数量
     */
    public int mUnread;

    /**
     * 扩展数据
     * */
    public String mExtData;

    /**
     * 消息body
     * */
    public String mBody;

    /**
     * getId
     *
     * @return int
     */
    public int getId() {
        // Mirrors the autoincrement _id column. getContentValues never writes it, so setting it
        // has no effect on insert or update.
        return mId;
    }

    /**
     * setId
     *
     * @param id
     */
    public void setId(final int id) {
        mId = id;
    }

    /**
     * getName
     *
     * @return String
     */
    public String getName() {
        return mName;
    }

    /**
     * setName
     *
     * @param name
     */
    public void setName(final String name) {
        mName = name;
    }

    /**
     * getType
     *
     * @return String
     */
    public String getType() {
        return mType;
    }

    /**
     * setType
     *
     * @param type
     */
    public void setType(final String type) {
        mType = type;
    }

    /**
     * getSummary
     *
     * @return String
     */
    public String getSummary() {
        return mSummary;
    }

    /**
     * setSummary
     *
     * @param summary
     */
    public void setSummary(final String summary) {
        mSummary = summary;
    }

    /**
     * getUnread
     *
     * @return int
     */
    public int getUnread() {
        return mUnread;
    }

    /**
     * setUnread
     *
     * @param unread
     */
    public void setUnread(final int unread) {
        // No range is enforced here. The manager's read() stores the difference of two unread
        // counts in this field.
        mUnread = unread;
    }

    /**
     * getTitle
     *
     * @return String
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * setTitle
     *
     * @param title
     */
    public void setTitle(final String title) {
        // The manager stores an empty title as default_title, so a row written by it comes back
        // with that title, never an empty one.
        mTitle = title;
    }

    /**
     * getSubId
     *
     * @return String
     */
    public String getSubId() {
        return mSubId;
    }

    /**
     * setSubId
     *
     * @param subId
     */
    public void setSubId(final String subId) {
        // A subId of "1000" marks the first-page row of a type. An empty subId is left out on
        // write, and the column is not null, so an insert needs a non-empty subId.
        mSubId = subId;
    }

    /**
     * getMsgId
     *
     * @return long
     */
    public long getMsgId() {
        return mMsgId;
    }

    /**
     * setMsgId
     *
     * @param msgId
     */
    public void setMsgId(final long msgId) {
        // msgId, timestamp and unread are written on every insert and update, even when 0. String
        // fields are left out when empty.
        mMsgId = msgId;
    }

    /**
     * getTimestamp
     *
     * @return long
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * setTimestamp
     *
     * @param timestamp
     */
    public void setTimestamp(final long timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * 获取ext data
     *
     * @return 数据库记录的ext data
     */
    public String getExtData() {
        return mExtData;
    }

    /**
     * 设置ext data
     *
     * @param extData 要设置进数据库的ext data
     */
    public void setExtData(final String extData) {
        // An empty value is left out of the ContentValues, so an update keeps the stored extData.
        // Body behaves the same way.
        mExtData = extData;
    }

    /**
     * 获取body
     *
     * @return 获取数据库body字段
     */
    public String getBody() {
        return mBody;
    }

    /**
     * 设置数据库Body字段
     *
     * @param body 需要设置进数据库的body字段
     */
    public void setBody(final String body) {
        mBody = body;
    }
}
