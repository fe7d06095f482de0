/*
 * Lets the user move one device, received through the launching intent, into another of the
 * owner's rooms. onCreate reads the device and posts a message; the handler then loads and sorts
 * the rooms, marks the device's current room as selected and refreshes the list. Tapping a row
 * changes the selected index. OK checks the network and resolves the room's id by name, querying
 * DeviceManager first when no id is known, then calls modifyRoomLocation. A bus subscriber closes
 * the screen once the device no longer appears in the device table.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import app.common.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.blur.WeakHandler;
import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.cloud.account.CommControl;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import app.device.callback2.DeviceManager;
import app.device.config.RoomEntityUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomCloudEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfoListEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.LoadDialog;
import com.huawei.smarthome.common.ui.view.ModifyDeviceRoomItemViewCopy;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 修改房间位置activity
 */
public class ModifyLocationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ModifyLocationActivity.class.getSimpleName();

    /**
     * Message code that makes ModifyLocationHandler load, sort and show the room list.
     */
    private static final int MSG_SHOW_ROOM_LIST = 1;

    /**
     * Index of the entry taken from the room query result; that entry must carry the requested
     * room name.
     */
    private static final int ONLINE_POSITION = 0;

    private ImageView mBackButton;

    private TextView mTitleText;

    private Button mOkButton;

    private ListView mRoomListView;

    private ModifyLocationActivity.RoomListAdapter mRoomAdapter;

    /**
     * Set only from the intent extra "key_device_to_setting". Its id is used by the bus check and
     * the modify call, and its room id and name are overwritten after a successful move.
     */
    private HilinkDeviceEntity mDevice;

    /**
     * Replaced as a whole by the handler. The adapter reads this field on every call, so
     * reassigning it and calling notifyDataSetChanged is enough to redraw the rows.
     */
    private List<RoomCloudEntity> mRoomList = new ArrayList<RoomCloudEntity>(10);

    /**
     * Selected row, highlighted by the adapter and read by OK. It starts at 0 and keeps that value
     * when the device's room name matches no entry, so the first row (the default group after
     * sorting) is then selected.
     */
    private int mCurrentRoomIndex;

    /**
     * A new dialog is built on each OK click; modifyRoomLocation and its callbacks use whichever
     * one was built last.
     */
    private LoadDialog mModifyLoadingDialog;

    /**
     * Runs after each "DataBaseApi_Device_Change" event, including the one this screen posts after
     * a successful move. It reloads the device table and finishes the activity when the table is
     * empty or no longer contains this device's id.
     */
    private KeyedEventBus.Subscriber mFragmentNotifier = new KeyedEventBus.Subscriber() {
        @Override
        public void onEvent(KeyedEventBus.Event event) {
            // Events with other keys, and events arriving before a device was read from the
            // intent, are ignored.
            if (event == null || !TextUtils.equals(event.key, "DataBaseApi_Device_Change")
                    || mDevice == null) {
                return;
            }
            ArrayList<DeviceInfoTable> devices = DataBaseApiBase.getDeviceInfo();
            if (devices.isEmpty()) {
                Logger.info(true, TAG, "don't have any tv device, finish modify location activity");
                finish();
                return;
            }
            boolean isTvDevice = CommonUtils.containsDevice(mDevice.getDeviceId(), devices);
            if (!isTvDevice) {
                Logger.info(true, TAG, "this tv device is not exist, finish modify location activity");
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(true, TAG, "onCreate modify location activity");
        setContentView(R.layout.activity_modify_name_and_location);

        setStatusBarColor(ContextCompat.getColor(this, R.color.common_title_action_bar));

        mBackButton = (ImageView) findViewById(R.id.common_title_back);
        mBackButton.setImageResource(R.drawable.ic_back);
        mBackButton.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.common_title_text);
        mTitleText.setText(R.string.belnevex_device_setting_item_location);

        mRoomListView = (ListView) findViewById(R.id.setting_location_list);
        mRoomListView.setVisibility(View.VISIBLE);
        mRoomListView.setAdapter(new ModifyLocationActivity.RoomListAdapter());

        mOkButton = (Button) findViewById(R.id.btnOk);
        mOkButton.setVisibility(View.VISIBLE);
        mOkButton.setOnClickListener(this);

        // This adapter instance is the one the handler notifies once the rooms are loaded, because
        // it is the one kept in mRoomAdapter.
        mRoomAdapter = new ModifyLocationActivity.RoomListAdapter();
        mRoomListView.setAdapter(mRoomAdapter);

        Intent intent = getIntent();
        if (intent == null) {
            Logger.error(true, TAG, "initData intent is null");
            finish();
        } else {
            // SafeIntent wraps reading the extra. Any value that is not a HilinkDeviceEntity,
            // including a missing one, finishes the activity.
            Serializable intentData = new SafeIntent(intent).getSerializableExtra("key_device_to_setting");
            if (intentData instanceof HilinkDeviceEntity) {
                mDevice = (HilinkDeviceEntity) intentData;
                // The handler is built on the main thread in onCreate, so the room list is loaded
                // in a later message there, after the views and adapter above already exist.
                ModifyLocationHandler handler = new ModifyLocationHandler(this);
                handler.sendEmptyMessage(MSG_SHOW_ROOM_LIST);
            } else {
                Logger.error(true, TAG, "initData intentData is not instanceof HilinkDeviceEntity");
                finish();
            }
        }

        Logger.debug(true, TAG, new Object[]{"subscribeEventBus modify location activity"});
        // Paired with the unregister call in onDestroy.
        KeyedEventBus.register(mFragmentNotifier, 2, "DataBaseApi_Device_Change");
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy modify location activity");
        Logger.debug(true, TAG, new Object[]{"unsubscribeEventBus modify location activity"});
        // Unregistering first stops later device-change events from reaching a destroyed activity.
        KeyedEventBus.unregister(mFragmentNotifier);
        // Dismissing a dialog that is still showing keeps it from outliving its window.
        if (mModifyLoadingDialog != null && mModifyLoadingDialog.isShowing()) {
            mModifyLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.warn(true, TAG, "onClick view == null modify location activity");
            return;
        }

        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.btnOk:
                // 检查网络状态
                int resultCode;
                // A connected type of -1 means no connection and gives -10. Any other type gives
                // 0; the CommControl call in that branch only logs.
                if (NetworkUtil.getConnectedType() == -1) {
                    resultCode = -10;
                } else {
                    Logger.info(true, TAG, "checkNetworkState state is normal");
                    CommControl commChannelManager = CommControl.getInstance();
                    if (commChannelManager != null) {
                        commChannelManager.getCommNetType();
                        Logger.info(true, TAG, "checkNetworkState getCommChannel is normal");
                    } else {
                        Logger.info(true, TAG, "checkNetworkState instance is null");
                    }
                    resultCode = 0;
                }
                // -10 shows the no-network toast and returns before any dialog is created. -11
                // returns with the modify-failed toast.
                if (resultCode == -10) {
                    Logger.error(true, TAG, "no network，failed to begin modify room");
                    ToastUtil.showShortToast(R.string.msg_no_network);
                    return;
                } else if (resultCode == -11) {
                    Logger.error(true, TAG, "network error, failed to begin modify room");
                    ToastUtil.showShortToast(R.string.hw_common_device_modify_location_fail_tip);
                    return;
                }

                // The dialog is shown before validation, so each early return below dismisses it
                // again.
                mModifyLoadingDialog = new LoadDialog(ModifyLocationActivity.this);
                mModifyLoadingDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
                if (!mModifyLoadingDialog.isShowing()) {
                    mModifyLoadingDialog.show();
                }

                // Guards the index against the list size. For example, an empty list (size 0) with
                // index 0 returns here.
                if (mRoomList.size() <= mCurrentRoomIndex) {
                    Logger.error(true, TAG, "clickOkDefault mRoomList.size <= mCurrentRoomIndex");
                    mModifyLoadingDialog.dismiss();
                    return;
                }
                RoomCloudEntity roomCloudEntity = mRoomList.get(mCurrentRoomIndex);
                if (roomCloudEntity == null) {
                    Logger.error(true, TAG, "clickOkDefault roomCloudEntity is null");
                    mModifyLoadingDialog.dismiss();
                    return;
                }
                String roomName = roomCloudEntity.getName();
                if (roomName == null) {
                    Logger.error(true, TAG, "clickOkDefault name is null");
                    mModifyLoadingDialog.dismiss();
                    return;
                }
                // -1 means no id is known for this name yet; any other value moves the device
                // straight away.
                long roomId = RoomEntityUtils.getRoomIdByName(roomName);

                if (roomId != -1) {
                    Logger.info(true, TAG, roomName, " has been created");
                    modifyRoomLocation(roomName, roomId);
                    return;
                }

                Logger.info(true, TAG, roomName, " not created,now start to create");
                mModifyLoadingDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
                mModifyLoadingDialog.show();
                // Looks up the room by name. Every UI change in this callback goes through
                // runOnUiThread. Each failure path (error code, wrong data type, empty list, null
                // first entry, name mismatch) dismisses the dialog and shows the same failure
                // toast.
                DeviceManager.getInstance().queryRoomDevices(roomName, (errCode, msg, data) -> {
                    Logger.info(true, TAG, "createRoomCallback enter --------- errCode : ", errCode);
                    if (errCode != 0 || !(data instanceof RoomInfoListEntity)) {
                        Logger.error(true, TAG, "create room failed");
                        runOnUiThread(() -> {
                            mModifyLoadingDialog.dismiss();
                            ToastUtil.showShortToast(this, R.string.hw_otherdevices_setting_modify_name_fail);
                        });
                        return;
                    }
                    RoomInfoListEntity roomEntity = (RoomInfoListEntity) data;
                    Logger.warn(true, TAG, "create room success");
                    List<RoomCloudEntity> roomCloudEntityList = roomEntity.getRooms();
                    if ((roomCloudEntityList == null) || roomCloudEntityList.isEmpty()) {
                        Logger.error(true, TAG, "roomCloudEntityList == null) || roomCloudEntityList.isEmpty()");
                        runOnUiThread(() -> {
                            mModifyLoadingDialog.dismiss();
                            ToastUtil.showShortToast(this, R.string.hw_otherdevices_setting_modify_name_fail);
                        });
                        return;
                    }
                    RoomCloudEntity firstRoom = roomCloudEntityList.get(ONLINE_POSITION);
                    if (firstRoom == null) {
                        Logger.error(true, TAG, "roomCloudEntity == null");
                        runOnUiThread(() -> {
                            mModifyLoadingDialog.dismiss();
                            ToastUtil.showShortToast(this, R.string.hw_otherdevices_setting_modify_name_fail);
                        });
                        return;
                    }
                    String moduleRoomName = firstRoom.getName();
                    // The returned room is used only if its name equals the chosen name exactly.
                    if (!TextUtils.equals(roomName, moduleRoomName)) {
                        Logger.warn(true, TAG, "onCreatedSuccess, but return room name is different, can't match");
                        runOnUiThread(() -> {
                            mModifyLoadingDialog.dismiss();
                            ToastUtil.showShortToast(this, R.string.hw_otherdevices_setting_modify_name_fail);
                        });
                        return;
                    }
                    // Copies the returned id, name, description and devices into every entry with
                    // the chosen name, so a later OK on this screen sees the same room data.
                    for (RoomCloudEntity entity : mRoomList) {
                        if (entity == null) {
                            Logger.error(true, TAG, "entity == null");
                            continue;
                        }
                        if (TextUtils.equals(roomName, entity.getName())) {
                            entity.setId(firstRoom.getId());
                            entity.setName(firstRoom.getName());
                            entity.setDescription(firstRoom.getDescription());
                            entity.setDevices(firstRoom.getDevices());
                        } else {
                            Logger.info(true, TAG, "onCreatedSuccess entity name is different from roomName");
                        }
                    }
                    // The returned room's id is the id the device is moved to.
                    runOnUiThread(() -> modifyRoomLocation(roomName, firstRoom.getId()));
                });
                break;
            default:
                Logger.debug(false, TAG, new Object[]{"onClick unknown view id modify location activity"});
                break;
        }
    }

    /**
     * 修改房间位置
     *
     * @param roomName 房间名称
     * @param roomId 房间ID
     */
    public final void modifyRoomLocation(final String roomName, long roomId) {
        String homeId = DataBaseApiBase.getCurrentHomeId();
        if (TextUtils.isEmpty(homeId)) {
            Logger.debug(false, TAG, new Object[]{"modifyDeviceRoomLocation TextUtils.isEmpty(homeId)"});
            ToastUtil.showShortToast(R.string.hw_common_device_modify_location_fail_tip);
            return;
        } else if (!mModifyLoadingDialog.isShowing()) {
            Logger.debug(true, TAG, new Object[]{"modifyDeviceRoomLocation !mModifyLoadingDialog.isShowing()"});
            mModifyLoadingDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
            mModifyLoadingDialog.show();
        }
        // Moves a single-element list holding this device's id. The room id is sent as its decimal
        // string, so 12 becomes "12".
        DeviceManager.getInstance().modifyDeviceLocation(Arrays.asList(mDevice.getDeviceId()), String.valueOf(roomId),
                (errCode, msg, data) -> {
                    Logger.info(true, TAG, "modifyDeviceLocation() result");
                    runOnUiThread(() -> {
                        mModifyLoadingDialog.dismiss();
                        // On 0, the updated device goes back under the same extra key with result
                        // code 2. The cached current device is replaced when it has the same id. A
                        // device-change event is posted, and the activity finishes.
                        if (errCode == 0) {
                            Intent intent = new Intent();
                            mDevice.setRoomId(roomId);
                            mDevice.setRoomName(roomName);
                            intent.putExtra("key_device_to_setting", mDevice);
                            setResult(2, intent);
                            String currenthomeVisionId = BelneVexUtils.getCurrentDeviceId();
                            if (TextUtils.equals(currenthomeVisionId, mDevice.getDeviceId())) {
                                BelneVexUtils.setCurrentBelneVex(mDevice);
                            }
                            KeyedEventBus.post(new KeyedEventBus.Event("DataBaseApi_Device_Change"));
                            ToastUtil.showShortToast(R.string.IDS_common_modify_successful);
                            finish();
                        } else if (errCode == -2) {
                            Logger.info(true, TAG, ("onFailure() ModifyLocation COMM_TIMEOUT"));
                            ToastUtil.showShortToast(R.string.hw_common_device_modify_location_time_out_tip);
                        } else if (errCode == -3) {
                            Logger.info(true, TAG, ("onFailure() ModifyLocation COMM_NO_NETWORK"));
                            if (!DataBaseApiBase.getNetworkInitState()) {
                                ToastUtil.showShortToast(R.string.device_control_initial_network);
                            } else {
                                ToastUtil.showShortToast(R.string.msg_cloud_login_fail);
                            }
                        } else {
                            Logger.info(true, TAG, ("onFailure() ModifyLocation fail"));
                            ToastUtil.showShortToast(R.string.hw_otherdevices_setting_modify_name_fail);
                        }
                        if (mModifyLoadingDialog.isShowing()) {
                            mModifyLoadingDialog.dismiss();
                        }
                    });
                });
    }

    /**
     * Runs MSG_SHOW_ROOM_LIST against the activity that is passed in, and stops when that activity
     * or the message is null.
     */
    private static class ModifyLocationHandler extends WeakHandler<ModifyLocationActivity> {
        public ModifyLocationHandler(ModifyLocationActivity models) {
            super(models);
        }

        @Override
        public void handleMessage(ModifyLocationActivity activity, Message msg) {
            if (activity == null || msg == null) {
                Logger.error(true, TAG, "activity == null || msg == null");
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_ROOM_LIST:
                    // A null result keeps the list null and returns without notifying the adapter.
                    activity.mRoomList = RoomEntityUtils.getOwnerRoomEntities();

                    if (activity.mRoomList == null) {
                        Logger.error(true, TAG, "activity.mRoomList is null");
                        return;
                    }
                    // Rooms named like the default group sort first; all other pairs compare
                    // equal. Collections.sort is stable, so the other rooms keep their order: [A,
                    // Default, B] becomes [Default, A, B].
                    Collections.sort(activity.mRoomList, (entity1, entity2) -> {
                        String defaultGroupName = activity.getString(
                                R.string.homecommon_sdk_smarthome_device_default_groupname);

                        if (TextUtils.equals(entity1.getName(), defaultGroupName)) {
                            return -1;
                        } else if (TextUtils.equals(entity2.getName(), defaultGroupName)) {
                            return 1;
                        } else {
                            return 0;
                        }
                    });
                    // The index is raised before each comparison, so it matches the element's
                    // position. When several rooms share the device's room name, the last one
                    // wins.
                    int index = -1;
                    for (RoomCloudEntity entity : activity.mRoomList) {
                        index++;
                        if (TextUtils.equals(activity.mDevice.getRoomName(), entity.getName())) {
                            activity.mCurrentRoomIndex = index;
                        }
                    }
                    // The notified adapter reads the new mRoomList and mCurrentRoomIndex.
                    activity.mRoomAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Caches a row's child views in its tag so a reused row skips the lookups.
     */
    private static class RoomItemHolder {
        private ImageView background;

        private TextView nameText;

        private View divider;
    }

    /**
     * Draws one row per entry of mRoomList, selector_on for mCurrentRoomIndex and selector_off for
     * the rest; a tap on any row moves the selection.
     */
    private class RoomListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRoomList.size();
        }

        @Override
        public Object getItem(int position) {
            Logger.debug(false, TAG, new Object[]{"getItem ModifyLocation"});
            return position;
        }

        @Override
        public long getItemId(int position) {
            Logger.debug(false, TAG, new Object[]{"getItemId ModifyLocation"});
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ModifyLocationActivity.RoomItemHolder roomItemHolder = null;
            ModifyDeviceRoomItemViewCopy modifyDeviceRoomItemView = null;

            if (convertView instanceof ModifyDeviceRoomItemViewCopy &&
                    convertView.getTag() instanceof ModifyLocationActivity.RoomItemHolder) {
                modifyDeviceRoomItemView = (ModifyDeviceRoomItemViewCopy) convertView;
                roomItemHolder = (ModifyLocationActivity.RoomItemHolder) convertView.getTag();
            } else {
                modifyDeviceRoomItemView = new ModifyDeviceRoomItemViewCopy(getApplicationContext(), null);
                roomItemHolder = new ModifyLocationActivity.RoomItemHolder();
                roomItemHolder.nameText = modifyDeviceRoomItemView.getNameText();
                roomItemHolder.background = modifyDeviceRoomItemView.getView();
                roomItemHolder.divider = modifyDeviceRoomItemView.getDiveder();
                modifyDeviceRoomItemView.setTag(roomItemHolder);
            }

            roomItemHolder.divider.setVisibility(View.VISIBLE);
            roomItemHolder.nameText.setText(mRoomList.get(position).getName());
            // Only the row at mCurrentRoomIndex gets the "on" selector, so one row at most appears
            // selected.
            if (position == mCurrentRoomIndex) {
                roomItemHolder.background.setBackground(ContextCompat.getDrawable(
                        ModifyLocationActivity.this, R.drawable.selector_on));
            } else {
                roomItemHolder.background.setBackground(ContextCompat.getDrawable(
                        ModifyLocationActivity.this, R.drawable.selector_off));
            }
            // The background and the whole row both take the tap; either one stores the row's
            // position and redraws the list so the highlight follows.
            roomItemHolder.background.setOnClickListener(view -> {
                mCurrentRoomIndex = position;
                notifyDataSetChanged();
            });

            modifyDeviceRoomItemView.setOnClickListener(view -> {
                mCurrentRoomIndex = position;
                notifyDataSetChanged();
            });
            return modifyDeviceRoomItemView;
        }
    }
}
