/*
 * Holds a share title, a share URL and a quick play URL, and moves them between processes as a
 * Parcelable. The Parcel constructor reads the three strings in the order writeToParcel writes
 * them, title first. That order differs from the order in which the fields are declared.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class ShareInfo implements Parcelable {
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
    public String mQuickPlayUrl = null;
    public String mShareTitle = null;
    public String mShareUrl = null;

    public ShareInfo() {
    }

    /**
     * Arguments come in the same order as the parcel layout, and each is stored as given,
     * including null.
     */
    public ShareInfo(String title, String url, String quickplayUrl) {
        this.mShareTitle = title;
        this.mShareUrl = url;
        this.mQuickPlayUrl = quickplayUrl;
    }

    public ShareInfo(Parcel in) {
        this.mShareTitle = in.readString();
        this.mShareUrl = in.readString();
        this.mQuickPlayUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getQuickPlayUrl() {
        return this.mQuickPlayUrl;
    }

    public String getShareTitle() {
        return this.mShareTitle;
    }

    public String getShareUrl() {
        return this.mShareUrl;
    }

    public void setQuickPlayUrl(String url) {
        this.mQuickPlayUrl = url;
    }

    public void setShareTitle(String title) {
        this.mShareTitle = title;
    }

    public void setShareUrl(String url) {
        this.mShareUrl = url;
    }

    /**
     * Title and URL go through Helpers.append, whose third argument labels the next field. Only
     * the quick play URL passes through MoreStrings.toSafeString before it is appended.
     */
    @Override
    public String toString() {
        StringBuilder sb = Helpers.createBuilder("ShareInfo {", " share title = ");
        Helpers.append(this.mShareTitle, sb, ", share url = ");
        Helpers.append(this.mShareUrl, sb, ", quick play url = ");
        sb.append(MoreStrings.toSafeString(this.mQuickPlayUrl));
        sb.append(" }");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, URL, then quick play URL. Changing it without the same change in the
        // Parcel constructor swaps the values on the receiving side.
        dest.writeString(this.mShareTitle);
        dest.writeString(this.mShareUrl);
        dest.writeString(this.mQuickPlayUrl);
    }
}
