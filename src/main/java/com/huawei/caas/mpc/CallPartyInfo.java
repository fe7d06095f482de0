package com.huawei.caas.mpc;

import android.text.TextUtils;

import com.huawei.caas.calladapter.Constants;
import com.huawei.caas.mpc.message.model.ParticipantType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * CallPartyInfo class.
 *
 */

public class CallPartyInfo {
    /**
     * PartciPantDevInfo.
     */
    public List<CallPartyDeviceInfo> callPartyDeviceInfos;

    /**
     * Account Id.
     */
    public String accountId;

    /**
     * Participants status.
     */
    public int state;

    /**
     * If this Participants has joined the group contacts, return true.
     */
    public boolean isBeforeJoined;

    /**
     * Call Id.
     */
    public String callId;

    /**
     * Disconnect Cause.
     */
    public int disconnectCause;

    /**
     * Party type.
     */
    public ParticipantType participantType = ParticipantType.HICALL_DEVICE;

    /**
     * Whether the participant is the caller.
     */
    public boolean isCaller;

    /**
     * Third party call originators.
     */
    public boolean isOriginTpCallParty = false;

    /**
     * Get PartciPantDevInfo.
     *
     * @return the information of PartciPant Device
     */
    public List<CallPartyDeviceInfo> getCallPartyDeviceInfos() {
        return callPartyDeviceInfos;
    }

    /**
     * Get accountId.
     *
     * @return the account id of this Participants
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Get callPartyId.
     *
     * @return Participants ID
     */
    public String getCallPartyId() {
        // The identity used by equals and hashCode depends on the participant type. For
        // HICALL_DEVICE it is the account ID; for any other type it is the comId of the first
        // device. It is null when there is no device, and also when the account ID is null.
        String callPartyId = null;
        if (participantType == ParticipantType.HICALL_DEVICE) {
            callPartyId = getAccountId();
        } else {
            if (callPartyDeviceInfos != null && !callPartyDeviceInfos.isEmpty()) {
                callPartyId = callPartyDeviceInfos.get(0).getDeviceComId();
            }
        }
        return callPartyId;
    }

    /**
     * Get Participants status.
     *
     * @return Participants status
     */
    public int getState() {
        return state;
    }

    /**
     * Get call Id.
     *
     * @return Call Id
     */
    public String getCallId() {
        return callId;
    }

    /**
     * Get Disconnectcause code.
     *
     * @return Disconnectcause code
     */
    public int getDisconnectCause() {
        return disconnectCause;
    }

    /**
     * Is caller ?
     *
     * @return true caller
     */
    public boolean isCaller() {
        return isCaller;
    }

    /**
     * If this Participants has joined the group contacts, return true.
     *
     * @return true :join and leave
     */
    public boolean getBeforeJoined() {
        return isBeforeJoined;
    }

    /**
     * Set PartciPantDevices.
     *
     * @param PartciPantDevices Information of the Participants device
     */
    public void setCallPartyDeviceInfos(List<CallPartyDeviceInfo> PartciPantDevices) {
        this.callPartyDeviceInfos = PartciPantDevices;
    }

    /**
     * Set disconnectcause code.
     *
     * @param disconnectCause Disconnectcause code
     */
    public void setDisconnectCause(int disconnectCause) {
        this.disconnectCause = disconnectCause;
    }

    /**
     * Set the account id of this Participants.
     *
     * @param accountId accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Set Participants status
     *
     * @param state Participants status
     */
    public void setState(int state) {
        // Once the state is 5, a later setState(12) is dropped and the state stays 5. Every other
        // change, including leaving 5 for any other value, goes through.
        if (this.state == 5 && state == 12) {
            return;
        } else {
            this.state = state;
        }
    }

    /**
     * If this Participants has joined the group contacts.
     *
     * @param beforeJoined Whether or not this Participants has joined the group contacts, leave true
     */
    public void setBeforeJoined(boolean beforeJoined) {
        // The flag is sticky. After it is true, setBeforeJoined(false) has no effect.
        if (isBeforeJoined) {
            return;
        }
        isBeforeJoined = beforeJoined;
    }

    /**
     * Set Call Id.
     *
     * @param callId Call Id.
     */
    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Set Party type.
     *
     * @param participantType participantType
     */
    public void setParticipantType(ParticipantType participantType) {
        this.participantType = participantType;
    }

    /**
     * Get Party type.
     *
     * @return Party type.
     */
    public ParticipantType getParticipantType() {
        return participantType;
    }

    /**
     * set caller.
     *
     * @param caller caller.
     */
    public void setCaller(boolean caller) {
        isCaller = caller;
    }

    /**
     * Checks whether the device info is empty.
     *
     * @return true Empty,otherwise false
     */
    public boolean isDeviceInfoEmpty() {
        if (callPartyDeviceInfos == null) {
            return true;
        }
        return callPartyDeviceInfos.isEmpty();
    }

    /**
     * judge if origin party.
     *
     * @return true origin party,otherwise false
     */
    public boolean isOriginTpCallParty() {
        return isOriginTpCallParty;
    }

    /**
     * is OriginTp CallParty.
     *
     * @param isOriginTpCallParty isOriginTpCallParty.
     */
    public void setIsOriginTpCallParty(boolean isOriginTpCallParty) {
        this.isOriginTpCallParty = isOriginTpCallParty;
    }

    /**
     * Get the information of the remote Participants device by deviceComId.
     *
     * @param deviceComId deviceComId
     * @return the information of the remote Terminal devices
     */
    public CallPartyDeviceInfo getCallPartyDeviceInfo(String deviceComId) {
        // Matching is exact and case-sensitive. Only the first device with this comId is returned.
        if (TextUtils.isEmpty(deviceComId) || getCallPartyDeviceInfos() == null) {
            return null;
        }
        for (CallPartyDeviceInfo deviceInfo:getCallPartyDeviceInfos()) {
            if (deviceComId.equals(deviceInfo.getDeviceComId())) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * remove the information of the remote Participants device by deviceComId.
     *
     * @param deviceComId deviceComId
     */
    public void removeDeviceInfo(String deviceComId) {
        if (TextUtils.isEmpty(deviceComId) || getCallPartyDeviceInfos() == null || getCallPartyDeviceInfos().isEmpty()) {
            return;
        }
        // A CopyOnWriteArrayList iterates over a snapshot, so removing from the list inside the
        // for-each loop is allowed here.
        if (getCallPartyDeviceInfos() instanceof CopyOnWriteArrayList) {
            for (CallPartyDeviceInfo deviceInfo : getCallPartyDeviceInfos()) {
                if (deviceComId.equals(deviceInfo.getDeviceComId())) {
                    getCallPartyDeviceInfos().remove(deviceInfo);
                }
            }
        }
        // An ArrayList must be changed through its iterator. Calling list.remove inside a for-each
        // would throw ConcurrentModificationException. Lists of any other type are left unchanged.
        if (getCallPartyDeviceInfos() instanceof ArrayList) {
            Iterator<CallPartyDeviceInfo> iterator = getCallPartyDeviceInfos().iterator();
            while (iterator.hasNext()) {
                if (deviceComId.equals(iterator.next().getDeviceComId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * remove the information of the other remote Participants device by deviceComId.
     *
     * @param deviceComId deviceComId
     */
    public void removeOtherDeviceInfo(String deviceComId) {
        // This keeps only the devices whose comId matches and drops all the others. With an empty
        // comId or no devices, nothing changes.
        if (TextUtils.isEmpty(deviceComId) || getCallPartyDeviceInfos() == null || getCallPartyDeviceInfos().isEmpty()) {
            return;
        }
        if (getCallPartyDeviceInfos() instanceof CopyOnWriteArrayList) {
            for (CallPartyDeviceInfo deviceInfo : getCallPartyDeviceInfos()) {
                if (!deviceComId.equals(deviceInfo.getDeviceComId())) {
                    getCallPartyDeviceInfos().remove(deviceInfo);
                }
            }
        }
        // The same iterator rule applies as in removeDeviceInfo. If no device matches, the list
        // ends up empty.
        if (getCallPartyDeviceInfos() instanceof ArrayList) {
            Iterator<CallPartyDeviceInfo> iterator = getCallPartyDeviceInfos().iterator();
            while (iterator.hasNext()) {
                if (!deviceComId.equals(iterator.next().getDeviceComId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Gets the hash code
     *
     * @return hash
     */
    @Override
    public int hashCode() {
        // The hash is derived from mutable fields. Changing participantType, accountId or the
        // first device alters it, so do those changes before the object goes into a hashed
        // collection.
        return Objects.hash(this.getCallPartyId());
    }

    /**
     * Overwrite the equals method
     *
     * @param obj The object to be compared
     * @return True if the same,otherwise false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallPartyInfo)) {
            return false;
        }
        CallPartyInfo callPartyDeviceInfo = (CallPartyInfo) obj;
        // Two parties with no ID, for example non-HICALL parties with no devices, compare equal
        // because null equals null.
        return Objects.equals(this.getCallPartyId(), callPartyDeviceInfo.getCallPartyId());
    }

    /**
     * To string func
     *
     * @return CallPartyInfo string
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CallPartyInfo{ ");
        sb.append("accountId=");
        sb.append(accountId);
        sb.append(", callPartyDevInfos=");
        sb.append(callPartyDeviceInfos);
        sb.append(", isCaller=");
        sb.append(isCaller);
        sb.append(", state=");
        sb.append(state);
        sb.append(", callId=");
        sb.append(callId);
        sb.append(", disconnectCauseCode=");
        sb.append(disconnectCause);
        sb.append(", disconnectCause=");
        sb.append(Constants.DisconnectCause.getReasonMsg(disconnectCause));
        sb.append(", participantType=");
        sb.append(participantType);
        // There is no "=" after the label, so the value is printed right after the field name.
        sb.append(", isOriginTpCallParty");
        sb.append(isOriginTpCallParty);
        sb.append(" }");
        return sb.toString();
    }
}
