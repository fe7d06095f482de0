/*
 * Holds a request for story variable information about one account across a list of topic IDs,
 * together with a device type and a query type. Callers fill the fields directly or through
 * setters, then call isValid, which rejects the request unless every field is in its allowed
 * range. toString builds a log line in which the account ID goes through
 * StringUtil.getMaskedPhoneSdk.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.common.utils.StringUtil;

import java.util.List;

/**
 * StoryVariableInfoListEntity
 */
public class StoryVariableInfoListEntity {
    /**
     * Upper bound on topicIdList size enforced by isValid: a list of 20 IDs passes and a list of
     * 21 fails.
     */
    public static final int MAX_NUM_DEFAULT = 20;

    public static final String TAG = StoryVariableInfoListEntity.class.getSimpleName();

    public int deviceType;

    /**
     * 故事参数信息查询的账号
     */
    public String queryAccountId;

    /**
     * topic ID集合。一次最多批量查询20个
     */
    public List<String> topicIdList;

    /**
     * 用于确定用户查询哪些数据的类型，取值为0或1
     */
    public int queryType;

    public int getDeviceType() {
        return deviceType;
    }

    public String getQueryAccountId() {
        return queryAccountId;
    }

    public int getQueryType() {
        return queryType;
    }

    public List<String> getTopicIdList() {
        return topicIdList;
    }

    /**
     * 用于校验POJO对象属性
     *
     * @return boolean true is valid, false is invalid
     */
    public boolean isValid() {
        // The checks run in order and return false at the first failure, so a bad device type
        // rejects the request before any other field is looked at.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        if (TextUtils.isEmpty(queryAccountId)) {
            return false;
        }

        // Null, empty and oversize lists all fail; null is tested first so that isEmpty and size
        // are never called on null.
        if (topicIdList == null || topicIdList.isEmpty()
                || topicIdList.size() > MAX_NUM_DEFAULT) {
            return false;
        }

        // Only 0 and 1 pass, so a queryType of 2 or -1 returns false.
        if (queryType < 0 || queryType > 1) {
            return false;
        }
        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setQueryAccountId(String queryAccountId) {
        this.queryAccountId = queryAccountId;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }

    @Override
    public String toString() {
        return "StoryVariableInfoListEntity{" + "deviceType = " + deviceType +
                ", queryAccountId = " + StringUtil.getMaskedPhoneSdk(queryAccountId) +
                ", topicIdList = " + topicIdList +
                ", queryType = " + queryType +
                '}';
    }
}
