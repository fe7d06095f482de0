/*
 * Groups the call-description types: a common base holding a device communication id and a phone
 * number, a local variant that adds an account id and a local profile, and a remote variant that
 * adds a type, a device type and a nick name. Only the remote variant can be sent across an
 * Android Parcel, through its Creator, its Parcel constructor and writeToParcel. The two constants
 * take their values from the call adapter's RemoteCallInfo.CallType enum, so they follow that enum
 * rather than fixed literals.
 */
package com.huawei.belnevex.videocallshare.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.common.utils.MoreStrings;

import java.security.InvalidParameterException;

public class CallInfo {
    /**
     * CallInfo type
     */
    public static final int HICALL_TYPE =
            com.huawei.caas.calladapter.rtc.model.RemoteCallInfo.CallType.HICALL_DEVICE.getValue();
    /**
     * CallInfo type
     */
    public static final int SHARE_TYPE =
            com.huawei.caas.calladapter.rtc.model.RemoteCallInfo.CallType.SPECIFIED_DEVICE.getValue();

    /**
     * Peer call information
     */
    public static class RemoteCallInfo extends CommonCallInfo implements Parcelable {
        /**
         * Remote call info creator
         */
        public static final Creator<RemoteCallInfo> CREATOR = new Creator<RemoteCallInfo>() {
            // Called by the Android framework when unparcelling; it hands the Parcel to the
            // constructor below, so a null source throws InvalidParameterException instead of
            // returning null.
            @Override
            public RemoteCallInfo createFromParcel(Parcel source) {
                return new RemoteCallInfo(source);
            }

            @Override
            public RemoteCallInfo[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null, as the
                // Parcelable.Creator contract expects.
                return new RemoteCallInfo[size];
            }
        };
        /**
         * No range check is made on type or deviceType; any int is stored, parcelled and printed
         * as is.
         */
        public int type;
        public int deviceType;
        public String nickName;

        /**
         * Leaves the inherited strings and nickName null and both ints 0 until the setters fill
         * them.
         */
        public RemoteCallInfo() {

        }

        /**
         * Sets the inherited deviceComId and phoneNumber directly, and accepts null for any
         * string, which is then written to a parcel as a null string.
         */
        public RemoteCallInfo(String deviceComId, String phoneNumber, int type, int deviceType, String nickName) {
            this.deviceComId = deviceComId;
            this.phoneNumber = phoneNumber;
            this.type = type;
            this.deviceType = deviceType;
            this.nickName = nickName;
        }

        /**
         * Construct
         *
         * @param source source
         */
        public RemoteCallInfo(Parcel source) {
            if (source == null) {
                throw new InvalidParameterException("source parcel is null");
            }

            // The read order (string, string, int, int, string) must match writeToParcel exactly;
            // if one side changes without the other, every later field is read from the wrong
            // slot, for example type would receive deviceType.
            deviceComId = source.readString();
            phoneNumber = source.readString();
            type = source.readInt();
            deviceType = source.readInt();
            nickName = source.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null destination writes nothing and raises no error, so the caller gets no sign
            // that the object was not written.
            if (dest == null) {
                return;
            }

            dest.writeString(deviceComId);
            dest.writeString(phoneNumber);
            dest.writeInt(type);
            dest.writeInt(deviceType);
            dest.writeString(nickName);
        }

        /**
         * Get device type.
         *
         * @return device type
         */
        public int getDeviceType() {
            return deviceType;
        }

        /**
         * Get nick name.
         *
         * @return nick name
         */
        public String getNickName() {
            return nickName;
        }

        /**
         * Get type.
         *
         * @return type
         */
        public int getType() {
            return type;
        }

        /**
         * Set device type.
         *
         * @param deviceType device type
         */
        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        /**
         * Set nick name.
         *
         * @param nickName nick name
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Set type.
         *
         * @param type type
         */
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // The device id and the phone number pass through MoreStrings.toSafeString before they
            // reach the text, while type, deviceType and nickName are appended unchanged.
            return "RemoteCallInfo{" + "deviceComId='" + MoreStrings.toSafeString(getDeviceComId()) + '\''
                    + ", phoneNumber='" + MoreStrings.toSafeString(getPhoneNumber())
                    + '\'' + ", type=" + type + ", deviceType=" + deviceType + ", nickName='" + nickName + '\'' + '}';
        }
    }

    /**
     * Local CallInfo
     */
    public static class LocalCallInfo extends CommonCallInfo {
        public String accountId;

        public String localProfile;

        /**
         * LocalCallInfo is not Parcelable and has no no-argument constructor, so all four fields
         * are supplied here, and nulls are allowed.
         */
        public LocalCallInfo(String deviceComId, String phoneNumber, String accountId, String localProfile) {
            this.deviceComId = deviceComId;
            this.phoneNumber = phoneNumber;
            this.accountId = accountId;
            this.localProfile = localProfile;
        }

        /**
         * Get account id.
         *
         * @return account id
         */
        public String getAccountId() {
            return accountId;
        }

        /**
         * Get local profile
         *
         * @return local profile
         */
        public String getLocalProfile() {
            return localProfile;
        }

        /**
         * Set account id
         *
         * @param accountId account id
         */
        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        /**
         * Set local profile.
         *
         * @param localProfile local profile
         */
        public void setLocalProfile(String localProfile) {
            this.localProfile = localProfile;
        }

        @Override
        public String toString() {
            // As in RemoteCallInfo, only the id and the number go through
            // MoreStrings.toSafeString; accountId and localProfile are appended unchanged.
            return "LocalCallInfo{" + "deviceComId='" + MoreStrings.toSafeString(getDeviceComId()) + '\''
                    + ", phoneNumber='" + MoreStrings.toSafeString(getPhoneNumber()) + '\'' + ", accountId='"
                    + accountId + '\'' + ", localProfile='" + localProfile + '\'' + '}';
        }
    }

    /**
     * Common call information
     */
    public static class CommonCallInfo {
        /**
         * Device communication id
         */
        public String deviceComId;
        /**
         * device phone number
         */
        public String phoneNumber;

        /**
         * get deviceComId
         *
         * @return deviceComId
         */
        public String getDeviceComId() {
            // CommonCallInfo declares no constructor, so both fields start as null until a
            // subclass constructor or a setter assigns them.
            return deviceComId;
        }

        /**
         * get phoneNumber
         *
         * @return phoneNumber
         */
        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * set deviceComId
         *
         * @param deviceComId deviceComId
         */
        public void setDeviceComId(String deviceComId) {
            this.deviceComId = deviceComId;
        }

        /**
         * set phoneNumber
         *
         * @param phoneNumber phoneNumber
         */
        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
