/*
 * Plain record for one HomeInfoTable row, with public fields and matching accessors;
 * HomeInfoManager fills it from a query row and turns it back into column values.
 */
package com.huawei.smarthome.common.db.dbtable;

/**
 * Description: HomeInfoDB实体类
 */
public class HomeInfoTable {

    /**
     * HomeInfoManager never sets this when reading rows, so it stays 0 on records built there.
     */
    public int mId;

    public String mUserId;

    public String mHomeId;

    public String mName;

    public String mRole;

    public String mHomeInfo;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getHomeId() {
        return mHomeId;
    }

    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getRole() {
        return mRole;
    }

    public void setRole(String role) {
        mRole = role;
    }

    public String getHomeInfo() {
        return mHomeInfo;
    }

    public void setHomeInfo(String homeInfo) {
        mHomeInfo = homeInfo;
    }

    @Override
    public String toString() {
        // The text holds id, user id, home id and home info; name and role are not part of it.
        return new StringBuilder("HomeInfoTable{")
            .append("mId=").append(mId)
            .append(", mUserId='").append(mUserId).append('\'')
            .append(", mHomeId='").append(mHomeId).append('\'')
            .append(", homeinfo='").append(mHomeInfo).append('\'')
            .append('}').toString();
    }
}
