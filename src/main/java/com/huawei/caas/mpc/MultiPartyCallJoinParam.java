/*
 * Holds the inputs for joining a multi-party call: group id, media type, join type, remote call
 * list, source com id, result callback and trace id. Callers fill it through the setters, then
 * call isValid, which checks the fields in a fixed order and logs through HwLogUtil which check
 * failed. toString gives a one-line summary for logs that shows only the size of the remote list,
 * not its entries.
 */
package com.huawei.caas.mpc;

import android.text.TextUtils;

import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.mpc.message.model.MediaType;
import com.huawei.caas.mpc.message.model.MultiPartyJoinType;

import java.util.List;

/**
 * MultiPartyCallJoinParam.
 *
 */
public class MultiPartyCallJoinParam {
    /**
     * Log tag passed to HwLogUtil.e by each failed check in isValid.
     */
    public static final String TAG = "MultiPartyCallJoinParam";

    /**
     * groupId
     */
    public String groupId;

    /**
     * Media info param.
     */
    public MediaType mediaType;

    /**
     * Multi-party join param.
     */
    public MultiPartyJoinType multiPartyJoinType;

    /**
     * remoteInfoList
     */
    public List<RemoteCallInfo> remoteInfoList;

    /**
     * sourceComId
     */
    public String sourceComId;

    /**
     * Multi-party join-result callback.
     */
    public IMultiPartyJoinCallback multiPartyJoinCallback;

    /**
     * traceId
     */
    public long traceId;

    /**
     * Get the groupId
     *
     * @return groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Get the media type
     *
     * @return mediaType
     */
    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Get the join type
     *
     * @return multiPartyJoinType
     */
    public MultiPartyJoinType getMultiPartyJoinType() {
        return multiPartyJoinType;
    }

    /**
     * Get the remoteInfoList
     *
     * @return remoteInfoList
     */
    public List<RemoteCallInfo> getRemoteInfoList() {
        return remoteInfoList;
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
     * Get the joinCallback
     *
     * @return joinCallback
     */
    public IMultiPartyJoinCallback getMultiPartyJoinCallback() {
        return multiPartyJoinCallback;
    }

    /**
     * Get the traceId
     *
     * @return traceId
     */
    public long getTraceId() {
        return traceId;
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
     * Set the media type
     *
     * @param mediaType mediaType
     */
    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Set the join type
     *
     * @param multiPartyJoinType multiPartyJoinType
     */
    public void setMultiPartyJoinType(MultiPartyJoinType multiPartyJoinType) {
        this.multiPartyJoinType = multiPartyJoinType;
    }

    /**
     * Set the remoteInfoList
     *
     * @param remoteInfoList remoteInfoList
     */
    public void setRemoteInfoList(List<RemoteCallInfo> remoteInfoList) {
        this.remoteInfoList = remoteInfoList;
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
     * Set the joinCallback
     *
     * @param multiPartyJoinCallback multiPartyJoinCallback
     */
    public void setMultiPartyJoinCallback(IMultiPartyJoinCallback multiPartyJoinCallback) {
        this.multiPartyJoinCallback = multiPartyJoinCallback;
    }

    /**
     * Set the traceId
     *
     * @param traceId traceId
     */
    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    /**
     * is Valid
     *
     * @return true:valid;false:invalid
     */
    public boolean isValid() {
        // Each check returns at its first failure, so only one problem is logged per call; for
        // example, a param with both a null join type and a null callback logs only the join-type
        // message.
        if (multiPartyJoinType == null) {
            HwLogUtil.e(TAG, "multiPartyJoinType is invalid.", true);
            return false;
        }
        if (mediaType == null) {
            HwLogUtil.e(TAG, "mediaType is invalid.", true);
            return false;
        }
        if (multiPartyJoinCallback == null) {
            HwLogUtil.e(TAG, "multiPartyJoinCallback is invalid.", true);
            return false;
        }
        // A null or empty list is rejected here, so any param that passes isValid carries at least
        // one remote entry.
        if (remoteInfoList == null || remoteInfoList.isEmpty()) {
            HwLogUtil.e(TAG, "remoteInfoList is invalid.", true);
            return false;
        } else {
            for (RemoteCallInfo info : remoteInfoList) {
                // Only GROUP_JOIN requires every remote entry to have a non-empty account id;
                // other join types skip this per-entry test. This rejection returns false without
                // writing a log line.
                if (multiPartyJoinType == MultiPartyJoinType.GROUP_JOIN
                    && TextUtils.isEmpty(info.getAccountId())) {
                    return false;
                }
            }
        }
        // The group id is needed only for GROUP_JOIN and is checked after the remote list, so a
        // GROUP_JOIN with an empty account id fails in the loop above before its group id is
        // looked at.
        if (multiPartyJoinType == MultiPartyJoinType.GROUP_JOIN && TextUtils.isEmpty(groupId)) {
            HwLogUtil.e(TAG, "groupId is invalid.", true);
            return false;
        }
        // Reaching here means the join type, media type and callback are non-null and the remote
        // list is non-empty; for GROUP_JOIN it also means every account id and the group id are
        // non-empty.
        return true;
    }

    /**
     * MultiPartyCallJoinParam.toString.
     *
     * @return MultiPartyCallJoinParam string
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MultiPartyCallJoinParam{");
        builder.append("groupId='");
        builder.append(this.groupId);
        builder.append('\'');
        builder.append(", multiPartyJoinType=");
        builder.append(this.multiPartyJoinType);
        builder.append(", multiPartyJoinCallback=");
        builder.append(this.multiPartyJoinCallback);
        builder.append(", remoteInfoList size=");
        // Prints the list size rather than its contents; a null list prints "null", and three
        // entries print "remoteInfoList size=3".
        builder.append(this.remoteInfoList == null ? null : this.remoteInfoList.size());
        builder.append(", mediaType=");
        builder.append(this.mediaType);
        builder.append(", sourceComId=");
        builder.append(sourceComId);
        // The trace id is printed in decimal between single quotes; for example, 255 prints as
        // traceId='255'.
        builder.append(", traceId='");
        builder.append(this.traceId);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
