// Stand-in for the calling cloud behind the absent native USP engine (account REST, sign-in,
// contacts, call signalling, IM, message media with an HTTPS object store on 127.0.0.1, user
// profiles). The native modules would carry each UspMessage over TLS/HTTPS to
// the cloud; here UspSys hands every message to this class, which answers from its own state
// (accounts, devices, issued tokens, SMS codes, signed-in devices, contacts, calls, messages) with
// the messages the engine would deliver back to the module's Java callback. Nothing leaves the
// process. Modules it does not serve take their messages without an answer.
package com.huawei.usp;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class UspCloud {
    /** REST body code of a successful request and of a failed one. */
    private static final String CODE_OK = "20000";

    private static final String CODE_FAIL = "20100";

    /** Body code the account service gives a wrong SMS code. */
    private static final String CODE_SMS_INVALID = "20508";

    /** Body code the account service gives a number the account has already. */
    private static final String CODE_NUMBER_ADDED = "20004";

    /** Lifetime of an issued com token and RTN token, in seconds. */
    private static final long TOKEN_LIFETIME_SECONDS = 7 * 24 * 3600L;

    /** Login states and events of the login module. */
    private static final int STATE_CONNECTED = 1;

    private static final int STATE_DISCONNECTED = 2;

    private static final int STATE_CONNECTING = 3;

    private static final int STATE_DISCONNECTING = 4;

    private static final int EVENT_AUTH_FAILED_COM_TOKEN = 4;

    private static final int EVENT_AUTH_FAILED_ACCESS_TOKEN = 2;

    private static final int EVENT_INVALID_COM_ID = 6;

    private static final int EVENT_LOGIN_SUCCESS = 64;

    private static final int EVENT_LOGOUT_SUCCESS = 80;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Accounts by account id. */
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();

    /** Account id of each com token issued. */
    private static final Map<String, String> COM_TOKENS = new ConcurrentHashMap<>();

    /** SMS codes sent, by phone number: what the phone of that number received last. */
    private static final Map<String, String> SMS_SENT = new ConcurrentHashMap<>();

    /** PID of the RTC media module (UspHiRtx). */
    private static final int RTC_PID = 0xa8;

    /** RTC rooms by channel name. */
    private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();

    /** Calls by the com id of the device the cloud plays (the remote party of a local device). */
    private static final Map<String, Call> CALLS = new ConcurrentHashMap<>();

    /** Com id signed in by each login object. */
    private static final Map<Integer, String> LOGINS = new ConcurrentHashMap<>();

    /** Devices of the home whoever signs in sees (IotCloudStandIn.addTv): {deviceId, deviceType, nickName, profile}. */
    private static final List<Object[]> HOME_DEVICES = new CopyOnWriteArrayList<>();

    private UspCloud() {
    }

    /** A HiCall account: the phone number it registered and its devices. */
    private static final class Account {
        final String accountId;

        String phoneNumber;

        final List<Device> devices = new ArrayList<>();

        /** Contacts by contact id, and the version of the list, raised on each change. */
        final TreeMap<Long, JsonObject> contacts = new TreeMap<>();

        /** The numbers linked to the account (its contact numbers), and the call records the cloud kept for it. */
        final List<String> numbers = new CopyOnWriteArrayList<>();

        final List<JsonObject> callLogs = new CopyOnWriteArrayList<>();

        long contactsVersion;

        Account(String accountId) {
            this.accountId = accountId;
        }
    }

    private static final class Device {
        String deviceId;

        int deviceType;

        String comId;

        String userName;

        String nickName;

        String deviceModel;

        String profile;

        String policy;

        /** The number of the account this device calls with; null while it is linked to none. */
        String phoneNumber;

        boolean online;

        long latestLoginTime;
    }

    /** A call between a local device and a remote device that the cloud plays. */
    private static final class Call {
        int instanceId;

        int sessionId;

        String localComId;

        String remoteComId;

        String room;

        int mediaProfile;

        boolean answered;

        /** Call object of an incoming call, the engine gave the local device's answers to it; 0 otherwise. */
        int objId;

        /** When the call was placed and when it was answered (0 while not), in ms. */
        long startTime;

        long answeredAt;
    }

    /**
     * Another device signs up for an account with the given phone number (a TV or phone of that account, say) and
     * stays online; returns its com id. The cloud plays that device in calls.
     */
    public static String registerDevice(String accountId, String phoneNumber, int deviceType, String nickName) {
        Account account = account(accountId);
        Device device = new Device();
        device.deviceId = UUID.randomUUID().toString();
        device.deviceType = deviceType;
        device.nickName = nickName;
        device.comId = String.format(Locale.ROOT, "%012d", Math.abs(RANDOM.nextLong() % 1000000000000L));
        device.profile = "{\"supportAudio\":true,\"supportVideo\":true}";
        device.policy = "{\"sameVibration\":true}";
        device.online = true;
        device.phoneNumber = phoneNumber;
        account.phoneNumber = phoneNumber;
        linkNumber(account, phoneNumber);
        account.devices.add(device);
        return device.comId;
    }

    /**
     * As registerDevice, for a device that signs up with its own device id (a TV's udid) and the capability profile
     * it reports (JSON as ProfileEntity reads it, such as supportRecvMessage).
     */
    public static String registerDevice(String accountId, String phoneNumber, int deviceType, String nickName,
        String deviceId, String profile) {
        Device device = deviceOfComId(registerDevice(accountId, phoneNumber, deviceType, nickName));
        device.deviceId = deviceId;
        device.profile = profile;
        return device.comId;
    }

    /**
     * A device of the home whoever signs in sees (a TV listed by IotCloudStandIn.addTv) signs up with its own device
     * id and profile for each account that has a phone number, as it signs in with that account: it is among the
     * account's own devices from the account's next query on.
     */
    public static void addHomeDevice(String deviceId, int deviceType, String nickName, String profile) {
        HOME_DEVICES.add(new Object[] {deviceId, deviceType, nickName, profile});
    }

    /** The user of a remote device picks up the call ringing there: it answers and joins the call's room. */
    public static boolean answerCall(String remoteComId) {
        Call call = CALLS.get(remoteComId);
        if (call == null || call.answered) {
            return false;
        }
        call.answered = true;
        call.answeredAt = cloudTime();
        UspMessage answer = callMessage(call, 257);
        answer.addUint(13, call.mediaProfile);
        answer.addUint(14, call.mediaProfile);
        UspSys.deliver(answer);
        if (call.room != null) {
            joinRoom(call.instanceId, call.room, remoteComId, false);
        }
        return true;
    }

    /**
     * A device the cloud plays (registerDevice) calls the account of a phone number: the signed-in device of that
     * account gets the invite, with a room the caller is already in. Returns the call's session id, or -1 when the
     * caller is unknown or offline, or no device of that number is signed in or it is in a call.
     */
    public static int placeCall(String fromComId, String toPhoneNumber, boolean video) {
        Device from = deviceOfComId(fromComId);
        Account to = accountOfNumber(toPhoneNumber);
        Device callee = null;
        if (to != null) {
            for (Device device : to.devices) {
                if (LOGINS.containsValue(device.comId)) {
                    callee = device;
                }
            }
        }
        Integer instanceId = UspSys.getInitialInstanceId();
        if (from == null || !from.online || callee == null || instanceId == null || CALLS.containsKey(fromComId)) {
            return -1;
        }
        for (Call each : CALLS.values()) {
            if (callee.comId.equals(each.localComId)) {
                return -1;
            }
        }
        Account caller = ownerOf(from);
        Call call = new Call();
        call.instanceId = instanceId;
        call.objId = UspSys.allocObjId();
        call.sessionId = RANDOM.nextInt(Short.MAX_VALUE) + 1;
        call.localComId = callee.comId;
        call.remoteComId = fromComId;
        call.room = "room-" + UUID.randomUUID();
        call.mediaProfile = video ? 1 : 0;
        call.startTime = cloudTime();
        Room room = new Room();
        room.members.put(fromComId, false);
        ROOMS.put(call.room, room);
        CALLS.put(fromComId, call);
        UspMessage invite = callMessage(call, 0);
        invite.addString(2, caller.accountId);
        invite.addString(18, fromComId);
        invite.addString(19, callee.comId);
        invite.addString(16, caller.phoneNumber);
        invite.addString(17, to.phoneNumber);
        invite.addString(12, call.room);
        invite.addUint(13, call.mediaProfile);
        invite.addUint(14, call.mediaProfile);
        invite.addUint(20, from.deviceType);
        UspSys.deliver(invite);
        return call.sessionId;
    }

    /** Whether the local device answered the call a device the cloud plays placed (placeCall). */
    public static boolean isAnswered(String remoteComId) {
        Call call = CALLS.get(remoteComId);
        return call != null && call.answered;
    }

    /** The user of a remote device declines the call ringing there. */
    public static boolean rejectCall(String remoteComId) {
        Call call = CALLS.get(remoteComId);
        if (call == null || call.answered) {
            return false;
        }
        CALLS.remove(remoteComId);
        logCall(call, false);
        UspSys.deliver(callMessage(call, 258));
        return true;
    }

    /**
     * The user of a remote device gives up the call it placed (placeCall) before the local device answers it:
     * cancel to the local device, the room left; the call's record stays unanswered (a missed call).
     */
    public static boolean cancelCall(String remoteComId) {
        Call call = CALLS.get(remoteComId);
        if (call == null || call.answered) {
            return false;
        }
        CALLS.remove(remoteComId);
        logCall(call, false);
        UspSys.deliver(callMessage(call, 2));
        leaveRoom(call.room, remoteComId);
        return true;
    }

    /** The user of a remote device hangs up an answered call: bye to the local device, the room left. */
    public static boolean hangUp(String remoteComId) {
        Call call = CALLS.remove(remoteComId);
        if (call == null || !call.answered) {
            return false;
        }
        logCall(call, false);
        UspMessage bye = callMessage(call, 1);
        bye.addUint(31, 2);
        UspSys.deliver(bye);
        leaveRoom(call.room, remoteComId);
        return true;
    }

    /** The last SMS code the cloud sent to a phone number, or null. */
    public static String smsSentTo(String phoneNumber) {
        return SMS_SENT.get(phoneNumber);
    }

    /** Takes a message the Java side sent to a native module; 0 when the engine accepted it. */
    static int receive(UspMessage message) {
        switch (message.getDstPid()) {
            case UspHiAct.PID:
                return onAccountRequest(message);
            case UspLogin.PID:
                return onLoginRequest(message);
            case UspHiRich.PID:
                return onContactRequest(message);
            case RTC_PID:
                return onRoomRequest(message);
            case UspHiCall.PID:
                return onCallSignal(message);
            case UspHiTun.PID:
                return onTunnelRequest(message);
            case IM_SEND_PID:
                return onImSend(message);
            case IM_SYNC_PID:
                return onImSync(message);
            case UspHiMts.PID:
                return onMtsRequest(message);
            case UspHiUser.PID:
                return onUserRequest(message);
            default:
                return 0;
        }
    }

    // region account REST (UspHiAct)

    private static int onAccountRequest(UspMessage request) {
        JsonObject body = parse(request.getString(3));
        int msg = request.getMsg();
        if (msg == 13) {
            return getComToken(request, body);
        }
        if (msg == 1) {
            return requestSmsCode(request, body);
        }
        if (msg == 0) {
            return register(request);
        }
        Account account = authorize(request, body);
        if (account == null) {
            return answer(request, 401, failure("invalid token"));
        }
        switch (msg) {
            case 7:
                return getOwnDevices(request, account);
            case 3:
                return modifyDevice(request, account, body);
            case 16:
                return answer(request, 200, success(rtnToken(new JsonObject())));
            case 12:
                return getRemoteCapability(request, body);
            case 6:
            case 29:
                return getRemoteDevices(request, body);
            case 39:
                return getRtxToken(request);
            case 2:
                return modifyContactNumber(request, account);
            default:
                return answer(request, 200, failure("request " + msg + " not served"));
        }
    }

    /** The account of the request's com token, or of its access token and the account id it names. */
    private static Account authorize(UspMessage request, JsonObject body) {
        String comToken = request.getString(25);
        if (comToken != null) {
            String accountId = COM_TOKENS.get(comToken);
            return accountId == null ? null : account(accountId);
        }
        String accessToken = request.getString(5);
        String accountId = body == null ? request.getString(9) : text(body, "accountId");
        if (accessToken == null || accessToken.isEmpty() || accountId == null || accountId.isEmpty()) {
            return null;
        }
        return account(accountId);
    }

    private static Account account(String accountId) {
        Account account = ACCOUNTS.get(accountId);
        if (account == null) {
            account = new Account(accountId);
            ACCOUNTS.put(accountId, account);
        }
        return account;
    }

    private static int getComToken(UspMessage request, JsonObject body) {
        String authCode = request.getString(29);
        String accountId = text(body, "accountId");
        if (authCode == null || authCode.isEmpty() || accountId == null || accountId.isEmpty()) {
            return answer(request, 401, failure("invalid auth code"));
        }
        account(accountId);
        String comToken = UUID.randomUUID().toString();
        COM_TOKENS.put(comToken, accountId);
        JsonObject data = new JsonObject();
        data.addProperty("comToken", comToken);
        data.addProperty("comTokenExpires", TOKEN_LIFETIME_SECONDS);
        return answer(request, 200, success(rtnToken(data)));
    }

    private static JsonObject rtnToken(JsonObject data) {
        data.addProperty("rtnAppKey", "rtn-" + Integer.toHexString(UspCloud.class.hashCode()));
        data.addProperty("rtnToken", UUID.randomUUID().toString());
        String expires = (System.currentTimeMillis() / 1000) + "," + TOKEN_LIFETIME_SECONDS;
        data.addProperty("rtnTokenExpires",
            Base64.encodeToString(expires.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return data;
    }

    private static int requestSmsCode(UspMessage request, JsonObject body) {
        String phoneNumber = text(body, "phoneNumber");
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return answer(request, 200, failure("no phone number"));
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        SMS_SENT.put(phoneNumber, code);
        return answer(request, 200, success(new JsonObject()));
    }

    private static int register(UspMessage request) {
        String accountId = request.getString(9);
        String phoneNumber = request.getString(14);
        String smsCode = request.getString(15);
        if (accountId == null || accountId.isEmpty() || phoneNumber == null || phoneNumber.isEmpty()) {
            return answer(request, 200, failure("no account or phone number"));
        }
        if (smsCode == null || !smsCode.equals(SMS_SENT.get(phoneNumber))) {
            JsonObject body = failure("sms code invalid");
            body.addProperty("code", CODE_SMS_INVALID);
            return answer(request, 200, body);
        }
        SMS_SENT.remove(phoneNumber);
        Account account = account(accountId);
        String deviceId = request.getString(10);
        Device device = null;
        for (Device each : account.devices) {
            if (each.deviceId != null && each.deviceId.equals(deviceId)) {
                device = each;
            }
        }
        if (device == null) {
            device = new Device();
            device.deviceId = deviceId;
            device.comId = String.format(Locale.ROOT, "%012d", Math.abs(RANDOM.nextLong() % 1000000000000L));
            account.devices.add(device);
        }
        account.phoneNumber = phoneNumber;
        linkNumber(account, phoneNumber);
        device.phoneNumber = phoneNumber;
        device.deviceType = request.getUint(11, 0);
        device.userName = request.getString(7);
        device.nickName = request.getString(8);
        device.deviceModel = request.getString(12);
        device.profile = request.getString(13);
        device.policy = request.getString(20);
        JsonObject data = new JsonObject();
        data.addProperty("deviceComId", device.comId);
        return answer(request, 200, success(data));
    }

    private static int getOwnDevices(UspMessage request, Account account) {
        for (Object[] home : HOME_DEVICES) {
            if (account.phoneNumber != null && account.devices.stream().noneMatch(d -> home[0].equals(d.deviceId))) {
                registerDevice(account.accountId, account.phoneNumber, (Integer) home[1], (String) home[2],
                    (String) home[0], (String) home[3]);
            }
        }
        JsonArray devices = new JsonArray();
        for (Device device : account.devices) {
            JsonObject item = deviceJson(device);
            item.addProperty("userName", device.userName);
            item.addProperty("nickName", device.nickName);
            item.addProperty("deviceId", device.deviceId);
            item.addProperty("deviceModel", device.deviceModel);
            item.addProperty("phoneNumber", device.phoneNumber);
            item.addProperty("deviceStatus", device.online);
            devices.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("deviceList", devices);
        JsonArray numbers = new JsonArray();
        for (String number : account.numbers) {
            numbers.add(number);
        }
        data.add("contactNumberList", numbers);
        return answer(request, 200, success(data));
    }

    private static JsonObject deviceJson(Device device) {
        JsonObject item = new JsonObject();
        item.addProperty("deviceComId", device.comId);
        item.addProperty("deviceType", device.deviceType);
        item.addProperty("isPrivate", false);
        item.addProperty("deviceNotes", device.nickName);
        item.addProperty("latestLoginTime", device.latestLoginTime);
        if (device.profile != null) {
            item.addProperty("profile", device.profile);
            JsonObject profile = parse(device.profile);
            if (profile != null) {
                item.add("profileObject", profile);
            }
        }
        if (device.policy != null) {
            item.addProperty("policy", device.policy);
        }
        return item;
    }

    private static int modifyDevice(UspMessage request, Account account, JsonObject body) {
        String comId = UspCfg.getString(request.getInstanceId(), 16, 0);
        for (Device device : account.devices) {
            if (device.comId.equals(comId)) {
                if (text(body, "nickName") != null) {
                    device.nickName = text(body, "nickName");
                }
                if (text(body, "profile") != null) {
                    device.profile = text(body, "profile");
                }
                if (text(body, "phoneNumber") != null) {
                    // a device links to one of the account's numbers only
                    if (!account.numbers.contains(text(body, "phoneNumber"))) {
                        return answer(request, 200, failure("number not linked to the account"));
                    }
                    device.phoneNumber = text(body, "phoneNumber");
                }
                return answer(request, 200, success(new JsonObject()));
            }
        }
        return answer(request, 200, failure("device not registered"));
    }

    private static void linkNumber(Account account, String phoneNumber) {
        if (phoneNumber != null && !account.numbers.contains(phoneNumber)) {
            account.numbers.add(phoneNumber);
        }
    }

    /**
     * Adds (operation 0, with the SMS code the cloud sent to that number) or removes (2) a number of the account
     * (IE 18); a device without a number that adds one is linked to it, devices of a removed number keep none.
     */
    private static int modifyContactNumber(UspMessage request, Account account) {
        String phoneNumber = request.getString(18);
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return answer(request, 200, failure("no phone number"));
        }
        if (request.getUint(17, 0) == 2) {
            if (!account.numbers.remove(phoneNumber)) {
                return answer(request, 200, failure("number not linked to the account"));
            }
            for (Device device : account.devices) {
                if (phoneNumber.equals(device.phoneNumber)) {
                    device.phoneNumber = null;
                }
            }
            return answer(request, 200, success(new JsonObject()));
        }
        String smsCode = request.getString(15);
        if (smsCode == null || !smsCode.equals(SMS_SENT.get(phoneNumber))) {
            JsonObject body = failure("sms code invalid");
            body.addProperty("code", CODE_SMS_INVALID);
            return answer(request, 200, body);
        }
        SMS_SENT.remove(phoneNumber);
        if (account.numbers.contains(phoneNumber)) {
            JsonObject body = failure("number already added");
            body.addProperty("code", CODE_NUMBER_ADDED);
            return answer(request, 200, body);
        }
        linkNumber(account, phoneNumber);
        for (Device device : account.devices) {
            if (device.phoneNumber == null && device.deviceId != null && device.deviceId.equals(request.getString(10))) {
                device.phoneNumber = phoneNumber;
            }
        }
        return answer(request, 200, success(new JsonObject()));
    }

    private static Account accountOfNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        for (Account account : ACCOUNTS.values()) {
            if ((phoneNumber.equals(account.phoneNumber) || account.numbers.contains(phoneNumber))
                && !account.devices.isEmpty()) {
                return account;
            }
        }
        return null;
    }

    private static int getRemoteCapability(UspMessage request, JsonObject body) {
        JsonArray capable = new JsonArray();
        JsonArray numbers = body == null ? null : body.getAsJsonArray("phoneNumbers");
        if (numbers != null) {
            for (JsonElement number : numbers) {
                capable.add(accountOfNumber(number.getAsString()) != null ? number.getAsString() : "");
            }
        }
        JsonObject data = new JsonObject();
        data.add("phoneNumberComList", capable);
        return answer(request, 200, success(data));
    }

    private static int getRemoteDevices(UspMessage request, JsonObject body) {
        JsonArray accounts = new JsonArray();
        JsonArray numbers = body == null ? null : body.getAsJsonArray("phoneNumbers");
        if (numbers != null) {
            for (JsonElement number : numbers) {
                Account account = accountOfNumber(number.getAsString());
                if (account == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("accountId", account.accountId);
                item.addProperty("phoneNumber", account.phoneNumber);
                JsonArray devices = new JsonArray();
                for (Device device : account.devices) {
                    devices.add(deviceJson(device));
                }
                item.add("deviceList", devices);
                accounts.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("accountList", accounts);
        return answer(request, 200, success(data));
    }

    /** Media tokens for the users of a room (IE 34 channel, IE 38 the users as a JSON list). */
    private static int getRtxToken(UspMessage request) {
        String channel = request.getString(34);
        JsonElement users = request.getString(38) == null ? null : JsonParser.parseString(request.getString(38));
        if (channel == null || users == null || !users.isJsonArray() || users.getAsJsonArray().size() == 0) {
            return answer(request, 200, failure("no channel or users"));
        }
        JsonArray tokens = new JsonArray();
        for (JsonElement user : users.getAsJsonArray()) {
            JsonObject token = new JsonObject();
            token.addProperty("userId", user.getAsString());
            token.addProperty("token", UUID.randomUUID().toString());
            tokens.add(token);
        }
        JsonObject data = new JsonObject();
        data.addProperty("appId", "rtn-" + Integer.toHexString(UspCloud.class.hashCode()));
        data.addProperty("rtxTokenExpires", String.valueOf(TOKEN_LIFETIME_SECONDS));
        data.add("rtxTokenList", tokens);
        return answer(request, 200, success(data));
    }

    private static JsonObject success(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", CODE_OK);
        body.addProperty("desc", "success");
        body.add("data", data);
        return body;
    }

    private static JsonObject failure(String desc) {
        JsonObject body = new JsonObject();
        body.addProperty("code", CODE_FAIL);
        body.addProperty("desc", desc);
        return body;
    }

    /** Answers a REST request: HTTP status in IE 0, engine result 0 in IE 1, the body in IE 3. */
    private static int answer(UspMessage request, int httpStatus, JsonObject body) {
        return answer(request, httpStatus, 3, body);
    }

    /** Answers a request: HTTP status in IE 0, engine result 0 in IE 1, the body in IE bodyIe. */
    private static int answer(UspMessage request, int httpStatus, int bodyIe, JsonObject body) {
        UspMessage reply = replyTo(request, request.getMsg());
        reply.addUint(0, httpStatus);
        reply.addUint(1, 0);
        reply.addString(bodyIe, body.toString());
        UspSys.deliver(reply);
        return 0;
    }

    /** A message msg from the module the request went to, back to the request's object. */
    private static UspMessage replyTo(UspMessage request, int msg) {
        UspMessage reply = new UspMessage(request.getInstanceId(), request.getDstPid(),
            request.getDstResId(), UspSys.userDataOf(request.getDstResId()), msg);
        reply.setSrcPid(request.getDstPid());
        return reply;
    }

    // endregion

    // region contacts (UspHiRich): the request body in IE 2, the account's token in IE 5 (com) or IE 3 (access)

    private static int onContactRequest(UspMessage request) {
        JsonObject body = parse(request.getString(2));
        String accountId = text(body, "accountId");
        String comToken = request.getString(5);
        String accessToken = request.getString(3);
        boolean authorized = comToken != null ? accountId != null && accountId.equals(COM_TOKENS.get(comToken))
            : accessToken != null && !accessToken.isEmpty() && accountId != null;
        if (!authorized) {
            return contactAnswer(request, 401, failure("invalid token"));
        }
        Account account = account(accountId);
        synchronized (account) {
            switch (request.getMsg()) {
                case 1:
                    return addContacts(request, account, body);
                case 2:
                    return deleteContacts(request, account, body);
                case 3:
                    return modifyContact(request, account, body);
                case 0:
                    return queryContacts(request, account);
                case 4:
                    return queryCallLogs(request, account, body);
                case 6:
                    return deleteCallLogs(request, account, body);
                default:
                    return contactAnswer(request, 200, failure("request " + request.getMsg() + " not served"));
            }
        }
    }

    private static int addContacts(UspMessage request, Account account, JsonObject body) {
        JsonArray added = new JsonArray();
        JsonArray list = body.getAsJsonArray("contactsList");
        if (list == null || list.size() == 0) {
            return contactAnswer(request, 200, failure("no contacts"));
        }
        long nextId = account.contacts.isEmpty() ? 1 : account.contacts.lastKey() + 1;
        for (JsonElement element : list) {
            JsonObject contact = element.getAsJsonObject().deepCopy();
            contact.remove("accountId");
            contact.addProperty("contactId", nextId);
            contact.addProperty("registerStatus", accountOfNumber(text(contact, "phoneNumber")) != null ? 1 : 0);
            account.contacts.put(nextId++, contact);
            added.add(contact);
        }
        account.contactsVersion++;
        JsonObject data = new JsonObject();
        data.addProperty("version", account.contactsVersion);
        data.add("contactsList", added);
        return contactAnswer(request, 200, success(data));
    }

    private static int deleteContacts(UspMessage request, Account account, JsonObject body) {
        JsonArray deleted = new JsonArray();
        JsonArray ids = body.getAsJsonArray("contactsList");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonElement contactId = id.getAsJsonObject().get("contactId");
                if (contactId != null && account.contacts.remove(contactId.getAsLong()) != null) {
                    deleted.add(contactId.getAsLong());
                }
            }
        }
        if (deleted.size() == 0) {
            return contactAnswer(request, 200, failure("no such contact"));
        }
        account.contactsVersion++;
        JsonObject data = new JsonObject();
        data.add("contactIdList", deleted);
        return contactAnswer(request, 200, success(data));
    }

    private static int modifyContact(UspMessage request, Account account, JsonObject body) {
        JsonObject info = body.getAsJsonObject("contactInfo");
        JsonObject contact = info == null || info.get("contactId") == null ? null
            : account.contacts.get(info.get("contactId").getAsLong());
        if (contact == null) {
            return contactAnswer(request, 200, failure("no such contact"));
        }
        for (Map.Entry<String, JsonElement> field : info.entrySet()) {
            contact.add(field.getKey(), field.getValue());
        }
        contact.addProperty("registerStatus", accountOfNumber(text(contact, "phoneNumber")) != null ? 1 : 0);
        account.contactsVersion++;
        JsonObject data = new JsonObject();
        data.add("contactInfo", contact);
        data.addProperty("version", account.contactsVersion);
        return contactAnswer(request, 200, success(data));
    }

    private static int queryContacts(UspMessage request, Account account) {
        JsonArray list = new JsonArray();
        for (JsonObject contact : account.contacts.values()) {
            list.add(contact);
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", account.contactsVersion);
        data.add("contactsList", list);
        return contactAnswer(request, 200, success(data));
    }

    /** The account's call records that started between the body's start and end time ("yyyy-MM-dd HH:mm:ss"). */
    private static int queryCallLogs(UspMessage request, Account account, JsonObject body) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        long start;
        long end;
        try {
            start = format.parse(text(body, "startTime")).getTime();
            end = format.parse(text(body, "endTime")).getTime();
        } catch (ParseException | NullPointerException e) {
            return contactAnswer(request, 200, failure("invalid time"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject log : account.callLogs) {
            long time = log.get("callStartTime").getAsLong();
            if (time >= start && time <= end) {
                list.add(log);
            }
        }
        JsonObject data = new JsonObject();
        data.add("callLogList", list);
        return contactAnswer(request, 200, success(data));
    }

    private static int deleteCallLogs(UspMessage request, Account account, JsonObject body) {
        JsonArray deleted = new JsonArray();
        JsonArray ids = body.getAsJsonArray("callLogList");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonElement callLogId = id.getAsJsonObject().get("callLogId");
                for (JsonObject log : account.callLogs) {
                    if (callLogId != null && log.get("callLogId").getAsLong() == callLogId.getAsLong()) {
                        account.callLogs.remove(log);
                        JsonObject item = new JsonObject();
                        item.addProperty("callLogId", callLogId.getAsLong());
                        deleted.add(item);
                    }
                }
            }
        }
        if (deleted.size() == 0) {
            return contactAnswer(request, 200, failure("no such call log"));
        }
        JsonObject data = new JsonObject();
        data.add("callLogList", deleted);
        return contactAnswer(request, 200, success(data));
    }

    /** Answers a contact request: HTTP status in IE 0, engine result 0 in IE 1, the body in IE 2. */
    private static int contactAnswer(UspMessage request, int httpStatus, JsonObject body) {
        return answer(request, httpStatus, 2, body);
    }

    // endregion

    // region RTC rooms (UspHiRtx): channel IE 5, user IE 4, result IE 0

    /** An RTC room: its members (user id -> joined through this engine) and the engine instance in it. */
    private static final class Room {
        final Map<String, Boolean> members = new ConcurrentHashMap<>();

        int localInstance = -1;
    }

    private static int onRoomRequest(UspMessage request) {
        String channel = request.getString(5);
        String userId = request.getString(4);
        int instanceId = request.getInstanceId();
        switch (request.getMsg()) {
            case 1000:
                ROOMS.putIfAbsent(channel, new Room());
                roomEvent(instanceId, 1001, channel, userId, 0);
                return 0;
            case 1002:
                if (!ROOMS.containsKey(channel) || userId == null) {
                    roomEvent(instanceId, 1003, channel, userId, 1);
                    return 0;
                }
                roomEvent(instanceId, 1003, channel, userId, 0);
                joinRoom(instanceId, channel, userId, true);
                return 0;
            case 1004:
                for (Map.Entry<String, Room> room : ROOMS.entrySet()) {
                    if (room.getValue().localInstance != instanceId) {
                        continue;
                    }
                    for (Map.Entry<String, Boolean> member : room.getValue().members.entrySet()) {
                        if (member.getValue()) {
                            roomEvent(instanceId, 1005, room.getKey(), member.getKey(), 0);
                            leaveRoom(room.getKey(), member.getKey());
                        }
                    }
                }
                return 0;
            default:
                // media settings, statistics and stream controls need no answer
                return 0;
        }
    }

    /** Puts a user in a room; the engine in the room hears of every other member (1006). */
    private static void joinRoom(int instanceId, String channel, String userId, boolean local) {
        Room room = ROOMS.get(channel);
        if (room == null) {
            return;
        }
        if (local) {
            room.localInstance = instanceId;
            for (String member : room.members.keySet()) {
                roomEvent(instanceId, 1006, channel, member, 0);
            }
        } else if (room.localInstance >= 0) {
            roomEvent(room.localInstance, 1006, channel, userId, 0);
        }
        room.members.put(userId, local);
    }

    /** Takes a user out of a room; the engine in the room hears of a remote member leaving (1007). */
    private static void leaveRoom(String channel, String userId) {
        Room room = channel == null ? null : ROOMS.get(channel);
        Boolean local = room == null || userId == null ? null : room.members.remove(userId);
        if (local == null) {
            return;
        }
        if (local) {
            room.localInstance = -1;
        } else if (room.localInstance >= 0) {
            roomEvent(room.localInstance, 1007, channel, userId, 0);
        }
        if (room.members.isEmpty()) {
            ROOMS.remove(channel);
        }
    }

    private static void roomEvent(int instanceId, int msg, String channel, String userId, int result) {
        UspMessage event = new UspMessage(instanceId, RTC_PID, 0, 0, msg);
        event.setSrcPid(RTC_PID);
        event.addString(5, channel);
        event.addString(4, userId);
        event.addUint(0, result);
        UspSys.deliver(event);
    }

    // endregion

    // region call signalling (UspHiCall): remote com id IE 0, local IE 1, session IE 8

    private static int onCallSignal(UspMessage request) {
        String remoteComId = request.getString(0);
        switch (request.getMsg()) {
            case 0:
                return invite(request, remoteComId);
            case 257:
            case 258:
                // the local device answers or declines an incoming call (its call object in the destination)
                for (Call each : CALLS.values()) {
                    if (each.objId != 0 && each.objId == request.getDstResId()) {
                        if (request.getMsg() == 257) {
                            each.answered = true;
                            each.answeredAt = cloudTime();
                        } else {
                            CALLS.remove(each.remoteComId);
                            ROOMS.remove(each.room);
                            logCall(each, true);
                        }
                    }
                }
                return 0;
            case 1:
            case 2:
            case 9:
                // bye, cancel or local end: the remote device stops ringing or leaves the room
                Call call = CALLS.remove(remoteComId == null ? "" : remoteComId);
                if (call == null) {
                    for (Call each : CALLS.values()) {
                        if (each.instanceId == request.getInstanceId()) {
                            call = CALLS.remove(each.remoteComId);
                        }
                    }
                }
                if (call != null) {
                    logCall(call, false);
                }
                if (call != null && call.answered) {
                    leaveRoom(call.room, call.remoteComId);
                }
                return 0;
            default:
                // hold, mute, updates and heartbeats are taken by the remote device without an answer
                return 0;
        }
    }

    private static int invite(UspMessage request, String remoteComId) {
        Device remote = deviceOfComId(remoteComId);
        if (remote == null || !remote.online || CALLS.containsKey(remoteComId)) {
            UspMessage reject = new UspMessage(request.getInstanceId(), UspHiCall.PID, request.getDstResId(),
                request.getDstResId(), 258);
            reject.setSrcPid(UspHiCall.PID);
            reject.addString(0, remoteComId);
            reject.addUint(8, request.getUint(8, 0));
            reject.addUint(91, remote == null ? 404 : 486);
            reject.addString(94, remote == null ? "not registered" : remote.online ? "busy" : "offline");
            UspSys.deliver(reject);
            return 0;
        }
        Call call = new Call();
        call.instanceId = request.getInstanceId();
        call.sessionId = request.getUint(8, 0);
        call.localComId = request.getString(1);
        call.remoteComId = remoteComId;
        call.room = request.getString(12);
        call.mediaProfile = request.getUint(14, request.getUint(13, 0));
        call.startTime = cloudTime();
        CALLS.put(remoteComId, call);
        UspSys.deliver(callMessage(call, 256));
        return 0;
    }

    private static final AtomicLong CALL_LOG_IDS = new AtomicLong();

    /** The cloud's own clock (wall time, not the phone's), in ms. */
    private static long cloudTime() {
        return Instant.now().toEpochMilli();
    }

    /**
     * Keeps the record of an ended call for the local device's account, newest first: incoming (direction 1) when
     * the cloud placed it, the duration from the answer, reason "1.0" when the local user declined it.
     */
    private static void logCall(Call call, boolean declined) {
        Device local = deviceOfComId(call.localComId);
        Device remote = deviceOfComId(call.remoteComId);
        Account account = local == null ? null : ownerOf(local);
        Account remoteAccount = remote == null ? null : ownerOf(remote);
        if (account == null || remoteAccount == null) {
            return;
        }
        JsonObject log = new JsonObject();
        log.addProperty("callLogId", CALL_LOG_IDS.incrementAndGet());
        log.addProperty("localDeviceComId", call.localComId);
        log.addProperty("remoteDeviceComId", call.remoteComId);
        log.addProperty("remotePhoneNumber",
            remote.phoneNumber != null ? remote.phoneNumber : remoteAccount.phoneNumber);
        log.addProperty("remoteDeviceType", remote.deviceType);
        log.addProperty("remoteAccountId", remoteAccount.accountId);
        log.addProperty("callDirection", call.objId != 0 ? 1 : 0);
        log.addProperty("callType", call.mediaProfile);
        log.addProperty("callStartTime", call.startTime);
        log.addProperty("callDuration",
            call.answeredAt == 0 ? 0 : (int) ((cloudTime() - call.answeredAt) / 1000));
        if (declined) {
            log.addProperty("callReason", "1.0");
        }
        account.callLogs.add(0, log);
    }

    /** A message from the remote device of a call to the local one. */
    private static UspMessage callMessage(Call call, int msg) {
        UspMessage message = new UspMessage(call.instanceId, UspHiCall.PID, call.objId, 0, msg);
        message.setSrcPid(UspHiCall.PID);
        message.addString(0, call.remoteComId);
        message.addString(1, call.localComId);
        message.addUint(8, call.sessionId);
        return message;
    }

    // endregion

    // region device state through the tunnel (UspHiTun)

    /** Tunnel error code of a request that went through; any other code tells why it did not. */
    private static final int TUNNEL_ERR_NULL = 0x0100;

    private static final int TUNNEL_ERR_UNREACHABLE = 0x0101;

    /** Fetch of a remote device's state (101, device com id or phone number in IE 0): answered with 102. */
    private static int onTunnelRequest(UspMessage request) {
        if (request.getMsg() != 101) {
            return 0;
        }
        String target = request.getString(0);
        boolean online = false;
        Device device = deviceOfComId(target);
        Account account = accountOfNumber(target);
        if (device != null) {
            online = device.online;
        } else if (account != null) {
            for (Device each : account.devices) {
                online |= each.online;
            }
        }
        UspMessage reply = replyTo(request, 102);
        reply.addString(0, target);
        reply.addUint(8, 0xff00);
        reply.addUint(6, online ? TUNNEL_ERR_NULL : TUNNEL_ERR_UNREACHABLE);
        reply.addString(7, online ? "" : "device offline or unknown");
        reply.addUllong(13, request.getUllong(13, 0L));
        UspSys.deliver(reply);
        return 0;
    }

    // endregion

    // region sign-in (UspLogin)

    private static int onLoginRequest(UspMessage request) {
        int objId = request.getDstResId();
        int instanceId = request.getInstanceId();
        switch (request.getMsg()) {
            case 0:
                loginEvent(request, STATE_DISCONNECTED, STATE_CONNECTING, 0, 0);
                Device device = deviceOfComId(UspCfg.getString(instanceId, 16, 0));
                int failure = checkLogin(instanceId, device);
                if (failure != 0) {
                    loginEvent(request, STATE_CONNECTING, STATE_DISCONNECTED, 1, failure);
                    return 0;
                }
                device.online = true;
                device.latestLoginTime = System.currentTimeMillis();
                LOGINS.put(objId, device.comId);
                loginEvent(request, STATE_CONNECTING, STATE_CONNECTED, 0, EVENT_LOGIN_SUCCESS);
                return 0;
            case 1:
                String comId = LOGINS.remove(objId);
                if (comId == null) {
                    return 1;
                }
                Device signedIn = deviceOfComId(comId);
                if (signedIn != null) {
                    signedIn.online = false;
                }
                loginEvent(request, STATE_CONNECTED, STATE_DISCONNECTING, 0, 0);
                loginEvent(request, STATE_DISCONNECTING, STATE_DISCONNECTED, 0, EVENT_LOGOUT_SUCCESS);
                return 0;
            default:
                // commands (push sync, TRS refresh, work state, dual link) need no answer
                return 0;
        }
    }

    /** 0 when the device of the configured com id may sign in with the configured token. */
    private static int checkLogin(int instanceId, Device device) {
        if (device == null) {
            return EVENT_INVALID_COM_ID;
        }
        String accountId = UspCfg.getString(instanceId, 16, 1);
        String comToken = UspCfg.getString(instanceId, 16, 28);
        String accessToken = UspCfg.getString(instanceId, 16, 4);
        Account owner = null;
        for (Account account : ACCOUNTS.values()) {
            if (account.devices.contains(device)) {
                owner = account;
            }
        }
        if (comToken != null && !comToken.isEmpty()) {
            return owner.accountId.equals(COM_TOKENS.get(comToken)) ? 0 : EVENT_AUTH_FAILED_COM_TOKEN;
        }
        if (accessToken == null || accessToken.isEmpty() || !owner.accountId.equals(accountId)) {
            return EVENT_AUTH_FAILED_ACCESS_TOKEN;
        }
        return 0;
    }

    /** The device of the com id configured for the request's instance, when it is signed in; else null. */
    private static Device signedInDevice(UspMessage request) {
        Device device = deviceOfComId(UspCfg.getString(request.getInstanceId(), 16, 0));
        return device != null && LOGINS.containsValue(device.comId) ? device : null;
    }

    /** The account id of the request's com token (IE 5), null without a known token. */
    private static String comTokenAccount(UspMessage request) {
        String comToken = request.getString(5);
        return comToken == null ? null : COM_TOKENS.get(comToken);
    }

    private static Device deviceOfComId(String comId) {
        if (comId == null) {
            return null;
        }
        for (Account account : ACCOUNTS.values()) {
            for (Device device : account.devices) {
                if (comId.equals(device.comId)) {
                    return device;
                }
            }
        }
        return null;
    }

    /** A state change of a login object: old state IE 14, new 15, error 12, event 18. */
    private static void loginEvent(UspMessage request, int oldState, int newState, int error, int event) {
        UspMessage reply = replyTo(request, request.getMsg());
        reply.addUint(14, oldState);
        reply.addUint(15, newState);
        reply.addUint(12, error);
        reply.addUint(18, event);
        UspSys.deliver(reply);
    }

    // endregion

    // region instant messaging (UspHiImSend 156, UspHiImSync 155)

    private static final int IM_SYNC_PID = 155;

    private static final int IM_SEND_PID = 156;

    /** Option types of a message: a message, the delivered and the displayed receipts. */
    private static final int IM_OPT_MESSAGE = 1;

    private static final int IM_OPT_DELIVERED = 2;

    private static final int IM_OPT_DISPLAYED = 3;

    /** Every message and receipt the cloud holds, in the order it took them. */
    private static final List<ImMessage> IM_STORE = new CopyOnWriteArrayList<>();

    private static final AtomicLong IM_SEQ = new AtomicLong(System.currentTimeMillis() / 1000L);

    /** A message (or receipt) held in the recipient account's mailbox. */
    private static final class ImMessage {
        String globalMsgId;

        String refGlobalMsgId;

        long seq;

        long time;

        Account from;

        Device fromDevice;

        Account to;

        Device toDevice;

        int serviceType;

        int optionType;

        int contentType;

        String content;

        int deliveryEnable;

        int displayEnable;

        int chatType;

        /** The media entries of a media message (IE 25 of the sync), or null. */
        List<UspBundle> media;

        /** Com ids of the recipient's devices it was synced to. */
        final List<String> syncedTo = new CopyOnWriteArrayList<>();

        boolean delivered;

        boolean displayed;
    }

    private static Account ownerOf(Device device) {
        for (Account account : ACCOUNTS.values()) {
            if (account.devices.contains(device)) {
                return account;
            }
        }
        return null;
    }

    /** The account a recipient names: a device's com id, else a phone number. */
    private static Device recipientDevice(String recipient, String recipientNumber) {
        Device device = deviceOfComId(recipient);
        if (device != null) {
            return device;
        }
        Account account = accountOfNumber(recipientNumber != null && !recipientNumber.isEmpty()
            ? recipientNumber : recipient);
        return account == null || account.devices.isEmpty() ? null : account.devices.get(0);
    }

    /** A message, receipt or read report of the signed-in device of the request's instance. */
    private static int onImSend(UspMessage request) {
        int msg = request.getMsg();
        if (msg != 0 && msg != 11) {
            // composing states and user choices reach no one here
            return 0;
        }
        Device fromDevice = signedInDevice(request);
        Device toDevice = recipientDevice(request.getString(4), request.getString(14));
        if (fromDevice == null || toDevice == null) {
            imSendStatus(request, null, 404);
            return 0;
        }
        int optionType = request.getUint(16, IM_OPT_MESSAGE);
        if (msg == 11 || optionType != IM_OPT_MESSAGE) {
            // a receipt of a message the device got: the stored message takes its state
            ImMessage original = imMessage(request.getString(10));
            if (original != null) {
                original.delivered |= optionType == IM_OPT_DELIVERED || optionType == IM_OPT_DISPLAYED;
                original.displayed |= optionType == IM_OPT_DISPLAYED || msg == 11;
            }
            imSendStatus(request, request.getString(10), 200);
            return 0;
        }
        ImMessage message = new ImMessage();
        String globalMsgId = request.getString(10);
        message.globalMsgId = globalMsgId == null || globalMsgId.isEmpty() ? UUID.randomUUID().toString() : globalMsgId;
        message.refGlobalMsgId = request.getString(30);
        message.from = ownerOf(fromDevice);
        message.fromDevice = fromDevice;
        message.to = ownerOf(toDevice);
        message.toDevice = toDevice;
        message.serviceType = request.getUint(17, 5);
        message.optionType = optionType;
        message.contentType = request.getUint(7, 1);
        message.content = request.getString(8);
        message.deliveryEnable = request.getUint(47, 0);
        message.displayEnable = request.getUint(48, 0);
        message.chatType = request.getUint(52, 0);
        store(message);
        imSendStatus(request, message.globalMsgId, 200);
        if (toDevice.online && !LOGINS.containsValue(toDevice.comId)) {
            // a device the cloud plays takes the message at once
            message.syncedTo.add(toDevice.comId);
            message.delivered = true;
            if (message.deliveryEnable != 0) {
                receipt(message, IM_OPT_DELIVERED);
            }
        } else {
            pushToSignedIn(message.to);
        }
        return 0;
    }

    /** The send status (message 13) of a request: sent (0) with response 200, else failed. */
    private static void imSendStatus(UspMessage request, String globalMsgId, int response) {
        UspMessage status = replyTo(request, 13);
        status.addUllong(2, request.getUllong(2, 0L));
        status.addUllong(46, request.getUllong(46, 0L));
        status.addUint(7, request.getUint(7, 1));
        status.addUint(16, request.getUint(16, IM_OPT_MESSAGE));
        status.addUint(17, request.getUint(17, 5));
        status.addString(10, globalMsgId);
        status.addUllong(26, System.currentTimeMillis());
        status.addUint(11, response == 200 ? 0 : 0x40);
        status.addUint(9, response);
        UspSys.deliver(status);
    }

    /** A sync request: the signed-in device of the instance gets what its mailbox holds for it. */
    private static int onImSync(UspMessage request) {
        if (request.getMsg() == 3) {
            Device device = signedInDevice(request);
            if (device != null) {
                syncTo(request.getInstanceId(), device);
            }
        }
        return 0;
    }

    private static ImMessage imMessage(String globalMsgId) {
        for (ImMessage message : IM_STORE) {
            if (message.optionType == IM_OPT_MESSAGE && message.globalMsgId.equals(globalMsgId)) {
                return message;
            }
        }
        return null;
    }

    /** Keeps a message (or receipt) in the cloud with the next sequence number and the cloud's time. */
    private static void store(ImMessage message) {
        message.seq = IM_SEQ.incrementAndGet();
        message.time = System.currentTimeMillis();
        IM_STORE.add(message);
    }

    /** A receipt of the recipient's device back to the sender of a message. */
    private static void receipt(ImMessage original, int optionType) {
        ImMessage receipt = new ImMessage();
        receipt.globalMsgId = original.globalMsgId;
        receipt.refGlobalMsgId = original.globalMsgId;
        receipt.from = original.to;
        receipt.fromDevice = original.toDevice;
        receipt.to = original.from;
        receipt.toDevice = original.fromDevice;
        receipt.serviceType = original.serviceType;
        receipt.optionType = optionType;
        receipt.contentType = original.contentType;
        receipt.chatType = original.chatType;
        store(receipt);
        pushToSignedIn(receipt.to);
    }

    private static void pushToSignedIn(Account account) {
        if (account == null) {
            return;
        }
        for (Map.Entry<Integer, String> login : LOGINS.entrySet()) {
            Device device = deviceOfComId(login.getValue());
            if (device != null && account.devices.contains(device)) {
                syncTo(UspSys.getInitialInstanceId() == null ? 1 : UspSys.getInitialInstanceId(), device);
            }
        }
    }

    /** Delivers (sync message 2) every held message of the device's account it has not had yet. */
    private static void syncTo(int instanceId, Device device) {
        Account account = ownerOf(device);
        for (ImMessage message : IM_STORE) {
            // a device is not handed what it sent itself (a message to another device of its own account)
            if (message.to != account || message.syncedTo.contains(device.comId) || message.fromDevice == device) {
                continue;
            }
            message.syncedTo.add(device.comId);
            UspMessage received = new UspMessage(instanceId, IM_SYNC_PID, 0, 0, 2);
            received.setSrcPid(IM_SYNC_PID);
            received.addString(3, message.fromDevice.comId);
            received.addString(4, device.comId);
            received.addUint(5, message.contentType);
            received.addString(6, message.content);
            received.addString(7, message.globalMsgId);
            received.addUllong(8, message.seq);
            received.addUllong(9, message.time);
            received.addString(10, message.from.phoneNumber);
            received.addString(11, account.phoneNumber);
            received.addUint(13, message.optionType);
            received.addUint(14, message.serviceType);
            received.addUint(15, message.deliveryEnable);
            received.addUint(16, message.displayEnable);
            received.addString(23, message.from.accountId);
            received.addString(27, account.accountId);
            received.addString(29, message.refGlobalMsgId);
            received.addUint(46, message.fromDevice.deviceType);
            received.addUint(47, device.deviceType);
            received.addUint(52, message.chatType);
            if (message.media != null) {
                received.addUint(26, message.media.size());
                for (int i = 0; i < message.media.size(); i++) {
                    received.addBundle(25, i, message.media.get(i));
                }
            }
            UspSys.deliver(received);
        }
    }

    /**
     * A device the cloud plays (registerDevice) sends a text message to the account of a phone number; the cloud
     * keeps it and hands it to that account's signed-in device. Returns the message's global id, or null when no
     * such device or account exists.
     */
    public static String sendText(String fromComId, String toPhoneNumber, String text) {
        Device fromDevice = deviceOfComId(fromComId);
        Account to = accountOfNumber(toPhoneNumber);
        if (fromDevice == null || to == null || to.devices.isEmpty()) {
            return null;
        }
        ImMessage message = new ImMessage();
        message.globalMsgId = UUID.randomUUID().toString();
        message.from = ownerOf(fromDevice);
        message.fromDevice = fromDevice;
        message.to = to;
        message.toDevice = to.devices.get(0);
        message.serviceType = 5;
        message.optionType = IM_OPT_MESSAGE;
        message.contentType = 1;
        message.content = text;
        store(message);
        pushToSignedIn(to);
        return message.globalMsgId;
    }

    /**
     * The user of a device the cloud plays reads the messages its account got: each unread one is marked
     * displayed, and its sender gets the displayed receipt where the message asked for one. Returns how many
     * messages were read.
     */
    public static int readMessages(String comId) {
        Device device = deviceOfComId(comId);
        Account account = ownerOf(device);
        int read = 0;
        for (ImMessage message : IM_STORE) {
            if (message.to != account || account == null || message.optionType != IM_OPT_MESSAGE || message.displayed) {
                continue;
            }
            message.delivered = true;
            message.displayed = true;
            read++;
            if (message.displayEnable != 0) {
                receipt(message, IM_OPT_DISPLAYED);
            }
        }
        return read;
    }

    // endregion

    // region message media (UspHiMts 162): upload and download addresses on the media server below

    /** An object of the media store: the account that uploads it, its declared length, its bytes once put. */
    private static final class Media {
        final String accountId;

        final long length;

        volatile byte[] content;

        Media(String accountId, long length) {
            this.accountId = accountId;
            this.length = length;
        }
    }

    /** Media objects by media id. */
    private static final Map<String, Media> MEDIA = new ConcurrentHashMap<>();

    /** The HTTPS object store the upload and download addresses point at, on 127.0.0.1; started on first use. */
    private static HttpsServer mediaServer;

    /** A media request of the signed-in account (com token IE 5, the request JSON in IE 3). */
    private static int onMtsRequest(UspMessage request) {
        String accountId = comTokenAccount(request);
        if (accountId == null) {
            return answer(request, 401, failure("invalid token"));
        }
        JsonObject body = parse(request.getString(3));
        switch (request.getMsg()) {
            case 0:
                return uploadAddresses(request, accountId, body);
            case 2:
                return downloadAddresses(request, body);
            case 4:
                return deleteMedia(request, accountId, body);
            default:
                // media logs and reports are taken without data
                return answer(request, 200, success(new JsonObject()));
        }
    }

    /** A media id and PUT address for each file (and its thumbnail) the request describes. */
    private static int uploadAddresses(UspMessage request, String accountId, JsonObject body) {
        JsonArray files = body == null ? null : body.getAsJsonArray("inputFileInfoList");
        if (files == null || files.size() == 0) {
            return answer(request, 200, failure("no files"));
        }
        JsonArray outputs = new JsonArray();
        for (JsonElement element : files) {
            JsonObject file = element.getAsJsonObject();
            JsonObject output = uploadAddress(accountId, file);
            if (output == null) {
                return answer(request, 200, failure("media server unavailable"));
            }
            JsonObject thumb = file.getAsJsonObject("thumbInputFile");
            if (thumb != null) {
                output.add("thumbOutputFile", uploadAddress(accountId, thumb));
            }
            JsonObject item = new JsonObject();
            item.addProperty("fileCopyFlag", 1);
            item.add("outputFileInfo", output);
            outputs.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("forwardOutputFileInfoList", outputs);
        return answer(request, 200, success(data));
    }

    private static JsonObject uploadAddress(String accountId, JsonObject file) {
        String mediaId = UUID.randomUUID().toString();
        JsonObject output = mediaAddress(mediaId, "PUT");
        if (output == null) {
            return null;
        }
        JsonElement length = file.get("contentLength");
        MEDIA.put(mediaId, new Media(accountId, length == null ? -1L : length.getAsLong()));
        output.addProperty("contentIndex", file.get("contentIndex") == null ? 0 : file.get("contentIndex").getAsInt());
        if (file.get("contentSuffix") != null) {
            output.add("contentSuffix", file.get("contentSuffix"));
        }
        return output;
    }

    /** A GET address for each media id asked for (and its thumbnail's) that the store holds. */
    private static int downloadAddresses(UspMessage request, JsonObject body) {
        JsonArray ids = body == null ? null : body.getAsJsonArray("mediaIdList");
        JsonArray outputs = new JsonArray();
        if (ids != null) {
            for (JsonElement element : ids) {
                JsonObject id = element.getAsJsonObject();
                JsonObject output = downloadAddress(text(id, "originMediaId"));
                if (output == null) {
                    continue;
                }
                output.addProperty("contentIndex", id.get("contentIndex") == null ? 0 : id.get("contentIndex").getAsInt());
                JsonObject thumb = downloadAddress(text(id, "thumbMediaId"));
                if (thumb != null) {
                    output.add("thumbOutputFile", thumb);
                }
                outputs.add(output);
            }
        }
        if (outputs.size() == 0) {
            return answer(request, 200, failure("media not found"));
        }
        JsonObject data = new JsonObject();
        data.add("outputFileInfoList", outputs);
        return answer(request, 200, success(data));
    }

    private static JsonObject downloadAddress(String mediaId) {
        Media media = mediaId == null ? null : MEDIA.get(mediaId);
        return media == null || media.content == null ? null : mediaAddress(mediaId, "GET");
    }

    /** The sender takes back media of a revoked message: the store drops the account's objects. */
    private static int deleteMedia(UspMessage request, String accountId, JsonObject body) {
        JsonArray ids = body == null ? null : body.getAsJsonArray("mediaIdList");
        if (ids != null) {
            for (JsonElement element : ids) {
                for (String key : new String[] {"originMediaId", "thumbMediaId"}) {
                    String mediaId = text(element.getAsJsonObject(), key);
                    Media media = mediaId == null ? null : MEDIA.get(mediaId);
                    if (media != null && media.accountId.equals(accountId)) {
                        MEDIA.remove(mediaId);
                    }
                }
            }
        }
        return answer(request, 200, success(new JsonObject()));
    }

    private static JsonObject mediaAddress(String mediaId, String method) {
        int port = mediaPort();
        if (port < 0) {
            return null;
        }
        JsonObject headers = new JsonObject();
        headers.addProperty("Host", "127.0.0.1:" + port);
        JsonObject output = new JsonObject();
        output.addProperty("url", "https://127.0.0.1:" + port + "/media/" + mediaId);
        output.addProperty("method", method);
        output.addProperty("mediaId", mediaId);
        output.add("headers", headers);
        return output;
    }

    /** Port of the media server, started on first use with the cloud stand-ins' TLS key; -1 when it can't start. */
    private static synchronized int mediaPort() {
        if (mediaServer == null) {
            try {
                HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(IotCloudStandIn.serverContext()));
                server.createContext("/media/", UspCloud::onMediaExchange);
                server.start();
                mediaServer = server;
            } catch (IOException e) {
                return -1;
            }
        }
        return mediaServer.getAddress().getPort();
    }

    /** PUT keeps an announced object's bytes once (200 with an ETag); GET gives back what was put. */
    private static void onMediaExchange(HttpExchange exchange) throws IOException {
        String mediaId = exchange.getRequestURI().getPath().substring("/media/".length());
        Media media = MEDIA.get(mediaId);
        byte[] reply = new byte[0];
        int status;
        try (InputStream in = exchange.getRequestBody()) {
            if (media == null) {
                status = 404;
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                    body.write(buffer, 0, read);
                }
                if (media.content != null) {
                    status = 409;
                } else {
                    media.content = body.toByteArray();
                    exchange.getResponseHeaders().add("ETag",
                        Integer.toHexString(Arrays.hashCode(media.content)));
                    status = 200;
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && media.content != null) {
                reply = media.content;
                status = 200;
            } else {
                status = media.content == null ? 404 : 405;
            }
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * A device the cloud plays (registerDevice) sends a photo and its thumbnail to the account of a phone number, as
     * that device's kit does: both encrypted with a new key (AES-GCM, 12-byte IV first), put in the media store, and
     * an image message (content type 4) naming the media ids and the key handed to that account's signed-in device.
     * Returns the photo's media id, or null when no such device or account exists.
     */
    public static String sendPhoto(String fromComId, String toPhoneNumber, String name, byte[] photo,
        byte[] thumbnail, int width, int height) {
        Device fromDevice = deviceOfComId(fromComId);
        Account to = accountOfNumber(toPhoneNumber);
        if (fromDevice == null || to == null || to.devices.isEmpty() || mediaPort() < 0) {
            return null;
        }
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        String mediaId = putEncrypted(ownerOf(fromDevice).accountId, photo, key);
        String thumbId = putEncrypted(ownerOf(fromDevice).accountId, thumbnail, key);
        if (mediaId == null || thumbId == null) {
            return null;
        }
        UspBundle entry = new UspBundle();
        entry.addString(101, mediaId);
        entry.addString(102, name);
        entry.addString(114, Base64.encodeToString(key, Base64.NO_PADDING | Base64.NO_WRAP));
        entry.addUllong(103, photo.length);
        entry.addUint(107, width);
        entry.addUint(108, height);
        entry.addString(109, thumbId);
        entry.addUint(110, width);
        entry.addUint(111, height);
        entry.addString(120, "thumb_" + name);
        ImMessage message = new ImMessage();
        message.globalMsgId = UUID.randomUUID().toString();
        message.from = ownerOf(fromDevice);
        message.fromDevice = fromDevice;
        message.to = to;
        message.toDevice = to.devices.get(0);
        message.serviceType = 5;
        message.optionType = IM_OPT_MESSAGE;
        message.contentType = 4;
        message.media = new ArrayList<>();
        message.media.add(entry);
        store(message);
        pushToSignedIn(to);
        return mediaId;
    }

    /** Encrypts the bytes with the key into a new object of the media store; its media id, or null. */
    private static String putEncrypted(String accountId, byte[] plain, byte[] key) {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Media media = new Media(accountId, plain.length);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
            encrypted.write(iv);
            encrypted.write(cipher.doFinal(plain));
            media.content = encrypted.toByteArray();
        } catch (GeneralSecurityException | IOException e) {
            return null;
        }
        String mediaId = UUID.randomUUID().toString();
        MEDIA.put(mediaId, media);
        return mediaId;
    }

    /** The bytes put for a media id, or null while none were put. */
    public static byte[] mediaContent(String mediaId) {
        Media media = mediaId == null ? null : MEDIA.get(mediaId);
        return media == null ? null : media.content;
    }

    // endregion

    // region user profile (UspHiUser 167): the signed-in account's profile

    /** Each account's profile as the user module serves it (nickName, personalSignature, version), by account id. */
    private static final Map<String, JsonObject> PROFILES = new ConcurrentHashMap<>();

    /**
     * The user edits the profile of an account on another device of it: the nickname and signature the other
     * devices of that account get from the local user query, under a raised version.
     */
    public static void updateProfile(String accountId, String nickName, String personalSignature) {
        JsonObject profile = PROFILES.computeIfAbsent(accountId, id -> new JsonObject());
        synchronized (profile) {
            profile.addProperty("nickName", nickName);
            profile.addProperty("personalSignature", personalSignature);
            JsonElement version = profile.get("version");
            profile.addProperty("version", String.valueOf(version == null ? 1 : version.getAsInt() + 1));
        }
    }

    /** A user module request of the signed-in account (com token IE 5, the request JSON in IE 3). */
    private static int onUserRequest(UspMessage request) {
        String accountId = comTokenAccount(request);
        if (accountId == null) {
            return answer(request, 401, failure("invalid token"));
        }
        if (request.getMsg() != 0) {
            return answer(request, 200, failure("request " + request.getMsg() + " not served"));
        }
        // the local user query: the account's profile, an empty one at version 0 until the user edits it
        JsonObject profile = PROFILES.get(accountId);
        JsonObject data;
        if (profile == null) {
            data = new JsonObject();
            data.addProperty("version", "0");
        } else {
            synchronized (profile) {
                data = profile.deepCopy();
            }
        }
        return answer(request, 200, success(data));
    }

    // endregion

    private static JsonObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject object, String name) {
        if (object == null || object.get(name) == null || object.get(name).isJsonNull()) {
            return null;
        }
        return object.get(name).getAsString();
    }
}
