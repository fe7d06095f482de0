package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Search official account response info
 *
 */
public class OfficialAccountSearchResp implements Parcelable {
    /**
     * Default constructor
     */
    public OfficialAccountSearchResp() {
    }

    /**
     * Each entry of officialAccountList is rebuilt with this same CREATOR.
     */
    public static final Creator<OfficialAccountSearchResp> CREATOR = new Creator<OfficialAccountSearchResp>() {
        @Override
        public OfficialAccountSearchResp createFromParcel(Parcel parcel) {
            return new OfficialAccountSearchResp(parcel);
        }

        @Override
        public OfficialAccountSearchResp[] newArray(int size) {
            return new OfficialAccountSearchResp[size];
        }
    };

    /**
     * Key for the next page
     */
    public String nextPage;

    /**
     * Official account list
     */
    public List<OfficialAccountSearchResp> officialAccountList;

    /**
     * The list is read before nextPage, matching writeToParcel. Swapping either side shifts the
     * Parcel reads.
     */
    public OfficialAccountSearchResp(Parcel parcel) {
        officialAccountList = parcel.createTypedArrayList(CREATOR);
        nextPage = parcel.readString();
    }

    /**
     * Get next page
     *
     * @return return next page
     */
    public String getNextPage() {
        return nextPage;
    }

    /**
     * Get official account list
     *
     * @return return official account list
     */
    public List<OfficialAccountSearchResp> getOfficialAccountList() {
        return officialAccountList;
    }

    /**
     * Set next page
     *
     * @param nextPage key for the next page
     */
    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Set official account list
     *
     * @param officialAccountList list of official account
     */
    public void setOfficialAccountList(List<OfficialAccountSearchResp> officialAccountList) {
        this.officialAccountList = officialAccountList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null list is written as a marker and comes back as null, not as an empty list.
        parcel.writeTypedList(officialAccountList);
        parcel.writeString(nextPage);
    }
}
