package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

/**
 * Reported Information Body Structure
 *
 */
public class ReportChatModel implements Parcelable {
    public static final String TAG = "ReportChatModel";

    public static final Creator<ReportChatModel> CREATOR = new Creator<ReportChatModel>() {
        @Override
        public ReportChatModel createFromParcel(Parcel parcel) {
            return new ReportChatModel(parcel);
        }

        @Override
        public ReportChatModel[] newArray(int size) {
            return new ReportChatModel[size];
        }
    };

    /**
     * Account ID of the reported party
     */
    public String reportedAccountId;

    /**
     * List of reported messages structure
     */
    public List<ReportMsgItem> msgList;

    /**
     * Mobile phone number of the reported user(optional)
     */
    public String reportedPhoneNumber;

    /**
     * Flag of the reported user(optional)
     */
    public String reportedComId;

    public ReportChatModel() {
    }

    /**
     * The read order is account ID, message list, phone number, comId. It must stay in step with
     * writeToParcel.
     */
    public ReportChatModel(Parcel parcel) {
        reportedAccountId = parcel.readString();
        // A list written as null reads back as null. Entries are rebuilt with
        // ReportMsgItem.CREATOR.
        msgList = parcel.createTypedArrayList(ReportMsgItem.CREATOR);
        reportedPhoneNumber = parcel.readString();
        reportedComId = parcel.readString();
    }

    /**
     * Get message list
     *
     * @return message list
     */
    public List<ReportMsgItem> getMsgList() {
        return msgList;
    }

    /**
     * Get the account ID of the reported party
     *
     * @return the account ID of the reported party
     */
    public String getReportedAccountId() {
        return reportedAccountId;
    }

    /**
     * Get contact distinguished name
     *
     * @return Contact distinguished name
     */
    public String getReportedComId() {
        return reportedComId;
    }

    /**
     * Obtaining reporting Number
     *
     * @return reporting Number
     */
    public String getReportedPhoneNumber() {
        return reportedPhoneNumber;
    }

    /**
     * Partial information query
     *
     * @return true if is valide
     */
    public boolean isValid() {
        // reportedAccountId must be non-null and non-empty. The phone number and comId are
        // optional and are not checked.
        if (TextUtils.isEmpty(reportedAccountId)) {
            return false;
        }

        // A null or empty msgList is invalid. Every entry must then be non-null and pass its own
        // isValid. A single bad item rejects the whole report.
        if (msgList == null || msgList.size() <= 0) {
            return false;
        }
        for (ReportMsgItem item : msgList) {
            if (item == null) {
                return false;
            }
            if (!item.isValid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Set message list
     *
     * @param msgList message list
     */
    public void setMsgList(List<ReportMsgItem> msgList) {
        this.msgList = msgList;
    }

    /**
     * Set the ID of the reported account
     *
     * @param reportedAccountId the ID of the reported account
     */
    public void setReportedAccountId(String reportedAccountId) {
        this.reportedAccountId = reportedAccountId;
    }

    /**
     * Set contact distinguished name
     *
     * @param reportedComId Contact distinguished name
     */
    public void setReportedComId(String reportedComId) {
        this.reportedComId = reportedComId;
    }

    /**
     * Set reporting Number
     *
     * @param reportedPhoneNumber reporting Number
     */
    public void setReportedPhoneNumber(String reportedPhoneNumber) {
        this.reportedPhoneNumber = reportedPhoneNumber;
    }

    @Override
    public String toString() {
        final StringBuilder sb = Helpers.newBuilderWith("{", "reportedAccountId = ");
        Helpers.appendDetail(reportedAccountId, sb, ", reportedPhoneNumber = ");
        Helpers.appendDetail(reportedPhoneNumber, sb, ", reportedComId = ");
        sb.append(MoreStrings.toSafeString(reportedComId));
        // A null msgList prints as an empty value after the label. Otherwise the list's own
        // toString is used.
        if (msgList == null) {
            sb.append(", msgList = ").append("");
        } else {
            sb.append(", msgList = ").append(msgList.toString());
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(reportedAccountId);
        // writeTypedList accepts a null list, and the Parcel constructor reads it back as null.
        parcel.writeTypedList(msgList);
        parcel.writeString(reportedPhoneNumber);
        parcel.writeString(reportedComId);
    }
}
