/*
 * Shows the devices passed in the "deviceList" extra grouped under room headers, lets the user
 * select some, and sends the selection on according to the "from" extra. onCreate sorts the
 * devices, buckets them by room name in roomDeviceMap, then flattens them into one list: a header
 * entity for each room, followed by that room's devices. DeviceSelectAdapter gets that list plus
 * the title, count, bottom-bar and select-all views, and onClick reads the selection back from it.
 * From MainActivity the selection goes to ChoiceSharedMemberActivity; from FamilyActivity a
 * confirm dialog is shown, and its listeners lead to shareDevices, which hands devices and members
 * to MemberManager with a ShareDeviceResultCallback.
 */
package com.huawei.smarthome.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.ObjectConverter;
import app.family.callback.ShareDeviceResultCallback;
import app.family.callback.SharedDeviceSelectOkListener;
import app.family.adapter.DeviceSelectAdapter;
import app.deeplink.member.DeviceListUtils;
import app.deeplink.member.MemberManager;
import app.migration.CapabilityChecker;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.smarthome.homecommon.ui.view.ListCustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Select Activity
 *
 */
public class SharedDeviceSelectActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SharedDeviceSelectActivity";

    /**
     * 标题
     */
    public TextView titleText;
    /**
     * 选中的设备个数
     */
    public TextView deviceNumText;
    public RelativeLayout okLayout;
    public RelativeLayout selectAllLayout;
    public TextView okText;
    public ImageView okIcon;
    public ImageView selectAllIcon;
    public TextView allChooseText;
    public ImageView backImage;
    public List<HilinkDeviceEntity> deviceList;
    /**
     * Holds "FamilyActivity", "MainActivity" or null; onClick branches on it, and null makes the
     * OK button only log.
     */
    public String comFrom;
    /**
     * Set only on the FamilyActivity path, as a one-element list holding the member from the
     * "memberinfo" extra; otherwise it stays null.
     */
    public List<MemberInfoEntity> memberList;
    // creat new Object to store data
    public HashMap<String, List<HilinkDeviceEntity>> roomDeviceMap;
    /**
     * Room order for the flattened list: named rooms in first-seen order, then the default room
     * last if any device used it.
     */
    public List<String> roomNames;
    public List<String> devNames;
    public DeviceSelectAdapter adapter;

    /**
     * The map and room list are made here so onCreate can clear and fill them without null checks.
     */
    public SharedDeviceSelectActivity() {
        roomDeviceMap = new HashMap<String, List<HilinkDeviceEntity>>();
        roomNames = new ArrayList<String>();
    }

    /**
     * Takes raw lists and forwards to the typed shareDevices, so the element types are not checked
     * at this call.
     */
    public static void requestShareDevices(SharedDeviceSelectActivity activity, List list, List list1, int message) {
        activity.shareDevices(list, list1, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CapabilityChecker.checkCapability(this);
        setWindowBackgroundColor(
            ContextCompat.getColor(getBaseContext(),
                R.color.common_ui_custom_dialog_transparent_bg));
        setContentView(R.layout.activity_shared_device_select);
        setNavigationBarColor(ContextCompat.getColor(AppEnvironment.appContext,
            R.color.white));
        // HiLinkDevice ，IntentData，
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent intent1 = new SafeIntent(intent);
            deviceList = ObjectConverter.toList(intent1.getSerializableExtra("deviceList"),
                HilinkDeviceEntity.class);
            // Sorting happens before grouping, so devices keep the sorted order inside each room
            // and rooms are ordered by their first device after sorting.
            if (deviceList.size() > 1) {
                deviceList = DeviceListUtils.sortDevicesByOrder(deviceList,
                    DataBaseApi.SortDeviceListType.ALL_DEVICE_LIST.toString());
            }
            // show、title、item
            if (deviceList != null && !deviceList.isEmpty()) {
                List<HilinkDeviceEntity> tempList;
                roomDeviceMap.clear();
                roomNames.clear();
                boolean isDefault = false;
                String defaultRoomName =
                    getResources().getString(R.string.smarthome_device_default_groupname);
                for (HilinkDeviceEntity shareDeviceListForHomeBean : deviceList) {
                    // Null entries are skipped, so they get no room and do not appear in the list.
                    if (shareDeviceListForHomeBean == null) {
                        continue;
                    }
                    // device Room info
                    if (shareDeviceListForHomeBean.getRoomName() == null) {
                        // Writes the default name into the entity itself, so the device carries it
                        // to the adapter and any later screen.
                        shareDeviceListForHomeBean.setRoomName(defaultRoomName);
                    }
                    // creat new List<HiLinkDevice> to save HashMap;
                    if (roomDeviceMap.containsKey(shareDeviceListForHomeBean.getRoomName())) {
                        tempList = roomDeviceMap.get(shareDeviceListForHomeBean.getRoomName());

                        if (tempList != null) {
                            tempList.add(shareDeviceListForHomeBean);
                        }
                    } else {
                        tempList = new ArrayList<>();
                        tempList.add(shareDeviceListForHomeBean);
                        roomDeviceMap.put(shareDeviceListForHomeBean.getRoomName(), tempList);
                        Logger.logInfo(false, TAG, " shareDeviceListMap RoomName ",
                            shareDeviceListForHomeBean.getRoomName(), " , ", tempList);
                    }
                    // Marks a real device row, as opposed to the header entities built below with
                    // true.
                    shareDeviceListForHomeBean.setIsTitleOrNot(false);
                    // Worked example, already sorted: A in Bedroom, B with no room, C in Kitchen,
                    // D in Bedroom. roomNames becomes Bedroom, Kitchen, and the default room is
                    // added after the loop, so the list reads: header Bedroom, A, D, header
                    // Kitchen, C, header default, B.
                    if (!TextUtils.equals(
                        shareDeviceListForHomeBean.getRoomName(), defaultRoomName)
                        && !roomNames.contains(shareDeviceListForHomeBean.getRoomName())) {
                        roomNames.add(shareDeviceListForHomeBean.getRoomName());
                    } else if (TextUtils.equals(
                        shareDeviceListForHomeBean.getRoomName(), defaultRoomName)) {
                        isDefault = true;
                    }
                }
                // Adding the default room only after the loop keeps it last however early its
                // devices appeared.
                if (isDefault) {
                    roomNames.add(defaultRoomName);
                }
            }
            List<HilinkDeviceEntity> tempDeviceList = new ArrayList<HilinkDeviceEntity>();
            // add title header
            Logger.logInfo(false, TAG, " getHilinkDeviceList homeNames.size = ",
                roomNames.size());
            for (String homeName : roomNames) {
                // Header rows are fresh entities holding only the room name and the title flag;
                // the adapter gets them mixed in with the devices.
                HilinkDeviceEntity shareDeviceListForHomeBean1 = new HilinkDeviceEntity();
                shareDeviceListForHomeBean1.setRoomName(homeName);
                shareDeviceListForHomeBean1.setIsTitleOrNot(true);
                tempDeviceList.add(shareDeviceListForHomeBean1);
                List<HilinkDeviceEntity> deviceListTempList = roomDeviceMap.get(homeName);
                if (deviceListTempList != null) {
                    tempDeviceList.addAll(deviceListTempList);
                }
            }
            Logger.logInfo(false, TAG, " getHilinkDeviceList tempDeviceList = ",
                tempDeviceList.size());

            // show new tempdeviceList;
            deviceList = tempDeviceList;

            String extraStr = intent1.getStringExtra("from");
            // FamilyActivity  MainActivity
            if (TextUtils.equals(extraStr, "FamilyActivity")) {
                comFrom = "FamilyActivity";
                // Only a MemberInfoEntity is accepted; any other value leaves memberList null,
                // which the share listeners then receive.
                Serializable object = intent1.getSerializableExtra("memberinfo");
                if (object instanceof MemberInfoEntity) {
                    MemberInfoEntity memberInfoBean = (MemberInfoEntity) object;
                    memberList = new ArrayList<>();
                    memberList.add(memberInfoBean);
                }
            } else if (TextUtils.equals(extraStr, "MainActivity")) {
                comFrom = "MainActivity";
            } else {
                // others
                Logger.logError(true, "comFrom is other: ", comFrom);
            }
            Logger.logInfo(true, "comFrom is  ", comFrom);
        }

        // 标题
        titleText = findViewById(R.id.select_shared_device_title);
        // 选中的设备个数信息
        deviceNumText = findViewById(R.id.select_shared_device_num);
        // R.id.device_shared_rl_ok
        okLayout = findViewById(R.id.device_shared_rl_ok);
        selectAllLayout = findViewById(R.id.device_shared_rl_selset_all);
        selectAllIcon = findViewById(R.id.device_shared_iv_select_all);
        allChooseText = findViewById(R.id.device_shared_list_all_choose_ll);
        okText = findViewById(R.id.device_shared_list_OK);
        // OK starts dimmed because nothing is selected yet; the adapter gets okText and okIcon, so
        // any later change of state is up to it.
        okText.setAlpha(0.3f);
        okIcon = findViewById(R.id.device_shared_iv_ok);
        okIcon.setAlpha(0.3f);
        // R.id.select_device_back
        backImage = findViewById(R.id.select_device_back);
        // shared_device_recyclerview
        RecyclerView recyclerView = findViewById(R.id.shared_device_recyclerview);
        // initialize

        if (adapter == null) {
            adapter = new DeviceSelectAdapter(this, deviceList);
            adapter.statusText = titleText;
            adapter.countText = deviceNumText;
            adapter.bottomBarLayout = okLayout;
            adapter.actionText = okText;
            adapter.actionIcon = okIcon;
            adapter.selectAllIcon = selectAllIcon;
            adapter.selectAllText = allChooseText;

            // A span count of 1 gives a single column, one header or device per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(adapter);
        }

        backImage.setOnClickListener(this);
        okLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable again; in this order OK
        // starts unclickable.
        okLayout.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.device_shared_rl_ok) {
            // onClick OK
            ArrayList<HilinkDeviceEntity> shareDeviceListSelected =
                adapter.getSelectedDevices();
            if (TextUtils.equals(comFrom, "MainActivity")) {
                Intent intent2 = new Intent();
                intent2.putExtra("selecteddevices", shareDeviceListSelected);
                intent2.putExtra("from", "share");
                intent2.setClass(this, ChoiceSharedMemberActivity.class);
                // startActivity without a request code, so this screen gets no result back from
                // the member chooser.
                startActivity(intent2);
            } else if (TextUtils.equals(comFrom, "FamilyActivity")) {
                // share select devices
                List<MemberInfoEntity> memberInfoBeans = memberList;
                Logger.logInfo(true, TAG, " showShareDialog()");
                // Only the filtered devices are named in the dialog, but both listeners receive
                // the full selection.
                List<HilinkDeviceEntity> selectDeviceListTemp = DeviceListUtils.filterControllableDevices(
                    shareDeviceListSelected);
                if (selectDeviceListTemp != null && !selectDeviceListTemp.isEmpty()) {
                    // Rebuilt on each OK click, so names from an earlier click never carry over.
                    devNames = new ArrayList<String>();
                    for (HilinkDeviceEntity shareDeviceListTemp : selectDeviceListTemp) {
                        String devName = shareDeviceListTemp.getDevName();
                        devNames.add(devName);
                    }
                    ListCustomDialog shareDeviceDialog =
                        new ListCustomDialog.Builder(this)
                        .setMsg(R.string.share_devices_dialog_title_tip1)
                        .setHeader(R.string.share_security_devices_dialog_title_tip)
                        .setItems(devNames)
                        .setOkButtonClickListener(R.string.button_ok,
                            new SharedDeviceSelectOkListener(this,
                                true, memberInfoBeans,
                                shareDeviceListSelected))
                        .setCancelButtonClickListener(R.string.IDS_common_cancel,
                            new SharedDeviceSelectOkListener(this,
                                false, memberInfoBeans,
                                shareDeviceListSelected)).create();

                    shareDeviceDialog.show();
                } else {
                    // Used when the filter returns null or nothing: the same message and buttons,
                    // but without the device name list.
                    CommCustomDialog shareDialog = new CommCustomDialog.Builder(this)
                        .setMsg(R.string.share_devices_dialog_title_tip1)
                        .setOkButtonClickListener(R.string.button_ok,
                            new SharedDeviceSelectOkListener(this,
                                true, memberInfoBeans,
                                shareDeviceListSelected))
                        .setCancelButtonClickListener(R.string.IDS_common_cancel,
                            new SharedDeviceSelectOkListener(this,
                                false, memberInfoBeans,
                                shareDeviceListSelected)).create();

                    shareDialog.show();
                }
            } else {
                Logger.logError(true, "onClick, comFrom is other: ", comFrom);
            }
        } else if (id == R.id.device_shared_rl_selset_all) {
            // onClick selectAll
            if (adapter != null) {
                // The adapter holds the selection state, so select-all is only forwarded to it.
                adapter.toggleSelectAll();
            }
        } else if (id == R.id.select_device_back) {
            // Finish this activity
            onBackPressed();
        } else {
            // do nothing
            Logger.logInfo(true, "onClick, other id");
        }
    }

    /**
     * The callback is given the same device and member lists that were sent, so it can refer to
     * them when the result comes back.
     */
    public final void shareDevices(List<HilinkDeviceEntity> deviceList, List<MemberInfoEntity> members, int message) {
        MemberManager.getInstance().shareResourcesToMembers(deviceList, members, message,
            new ShareDeviceResultCallback(this, deviceList, members));
    }

    /**
     * Static form taking the activity explicitly; it just calls the instance method above.
     */
    public static void shareDevices(SharedDeviceSelectActivity activity, List<HilinkDeviceEntity> deviceList,
        List<MemberInfoEntity> members, int message) {
        activity.shareDevices(deviceList, members, message);
    }
}
