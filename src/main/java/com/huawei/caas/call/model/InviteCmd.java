/*
 * Holds the parameters of a call invite as a mutable bean on top of ExchangeKeyCmd, plus nested
 * enums that give names to int codes. Every field is public and also has a plain getter and
 * setter, so callers can read or write either way and both touch the same state. No setter
 * validates or converts anything. toString builds a one-line summary that starts with the
 * superclass text and passes device ids and phone numbers through MoreStrings.maskPhoneNumber. It
 * leaves out the location, account and third-party caller fields. Only ServiceType can map an int
 * back to a constant.
 */
package com.huawei.caas.call.model;

import com.huawei.caas.common.utils.MoreStrings;

public class InviteCmd extends ExchangeKeyCmd {
    public String address;

    public String bcId;

    public String calleeDeviceComId;

    public String calleePhoneNumber;

    public String callerDeviceComId;

    public String callerPhoneNumber;

    public String city;

    /**
     * toString prints this field twice, once labelled channelType and once as bcType, so a log
     * line shows the same number in both places.
     */
    public int bcType;

    /**
     * toString labels this field localProfile, and it labels requireCapabilityProfile below as
     * remoteProfile, so log labels do not match these field names.
     */
    public int localCapabilityProfile;

    public int requireCapabilityProfile;

    public int deviceType;

    public int resolX;

    public int resolY;

    public int frameRate;

    public int displayType;

    public int pathSet;

    public String latitude;

    public int serviceType;

    public int switchType;

    /**
     * toString prints this in hexadecimal through Long.toHexString. A traceId of 255 shows as ff,
     * and -1 shows as ffffffffffffffff because the value is treated as unsigned.
     */
    public long traceId;

    public String localDeviceComId;

    public String longitude;

    public String province;

    public String originalCallerDeviceComId;

    public String transferFromComId;

    public String replaceOrigDeviceComId;

    /**
     * This is the only field with an explicit initializer, and 0 equals the Java default, so a new
     * instance reads the same as one where the flag was never set.
     */
    public int hidePhoneNumberFlag = 0;

    public String thirdPartyAppName;

    public String thirdPartyCallerInfo;

    public String thirdPartyExtCallerInfo;

    public String thirdPartyCallIndex;

    public String localAccountId;

    public String remoteAccountId;

    public int roomRtxType;

    public int actionType;

    public int netOptFlags;

    /**
     * Each getter and setter below only reads or assigns its matching public field, with no range
     * or null check. Any int, including codes outside the nested enums, is stored exactly as
     * given.
     */
    public int getActionType() {
        return actionType;
    }

    public String getAddress() {
        return address;
    }

    public String getBcId() {
        return bcId;
    }

    public int getBcType() {
        return bcType;
    }

    public String getCalleeDeviceComId() {
        return calleeDeviceComId;
    }

    public String getCalleePhoneNumber() {
        return calleePhoneNumber;
    }

    public String getCallerDeviceComId() {
        return callerDeviceComId;
    }

    public String getCallerPhoneNumber() {
        return callerPhoneNumber;
    }

    public String getCity() {
        return city;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHidePhoneNumberFlag() {
        return hidePhoneNumberFlag;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocalAccountId() {
        return localAccountId;
    }

    public int getLocalCapabilityProfile() {
        return localCapabilityProfile;
    }

    public String getLocalDeviceComId() {
        return localDeviceComId;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getNetOptFlags() {
        return netOptFlags;
    }

    public String getOriginalCallerDeviceComId() {
        return originalCallerDeviceComId;
    }

    public int getPathSet() {
        return pathSet;
    }

    public String getProvince() {
        return province;
    }

    public String getRemoteAccountId() {
        return remoteAccountId;
    }

    public String getReplaceOrigDeviceComId() {
        return replaceOrigDeviceComId;
    }

    public int getRequireCapabilityProfile() {
        return requireCapabilityProfile;
    }

    public int getResolX() {
        return resolX;
    }

    public int getResolY() {
        return resolY;
    }

    public int getRoomRtxType() {
        return roomRtxType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getSwitchType() {
        return switchType;
    }

    public String getThirdPartyAppName() {
        return thirdPartyAppName;
    }

    public String getThirdPartyCallIndex() {
        return thirdPartyCallIndex;
    }

    public String getThirdPartyCallerInfo() {
        return thirdPartyCallerInfo;
    }

    public String getThirdPartyExtCallerInfo() {
        return thirdPartyExtCallerInfo;
    }

    public long getTraceId() {
        return traceId;
    }

    public String getTransferFromComId() {
        return transferFromComId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     * Stores into bcType even though the parameter is named channelType. The same number appears
     * in toString under both labels.
     */
    public void setBcType(int channelType) {
        this.bcType = channelType;
    }

    public void setCalleeDeviceComId(String calleeDeviceComId) {
        this.calleeDeviceComId = calleeDeviceComId;
    }

    public void setCalleePhoneNumber(String phoneNumber) {
        this.calleePhoneNumber = phoneNumber;
    }

    public void setCallerDeviceComId(String callerDeviceComId) {
        this.callerDeviceComId = callerDeviceComId;
    }

    public void setCallerPhoneNumber(String callerPhoneNumber) {
        this.callerPhoneNumber = callerPhoneNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHidePhoneNumberFlag(int flag) {
        this.hidePhoneNumberFlag = flag;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocalAccountId(String localAccountId) {
        this.localAccountId = localAccountId;
    }

    public void setLocalCapabilityProfile(int localCapabilityProfile) {
        this.localCapabilityProfile = localCapabilityProfile;
    }

    public void setLocalDeviceComId(String localDeviceComId) {
        this.localDeviceComId = localDeviceComId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNetOptFlags(int netOptFlags) {
        this.netOptFlags = netOptFlags;
    }

    public void setOriginalCallerDeviceComId(String originalCallerDeviceComId) {
        this.originalCallerDeviceComId = originalCallerDeviceComId;
    }

    public void setPathSet(int pathSet) {
        this.pathSet = pathSet;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemoteAccountId(String remoteAccountId) {
        this.remoteAccountId = remoteAccountId;
    }

    public void setReplaceOrigDeviceComId(String replaceOrigDeviceComId) {
        this.replaceOrigDeviceComId = replaceOrigDeviceComId;
    }

    public void setRequireCapabilityProfile(int requireCapabilityProfile) {
        this.requireCapabilityProfile = requireCapabilityProfile;
    }

    public void setResolX(int resolX) {
        this.resolX = resolX;
    }

    public void setResolY(int resolY) {
        this.resolY = resolY;
    }

    public void setRoomRtxType(int roomRtxType) {
        this.roomRtxType = roomRtxType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public void setThirdPartyAppName(String thirdPartyAppName) {
        this.thirdPartyAppName = thirdPartyAppName;
    }

    public void setThirdPartyCallIndex(String thirdPartyCallIndex) {
        this.thirdPartyCallIndex = thirdPartyCallIndex;
    }

    public void setThirdPartyCallerInfo(String thirdPartyCallerInfo) {
        this.thirdPartyCallerInfo = thirdPartyCallerInfo;
    }

    public void setThirdPartyExtCallerInfo(String thirdPartyExtCallerInfo) {
        this.thirdPartyExtCallerInfo = thirdPartyExtCallerInfo;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public void setTransferFromComId(String transferFromComId) {
        this.transferFromComId = transferFromComId;
    }

    @Override
    public String toString() {
        // Fields are appended in a fixed order, and some labels differ from the field names.
        // String fields appended without masking, such as bcId, print as the text null when unset,
        // because that is how StringBuilder.append(String) handles null.
        StringBuilder builder = new StringBuilder("InviteCmd { ");
        // The ExchangeKeyCmd text comes first, so the inherited part precedes the invite fields
        // inside the braces.
        builder.append(super.toString());
        builder.append(", localDevComId=");
        // The local and remote device ids and both phone numbers go through
        // MoreStrings.maskPhoneNumber before they are appended.
        builder.append(MoreStrings.maskPhoneNumber(this.localDeviceComId));
        builder.append(", remoteDevComId=");
        // This class has no field for the remote device id; the value comes from an inherited
        // getter.
        builder.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        builder.append(",callerPhoneNumber=");
        builder.append(MoreStrings.maskPhoneNumber(this.callerPhoneNumber));
        builder.append(",calleePhoneNumber=");
        builder.append(MoreStrings.maskPhoneNumber(this.calleePhoneNumber));
        builder.append(", channelType=");
        builder.append(this.bcType);
        builder.append(", localProfile=");
        builder.append(this.localCapabilityProfile);
        builder.append(", remoteProfile=");
        builder.append(this.requireCapabilityProfile);
        builder.append(", deviceType=");
        builder.append(this.deviceType);
        builder.append(", resolX=");
        builder.append(this.resolX);
        builder.append(", resolY=");
        builder.append(this.resolY);
        builder.append(", frameRate=");
        builder.append(this.frameRate);
        builder.append(", pathSet=");
        builder.append(this.pathSet);
        builder.append(", switchType=");
        builder.append(this.switchType);
        builder.append(", traceId=");
        builder.append(Long.toHexString(this.traceId));
        builder.append(", bcId=");
        // bcId and the three ids after it are appended as they are, unlike the device ids and
        // phone numbers above, which pass through maskPhoneNumber.
        builder.append(this.bcId);
        builder.append(", origComId=");
        builder.append(this.originalCallerDeviceComId);
        builder.append(", transferFromComId=");
        builder.append(this.transferFromComId);
        builder.append(", replaceOrigComId=");
        builder.append(this.replaceOrigDeviceComId);
        builder.append(", displayType=");
        builder.append(this.displayType);
        builder.append(", supportCallService=");
        // This class has no supportCallService field; the value comes from an inherited getter.
        builder.append(getSupportCallService());
        builder.append(", hidePhoneNumberFlag=");
        builder.append(this.hidePhoneNumberFlag);
        builder.append(", thirdPartyCallIndex=");
        builder.append(this.thirdPartyCallIndex);
        builder.append(", roomRtxType=");
        builder.append(this.roomRtxType);
        builder.append(", bcType=");
        builder.append(this.bcType);
        builder.append(", netOptFlags=");
        builder.append(this.netOptFlags);
        builder.append(", serviceType=");
        builder.append(this.serviceType);
        builder.append(" }");
        return builder.toString();
    }

    /**
     * Each nested enum keeps its number in value rather than using ordinal, so reordering
     * constants would not change their codes. At present each value equals its ordinal.
     */
    public enum ActionType {
        MASTER_DEVICE(0),
        SLAVE_DEVICE(1);
        
        public final int value;

        private ActionType(int type) {
            this.value = type;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Defines codes 0 to 3. Nothing in this class converts bcType to or from these constants.
     */
    public enum BearerChannelType {
        RTN(0),
        FAR_RELAY(1),
        FAR_P2P(2),
        NEAR_P2P(3);
        
        public final int value;

        private BearerChannelType(int type) {
            this.value = type;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Defines seven path combinations, coded 0 to 6. The pathSet field holds the raw int, and
     * nothing here checks that it falls in this range.
     */
    public enum PathSet {
        P2P_AND_RTN(0),
        P2P_AND_RELAY(1),
        P2P_AND_RELAY_AND_RTN(2),
        RELAY_AND_RTN(3),
        P2P_ONLY(4),
        RTN_ONLY(5),
        RELAY_ONLY(6);
        
        public final int value;

        private PathSet(int type) {
            this.value = type;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ServiceType {
        BASIC_CALL(0),
        CALL_TRANSFER_REQ(1),
        AUTO_CONNECTED(2),
        CALL_TRANSFER_EXC(3),
        CALL_TRANSFER_CREATE_TUNNEL(4),
        SCREEN_SHARING_CALL(5),
        MULTI_STREAM_CALL(6),
        CALL_TRANSFER_COMPLETELY_REQ(7),
        CALL_TRANSFER_COMPLETELY_MIXED_REQ(8);
        
        public final int value;

        private ServiceType(int value) {
            this.value = value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose value equals i.
         * For example, 5 returns SCREEN_SHARING_CALL and 0 returns BASIC_CALL.
         */
        public static ServiceType getServiceTypeEnum(int i) {
            for (ServiceType serviceType : values()) {
                if (serviceType.value == i) {
                    return serviceType;
                }
            }
            // Any int outside 0 to 8, such as 9 or -1, reaches this line and returns null, so
            // callers must check for null before using the result.
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Like ActionType, BearerChannelType and PathSet, this enum has no reverse lookup, so code
     * holding a raw int must compare it against value.
     */
    public enum SwitchType {
        SWITCH(0),
        NO_SWITCH(1);
        
        public final int value;

        private SwitchType(int type) {
            this.value = type;
        }

        public int getValue() {
            return this.value;
        }
    }
}
