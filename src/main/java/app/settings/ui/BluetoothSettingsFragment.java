/*
 * Shows the bluetooth settings list and keeps it in step with data from the TV.
 * requestBluetoothData sends a command through MessageSender with a BluetoothCallback, whose reply
 * reaches handleBluetoothData. That method writes the fields it finds into the "settingsInfo"
 * shared preferences and posts what == 1 to BluetoothRefreshHandler. refreshBluetoothView then
 * reads those preferences back into the adapter and sets dataLoaded. onResume sends a request at
 * once and starts the repeating timer tasks that keep re-requesting.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.settings.adapter.BluetoothListAdapter;
import app.blur.MessageSender;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import app.json.JsonHelper;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class BluetoothSettingsFragment extends BaseSettingsFragment {

    public static final String TAG = "da";
    /**
     * Three values passed with the bluetooth_item title to SettingsHelper.initMenuType to build
     * itemValues.
     */
    public static final Integer[] ITEM_VALUES = {0, 2, 0};
    public SharedPreferences preferences;
    public BluetoothListAdapter adapter;
    public List<String> itemList;
    public List<Integer> itemValues;
    /**
     * Filled in onCreateView from the stored "bluetoothDeviceName" set, or from the
     * simulated_connected_devices array when no preferences object is returned.
     */
    public List<String> connectedDevices;
    public ListView listView;
    /**
     * These defaults reach the adapter only in onCreateView's branch where getSharedPreferences
     * returns null.
     */
    public String deviceName = "";
    public Handler handler = new BluetoothRefreshHandler(this);
    public boolean isControllerConnected = false;
    public boolean isOpenDetection = false;

    /**
     * Static bridge through which BluetoothCallback hands the reply string to this fragment.
     */
    public static void onBluetoothDataReceived(BluetoothSettingsFragment bluetoothSettingsFragment, String data) {
        bluetoothSettingsFragment.handleBluetoothData(data);
    }

    // Stores the received bluetooth settings, then asks the handler to refresh the view
    public final void handleBluetoothData(String data) {
        // Null or empty data skips parsing and storing, but the refresh message below is still
        // posted, so the view reloads whatever is already stored and dataLoaded becomes true.
        if (!TextUtils.isEmpty(data)) {
            Logger.debug(false, TAG, "received callback msg:" + data);
            JSONObject jsonObject;
            // A parse failure logs and returns before any refresh is posted, so dataLoaded stays
            // false after requestBluetoothData cleared it.
            try {
                jsonObject = JsonHelper.parseJsonObject(data);
            } catch (JSONException e) {
                Logger.debug(false, TAG, "Cannot transfer to Json object properly");
                return;
            }
            Activity activity = this.activity;
            // Without an attached activity there are no preferences to write, so it returns
            // without posting a refresh.
            if (activity == null) {
                return;
            }
            SharedPreferences.Editor edit = activity.getSharedPreferences("settingsInfo", 0).edit();
            // Each key is written only when present and non-null in the reply, so absent keys keep
            // their earlier stored values; for example, {"deviceName":"TV"} updates only
            // deviceName.
            if (jsonObject.getString("deviceName") != null) {
                edit.putString("deviceName", jsonObject.getString("deviceName"));
            }
            if (jsonObject.getBoolean("isOpenDetection") != null) {
                edit.putBoolean("isOpenDetection", jsonObject.getBoolean("isOpenDetection"));
            }
            if (jsonObject.getBoolean("isControllerConnected") != null) {
                edit.putBoolean("isControllerConnected", jsonObject.getBoolean("isControllerConnected"));
            }
            // The stored device set is replaced as a whole: null entries are skipped, others
            // stored via toString, and HashSet drops duplicates, so ["A", null, "A"] stores {"A"};
            // an empty array stores an empty set.
            if (jsonObject.getJSONArray("bluetoothDeviceName") != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("bluetoothDeviceName");
                Set<String> deviceNames = new HashSet<>(16);
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (jsonArray.get(i) != null) {
                            deviceNames.add(jsonArray.get(i).toString());
                        }
                    }
                }
                edit.putStringSet("bluetoothDeviceName", deviceNames);
            }
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so refreshBluetoothView reads the new values.
            edit.apply();
        }
        Message obtain = Message.obtain();
        // 1 is the only what value BluetoothRefreshHandler acts on.
        obtain.what = 1;
        this.handler.sendMessage(obtain);
    }

    public void requestBluetoothData() {
        Logger.info(true, TAG, "Getting Bluetooth data");
        // Cleared so it becomes true again only when refreshBluetoothView runs for a later reply.
        this.dataLoaded = false;
        // Sends the command with a null parameter map to the id from HDDeviceId; a new
        // BluetoothCallback receives the reply.
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), MessageSender.buildCommandJson("16", "10002", (Map<String, Object>) null), new BluetoothCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.fragment_settings_bluetooth, viewGroup, false);
        this.listView = (ListView) inflate.findViewById(R.id.bluetooth_list);
        this.itemList = SettingsHelper.initMenuTitle(this.activity, SettingsHelper.getString(R.string.bluetooth_item), R.array.settings_bluetooth);
        this.itemValues = SettingsHelper.initMenuType(this.activity, SettingsHelper.getString(R.string.bluetooth_item), ITEM_VALUES);
        this.adapter = new BluetoothListAdapter(this.activity, this.itemList, this.itemValues);
        // Stored preferences take precedence over the field defaults.
        if (this.activity.getSharedPreferences("settingsInfo", 0) != null) {
            this.preferences = this.activity.getSharedPreferences("settingsInfo", 0);
            this.adapter.deviceName = this.preferences.getString("deviceName", "");
            this.adapter.isOpenDetected = this.preferences.getBoolean("isOpenDetection", false);
            this.adapter.isControllerConnected = this.preferences.getBoolean("isControllerConnected", false);
            Set<String> stringSet = this.preferences.getStringSet("bluetoothDeviceName", null);
            // The set is copied into a list only when one was stored; otherwise connectedDevices
            // is left as it was.
            if (stringSet != null) {
                this.connectedDevices = new ArrayList(16);
                this.connectedDevices.addAll(stringSet);
            }
        } else {
            this.adapter.isControllerConnected = this.isControllerConnected;
            this.adapter.isOpenDetected = this.isOpenDetection;
            BluetoothListAdapter bluetoothListAdapter = this.adapter;
            bluetoothListAdapter.deviceName = this.deviceName;
            this.connectedDevices = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.simulated_connected_devices)));
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener((adapterView, view, i, j) -> {
            // Rows that isValidFunction rejects show the developing toast; the click handling
            // still continues to the check below.
            if (!SettingsHelper.isValidFunction(this.itemList, i)) {
                ToastHelper.showToastResWithDuration(R.string.funtion_developing, 0);
            }
            // The device name row opens DeviceNameFragment and sends a command only when
            // getHdVersionType is non-zero.
            if (SettingsHelper.isTitleIndexMatch(i, this.itemList, R.string.device_name_item) && SettingsHelper.getHdVersionType() != 0) {
                SettingsHelper.jumpToFragment(this.activity, new DeviceNameFragment());
                MessageSender.sendCommand("16", "851");
            }

        });
        this.pollTask = new BluetoothDataFetchTask(this);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each round sends a request at once instead of waiting for the timer's 100 ms delay.
        // After this method, pollTimer and pollTask refer to the BluetoothDataPollTask timer,
        // which requests data every 3000 ms.
        stopPolling();
        requestBluetoothData();
        this.pollTimer = new Timer();
        this.pollTask = new BluetoothReaskTask(this);
        this.pollTimer.schedule(this.pollTask, 100L, 3000L);
        stopPolling();
        requestBluetoothData();
        this.pollTimer = new Timer();
        this.pollTask = new BluetoothDataPollTask(this);
        this.pollTimer.schedule(this.pollTask, 100L, 3000L);
    }

    /**
     * Copies the stored name and the two flags into the adapter and redraws it; the stored device
     * set is not reread here. Without an activity the adapter is left alone, yet dataLoaded is
     * still set true.
     */
    public static void refreshBluetoothView(BluetoothSettingsFragment bluetoothSettingsFragment) {
        if (bluetoothSettingsFragment.activity != null) {
            bluetoothSettingsFragment.preferences = bluetoothSettingsFragment.activity.getSharedPreferences("settingsInfo", 0);
            bluetoothSettingsFragment.adapter.deviceName = bluetoothSettingsFragment.preferences.getString("deviceName", "");
            bluetoothSettingsFragment.adapter.isOpenDetected = bluetoothSettingsFragment.preferences.getBoolean("isOpenDetection", false);
            bluetoothSettingsFragment.adapter.isControllerConnected = bluetoothSettingsFragment.preferences.getBoolean("isControllerConnected", false);
            bluetoothSettingsFragment.adapter.notifyDataSetChanged();
        }
        bluetoothSettingsFragment.dataLoaded = true;
        Logger.info(true, TAG, "Bluetooth view is refreshed");
    }
}
