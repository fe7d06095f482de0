/*
 * Lets the user pick a room for one device and moves the device there. onCreateView reads the
 * device from the hosting activity's intent and posts message 1 to RoomHandler, which loads the
 * owner's rooms, puts the default-named room first, marks the device's current room and refreshes
 * RoomAdapter. Taps on a row set currentRoomIndex. On confirm, onClick checks the network, shows a
 * loading dialog and calls modifyDeviceRoom, first asking DeviceManager for the room by name when
 * no id is known for it. modifyDeviceRoom sends the change and, on success, sets the activity
 * result and announces the change.
 */
package app.about.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.blur.WeakHandler;

import app.device.config.RoomEntityUtils;

import app.device.callback2.DeviceManager;

import app.log.Helpers;

import app.log2.Logger;

import androidx.core.content.ContextCompat;

import com.huawei.belderel.R;
import com.huawei.belderel.launchersdkaddon.ui.activity.LoadingActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomCloudEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfoListEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.LoadDialog;
import com.huawei.smarthome.common.ui.view.ModifyDeviceRoomItemViewCopy;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for choosing the device's room. One process-wide instance is kept through getInstance
 * and cleared in onDestroy.
 */
public class ModifyDeviceRoomFragment extends BaseFragment implements View.OnClickListener {
    private static final String LOG_TAG = "fa";

    /**
     * Guards creating and clearing the shared instance, in both getInstance and onDestroy.
     */
    private static final Object lock = new Object();

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance written
     * under the lock.
     */
    private static volatile ModifyDeviceRoomFragment instance;

    private ListView roomListView;

    private Button confirmButton;

    /**
     * The room list is replaced as a whole by RoomHandler message 1. Its order after sorting is
     * the one RoomAdapter positions and currentRoomIndex refer to.
     */
    private List<RoomCloudEntity> rooms = new ArrayList<>(10);

    /**
     * Created anew on each confirm click. modifyDeviceRoom and the callbacks dismiss it, so they
     * rely on a click having created it first.
     */
    private LoadDialog loadDialog;

    /**
     * The device being moved, read from the intent. It is updated and sent back as the activity
     * result on success.
     */
    private HilinkDeviceEntity device;

    /**
     * Position in rooms of the selected room. It starts at 0, the top row, which is the
     * default-named room when one exists. It is set by RoomHandler from the device's room name and
     * by row taps.
     */
    private int currentRoomIndex = 0;

    /**
     * The handler reaches the fragment through WeakHandler, which passes it into handleMessage.
     */
    private RoomHandler handler = new RoomHandler(this);

    private RoomAdapter adapter;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static ModifyDeviceRoomFragment getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Logger.info(true, LOG_TAG, "getInstance instance init");
                    instance = new ModifyDeviceRoomFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Without an inflater no view can be built, so none is returned.
        if (inflater == null) {
            return null;
        }
        View contentView = inflater.inflate(R.layout.fragment_modify_location, container, false);
        // The right-hand title icon belongs to the hosting activity's layout, not this fragment's,
        // and is hidden while choosing a room.
        View titleRight = findActivityView(R.id.iv_icon_right);
        if (titleRight != null) {
            titleRight.setVisibility(View.GONE);
        }
        roomListView = contentView.findViewById(R.id.setting_location_list);
        roomListView.setVisibility(View.VISIBLE);
        roomListView.setAdapter(new RoomAdapter());
        confirmButton = contentView.findViewById(R.id.btnOk);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);
        // This adapter is the one RoomHandler notifies through the adapter field, so it must be
        // the one attached to the list.
        adapter = new RoomAdapter();
        roomListView.setAdapter(adapter);

        Intent intent = getActivityIntent();
        if (intent == null) {
            Logger.error(true, LOG_TAG, "intent is null");
        } else {
            Serializable intentData =
                Helpers.getSerializableSafe(intent, "key_device_to_setting");
            // instanceof is also false for null, so a missing or wrong-typed extra closes the
            // activity.
            if (!(intentData instanceof HilinkDeviceEntity)) {
                Logger.error(true, LOG_TAG, "intentData invalid");
                finishActivity();
            } else {
                device = (HilinkDeviceEntity) intentData;
                // Rooms are loaded through handler message 1, after the adapter is attached, so
                // the handler can notify it.
                handler.sendEmptyMessage(1);
            }
        }
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btnOk) {
            // With no rooms there is nothing to confirm, and no dialog is shown.
            if (rooms == null || rooms.isEmpty()) {
                Logger.warn(true, LOG_TAG, "mRoomLists is empty");
                return;
            }
            // The branch messages treat -10 as no network and -11 as a network error. Any other
            // status goes ahead with the change.
            int netWorkStatus = NetworkUtil.checkNetworkState();
            if (netWorkStatus == -10) {
                Logger.warn(true,
                    LOG_TAG, "no network，failed to begin modify room");
                ToastUtil.showShortToast(R.string.msg_no_network);
            } else if (netWorkStatus == -11) {
                Logger.error(true,
                    LOG_TAG, "network error, failed to begin modify room");
                ToastUtil.showShortToast(R.string.hw_common_device_modify_location_fail_tip);
            } else {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Logger.error(true, LOG_TAG, "create Dialog failed");
                    return;
                }
                loadDialog = new LoadDialog(activity);
                loadDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
                // The dialog was just created, so this check only guards against it already being
                // shown.
                if (!loadDialog.isShowing()) {
                    loadDialog.show();
                }
                // Guards the index before use. Taps and the handler only set it from row
                // positions, but the list may have been replaced since.
                if (currentRoomIndex >= 0 && currentRoomIndex < rooms.size()) {
                    RoomCloudEntity roomCloudEntity = rooms.get(currentRoomIndex);
                    if (roomCloudEntity == null) {
                        Logger.warn(true, LOG_TAG, "roomCloudEntity is null");
                        return;
                    }
                    String name = roomCloudEntity.getName();
                    // -1 means no id is known for this name, so the room is first looked up
                    // through DeviceManager by name. Any other value is used directly as the
                    // target room id.
                    long modifyRoomId = RoomEntityUtils.getRoomIdByName(name);
                    if (modifyRoomId != -1) {
                        Logger.info(true, LOG_TAG, name, " has been created");
                        modifyDeviceRoom(name, modifyRoomId);
                    } else {
                        Logger.info(true, LOG_TAG, name,
                            " not created,now start to create");
                        loadDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
                        loadDialog.show();
                        // All UI work in this callback goes through runOnUiThread, including
                        // dialog dismissal and the final modifyDeviceRoom call.
                        DeviceManager.getInstance().queryRoomDevices(name, (errorCode, msg, obj) -> {
                            Logger.info(true, LOG_TAG, "createRoomCallback");
                            // errorCode 0 is handled as success here, as in modifyDeviceRoom.
                            if (errorCode == 0) {
                                Logger.info(true, LOG_TAG, "create room success");
                                //返回成功时调用
                                if (!(obj instanceof RoomInfoListEntity)) {
                                    Logger.error(true, LOG_TAG, "obj instanceof RoomInfoListEntity");
                                    dismissLoadDialogOnUi();
                                } else {
                                    RoomInfoListEntity roomInfoListEntity = (RoomInfoListEntity) obj;
                                    List<RoomCloudEntity> roomCloudEntityLists = roomInfoListEntity.getRooms();
                                    if (roomCloudEntityLists == null || roomCloudEntityLists.isEmpty()) {
                                        Logger.warn(true, LOG_TAG, "roomCloudEntityLists is null or roomCloudEntityLists.size() is 0");
                                        dismissLoadDialogOnUi();
                                    } else {
                                        // Only the first returned room is used, and only if its
                                        // name is exactly the requested one. Otherwise the dialog
                                        // is closed and nothing is moved.
                                        RoomCloudEntity roomCloudEntity2 = roomCloudEntityLists.get(0);
                                        if (roomCloudEntity2 == null) {
                                            Logger.warn(true, LOG_TAG, "roomCloudEntity == null");
                                            dismissLoadDialogOnUi();
                                        } else {
                                            if (!TextUtils.equals(name, roomCloudEntity2.getName())) {
                                                Logger.warn(true, LOG_TAG, "create room success,but return room name is different,can't match");
                                                dismissLoadDialogOnUi();
                                            } else {
                                                // Every local entry with the same name takes the
                                                // returned id, name, description and devices. If
                                                // "Kitchen" appears twice, both copies get the new
                                                // id.
                                                for (RoomCloudEntity roomCloudEntity1 : rooms) {
                                                    if (roomCloudEntity1 == null) {
                                                        Logger.warn(true, LOG_TAG, "entity == null");
                                                    } else {
                                                        if (TextUtils.equals(name, roomCloudEntity1.getName())) {
                                                            roomCloudEntity1.setId(roomCloudEntity2.getId());
                                                            roomCloudEntity1.setName(roomCloudEntity2.getName());
                                                            roomCloudEntity1.setDescription(roomCloudEntity2.getDescription());
                                                            roomCloudEntity1.setDevices(roomCloudEntity2.getDevices());
                                                        }
                                                    }
                                                }
                                                Activity activity1 = getNonNullActivity();
                                                if (activity1 == null) {
                                                    Logger.error(true, LOG_TAG, "activity is null");
                                                } else {
                                                    // The id passed on is the one returned by the
                                                    // lookup, not the -1 from getRoomIdByName.
                                                    activity1.runOnUiThread(() -> modifyDeviceRoom(name, roomCloudEntity2.getId()));
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                Logger.warn(true, LOG_TAG, "create room failed");
                                // On a failed lookup the dialog is closed and a failure toast is
                                // shown, both on the UI thread.
                                Activity errorActivity = getNonNullActivity();
                                if (errorActivity == null) {
                                    Logger.error(true, LOG_TAG, "activity is null");
                                } else {
                                    errorActivity.runOnUiThread(() -> {
                                        loadDialog.dismiss();
                                        ToastUtil.showShortToast(R.string.hw_otherdevices_setting_modify_name_fail);
                                    });
                                }
                            }
                        });
                    }
                } else {
                    Logger.error(true,
                        LOG_TAG, "onClick mCurrentRoomIndex is ", currentRoomIndex,
                        "mRoomLists.size is ", rooms.size());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending message 1, so RoomHandler does not update a destroyed fragment's list
        // and adapter.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        synchronized (lock) {
            // Clears the shared instance only when it is this fragment, so a newer instance
            // created meanwhile is kept.
            if (instance == this) {
                instance = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Posts the dialog dismissal to the UI thread. Callbacks use it on their error paths, and it
     * only logs when no activity is available.
     */
    private void dismissLoadDialogOnUi() {
        Activity activity = getNonNullActivity();
        if (activity == null) {
            Logger.error(true, LOG_TAG, "activity is null");
        } else {
            activity.runOnUiThread(() -> loadDialog.dismiss());
        }
    }

    private void modifyDeviceRoom(String roomName, long roomId) {
        // Without a current home id the move is not attempted: the dialog closes and a failure
        // toast is shown.
        if (TextUtils.isEmpty(DataBaseApiBase.getCurrentHomeId())) {
            Logger.debug(false, LOG_TAG, "modifyDeviceRoomLocation homeId is null");
            loadDialog.dismiss();
            ToastUtil.showShortToast(R.string.hw_common_device_modify_location_fail_tip);
            return;
        }
        // After a lookup the dialog is usually still showing from onClick, so it is re-shown only
        // if it was closed.
        if (!loadDialog.isShowing()) {
            loadDialog.setMessage(R.string.hw_otherdevices_setting_modify_name_wait_tip);
            loadDialog.show();
        }
        // Sends a one-element list with this device's id and the room id as text, for example 42
        // becomes "42".
        DeviceManager.getInstance().modifyDeviceLocation(Arrays.asList(device.getDeviceId()),
            String.valueOf(roomId), (errorCode, msg, obj) -> {
                Logger.info(true, LOG_TAG, "modifyDeviceLocation finish ");
                Activity currentActivity = getNonNullActivity();
                if (currentActivity == null) {
                    Logger.error(true, LOG_TAG, "activity is null");
                } else {
                    currentActivity.runOnUiThread(() -> {
                        loadDialog.dismiss();
                        boolean isSuccess = errorCode == 0;
                        if (isSuccess) {
                            Intent intent = new Intent();
                            // The device copy is given the new room id and name before it goes
                            // into the result intent, so the caller receives the updated device
                            // with result code 1.
                            device.setRoomId(roomId);
                            device.setRoomName(roomName);
                            intent.putExtra("key_device_to_setting", device);
                            Activity atyIntent = getNonNullActivity();
                            if (atyIntent == null) {
                                Logger.error(true, LOG_TAG, "activity is null");
                            } else {
                                atyIntent.setResult(1, intent);
                                String currentDeviceId = BelneVexUtils.getCurrentDeviceId();
                                // The cached current device is replaced only when it is this same
                                // device.
                                if (TextUtils.equals(currentDeviceId, device.getDeviceId())) {
                                    BelneVexUtils.setCurrentBelneVex(device);
                                }
                                Helpers.sendEventString("DataBaseApi_Device_Change");
                                ToastUtil.showShortToast(R.string.IDS_common_modify_successful);
                            }
                        } else {
                            // On failure the error code and dialog are handed to
                            // LoadingActivity.showModifyFailure, and no activity result is set.
                            LoadingActivity.showModifyFailure(errorCode, loadDialog);
                        }
                    });
                }
            });
    }

    /**
     * Handles message 1, which loads, orders and marks the room list. Any other message is
     * ignored.
     */
    private static class RoomHandler extends WeakHandler {
        public RoomHandler(Object object) {
            super(object);
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            // The weakly held fragment, or null once it is gone. Either null ends the message
            // without changes.
            ModifyDeviceRoomFragment fragment = (ModifyDeviceRoomFragment) object;
            if (fragment == null || msg == null) {
                Logger.error(true, LOG_TAG, "activity or msg is null)");
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.rooms = RoomEntityUtils.getOwnerRoomEntities();
                    if (fragment.rooms == null) {
                        Logger.warn(true, LOG_TAG, "activity.mRoomLists is null");
                    } else if (fragment.device == null) {
                        Logger.warn(true, LOG_TAG, "activity.mHilinkDeviceEntity is null");
                    } else {
                        // The resource string is read from the fragment, so it is the default room
                        // name in the current locale.
                        String defaultName = fragment.getString(R.string.homecommon_sdk_smarthome_device_default_groupname);
                        // Any room with the default name sorts before the others, and the rest
                        // compare equal. Collections.sort is stable, so [Kitchen, Default,
                        // Bedroom] becomes [Default, Kitchen, Bedroom].
                        Collections.sort(fragment.rooms, (room1, room2) -> {
                            if (TextUtils.equals(room1.getName(), defaultName)) {
                                return -1;
                            } else if (TextUtils.equals(room2.getName(), defaultName)) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });
                        // i advances only for non-null entries. For [Default, Kitchen] with the
                        // device in Kitchen, i reaches 1 and that becomes the selection. With
                        // duplicate names, the last match wins.
                        int i = -1;
                        for (RoomCloudEntity entity : fragment.rooms) {
                            if (entity == null) {
                                Logger.warn(true, LOG_TAG, "handleMessage entity is null");
                            } else {
                                i++;
                                if (TextUtils.equals(fragment.device.getRoomName(), entity.getName())) {
                                    fragment.currentRoomIndex = i;
                                }
                            }
                        }
                        // Redraws every row so the newly marked room shows as selected.
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the fragment's rooms and currentRoomIndex directly, so replacing the list and then
     * notifying is enough to redraw.
     */
    private class RoomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ModifyDeviceRoomFragment.this.rooms.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the room. Callers use rooms with the
            // position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The activity provides the context for new item views and drawables. Without it, no
            // row view is returned.
            Activity activity = ModifyDeviceRoomFragment.this.getNonNullActivity();
            if (activity == null) {
                Logger.error(true, LOG_TAG, "activity is null");
                return null;
            }
            ModifyDeviceRoomItemViewCopy itemView;
            ViewHolder viewHolder;
            // A new row gets a ViewHolder stored as its tag. A recycled row gets its holder back
            // from the tag, and a view of another type leaves both the row and the holder null.
            if (convertView == null) {
                itemView = new ModifyDeviceRoomItemViewCopy(activity.getApplicationContext(), null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = itemView.getNameText();
                viewHolder.iconView = itemView.getView();
                itemView.setTag(viewHolder);
            } else {
                if (convertView instanceof ModifyDeviceRoomItemViewCopy) {
                    itemView = (ModifyDeviceRoomItemViewCopy) convertView;
                } else {
                    itemView = null;
                }
                Object viewObject;
                if (itemView != null) {
                    viewObject = itemView.getTag();
                } else {
                    Logger.warn(true, LOG_TAG, "getView itemView is null one");
                    viewObject = null;
                }
                if (viewObject instanceof ViewHolder) {
                    viewHolder = (ViewHolder) viewObject;
                } else {
                    Logger.warn(true,
                        LOG_TAG, "getView object is not instanceof ViewHolder");
                    viewHolder = null;
                }
            }
            // The name is set only for an in-range, non-null room with a non-empty name. Otherwise
            // a recycled row keeps its previous text.
            if (ModifyDeviceRoomFragment.this.rooms == null) {
                Logger.warn(true, LOG_TAG, "setRoomName mRoomLists is null");
            } else if (position < 0) {
                Logger.error(true, LOG_TAG, "setRoomName position < 0");
            } else if (position >= ModifyDeviceRoomFragment.this.rooms.size()) {
                Logger.error(true, LOG_TAG, "setRoomName position >= list size");
            } else {
                RoomCloudEntity roomCloudEntity = ModifyDeviceRoomFragment.this.rooms.get(position);
                if (roomCloudEntity == null) {
                    Logger.warn(true, LOG_TAG, "setRoomName entity is null");
                } else {
                    String roomName = roomCloudEntity.getName();
                    if (TextUtils.isEmpty(roomName)) {
                        Logger.warn(true, LOG_TAG, "setRoomName roomName is empty");
                    } else if (viewHolder == null) {
                        Logger.warn(true, LOG_TAG, "viewHolder mRoomLists is null");
                    } else if (viewHolder.nameText != null) {
                        viewHolder.nameText.setText(roomName);
                    }
                }
            }
            if (viewHolder == null) {
                Logger.warn(true, LOG_TAG, "setImgView viewHolder is null");
            } else {
                ImageView imageView = viewHolder.iconView;
                if (imageView == null) {
                    Logger.warn(true, LOG_TAG, "imageView is null");
                } else {
                    // Only the row at currentRoomIndex shows selector_on, so at most one room
                    // looks selected.
                    if (position == currentRoomIndex) {
                        imageView.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_on));
                    } else {
                        imageView.setBackground(ContextCompat.getDrawable(activity, R.drawable.selector_off));
                    }

                    // Tapping the icon, like tapping the row below, makes this position the
                    // selection and redraws all rows.
                    imageView.setOnClickListener(view -> {
                        currentRoomIndex = position;
                        notifyDataSetChanged();
                    });
                }
            }
            if (itemView == null) {
                Logger.warn(true, LOG_TAG, "getView itemView is null two");
                return itemView;
            }
            itemView.setOnClickListener((view -> {
                currentRoomIndex = position;
                notifyDataSetChanged();
            }));
            return itemView;
        }
    }

    /**
     * Caches a row's name text and icon views so recycled rows skip looking them up again.
     */
    private static class ViewHolder {
        TextView nameText;

        ImageView iconView;
    }
}
