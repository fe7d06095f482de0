/*
 * Holds one member record as read from or written to the member table: the ids that locate it, the
 * member info text in plain form and the isJioned flag. MemberInfoManager encrypts mMemberInfo on
 * write and decrypts it on read. The fields are public as well as reachable through the accessors.
 */
package com.huawei.smarthome.common.db.dbtable;

public class MemberInfoTable
{
    /**
     * Row _id; getMemberByMap does not fill it and getContentValues does not write it.
     */
    public int mId;

    public String mUserId;

    public String mHomeId;

    public String mMemberId;

    public String mMemberInfo;

    /**
     * isJioned value, part of every match key in MemberInfoManager except the unfiltered delete.
     */
    public int mJoined;

    /**
     * 获取记录Id
     *
     * @return 获取记录Id
     */
    public int getId()
    {
        return mId;
    }

    /**
     * 设置记录的Id
     *
     * @param id
     */
    public void setId(int id)
    {
        this.mId = id;
    }

    /**
     * 获取用户Id
     *
     * @return 获取用户Id
     */
    public String getUserId()
    {
        return mUserId;
    }

    /**
     * 设置用户的Id
     *
     * @param userId
     */
    public void setUserId(String userId)
    {
        this.mUserId = userId;
    }

    /**
     * 获取家庭的Id
     *
     * @return 获取家庭的Id
     */
    public String getHomeId()
    {
        return mHomeId;
    }

    /**
     * 设置家庭的Id
     *
     * @param homeId
     */
    public void setHomeId(String homeId)
    {
        this.mHomeId = homeId;
    }

    /**
     * 获取成员Id
     *
     * @return 获取成员Id
     */
    public String getMemberId()
    {
        return mMemberId;
    }

    /**
     * 设置成员的Id
     *
     * @param memberId
     */
    public void setMemberId(String memberId)
    {
        this.mMemberId = memberId;
    }

    /**
     * 获取成员信息
     *
     * @return 获取成员信息
     */
    public String getMemberInfo()
    {
        return mMemberInfo;
    }

    /**
     * 设置成员信息
     *
     * @param memberInfo
     */
    public void setMemberInfo(String memberInfo)
    {
        this.mMemberInfo = memberInfo;
    }

    public int getJoined()
    {
        return mJoined;
    }

    public void setJoined(int joined)
    {
        mJoined = joined;
    }

    @Override
    public String toString()
    {
        // mMemberInfo is left out, so logging an instance never prints the member info text.
        final StringBuilder sb = new StringBuilder();
        sb.append("MemberInfoTable");
        sb.append("{");
        sb.append("ID=").append(mId);
        sb.append(", userId='").append(mUserId).append('\'');
        sb.append(", homeId='").append(mHomeId).append('\'');
        sb.append(", memberId='").append(mMemberId).append('\'');
        sb.append(", mJoined='").append(mJoined).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
