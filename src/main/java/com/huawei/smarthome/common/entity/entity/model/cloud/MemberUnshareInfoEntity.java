/*
 * Describes what a home member's shares on resources are, for withdrawing them. It holds a home
 * id, a member id and a list of nested Resources, and each resource names an id, a type and the
 * operation strings that apply to it. fastjson uses the keys on the fields and accessors for
 * homeId, memberId and resources. mUserId is marked to be left out of serialized output, and its
 * accessors carry no key, so it is carried on the object for in-app use. Lists are stored and
 * returned by reference.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 取消解绑设备的请求返回参数实体
 *
 */
public class MemberUnshareInfoEntity implements Serializable
{
    /**
     * Fixed version id; changing it breaks deserialization of earlier stored instances.
     */
    public static final long serialVersionUID = -4279660996052302749L;

    @JSONField(name = "homeId")
    public String mHomeId;

    @JSONField(name = "memberId")
    public String mMemberId;

    /**
     * Whatever list is parsed or set is kept, including null or an empty list, and nothing here
     * tells the two apart.
     */
    @JSONField(name = "resources")
    public List<Resources> mResources;

    // 此字段不需要序列化
    @JSONField(serialize = false)
    public String mUserId;

    /**
     * 获取家庭ID
     *
     * @return 家庭ID
     */
    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    /**
     * 获取家庭成员ID
     *
     * @return 家庭成员ID
     */
    @JSONField(name = "memberId")
    public String getMemberId() {
        return mMemberId;
    }

    /**
     * 获取成员资源
     *
     * @return 成员资源
     */
    @JSONField(name = "resources")
    public List<Resources> getResources() {
        return mResources;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        // Unlike the other accessors this one has no JSONField annotation, matching the field that
        // is excluded from serialization.
        return mUserId;
    }

    /**
     * 设置家庭ID
     *
     * @param homeId   家庭ID
     */
    @JSONField(name = "homeId")
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }

    /**
     * 设置家庭成员ID
     *
     * @param memberId  家庭成员ID
     */
    @JSONField(name = "memberId")
    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }

    /**
     * 设置成员资源
     *
     * @param resources 成员资源
     */
    @JSONField(name = "resources")
    public void setResources(List<Resources> resources) {
        mResources = resources;
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * 成员资源
     *
     */
    public static class Resources implements Serializable
    {
        /**
         * Separate version id for the nested type, which is serialized on its own inside the list.
         */
        public static final long serialVersionUID = -1660514326688164550L;

        @JSONField(name = "resourceId")
        public String mResourceId;

        @JSONField(name = "resourceType")
        public String mResourceType;

        /**
         * Each entry is a raw operation string; the list is neither copied nor checked for
         * duplicates.
         */
        @JSONField(name = "operations")
        public List<String> mOperations;

        /**
         * 获取操作
         *
         * @return 操作
         */
        @JSONField(name = "operations")
        public List<String> getOperations() {
            // Returns the stored list itself, so edits made through it change this resource.
            return mOperations;
        }

        /**
         * 获取资源ID
         *
         * @return 资源ID
         */
        @JSONField(name = "resourceId")
        public String getResourceId() {
            return mResourceId;
        }

        /**
         * 获取资源类型
         *
         * @return 资源类型
         */
        @JSONField(name = "resourceType")
        public String getResourceType() {
            return mResourceType;
        }

        /**
         * 设置操作
         *
         * @param operations 操作
         */
        @JSONField(name = "operations")
        public void setOperations(List<String> operations) {
            mOperations = operations;
        }

        /**
         * 设置资源ID
         *
         * @param resourceId 权限实体资源ID
         */
        @JSONField(name = "resourceId")
        public void setResourceId(String resourceId) {
            mResourceId = resourceId;
        }

        /**
         * 设置资源类型
         *
         * @param resourceType 资源类型
         */
        @JSONField(name = "resourceType")
        public void setResourceType(String resourceType) {
            mResourceType = resourceType;
        }
    }
}
