/*
 * Describes a paged query for one account's stories: where to start, how many records to return,
 * their order, a scenario, and which stories the response should hold. The constructor presets the
 * paging and ordering defaults, and setters can change any field. isValid checks only the device
 * type and the queried account; the other fields are left unchecked. toString prints every field,
 * with the account ID passed through StringUtil.getMaskedPhoneSdk.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.common.utils.StringUtil;

/**
 * ViewStoryByAccountIdEntity
 */
public class ViewStoryByAccountIdEntity {
    /**
     * Default page size that the constructor puts into maxNum; isValid does not bound maxNum, so a
     * caller may set any value.
     */
    public static final int MAX_NUM_DEFAULT = 10;
    public static final String TAG = ViewStoryByAccountIdEntity.class.getSimpleName();

    public int deviceType;

    /**
     * 故事查询的账号
     */
    public String queryAccountId;

    /**
     * 本次查询的起点
     */
    public String fromTopicId;

    /**
     * 用户希望接收的最大记录数
     */
    public int maxNum;

    /**
     * 用于确定故事在响应中的顺序
     */
    public int storyOrder;

    public int scenario;

    /**
     * 用于确定响应中返回的故事
     */
    public int responseType;

    /**
     * Starts with maxNum 10, storyOrder 0 and scenario 2; fromTopicId stays null and responseType
     * stays 0 unless they are set.
     */
    public ViewStoryByAccountIdEntity() {
        maxNum = MAX_NUM_DEFAULT;
        storyOrder = 0;
        scenario = 2;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getFromTopicId() {
        return fromTopicId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getQueryAccountId() {
        return queryAccountId;
    }

    public int getResponseType() {
        return responseType;
    }

    public int getScenario() {
        return scenario;
    }

    public int getStoryOrder() {
        return storyOrder;
    }

    /**
     * 用于校验POJO对象属性
     *
     * @return boolean true is valid, false is invalid
     */
    public boolean isValid() {
        // These two are the only checks, so a request with maxNum 0 and a null fromTopicId still
        // returns true when the device type and account are valid.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        if (TextUtils.isEmpty(queryAccountId)) {
            return false;
        }

        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFromTopicId(String fromTopicId) {
        this.fromTopicId = fromTopicId;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setQueryAccountId(String queryAccountId) {
        this.queryAccountId = queryAccountId;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public void setStoryOrder(int storyOrder) {
        this.storyOrder = storyOrder;
    }

    @Override
    public String toString() {
        return "ViewStoryByAccountIdEntity{"
                + "deviceType = " + deviceType +
                ", queryAccountId = " + StringUtil.getMaskedPhoneSdk(queryAccountId) +
                ", fromTopicId = " + fromTopicId +
                ", maxNum = " + maxNum +
                ", storyOrder = " + storyOrder +
                ", scenario = " + scenario +
                ", responseType = " + responseType +
                '}';
    }
}
