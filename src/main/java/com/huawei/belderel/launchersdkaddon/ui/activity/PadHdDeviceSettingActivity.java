/*
 * Shows a two-pane settings screen for one device passed in through the launching intent: a list
 * of rows on one side chooses which fragment fills the content container on the other. onCreate
 * reads the device, builds the rows (the share row only when CountryUtils.isNotChina() is false)
 * and adds the name fragment first. onItemClick moves the highlight to the tapped row, then either
 * swaps the fragment through showFragment or opens the unbind confirmation dialog. A device-change
 * subscription, registered in onCreate and removed in onDestroy, closes the screen once the device
 * is gone from the stored device list. The static unbindDevice deletes the device through
 * DeviceManager and reports the outcome with toasts.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import com.huawei.belderel.R;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.log.Helpers;
import app.log2.Logger;
import app.device.request.DeviceDbHelper;
import app.device.callback2.DeviceManager;
import app.bus.KeyedEventBus;
import app.belderel.listener.DeviceSettingDialogListener;
import app.about.settings.DeviceInfoFragment;
import app.about.settings.ModifyDeviceRoomFragment;
import app.about.settings.ModifyNameFragment;
import app.about.settings.SharedDeviceFragment;
import app.flavor.FlavorUtils;
import report.event.BiReporter;
import app.locale.CountryUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * padHD设置界面
 *
 */
public class PadHdDeviceSettingActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = PadHdDeviceSettingActivity.class.getSimpleName();

    /**
     * Rows of the side list in display order. The adapter reads it through getItemDataModelList
     * and onItemClick indexes it by the clicked position, so both rely on it being filled in
     * onCreate before the adapter is attached; 10 is only the initial capacity.
     */
    public List<ItemDataModel> itemDataModelList = new ArrayList<>(10);

    public ListView settingList;

    public TextView titleText;

    public ImageView backButton;

    public ImageView rightIcon;

    /**
     * Device being configured, read from the intent extra "key_device_to_setting" and replaced
     * when a child screen returns result code 1; it stays null when onCreate finishes early on
     * missing or wrong data.
     */
    public HilinkDeviceEntity hilinkDevice;

    /**
     * Fragment now placed in R.id.layout_item_fuction; onItemClick checks its type so a fragment
     * already on screen is not replaced again.
     */
    public Fragment currentFragment;

    public ItemAdapter adapter;
    /**
     * Built lazily on the first unbind tap and reused on later taps; onDestroy dismisses it and
     * clears it.
     */
    public CustomDialog unbindDialog;
    /**
     * Acts only on the "DataBaseApi_Device_Change" key. It rereads the stored device list and
     * finishes the activity when the list is empty or no entry has hilinkDevice's id. For example,
     * stored devices [A, B] with hilinkDevice C finish the screen, while [A, C] returns at C and
     * keeps it open.
     */
    public KeyedEventBus.Subscriber deviceChangeListener = subscriberEvent -> {
        if (subscriberEvent == null) {
            return;
        }

        String eventName = subscriberEvent.key;
        if (!TextUtils.equals(eventName, "DataBaseApi_Device_Change")) {
            return;
        }
        // Before onCreate has read a valid device there is no id to compare against, so the event
        // is ignored.
        if (hilinkDevice == null) {
            return;
        }

        ArrayList<DeviceInfoTable> deviceInfoTableList = DataBaseApiBase.getDeviceInfo();
        if (deviceInfoTableList.isEmpty()) {
            Logger.info(true, TAG, "don't have any tv device, finish activity");
            finish();
        } else {
            // Null entries are skipped rather than counted as a mismatch; reaching the end of the
            // loop means no entry matched.
            for (DeviceInfoTable deviceInfoTable : deviceInfoTableList) {
                if (deviceInfoTable == null) {
                    continue;
                }

                if (TextUtils.equals(deviceInfoTable.getDeviceId(), hilinkDevice.getDeviceId())) {
                    return;
                }
            }
            Logger.info(true, TAG, "this tv device is not exist, finish activity");
            finish();
        }
    };

    /**
     * Receives this activity so the OK action can act on it and its device.
     */
    public DialogInterface.OnClickListener unbindOkListener = new DeviceSettingDialogListener(this);
    /**
     * Cancel only dismisses the dialog and changes no state.
     */
    public DialogInterface.OnClickListener cancelListener = new PadHdDeviceSettingActivity.DismissClickListener();

    /**
     * Builds a cancelable confirmation dialog with a fixed title and the given message resource,
     * wiring OK to unbindOkListener and cancel to cancelListener; onItemClick chooses which
     * message id to pass.
     */
    public final CustomDialog createUnbindDialog(int messageId) {
        return new CustomDialog.Builder(this)
            .setCancelable(true)
            .setStyle(CustomDialog.Style.NORMAL_NEW)
            .setTitle(R.string.belnevex_device_unbind)
            .setMessage(messageId)
            .setPositiveButton(R.string.button_ok, unbindOkListener)
            .setNegativeButton(R.string.IDS_common_cancel, cancelListener)
            .create();
    }

    /**
     * Holds a row's title and icon views, stored in the row's tag so a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        public ImageView icon;

        public TextView title;

        public ViewHolder() {
        }

        public static ImageView getIcon(ViewHolder holder) {
            return holder.icon;
        }

        public static TextView getTitle(ViewHolder holder) {
            return holder.title;
        }
    }

    /**
     * One list row: icon and title resource ids plus whether it is highlighted. titleRes also
     * serves as the row's identity, because onItemClick matches rows and picks actions by it, so
     * two rows sharing a title would be highlighted and handled together.
     */
    private static class ItemDataModel {
        public int iconRes;

        public int titleRes;

        public boolean selected;

        public ItemDataModel(int iconRes, int titleRes, boolean selected) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.selected = selected;
        }
    }

    /**
     * Binds itemDataModelList to R.layout.drawer_item rows; getItem and getItemId both return the
     * position itself rather than the row model.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            Logger.info(true, PadHdDeviceSettingActivity.TAG,
                PadHdDeviceSettingActivity.getItemDataModelList(PadHdDeviceSettingActivity.this).size());
            return PadHdDeviceSettingActivity.getItemDataModelList(PadHdDeviceSettingActivity.this).size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PadHdDeviceSettingActivity.ItemDataModel item = null;
            PadHdDeviceSettingActivity.ViewHolder holder = null;
            // A new row is inflated and given a fresh ViewHolder; a recycled row reuses the holder
            // from its tag, and a tag of another type leaves holder null so the row is returned
            // without text or icon set.
            if (convertView == null) {
                convertView = LayoutInflater.from(PadHdDeviceSettingActivity.this)
                    .inflate(R.layout.drawer_item, parent, false);
                holder = new PadHdDeviceSettingActivity.ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.icon = convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                holder = tag instanceof PadHdDeviceSettingActivity.ViewHolder
                    ? (PadHdDeviceSettingActivity.ViewHolder) tag : null;
            }

            // These checks leave item null for an empty list or an out-of-range position instead
            // of throwing from get.
            List itemList = PadHdDeviceSettingActivity.getItemDataModelList(PadHdDeviceSettingActivity.this);
            if (itemList == null) {
                Logger.warn(true, PadHdDeviceSettingActivity.TAG, "mItemDataModelList is null");
            } else if (itemList.isEmpty()) {
                Logger.warn(true, PadHdDeviceSettingActivity.TAG, "mItemDataModelList.size() is 0");
            } else if (position < 0) {
                Logger.error(true, PadHdDeviceSettingActivity.TAG, "mItemDataModelList.size() < 0");
            } else if (position >= itemList.size()) {
                Logger.error(true, PadHdDeviceSettingActivity.TAG, "position >= mItemDataModelList.size()");
            } else {
                item = (PadHdDeviceSettingActivity.ItemDataModel) itemList.get(position);
            }

            // The background is set on every bind, selected rows using R.color.pad_setting_item_bg
            // and others white, because a recycled row keeps whatever colour its previous position
            // had.
            if (item == null) {
                Logger.warn(true, PadHdDeviceSettingActivity.TAG, "setItemBackground dataModel is null");
            } else if (item.selected) {
                convertView.setBackgroundColor(
                    ContextCompat.getColor(PadHdDeviceSettingActivity.this, R.color.pad_setting_item_bg));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(PadHdDeviceSettingActivity.this, R.color.white));
            }

            if (holder == null) {
                Logger.warn(true, PadHdDeviceSettingActivity.TAG, "viewHolder is null");
            } else if (item == null) {
                Logger.warn(true, PadHdDeviceSettingActivity.TAG, "dataModel is null");
            } else {
                if (ViewHolder.getTitle(holder) != null) {
                    ViewHolder.getTitle(holder).setText(item.titleRes);
                }

                if (ViewHolder.getIcon(holder) != null) {
                    ViewHolder.getIcon(holder).setImageResource(item.iconRes);
                }
            }
            return convertView;
        }
    }

    /**
     * Replaces whatever is in R.id.layout_item_fuction with currentFragment, so callers assign
     * currentFragment before calling it; replace removes the previous fragment, unlike the add
     * used in onCreate.
     */
    public final void showFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_item_fuction, currentFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * 加载页面之后的数据
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_hd_device_setting);
        setStatusBarColor(ContextCompat.getColor(this, R.color.common_title_action_bar));
        settingList = findViewById(R.id.setting_list);
        settingList.setOnItemClickListener(this);

        // 标题区
        titleText = findViewById(R.id.common_title_text);
        backButton = findViewById(R.id.common_title_back);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.ic_back);
        rightIcon = findViewById(R.id.iv_icon_right);
        Intent intent = getIntent();

        // Both failure branches call finish, but execution still continues to the adapter setup
        // and event registration below with an empty row list, so onDestroy's unregister still has
        // a matching register.
        if (intent == null) {
            Logger.warn(true, TAG, "intent is null");
            finish();
        } else {
            Serializable intentData = Helpers.getSerializableSafe(intent, "key_device_to_setting");
            if (!(intentData instanceof HilinkDeviceEntity)) {
                Logger.error(true, TAG, "intentData invalid");
                finish();
            } else {
                hilinkDevice = (HilinkDeviceEntity) intentData;
                titleText.setText(hilinkDevice.getDevName());
                // The name row starts selected, matching the ModifyNameFragment that is added as
                // the first content below.
                ItemDataModel itemModel = new ItemDataModel(R.drawable.ic_tv_gray_line,
                    R.string.belnevex_device_setting_item_name, true);
                itemDataModelList.add(itemModel);
                ItemDataModel itemModel2
                    = new ItemDataModel(R.drawable.ic_mine_location, R.string.belnevex_device_setting_item_location,
                    false);
                itemDataModelList.add(itemModel2);
                // The share row is inserted only when CountryUtils.isNotChina() returns false;
                // with it the list has five rows and info and unbind sit at positions 3 and 4,
                // without it four rows with them at 2 and 3.
                if (!CountryUtils.isNotChina()) {
                    ItemDataModel share = new ItemDataModel(R.drawable.ic_home_version_share,
                        R.string.myshare_family_share_title, false);
                    itemDataModelList.add(share);
                }
                ItemDataModel itemModel3
                    = new ItemDataModel(R.drawable.ic_mine_detail, R.string.belnevex_device_info, false);
                itemDataModelList.add(itemModel3);
                ItemDataModel itemModel4
                    = new ItemDataModel(R.drawable.ic_connection, R.string.belnevex_device_unbind, false);
                itemDataModelList.add(itemModel4);

                // On a fresh instance currentFragment is null, so the name fragment becomes the
                // first content.
                if (currentFragment == null) {
                    currentFragment = ModifyNameFragment.getInstance();
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // add rather than replace, since the container is still empty at this point.
                fragmentTransaction.add(R.id.layout_item_fuction, currentFragment);
                fragmentTransaction.commit();
            }
        }

        adapter = new ItemAdapter();
        settingList.setAdapter(adapter);
        settingList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Subscribes deviceChangeListener to the device-change key; onDestroy removes this
        // subscription.
        KeyedEventBus.register(deviceChangeListener, 2, "DataBaseApi_Device_Change");
    }

    /**
     * 当页面销毁时触发该函数，在这里，取消对设备变化的监听
     */
    @Override
    public void onDestroy() {
        // Unregistering first stops the bus from calling this listener, and thus finish, once the
        // activity is being destroyed.
        KeyedEventBus.unregister(deviceChangeListener);
        // A dialog still on screen is dismissed before the activity's window goes away.
        if (unbindDialog != null && unbindDialog.isShowing()) {
            unbindDialog.dismiss();
        }
        unbindDialog = null;
        super.onDestroy();
    }

    /**
     * 当从子页面返回时触发
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param intent intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1 may carry an updated device in the "key_device_to_setting" extra. An extra
        // of another type keeps the old device, and the title is refreshed from whichever device
        // is held.
        if (resultCode == 1) {
            if (intent == null) {
                Logger.error(true, TAG, "onActivityResult data is null");
            } else {
                Serializable entity = Helpers.getSerializableSafe(intent, "key_device_to_setting");
                if (entity instanceof HilinkDeviceEntity) {
                    hilinkDevice = (HilinkDeviceEntity) entity;
                }

                if (hilinkDevice != null && titleText != null) {
                    titleText.setText(hilinkDevice.getDevName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.common_title_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects an empty list or an out-of-range position before indexing.
        if (itemDataModelList.isEmpty()) {
            Logger.error(true, TAG, "onItemClick mItemDataModelList.size is 0");
        } else if (position < 0) {
            Logger.error(true, TAG, "onItemClick position <= 0");
        } else if (position >= itemDataModelList.size()) {
            Logger.error(true, TAG, "onItemClick position >= mItemDataModelList.size()");
        } else {
            ItemDataModel clickedItem = itemDataModelList.get(position);
            if (clickedItem == null) {
                Logger.warn(true, TAG, "dataModel is null");
            } else {
                // Rows whose titleRes equals the clicked row's become selected and all others are
                // cleared, so the single highlight moves to the tapped row; notifyDataSetChanged
                // then rebinds every background.
                for (ItemDataModel itemDataModel : itemDataModelList) {
                    if (itemDataModel == null) {
                        Logger.warn(true, TAG, "itemDataModel is null");
                    } else {
                        if (clickedItem.titleRes == itemDataModel.titleRes) {
                            itemDataModel.selected = true;
                        } else {
                            itemDataModel.selected = false;
                        }
                    }
                }

                adapter.notifyDataSetChanged();

                // Each branch swaps the content only when the current fragment is of a different
                // type, so tapping the row already shown only refreshes the highlight.
                if (clickedItem.titleRes == R.string.belnevex_device_setting_item_name) {
                    if (!(currentFragment instanceof ModifyNameFragment)) {
                        currentFragment = ModifyNameFragment.getInstance();
                        showFragment();
                    }
                } else if (clickedItem.titleRes == R.string.belnevex_device_setting_item_location) {
                    if (!(currentFragment instanceof ModifyDeviceRoomFragment)) {
                        currentFragment = ModifyDeviceRoomFragment.getInstance();
                        showFragment();
                    }
                } else if (clickedItem.titleRes == R.string.myshare_family_share_title) {
                    if (!(currentFragment instanceof SharedDeviceFragment)) {
                        currentFragment = SharedDeviceFragment.getInstance();
                        // The right title icon is hidden when the share fragment is shown; no
                        // other branch here changes its visibility.
                        rightIcon.setVisibility(View.GONE);
                        showFragment();
                    }
                } else if (clickedItem.titleRes == R.string.belnevex_device_info) {
                    // Device info opens only for an online device. The status comes from the
                    // stored entry with the same id among entries passing
                    // Helpers.isProdIdSupported, falling back to hilinkDevice's own status when
                    // none matches; without a device the status stays null.
                    if (!(currentFragment instanceof DeviceInfoFragment)) {
                        String deviceStatus = null;
                        if (hilinkDevice != null) {
                            List<HilinkDeviceEntity> hilinkDeviceEntityList
                                = DeviceDbHelper.toHilinkDevices(DataBaseApiBase.getDeviceInfo());

                            // falls back to the cached status when the device is not found in the database
                            boolean isFound = false;
                            for (HilinkDeviceEntity deviceEntity : hilinkDeviceEntityList) {
                                if (deviceEntity == null) {
                                    Logger.warn(true, TAG, "refreshDeviceStatus deviceEntity is null");
                                } else if (deviceEntity.getDeviceInfo() == null) {
                                    Logger.warn(true, TAG, "refreshDeviceStatus getDeviceInfo is null");
                                } else {
                                    if (Helpers.isProdIdSupported(deviceEntity)) {
                                        if (TextUtils
                                            .equals(deviceEntity.getDeviceId(), hilinkDevice.getDeviceId())) {
                                            deviceStatus = deviceEntity.getStatus();
                                            isFound = true;
                                            break;
                                        }
                                    }

                                    // Logged for every valid entry that does not match, since a
                                    // matching entry breaks out of the loop before this line.
                                    Logger.info(true, TAG, "refreshDeviceList deviceEntity is not owner device");
                                }
                            }

                            if (!isFound) {
                                deviceStatus = hilinkDevice.getStatus();
                            }
                        } else {
                            Logger.warn(true, TAG, "refreshDeviceStatus mHilinkDeviceEntity is null");
                        }

                        // Any status other than "online" ignoring case, null included, shows the
                        // offline toast and keeps the previous fragment while the highlight has
                        // already moved to this row.
                        if (!"online".equalsIgnoreCase(deviceStatus)) {
                            ToastUtil.showShortToast(R.string.belnevex_device_offline);
                        } else {
                            currentFragment = DeviceInfoFragment.getInstance();
                            showFragment();
                        }
                    }
                } else if (clickedItem.titleRes == R.string.belnevex_device_unbind) {
                    Logger.debug(true, TAG, new Object[] {" showUnbindDialog()"});
                    // The message is chosen once, from four variants, by region
                    // (CountryUtils.isNotChina) and FlavorUtils.isEntityTypeSupported for the
                    // device; later taps show the same dialog with that message.
                    if (unbindDialog == null) {
                        if (CountryUtils.isNotChina()) {
                            if (FlavorUtils.isEntityTypeSupported(hilinkDevice)) {
                                this.unbindDialog
                                    = this.createUnbindDialog(R.string.belnevex_device_unbind_dialog_msg_new_oversea);
                            } else {
                                this.unbindDialog
                                    = this.createUnbindDialog(R.string.belnevex_device_unbind_dialog_msg_oversea);
                            }
                        } else if (FlavorUtils.isEntityTypeSupported(hilinkDevice)) {
                            this.unbindDialog = this.createUnbindDialog(R.string.belnevex_device_unbind_dialog_msg_new);
                        } else {
                            this.unbindDialog = this.createUnbindDialog(R.string.belnevex_device_unbind_dialog_msg);
                        }
                    }

                    this.unbindDialog.show();
                } else {
                    // A row whose titleRes matches no branch only logs.
                    Logger.warn(true, TAG, "dispatchItemClick ot impl function");
                }
            }
        }
    }

    /**
     * Cancel action shared by the unbind dialog: dismisses the dialog it was clicked on, ignoring
     * a null dialog.
     */
    private static class DismissClickListener implements DialogInterface.OnClickListener {
        private DismissClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog == null) {
                return;
            }

            dialog.dismiss();
        }
    }

    /**
     * Deletes the activity's device only when its cached status equals "offline" ignoring case;
     * any other status, or a null device, does nothing. The callback maps the result code: 0 shows
     * a success toast and finishes the activity, -2 and -3 get their own toasts (-3 choosing by
     * DataBaseApiBase.getNetworkInitState()), and any other code shows the failure toast.
     */
    public static void unbindDevice(final PadHdDeviceSettingActivity activity) {
        final String devId;
        if (activity.hilinkDevice == null) {
            Logger.warn(true, TAG, "unBindDevice mHilinkDeviceEntity is null");
        } else {
            String deviceStatus = activity.hilinkDevice.getStatus();
            if ("offline".equalsIgnoreCase(deviceStatus)) {
                Logger.info(true, TAG, "device offline,unbind device.");
                devId = activity.hilinkDevice.getDeviceId();
                DeviceManager.getInstance()
                    .deleteDevice(devId, (code, message, data) -> {
                        boolean isSuccess = false;
                        // Only code 0 counts as success, and that flag drives both the toast
                        // choice and the report below.
                        if (code == 0) {
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            ToastUtil.showShortToast(activity, R.string.hw_otherdevices_setting_delete_router_success);
                            activity.finish();
                        } else if (code == -2) {
                            ToastUtil.showShortToast(activity, R.string.hw_common_device_modify_location_time_out_tip);
                        } else if (code == -3) {
                            if (!DataBaseApiBase.getNetworkInitState()) {
                                ToastUtil.showShortToast(activity, R.string.device_control_initial_network);
                            } else {
                                ToastUtil.showShortToast(activity, R.string.msg_cloud_login_fail);
                            }
                        } else {
                            ToastUtil.showShortToast(activity, R.string.hw_otherdevices_setting_delete_router_fail);
                        }

                        // Every outcome, success or failure, is reported with the deleted device
                        // id.
                        BiReporter.reportDevManage(devId, "1", isSuccess);
                    });
            }
        }
    }

    /**
     * Returns the activity's live row list rather than a copy, so the adapter always sees the rows
     * onCreate added and the selection flags onItemClick changes.
     */
    public static List getItemDataModelList(PadHdDeviceSettingActivity activity) {
        return activity.itemDataModelList;
    }
}
