package com.huawei.belnevex.videocallshare.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for the contact data of a device.
 */
public class EnContactInfo implements Parcelable {
    /**
     * Every field is public and is also reached through a plain getter and setter. Neither path
     * checks the value.
     */
    public int mobileId;

    public int contactStatus;

    public int contactPosition;

    public boolean isMyOwnDevices;

    public boolean isShared;

    public String accountId;

    public String nickName;

    public String phoneNumber;

    public int role;

    public int callDeviceType;

    public int callCapability;

    public String callContactCommid;

    public String remark;

    public String deviceSequenceName;

    /**
     * contactId is the only boxed field and may be null. It is parcelled with writeValue, which
     * can carry null.
     */
    public Long contactId;

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field in one method but not the other shifts every later value. A null parcel throws instead
     * of producing an empty object.
     */
    public EnContactInfo(Parcel parcel) {
        if (parcel == null) {
            throw new IllegalArgumentException("invalid argument");
        }
        mobileId = parcel.readInt();
        contactStatus = parcel.readInt();
        contactPosition = parcel.readInt();
        // Each boolean takes one byte, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        isMyOwnDevices = parcel.readByte() != 0;
        isShared = parcel.readByte() != 0;
        nickName = parcel.readString();
        // Anything other than a Long, including a written null, leaves contactId null.
        Object object = parcel.readValue(Long.class.getClassLoader());
        if (object instanceof Long) {
            contactId = (Long) object;
        }
        phoneNumber = parcel.readString();
        accountId = parcel.readString();
        role = parcel.readInt();
        remark = parcel.readString();
        callDeviceType = parcel.readInt();
        callCapability = parcel.readInt();
        callContactCommid = parcel.readString();
        deviceSequenceName = parcel.readString();
    }

    public EnContactInfo() {
    }

    /**
     * Copies every field from the source. A null source leaves this object unchanged. Strings and
     * the Long contactId are assigned by reference, so both objects then share those instances.
     */
    public void copyFromEnContactInfo(EnContactInfo contactInfo) {
        if (contactInfo == null) {
            return;
        }
        mobileId = contactInfo.getMobileId();
        contactStatus = contactInfo.getContactStatus();
        contactPosition = contactInfo.getContactPosition();
        isMyOwnDevices = contactInfo.isMyOwnDevices();
        isShared = contactInfo.isShared();
        accountId = contactInfo.getAccountId();
        nickName = contactInfo.getNickName();
        contactId = contactInfo.getContactId();
        phoneNumber = contactInfo.getPhoneNumber();
        role = contactInfo.getRole();
        callDeviceType = contactInfo.getCallDeviceType();
        callCapability = contactInfo.getCallCapability();
        callContactCommid = contactInfo.getCallContactCommid();
        remark = contactInfo.getRemark();
        deviceSequenceName = contactInfo.getDeviceSequenceName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Obtains the account ID of the contact.
     *
     * @return Account id
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Obtain the device call capability of the invitation.
     *
     * @return Device call capability
     */
    public int getCallCapability() {
        return callCapability;
    }

    /**
     * Obtains the ID of a contact's device in a contact.
     *
     * @return ID of the call contact device
     */
    public String getCallContactCommid() {
        return callContactCommid;
    }

    /**
     * Obtains the call devices type of a contact.
     *
     * @return Call equipment type
     */
    public int getCallDeviceType() {
        return callDeviceType;
    }

    /**
     * Obtains the unique ID of a contact.
     *
     * @return Contact ID
     */
    public Long getContactId() {
        return contactId;
    }

    /**
     * Obtains the contact position of a contact.
     *
     * @return Contact position
     */
    public int getContactPosition() {
        return contactPosition;
    }

    /**
     * Obtains the contact status of a contact.
     *
     * @return Contact status.
     */
    public int getContactStatus() {
        return contactStatus;
    }

    /**
     * Obtains the device sequence name of a contact.
     *
     * @return device sequence name
     */
    public String getDeviceSequenceName() {
        return deviceSequenceName;
    }

    /**
     * Obtains the mobile ID of a contact.
     *
     * @return Mobile ID of a contact.
     */
    public int getMobileId() {
        return mobileId;
    }

    /**
     * Obtains the nickname of a contact.
     *
     * @return Nickname of a contact.
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Obtains the phone number of a contact.
     *
     * @return phone number
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Obtain the remark.
     *
     * @return remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Obtains the role of a contact.
     *
     * @return Role of a contact.
     */
    public int getRole() {
        return role;
    }

    /**
     * Check whether the device is your own device.
     *
     * @return check result
     */
    public boolean isMyOwnDevices() {
        return isMyOwnDevices;
    }

    /**
     * Check whether the device is shared.
     *
     * @return check result
     */
    public boolean isShared() {
        return isShared;
    }

    /**
     * Set the account ID of the contact.
     *
     * @param accountId Account id
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Set the call capability of a device during an invitation.
     *
     * @param callCapability Call capability of the device.
     */
    public void setCallCapability(int callCapability) {
        this.callCapability = callCapability;
    }

    /**
     * Set the ID of the device called by the contact.
     *
     * @param callContactCommid ID of the device called by the contact
     */
    public void setCallContactCommid(String callContactCommid) {
        this.callContactCommid = callContactCommid;
    }

    /**
     * Set the call device type of a contact.
     *
     * @param callDeviceType Call device type of a contact
     */
    public void setCallDeviceType(Integer callDeviceType) {
        // The parameter is a boxed Integer but the field is an int, so passing null throws
        // NullPointerException on unboxing.
        this.callDeviceType = callDeviceType;
    }

    /**
     * Set the unique ID of a contact.
     *
     * @param contactId ID of a contact
     */
    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    /**
     * Set the contact position.
     *
     * @param contactPosition Contact Position
     */
    public void setContactPosition(int contactPosition) {
        this.contactPosition = contactPosition;
    }

    /**
     * Set the contact status.
     *
     * @param contactStatus Contact status.
     */
    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    /**
     * Set the deviceSequenceName.
     *
     * @param deviceSequenceName Indicates the deviceSequenceName.
     */
    public void setDeviceSequenceName(String deviceSequenceName) {
        this.deviceSequenceName = deviceSequenceName;
    }

    /**
     * Set whether a device is a user device.
     *
     * @param myOwnDevices Whether a device is a user device.
     */
    public void setIsMyOwnDevices(boolean myOwnDevices) {
        isMyOwnDevices = myOwnDevices;
    }

    /**
     * Set Mobile.
     *
     * @param androidId Mobile ID of a contact.
     */
    public void setMobileId(int androidId) {
        this.mobileId = androidId;
    }

    /**
     * Set Nickname.
     *
     * @param nickName Nickname of a contact
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Set Phone Number.
     *
     * @param phoneNumber Phone number
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Set remark.
     *
     * @param remark Contact remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Set Role.
     *
     * @param role Contact role
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Set whether a device is shared.
     *
     * @param shared Whether the device is shared.
     */
    public void setShared(boolean shared) {
        this.isShared = shared;
    }

    /**
     * This write order is the parcel layout the Parcel constructor reads back, so keep the two
     * lists in step. Unlike MessageFileInfo, a null parcel throws here rather than writing
     * nothing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            throw new IllegalArgumentException("invalid argument");
        }
        parcel.writeInt(mobileId);
        parcel.writeInt(contactStatus);
        parcel.writeInt(contactPosition);
        parcel.writeByte((byte) (isMyOwnDevices ? 1 : 0));
        parcel.writeByte((byte) (isShared ? 1 : 0));
        parcel.writeString(nickName);
        // writeValue records the value's type along with it, so a null contactId is written as
        // null. writeLong has no way to do that.
        parcel.writeValue(contactId);
        parcel.writeString(phoneNumber);
        parcel.writeString(accountId);
        parcel.writeInt(role);
        parcel.writeString(remark);
        parcel.writeInt(callDeviceType);
        parcel.writeInt(callCapability);
        parcel.writeString(callContactCommid);
        parcel.writeString(deviceSequenceName);
    }

    /**
     * Every instance comes from the Parcel constructor, which reads the fields in the
     * writeToParcel order.
     */
    public static final Parcelable.Creator<EnContactInfo> CREATOR = new Creator<EnContactInfo>() {
        @Override
        public EnContactInfo createFromParcel(Parcel parcel) {
            return new EnContactInfo(parcel);
        }

        @Override
        public EnContactInfo[] newArray(int size) {
            return new EnContactInfo[size];
        }
    };
}
