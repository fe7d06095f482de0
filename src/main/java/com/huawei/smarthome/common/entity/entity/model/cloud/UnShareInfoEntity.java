/*
 * Models a JSON object with a memberIds string list and a resources array of nested Resources
 * objects, each holding an id, a type and a list of operation strings. A third list, mUserIds, has
 * its field annotation set to turn off fastjson serialization, so it is kept out of fastjson
 * output. The setters store the caller's lists by reference without copying or checking them.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UnShareInfoEntity implements Serializable {
    /**
     * Fixed for Java serialization, which still includes mUserIds because the field is not
     * transient; the fastjson flag has no effect on it.
     */
    public static final long serialVersionUID = -4279660996052302749L;
    /**
     * 分享用户id
     */
    @JSONField(name = "memberIds")
    public List<String> mMemberIds;

    /**
     * 资源集合
     */
    @JSONField(name = "resources")
    public List<Resources> mResources;

    /**
     * 用户id，不参与序列化
     */
    @JSONField(serialize = false)
    public List<String> mUserIds;

    @JSONField(name = "memberIds")
    public List<String> getMemberIds() {
        return mMemberIds;
    }

    @JSONField(name = "resources")
    public List<Resources> getResources() {
        return mResources;
    }

    /**
     * Has no JSONField annotation, unlike the other accessors; the serialize = false setting sits
     * on the field.
     */
    public List<String> getUserIds() {
        return mUserIds;
    }

    @JSONField(name = "memberIds")
    public void setMemberIds(List<String> memberIds) {
        mMemberIds = memberIds;
    }

    @JSONField(name = "resources")
    public void setResources(List<Resources> resources) {
        mResources = resources;
    }

    public void setUserIds(List<String> userIds) {
        mUserIds = userIds;
    }

    /**
     * Element type of the resources array; it implements Serializable because Java serialization
     * of the outer object needs every list element to be serializable.
     */
    public static class Resources implements Serializable {
        public static final long serialVersionUID = -3824113628934493504L;
        /**
         * 权限列表
         */
        @JSONField(name = "operations")
        public List<String> mOperations;

        /**
         * 资源ID
         */
        @JSONField(name = "resourceId")
        public String mResourceId;

        /**
         * 资源类型
         */
        @JSONField(name = "resourceType")
        public String mResourceType;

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
        public void setOperations(List<String> operations) {
            mOperations = operations;
        }

        @JSONField(name = "resourceId")
        public void setResourceId(String resourceId) {
            mResourceId = resourceId;
        }

        @JSONField(name = "resourceType")
        public void setResourceType(String resourceType) {
            mResourceType = resourceType;
        }
    }
}
