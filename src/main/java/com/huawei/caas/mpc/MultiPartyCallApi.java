/*
 * Turns a multi-party call request into remote device queries and builds the list of call parties
 * from the results, for new calls, for joins and for upgrading an active two-party call.
 * initiateCall and switchToMultiCall send a remote device query; the response callbacks feed
 * getCallPartyInfos, which walks each returned user's devices through handleOriginTwoParty, the
 * validity and filter checks, handleSpecifiedDevice and handleSameVibrationDevice. The local
 * communication and account ids sit in static fields, which must be read from configuration before
 * the party-building helpers run. The remaining methods map call ids to device ids and pass
 * publish and subscribe settings on to the media manager.
 */
package com.huawei.caas.mpc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.calladapter.MediaManager;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.calladapter.rtc.utils.HiCallUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.mpc.message.model.MultiPartyServiceType;
import com.huawei.caas.mpc.message.model.ParticipantType;
import com.huawei.caas.mpc.utils.MpCallUtils;
import com.huawei.caas.rtx.model.RtxVolumeInfo;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.PolicyEntity;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.caas.voipmgr.common.QueryTypeEnum;
import com.huawei.caas.voipmgr.common.RemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.RemoteDeviceEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiPartyCallApi {
    /**
     * The same-vibration device cap used in addCallPartyInfoForMax,
     * getCallPartyInfoList and handleSameVibrationDevice.
     */
    public static final int CALL_SAME_VIBRATION_MAX_NUM = 5;

    /**
     * getMaxParticipantsNum returns this value when neither config nor shared
     * preferences hold one.
     */
    public static final int MAX_NUM_PARTICIPANT = 12;

    /**
     * cancelInvite, checkSwitchable and the update methods return the literal 1 on failure, which
     * equals this value.
     */
    public static final int SETUP_FAIL = 1;

    /**
     * checkSwitchable and switchToMultiCall return this value when they succeed.
     */
    public static final int SETUP_SUCCESS = 0;

    public static final String TAG = "MultiPartyCallApi";

    /**
     * Set from configuration by getCallPartyInfos, initiateCall and joinCall. getCallPartyInfoList
     * compares it with each remote account so that the local account's own same-vibration devices
     * are left out.
     */
    public static String sLocalAccountId;

    /**
     * Set together with sLocalAccountId. handleSpecifiedDevice uses it to refuse the local device,
     * and the switch and initiate paths store it as the session's source id.
     */
    public static String sLocalCommunicationId;

    public static MediaManager sMediaManager = MediaManager.getInstance();

    public static CallManager sCallManager = CallManager.getInstance();

    public static MultiPartyCallManager sMpCallManager = MultiPartyCallManager.getInstance();

    /**
     * Puts a user's same-vibration devices into one HICALL_DEVICE entry. If callPartyInfos already
     * holds such an entry for accountId, the phone number is added to each of its devices that
     * appears in deviceList, and devices not yet in that entry are not added. Otherwise a new
     * entry is built that holds every device in deviceList.
     */
    public static void addCallPartyInfo(List<CallPartyInfo> callPartyInfos, List<RemoteDeviceEntity> deviceList, String phoneNumber, String accountId) {
        if (deviceList.isEmpty()) {
            return;
        }
        // The lookup is by account, so a second phone number for the same account adds to the
        // entry instead of creating a second HICALL_DEVICE party.
        CallPartyInfo sameVibrationCallPartyInfo = getSameVibrationCallPartyInfo(callPartyInfos, accountId);
        if (sameVibrationCallPartyInfo != null) {
            Iterator<RemoteDeviceEntity> it = deviceList.iterator();
            while (it.hasNext()) {
                CallPartyDeviceInfo callPartyDeviceInfo = getCallPartyDeviceInfo(sameVibrationCallPartyInfo, it.next().getDeviceComId());
                if (!(callPartyDeviceInfo == null || callPartyDeviceInfo.getPhoneNumberList() == null)) {
                    callPartyDeviceInfo.getPhoneNumberList().add(phoneNumber);
                }
            }
        } else {
            // No entry exists yet for this account, so one entry is built that holds all the
            // devices.
            addNewCallPartyInfo(callPartyInfos, deviceList, phoneNumber, accountId);
        }
    }

    /**
     * Cuts deviceList down to the CALL_SAME_VIBRATION_MAX_NUM devices with the latest login times
     * and hands them to addCallPartyInfo. Because the map key is the login time, devices with
     * equal times collapse to one: the one later in list order replaces the earlier. For example,
     * seven devices with distinct times 1 to 7 leave the ones with times 7, 6, 5, 4 and 3.
     */
    public static void addCallPartyInfoForMax(List<CallPartyInfo> callPartyInfos, List<RemoteDeviceEntity> deviceList, String phoneNumber, String accountId) {
        // Keep only the most recently logged-in devices
        TreeMap treeMap = new TreeMap();
        for (RemoteDeviceEntity remoteDeviceEntity : deviceList) {
            treeMap.put(remoteDeviceEntity.getLatestLoginTime(), remoteDeviceEntity);
        }
        List arrayList = new ArrayList(CALL_SAME_VIBRATION_MAX_NUM);
        // The descending view yields the newest login first, so the first five entries kept are
        // the five latest.
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.descendingMap().entrySet()) {
            if (arrayList.size() < CALL_SAME_VIBRATION_MAX_NUM) {
                arrayList.add((RemoteDeviceEntity) entry.getValue());
            }
        }
        addCallPartyInfo(callPartyInfos, arrayList, phoneNumber, accountId);
    }

    /**
     * Copies the public key and its version from the profile. With a null profile only an error is
     * logged and the device info keeps no key.
     */
    public static void addEncryptInfo(CallPartyDeviceInfo callPartyDeviceInfo, ProfileEntity profileEntity) {
        if (profileEntity == null) {
            HwLogUtil.e(TAG, "profileEntity is null", true);
            return;
        }
        callPartyDeviceInfo.setPublicKey(profileEntity.getPubKey());
        callPartyDeviceInfo.setPublicKeyVersion(profileEntity.getPubKeyVersion());
    }

    /**
     * Builds one CallPartyDeviceInfo per device and wraps them in a single HICALL_DEVICE party
     * through makeCallPartyInfo, so the party gets a fresh call id and starts in state 2.
     */
    public static void addNewCallPartyInfo(List<CallPartyInfo> callPartyInfos, List<RemoteDeviceEntity> deviceList, String phoneNumber, String accountId) {
        List<CallPartyDeviceInfo> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        for (RemoteDeviceEntity remoteDeviceEntity : deviceList) {
            String deviceComId = remoteDeviceEntity.getDeviceComId();
            CallPartyDeviceInfo callPartyDeviceInfo = new CallPartyDeviceInfo();
            callPartyDeviceInfo.setDeviceComId(deviceComId);
            callPartyDeviceInfo.setDeviceType(remoteDeviceEntity.getDeviceType());
            List arrayList = new ArrayList();
            // An empty phone number leaves the device with an empty, not null, number list, so the
            // later list.add in addCallPartyInfo still works on it.
            if (!TextUtils.isEmpty(phoneNumber)) {
                arrayList.add(phoneNumber);
            }
            callPartyDeviceInfo.setPhoneNumberList(arrayList);
            addEncryptInfo(callPartyDeviceInfo, remoteDeviceEntity.getProfile());
            copyOnWriteArrayList.add(callPartyDeviceInfo);
        }
        CallPartyInfo makeCallPartyInfo = makeCallPartyInfo(accountId, ParticipantType.HICALL_DEVICE, copyOnWriteArrayList);
        HwLogUtil.d(TAG, "addCallPartyInfo callPartyInfo:" + makeCallPartyInfo, true);
        callPartyInfos.add(makeCallPartyInfo);
    }

    /**
     * Returns 1 without messaging when the session or list is missing or empty, when the session
     * is not a multi-party session, or when any listed party is in a blocked state. Otherwise it
     * returns the result of the manager's cancel call, where 0 means the message was sent.
     */
    public static int cancelInvite(HwCallSession hwCallSession, List<CallPartyInfo> list) {
        if (hwCallSession == null || list == null || list.isEmpty()) {
            HwLogUtil.w(TAG, "cancelInvite callSession or callPartyInfos is invalid", true);
            return 1;
        } else if (!(hwCallSession instanceof MultiPartyCallSession)) {
            HwLogUtil.w(TAG, "cancelInvite callSession or remoteInfoList is invalid", true);
            return 1;
        } else {
            for (CallPartyInfo callPartyInfo : list) {
                int state = callPartyInfo.getState();
                // One party in state 5, 11 or 7 rejects the whole list and nothing is cancelled.
                // State 7 is the one setDisconnect sets, and 11 is the state new origin-peer
                // parties get in getRemoteCallPartyInfo.
                if (state == 5 || state == 11 || state == 7) {
                    HwLogUtil.w(TAG, "cancelInvite callpartyInfo state:" + state, true);
                    return 1;
                }
            }
            int cancelInvite = sMpCallManager.cancelInvite((MultiPartyCallSession) hwCallSession, list);
            if (cancelInvite != 0) {
                HwLogUtil.e(TAG, "cancelInvite send message fail", true);
            }
            return cancelInvite;
        }
    }

    /**
     * Callers pass the number of remote parties plus one for the local side. With the default
     * limit of 12, a count of 13 exceeds it and a count of 12 does not.
     */
    public static boolean checkMembersExceed(int i) {
        return i > getMaxParticipantsNum();
    }

    /**
     * Runs the checks in this order and returns the code of the first one that fails: 9 when the
     * peer lacks the service bit, 1 when the session is already multi-party, 1 when the manager
     * holds any number of sessions other than one, 1 when the state is not 5, and 1 when the
     * manager does not hold this session or its state is 7. queryMultiCall runs it again when the
     * query answer arrives, since the call can change while the query is in flight.
     */
    public static int checkSwitchable(HwCallSession hwCallSession) {
        // Bit 0x20 of the peer's call services marks multi-party call support
        if ((hwCallSession.getPeerSupportCallService() & 0x20L) == 0L) {
            HwLogUtil.w(TAG, "switchToMultiCall fail, remote is not support multi party call", true);
            return 9;
        } else if (hwCallSession.isMultiParty()) {
            HwLogUtil.w(TAG, "switchToMultiCall fail, existed callSession is multi party call session", true);
            return 1;
        } else if (sCallManager.getCallSessionSize() != 1) {
            HwLogUtil.w(TAG, "switchToMultiCall fail, existed callSession size is not 1", true);
            return 1;
        } else if (hwCallSession.getState() != 5) {
            HwLogUtil.w(TAG, "switchToMultiCall fail, current callSession state is not active", true);
            return 1;
        } else if (sCallManager.getCallSessions().contains(hwCallSession) && hwCallSession.getState() != 7) {
            return SETUP_SUCCESS;
        } else {
            HwLogUtil.w(TAG, "switchToMultiCall fail, current callSession invalid", true);
            return 1;
        }
    }

    /**
     * Returns the distinct non-empty account ids. A HashSet removes duplicates, so the order is
     * unspecified. For example, inputs "a", "", "a" and "b" give a two-element list.
     */
    public static List<String> getAccountList(List<RemoteCallInfo> list) {
        Set hashSet = new HashSet();
        for (RemoteCallInfo remoteCallInfo : list) {
            String accountId = remoteCallInfo.getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                hashSet.add(accountId);
            }
        }
        return new ArrayList(hashSet);
    }

    /**
     * Maps a device communication id to the call id of the first party in any multi-party session
     * that holds that device. Returns null for empty input or when nothing matches.
     */
    public static String getCallIdFromUserId(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Set<HwCallSession> callSessions = sCallManager.getCallSessions();
        if (callSessions != null && !callSessions.isEmpty()) {
            for (HwCallSession hwCallSession : callSessions) {
                if (!(hwCallSession instanceof MultiPartyCallSession)) {
                    continue;
                }
                List callPartyList = ((MultiPartyCallSession) hwCallSession).getCallPartyList();
                if (!(callPartyList == null || callPartyList.isEmpty())) {
                    Iterator it = callPartyList.iterator();
                    while (it.hasNext()) {
                        CallPartyInfo callPartyInfo = (CallPartyInfo) it.next();
                        if (callPartyInfo.getCallPartyDeviceInfo(str) != null) {
                            return callPartyInfo.getCallId();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds a party's device by exact deviceComId match and returns the first match. A null party
     * or an empty id returns null without searching.
     */
    public static CallPartyDeviceInfo getCallPartyDeviceInfo(CallPartyInfo callPartyInfo, String str) {
        if (callPartyInfo == null || TextUtils.isEmpty(str)) {
            return null;
        }
        for (CallPartyDeviceInfo callPartyDeviceInfo : callPartyInfo.getCallPartyDeviceInfos()) {
            if (str.equals(callPartyDeviceInfo.getDeviceComId())) {
                return callPartyDeviceInfo;
            }
        }
        return null;
    }

    /**
     * Processes one queried user's answer and adds the resulting parties to callPartyInfos. The
     * origin peer's device is taken out first. The remaining devices are then validated. Those
     * without same-vibration become specified-device parties when they were asked for.
     * Same-vibration devices that pass the filters are gathered and added at the end as one
     * HICALL_DEVICE party.
     */
    public static void getCallPartyInfoList(List<RemoteCallInfo> remoteCallInfos, List<CallPartyInfo> callPartyInfos, RemoteDevInfoEntityV3 remoteDevInfoEntityV3, int queryType) {
        List deviceList = remoteDevInfoEntityV3.getDeviceList();
        if (deviceList == null || deviceList.isEmpty()) {
            HwLogUtil.w(TAG, "remoteDeviceEntityList is null", true);
            return;
        }
        List phoneNumbers = new ArrayList();
        List accountIds = new ArrayList();
        List specifiedDeviceComIds = new ArrayList();
        // The request lists are rebuilt from remoteCallInfos for every queried user. queryType
        // decides whether numbers or accounts are collected.
        handleRemoteCallInfo(remoteCallInfos, phoneNumbers, accountIds, specifiedDeviceComIds, queryType);
        RemoteCallInfo originRemoteCallInfo = getOriginRemoteCallInfo(remoteCallInfos);
        List sameVibrationDevices = new ArrayList(CALL_SAME_VIBRATION_MAX_NUM);
        String phoneNumber = remoteDevInfoEntityV3.getPhoneNumber();
        String accountId = remoteDevInfoEntityV3.getAccountId();
        // This must run before the loop: when it finds the origin device it removes that device
        // from deviceList, so the loop does not add the same device a second time.
        handleOriginTwoParty(callPartyInfos, originRemoteCallInfo, deviceList, phoneNumber, accountId);
        Iterator it = deviceList.iterator();
        while (it.hasNext()) {
            RemoteDeviceEntity remoteDeviceEntity = (RemoteDeviceEntity) it.next();
            PolicyEntity policy = remoteDeviceEntity.getPolicy();
            // Invalid devices are only logged. A device with a null policy never gets past this
            // check, so the policy.isSameVibration() call after it cannot see a null policy.
            if (!isValidRemoteDeviceEntity(remoteDeviceEntity.getProfile(), policy, queryType)) {
                HwLogUtil.w(TAG, Helpers.newStringBuilder("Remote device invalid, deviceComId ").append(MoreStrings.maskPhoneNumber(remoteDeviceEntity.getDeviceComId())).toString(), true);
            } else if (policy.isSameVibration()) {
                // A same-vibration device is kept only if it was asked for by number or by
                // account. With queryType == 0 its phone number must be among the requested HICALL_DEVICE
                // numbers. With queryType == 1 its account id must be among the requested accounts.
                // Anything else is skipped.
                if (!(queryType == 0 && phoneNumbers.contains(phoneNumber)) && (queryType != 1 || !accountIds.contains(accountId))) {
                    continue;
                } else if (originRemoteCallInfo == null || accountId == null || !accountId.equals(originRemoteCallInfo.getAccountId()) || !originRemoteCallInfo.isSameVibration()) {
                    // The local account's own same-vibration devices are skipped while local
                    // same-vibration is on, so the call does not ring this user's other devices.
                    if (sLocalAccountId.equals(accountId) && MpCallUtils.isLocalSameVibration()) {
                        HwLogUtil.w(TAG, Helpers.newStringBuilder("ignore self same vibration device! localAccountId: ").append(MoreStrings.maskPhoneNumber(sLocalAccountId)).toString(), true);
                    } else {
                        sameVibrationDevices.add(remoteDeviceEntity);
                    }
                } else {
                    HwLogUtil.w(TAG, Helpers.newStringBuilder("ignore remote same vibration device! remote accountId: ").append(MoreStrings.maskPhoneNumber(accountId)).toString(), true);
                }
            } else {
                // Devices without same-vibration are added only when a SPECIFIED_DEVICE request
                // names their deviceComId.
                handleSpecifiedDevice(callPartyInfos, specifiedDeviceComIds, remoteDevInfoEntityV3, remoteDeviceEntity);
            }
        }
        // Runs after the loop so that all of this user's same-vibration devices go into one party,
        // and so that the cap of five can pick among all of them.
        handleSameVibrationDevice(callPartyInfos, sameVibrationDevices, phoneNumber, accountId);
    }

    /**
     * Entry point for turning a query response into parties. The returned list is a
     * CopyOnWriteArrayList and is empty when the response held no list. Each response element is
     * one queried user, and all of them add to the same list, so the merge helpers can find
     * entries added earlier.
     */
    public static List<CallPartyInfo> getCallPartyInfos(List<RemoteDevInfoEntityV3> remoteDevInfoEntityList, List<RemoteCallInfo> remoteCallInfos, int queryType) {
        List<CallPartyInfo> callPartyInfos = new CopyOnWriteArrayList();
        if (remoteDevInfoEntityList == null) {
            HwLogUtil.w(TAG, "getCallPartyInfos remoteDevInfoEntityList is null", true);
            return callPartyInfos;
        }
        // The local ids are refreshed before the per-user loop, because getCallPartyInfoList and
        // handleSpecifiedDevice compare against them.
        sLocalCommunicationId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
        sLocalAccountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        for (RemoteDevInfoEntityV3 remoteDevInfoEntityV3 : remoteDevInfoEntityList) {
            getCallPartyInfoList(remoteCallInfos, callPartyInfos, remoteDevInfoEntityV3, queryType);
        }
        return callPartyInfos;
    }

    /**
     * Returns the multi-party session whose party list holds a party with this call id. Sessions
     * of other types are skipped, and empty input returns null.
     */
    public static MultiPartyCallSession getCallSessionFromCallId(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Set<HwCallSession> callSessions = sCallManager.getCallSessions();
        if (callSessions != null && !callSessions.isEmpty()) {
            for (HwCallSession hwCallSession : callSessions) {
                if (!(hwCallSession instanceof MultiPartyCallSession)) {
                    continue;
                }
                MultiPartyCallSession multiPartyCallSession = (MultiPartyCallSession) hwCallSession;
                List callPartyList = multiPartyCallSession.getCallPartyList();
                if (!(callPartyList == null || callPartyList.isEmpty())) {
                    Iterator it = callPartyList.iterator();
                    while (it.hasNext()) {
                        if (str.equals(((CallPartyInfo) it.next()).getCallId())) {
                            return multiPartyCallSession;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The configured value comes first. A value of 0 counts as unset and falls back to shared
     * preferences. If that value is also 0, MAX_NUM_PARTICIPANT (12) is returned. Any non-zero
     * value is returned as it is, so the result is never 0.
     */
    public static int getMaxParticipantsNum() {
        int maxParticipantsNum = UspCfg.getUint(HwCaasEngine.instanceId, 16, 105);
        if (maxParticipantsNum == 0) {
            maxParticipantsNum = SharedPreferencesUtils.getMaxParticipantsNum(HwCaasEngine.sContext);
            Helpers.logInfoInt("getMaxParticipantsNum - sp's value:", maxParticipantsNum, TAG, true);
        }
        if (maxParticipantsNum != 0) {
            return maxParticipantsNum;
        }
        HwLogUtil.i(TAG, "getMaxParticipantsNum - use default value", true);
        return MAX_NUM_PARTICIPANT;
    }

    /**
     * Returns the first entry flagged as origin two-party, or null for an empty list or no flagged
     * entry. queryMultiCall sets this flag on the existing call's peer before a switch.
     */
    public static RemoteCallInfo getOriginRemoteCallInfo(List<RemoteCallInfo> list) {
        RemoteCallInfo remoteCallInfo = null;
        if (MpCallUtils.isCollectionEmpty(list)) {
            return remoteCallInfo;
        }
        for (RemoteCallInfo remoteCallInfo2 : list) {
            if (remoteCallInfo2.isOriginTwoParty()) {
                return remoteCallInfo2;
            }
        }
        return remoteCallInfo;
    }

    /**
     * Same deduplication as getAccountList but on phone numbers: empty numbers are dropped and the
     * order is unspecified.
     */
    public static List<String> getPhoneNumberList(List<RemoteCallInfo> list) {
        Set hashSet = new HashSet();
        for (RemoteCallInfo remoteCallInfo : list) {
            String phoneNumber = remoteCallInfo.getPhoneNumber();
            if (!TextUtils.isEmpty(phoneNumber)) {
                hashSet.add(phoneNumber);
            }
        }
        return new ArrayList(hashSet);
    }

    /**
     * Returns the first remote call info of the session, or null when the session or its list is
     * null or empty.
     */
    public static RemoteCallInfo getRemoteCallInfo(HwCallSession hwCallSession) {
        if (hwCallSession == null) {
            return null;
        }
        List remoteCallInfos = hwCallSession.getRemoteCallInfos();
        return (remoteCallInfos == null || remoteCallInfos.isEmpty()) ? null : (RemoteCallInfo) remoteCallInfos.get(0);
    }

    /**
     * Builds the party for the peer of the call being upgraded: not the caller, a fresh call id,
     * state 11, and marked as the origin two-party peer. It holds exactly one device.
     */
    public static CallPartyInfo getRemoteCallPartyInfo(RemoteCallInfo remoteCallInfo, ProfileEntity profileEntity, boolean isSameVibration) {
        CallPartyInfo callPartyInfo = new CallPartyInfo();
        callPartyInfo.setAccountId(remoteCallInfo.getAccountId());
        callPartyInfo.setCaller(false);
        callPartyInfo.setCallId(MpCallUtils.getCallId());
        callPartyInfo.setState(11);
        callPartyInfo.setIsOriginTpCallParty(true);
        CallPartyDeviceInfo callPartyDeviceInfo = new CallPartyDeviceInfo();
        callPartyDeviceInfo.setDeviceComId(remoteCallInfo.getDeviceComId());
        // getDeviceType() must be non-null here. handleOriginTwoParty sets it just before this
        // call, and queryMultiCall has already checked it through isRemoteCallInfoValid.
        callPartyDeviceInfo.setDeviceType(remoteCallInfo.getDeviceType().value());
        // A same-vibration origin device is typed HICALL_DEVICE, so getSameVibrationCallPartyInfo
        // can find it later and addCallPartyInfo can merge numbers into it.
        if (isSameVibration) {
            callPartyInfo.setParticipantType(ParticipantType.HICALL_DEVICE);
        } else {
            callPartyInfo.setParticipantType(ParticipantType.SPECIFIED_DEVICE);
        }
        List arrayList = new ArrayList();
        // Unlike addNewCallPartyInfo, the number is added without an emptiness check.
        arrayList.add(remoteCallInfo.getPhoneNumber());
        callPartyDeviceInfo.setPhoneNumberList(arrayList);
        addEncryptInfo(callPartyDeviceInfo, profileEntity);
        List copyOnWriteArrayList = new CopyOnWriteArrayList();
        copyOnWriteArrayList.add(callPartyDeviceInfo);
        callPartyInfo.setCallPartyDeviceInfos(copyOnWriteArrayList);
        return callPartyInfo;
    }

    /**
     * Returns the first HICALL_DEVICE party whose non-empty account id equals str. A null list or
     * empty str gives null.
     */
    public static CallPartyInfo getSameVibrationCallPartyInfo(List<CallPartyInfo> callPartyInfos, String str) {
        if (!(callPartyInfos == null || TextUtils.isEmpty(str))) {
            for (CallPartyInfo callPartyInfo : callPartyInfos) {
                String accountId = callPartyInfo.getAccountId();
                boolean isHiCallDevice = callPartyInfo.getParticipantType() == ParticipantType.HICALL_DEVICE;
                if (!(TextUtils.isEmpty(accountId) || !accountId.equals(str) || !isHiCallDevice)) {
                    return callPartyInfo;
                }
            }
        }
        return null;
    }

    /**
     * Maps a call id to the deviceComId of the first device of the first party with that id,
     * searching all multi-party sessions. For a party with several devices, only the first one in
     * list order is returned.
     */
    public static String getUserIdFromCallId(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Set<HwCallSession> callSessions = sCallManager.getCallSessions();
        if (callSessions != null && !callSessions.isEmpty()) {
            for (HwCallSession hwCallSession : callSessions) {
                if (!(hwCallSession instanceof MultiPartyCallSession)) {
                    continue;
                }
                List callPartyList = ((MultiPartyCallSession) hwCallSession).getCallPartyList();
                if (!(callPartyList == null || callPartyList.isEmpty())) {
                    Iterator it = callPartyList.iterator();
                    while (it.hasNext()) {
                        CallPartyInfo callPartyInfo = (CallPartyInfo) it.next();
                        if (str.equals(callPartyInfo.getCallId())) {
                            List callPartyDeviceInfos = callPartyInfo.getCallPartyDeviceInfos();
                            if (!(callPartyDeviceInfos == null || callPartyDeviceInfos.isEmpty())) {
                                return ((CallPartyDeviceInfo) callPartyDeviceInfos.iterator().next()).getDeviceComId();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns whatever the media manager reports for volume.
     */
    public static List<RtxVolumeInfo> getVolumeInfo() {
        return MediaManager.getInstance().getVolumeInfo();
    }

    /**
     * Looks for the device in deviceList whose phone number and deviceComId both equal the origin
     * peer's. On the first match it fills in the peer's same-vibration flag, account and device
     * type, adds an origin party and removes that device from deviceList. It then returns, so at
     * most one device is taken.
     */
    public static void handleOriginTwoParty(List<CallPartyInfo> callPartyInfos, RemoteCallInfo remoteCallInfo, List<RemoteDeviceEntity> deviceList, String phoneNumber, String accountId) {
        if (!MpCallUtils.isCollectionEmpty(deviceList)) {
            Iterator it = deviceList.iterator();
            while (it.hasNext()) {
                RemoteDeviceEntity remoteDeviceEntity = (RemoteDeviceEntity) it.next();
                String deviceComId = remoteDeviceEntity.getDeviceComId();
                // Without an origin peer, a device id or a phone number nothing can match, and
                // every device stays in deviceList.
                boolean canMatch = (remoteCallInfo == null || deviceComId == null || phoneNumber == null) ? false : true;
                if (canMatch && phoneNumber.equals(remoteCallInfo.getPhoneNumber()) && deviceComId.equals(remoteCallInfo.getDeviceComId())) {
                    ProfileEntity profile = remoteDeviceEntity.getProfile();
                    PolicyEntity policy = remoteDeviceEntity.getPolicy();
                    // When the server sends no policy, the same-vibration flag comes from the call
                    // manager's judgement of the device type.
                    boolean isSameVibration = policy != null ? policy.isSameVibration() : sCallManager.isVibrationDevice(remoteDeviceEntity.getDeviceType());
                    remoteCallInfo.setIsSameVibration(isSameVibration);
                    remoteCallInfo.setAccountId(accountId);
                    remoteCallInfo.setDeviceType(DeviceTypeEnum.getDeviceTypeEnum(remoteDeviceEntity.getDeviceType()));
                    CallPartyInfo remoteCallPartyInfo = getRemoteCallPartyInfo(remoteCallInfo, profile, isSameVibration);
                    callPartyInfos.add(remoteCallPartyInfo);
                    HwLogUtil.i(TAG, "add remote call party: " + remoteCallPartyInfo, true);
                    // Removing through the iterator changes the response's own device list, and
                    // the caller's loop then runs over the shortened list.
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * queryType picks the key collected for HICALL_DEVICE entries: 0 collects phone numbers and 1 collects
     * account ids. SPECIFIED_DEVICE entries always contribute their deviceComId.
     */
    public static void handleRemoteCallInfo(List<RemoteCallInfo> remoteCallInfos, List<String> phoneNumbers, List<String> accountIds, List<String> specifiedDeviceComIds, int queryType) {
        // Entries of any other type add nothing. With a queryType other than 0 or 1 both
        // HICALL_DEVICE lists stay empty, so getCallPartyInfoList skips every same-vibration
        // device.
        for (RemoteCallInfo remoteCallInfo : remoteCallInfos) {
            if (remoteCallInfo.getType() == RemoteCallInfo.CallType.HICALL_DEVICE.getValue()) {
                if (queryType == 0) {
                    phoneNumbers.add(remoteCallInfo.getPhoneNumber());
                }
                if (queryType == 1) {
                    accountIds.add(remoteCallInfo.getAccountId());
                }
            }
            if (remoteCallInfo.getType() == RemoteCallInfo.CallType.SPECIFIED_DEVICE.getValue()) {
                specifiedDeviceComIds.add(remoteCallInfo.getDeviceComId());
            }
        }
    }

    /**
     * For example, six collected devices go through the cap and only five are kept, while five or
     * fewer are passed on unchanged. An empty list reaches addCallPartyInfo, which returns without
     * adding anything.
     */
    public static void handleSameVibrationDevice(List<CallPartyInfo> callPartyInfos, List<RemoteDeviceEntity> deviceList, String phoneNumber, String accountId) {
        if (deviceList.size() > CALL_SAME_VIBRATION_MAX_NUM) {
            addCallPartyInfoForMax(callPartyInfos, deviceList, phoneNumber, accountId);
        } else {
            addCallPartyInfo(callPartyInfos, deviceList, phoneNumber, accountId);
        }
    }

    /**
     * Adds a single-device SPECIFIED_DEVICE party for this device, using the user's phone number
     * and account from the query answer. Devices not listed in the request and the local device
     * are only logged.
     */
    public static void handleSpecifiedDevice(List<CallPartyInfo> callPartyInfos, List<String> specifiedDeviceComIds, RemoteDevInfoEntityV3 remoteDevInfoEntityV3, RemoteDeviceEntity remoteDeviceEntity) {
        String deviceComId = remoteDeviceEntity.getDeviceComId();
        if (!specifiedDeviceComIds.contains(deviceComId)) {
            HwLogUtil.w(TAG, "Specified deviceComId no exist!", true);
        } else if (sLocalCommunicationId.equals(deviceComId)) {
            HwLogUtil.w(TAG, "Can't specified self!", true);
        } else {
            CallPartyDeviceInfo callPartyDeviceInfo = new CallPartyDeviceInfo();
            List arrayList = new ArrayList();
            arrayList.add(remoteDevInfoEntityV3.getPhoneNumber());
            callPartyDeviceInfo.setPhoneNumberList(arrayList);
            callPartyDeviceInfo.setDeviceComId(deviceComId);
            callPartyDeviceInfo.setDeviceType(remoteDeviceEntity.getDeviceType());
            addEncryptInfo(callPartyDeviceInfo, remoteDeviceEntity.getProfile());
            List copyOnWriteArrayList = new CopyOnWriteArrayList();
            copyOnWriteArrayList.add(callPartyDeviceInfo);
            CallPartyInfo makeCallPartyInfo = makeCallPartyInfo(remoteDevInfoEntityV3.getAccountId(), ParticipantType.SPECIFIED_DEVICE, copyOnWriteArrayList);
            HwLogUtil.i(TAG, "add new specified cal party info: " + makeCallPartyInfo, true);
            callPartyInfos.add(makeCallPartyInfo);
        }
    }

    /**
     * Tells whether the built parties include the device of the session's first remote peer. Null
     * inputs or a session without remote info give false.
     */
    public static boolean hasRemoteCallPartyInfo(List<CallPartyInfo> callPartyInfos, HwCallSession hwCallSession) {
        if (hwCallSession == null || callPartyInfos == null) {
            return false;
        }
        RemoteCallInfo remoteCallInfo = getRemoteCallInfo(hwCallSession);
        if (remoteCallInfo == null) {
            return false;
        }
        String deviceComId = remoteCallInfo.getDeviceComId();
        for (CallPartyInfo callPartyInfo : callPartyInfos) {
            if (callPartyInfo.getCallPartyDeviceInfo(deviceComId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the context to the multi-party call manager for its setup.
     */
    public static void init(Context context) {
        MultiPartyCallManager.getInstance().init(context);
    }

    /**
     * Returns the new session, or null when the parameters are invalid, when a call session
     * already exists, when the local ids are empty, or when the query could not be sent. A
     * non-null result only means the query went out. The parties are filled and the call is placed
     * later, in the query callback.
     */
    public static MultiPartyCallSession initiateCall(MultiPartyCallParam multiPartyCallParam) {
        HwLogUtil.i(TAG, "initiateCall callParam=" + multiPartyCallParam, true);
        if (multiPartyCallParam.isParaValid()) {
            if (sCallManager.getCallSessionSize() > 0) {
                HwLogUtil.w(TAG, "initiateCall fail, already exist callSession", true);
                return null;
            }
            sLocalCommunicationId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
            sLocalAccountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
            if (TextUtils.isEmpty(sLocalCommunicationId) || TextUtils.isEmpty(sLocalAccountId)) {
                HwLogUtil.w(TAG, "mLocalCommunicationId or sLocalAccountId is invalid", true);
                return null;
            }
            int userType = multiPartyCallParam.getUserType();
            // The session starts with a null second argument and the parameter's extra values. Its
            // role is caller and its source id is the local communication id.
            MultiPartyCallSession multiPartyCallSession = new MultiPartyCallSession(multiPartyCallParam.getCallType(), null, multiPartyCallParam.getExtParas());
            multiPartyCallSession.setCallRole(HwCallSession.CallRole.CALLER);
            multiPartyCallSession.setSourceComId(sLocalCommunicationId);
            // The call id counter is set up before the query, and each party built from the answer
            // takes its call id through MpCallUtils.getCallId.
            MpCallUtils.initCallId();
            String groupId = multiPartyCallParam.getGroupId();
            if (!TextUtils.isEmpty(groupId)) {
                multiPartyCallSession.setGroupId(groupId);
            }
            List<RemoteCallInfo> remoteInfoList = multiPartyCallParam.getRemoteInfoList();
            // The session is registered before the query, so the failure callbacks can move it to
            // state 7 and remove it through setDisconnect.
            sCallManager.addCallSession(multiPartyCallSession);
            if (initiateCall(userType, multiPartyCallParam.getGroupType(), remoteInfoList, multiPartyCallSession)) {
                return multiPartyCallSession;
            }
            // If the query was never sent no callback will clean up, so the session is removed
            // here.
            sCallManager.removeCallSession(multiPartyCallSession);
            return null;
        }
        HwLogUtil.w(TAG, "callParam is invalid", true);
        return null;
    }

    /**
     * Builds the device query from userType: 0 queries by phone number and marks the service
     * USER_LIST, 1 queries by account and marks it GROUP_MULTI. groupType 1 then overrides the
     * mark with TV_GROUP_MULTI. Any other userType builds no request and returns false. Returns
     * true only when the query was sent, which the code treats as a result of 0.
     */
    public static boolean initiateCall(int userType, int groupType, final List<RemoteCallInfo> remoteCallInfos,
                                        final MultiPartyCallSession callSession) {
        GetRemoteDevInfoEntityV3 remoteDevInfoReq = null;
        if (userType == 0) {
            remoteDevInfoReq = HiCallUtil.getRemoteDevInfoReq(getPhoneNumberList(remoteCallInfos), null, QueryTypeEnum.PHONENUMBER);
            callSession.setLastMpServiceType(MultiPartyServiceType.USER_LIST);
        }
        if (userType == 1) {
            remoteDevInfoReq = HiCallUtil.getRemoteDevInfoReq(null, getAccountList(remoteCallInfos), QueryTypeEnum.ACCOUNT_ID);
            callSession.setLastMpServiceType(MultiPartyServiceType.GROUP_MULTI);
        }
        if (groupType == 1) {
            callSession.setLastMpServiceType(MultiPartyServiceType.TV_GROUP_MULTI);
        }
        if (remoteDevInfoReq == null) {
            return false;
        }
        // userType is passed on as queryType, so the same 0 or 1 also decides how
        // getCallPartyInfoList filters same-vibration devices.
        if (queryRemoteDeviceInfo(remoteDevInfoReq, callSession, remoteCallInfos, userType, new GetRemoteDeviceInfoCallback() {
            @Override
            public void onRequestSuccess(int i) {
                // Reached only after queryRemoteDeviceInfo has put the party list on the session,
                // so the manager places the call with its parties already known.
                MultiPartyCallApi.sMpCallManager.initiateCall(callSession);
            }

            @Override
            public void onRequestFailure(int i, int reason) {
                Helpers.logErrorInt("initiate MPCall, remoteDeviceQuery fail, reason:", reason, MultiPartyCallApi.TAG, true);
            }
        }) == 0) {
            return true;
        }
        HwLogUtil.e(TAG, "Query remote device information fail!!!", true);
        return false;
    }

    /**
     * A peer needs a phone number, a deviceComId and a device type. Without them queryMultiCall
     * cannot match it in the answer and getRemoteCallPartyInfo cannot type its device.
     */
    public static boolean isRemoteCallInfoValid(RemoteCallInfo remoteCallInfo) {
        if (remoteCallInfo == null || TextUtils.isEmpty(remoteCallInfo.getPhoneNumber()) || TextUtils.isEmpty(remoteCallInfo.getDeviceComId()) || remoteCallInfo.getDeviceType() == null) {
            return false;
        }
        return true;
    }

    /**
     * A device passes when its profile reports capability 32 and it has a policy. Account queries
     * (queryType 1) also require capability 1024, while other query types do not check it.
     */
    public static boolean isValidRemoteDeviceEntity(ProfileEntity profileEntity, PolicyEntity policyEntity, int queryType) {
        if (profileEntity == null || !profileEntity.isSupport(32)) {
            HwLogUtil.w(TAG, "Remote device not support multiparty call!", true);
            return false;
        } else if (policyEntity == null) {
            HwLogUtil.w(TAG, "Remote device's policyEntity is null!", true);
            return false;
        } else if (queryType != 1 || profileEntity.isSupport(1024)) {
            return true;
        } else {
            HwLogUtil.w(TAG, "Remote device not support group multiparty call!", true);
            return false;
        }
    }

    /**
     * Returns true once the join has been handed to the manager. The join callback gets code 507
     * when a session already exists and 501 when the local ids are empty, both with a null third
     * argument. An invalid or null parameter returns false without any callback.
     */
    public static boolean joinCall(MultiPartyCallJoinParam multiPartyCallJoinParam) {
        Helpers.logInfoConcat("joinCall joinParam=", multiPartyCallJoinParam, TAG, true);
        if (multiPartyCallJoinParam != null && multiPartyCallJoinParam.isValid()) {
            if (sCallManager.getCallSessionSize() > 0) {
                HwLogUtil.e(TAG, "joinCall fail, already exist callSession.", true);
                multiPartyCallJoinParam.getMultiPartyJoinCallback().onMpJoin(507, "joinCall fail, already exist callSession.", null);
                return false;
            }
            sLocalCommunicationId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0);
            sLocalAccountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
            if (TextUtils.isEmpty(sLocalCommunicationId) || TextUtils.isEmpty(sLocalAccountId)) {
                HwLogUtil.w(TAG, "mLocalCommunicationId or sLocalAccountId is invalid.", true);
                multiPartyCallJoinParam.getMultiPartyJoinCallback().onMpJoin(501, "mLocalCommunicationId or sLocalAccountId is invalid.", null);
                return false;
            }
            sMpCallManager.joinCall(multiPartyCallJoinParam);
            return true;
        }
        HwLogUtil.w(TAG, "joinParam is invalid", true);
        return false;
    }

    /**
     * Common constructor for new parties: not the caller, a fresh call id, and state 2. The device
     * list is stored as passed.
     */
    public static CallPartyInfo makeCallPartyInfo(String accountId, ParticipantType participantType, List<CallPartyDeviceInfo> callPartyDeviceInfos) {
        CallPartyInfo callPartyInfo = new CallPartyInfo();
        callPartyInfo.setAccountId(accountId);
        callPartyInfo.setCaller(false);
        callPartyInfo.setCallId(MpCallUtils.getCallId());
        callPartyInfo.setState(2);
        callPartyInfo.setParticipantType(participantType);
        callPartyInfo.setCallPartyDeviceInfos(callPartyDeviceInfos);
        return callPartyInfo;
    }

    /**
     * Returns false for a null or invalid parameter, otherwise the manager's result.
     */
    public static boolean mpQuery(MultiPartyCallQueryParam multiPartyCallQueryParam) {
        Helpers.logInfoConcat("mpQuery queryParam=", multiPartyCallQueryParam, TAG, true);
        if (multiPartyCallQueryParam == null || !multiPartyCallQueryParam.isValid()) {
            return false;
        }
        return sMpCallManager.mpQuery(multiPartyCallQueryParam);
    }

    /**
     * Every switch failure goes to the manager with result 1, a null second argument and the
     * reason code. The session argument is not used.
     */
    public static void onQueryFailedForSwitch(HwCallSession hwCallSession, int i) {
        HwLogUtil.e(TAG, "queryMultiCall onRequestFailure", true);
        sMpCallManager.onSwitchToMultiCall(1, null, i);
    }

    /**
     * The session is disconnected first. The error code starts at -1, becomes the parsed status
     * code when the body can be parsed, and is replaced by the transport code whenever that code
     * is not 200. For example, code 500 reports 500, and code 200 with a parsed 20000 reports
     * 20000.
     */
    public static void onQueryRemoteDeviceFailed(int i, Object obj, MultiPartyCallSession multiPartyCallSession, GetRemoteDeviceInfoCallback getRemoteDeviceInfoCallback) {
        setDisconnect(multiPartyCallSession);
        int errorCode = -1;
        ParsedResponse parseResponse = HwVoipManager.parseResponse(14, i, obj);
        if (parseResponse != null) {
            errorCode = parseResponse.getNumbericStatusCode();
        }
        if (i != 200) {
            errorCode = i;
        }
        getRemoteDeviceInfoCallback.onRequestFailure(i, errorCode);
        reportFaultEvent(74, errorCode, "remote dev query fail", true, 0);
    }

    /**
     * Builds parties for an upgrade with queryType 0 and, after duplicates are removed, checks
     * them in order: none gives reason 6, too many gives 3, a list without the current peer gives
     * 9, and a list holding only that peer gives 6. Otherwise a new caller session in state 11 is
     * built that takes over the room data of the two-party session, and the manager switches to
     * it.
     */
    public static void onQuerySuccessForSwitch(ParsedResponse parsedResponse, final List<RemoteCallInfo> remoteCallInfos, final HwCallSession callSession) {
        Object responseResult = parsedResponse.getResponseResult();
        List list = null;
        if (responseResult instanceof List) {
            list = (List) responseResult;
        }
        // Query type 0 matches the phone-number query that queryMultiCall sent.
        List<CallPartyInfo> callPartyInfos = getCallPartyInfos(list, remoteCallInfos, 0);
        Helpers.logInfoConcat("switch call party info: ", callPartyInfos, TAG, true);
        // Duplicates are removed before the checks, so the count compared with the limit is the
        // count of distinct parties.
        sMpCallManager.removeDuplicateCallParty(callPartyInfos);
        if (callPartyInfos.isEmpty()) {
            onQueryFailedForSwitch(callSession, 6);
        } else if (checkMembersExceed(callPartyInfos.size() + 1)) {
            onQueryFailedForSwitch(callSession, 3);
        } else if (hasRemoteCallPartyInfo(callPartyInfos, callSession)) {
            // A single party here can only be the existing peer, which leaves no one new to add.
            if (callPartyInfos.size() == 1) {
                onQueryFailedForSwitch(callSession, 6);
                return;
            }
            MultiPartyCallSession multiPartyCallSession = new MultiPartyCallSession(callSession.getType(), null, null);
            multiPartyCallSession.setCallPartyList(new CallPartyList(callPartyInfos));
            // Both the room flag and the room id come from the old session's room id, so the
            // multi-party call stays in the same room.
            multiPartyCallSession.setRoomFlag(callSession.getRoomId());
            multiPartyCallSession.setRoomId(callSession.getRoomId());
            multiPartyCallSession.setRtnUserId(callSession.getRtnUserId());
            multiPartyCallSession.setRoomRtxType(16);
            multiPartyCallSession.setCallRole(HwCallSession.CallRole.CALLER);
            multiPartyCallSession.setState(11);
            multiPartyCallSession.setLastMpServiceType(MultiPartyServiceType.SWITCH_MULTI);
            multiPartyCallSession.addLocalSafeEncryptInfo();
            multiPartyCallSession.setSourceComId(sLocalCommunicationId);
            sMpCallManager.switchToMultiCall(multiPartyCallSession, callSession);
        } else {
            onQueryFailedForSwitch(callSession, 9);
        }
    }

    /**
     * Marks the current peer as origin two-party, adds its number to the query and adds its info
     * to remoteCallInfoList. Both lists belong to the caller and are changed in place. Returns
     * true only when the query was sent. The result of the switch arrives through the manager.
     */
    public static boolean queryMultiCall(List<String> phoneNumberList, final List<RemoteCallInfo> remoteCallInfoList, final HwCallSession hwCallSession) {
        boolean isSent = false;
        RemoteCallInfo remoteCallInfo = getRemoteCallInfo(hwCallSession);
        if (isRemoteCallInfoValid(remoteCallInfo)) {
            remoteCallInfo.setIsOriginTwoParty(true);
            if (!phoneNumberList.contains(remoteCallInfo.getPhoneNumber())) {
                phoneNumberList.add(remoteCallInfo.getPhoneNumber());
            }
            // The peer joins the list that onQuerySuccessForSwitch receives, so
            // getOriginRemoteCallInfo can find it and handleOriginTwoParty can give it its own
            // party.
            remoteCallInfoList.add(remoteCallInfo);
            GetRemoteDevInfoEntityV3 remoteDevInfoReq = HiCallUtil.getRemoteDevInfoReq(phoneNumberList, null, QueryTypeEnum.PHONENUMBER);
            if (remoteDevInfoReq == null) {
                return false;
            }
            if (HwVoipManager.getInstance().getRemoteDeviceInfo(null, remoteDevInfoReq, new IResponseCallback() {
                public void onRequestSuccess(int i, Object obj) {
                    // Switchability is checked again before the answer is used, because the call
                    // may have ended or changed while the query was in flight.
                    int checkSwitchable = MultiPartyCallApi.checkSwitchable(hwCallSession);
                    if (checkSwitchable != 0) {
                        MultiPartyCallApi.onQueryFailedForSwitch(hwCallSession, checkSwitchable);
                        return;
                    }
                    // A usable answer needs a body and the status code 20000. Anything else fails
                    // with reason 2, as a transport failure also does.
                    ParsedResponse parseResponse = HwVoipManager.parseResponse(14, i, obj);
                    if (parseResponse == null || parseResponse.getResponseResult() == null || parseResponse.getNumbericStatusCode() != 20000) {
                        MultiPartyCallApi.onQueryFailedForSwitch(hwCallSession, 2);
                    } else {
                        MultiPartyCallApi.onQuerySuccessForSwitch(parseResponse, remoteCallInfoList, hwCallSession);
                    }
                }

                public void onRequestFailure(int i, Object obj) {
                    MultiPartyCallApi.onQueryFailedForSwitch(hwCallSession, 2);
                }
            }) == 0) {
                isSent = true;
            }
            return isSent;
        }
        HwLogUtil.e(TAG, "remoteCallInfo is invalid, " + hwCallSession, true);
        return false;
    }

    /**
     * Sends the device query and, on a good answer, builds the parties, removes duplicates, checks
     * the participant limit, stores a CallPartyList on the session, adds the local encryption info
     * and then calls onRequestSuccess. Every failure disconnects the session before the callback
     * runs. The return value is the send result of getRemoteDeviceInfo, which the caller checks
     * for 0.
     */
    public static int queryRemoteDeviceInfo(GetRemoteDevInfoEntityV3 getRemoteDevInfoEntityV3, final MultiPartyCallSession multiPartyCallSession, final List<RemoteCallInfo> remoteInfoList, final int userType, final GetRemoteDeviceInfoCallback getRemoteDeviceInfoCallback) {
        return HwVoipManager.getInstance().getRemoteDeviceInfo(null, getRemoteDevInfoEntityV3, new IResponseCallback() {
            public void onRequestSuccess(int i, Object obj) {
                ParsedResponse parseResponse = HwVoipManager.parseResponse(14, i, obj);
                // A missing answer, a missing body or any status other than 20000 counts as
                // failure. The reported code is the parsed status, or -1 when nothing could be
                // parsed.
                if (parseResponse == null || parseResponse.getResponseResult() == null || parseResponse.getNumbericStatusCode() != 20000) {
                    int numbericStatusCode;
                    MultiPartyCallApi.setDisconnect(multiPartyCallSession);
                    if (parseResponse != null) {
                        numbericStatusCode = parseResponse.getNumbericStatusCode();
                    } else {
                        numbericStatusCode = -1;
                    }
                    MultiPartyCallApi.reportFaultEvent(74, numbericStatusCode, "remote dev query fail", true, 0);
                    getRemoteDeviceInfoCallback.onRequestFailure(i, numbericStatusCode);
                    return;
                }
                Object responseResult = parseResponse.getResponseResult();
                List list = null;
                if (responseResult instanceof List) {
                    list = (List) responseResult;
                }
                List<CallPartyInfo> callPartyInfos = MultiPartyCallApi.getCallPartyInfos(list, remoteInfoList, userType);
                MultiPartyCallApi.sMpCallManager.removeDuplicateCallParty(callPartyInfos);
                if (callPartyInfos.isEmpty()) {
                    HwLogUtil.e(MultiPartyCallApi.TAG, "callPartyInfoList is empty", true);
                    MultiPartyCallApi.setDisconnect(multiPartyCallSession);
                    // The fault event carries error code 0 for an empty party list and 1 for a
                    // list over the limit, while the callback gets the parsed status code in both
                    // cases.
                    MultiPartyCallApi.reportFaultEvent(74, 0, "query call party info null", true, 0);
                    getRemoteDeviceInfoCallback.onRequestFailure(i, parseResponse.getNumbericStatusCode());
                    return;
                }
                int maxParticipantsNum = MultiPartyCallApi.getMaxParticipantsNum();
                // For example, with a limit of 12, eleven remote parties give 12 and pass, and
                // twelve give 13 and fail.
                int participantNum = callPartyInfos.size() + 1;
                if (participantNum > maxParticipantsNum) {
                    HwLogUtil.e(MultiPartyCallApi.TAG, Helpers.concatStringIntStringInt("current participant number: ", participantNum, " greater than maxParticipant: ", maxParticipantsNum), true);
                    MultiPartyCallApi.setDisconnect(multiPartyCallSession);
                    MultiPartyCallApi.reportFaultEvent(74, 1, "query call party info null", true, 0);
                    getRemoteDeviceInfoCallback.onRequestFailure(i, parseResponse.getNumbericStatusCode());
                    return;
                }
                CallPartyList callPartyList = new CallPartyList(callPartyInfos);
                multiPartyCallSession.setCallPartyList(callPartyList);
                Helpers.logInfoConcat("queryRemoteDeviceInfo callPartyList is ", callPartyList, MultiPartyCallApi.TAG, true);
                // Runs after the party list is set and before the success callback, so the session
                // carries the local encryption info by the time the manager places the call.
                multiPartyCallSession.addLocalSafeEncryptInfo();
                getRemoteDeviceInfoCallback.onRequestSuccess(i);
            }

            public void onRequestFailure(int i, Object obj) {
                MultiPartyCallApi.onQueryRemoteDeviceFailed(i, obj, multiPartyCallSession, getRemoteDeviceInfoCallback);
            }
        });
    }

    /**
     * callType is always 20. eventCode is the event code, errorCode the error code and traceId the trace id.
     */
    public static void reportFaultEvent(int eventCode, int errorCode, String message, boolean isCallerParty, long traceId) {
        Bundle bundle = new Bundle();
        // Every event reported here has callType 20 in the extra values, whatever the failure was.
        bundle.putInt("callType", 20);
        bundle.putBoolean("callerParty", isCallerParty);
        bundle.putLong("traceId", traceId);
        EventReporter.getInstance().report(5, new EventEntity(153, eventCode, errorCode, message, bundle));
    }

    /**
     * Logs and passes the flag on to the media manager, returning its result. The three setters
     * below work the same way.
     */
    public static int setAudioDefaultPublish(boolean isPublish) {
        HwLogUtil.d(TAG, "setAudioDefaultPublish isPublish=" + isPublish, true);
        return sMediaManager.setAudioDefaultPublish(isPublish);
    }

    public static int setAudioDefaultSubscribe(boolean isSubscribe) {
        HwLogUtil.d(TAG, "setAudioDefaultSubscribe isSubscribe=" + isSubscribe, true);
        return sMediaManager.setAudioDefaultSubscribe(isSubscribe);
    }

    /**
     * The disconnect cause is set first. The state change to 7 goes through the manager while it
     * still holds the session, and only then is the session removed.
     */
    public static void setDisconnect(HwCallSession hwCallSession) {
        hwCallSession.setDisconnectCause(13);
        sCallManager.setCallState(hwCallSession, 7);
        sCallManager.removeCallSession(hwCallSession);
    }

    public static int setVideoDefaultPublish(boolean isPublish) {
        HwLogUtil.i(TAG, "setVideoDefaultPublish isPublish=" + isPublish, true);
        return sMediaManager.setVideoDefaultPublish(isPublish);
    }

    public static int setVideoDefaultSubscribe(boolean isSubscribe) {
        HwLogUtil.i(TAG, "setVideoDefaultSubscribe isSubscribe=" + isSubscribe, true);
        return sMediaManager.setVideoDefaultSubscribe(isSubscribe);
    }

    public static void setVolumeInfoCatchDuration(int i) {
        MediaManager.getInstance().setVolumeInfoCatchDuration(i);
    }

    /**
     * Returns 4 for missing input or when no entry has a phone number, the checkSwitchable code
     * when the call cannot be upgraded, 0 once the query is sent, and 2 when it could not be sent.
     * The switch itself finishes in the query callback.
     */
    public static int switchToMultiCall(HwCallSession hwCallSession, List<RemoteCallInfo> list, Intent intent) {
        if (hwCallSession == null || list == null || list.isEmpty()) {
            HwLogUtil.w(TAG, "switchToMultiCall callSession or remoteInfoList is invalid", true);
            return 4;
        }
        HwLogUtil.i(TAG, "switchToMultiCall remoteCallInfoList:" + list, true);
        int checkSwitchable = checkSwitchable(hwCallSession);
        if (checkSwitchable != 0) {
            return checkSwitchable;
        }
        List phoneNumberList = getPhoneNumberList(list);
        if (phoneNumberList.isEmpty()) {
            HwLogUtil.w(TAG, "switchToMultiCall phoneNumberList is invalid", true);
            return 4;
        }
        // The call id counter is set up before the query, because the parties built from the
        // answer each take a call id.
        MpCallUtils.initCallId();
        if (queryMultiCall(phoneNumberList, list, hwCallSession)) {
            return SETUP_SUCCESS;
        }
        return 2;
    }

    /**
     * Copies stream id and publish flag into the media layer's array in the same order and returns
     * the media manager's result. A null or empty list returns 1 without calling it.
     */
    public static int updateAudioPublish(List<AudioPublishInfo> list) {
        HwLogUtil.i(TAG, "updateAudioPublish", true);
        if (list == null || list.isEmpty()) {
            return 1;
        }
        int size = list.size();
        com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfoArr = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.AudioPublishInfo[size];
        for (int i = 0; i < size; i++) {
            AudioPublishInfo audioPublishInfo = (AudioPublishInfo) list.get(i);
            HwLogUtil.d(TAG, "updateAudioPublish " + audioPublishInfo, true);
            com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.AudioPublishInfo audioPublishInfo2 = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.AudioPublishInfo();
            audioPublishInfo2.setStreamId(audioPublishInfo.getStreamId());
            audioPublishInfo2.setIsPublish(audioPublishInfo.isPublish());
            audioPublishInfoArr[i] = audioPublishInfo2;
        }
        return sMediaManager.updateAudioPublish(audioPublishInfoArr);
    }

    /**
     * Each call id is turned into the deviceComId used as the media user id. The first entry with
     * no such id, or with an empty stream id, makes the method return 1, and nothing is sent for
     * the whole batch.
     */
    public static int updateAudioSubscribe(List<SubscribeInfo> list) {
        HwLogUtil.i(TAG, "updateAudioSubscribe", true);
        if (list == null || list.isEmpty()) {
            return 1;
        }
        int size = list.size();
        com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo[] subscribeInfoArr = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo[size];
        for (int i = 0; i < size; i++) {
            SubscribeInfo subscribeInfo = (SubscribeInfo) list.get(i);
            HwLogUtil.d(TAG, "updateAudioSubscribe " + subscribeInfo, true);
            String userIdFromCallId = getUserIdFromCallId(subscribeInfo.getCallId());
            if (TextUtils.isEmpty(userIdFromCallId) || TextUtils.isEmpty(subscribeInfo.getStreamId())) {
                HwLogUtil.w(TAG, "updateAudioSubscribe userId is empty", true);
                return 1;
            }
            com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo subscribeInfo2 = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo(userIdFromCallId, subscribeInfo.isSubscribe(), subscribeInfo.getStreamId());
            subscribeInfo2.setVideoStreamPriority(subscribeInfo.getVideoStreamPriority());
            subscribeInfoArr[i] = subscribeInfo2;
        }
        return sMediaManager.updateAudioSubscribe(subscribeInfoArr);
    }

    /**
     * Copies every video field into the media layer's array. The stream level becomes the high/low
     * stream flag. A null or empty list returns 1.
     */
    public static int updateVideoPublish(List<VideoPublishInfo> list) {
        HwLogUtil.i(TAG, "updateVideoPublish", true);
        if (list == null || list.isEmpty()) {
            return 1;
        }
        int size = list.size();
        com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfoArr = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.VideoPublishInfo[size];
        for (int i = 0; i < size; i++) {
            VideoPublishInfo videoPublishInfo = (VideoPublishInfo) list.get(i);
            HwLogUtil.d(TAG, "updateVideoPublish " + videoPublishInfo, true);
            com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.VideoPublishInfo videoPublishInfo2 = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.VideoPublishInfo();
            videoPublishInfo2.setStreamId(videoPublishInfo.getStreamId());
            videoPublishInfo2.setServiceType(videoPublishInfo.getServiceType());
            videoPublishInfo2.setIsPublish(videoPublishInfo.isPublish());
            videoPublishInfo2.setWidth(videoPublishInfo.getWidth());
            videoPublishInfo2.setHeight(videoPublishInfo.getHeight());
            videoPublishInfo2.setFrameRate(videoPublishInfo.getFrameRate());
            videoPublishInfo2.setHighLowStreamFlag(videoPublishInfo.getStreamLevel());
            videoPublishInfoArr[i] = videoPublishInfo2;
        }
        return sMediaManager.updateVideoPublish(videoPublishInfoArr);
    }

    /**
     * Like updateAudioSubscribe, but each call id must also map to a multi-party session. For an
     * unsubscribe, the session's cached remote surface for that stream is cleared before the entry
     * is converted. Caches cleared for earlier entries stay cleared when a later entry makes the
     * method return 1.
     */
    public static int updateVideoSubscribe(List<SubscribeInfo> list) {
        HwLogUtil.i(TAG, "updateVideoSubscribe", true);
        if (list == null || list.isEmpty()) {
            return 1;
        }
        int size = list.size();
        com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo[] subscribeInfoArr = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo[size];
        for (int i = 0; i < size; i++) {
            SubscribeInfo subscribeInfo = (SubscribeInfo) list.get(i);
            HwLogUtil.d(TAG, "updateVideoSubscribe " + subscribeInfo, true);
            MultiPartyCallSession callSessionFromCallId = getCallSessionFromCallId(subscribeInfo.getCallId());
            if (callSessionFromCallId == null) {
                HwLogUtil.e(TAG, "updateVideoSubscribe fail, mpCallSession is null", true);
                return 1;
            }
            String userIdFromCallId = getUserIdFromCallId(subscribeInfo.getCallId());
            if (TextUtils.isEmpty(userIdFromCallId) || TextUtils.isEmpty(subscribeInfo.getStreamId())) {
                HwLogUtil.e(TAG, Helpers.newStringBuilder("updateVideoSubscribe fail, userId: ").append(MoreStrings.maskPhoneNumber(userIdFromCallId)).toString(), true);
                return 1;
            }
            if (!subscribeInfo.isSubscribe()) {
                callSessionFromCallId.clearRemoteSurfaceCache(subscribeInfo.getCallId(), subscribeInfo.getStreamId());
            }
            com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo subscribeInfo2 = new com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo.SubscribeInfo(userIdFromCallId, subscribeInfo.isSubscribe(), subscribeInfo.getStreamId());
            subscribeInfo2.setVideoStreamPriority(subscribeInfo.getVideoStreamPriority());
            subscribeInfoArr[i] = subscribeInfo2;
        }
        return sMediaManager.updateVideoSubscribe(subscribeInfoArr);
    }

    /**
     * Result of a device query for initiateCall. queryRemoteDeviceInfo and
     * onQueryRemoteDeviceFailed call onRequestFailure only after the session has been
     * disconnected, and they call onRequestSuccess only once the session holds its party list.
     */
    interface GetRemoteDeviceInfoCallback {
        /**
         * statusCode is the transport code of the answer. errorCode is the parsed status, -1 when
         * nothing could be parsed, or the transport code when it is not 200.
         */
        void onRequestFailure(int statusCode, int errorCode);

        /**
         * statusCode is the transport code of the good answer.
         */
        void onRequestSuccess(int statusCode);
    }
}
