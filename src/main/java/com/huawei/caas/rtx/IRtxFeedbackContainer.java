package com.huawei.caas.rtx;

import android.text.TextUtils;

import java.util.List;

public interface IRtxFeedbackContainer {

    int DEFAULT_REASON_CODE = -1;

    /**
     * Request parameters for getRtxToken. Fields are public as well as behind setters, so call
     * isValid() only after the last field is set.
     */
    class RtxTokenFeedbackEntity {

        public int rtxType;

        public List<String> userIds;

        public String channelName;

        public int valueType;

        public int channelType;

        /**
         * Gets the result of the token request, either success or failure.
         */
        public IGetRtxTokenCallback callback;

        public int getRtxType() {
            return this.rtxType;
        }

        public void setRtxType(int rtxType) {
            this.rtxType = rtxType;
        }

        public List<String> getUserIds() {
            return this.userIds;
        }

        public void setUserIds(List<String> userIds) {
            this.userIds = userIds;
        }

        public String getChannelName() {
            return this.channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getValueType() {
            return this.valueType;
        }

        public void setValueType(int valueType) {
            this.valueType = valueType;
        }

        public int getChannelType() {
            return this.channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public IGetRtxTokenCallback getCallback() {
            return this.callback;
        }

        public void setCallback(IGetRtxTokenCallback callback) {
            this.callback = callback;
        }

        /**
         * Request whether the entity parameter is valid
         *
         * @return true if the parameters are valid; false otherwise
         */
        public boolean isValid() {
            // Needs a non-empty userIds list, a non-empty channelName (TextUtils.isEmpty treats
            // null and "" alike) and a non-null callback. rtxType, valueType and channelType are
            // not checked, so 0 passes. The list entries themselves are not checked either.
            if (this.userIds != null && !this.userIds.isEmpty() && !TextUtils.isEmpty(this.channelName)
                    && this.callback != null) {
                return true;
            }
            return false;
        }
    }

    /**
     * Exactly one of these methods reports the outcome of a single request.
     */
    interface IGetRtxTokenCallback {

        /**
         * The callback method will be called when the rtxToken request succeeds
         *
         * @param channelName the channelName of join room
         * @param userIds the userIds of rtxToken request
         * @param failedUserIds the failedUserIds of rtxToken request
         */
        void onRequestSuccess(String channelName, List<String> userIds, List<String> failedUserIds);

        /**
         * The callback method will be called when the rtxToken request fails
         *
         * @param reason error reason code
         * @param errInfo error info
         */
        void onRequestFailure(int reason, String errInfo);
    }

    /**
     * Get the rtx token, which is called by media plugin to get rtx token
     *
     * @param rtxTokenFeedbackEntity rtx token request parameters
     * @return the request status code
     */
    int getRtxToken(RtxTokenFeedbackEntity rtxTokenFeedbackEntity);

    /**
     * Get solution id
     *
     * @return the solution id
     */
    int getSolutionId();

    /**
     * Get initial instance id
     *
     * @return the initial instance id
     */
    int getInitialInstanceId();
}
