/*
 * Describes a sharing grant as fastjson maps it: an account id, lists of user ids and member ids,
 * and the resources being shared. Each resource is a Resources entry with an id, a type and a list
 * of allowed operations. All values are plain strings or lists of strings with no defaults or
 * validation, so every list stays null until it is set or filled from JSON. Both the class and
 * Resources are Serializable with fixed serialVersionUID values.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ShareInfoEntity implements Serializable {
    public static final long serialVersionUID = -4279660996052302749L;

    @JSONField(name = "accountId")
    public String mAccountId;

    /**
     * User ids and member ids are kept in separate lists under "userIds" and "memberIds", and
     * nothing here links or checks one against the other.
     */
    @JSONField(name = "userIds")
    public List<String> mUserIds;

    @JSONField(name = "memberIds")
    public List<String> mMemberIds;

    @JSONField(name = "resources")
    public List<Resources> mResources;

    /**
     * One shared resource. resourceType is free text, so its allowed values depend on whoever
     * builds or sends the JSON.
     */
    public static class Resources implements Serializable {
        public static final long serialVersionUID = -6030530988567934312L;

        @JSONField(name = "resourceId")
        public String mResourceId;

        @JSONField(name = "resourceType")
        public String mResourceType;

        @JSONField(name = "operations")
        public List<String> mOperations;

        @JSONField(name = "operations")
        public List<String> getOperations() {
            return mOperations;
        }

        @JSONField(name = "resourceId")
        public String getResourceId() {
            return mResourceId;
        }

        @JSONField(name = "resourceType")
        public String getResourceType() {
            return mResourceType;
        }

        @JSONField(name = "operations")
        public void setOperations(List<String> mOperations) {
            this.mOperations = mOperations;
        }

        @JSONField(name = "resourceId")
        public void setResourceId(String mResourceId) {
            this.mResourceId = mResourceId;
        }

        @JSONField(name = "resourceType")
        public void setResourceType(String mResourceType) {
            this.mResourceType = mResourceType;
        }
    }

    @JSONField(name = "accountId")
    public String getAccountId() {
        return mAccountId;
    }

    @JSONField(name = "memberIds")
    public List<String> getMemberIds() {
        return mMemberIds;
    }

    @JSONField(name = "resources")
    public List<Resources> getResources() {
        return mResources;
    }

    @JSONField(name = "userIds")
    public List<String> getUserIds() {
        return mUserIds;
    }

    @JSONField(name = "accountId")
    public void setAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    /**
     * The parameter is named mMembers, but the method stores it into mMemberIds, which is bound to
     * "memberIds".
     */
    @JSONField(name = "memberIds")
    public void setMemberIds(List<String> mMembers) {
        this.mMemberIds = mMembers;
    }

    @JSONField(name = "resources")
    public void setResources(List<Resources> mResources) {
        this.mResources = mResources;
    }

    @JSONField(name = "userIds")
    public void setUserIds(List<String> mUserIds) {
        this.mUserIds = mUserIds;
    }
}
