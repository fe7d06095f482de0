/*
 * Describes a reported story topic as a Parcelable: the reported account, the topic ID, the topic
 * creation time and a list of group IDs. isValid requires all four to be present. writeToParcel
 * and the Parcel constructor share one field order, and only the group list is preceded by a
 * presence byte.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import java.util.List;

public class ReportStoryModel implements Parcelable {
    public static final Creator<ReportStoryModel> CREATOR = new Creator<ReportStoryModel>() {
        @Override
        public ReportStoryModel createFromParcel(Parcel parcel) {
            return new ReportStoryModel(parcel);
        }

        @Override
        public ReportStoryModel[] newArray(int size) {
            return new ReportStoryModel[size];
        }
    };
    public static final String TAG = "ReportStoryModel";
    /**
     * Must be non-null for isValid to pass, though an empty list is accepted.
     */
    public List<String> groupIdList;
    public String reportedAccountId;
    public String topicCreateTime;
    public String topicId;

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportStoryModel() {
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public String getReportedAccountId() {
        return this.reportedAccountId;
    }

    public String getTopicCreateTime() {
        return this.topicCreateTime;
    }

    public String getTopicId() {
        return this.topicId;
    }

    /**
     * Fails if any of the three strings is null or empty, or if the group list is null. For
     * example, topicCreateTime "" makes the model invalid even when every other field is set.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.reportedAccountId) || TextUtils.isEmpty(this.topicId) || TextUtils.isEmpty(this.topicCreateTime) || this.groupIdList == null) {
            return false;
        }
        return true;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setReportedAccountId(String reportedAccountId) {
        this.reportedAccountId = reportedAccountId;
    }

    public void setTopicCreateTime(String topicCreateTime) {
        this.topicCreateTime = topicCreateTime;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // A null list prints as "groupIdList = " with nothing after it, instead of "null".
        if (this.groupIdList == null) {
            sb.append("groupIdList = ");
            sb.append("");
        } else {
            sb.append("groupIdList = ");
            sb.append(this.groupIdList);
        }
        sb.append(", reportedAccountId = ");
        Helpers.appendThen(this.reportedAccountId, sb, ", topicId = ");
        sb.append(this.topicId);
        sb.append(", topicCreateTime = ");
        return Helpers.appendAndClose(sb, this.topicCreateTime, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A leading byte marks whether the list follows.
        if (this.groupIdList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeStringList(this.groupIdList);
        }
        // These strings are written without markers, so unlike in ReportMsgItem an empty string
        // survives a round trip as empty rather than turning into null.
        parcel.writeString(this.reportedAccountId);
        parcel.writeString(this.topicId);
        parcel.writeString(this.topicCreateTime);
    }

    /**
     * Reads the marker first, then the list, then reportedAccountId, topicId and topicCreateTime,
     * so any change to the writer's order must be made here as well.
     */
    public ReportStoryModel(Parcel parcel) {
        if (parcel.readByte() == 0) {
            this.groupIdList = null;
        } else {
            this.groupIdList = parcel.createStringArrayList();
        }
        this.reportedAccountId = parcel.readString();
        this.topicId = parcel.readString();
        this.topicCreateTime = parcel.readString();
    }
}
