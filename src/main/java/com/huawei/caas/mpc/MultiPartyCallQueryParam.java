package com.huawei.caas.mpc;

import android.text.TextUtils;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.mpc.message.model.MultiPartyQueryType;

/**
 * MultiPartyCallQueryParam
 *
 */

public class MultiPartyCallQueryParam {
    public static final String TAG = "MultiPartyCallQueryParam";

    /**
     * groupId.
     */
    public String groupId;

    /**
     * Multi-party Query param.
     */
    public MultiPartyQueryType multiPartyQueryType;

    /**
     * sourceComId
     */
    public String sourceComId;

    /**
     * Multi-party Query-result callback.
     */
    public IMultiPartyQueryCallback multiPartyQueryCallback;

    /**
     * Get the groupId
     *
     * @return groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Get the query type
     *
     * @return multiPartyQueryType
     */
    public MultiPartyQueryType getMultiPartyQueryType() {
        return multiPartyQueryType;
    }

    /**
     * Get the sourceComId
     *
     * @return sourceComId
     */
    public String getSourceComId() {
        return sourceComId;
    }

    /**
     * Get the queryCallback
     *
     * @return queryCallback
     */
    public IMultiPartyQueryCallback getMultiPartyQueryCallback() {
        return multiPartyQueryCallback;
    }

    /**
     * Checks whether the input parameters meet the requirements.
     *
     * @return is valid
     */
    public boolean isValid() {
        // The callback is checked first, so a null callback is reported even when the query type
        // is also missing.
        if (multiPartyQueryCallback == null) {
            HwLogUtil.e(TAG, "multiPartyQueryCallback is invalid.", true);
            return false;
        }

        if (multiPartyQueryType == null) {
            HwLogUtil.e(TAG, "multiPartyQueryType is invalid.", true);
            return false;
        }
        // A group ID is required only for GROUP_PARTICIPANTS_INFO queries; other query types may
        // leave it empty.
        if (multiPartyQueryType == MultiPartyQueryType.GROUP_PARTICIPANTS_INFO &&
            TextUtils.isEmpty(groupId)) {
            HwLogUtil.e(TAG, "groupId is invalid.", true);
            return false;
        }

        // sourceComId is never checked and may be null.
        return true;
    }

    /**
     * Set the groupId
     *
     * @param groupId groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Set the query type
     *
     * @param multiPartyQueryType multiPartyQueryType
     */
    public void setMultiPartyQueryType(MultiPartyQueryType multiPartyQueryType) {
        this.multiPartyQueryType = multiPartyQueryType;
    }

    /**
     * Set the sourceCompId
     *
     * @param sourceCompId sourceCompId
     */
    public void setSourceComId(String sourceCompId) {
        this.sourceComId = sourceCompId;
    }

    /**
     * Set the queryCallback
     *
     * @param multiPartyQueryCallback multiPartyQueryCallback
     */
    public void setMultiPartyQueryCallback(IMultiPartyQueryCallback multiPartyQueryCallback) {
        this.multiPartyQueryCallback = multiPartyQueryCallback;
    }

    /**
     * toString
     *
     * @return string
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MultiPartyCallQueryParam{");
        builder.append("groupId='");
        builder.append(this.groupId);
        builder.append('\'');
        builder.append(", sourceComId=");
        builder.append(sourceComId);
        builder.append(", multiPartyQueryType=");
        builder.append(multiPartyQueryType);
        builder.append(", multiPartyQueryCallback=");
        // The callback is printed through its own toString.
        builder.append(multiPartyQueryCallback);
        builder.append('}');
        return builder.toString();
    }
}
