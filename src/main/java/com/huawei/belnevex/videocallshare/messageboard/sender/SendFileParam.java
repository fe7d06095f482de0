/*
 * Holds the list of MessageFileInfo entries to send to a thread, along with the recipient and
 * thread data inherited from SendMsgParam, and carries the list across a Parcel after the base
 * fields.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.belnevex.videocallshare.data.MessageFileInfo;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;
import com.huawei.belnevex.videocallshare.util.CollectionUtils;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendFileParam extends SendMsgParam {
    public static final Parcelable.Creator<SendFileParam> CREATOR =
            new Parcelable.Creator<SendFileParam>() {
                @Override
                public SendFileParam createFromParcel(Parcel src) {
                    return new SendFileParam(src);
                }

                @Override
                public SendFileParam[] newArray(int num) {
                    return new SendFileParam[num];
                }
            };

    /**
     * Starts empty with an initial capacity of 10; the Parcel constructor replaces it with the
     * list returned by TextUtil.convertObjToList.
     */
    public List<MessageFileInfo> mMessageFileInfoList = new ArrayList<>(10);

    public SendFileParam(ThreadInfo threadInfo) {
        super(threadInfo);
    }

    public SendFileParam(Parcel parcel) {
        super(parcel);
        mMessageFileInfoList = TextUtil.convertObjToList(
                parcel.readArrayList(MessageFileInfo.class.getClassLoader()),
                MessageFileInfo.class);
    }

    /**
     * Appends the given files and returns this for chaining; a list that CollectionUtils.isEmpty
     * reports as empty leaves the current list unchanged.
     */
    public SendFileParam addFileInfoList(List<MessageFileInfo> fileInfoList) {
        if (CollectionUtils.isEmpty(fileInfoList)) {
            return this;
        }
        mMessageFileInfoList.addAll(fileInfoList);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a read-only view, so callers add files through addFileInfoList, not through the
     * returned list.
     */
    public List<MessageFileInfo> getMessageFileInfoList() {
        return Collections.unmodifiableList(mMessageFileInfoList);
    }

    /**
     * Writes the list after the base fields, which is the order the Parcel constructor reads it
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (dest == null) {
            return;
        }
        dest.writeList(mMessageFileInfoList);
    }
}
