/*
 * Keeps the user's log-collection setting in step between the local LogCollectionSettings and the
 * cloud user-setting store, under the setting name "logcollection". Upload and save both wrap a
 * status string in a LogCollectionModel and send it with CloudApi.storeUserSettingData, each using
 * its own callback type. Fetching first hands any locally cached status to the caller and then
 * queries the cloud through GetLogCollectionStatusCallback, which wraps the caller's callback.
 * LogCollections and LogCollectionModel are the fastjson-mapped shapes of the setting data.
 */
package com.huawei.smarthome.homeservice.localattr;

import android.text.TextUtils;

import app.log2.LogCollectionSettings;
import app.http.CloudApi;
import app.cloud.log.EnableLogCollectionCallback;
import app.cloud.log.GetLogCollectionStatusCallback;
import app.cloud.log.ResetLogCollectionCallback;
import app.network.callback.RequestCallback;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 查询、上传和存储日志采集状态的方法
 *
 */
public class CloudLogCollection {
    public static final String TAG = CloudLogCollection.class.getSimpleName();

    /**
     * 若已同意日志采集协议，则上传本地日志采集状态
     */
    public static void handleAgreementLogCollection() {
        // Nothing happens unless the agreement flag is stored as true; a missing preference counts
        // as false.
        boolean isAgreemented = LogCollectionSettings.getPrefs()
                .getBoolean("agreementlogcollection", false);
        if (isAgreemented) {
            // Collection is switched off locally before the status is read, so the uploaded value
            // is whatever getCollectionStatus returns after that change.
            LogCollectionSettings.setCollectionEnabled(false);
            String logCollectionStatus = LogCollectionSettings.getCollectionStatus();
            uploadLogCollection(logCollectionStatus);
        }
    }

    /**
     * 上传日志采集状态
     *
     * @param status 日志采集状态
     */
    public static void uploadLogCollection(String status) {
        EnableLogCollectionCallback callback = new EnableLogCollectionCallback(status);

        // Only the value is set on this model and its key stays null. The setting name is passed
        // separately to storeUserSettingData.
        LogCollectionModel customerData = new LogCollectionModel();
        customerData.setValue(status);
        CloudApi.getInstance().storeUserSettingData("logcollection",
            customerData, callback);
    }

    /**
     * 存储日志采集状态
     *
     * @param value 日志采集状态
     */
    public static void saveLogCollection(String value) {
        ResetLogCollectionCallback callback = new ResetLogCollectionCallback(value);
        // This sends the same request as uploadLogCollection, except that the model also carries
        // the key and the response goes to ResetLogCollectionCallback.
        LogCollectionModel model = new LogCollectionModel();
        model.setKey("logcollection");
        model.setValue(value);
        CloudApi.getInstance().storeUserSettingData("logcollection",
            model, callback);
    }

    /**
     * 查询日志采集状态
     *
     * @param callback 获取日志采集状态的回调
     */
    public static void fetchLogCollection(RequestCallback callback) {
        if (callback == null) {
            return;
        }
        // A non-empty cached status is delivered at once with code 0, and the cloud query still
        // runs afterwards. The caller's callback can therefore hear first from the local value and
        // then again through GetLogCollectionStatusCallback.
        String status = LogCollectionSettings.getCollectionStatus();
        boolean isEmpty = TextUtils.isEmpty(status);
        if (!isEmpty) {
            callback.onRequestSuccess(0, status);
        }
        CloudApi.getInstance().getUserSettingData("logcollection",
            new GetLogCollectionStatusCallback(callback));
    }
    /**
     * 日志采集状态列表
     *
     */
    public static class LogCollections implements Serializable {
        public static final long serialVersionUID = -9077395181427601284L;

        /**
         * The JSON names come from JSONField and not from the m-prefixed Java names, so renaming
         * these fields leaves the wire format unchanged.
         */
        @JSONField(name = "customerDatas")
        public List<LogCollectionModel> mCustomerDatas;

        @JSONField(name = "hasMore")
        public boolean mIsHasMore;

        public List<LogCollectionModel> getCustomerDatas() {
            return mCustomerDatas;
        }

        public boolean isHasMore() {
            return mIsHasMore;
        }

        public void setCustomerDatas(List<LogCollectionModel> customerData) {
            this.mCustomerDatas = customerData;
        }

        public void setHasMore(boolean hasMore) {
            this.mIsHasMore = hasMore;
        }

    }

    /**
     * 日志采集model
     *
     */
    public static class LogCollectionModel implements Serializable {
        public static final long serialVersionUID = 936542844205439723L;

        /**
         * On the wire the key and value appear as "key" and "value". saveLogCollection fills both,
         * while uploadLogCollection fills only value.
         */
        @JSONField(name = "key")
        public String mKey;

        @JSONField(name = "value")
        public String mValue;

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

        public void setKey(String key) {
            this.mKey = key;
        }

        public void setValue(String value) {
            this.mValue = value;
        }
    }
}
