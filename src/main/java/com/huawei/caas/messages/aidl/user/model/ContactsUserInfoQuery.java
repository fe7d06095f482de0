package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * Batch obtain personal data information.
 */
public class ContactsUserInfoQuery implements Parcelable {
    public static final String TAG = ContactsUserInfoQuery.class.getSimpleName();

    /**
     * Batch query maximum number.
     */
    public static final int MAX_DOWNLOAD_SIZE = 200;

    /**
     * Device type.
     */
    public Integer deviceType;

    /**
     * Request the list of contacts user info.
     */
    public List<ContactUserReq> contactsUserReqList;

    /**
     * Download type, valid from 0 to 2.
     */
    public int queryUserImageType = 0;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A leading byte of 0 marks a
     * null deviceType; any other byte is followed by the int.
     */
    public ContactsUserInfoQuery(Parcel in) {
        if (in.readByte() == 0) {
            deviceType = null;
        } else {
            deviceType = in.readInt();
        }
        // A list written as null comes back as null, not empty. No 200-entry cap is applied on
        // this path.
        contactsUserReqList = in.createTypedArrayList(ContactUserReq.CREATOR);
        queryUserImageType = in.readInt();
    }

    /**
     * Empty constructor for callers that fill the fields through setters; queryUserImageType
     * starts at 0.
     */
    public ContactsUserInfoQuery() {
    }

    /**
     * Obtain the list of contacts user info to be queried.
     *
     * @return List of contacts user info to be queried
     */
    public List<ContactUserReq> getContactsUserReqList() {
        return contactsUserReqList;
    }

    /**
     * Obtain the device type.
     *
     * @return Device type
     */
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Obtain the download type.
     *
     * @return Download type
     */
    public int getUserImageQueryType() {
        return queryUserImageType;
    }

    /**
     * Check whether the parameter is valid.
     *
     * @return true if the parameter is valid
     */
    public boolean isValid() {
        // Check whether the device type is valid.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        // Check whether the query list is empty.
        if (contactsUserReqList == null || contactsUserReqList.size() == 0) {
            // An empty list fails here even though the setter accepts it.
            return false;
        }

        // Check whether the download type is valid.
        if (queryUserImageType < 0 || queryUserImageType > 2) {
            return false;
        }

        // Reached only when the device type passes RegexUtils.isDeviceType, the list has at least
        // one entry and the image type is 0, 1 or 2.
        return true;
    }

    /**
     * If the queried contact information exceeds 200, the first 200 information is intercepted.
     *
     * @param contactsUserReqList List of contacts to be queried
     */
    public void setContactsUserReqList(List<ContactUserReq> contactsUserReqList) {
        // Keeps at most MAX_DOWNLOAD_SIZE entries, so a list of 250 requests becomes its first
        // 200. Assigning the public field directly, or unparcelling, skips this cap.
        int maxQuerySize = MAX_DOWNLOAD_SIZE;
        if (contactsUserReqList != null && contactsUserReqList.size() > maxQuerySize) {
            // subList returns a view backed by the caller's list. Later changes to that list show
            // through here, and structural changes make the view throw
            // ConcurrentModificationException.
            this.contactsUserReqList = contactsUserReqList.subList(0, maxQuerySize);
        } else {
            this.contactsUserReqList = contactsUserReqList;
        }
    }

    /**
     * Set the device type.
     *
     * @param deviceType Device type
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set the user image download type.
     *
     * @param queryUserImageType User image download type
     */
    public void setUserImageQueryType(int queryUserImageType) {
        this.queryUserImageType = queryUserImageType;
    }

    @Override
    public String toString() {
        return "SdkContactsUserInfoQuery{" + ", deviceType = " + deviceType + ", contactsUserReqList = "
                + contactsUserReqList + ", queryUserImageType = " + queryUserImageType + '}';
    }

    public static final Creator<ContactsUserInfoQuery> CREATOR = new Creator<ContactsUserInfoQuery>() {
        @Override
        public ContactsUserInfoQuery createFromParcel(Parcel in) {
            return new ContactsUserInfoQuery(in);
        }

        @Override
        public ContactsUserInfoQuery[] newArray(int size) {
            return new ContactsUserInfoQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Byte 0 flags a null deviceType, otherwise byte 1 precedes the int. The Parcel
        // constructor depends on this exact order.
        if (deviceType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(deviceType);
        }
        parcel.writeTypedList(contactsUserReqList);
        parcel.writeInt(queryUserImageType);
    }
}
