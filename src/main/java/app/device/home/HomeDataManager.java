/*
 * Keeps the local home, room, member and device records in step with the cloud, on one background
 * handler thread. getInstance builds the singleton, subscribes one listener to a fixed set of
 * event-bus keys, and starts the HandlerThread whose HomeDataHandler turns numbered messages into
 * CommControl requests. The shared ResultCallback objects read each reply, pick or change the
 * current home, queue follow-up messages and broadcast change keys. Pushed events go through
 * dispatchMqttEvent, which posts the database work onto the same thread. A static lock guards a
 * per-user map of owner home ids to device counts; messages 11 and 12 fill that map and keep the
 * owner home with the most devices. The static handler exists only after getInstance has run, and
 * the dispatch and handler code calls it directly.
 */
package app.device.home;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.cloud.account.CommControl;
import app.common.util.AppUtils;
import app.common.util.ObjectConverter;
import app.device.callback.ResultCallback;
import app.device.callback2.DeviceManager;
import app.device.config.DeviceTableConverter;
import app.device.config.RoomEntityUtils;
import app.device.request.DeviceDbHelper;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.hms.service.IRemoteService;
import app.blur.WeakHandler;
import app.json.JsonHelper;
import app.log.Helpers;
import app.log2.Logger;
import app.log2.Logger;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.db.dbtable.LoginInfoManager;
import com.huawei.smarthome.common.db.dbtable.LoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.MemberInfoTable;
import com.huawei.smarthome.common.db.dbtable.RoomInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.OtherSharedDeviceMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomCloudEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomMemberInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomMqttEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class HomeDataManager {

    /**
     * Set only by the constructor, and only when its argument is non-null, so a later null cannot
     * clear an earlier service. DeviceInfoCallback uses it to call removeDevice("device_changed")
     * after each successful device fetch.
     */
    public static IRemoteService remoteService;

    public static final String TAG = HomeDataManager.class.getSimpleName();

    /**
     * Volatile because getInstance reads it outside the lock in its double-checked creation;
     * without it another thread could see a half-built instance.
     */
    public static volatile HomeDataManager instance;

    /**
     * One monitor shared by getInstance, getOwnerHomeMap2 and the owner-home passes
     * (deleteRepeatedHomes, getOwnerDeviceInfoByCloud, compareOwnerHomes), so these run one at a
     * time.
     */
    public static final Object lock = new Object();

    /**
     * Bound to the "DataManagerThread" looper in getInstance. Every numbered message below runs in
     * HomeDataHandler.handleMessage on that thread, in order.
     */
    public static Handler handler = null;

    /**
     * Outer key is a user id; the inner map goes from owner home id to that home's device count. A
     * value of -1 or null means the count is still unknown. For example, {"h1": 3, "h2": -1} means
     * h2 still needs a cloud query before homes can be compared.
     */
    public static HashMap<String, HashMap<String, Integer>> ownerHomeMaps = new HashMap<String, HashMap<String, Integer>>(10);

    public static KeyedEventBus.Subscriber messageEventListener = new MessageEventListener();


    /**
     * These callback objects hold no state, so the same instance serves every request of its kind.
     * Message 5 and message 14 reach two of them through their getters.
     */
    public static ResultCallback homeInfoCallback = new HomeInfoCallback();
    public static ResultCallback createHomeCallback = new CreateHomeCallback();
    public static ResultCallback updateHomeCallback = new UpdateHomeCallback();
    public static ResultCallback roomInfoCallback = new RoomInfoCallback();
    public static ResultCallback memberInfoCallback = new MemberInfoCallback();
    public static ResultCallback deviceInfoCallback = new DeviceInfoCallback();

    public HomeDataManager(IRemoteService remoteService) {
        if (remoteService != null) {
            this.remoteService = remoteService;
        }
    }

    /**
     * Handles the getAllHome reply. It chooses which home becomes current and then schedules
     * follow-up loads. Message 0 triggers it, and message 14 does as well.
     */
    private static class HomeInfoCallback implements ResultCallback {

        @Override
        public void onResult(int result, String errMessage, Object object) {

            boolean isSendChange = false;
            Logger.debug(true, TAG, "homeInfoCallback enter --------- errCode : ", result);
            // Any non-zero result, or a reply that is not a List, falls to the else branch at the
            // end. That branch sends message 1, which reloads rooms, members and devices of the
            // home that is already current.
            if (result == 0 && (object instanceof List<?>)) {
                Logger.logInfo(true, TAG, " getAllHome suc");
                List<HomeInfoEntity> homeList = ObjectConverter.toList(object, HomeInfoEntity.class);
                // An empty list sends message 3, which creates a home; createHomeCallback then
                // continues the chain with message 1.
                if (homeList.isEmpty()) {
                    // no home yet: create one
                    removeAndSendMessage(3);
                    return;
                }

                // One non-empty role anywhere marks the list as role-aware. In that case only a
                // home whose role is "owner" is used. Otherwise the first home is used. For
                // example, with roles [null, "family"] no owner is found, homeId stays "" and
                // buildHomeBundle asks for message 3.
                boolean isNewCloud = false;
                for (HomeInfoEntity home : homeList) {
                    String role = home.getRole();
                    if (!TextUtils.isEmpty(role)) {
                        isNewCloud = true;
                        break;
                    }
                }
                Logger.debug(true, TAG, " homeInfoCallback isNewCloud = ", isNewCloud);
                Bundle bundle;
                if (homeList.isEmpty()) {
                    bundle = new Bundle();

                } else if (isNewCloud) {

                    String homeId = "";
                    for (HomeInfoEntity home : homeList) {
                        if (TextUtils.equals("owner", home.getRole())) {
                            homeId = home.getHomeId();
                            break;
                        }
                    }

                    bundle = buildHomeBundle(homeId);
                } else {
                    bundle = buildHomeBundle(homeList.get(0).getHomeId());
                }
                if (bundle == null) {
                    return;
                }
                boolean containMsg = bundle.containsKey("message_type");
                boolean containBool = bundle.containsKey("is_send_change");
                if (!containMsg || !containBool) {
                    return;
                }
                // If either read throws, msgType stays 0 and isSendChange stays false, so the else
                // branch sends message 0 and the whole home fetch runs again.
                int msgType = 0;
                try {
                    msgType = bundle.getInt("message_type");
                    isSendChange = bundle.getBoolean("is_send_change");
                } catch (BadParcelableException e) {
                    Logger.warn(true, TAG, "getSerializable got an exception");

                }
                // The true case means buildHomeBundle has just set a current home. Message 1 loads
                // its rooms, members and devices. Message 4 is restarted after dropping any
                // pending 5, so the rename chain starts over. homes_changed is broadcast, and the
                // duplicate owner-home check begins.
                if (isSendChange) {

                    removeAndSendMessage(msgType);

                    if (handler != null) {
                        handler.removeMessages(4);
                        handler.removeMessages(5);
                        handler.sendEmptyMessage(4);
                    }

                    sendLocalEvent("homes_changed");
                    deleteRepeatedHomes();
                } else {
                    removeAndSendMessage(msgType);
                }

            } else {
                Logger.logInfo(true, TAG, " getAllHome fail");
                removeAndSendMessage(1);
            }
        }

        /**
         * Returns a non-null bundle that always holds both keys. A non-empty id also becomes the
         * current home as a side effect, giving message 1 with change set to true. An empty id
         * gives message 3 with change set to false, which leads to home creation.
         */
        public final Bundle buildHomeBundle(String homeId) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(homeId)) {
                DataBaseApiBase.setCurHomeId(homeId);
                bundle.putInt("message_type", 1);
                bundle.putBoolean("is_send_change", true);
            } else {
                bundle.putInt("message_type", 3);
                bundle.putBoolean("is_send_change", false);
            }
            return bundle;
        }

        /**
         * Clearing pending copies before sending means a burst of identical requests runs once
         * rather than once per caller. Nothing is sent while the handler is not yet created.
         */
        public final void removeAndSendMessage(int msgType) {
            if (handler != null) {
                handler.removeMessages(msgType);
                handler.sendEmptyMessage(msgType);
            }
        }
    }

    /**
     * Handles the createHome reply sent by message 3. On success with a home id, that home becomes
     * current through DeviceManager and two change keys are broadcast.
     */
    private static class CreateHomeCallback implements ResultCallback {
        @Override
        public void onResult(int result, String errMessage, Object object) {

            Logger.debug(true, TAG, "createHomeCallback enter --------- errCode : ", result);
            boolean isSendChange = false;
            if (result == 0 && (object instanceof HomeInfoEntity)) {
                Logger.logInfo(true, TAG, " createHome suc");
                HomeInfoEntity homeDevice = (HomeInfoEntity) object;
                String homeId = homeDevice.getHomeId();
                if (!TextUtils.isEmpty(homeId)) {
                    DeviceManager.getInstance().setCurrentHomeId(homeId);

                    String role = homeDevice.getRole();
                    Logger.debug(true, TAG, "createHomeCallback : home role = ", role);
                    sendLocalEvent("create_home_success_to_owner");
                    isSendChange = true;
                }
            } else {
                // Result 201803 stops here. It only schedules the full home fetch (message 0) to
                // run again in 2000 ms, replacing any pending one. The other callbacks use the
                // same retry for this code.
                if (result == 201803) {
                    Logger.logInfo(true, TAG, " createHome fail,errCode= 201803");
                    if (handler != null) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 2000);
                    }
                    return;
                } else {
                    Logger.logInfo(true, TAG, " createHome fail,errCode= ", result);
                }
            }
            // Reached after a success or any failure other than 201803. Either way, message 1
            // loads rooms, members and devices for whatever home is current at that moment.
            if (handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
            if (isSendChange) {
                sendLocalEvent("homes_changed");
            }


        }
    }

    /**
     * Receives the replies of the home-rename requests made by messages 4 and 5. Success with a
     * home id only broadcasts homes_changed. Result 201803 also queues message 0 after 2000 ms and
     * posts create_home_fail_to_owner. Other failures are only logged.
     */
    private static class UpdateHomeCallback implements ResultCallback {
        @Override
        public void onResult(int result, String errMessage, Object object) {

            Logger.debug(true, TAG, "updateHomeCallback enter --------- errCode : ", result);
            boolean isSendChange = false;
            if (result == 0 && (object instanceof HomeInfoEntity)) {
                HomeInfoEntity homeDevice = (HomeInfoEntity) object;
                String homeId = homeDevice.getHomeId();
                if (!TextUtils.isEmpty(homeId)) {
                    isSendChange = true;
                }
            } else {
                if (result == 201803) {
                    if (handler != null) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 2000);
                    }
                    sendLocalEvent("create_home_fail_to_owner");
                    return;
                } else {
                    Logger.logError(TAG, result, " updateHome fail");
                }
            }


            if (isSendChange) {
                sendLocalEvent("homes_changed");
            }
        }
    }


    /**
     * Handles getAllRoom replies. Success and result 202005 both broadcast rooms_changed, so
     * listeners reread local rooms either way. Result 201803 retries the home fetch after 2000 ms
     * instead.
     */
    private static class RoomInfoCallback implements ResultCallback {
        @Override
        public void onResult(int result, String errMessage, Object object) {

            Logger.debug(true, TAG, "roomInfoCallback enter --------- errCode : ", result);
            if (result == 0) {
                Logger.logInfo(true, TAG, " getAllRoom suc");
                sendLocalEvent("rooms_changed");

            } else if (result == 202005) {
                Logger.logError(TAG, result, " getAllRoom fail");
                sendLocalEvent("rooms_changed");
            } else if (result == 201803) {
                Logger.logError(TAG, result, " getAllRoom fail");
                if (handler != null) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
            } else {
                Logger.logError(TAG, result, " getAllRoom fail");

            }

        }
    }

    /**
     * Handles getAllMember replies from messages 0, 1, 2 and 14. Only success broadcasts
     * members_changed.
     */
    private static class MemberInfoCallback implements ResultCallback {

        @Override
        public void onResult(int result, String errMessage, Object object) {
            Logger.debug(true, TAG, "memberInfoCallback enter --------- errCode : ", result);
            if (result == 0) {
                Logger.info(true, TAG, "memberInfoCallback post EventBusMsgType.APP.MEMBERS_CHANGED");
                sendLocalEvent("members_changed");
            } else if (result == 201803) {
                if (handler != null) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
            } else {
                Logger.logError(TAG, result, " getMemberInfo fail");
            }
        }
    }

    /**
     * Handles the getHomeHilinkDevices reply from messages 1 and 2. Success broadcasts two keys
     * and notifies the remote service. It then queues message 13 for 2000 ms later, which checks
     * the owner member's names. Any failure other than 201803 posts devices_update_failed.
     */
    private static class DeviceInfoCallback implements ResultCallback {
        @Override
        public void onResult(int result, String errMessage, Object object) {
            Logger.debug(true, TAG, "deviceInfoCallback enter --------- errCode : ", result);
            if (result == 0) {
                Logger.logInfo(true, TAG, " getAllReceiveDevices suc");

                sendLocalEvent("devices_changed");
                sendLocalEvent("devices_update_success");


                // A RemoteException is logged and swallowed, so the handler message below is still
                // queued.
                try {
                    if (remoteService != null) {
                        remoteService.removeDevice("device_changed");
                    }
                } catch (RemoteException e) {
                    Logger.debug(false, TAG, "get device info RemoteException");
                }

                if (handler != null) {
                    handler.removeMessages(13);
                    handler.sendEmptyMessageDelayed(13, 2000);
                }
            } else if (result == 201803) {
                Logger.logError(TAG, result, " getAllReceiveDevices fail");

                if (handler != null) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
            } else {
                Logger.logError(TAG, result, " getAllReceiveDevices fail");
                sendLocalEvent("devices_update_failed");
            }
        }
    }


    /**
     * Runs on message 13. It loads the current home's members for the stored user and finds the
     * one with role "owner" in that home. It then compares that member's account name and name
     * with the login record. Stops early without a user id, a current home, a member list or a
     * login record.
     */
    public final void updateOwnerMember() {

        final String userId = DataBaseApiBase.getInternalStorage("last_id");
        String curHomeId = DataBaseApiBase.getCurrentHomeId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(curHomeId)) {
            return;
        }
        List<MemberInfoEntity> memberInfoEntityList = MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(userId, curHomeId));

        if (memberInfoEntityList == null) {
            return;
        }
        MemberInfoEntity ownerMember = null;
        for (MemberInfoEntity memberInfoEntity : memberInfoEntityList) {
            if (TextUtils.equals(memberInfoEntity.getRole(), "owner")
                    && TextUtils.equals(memberInfoEntity.getHomeId(), curHomeId)) {
                ownerMember = memberInfoEntity;
                break;
            }
        }
        boolean isNeedUpdate = false;
        if (ownerMember != null) {
            String accountName = ownerMember.getAccountName();
            String name = ownerMember.getName();
            LoginInfoTable loginInfoTable = LoginInfoManager.get(userId);
            if (loginInfoTable == null) {
                return;
            }
            // The stored account name is compared in masked form. An empty masked value never
            // replaces what is stored.
            String maskAccount = AppUtils.maskAccountName(loginInfoTable.getHwAccountName());
            if (!TextUtils.isEmpty(maskAccount) && !TextUtils.equals(accountName, maskAccount)) {
                isNeedUpdate = true;
                ownerMember.setAccountName(maskAccount);
            }

            // With no nick name, the name is filled from the masked account only when it is empty.
            // For example, nick "", name "" and masked "ab***" give the name "ab***". With a nick
            // name, the name follows it whenever the two differ.
            String hwNickName = loginInfoTable.getHwNickName();
            if (TextUtils.isEmpty(hwNickName)) {
                if (TextUtils.isEmpty(name)) {
                    isNeedUpdate = true;
                    ownerMember.setName(maskAccount);
                }
            } else if (!TextUtils.equals(hwNickName, name)) {
                isNeedUpdate = true;
                ownerMember.setName(hwNickName);

            }
            Logger.debug(true, TAG, " ownerMember isNeedUpdate = ", isNeedUpdate);
        }
        // isNeedUpdate becomes true only inside the owner branch, so ownerMember is set here. A
        // fresh entity carries just the account name and name to the cloud. The reply is only
        // logged, and the local row is not rewritten in this method.
        if (isNeedUpdate) {
            MemberInfoEntity memberInfoEntity = new MemberInfoEntity();
            memberInfoEntity.setAccountName(ownerMember.getAccountName());
            memberInfoEntity.setName(ownerMember.getName());
            CommControl.getInstance().updateMember(curHomeId, ownerMember.getMemberId(), memberInfoEntity, (result, errMessage, object) -> {
                Logger.debug(true, TAG, " updateMember errCode = ", result);
            }, 3);
        }

    }

    /**
     * Called after a successful home list. It takes the owner homes stored under the key userId +
     * "owner_home_info". When there is more than one, each is added to the user's count map, and
     * message 11 then fetches the missing device counts.
     */
    public static void deleteRepeatedHomes() {
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        synchronized (lock) {
            HashMap<String, Integer> ownerHomeMap = getOwnerHomeMap2(userId);
            if (ownerHomeMap == null) {
                Logger.debug(true, TAG, " ownerHomeMap == null");
                return;
            }

            ArrayList<HomeInfoTable> homeList = DataBaseApi.getHomeInfo(userId + "owner_home_info");
            if (homeList == null || homeList.size() <= 1) {
                Logger.debug(true, TAG, " don't need to delete repeated amdin home");
                return;
            }
            Logger.debug(true, TAG, "need to delete repeated home info owner home size = ", homeList.size());
            for (HomeInfoTable homeInfoTable : homeList) {
                String homeId = homeInfoTable.getHomeId();
                if (TextUtils.isEmpty(homeId)) {
                    continue;
                }
                // Homes already in the map keep their known counts, so a repeated call only
                // queries homes added since the last run.
                if (!ownerHomeMap.containsKey(homeInfoTable.getHomeId())) {
                    // -1 marks a home whose device count is not yet known
                    ownerHomeMap.put(homeId, -1);
                }
            }
            if (handler != null) {
                handler.removeMessages(11);
                handler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * One instance per queried home. On success it records that home's device count in the map
     * owned by ownerHomeMaps, which compareOwnerHomes reads later.
     */
    private static class OwnerDeviceCallback implements ResultCallback {

        public String homeId;
        public HashMap<String, Integer> ownerHomeMap;

        public OwnerDeviceCallback(String homeId, HashMap<String, Integer> ownerHomeMap) {
            this.homeId = homeId;
            this.ownerHomeMap = ownerHomeMap;
        }

        @Override
        public void onResult(int result, String errMessage, Object object) {
            Logger.debug(true, TAG, " getOwnerDeviceInfoByCloud() getDevices errCode = ", result, " tempHomeid = ", AppUtils.maskSensitive(homeId));
            if (result == 0) {
                Logger.logInfo(true, TAG, " getHomeHilinkDevicesFromCloud suc");
                if (object instanceof List<?>) {
                    List<HilinkDeviceEntity> deviceList = ObjectConverter.toList(object, HilinkDeviceEntity.class);
                    ownerHomeMap.put(homeId, deviceList.size());

                    handler.removeMessages(12);
                    // Every answer pushes message 12 back to 1000 ms from now. When the answers
                    // arrive less than a second apart, the comparison runs once, after the last of
                    // them.
                    handler.sendEmptyMessageDelayed(12, 1000);
                }
            } else {
                Logger.logError(TAG, result, " getHomeHilinkDevicesFromCloud fail");

            }
        }
    }


    /**
     * Runs on message 11. It asks the cloud for devices of each home whose count is null or
     * negative, passing the same map to every callback. If no count is missing, it goes straight
     * to message 12 after 1000 ms.
     */
    public final void getOwnerDeviceInfoByCloud() {
        Logger.debug(true, TAG, " getOwnerDeviceInfoByCloud()");

        synchronized (lock) {
            String userId = DataBaseApiBase.getInternalStorage("last_id");
            HashMap<String, Integer> ownerHomeMap = getOwnerHomeMap2(userId);
            if (ownerHomeMap == null) {
                Logger.debug(true, TAG, " getOwnerDeviceInfoByCloud() ownerHomeMap == null");
                return;
            }
            Set<Map.Entry<String, Integer>> ownerEntrySet = ownerHomeMap.entrySet();

            // With zero or one owner home there is nothing to choose between, so no query or
            // comparison is started.
            if (ownerEntrySet.size() <= 1) {
                Logger.debug(true, TAG, " getOwnerDeviceInfoByCloud() ownerEntrySet.size() <=1");
                return;
            }
            boolean isGetOwnerInfoByCloud = false;
            for (Map.Entry<String, Integer> entry : ownerEntrySet) {
                Integer value = entry.getValue();
                String key = entry.getKey();
                Logger.debug(true, TAG, " getOwnerDeviceInfoByCloud() key = ", key, " integer = ", value);
                if (value == null || value < 0) {
                    isGetOwnerInfoByCloud = true;
                    ResultCallback ownerDeivceCallback = new OwnerDeviceCallback(key, ownerHomeMap);
                    CommControl.getInstance().getHomeDevices(key, ownerDeivceCallback, 3);
                }
            }
            if (!isGetOwnerInfoByCloud) {
                handler.removeMessages(12);
                handler.sendEmptyMessageDelayed(12, 1000);
            }
        }
    }

    /**
     * Runs on message 12. Under the lock it compares owner homes only when the user has at least
     * two, then lets chooseTrueOwnerHome act on them.
     */
    public final void compareOwnerHomes() {
        synchronized (lock) {

            String userId = DataBaseApiBase.getInternalStorage("last_id");

            HashMap<String, Integer> ownerHomeMap = getOwnerHomeMap2(userId);
            if (ownerHomeMap == null) {
                Logger.debug(true, TAG, " compareOwnerHomes() ownerHomeMap == null");
                return;
            }
            Set<Map.Entry<String, Integer>> ownerEntrySet = ownerHomeMap.entrySet();

            if (ownerEntrySet.size() <= 1) {
                Logger.debug(true, TAG, " compareOwnerHomes() ownerEntrySet.size() <=1");
                return;
            }
            chooseTrueOwnerHome(userId, ownerHomeMap, ownerEntrySet);
        }
    }

    /**
     * Finds the owner home with the most devices. The current home wins a tie because it alone
     * compares with >=. For example, with current A=3, B=3 and C=0, A wins in either iteration
     * order. Returns without acting if any count is still unknown, or if the current home is not
     * among the entries.
     */
    public final void chooseTrueOwnerHome(String userId, HashMap<String, Integer> ownerHomeMap, Set<Map.Entry<String, Integer>> ownerEntrySet) {
        int bigSize = 0;
        String curHomeId = DataBaseApiBase.getCurrentHomeId();
        boolean hasCurHomeId = false;
        String bigSizeHomeId = "";
        for (Map.Entry<String, Integer> entry : ownerEntrySet) {
            Integer value = entry.getValue();
            String key = entry.getKey();
            Logger.debug(true, TAG, " compareOwnerHomes() key = ", key, " integer = ", value, " curHomeId = ", curHomeId);
            if (value == null || value < 0) {
                Logger.debug(true, TAG, " compareOwnerHomes() compare err, homeid = ", AppUtils.maskSensitive(key));
                return;
            }
            if (TextUtils.equals(curHomeId, key)) {
                hasCurHomeId = true;
                if (value >= bigSize) {
                    bigSize = value;
                    bigSizeHomeId = key;
                }
            } else {
                if (value > bigSize) {
                    bigSize = value;
                    bigSizeHomeId = key;
                }
            }

        }
        if (!hasCurHomeId) {
            Logger.debug(true, TAG, " compareOwnerHomes() !hasCurHomeId");
            return;
        }
        Logger.debug(true, TAG, " compareOwnerHomes() curHomeId = ", AppUtils.maskSensitive(curHomeId), " bigSizeHomeId = ", AppUtils.maskSensitive(bigSizeHomeId), " bigSize = ", bigSize);
        boolean flag = false;
        // Each home other than the winner that has zero devices is deleted through DeviceManager.
        // This can include the current home: with current A=0 and B=2, A is deleted and B becomes
        // the winner.
        for (Map.Entry<String, Integer> entry : ownerEntrySet) {
            Integer value = entry.getValue();
            String key = entry.getKey();
            if (value == null || value < 0) {
                Logger.debug(true, TAG, " compareOwnerHomes() compare err, homeid = ", AppUtils.maskSensitive(key));
                flag = true;
                break;
            }
            // empty owner homes other than the biggest one are removed
            if (!TextUtils.equals(bigSizeHomeId, key) && value == 0) {
                DeleteHomeCallback deleteHomeCallback = new DeleteHomeCallback(this, key, curHomeId, ownerHomeMap);
                DeviceManager.getInstance().deleteHome(key, deleteHomeCallback, 3);
            }
        }

        if (flag) {
            return;
        }
        if (TextUtils.equals(curHomeId, bigSizeHomeId)) {
            return;
        }
        // When the winner differs from the current home, its stored owner record is looked up. If
        // several records share that id, the last match is kept.
        ArrayList<HomeInfoTable> homeList = DataBaseApi.getHomeInfo(userId + "owner_home_info");
        if (homeList == null) {
            Logger.debug(true, TAG, " compareOwnerHomes() ownerHomeInfoList == null");
            return;
        }

        HomeInfoTable bigHomeInfoTable = null;
        for (HomeInfoTable homeInfoTable : homeList) {
            if (TextUtils.equals(homeInfoTable.getHomeId(), bigSizeHomeId)) {
                bigHomeInfoTable = homeInfoTable;
            }
        }
        if (TextUtils.isEmpty(userId) || bigHomeInfoTable == null) {
            Logger.debug(true, TAG, " compareOwnerHomes() TextUtils.isEmpty(userId) || bigHomeInfoTable == null");
            return;
        }
        // The winner is stored as the true owner home and its record is written. The old current
        // home's record is then removed before the current home is reset, and five change keys
        // tell listeners to reload.
        DataBaseApi.setTrueOwnerHomeId(userId, bigSizeHomeId);
        DataBaseApi.updateHomeInfo(bigHomeInfoTable);
        DataBaseApi.deleteHomeInfo(userId, curHomeId);

        HomeInfoUtils.resetCurHome2();
        KeyedEventBus.post(new KeyedEventBus.Event("homes_changed"));
        KeyedEventBus.post(new KeyedEventBus.Event("rooms_changed"));
        KeyedEventBus.post(new KeyedEventBus.Event("rules_changed"));
        KeyedEventBus.post(new KeyedEventBus.Event("devices_changed"));
        KeyedEventBus.post(new KeyedEventBus.Event("mqttlogin_change"));


    }

    /**
     * Subscribed to every key registered in getInstance. With no network, only device_Data_Changed
     * is let through, as isLocalControlAction decides. The pushed entity is read from the intent
     * extra "entity_key" before dispatch.
     */
    private static class MessageEventListener implements KeyedEventBus.Subscriber {
        @Override
        public void onEvent(KeyedEventBus.Event event) {
            if (event == null) {
                return;
            }
            // -1: no network
            if (DataBaseApiBase.getNetworkType() == -1 && !isLocalControlAction(event)) {
                Logger.warn(true, TAG, "getNetworkType is NO_NETWORK, return!");
                return;
            }
            String action = event.key;
            if (TextUtils.isEmpty(action)) {
                return;
            }
            Logger.debug(true, TAG, " action = ", action);
            Intent intent = event.intent;
            Serializable serializable = intent != null ? Helpers.getSerializableSafe(intent, "entity_key") : null;
            dispatchMqttEvent(action, serializable, intent);
        }
    }

    /**
     * Runs on the bus delivery thread and needs the handler built by getInstance. Database work is
     * posted to the handler so it runs in order with the numbered messages. Unmatched keys,
     * including the registered "scantype_changed", do nothing.
     */
    public static void dispatchMqttEvent(String action, Serializable serializable, Intent intent) {
        switch (action) {

            case "mqttlogin_change": {
                Logger.debug(true, TAG, "MQTTLOGIN_CHANGE");
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                break;
            }

            case "device_Data_Changed":
                if (serializable instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity report = (HilinkDeviceEntity) serializable;
                    SafeIntent in = new SafeIntent(intent);
                    // The intent's message_type, defaulting to 0, is captured now.
                    // refreshDeviceInfo uses it to choose between the plain update and the
                    // local-control update with its extra event.
                    final int messageType = in.getIntExtra("message_type", 0);
                    handler.post(() -> refreshDeviceInfo(report, messageType));
                }
                break;
            case "device_Status":
                if (serializable instanceof HilinkDeviceEntity) {
                    final HilinkDeviceEntity report = (HilinkDeviceEntity) serializable;
                    // Applies an online or offline report to the stored record. An unknown device,
                    // or a stored record that does not parse, schedules a full device reload
                    // (message 2) in 1000 ms. The record is rewritten only when the status
                    // changed. Going online also reloads devices; any other status sets the
                    // device's control status to 0.
                    handler.post(() -> {
                        Logger.debug(true, TAG, "refreshDeviceOnlineOfflineStatus enter --------- ");

                        if (report == null || TextUtils.isEmpty(report.getDeviceId()) || TextUtils.isEmpty(report.getStatus())) {
                            return;
                        }

                        Logger.debug(true, TAG, "device report online or offline:", report);

                        String accountUserId = DataBaseApiBase.getInternalStorage("last_id");
                        DeviceInfoTable deviceInfoTable = DataBaseApi.getSingleDevice(accountUserId, "", report.getDeviceId());
                        if (deviceInfoTable == null) {
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 1000);
                            return;
                        }
                        String homeId = DataBaseApiBase.getCurrentHomeId();

                        Logger.debug(true, TAG, "the device info of local database:", deviceInfoTable);


                        HilinkDeviceEntity localDeviceEntity = JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(), HilinkDeviceEntity.class);
                        if (localDeviceEntity == null) {
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 1000);
                            return;
                        }
                        if (!TextUtils.equals(localDeviceEntity.getStatus(), report.getStatus())) {

                            localDeviceEntity.setStatus(report.getStatus());
                            deviceInfoTable.setDeviceInfo(JsonHelper.toJsonString(localDeviceEntity));
                            DataBaseApi.updateDeviceInfo(deviceInfoTable);
                            Logger.debug(true, TAG, "the device info after updating online or offline:", deviceInfoTable);

                            if ("online".equalsIgnoreCase(report.getStatus())) {
                                handler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(2, 1000);
                                Logger.info(true, TAG, "tv online");
                                Logger.logInfo(true, TAG, "device online");
                            } else {

                                DataBaseApi.setDeviceControlStatus(accountUserId, homeId, report.getDeviceId(), 0);
                                Logger.info(true, TAG, "tv offline");


                                Logger.logInfo(true, TAG, "device offLine");
                            }
                        }

                    });
                }
                break;


            // No break here, so a deleted device falls through and also schedules message 2 after
            // 1000 ms, replacing any pending one.
            case "device_Deleted":


            case "get_devices_from_cloud":
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 1000);


                break;


            // All three room keys pass through refreshRoomInfo on the handler thread. That method
            // ignores reports for any home other than the current one.
            case "roomAdded":
                if (serializable instanceof RoomMqttEntity) {
                    RoomMqttEntity report = (RoomMqttEntity) serializable;
                    handler.post(() -> refreshRoomInfo(report, "roomAdded"));
                }
                break;
            case "roomNameUpdated":
                if (serializable instanceof RoomMqttEntity) {
                    RoomMqttEntity report = (RoomMqttEntity) serializable;
                    handler.post(() -> refreshRoomInfo(report, "roomNameUpdated"));
                }

                break;
            case "roomDeleted":
                if (serializable instanceof RoomMqttEntity) {
                    RoomMqttEntity report = (RoomMqttEntity) serializable;
                    handler.post(() -> refreshRoomInfo(report, "roomDeleted"));
                }

                break;
            // Both a move and a rename post the same runnable, built from the reported device
            // entity.
            case "deviceMoved":
            case "deviceNameUpdated":
                if (serializable instanceof HilinkDeviceEntity) {
                    HilinkDeviceEntity report = (HilinkDeviceEntity) serializable;
                    handler.post(new DeleteHomeTask(report));
                }

                break;


            case "addHomeMember":
                if (serializable instanceof MemberMqttEntity) {
                    MemberMqttEntity report = (MemberMqttEntity) serializable;
                    handler.post(() -> refreshMemberInfo(report, "addHomeMember"));
                }
                break;
            // Re-posted straight away on the bus thread without touching the handler. The entity
            // is passed on under the same "entity_key" extra.
            case "inviteEvent": {
                Intent eventIntent = Helpers.makeIntentWithExtra("entity_key", serializable);
                Logger.debug(false, TAG, " INVITE_HOME_MEMBER public ... ");
                KeyedEventBus.post(new KeyedEventBus.Event("invite_home_member_to_family", eventIntent));
                break;
            }
            case "deleteHomeMember":
                if (serializable instanceof MemberMqttEntity) {
                    MemberMqttEntity report = (MemberMqttEntity) serializable;
                    handler.post(() -> refreshMemberInfo(report, "deleteHomeMember"));
                }
                break;

            // Message 14 is sent whether or not the entity is present. It refetches the home list
            // through homeInfoCallback, along with the members.
            case "addHomeDevice":
                if (serializable instanceof OtherSharedDeviceMqttEntity) {
                    OtherSharedDeviceMqttEntity report = (OtherSharedDeviceMqttEntity) serializable;
                    handler.post(() -> refreshOtherSharedDeviceInfo(report, "addHomeDevice"));
                }
                handler.removeMessages(14);
                handler.sendEmptyMessage(14);

                Logger.debug(false, TAG, " MSG_GET_ALL_SHARE_DEVICES");
                break;
            case "deleteHomeDevice":
                if (serializable instanceof OtherSharedDeviceMqttEntity) {
                    OtherSharedDeviceMqttEntity report = (OtherSharedDeviceMqttEntity) serializable;
                    handler.post(() -> refreshOtherSharedDeviceInfo(report, "deleteHomeDevice"));
                }
                break;

            default:
                break;

        }
    }

    /**
     * Merges a pushed device report into the device row stored as JSON, then writes it back. An
     * unknown device, or a stored row that does not parse, schedules message 2 after 1000 ms
     * instead.
     */
    public static void refreshDeviceInfo(HilinkDeviceEntity report, int messageType) {

        Logger.debug(true, TAG, "refreshDeviceInfo enter --------- ");
        if (report == null) {
            return;
        }
        Logger.debug(true, TAG, "the data from report:", report);

        String accountUserId = DataBaseApiBase.getInternalStorage("last_id");
        // The device is looked up by account user id and device id, with an empty string for the
        // home argument.
        DeviceInfoTable deviceInfoTable = DataBaseApi.getSingleDevice(accountUserId, "", report.getDeviceId());
        if (deviceInfoTable == null) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 1000);
            return;
        }
        String homeId = DataBaseApiBase.getCurrentHomeId();

        List<ServiceEntity> reportServices = report.getServices();
        if (reportServices != null) {
            for (ServiceEntity service : reportServices) {
                String sid = service.getSid();

                JSONObject dataJson = null;
                // Upgrade reports set the control status. A progress strictly between 0 and 100
                // gives 2; a missing progress, 0, 100 or more gives 0. For example, 45 gives 2 and
                // 100 gives 0. This step runs before the offline check below, so it applies to
                // offline devices too.
                if (TextUtils.equals("devOta", sid) || TextUtils.equals("update", sid)) {
                    String parseData = service.getData();
                    if (!TextUtils.isEmpty(parseData)) {
                        dataJson = JsonHelper.parseJsonObject(parseData);
                    } else {
                        continue;
                    }
                    if (dataJson == null) {
                        continue;
                    }
                    Integer progress = dataJson.getInteger("progress");
                    // control status: 2 while an upgrade is in progress, otherwise 0
                    if (progress == null) {
                        DataBaseApi.setDeviceControlStatus(accountUserId, homeId, report.getDeviceId(), 0);
                    } else {
                        if (progress < 100 && progress > 0) {
                            DataBaseApi.setDeviceControlStatus(accountUserId, homeId, report.getDeviceId(), 2);
                        } else {
                            DataBaseApi.setDeviceControlStatus(accountUserId, homeId, report.getDeviceId(), 0);
                        }

                    }
                }
            }
        }

        Logger.debug(true, TAG, "device info from local database:", deviceInfoTable);

        boolean isReportAcount = false;

        HilinkDeviceEntity localDeviceEntity = JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(), HilinkDeviceEntity.class);
        if (localDeviceEntity == null) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 1000);
            return;
        }
        String localStatus = localDeviceEntity.getStatus();

        // A device stored as offline keeps its stored fields. Apart from the control status set
        // above, nothing from the report is merged.
        if ("offline".equalsIgnoreCase(localStatus)) {
            return;
        }
        if (!TextUtils.isEmpty(report.getDevName())) {
            localDeviceEntity.setDevName(report.getDevName());
        }
        // Room id and room name are copied only when the reported id is positive. A name without a
        // valid id is ignored.
        if (report.getRoomId() != null && report.getRoomId() > 0) {
            localDeviceEntity.setRoomId(report.getRoomId());
            if (!TextUtils.isEmpty(report.getRoomName())) {
                localDeviceEntity.setRoomName(report.getRoomName());
            }
        }
        // A new list is copied from the report, so the local entity never shares the report's list
        // object, even when it adopts the whole list below.
        List<ServiceEntity> reportServiceList = null;
        if (report.getServices() != null) {
            reportServiceList = new ArrayList<ServiceEntity>(report.getServices());
        }
        if (reportServiceList != null && !reportServiceList.isEmpty()) {
            for (ServiceEntity service : reportServiceList) {
                if (service != null) {
                    String sid = service.getSid();
                    // A reported "hwaccount" service whose data mentions activeState sets a flag.
                    // The flag causes device_authorize_change to be posted once the row is saved.
                    if (TextUtils.equals(sid, "hwaccount")) {
                        String data = service.getData();
                        if (!TextUtils.isEmpty(data) && data.contains("activeState")) {
                            isReportAcount = true;
                        }
                    }
                }
            }
            List<ServiceEntity> localServiceList = localDeviceEntity.getServices();
            if (localServiceList == null) {
                localDeviceEntity.setServices(reportServiceList);
            } else {
                // Reported services with empty data or an empty sid are skipped. A service with a
                // matching sid has its JSON merged key by key: report keys overwrite and other
                // stored keys remain. For example, stored {"on":1,"level":5} and reported {"on":0}
                // give {"on":0,"level":5}. New sids are gathered apart and appended after the
                // loop.
                List<ServiceEntity> tempList = new ArrayList<ServiceEntity>(10);
                for (ServiceEntity reportService : reportServiceList) {
                    if (reportService == null) {
                        continue;
                    }
                    String reportData = reportService.getData();
                    if (TextUtils.isEmpty(reportData)) {
                        continue;
                    }

                    String reportSid = reportService.getSid();
                    if (TextUtils.isEmpty(reportSid)) {
                        continue;
                    }
                    boolean isNeedNewAdd = true;
                    for (ServiceEntity localService : localServiceList) {
                        if (localService == null) {
                            continue;
                        }
                        String localSid = localService.getSid();
                        if (TextUtils.equals(localSid, reportSid)) {
                            isNeedNewAdd = false;
                            String localData = localService.getData();
                            if (TextUtils.isEmpty(localData)) {
                                localService.setData(reportData);
                            } else {
                                // merge the reported keys into the stored service data
                                String newData = null;
                                if (!TextUtils.isEmpty(localData) && !TextUtils.isEmpty(reportData)) {
                                    try {
                                        org.json.JSONObject newObj = new org.json.JSONObject(reportData);
                                        org.json.JSONObject oldObj = new org.json.JSONObject(localData);

                                        Iterator<String> it = newObj.keys();
                                        while (it.hasNext()) {
                                            String key = it.next();
                                            oldObj.put(key, newObj.get(key));
                                        }
                                        newData = oldObj.toString();
                                    } catch (JSONException e) {
                                        Logger.warn(true, TAG, "parseData() JSON parse error");
                                    }
                                }
                                if (!TextUtils.isEmpty(newData)) {
                                    localService.setData(newData);
                                }
                            }
                            // The report's timestamp replaces the stored one only when it is
                            // non-empty, even if the data was left alone.
                            String ts = reportService.getTs();
                            if (!TextUtils.isEmpty(ts)) {
                                localService.setTs(ts);
                            }

                        }
                    }
                    if (isNeedNewAdd) {
                        tempList.add(reportService);
                    }

                }
                if (!tempList.isEmpty()) {
                    localServiceList.addAll(tempList);
                }
                localDeviceEntity.setServices(localServiceList);

            }
        }


        // The merged entity is converted back to a row using the stored row's home id, not the
        // current home id.
        DeviceInfoTable newInfoTable = DeviceTableConverter.toDeviceInfoTable(deviceInfoTable.getHomeId(), localDeviceEntity);

        // A non-zero messageType writes with false and posts localControl_device_data_change,
        // carrying the device id under "id". Zero writes with true and posts nothing here.
        if (messageType != 0) {
            DataBaseApiBase.updateSingleDevice(newInfoTable, false);
            Bundle bundle = new Bundle();
            bundle.putString("id", report.getDeviceId());
            KeyedEventBus.post(new KeyedEventBus.Event("localControl_device_data_change", bundle));
        } else {
            DataBaseApiBase.updateSingleDevice(newInfoTable, true);
        }
        Logger.debug(true, TAG, "the device info after updating:", newInfoTable);

        if (isReportAcount) {
            Intent intent = Helpers.makeIntentWithExtra("key_hilink_device_entity", report);
            Helpers.postEventIntent("device_authorize_change", intent);
        }
    }

    /**
     * Applies a pushed member change. Adding stores this user's home row with role "family", and a
     * member row marked joined 2. When the reported role is owner it also posts
     * add_home_member_to_family. Nothing happens without a report, a type or a home id.
     */
    public static void refreshMemberInfo(MemberMqttEntity report, String type) {
        if (report == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(report.getHomeId())) {
            Logger.debug(true, TAG, "refreshMemberInfo --------- null");
            return;
        }
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        Logger.debug(true, TAG, " refreshMemberInfo() type = ", type);
        if (TextUtils.equals(type, "addHomeMember")) {
            HomeInfoEntity homeInfoEntity = new HomeInfoEntity();
            homeInfoEntity.setHomeId(report.getHomeId());
            homeInfoEntity.setName(report.getName());
            homeInfoEntity.setRole("family");
            HomeInfoTable homeInfoTable = new HomeInfoTable();
            homeInfoTable.setUserId(userId);
            homeInfoTable.setHomeId(report.getHomeId());
            homeInfoTable.setName(report.getName());
            homeInfoTable.setRole("family");
            homeInfoTable.setHomeInfo(JsonHelper.toJsonString(homeInfoEntity));
            DataBaseApi.updateHomeInfo(homeInfoTable);


            MemberInfoEntity memberInfoEntity = new MemberInfoEntity();
            memberInfoEntity.setHomeId(report.getHomeId());
            memberInfoEntity.setMemberId(report.getMemberId());
            memberInfoEntity.setUserId(report.getUserId());
            memberInfoEntity.setRole(report.getRole());
            memberInfoEntity.setName(report.getName());
            memberInfoEntity.setAccountName(report.getAccountName());
            MemberInfoTable memberInfoTable = MemberInfoUtils.toMemberInfoTable(userId, DataBaseApiBase.getCurrentHomeId(), memberInfoEntity);
            if (memberInfoTable != null) {
                memberInfoTable.setJoined(2);
            }
            DataBaseApi.setMemberInfo(memberInfoTable);
            if (TextUtils.equals(report.getRole(), "owner")) {
                Intent eventIntent = Helpers.makeIntentWithExtra("entity_key", report);
                Helpers.postEventIntent("add_home_member_to_family", eventIntent);
            }
        } else if (TextUtils.equals(type, "deleteHomeMember")) {
            // For a deletion, the role this user holds in the reported home decides. As owner, the
            // removed member's row and that member's devices (with argument 1) are deleted. As
            // family, this user lost the home, so its home row, member row and devices are all
            // dropped.
            HomeInfoEntity homeInfoEntity = HomeInfoUtils.toHomeInfoEntity(DataBaseApi.getHomeInfo(userId, report.getHomeId()));
            if (homeInfoEntity != null) {
                String role = homeInfoEntity.getRole();
                Logger.debug(true, TAG, " refreshMemberInfo() role = ", role);
                if (TextUtils.equals(role, "owner")) {
                    DataBaseApi.deleteMember(userId, report.getHomeId(), report.getMemberId());
                    DataBaseApi.deleteDevice(report.getUserId(), report.getHomeId(), 1);
                    sendLocalEvent("members_changed");

                    Intent eventIntent = new Intent();
                    eventIntent.putExtra("entity_key", report);
                    Helpers.postEventIntent("delete_home_member_to_owner", eventIntent);
                } else if (TextUtils.equals(role, "family")) {
                    String homeId = report.getHomeId();
                    DataBaseApi.deleteHomeInfo(userId, homeId);
                    DataBaseApi.deleteMember(userId, DataBaseApiBase.getCurrentHomeId(), report.getMemberId(), 2);
                    DataBaseApi.deleteDevice(userId, homeId);
                    sendLocalEvent("devices_changed");

                    Intent eventIntent = new Intent();
                    eventIntent.putExtra("entity_key", report);
                    Helpers.postEventIntent("delete_home_member_to_family", eventIntent);
                } else {
                    Logger.debug(true, TAG, " refreshMemberInfo() role is others. ");
                }
            }

        } else {
            Logger.debug(true, TAG, " refreshMemberInfo() type is others. ");
        }
    }

    /**
     * Applies devices shared into or out of another home. Adding writes each device tagged with
     * the owner's name (or account name when the name is empty) and the source home id. It then
     * broadcasts and reloads devices at once with message 2. Removal deletes the rows, and for
     * non-owner roles the report's user id and shared flag 1 are used.
     */
    public static void refreshOtherSharedDeviceInfo(OtherSharedDeviceMqttEntity report, String type) {
        if (report == null || TextUtils.isEmpty(type)) {
            Logger.debug(true, TAG, "refreshOtherSharedDeviceInfo --------- null");
            return;
        }
        List<HilinkDeviceEntity> devices = report.getDevices();
        if (devices == null || devices.isEmpty()) {
            Logger.debug(true, TAG, "refreshOtherSharedDeviceInfo --------- devices null");
            return;
        }
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        String homeId = report.getHomeId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)) {
            Logger.debug(true, TAG, "refreshOtherSharedDeviceInfo --------- userId || homeId isEmpty");
            return;
        }
        if (TextUtils.equals(type, "addHomeDevice")) {
            for (HilinkDeviceEntity device : devices) {
                device.setOwnerName(TextUtils.isEmpty(report.getName()) ? report.getAccountName() : report.getName());
                device.setFrom(homeId);

                DeviceInfoTable deviceInfoTable = DeviceDbHelper.toDeviceTable(userId, homeId, device, true);
                DataBaseApi.updateDeviceInfo(deviceInfoTable);
            }
            KeyedEventBus.post(new KeyedEventBus.Event("devices_changed"));


            KeyedEventBus.post(new KeyedEventBus.Event("device_shared"));

            handler.removeMessages(2);
            handler.sendEmptyMessage(2);

        } else if (TextUtils.equals(type, "deleteHomeDevice")) {
            if (TextUtils.equals(report.getRole(), "owner")) {
                for (HilinkDeviceEntity device : devices) {

                    DeviceInfoTable deviceInfoTable = DeviceDbHelper.toDeviceTable(userId, homeId, device);
                    DataBaseApi.delDeviceInfo(deviceInfoTable);
                }
                KeyedEventBus.post(new KeyedEventBus.Event("devices_changed"));
                KeyedEventBus.post(new KeyedEventBus.Event("device_shared_cancel"));

            } else {
                userId = report.getUserId();
                for (HilinkDeviceEntity device : devices) {
                    DeviceInfoTable deviceInfoTable = DeviceDbHelper.toDeviceTable(userId, homeId, device);
                    deviceInfoTable.setSharedFlag(1);
                    DataBaseApi.delDeviceInfo(deviceInfoTable);
                }

                sendLocalEvent("device_shared_cancel");
            }
        } else {
            Logger.debug(true, TAG, " refreshMemberInfo() type is others. ");
        }
    }

    /**
     * Every short broadcast in this class goes through here to Helpers.sendEventString.
     */
    public static void sendLocalEvent(String action) {
        Helpers.sendEventString(action);
    }

    /**
     * Runs every numbered message on the DataManagerThread. The owner passed to the constructor
     * comes back as object; when it is null the message is dropped. Message 0 fetches homes, whose
     * reply leads to 1, 3 or 4. Message 3 creates a home and then 1. Message 4 leads to 5 for
     * renames, 11 leads to 12 for duplicate owner homes, and 13 checks the owner member.
     */
    private static class HomeDataHandler extends WeakHandler {

        public HomeDataHandler(HomeDataManager owner, Looper looper) {
            super(owner, looper);
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            HomeDataManager outerClass = (HomeDataManager) object;
            if (outerClass == null || msg == null) {
                Logger.warn(false, TAG, "data handle object or msg is null!");
                return;
            }
            switch (msg.what) {
                // The member fetch uses the current home id at send time. This may be the previous
                // home if homeInfoCallback later switches it.
                case 0:
                    // fetch homes and members
                    Logger.debug(false, TAG, "data get home info");
                    CommControl.getInstance().getAllHome(true, homeInfoCallback, 3);
                    CommControl.getInstance().getAllMember(true, DataBaseApiBase.getCurrentHomeId(), memberInfoCallback, 3);
                    break;
                case 1:
                    // fetch rooms, members and devices of the current home
                    Logger.debug(false, TAG, "data get room/device/ifttt info");

                    CommControl.getInstance().getAllRoom(true, DataBaseApiBase.getCurrentHomeId(), roomInfoCallback, 3);
                    CommControl.getInstance().getAllMember(true, DataBaseApiBase.getCurrentHomeId(), memberInfoCallback, 3);
                    CommControl.getInstance().getHomeHilinkDevices(true, DataBaseApiBase.getCurrentHomeId(), deviceInfoCallback, 3);
                    break;
                case 2:
                    // fetch devices and members of the current home
                    Logger.debug(false, TAG, "data get device info");

                    CommControl.getInstance().getHomeHilinkDevices(true, DataBaseApiBase.getCurrentHomeId(), deviceInfoCallback, 3);

                    CommControl.getInstance().getAllMember(true, DataBaseApiBase.getCurrentHomeId(), memberInfoCallback, 3);

                    break;
                // Renames owner homes whose name differs from the account nick name, falling back
                // to the masked account name. Only the first home is renamed now; the rest are
                // handed to message 5, one per second. For example, three such homes are renamed
                // at 0 s, about 1 s and about 2 s.
                case 4: {
                    // rename owner homes to the account nick name
                    Logger.debug(false, TAG, "data update home");
                    String userId = DataBaseApiBase.getInternalStorage("last_id");
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    LoginInfoTable loginInfoTable = LoginInfoManager.get(userId);
                    List<HomeInfoEntity> homeList = HomeInfoUtils.toHomeInfoEntities(DataBaseApi.getHomeInfo(userId));
                    if (loginInfoTable == null || homeList == null || homeList.isEmpty()) {
                        return;
                    }
                    String hwNickName = loginInfoTable.getHwNickName();
                    if (TextUtils.isEmpty(hwNickName)) {
                        hwNickName = AppUtils.maskAccountName(loginInfoTable.getHwAccountName());
                    }
                    if (TextUtils.isEmpty(hwNickName)) {
                        return;
                    }
                    Logger.debug(true, TAG, " hwNickName = ", AppUtils.maskSensitive(hwNickName));
                    Iterator<HomeInfoEntity> iterator = homeList.iterator();
                    ArrayList<String> homeIdList = new ArrayList<>(10);
                    while (iterator.hasNext()) {
                        HomeInfoEntity info = iterator.next();
                        // Homes that are not owner homes, or that already carry the nick name, are
                        // dropped, so homeIdList holds only the ids to rename.
                        if (TextUtils.equals(info.getRole(), "owner") && !TextUtils.equals(info.getName(), hwNickName)) {
                            homeIdList.add(info.getHomeId());
                        } else {
                            iterator.remove();
                        }
                        // This check reads info again after it may have been removed. An owner
                        // home named something other than both the masked account and the nick
                        // name is saved as "home_title", and that title is then used as the new
                        // name.
                        if (TextUtils.equals(info.getRole(), "owner")
                                && !TextUtils.isEmpty(info.getName())
                                && !TextUtils.equals(info.getName(), AppUtils.maskAccountName(loginInfoTable.getHwAccountName()))
                                && !TextUtils.equals(info.getName(), hwNickName)) {
                            DataBaseApiBase.setInternalStorage("home_title", info.getName());
                        }
                    }
                    if (!homeIdList.isEmpty()) {
                        Logger.debug(false, TAG, "data update home\uff0chomeIdList.size() = ", homeIdList.size());

                        Iterator<String> homeIterator = homeIdList.iterator();
                        HomeInfoEntity updateHomeEntity = new HomeInfoEntity();
                        String homeTitle = DataBaseApiBase.getInternalStorage("home_title");
                        if (TextUtils.isEmpty(homeTitle)) {
                            updateHomeEntity.setName(hwNickName);
                        } else {
                            updateHomeEntity.setName(homeTitle);
                        }

                        if (homeIterator.hasNext()) {
                            String tempHomeId = homeIterator.next();
                            CommControl.getInstance().updateHomeInfo(tempHomeId, updateHomeEntity, updateHomeCallback, 3);
                            homeIterator.remove();
                        }
                        if (!homeIdList.isEmpty()) {
                            Message message = handler.obtainMessage(5);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("para1", homeIdList);
                            bundle.putSerializable("para2", updateHomeEntity);
                            message.setData(bundle);
                            handler.removeMessages(5);
                            handler.sendMessageDelayed(message, 1000);
                        }
                    }
                    break;
                }
                // Builds the first home with the fixed id "1000". Its name is the nick name, then
                // the masked account name, then "home_one" when both are empty.
                case 3:
                    Logger.debug(false, TAG, "data create home");
                    HomeInfoEntity homeDevice = new HomeInfoEntity();

                    homeDevice.setHomeId("1000");

                    String tempUserId = DataBaseApiBase.getInternalStorage("last_id");

                    LoginInfoTable loginInfoTable1 = LoginInfoManager.get(tempUserId);
                    String nickName = "";
                    if (loginInfoTable1 != null) {
                        nickName = loginInfoTable1.getHwNickName();
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = AppUtils.maskAccountName(loginInfoTable1.getHwAccountName());
                        }
                    }

                    if (!TextUtils.isEmpty(nickName)) {
                        homeDevice.setName(nickName);
                    } else {
                        homeDevice.setName("home_one");
                    }


                    CommControl.getInstance().createHome(homeDevice, createHomeCallback, 3);

                    break;
                // Carries on the rename chain from message 4. The bundle holds the remaining ids
                // under "para1" and the entity under "para2". A read error, an empty list or a
                // missing entity ends the chain.
                case 5: {
                    // rename the remaining homes one per second
                    Logger.debug(false, TAG, "data update home delay");
                    Bundle msgBundle = msg.getData();
                    if (msgBundle == null) {
                        Logger.warn(true, TAG, "msgBundle is null");
                        return;
                    }

                    ArrayList<String> homeIdList = null;
                    try {
                        homeIdList = msgBundle.getStringArrayList("para1");
                    } catch (IndexOutOfBoundsException | BadParcelableException e) {
                        Logger.warn(true, TAG, "get homeIdList error.");
                    }
                    Object entityObject = null;
                    try {
                        entityObject = msgBundle.getSerializable("para2");
                    } catch (BadParcelableException e) {
                        Logger.warn(true, TAG, "get updateHomeInfoEntity error.");
                    }
                    HomeInfoEntity updateHomeInfoEntity = null;
                    if (entityObject instanceof HomeInfoEntity) {
                        updateHomeInfoEntity = (HomeInfoEntity) entityObject;
                    }

                    if (homeIdList == null || homeIdList.isEmpty() || updateHomeInfoEntity == null) {
                        return;
                    }
                    Logger.debug(false, TAG, "data update home delay\uff0chomeIdList.size() = ", homeIdList.size());
                    Iterator<String> homeIterator = homeIdList.iterator();
                    if (homeIterator.hasNext()) {
                        String tempHomeId = homeIterator.next();
                        // One home is renamed per run, with the same callback message 4 uses. The
                        // shortened list is re-queued 1000 ms later until it is empty.
                        CommControl.getInstance().updateHomeInfo(tempHomeId, updateHomeInfoEntity, getUpdateHomeCallback(), 3);
                        homeIterator.remove();
                    }
                    if (!homeIdList.isEmpty()) {
                        Message message = handler.obtainMessage(5);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("para1", homeIdList);
                        bundle.putSerializable("para2", updateHomeInfoEntity);
                        message.setData(bundle);

                        handler.removeMessages(5);
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
                }
                case 13:
                    Logger.debug(false, TAG, "MSG_CHECK_OWNER_MEMBER");
                    outerClass.updateOwnerMember();
                    break;
                case 14:
                    Logger.debug(false, TAG, " handle MSG_GET_ALL_SHARE_DEVICES");
                    // Triggered by addHomeDevice. A full home and member refresh goes through the
                    // shared home callback, so a current home may be chosen again.
                    CommControl.getInstance().getAllHome(true, getHomeInfoCallback(), 3);
                    CommControl.getInstance().getAllMember(true, DataBaseApiBase.getCurrentHomeId(), memberInfoCallback, 3);
                    break;
                case 11:
                    outerClass.getOwnerDeviceInfoByCloud();
                    break;
                case 12:
                    outerClass.compareOwnerHomes();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Whether the event is a local device data change, which is handled even without network.
     */
    public static boolean isLocalControlAction(KeyedEventBus.Event msg) {
        boolean flag = false;
        if (null != msg) {
            String action = msg.key;
            if (!TextUtils.isEmpty(action)) {
                Logger.debug(true, TAG, "isLocalControlAction action ", action);
                flag = "device_Data_Changed".equals(action);
            }
        }
        return flag;

    }

    /**
     * Double-checked creation under lock. Only the first successful call builds the instance,
     * subscribes the listener and starts the handler thread. Later calls return the existing
     * instance and ignore their argument.
     */
    public static HomeDataManager getInstance(IRemoteService remoteService) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HomeDataManager(remoteService);


                    KeyedEventBus.register(messageEventListener,
                            0,
                            "scantype_changed",
                            "device_Data_Changed",
                            "device_Status",
                            "device_Deleted",
                            "mqttlogin_change",
                            "get_devices_from_cloud",

                            "roomAdded",
                            "roomNameUpdated",
                            "roomDeleted",

                            "deviceMoved",
                            "deviceNameUpdated",

                            "addHomeMember",
                            "deleteHomeMember",

                            "addHomeDevice",
                            "deleteHomeDevice",
                            "inviteEvent");
                    // The thread is started before its looper is read, because getLooper needs a
                    // running HandlerThread. The check keeps a second thread from being made if
                    // the handler already exists.
                    if (handler == null) {

                        HandlerThread fotaHandlerThread = new HandlerThread("DataManagerThread");
                        fotaHandlerThread.start();
                        handler = new HomeDataHandler(instance, fotaHandlerThread.getLooper());
                    }
                }
            }
        }
        return instance;
    }

    public static ResultCallback getUpdateHomeCallback() {
        return updateHomeCallback;
    }

    public static ResultCallback getHomeInfoCallback() {
        return homeInfoCallback;
    }


    public static ResultCallback getDeviceInfoCallback() {
        return deviceInfoCallback;
    }

    /**
     * Never returns null. An empty user id gets a fresh map that is not stored, so anything
     * written to it is lost. A new user gets an empty map, created on first use and kept in
     * ownerHomeMaps.
     */
    public static HashMap<String, Integer> getOwnerHomeMap2(String userId) {
        synchronized (lock) {
            if (TextUtils.isEmpty(userId)) {
                Logger.debug(true, TAG, " getOwnerHomeMap() TextUtils.isEmpty(userId)");
                return new HashMap<String, Integer>(10);
            }
            if (!ownerHomeMaps.containsKey(userId)) {
                ownerHomeMaps.put(userId, new HashMap<String, Integer>(10));
            }
            return ownerHomeMaps.get(userId);
        }
    }

    /**
     * Applies a pushed room change for the current home only, using just the first RoomMemberInfo.
     * The room id is parsed as a Long, and a non-numeric id drops the report. roomDeleted removes
     * the row; other types pass it to updateRoomInfo.
     */
    public static void refreshRoomInfo(RoomMqttEntity report, String type) {
        if (report == null || TextUtils.isEmpty(type)) {
            Logger.debug(true, TAG, "refreshRoomInfo --------- null");
            return;
        }
        String homeId = DataBaseApiBase.getCurrentHomeId();
        if (!TextUtils.equals(homeId, report.getHomeId())) {
            Logger.debug(true, TAG, "refreshRoomInfo --------- !TextUtils.equals(curhomeID,homeId)");
            return;
        }
        List<RoomMemberInfo> roomMemberInfos = report.getRoomMemberInfo();
        if (roomMemberInfos == null || roomMemberInfos.isEmpty()) {
            return;
        }
        RoomMemberInfo roomMemberInfo = roomMemberInfos.get(0);
        if (roomMemberInfo == null) {
            return;
        }
        RoomCloudEntity roomCloudEntity = null;
        try {
            roomCloudEntity = new RoomCloudEntity();
            roomCloudEntity.setId(Long.valueOf(roomMemberInfo.getRoomId()));
            roomCloudEntity.setName(roomMemberInfo.getName());
            roomCloudEntity.setDescription(roomMemberInfo.getDescription());
        } catch (NumberFormatException e) {
            Logger.warn(true, TAG, "meet NumberFormatException");
            return;
        }
        RoomInfoTable roomInfoTable = RoomEntityUtils.buildRoomInfoTable(DataBaseApiBase.getInternalStorage("last_id"), homeId, roomCloudEntity);

        if (roomInfoTable != null) {

            Logger.debug(true, TAG, "refreshRoomInfo --------- ", type);
            if ("roomDeleted".equals(type)) {
                DataBaseApi.delRoomInfo(roomInfoTable);

            } else {
                DataBaseApi.updateRoomInfo(roomInfoTable);
            }

        }
    }
}
