/*
 * Static helpers over the device lists of the current home. They filter devices by product
 * support, keep and apply a saved device order, record new device IDs, and clear share codes on
 * shared devices. The order and the new IDs are stored as semicolon-joined strings through
 * DataBaseApiBase. sortDevicesByOrder falls back to saveDefaultDeviceOrder for any device missing
 * from the saved order, and for the all-device list it also records those devices through
 * saveNewDeviceIds. Both share-code methods build the same property map and pass it, one device at
 * a time, to sendMemberUpdate.
 */
package app.deeplink.member;

import android.text.TextUtils;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.device.callback2.DeviceManager;
import app.res.HomeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceListUtils {
    private static final String TAG = "l";

    /**
     * Serializes the read-append-write of stored new-device IDs in saveNewDeviceIds and the
     * database read in getCurrentHomeDevices; the other methods here do not take it.
     */
    private static final Object LOCK = new Object();

    /**
     * Keeps a device only if it has device info and one of two conditions holds. Either its
     * product ID appears in the sub-device table, as a row's device ID or in a row's product ID
     * list, or its device type is 06D or 06E. Input order is kept. A null list returns null, and
     * an empty list is returned when nothing qualifies.
     */
    public static List<HilinkDeviceEntity> filterControllableDevices(List<HilinkDeviceEntity> deviceList) {
        // Check the input parameters
        if (deviceList == null) {
            Logger.info(true, TAG, "deviceList is null ");
            return null;
        }

        int size = deviceList.size();
        String devType = null;
        DeviceInfoEntity deviceInfo = null;
        List<HilinkDeviceEntity> currHomeDevices = new ArrayList<>(5);
        for (int i = 0; i < size; i++) {
            HilinkDeviceEntity temp = deviceList.get(i);
            deviceInfo = temp.getDevInfo();
            if (deviceInfo != null) {
                devType = deviceInfo.getDevType();
                String prodId = deviceInfo.getProdId();
                boolean flag = false;
                if (!TextUtils.isEmpty(prodId)) {
                    // Each row is checked first by its device ID, then by every entry of its
                    // product ID list; once either matches, flag is set and the outer loop ends as
                    // well.
                    List<DeviceListTable> deviceListTable = DeviceListManager.getSubDeviceList();
                    if (!deviceListTable.isEmpty()) {
                        Iterator tableIterator = deviceListTable.iterator();

                        while(tableIterator.hasNext()) {
                            DeviceListTable table = (DeviceListTable)tableIterator.next();
                            boolean isEqual = TextUtils.equals(prodId, table.getDeviceId());
                            if (isEqual) {
                                flag = true;
                                break;
                            }

                            if (table.getProdIdList() != null && !table.getProdIdList().isEmpty()) {
                                Iterator prodIdIterator = table.getProdIdList().iterator();

                                while (prodIdIterator.hasNext()) {
                                    String prod = (String) prodIdIterator.next();
                                    boolean isEqual2 = TextUtils.equals(prodId, prod);
                                    if (isEqual2) {
                                        flag = true;
                                        break;
                                    }
                                }

                                if (flag) {
                                    break;
                                }
                            }
                        }
                    }
                }
                // Devices with no product ID, or whose product ID matched no row, are still kept
                // when their type is in this list; for example, a device with no product ID and
                // type 06E is added.
                if (!flag) {
                    String[] supportedTypes = new String[]{"06D", "06E"};
                    flag = false;
                    if (!TextUtils.isEmpty(devType) && supportedTypes.length > 0) {
                        String[] types = supportedTypes;
                        int length = supportedTypes.length;
                        for(int index = 0; index < length; index++) {
                            String item = types[index];
                            if (!TextUtils.isEmpty(item)) {
                                flag = TextUtils.equals(item, devType);
                                if (flag) {
                                    break;
                                }
                            }
                        }
                    }
                    if (!flag) {
                        continue;
                    }
                }
                currHomeDevices.add(temp);
            }
        }

        return currHomeDevices;
    }

    /**
     * 清除当前设备的分享码
     * 调用设备控制命令 -- 删除手机的分享码
     *
     * @param sharedDevices 设备列表
     */
    public static void clearPhoneCommIds(List<HilinkDeviceEntity> sharedDevices) {
        if (sharedDevices == null) {
            Logger.error(true, TAG, "sharedDevices is error");
            return;
        }
        String hwNikeName = "";
        String hwAccountUid = "";
        String photoUrl = "";

        // 获取手机账号信息（UdID、昵称、用户名ID）
        HmsLoginInfoTable loginInfo = DataBaseApi.getHmsLoginInfo();
        if (loginInfo != null) {
            hwNikeName = loginInfo.getDisplayName();
            hwAccountUid = DataBaseApiBase.getInternalStorage("last_id");
            photoUrl = loginInfo.getPhotoUrl();
        }
        if (TextUtils.isEmpty(hwNikeName)) {
            Logger.error(true, TAG, "hwNikeName is error");
            return;
        }

        if (TextUtils.isEmpty(hwAccountUid)) {
            Logger.error(true, TAG, "hwAccountUid is error");
            return;
        }

        Logger.error(true, TAG, "removePhoneDeviceCommId: HwAccounId: "
                + AppUtils.maskMiddle(hwAccountUid) + ", phoneCommid: empty, " + "nikeName: "
                + AppUtils.maskMiddle(hwNikeName));

        // This one map, with deviceCommId and extend both empty, is reused unchanged for every
        // device passed to sendMemberUpdate.
        Map<String, Object> members = new HashMap<>(5);
        members.put("operationType", 1);
        members.put("uid", hwAccountUid);
        members.put("deviceCommId", "");
        members.put("nickname", hwNikeName);
        members.put("iconUrl", photoUrl);
        members.put("extend", "");
        for (HilinkDeviceEntity device : sharedDevices) {
            // 设备为为null
            if (device == null) {
                continue;
            }

            sendMemberUpdate(device, members);
        }
    }

    /**
     * 保存新增的设备ID列表
     *
     * @param newHilinkDeviceList 新增设备列表
     */
    public static void saveNewDeviceIds(List<HilinkDeviceEntity> newHilinkDeviceList) {
        // Holding LOCK turns reading the previous IDs, appending and writing back into one step,
        // so two concurrent callers cannot overwrite each other's additions.
        synchronized(LOCK) {
            if (newHilinkDeviceList != null && newHilinkDeviceList.size() > 0) {
                // New IDs are appended after the stored string, each followed by a semicolon:
                // stored "a;" plus devices b and c gives "a;b;c;". Null devices and null IDs are
                // skipped, and an ID already stored is not checked, so it would be stored twice.
                StringBuilder newDeviceIds = new StringBuilder(5);
                String preNewIds = DataBaseApiBase.getNewDeviceIds();
                if (!TextUtils.isEmpty(preNewIds)) {
                    newDeviceIds.append(preNewIds);
                }

                // 将新增的设备拼接成字符串
                int newSize = newHilinkDeviceList.size();
                for(int i = 0; i < newSize; ++i) {
                    if (newHilinkDeviceList.get(i) != null && newHilinkDeviceList.get(i).getDeviceId() != null) {
                        newDeviceIds.append(newHilinkDeviceList.get(i).getDeviceId());
                        newDeviceIds.append(";");
                    }
                }

                // 将覆盖 preNewIds 字符串
                DataBaseApiBase.setNewDeviceIds(newDeviceIds.toString());
            }
        }
    }

    /**
     * 当前家当下所有Hilink设备
     *
     * @return List<HilinkDeviceEntity>
     */
    public static List<HilinkDeviceEntity> getCurrentHomeDevices() {
        // Reads device rows for the UID in last_id and the current home ID, and converts each row
        // to a device entity. It then keeps only devices whose device info has a product ID that
        // HomeUtils.hasDeviceId accepts. It returns null only when the database gives no rows; if
        // rows exist but none convert or qualify, it returns an empty list.
        synchronized(LOCK) {
            String hmsUdId = DataBaseApiBase.getInternalStorage("last_id");
            List<DeviceInfoTable> tables = DataBaseApi.getDeviceInfo(hmsUdId, DataBaseApiBase.getCurrentHomeId());
            List<HilinkDeviceEntity> currDevices = null;

            if (tables != null && !tables.isEmpty()) {
                int size = tables.size();
                currDevices = new ArrayList<>(size);

                for (DeviceInfoTable t : tables) {
                    HilinkDeviceEntity deviceEntity = HomeUtils.toHilinkDevice(t);
                    if (deviceEntity != null) {
                        currDevices.add(deviceEntity);
                    }
                }
            }

            if (currDevices == null) {
                Logger.info(true, TAG, "curHome has not any device");
                return null;
            }

            // 循环设备列表对设备进行分类
            int deviceListSize = currDevices.size();
            String prodId = null;
            DeviceInfoEntity deviceInfo = null;
            List<HilinkDeviceEntity> currHomeDevices = new ArrayList<>(5);
            for (int i = 0; i < deviceListSize; i++) {
                // 过滤不在devList中的设备
                HilinkDeviceEntity hilinkDevice = currDevices.get(i);
                deviceInfo = hilinkDevice.getDevInfo();
                if (deviceInfo != null) {
                    prodId = deviceInfo.getProdId();
                    boolean hasDeviceId = HomeUtils.hasDeviceId(prodId);
                    // Unsupported products are logged by device name and dropped; devices without
                    // device info are dropped without a log.
                    if (!hasDeviceId) {
                        Logger.info(true, TAG, hilinkDevice.getDevName(), "---Unsupported device---");
                        continue;
                    }

                    currHomeDevices.add(hilinkDevice);
                }
            }

            return currHomeDevices;
        }
    }

    /**
     * 保存设备ID排序备份
     *
     * @param newAddDevices 新增的设备列表
     * @param sortNewDeviceList 按照排序规则排序后的新增设备列表
     */
    public static void saveDefaultDeviceOrder(List<HilinkDeviceEntity> newAddDevices, List<HilinkDeviceEntity> sortNewDeviceList,
        String listType) {
        // Check the input parameters
        if (newAddDevices == null || newAddDevices.size() <= 0 || sortNewDeviceList == null) {
            return;
        }

        // Appends newAddDevices to sortNewDeviceList, which the caller owns and which may already
        // hold devices. The device with ID device_id_infrared goes first, then the rest in input
        // order. The whole resulting list, not only the new part, is then saved as the order for
        // listType, replacing the stored one. Example: existing [a] plus new [b,
        // device_id_infrared] saves "a;device_id_infrared;b". Nothing is saved when the new list
        // is null or empty, or when the target is null.
        List<HilinkDeviceEntity> cloudNode = new ArrayList<>(5);
        List<HilinkDeviceEntity> normalList = new ArrayList<>(5);
        HilinkDeviceEntity infraredDevice = null;
        DeviceInfoEntity deviceInfo = null;

        // 先做默认排序
        String curAppId = DataBaseApiBase.getInternalStorage("current_hilink_device_id");
        Logger.info(true, TAG, " defualtSortDeviceEntityList() CURRENT_HILINK_DEVICE_ID :",
            AppUtils.maskSensitive(curAppId));

        // Entries are dereferenced without a null check, so newAddDevices must not contain null
        // elements.
        for (HilinkDeviceEntity item : newAddDevices) {
            // 虚拟红外设备单独放置
            if (TextUtils.equals(item.getDeviceId(), "device_id_infrared")) {
                infraredDevice = item;
                continue;
            }

            deviceInfo = item.getDevInfo();
            if (deviceInfo != null) {
                deviceInfo.getDevType();
                deviceInfo.getManu();
            }

            normalList.add(item);
        }

        // 构建排序结果
        sortNewDeviceList.addAll(cloudNode);
        if (infraredDevice != null) {
            sortNewDeviceList.add(infraredDevice);
        }

        sortNewDeviceList.addAll(normalList);

        // 保存排序结果
        StringBuilder deviceOrder = new StringBuilder(5);
        int allSize = sortNewDeviceList.size();
        // Index 0 is written without a leading separator, which gives "a;b;c" rather than
        // ";a;b;c".
        for (int index = 0; index < allSize; index++) {
            if (index == 0) {
                deviceOrder.append(sortNewDeviceList.get(index).getDeviceId());
            } else {
                deviceOrder.append(";");
                deviceOrder.append(sortNewDeviceList.get(index).getDeviceId());
            }
        }

        // 将覆盖原字符串
        DataBaseApiBase.setDeviceOrderIds(deviceOrder.toString(), listType);
    }



    /**
     * 清除对方账号设备的分享码
     * 调用设备控制命令 -- 删除对方账号设备的分享码
     *
     * @param sharedDevices 分享设备列表
     * @param memberInfoEntity 接收方信息
     */
    public static void clearSharedMemberCommId(List<HilinkDeviceEntity> sharedDevices, MemberInfoEntity memberInfoEntity) {
        if (sharedDevices == null || memberInfoEntity == null) {
            Logger.error(true, TAG, "param sharedDevices or memberInfoEntity is null");
            return;
        }

        // Unlike clearPhoneCommIds, the UID, name and icon come from the given member rather than
        // the logged-in account. The UID is checked before the name, and if either is empty the
        // method returns before any device is contacted.
        String hwAccountUid = memberInfoEntity.getUserId();
        String hwNikeName = memberInfoEntity.getName();
        String photoUrl = memberInfoEntity.getIcon();

        if (TextUtils.isEmpty(hwAccountUid)) {
            Logger.error(true, TAG, "hwAccountUid is error");
            return;
        }

        if (TextUtils.isEmpty(hwNikeName)) {
            Logger.error(true, TAG, "hwNikeName is error");
            return;
        }

        Logger.error(true, TAG, "removeSharedPhoneDeviceCommId: HwAccounId: "
                + AppUtils.maskMiddle(hwAccountUid) + ", phoneCommid: empty, "
                + "nikeName: " + AppUtils.maskMiddle(hwNikeName));

        Map<String, Object> members = new HashMap<>(5);
        members.put("operationType", 1);
        members.put("uid", hwAccountUid);
        members.put("deviceCommId", "");
        members.put("nickname", hwNikeName);
        members.put("iconUrl", photoUrl);
        members.put("extend", "");

        for (HilinkDeviceEntity device: sharedDevices) {
            // 设备为为null
            if (device == null) {
                continue;
            }

            sendMemberUpdate(device, members);
        }
    }

    /**
     * 按保存的顺序对设备排序
     *
     * @param sortNewDeviceList 设备列表
     */
    public static List<HilinkDeviceEntity> sortDevicesByOrder(List<HilinkDeviceEntity> sortNewDeviceList,
        String listType) {
        // Returns a new list in which devices whose IDs appear in the saved order for listType
        // come first, in that order, followed by any others through saveDefaultDeviceOrder. The
        // input is copied into newAddDevices and is not modified itself. Matched devices are
        // removed from the copy, so each device is placed only once.
        List<HilinkDeviceEntity> newAddDevices = new ArrayList<>(5);
        List<HilinkDeviceEntity> sortedDevices = new ArrayList<>(5);

        // Check the input parameters
        if (sortNewDeviceList == null) {
            Logger.info(true, TAG, " sortDeviceEntityList() Parameter error\uff01");
            return sortedDevices;
        }

        // 取出保存的设备排序数据
        newAddDevices.addAll(sortNewDeviceList);
        String result = DataBaseApiBase.getDeviceOrderIds(listType);

        // 如果排序关系为空或者红外id不排序，则按默认排序
        if (TextUtils.isEmpty(result) || TextUtils.equals(result, "device_id_infrared")) {
            // When there is no saved order, or the saved order is only device_id_infrared, the
            // whole input is ordered by default and that order is saved in place of the stored
            // one.
            saveDefaultDeviceOrder(newAddDevices, sortedDevices, listType);

            return sortedDevices;
        }

        String updatePhoneCommidId = DataBaseApiBase.getDeviceOrderIds(listType);
        int newAddDevicesSize = 0;
        // The saved string is split on semicolons. An ID that matches no device is skipped, and
        // each occurrence of an ID places at most one device.
        String[] cacheSortArray = updatePhoneCommidId.split(";");
        HilinkDeviceEntity deviceEntity = null;
        DeviceInfoEntity deviceInfo = null;
        String devType = null;

        newAddDevicesSize = newAddDevices.size();
        for (int i = 0; i < newAddDevicesSize; i++) {
            deviceEntity = newAddDevices.get(i);
            // 判断设备是否为空
            if (deviceEntity == null) {
                continue;
            }

            // 判断设备信息是否为空
            deviceInfo = deviceEntity.getDevInfo();
            if (deviceInfo == null) {
                continue;
            }

            devType = deviceInfo.getDevType();
        }

        // 按保存的顺序挑出设备
        for (String itemCacheSort : cacheSortArray) {
            // The size is read again on each pass because remove(i) shrinks the copy; the break
            // right after the removal keeps the shifted index from skipping an element.
            for (int i = 0; i < newAddDevices.size(); i++) {
                deviceEntity = newAddDevices.get(i);
                // 判断设备是否为空
                if (deviceEntity == null) {
                    continue;
                }

                // 按保存的ID匹配设备
                if (TextUtils.equals(itemCacheSort, deviceEntity.getDeviceId())) {
                    sortedDevices.add(deviceEntity);
                    newAddDevices.remove(i);
                    break;
                }
            }
        }

        // 新增其它类型设备处理
        if (!newAddDevices.isEmpty()) {
            // Leftover devices are appended after the ordered ones, and saveDefaultDeviceOrder
            // saves the full combined list, so the stored order grows to include them. Example:
            // saved "a;b" with devices b, c, a gives [a, b, c] and saves "a;b;c".
            Logger.info(true, TAG, "sortDeviceEntityList : New devices are not in order");
            saveDefaultDeviceOrder(newAddDevices, sortedDevices, listType);

            // 全部设备列表时记录新增设备ID
            if (TextUtils.equals(listType, DataBaseApi.SortDeviceListType.ALL_DEVICE_LIST.toString())) {
                // 将未排序的设备ID，保存为本地数据一份
                saveNewDeviceIds(newAddDevices);
            }
        }

        return sortedDevices;
    }

    /**
     * Sends the member map to a device's messageBoard property only when its status is exactly
     * "online"; any other status, null included, is logged and skipped. The result goes to
     * RemoveDeviceCommIdCallback, which only logs the result code.
     */
    private static void sendMemberUpdate(HilinkDeviceEntity hd, Map<String, ? extends Object> members) {
        String hilinkDevType = hd.getStatus();
        boolean isSucOnline = TextUtils.equals(hilinkDevType, "online");
        if (!isSucOnline) {
            Logger.info(true, TAG, "Hd is offline");
            return;
        }
        DeviceManager.getInstance().modifyDevicePropertyWithoutCallback(hd, "messageBoard", members,
                new RemoveDeviceCommIdCallback());
        return;
    }
}
