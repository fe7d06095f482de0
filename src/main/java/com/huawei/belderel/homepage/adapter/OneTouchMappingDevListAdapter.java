/*
 * Lists bound devices in a RecyclerView and lets the user remove a device's bindings after a
 * confirmation dialog. bindService connects to an external handoff service through
 * mServiceConnection. Once connected, onServiceConnected asks the handoff manager whether handoff
 * is supported, then either starts a DevListLoadTask or reports onNotSupported to the callback.
 * initData regroups the manager's binding map into mDeviceMap, and that map alone sets the row
 * count and row contents. unbindDevice removes every binding of one device and refreshes the list,
 * while the static methods hand the adapter's state and actions to other classes that hold the
 * adapter.
 */
package com.huawei.belderel.homepage.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.common.util.AppUtils;
import syvevik.handoff.SyvevikHandoffManager;
import app.belnevex.ui.OneTouchMappingDevListener;
import app.migration.CapabilityChecker;
import home.inputsource.DevListLoadTask;
import home.inputsource.OneTouchDialogListener;
import home.inputsource.OneTouchServiceConnection;
import home.inputsource.UiItemClickListener;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.OneTouchMappingActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One touch adapter
 *
 */
public class OneTouchMappingDevListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "OneTouchMappingDevListAdapter";
    public Context mContext;
    public HandoffCallback mCallback;
    public OneTouchMappingDialog mDialog;
    /**
     * Keyed by device id; each value holds one [display name, bind uuid] pair per binding, filled
     * by initData and pruned by unbindDevice. The HashMap's key order sets the row order.
     */
    public Map<String, List<List<String>>> mDeviceMap = new HashMap<>(5);
    public SyvevikHandoffManager mHandoffManager = SyvevikHandoffManager.getInstance();

    /**
     * init adapter context
     *
     * @param context Context
     */
    public OneTouchMappingDevListAdapter(Context context) {
        mContext = context;
    }

    /**
     * unbind the given device
     *
     * @param adapter adapter
     * @param deviceId device id
     */
    public static void performUnbind(OneTouchMappingDevListAdapter adapter, String deviceId) {
        adapter.unbindDevice(deviceId);
    }

    /**
     * load bind data
     *
     * @param adapter adapter
     */
    public static void performInitData(OneTouchMappingDevListAdapter adapter) {
        adapter.initData();
    }

    /**
     * These static accessors return the adapter's own callback, device map and dialog references,
     * so changes made through the returned map show in the list after a notify.
     */
    public static HandoffCallback getCallback(OneTouchMappingDevListAdapter adapter) {
        return adapter.mCallback;
    }

    public static Map<String, List<List<String>>> getDeviceMap(OneTouchMappingDevListAdapter adapter) {
        return adapter.mDeviceMap;
    }

    public static OneTouchMappingDialog getDialog(OneTouchMappingDevListAdapter adapter) {
        return adapter.mDialog;
    }

    /**
     * handle the connected handoff service
     *
     * @param adapter adapter
     */
    public static void onServiceConnected(OneTouchMappingDevListAdapter adapter) {
        Context context = adapter.mContext;
        if (context == null) {
            Logger.warn(true, TAG, "onServiceConnected mContext is null.");
        } else if (adapter.mHandoffManager.isHandoffSupported(context.getPackageName(), 4)) {
            Logger.info(true, TAG, "support hand off service");
            // Only this branch loads data, and the task receives the adapter itself.
            new DevListLoadTask(adapter).execute();
        } else {
            Logger.info(true, TAG, "unSupport hand off service");
            HandoffCallback callback = adapter.mCallback;
            if (callback != null) {
                ((OneTouchMappingDevListener) callback).onNotSupported();
            }
        }
    }

    /**
     * bind service on device
     */
    public void bindService() {
        if (mContext == null) {
            return;
        }
        Logger.info(true, TAG, "start bind service");
        // On other device types no bind is attempted and the callback is not told; only the toast
        // reports it.
        if (!CapabilityChecker.isHwDevice()) {
            Logger.info(true, TAG, "not hw device don't start service");
            ToastUtil.showShortToast(R.string.belnevex_not_huawei_device);
            return;
        }

        // isOk stays false when bindService throws SecurityException, so a refused bind takes the
        // same failure path as a false return.
        boolean isOk = false;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.pcassistant",
                "com.huawei.pcassistant.handoffsdk.HandoffSdkService"));
        try {
            // The same mServiceConnection object has to be passed to unbindService later;
            // BIND_AUTO_CREATE starts the service if it is not already running.
            isOk = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException bindError) {
            Logger.error(true, TAG, "Not allowed to bind to service Intent");
        }
        if (!isOk) {
            Logger.info(true, TAG, "bind service failed");
            if (mCallback != null) {
                ((OneTouchMappingDevListener) mCallback).onNotSupported();
            }
        }
    }

    /**
     * unbind service
     */
    public void unbindService() {
        if (mContext == null) {
            return;
        }
        Logger.info(true, TAG, "unBind service");
        // Mirrors the check in bindService, so on device types where no bind was made, no unbind
        // is attempted either.
        if (!CapabilityChecker.isHwDevice()) {
            Logger.info(true, TAG, "not hw device , don't unBind service");
            return;
        }
        mContext.unbindService(mServiceConnection);
    }

    /**
     * dismiss Dialog
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * set callback
     *
     * @param callback callback
     */
    public void setCallback(HandoffCallback callback) {
        mCallback = callback;
    }

    /**
     * unbind all bindings of a device
     *
     * @param deviceId device id
     */
    public final void unbindDevice(String deviceId) {
        Logger.info(true, TAG, "start unbindDevice");
        if (mContext == null) {
            Logger.error(true, TAG, "unbindDevice failed, mContext is null");
            return;
        }
        // Each pair here is [display name, bind uuid] as built by initData, so index 1 is the
        // value the manager unbinds.
        List<List<String>> handOffDataList = mDeviceMap.get(deviceId);
        if (handOffDataList == null || handOffDataList.isEmpty()) {
            Logger.error(false, TAG, "unbindDevice failed, data illegal!");
            return;
        }
        for (List<String> bindValues : handOffDataList) {
            // Stops at the first pair that is not exactly two values; pairs before it are already
            // unbound, and the device is still removed from the map below.
            if (bindValues == null || bindValues.size() != 2) {
                break;
            }
            String hiHomeBindUuid = bindValues.get(1);
            // The result code is only logged, so a failed unbind still drops the device from the
            // list.
            int unbindResult =
                    mHandoffManager.unbindHandoffRelation(mContext.getPackageName(), 4, hiHomeBindUuid);
            Logger.info(true, TAG, "unbind result ", unbindResult);
        }
        // Removing the key before notifyDataSetChanged lowers getItemCount by one, so the
        // refreshed list no longer shows the row.
        mDeviceMap.remove(deviceId);
        ToastUtil.showShortToast(R.string.belnevex_unbind_success);
        notifyDataSetChanged();
        // When the last device is gone, the notice tips view of the callback's activity is hidden.
        // setCallback must receive a OneTouchMappingDevListener, because this cast, like the ones
        // before onNotSupported, throws otherwise.
        if (mCallback != null && mDeviceMap.size() == 0) {
            OneTouchMappingActivity.getNoticeTips2(((OneTouchMappingDevListener) mCallback).activity)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * init data
     */
    public final void initData() {
        Logger.info(true, TAG, "start initData!");
        if (mContext == null) {
            Logger.error(true, TAG, "initData failed, mContext is null");
            return;
        }
        // Example: a manager map {u1: [d1, TV A], u2: [d1, TV B]} becomes mDeviceMap {d1: [[TV A,
        // u1], [TV B, u2]]}, one row for two bindings, with pairs added in the manager map's
        // iteration order.
        Map<String, List<String>> mHandoffBindDataMap =
                mHandoffManager.getHandoffBindRelationMap(mContext.getPackageName(), 4);
        // An empty or null result leaves mDeviceMap as it was. Otherwise the map is cleared first, so
        // a repeated call does not append the same pairs again.
        if (mHandoffBindDataMap == null || mHandoffBindDataMap.isEmpty()) {
            Logger.error(true, TAG, "can't get bind data!");
            return;
        }
        Logger.info(true, TAG, "get bind data size : ", mHandoffBindDataMap.size());
        mDeviceMap.clear();

        for (Map.Entry<String, List<String>> entry : mHandoffBindDataMap.entrySet()) {
            String hiHomeDevUuid = entry.getKey();
            List<String> bindValues = entry.getValue();
            // A malformed entry or empty device id skips only that entry.
            if (bindValues == null || bindValues.isEmpty() || bindValues.size() != 2) {
                continue;
            }
            String hiHomeDevId = bindValues.get(0);
            String tvName = bindValues.get(1);
            Logger.info(true, TAG, "tvName is : ", AppUtils.maskSensitive(tvName));
            if (TextUtils.isEmpty(hiHomeDevId)) {
                continue;
            }
            // Several bindings that share one device id collect under that single key.
            List<List<String>> newDeviceInfo =
                    mDeviceMap.computeIfAbsent(hiHomeDevId, tvUuid -> new ArrayList<>(2));
            if (newDeviceInfo == null) {
                Logger.error(true, TAG, "newDeviceInfo is null");
                continue;
            }

            // Stored as [name, bind uuid], taking the bind uuid from the manager map's key, which
            // is the layout unbindDevice and onBindViewHolder read.
            List<String> singleDevInfo = new ArrayList<>(2);
            singleDevInfo.add(tvName);
            singleDevInfo.add(hiHomeDevUuid);
            newDeviceInfo.add(singleDevInfo);
        }
    }

    @Override
    public int getItemCount() {
        // One row per device id, not per binding.
        return mDeviceMap.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || mDeviceMap.size() <= position) {
            Logger.info(true, TAG, "position < Constants.DEFAULT_INT_ZERO || mDatas.size() <= position");
            return;
        }

        // The key array is rebuilt on each bind, so a position maps to the HashMap's iteration
        // order at that moment.
        String[] tvMapUuids = mDeviceMap.keySet().toArray(new String[0]);
        if (tvMapUuids == null) {
            Logger.info(true, TAG, "tvUuids is null");
            return;
        }
        String key = tvMapUuids[position];
        if (TextUtils.isEmpty(key)) {
            Logger.info(true, TAG, "key is empty");
            return;
        }
        List<List<String>> uiValues = mDeviceMap.get(key);
        if (uiValues == null || uiValues.isEmpty()) {
            Logger.info(true, TAG, "uiValues is null or empty");
            return;
        }
        Logger.info(true, TAG, "onBindViewHolder : uiValues size is : ", uiValues.size());
        // Only the first pair is shown, so a device with several bindings displays the name of its
        // first binding.
        List<String> realUiValues = uiValues.get(0);
        if (realUiValues == null || realUiValues.size() != 2) {
            Logger.info(true, TAG, "uiItems is null or uiItems.size() != VALUE_LENGTH");
            return;
        }
        Logger.info(true, TAG, "onBindViewHolder : uiItems size is : ", realUiValues.size());
        String devName = realUiValues.get(0);
        if (holder instanceof DeviceViewHolder) {
            Logger.info(true, TAG, "deviceName is ", AppUtils.maskSensitive(devName));
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            viewHolder.deviceNameView.setText(devName);
            // The listener gets this adapter, the pair, the device id and the name; rebinding a
            // recycled holder replaces its earlier listener.
            viewHolder.unbindLayout.setOnClickListener(new UiItemClickListener(this, realUiValues, key, devName));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the parent's layout params
        // without adding the view to it, which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_one_touch_item, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * show the confirm dialog for unbinding a device
     *
     * @param adapter adapter
     * @param deviceId device id
     * @param tvName device name shown in the message
     */
    public static void showUnbindDialog(OneTouchMappingDevListAdapter adapter, String deviceId, String tvName) {
        Context context = adapter.mContext;
        if (context == null) {
            Logger.error(true, TAG, "showDialog failed, mContext is null");
            return;
        }
        // The dialog is created once and reused; each call resets its text and listener, so the
        // listener targets the deviceId of the latest call.
        if (adapter.mDialog == null) {
            adapter.mDialog = new OneTouchMappingDialog(context, R.style.Custom_Dialog_Style);
        }
        // Locale.ENGLISH fixes how the template's placeholders are formatted whatever the device
        // locale; tvName fills the template.
        String messageContent = String.format(Locale.ENGLISH,
                adapter.mContext.getString(R.string.belnevex_message_content), tvName);
        adapter.mDialog.setContent(messageContent);
        adapter.mDialog.setListener(new OneTouchDialogListener(adapter, deviceId));
        adapter.mDialog.show();
    }

    /**
     * Initialized with the other instance fields before the constructor body runs, so it receives
     * the adapter before mContext is set.
     */
    public ServiceConnection mServiceConnection = new OneTouchServiceConnection(this);

    /**
     * Looks up the unbind area and the name text once per inflated row, so onBindViewHolder can
     * reuse them.
     */
    private static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout unbindLayout;
        public HwTextView deviceNameView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            unbindLayout = itemView.findViewById(R.id.one_touch_unbind_layout);
            deviceNameView = itemView.findViewById(R.id.one_touch_device_icon_name);
        }
    }

    /**
     * Has no methods; the adapter casts it to OneTouchMappingDevListener wherever it calls back.
     */
    public interface HandoffCallback { }
}
