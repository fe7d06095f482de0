/*
 * Shows a settings screen for the single device handed in through the launching intent, as a list
 * of tappable rows (family share, which is added only when CountryUtils.isNotChina() is false,
 * then device info and unbind). onCreate builds mItemDataModelList, and DeviceAdapter renders it.
 * onItemClick maps a tapped row to another activity, a toast or an unbind confirmation dialog. A
 * keyed event-bus subscriber registered in onCreate and removed in onDestroy watches device
 * database changes and closes the screen when this device is gone. unBindDevice performs the cloud
 * delete and reports the result through toasts.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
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

import app.log.Helpers;
import app.common.util.ClickThrottle;
import app.log2.Logger;
import app.device.request.DeviceDbHelper;
import app.device.callback2.DeviceManager;
import app.bus.KeyedEventBus;
import display.density.DensityUtils;
import app.device.timepicker.DialogHelper;
import app.flavor.FlavorUtils;
import report.event.BiReporter;
import app.belnevex.ui.DeviceSettingCallback;
import app.locale.CountryUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "DeviceSettingActivity";

    private static final int ACTIVITY_REQUEST_CODE = 1;

    private ImageView mBackImage;

    private ListView mSettingList;

    private TextView mTitle;

    private HilinkDeviceEntity mHiLinkDeviceEntity;

    /**
     * Row order here is the position order used by both the adapter and onItemClick, so adding
     * rows in a different order changes which position maps to which action.
     */
    private List<ItemDataModel> mItemDataModelList = new ArrayList<>(10);

    /**
     * Runs for bus events; anything not keyed "DataBaseApi_Device_Change" is ignored, and nothing
     * is checked until the device entity has been read from the intent.
     */
    private final KeyedEventBus.Subscriber mDataChangeListener = event -> {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(event.key, "DataBaseApi_Device_Change")) {
            return;
        }
        if (mHiLinkDeviceEntity == null) {
            return;
        }
        // Re-reads the device table on every change event rather than trusting the event payload,
        // so the decision reflects the stored state at that moment.
        ArrayList<DeviceInfoTable> tvDevices = DataBaseApiBase.getDeviceInfo();
        if (tvDevices.isEmpty()) {
            Logger.info(true, TAG, "don't have any tv device, finish activity");
            finish();
        }
        // Null rows are skipped; the first row whose device id equals this screen's device returns
        // early and keeps the screen open, otherwise control falls through to finish().
        for (DeviceInfoTable deviceInfoTable : tvDevices) {
            if (deviceInfoTable == null) {
                continue;
            }
            if (TextUtils.equals(deviceInfoTable.getDeviceId(), mHiLinkDeviceEntity.getDeviceId())) {
                return;
            }
        }
        Logger.info(true, TAG, "this tv device is not exist, finish activity");
        finish();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(true, TAG, "onCreate setting activity");
        setContentView(R.layout.activity_device_setting);
        setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        mSettingList = (ListView) findViewById(R.id.setting_list);
        mSettingList.setOnItemClickListener(this);
        mTitle = (TextView) findViewById(R.id.common_title_text);
        mBackImage = (ImageView) findViewById(R.id.common_title_back);
        mBackImage.setOnClickListener(this);
        mBackImage.setImageResource(R.drawable.ic_back);
        Intent intent = getIntent();
        if (intent == null) {
            Logger.error(true, TAG, "initData intent is null");
        } else {
            // The extra is accepted only if it is a HilinkDeviceEntity; any other type or a
            // missing extra leaves mHiLinkDeviceEntity null and the title text unchanged.
            Object intentData = Helpers.getSerializableSafe(intent, "key_device_to_setting");
            if (!(intentData instanceof HilinkDeviceEntity)) {
                Logger.error(true, TAG, "initData intentData is null");
            } else {
                mHiLinkDeviceEntity = (HilinkDeviceEntity) intentData;
                mTitle.setText(mHiLinkDeviceEntity.getDevName());
            }
            // The share row goes in first, so when present it occupies position 0 and the info and
            // unbind rows shift to 1 and 2; abroad they are 0 and 1.
            if (!CountryUtils.isNotChina()) {
                ItemDataModel itemDataModel = new ItemDataModel(R.drawable.ic_home_version_share, R.string.myshare_family_share_title);
                mItemDataModelList.add(itemDataModel);
            }
            // These rows are added only inside the non-null intent branch, so with a null intent
            // the list stays empty and the screen shows no rows.
            ItemDataModel itemDataModel = new ItemDataModel(R.drawable.ic_mine_detail, R.string.belnevex_device_info);
            mItemDataModelList.add(itemDataModel);
            ItemDataModel itemDataModelUnbind = new ItemDataModel(R.drawable.ic_connection, R.string.belnevex_device_unbind);
            mItemDataModelList.add(itemDataModelUnbind);
        }
        DeviceAdapter adapter = new DeviceAdapter();
        mSettingList.setAdapter(adapter);
        mSettingList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        Logger.debug(true, TAG, "subscribeEventBus setting activity");
        // Registration happens after the adapter is set; the matching unregister in onDestroy
        // drops the bus's reference to this listener and therefore to the activity.
        KeyedEventBus.register(mDataChangeListener, 2, "DataBaseApi_Device_Change");
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy setting activity");
        Logger.debug(true, TAG, "unsubscribeEventBus setting activity");
        KeyedEventBus.unregister(mDataChangeListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a result whose result code equals 1 (the same value as ACTIVITY_REQUEST_CODE) is
        // read; the returned entity then replaces the cached one and refreshes the title.
        if (resultCode == ACTIVITY_REQUEST_CODE) {
            Object intentData = Helpers.getSerializableSafe(data, "key_device_to_setting");
            if (intentData == null || (!(intentData instanceof HilinkDeviceEntity))) {
                return;
            }
            mHiLinkDeviceEntity = (HilinkDeviceEntity) intentData;
            mTitle.setText(mHiLinkDeviceEntity.getDevName());
        }
    }

    /**
     * The array is passed in a fixed order: dialog title, the region-specific message, then the
     * confirm button label. The dialog's button callback is a DeviceSettingCallback bound to this
     * activity.
     */
    public final void showUnbindDialog(String message) {
        String[] items = {
            getString(R.string.belnevex_device_unbind),
            message,
            getString(R.string.button_ok)
        };
        DialogHelper.showConfirmDialogWithOptions(this, items, -1, true, new DeviceSettingCallback(this));
    }

    @Override
    public void onClick(final View view) {
        if (view == null) {
            Logger.warn(true, TAG, "onClick view == null setting activity");
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            default:
                Logger.debug(false, TAG, "onClick unknown view id setting activity");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position guards keep a stale or out-of-range index from reaching get(), which would
        // otherwise throw IndexOutOfBoundsException.
        if (mItemDataModelList.isEmpty()) {
            Logger.error(true, TAG, "onItemClick mItemDataModelList is empty");
            return;
        }
        if (position < 0) {
            Logger.error(true, TAG, "onItemClick position < 0");
            return;
        }
        if (position >= mItemDataModelList.size()) {
            Logger.error(true, TAG, "onItemClick position >= mItemDataModelList.size()");
            return;
        }
        ItemDataModel dataModel = mItemDataModelList.get(position);
        if (dataModel == null) {
            Logger.error(true, TAG, "onItemClick dataModel is null");
            return;
        }
        // Taps that ClickThrottle judges to fall within 600 ms of the previous one get a "too
        // fast" toast and do nothing else.
        if (ClickThrottle.isRapidClick(600L)) {
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }

        // The title string resource doubles as the row identifier, so two rows given the same
        // title would trigger the same action.
        switch (dataModel.getTitleRes()) {
            case R.string.belnevex_device_setting_item_name:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ModifyNameActivity.class);

                intent.putExtra("key_device_to_setting", mHiLinkDeviceEntity);
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                break;
            case R.string.belnevex_device_setting_item_location:
                Intent locationIntent = new Intent();
                locationIntent.setClass(getApplicationContext(), ModifyLocationActivity.class);
                locationIntent.putExtra("key_device_to_setting", mHiLinkDeviceEntity);
                startActivityForResult(locationIntent, ACTIVITY_REQUEST_CODE);
                break;
            case R.string.belnevex_device_unbind:
                // The message is picked from four variants by region and entity support; for
                // example, outside China with an unsupported entity type the plain oversea message
                // is used.
                if (CountryUtils.isNotChina()) {
                    if (FlavorUtils.isEntityTypeSupported(mHiLinkDeviceEntity)) {
                        showUnbindDialog(getString(R.string.belnevex_device_unbind_dialog_msg_new_oversea));
                    } else {
                        showUnbindDialog(getString(R.string.belnevex_device_unbind_dialog_msg_oversea));
                    }
                } else {
                    if (FlavorUtils.isEntityTypeSupported(mHiLinkDeviceEntity)) {
                        showUnbindDialog(getString(R.string.belnevex_device_unbind_dialog_msg_new));
                    } else {
                        showUnbindDialog(getString(R.string.belnevex_device_unbind_dialog_msg));
                    }
                }
                break;
            case R.string.belnevex_device_info:
                // The status starts empty, so when no device entity is known the online check
                // below fails and the offline toast is shown.
                String status = ""; //设备状态
                if (mHiLinkDeviceEntity == null) {
                    Logger.error(true, TAG, "refreshDeviceStatus mHiLinkDeviceEntity is null");
                } else {
                    // falls back to the cached status when the device is not found in the database
                    status = mHiLinkDeviceEntity.getStatus();
                    // Looks for a fresher status in the database. A row counts only if it has
                    // device info, passes Helpers.isProdIdSupported and has the same device id;
                    // the first such row wins.
                    ArrayList<DeviceInfoTable> deviceInfo = DataBaseApiBase.getDeviceInfo();
                    List<HilinkDeviceEntity> entities = DeviceDbHelper.toHilinkDevices(deviceInfo);
                    for (HilinkDeviceEntity deviceEntity : entities) {
                        if (deviceEntity == null) {
                            Logger.error(true, TAG, "refreshDeviceStatus deviceEntity is null");
                            continue;
                        }
                        if (deviceEntity.getDeviceInfo() == null) {
                            Logger.error(true, TAG, "refreshDeviceStatus deviceEntity.getDeviceInfo is null");
                            continue;
                        }
                        if (Helpers.isProdIdSupported(deviceEntity) &&
                                TextUtils.equals(deviceEntity.getDeviceId(), mHiLinkDeviceEntity.getDeviceId())) {
                            status = deviceEntity.getStatus();
                            break;
                        }
                    }
                }
                // The comparison ignores case, so "Online" passes; a null status makes
                // equalsIgnoreCase return false and is treated as offline.
                if (!"online".equalsIgnoreCase(status)) {
                    ToastUtil.showShortToast(R.string.belnevex_device_offline);
                    break;
                }
                Intent infoIntent = new Intent();
                infoIntent.setClass(getApplicationContext(), DeviceInfoActivity.class);
                infoIntent.putExtra("key_device_to_setting", mHiLinkDeviceEntity);
                startActivity(infoIntent);
                break;
            case R.string.myshare_family_share_title:
                // The share screen receives a one-element list under "selecteddevices" plus "from"
                // = "share", and is started with BaseActivity.currentActivity as the class
                // context.
                ArrayList<HilinkDeviceEntity> list = new ArrayList<>(1);
                list.add(mHiLinkDeviceEntity);
                Intent shareIntent = new Intent();
                shareIntent.putExtra("selecteddevices", list);
                shareIntent.putExtra("from", "share");
                shareIntent.setClass(BaseActivity.currentActivity, ChoiceSharedMemberActivity.class);
                startActivity(shareIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Density is recomputed and reapplied on every resume, not only at creation.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
    }

    /**
     * Static and given the activity explicitly. Nothing happens unless the cached entity exists
     * and its status equals "offline" ignoring case; for any other status the method returns
     * without a request.
     */
    public static void unBindDevice(DeviceSettingActivity activity) {
        if (activity.mHiLinkDeviceEntity == null) {
            Logger.error(true, TAG, "unBindDevice mHiLinkDeviceEntity is null");
            return;
        } else if ("offline".equalsIgnoreCase(activity.mHiLinkDeviceEntity.getStatus())) {
            Logger.info(true, TAG, "device offline,unbind device.");
            String deviceId = activity.mHiLinkDeviceEntity.getDeviceId();
            // The callback maps errorCode 0 to success, which shows a toast and closes the screen.
            // -2 and -3 get timeout and no-network toasts, and any other code gets the generic
            // failure toast. Every outcome is then reported with operation "1".
            DeviceManager.getInstance().deleteDevice(deviceId, (errorCode, msg, datas) -> {
                Logger.info(true, TAG, "isSuccess() errorCode = ", errorCode);
                boolean isSuccess = false;
                if (errorCode == 0) {
                    isSuccess = true;
                }
                if (isSuccess) {
                    Logger.info(true, TAG, "onSuccess()");
                    ToastUtil.showShortToast(R.string.hw_otherdevices_setting_delete_router_success);
                    activity.finish();
                } else {
                    Logger.info(true, TAG, "onFailure() errorCode = ", errorCode);
                    if (errorCode == -2) {
                        Logger.debug(true, TAG, "onFailure() DeviceSetting COMM_TIMEOUT");
                        ToastUtil.showShortToast(R.string.hw_common_device_modify_location_time_out_tip);
                    } else if (errorCode == -3) {
                        Logger.debug(true, TAG, "onFailure() DeviceSetting COMM_NO_NETWORK");
                        // For -3 the toast depends on whether the network state has been
                        // initialised: the init-network message if not, the cloud-login message
                        // otherwise.
                        if (!DataBaseApiBase.getNetworkInitState()) {
                            ToastUtil.showShortToast(R.string.device_control_initial_network);
                        } else {
                            ToastUtil.showShortToast(R.string.msg_cloud_login_fail);
                        }
                    } else {
                        Logger.debug(true, TAG, "onFailure() DeviceSetting fail");
                        ToastUtil.showShortToast(R.string.hw_otherdevices_setting_delete_router_fail);
                    }
                }
                BiReporter.reportDevManage(deviceId, "1", isSuccess);
            });
        }
    }

    /**
     * Reads the outer activity's list directly, so changes to mItemDataModelList show only after
     * the adapter is refreshed.
     */
    private class DeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            Logger.info(true, TAG, "mItemDataModelList.size() = ", mItemDataModelList.size());
            return mItemDataModelList.size();
        }

        @Override
        public Object getItem(int position) {
            Logger.debug(false, TAG, "getItem DeviceSetting");
            // Returns the position itself rather than the ItemDataModel, so callers of getItem get
            // an Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            Logger.debug(false, TAG, "getItemId DeviceSetting");
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Logger.debug(false, TAG, "getView DeviceSetting");

            // A new row inflates drawer_item and caches its views in a ViewHolder tag; a recycled
            // row reuses that tag, and a tag of any other type leaves viewHolder null.
            ViewHolder viewHolder = null;
            View view = convertView;
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(DeviceSettingActivity.this);
                view = inflater.inflate(R.layout.drawer_item, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.titleView = (TextView) view.findViewById(R.id.title);
                viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
                view.setTag(viewHolder);
            } else {
                Object tag = view.getTag();
                if (tag instanceof ViewHolder) {
                    viewHolder = (ViewHolder) tag;
                }
            }

            // For an invalid position the inflated or recycled view is returned without rebinding,
            // so a recycled row keeps its previous text and icon.
            if (mItemDataModelList.isEmpty() || position < 0 || position >= mItemDataModelList.size()) {
                Logger.error(true, TAG, "mItemDataModelList.size is 0 or position is invalid");
                return view;
            }

            ItemDataModel dataModel = mItemDataModelList.get(position);

            if (dataModel == null) {
                Logger.error(true, TAG, "dataModel is null");
                return view;
            }

            // With no holder the text and icon are left as they were, but the divider below is
            // still made visible.
            if (viewHolder == null) {
                Logger.error(true, TAG, "viewHolder is null");
            } else {
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(dataModel.getTitleRes());
                }
                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setImageResource(dataModel.getIconRes());
                }
            }
            // The divider is looked up on every bind rather than cached in the holder, and it is
            // shown on every row, including the last.
            ImageView lineImage = (ImageView) view.findViewById(R.id.divide_line_setting);
            lineImage.setVisibility(View.VISIBLE);
            return view;
        }
    }


    /**
     * Holds the title and icon views of one inflated row so that recycled rows skip findViewById
     * for them.
     */
    private static class ViewHolder {
        TextView titleView;
        ImageView iconView;
    }

    /**
     * A row's icon and title resource ids; the title id is also the key onItemClick switches on.
     */
    private static class ItemDataModel {
        private int iconRes;
        private int titleRes;

        public ItemDataModel(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
