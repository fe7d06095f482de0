/*
 * Lists a TV's input sources and switches between them. onCreate builds the list and creates an
 * ErrorDialogHandler for main-thread work. It then posts a refresh task and requests TV settings
 * on a worker thread. parseDeviceParameters turns the JSON reply into the current index and the
 * names of available sources, then posts the adapter update to the handler. A list click records
 * the choice, maps DTV to dtmb, may send a menu key first, and sends the lowercased mode from a
 * worker thread. The static accessors let the separate callback and task classes read and change
 * the adapter, list and selected mode.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import device.command.SignalCommandHelper;
import device.command.TvSettingsHelper;
import app.startup.ErrorDialogHandler;
import home.inputsource.InputSourceAdapter;
import app.belnevex.ui.SignalSettingsCloseListener;
import app.belnevex.ui.SignalSettingsRefreshTask;
import app.belnevex.ui.SignalSettingsResultCallback;
import app.belnevex.ui.SignalSettingsSelectCallback;
import app.devicesettings.DeviceModeHelper;
import app.devicesettings.InputSourceMapper;
import app.device.dialog.HdControlCommands;
import app.remote.control.VersionChecker;

import com.google.gson.Gson;
import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SignalSettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = SignalSettingsActivity.class.getSimpleName();
    /**
     * Index of the chosen source; it is set by list clicks, selectItem and the parsed device
     * reply.
     */
    public int selectedPosition = 0;
    public ListView deviceListView;
    public InputSourceAdapter adapter;
    /**
     * Remains null until a non-null item is chosen; while null, a click sends no command.
     */
    public String selectedMode;
    /**
     * Created in onCreate before any background work, because parseDeviceParameters posts UI
     * updates to it and isConnectionValid sends message 11 through it.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(false, TAG, new Object[]{"onCreate()"});
        initView();
        handler = new ErrorDialogHandler(this);
        handler.post(new SignalSettingsRefreshTask(this));
        // The settings request runs on the thread pool so the UI thread is not blocked; the reply
        // comes back through SignalSettingsResultCallback.
        ThreadPoolHelper.getInstance().execute(() -> {
            TvSettingsHelper.instance.getTvSettings(new SignalSettingsResultCallback(this));
        });
    }

    private void initView() {
        Logger.logDebug(false, TAG, new Object[]{"initView()"});
        setContentView(R.layout.activity_signal_setting);
        deviceListView = findViewById(R.id.device_signal_list);
        deviceListView.setOnItemClickListener(this);
        ImageView leftIcon = findViewById(R.id.signal_img_back);
        leftIcon.setOnClickListener(new SignalSettingsCloseListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is checked even when no adapter is set yet.
        if (deviceListView != null) {
            deviceListView.setItemChecked(position, true);
        }
        if (adapter != null) {
            String item = adapter.getItem(position);
            selectedPosition = position;
            // A null item keeps the previous selectedMode.
            if (item != null) {
                selectedMode = item;
            }
        }
        // DTV in any letter case is replaced by dtmb, and the field keeps that value afterwards.
        if ("DTV".equalsIgnoreCase(selectedMode)) {
            selectedMode = "dtmb";
        }
        Logger.logDebug(false, TAG, new Object[]{"signal send mSelectModeValue = ", selectedMode});
        if (selectedMode == null) {
            Logger.logError(false, TAG, "signal send  mSelectModeValue is null");
        } else {
            String mode = selectedMode;
            // A menu key event is sent first only on devices at or above the version in the
            // wake_screensaver_version resource.
            if (VersionChecker.isVersionAtLeast(AppEnvironment.getString(R.string.wake_screensaver_version))) {
                HdControlCommands.sendKeyEvent(KeyEvent.KEYCODE_MENU);
            }
            // Lowercased with English rules, so HDMI1 becomes hdmi1; a final local is needed for
            // the lambda.
            String lowerCase = mode.toLowerCase(Locale.ENGLISH);
            ThreadPoolHelper.getInstance().execute(() -> {
                SignalCommandHelper.getInstance().sendSignal(lowerCase, new SignalSettingsSelectCallback(this));
            });
        }
    }

    /**
     * Does the same position and mode bookkeeping as a click, but sends no command.
     */
    public final void selectItem(int position) {
        if (adapter == null) {
            return;
        }
        String item = adapter.getItem(position);
        selectedPosition = position;
        if (item != null) {
            selectedMode = item;
        }
    }

    /**
     * 解析设备当前模式
     *
     * @param parameters 设备模式请求结果
     */
    public final void parseDeviceParameters(String parameters) {
        try {
            Gson gson = new Gson();
            DeviceParameterEntity deviceParams = gson.fromJson(
                    parameters, DeviceParameterEntity.class);
            // The current input index comes from the parsed entity through DeviceModeHelper.
            selectedPosition = DeviceModeHelper.getInputSourceIndex(deviceParams);
            Logger.logDebugValue(true, TAG, "get signal position ", selectedPosition);
            List<Integer> availableInputList = InputSourceMapper.parseIntegerList(
                deviceParams.getAvailSourceList());
            List<String> devices = new ArrayList<String>();
            // Each available code is matched by a linear scan of INPUT_SOURCE_NAMES. Null codes,
            // unmapped codes and empty names are skipped, so [1, 99] with only 1 mapped yields one
            // name.
            for (Integer num : availableInputList) {
                if (num == null) {
                    continue;
                }
                int value = num.intValue();
                String device = "";
                Iterator<Map.Entry<Integer, String>> it = InputSourceMapper.INPUT_SOURCE_NAMES.entrySet()
                    .iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry<Integer, String> entry = it.next();
                    if (entry != null && entry.getKey().intValue() == value) {
                        device = entry.getValue();
                        break;
                    }
                }
                if (TextUtils.isEmpty(device)) {
                    continue;
                }
                devices.add(device);
            }
            // Adapter and list changes run through the handler so they happen on its thread, not
            // on the callback thread.
            handler.post(() -> {
                if (adapter != null) {
                    adapter.mCurrentIndex = selectedPosition;
                    adapter.connectedSources.clear();
                    adapter.connectedSources.addAll(devices);
                    adapter.notifyDataSetChanged();
                }
                int itemPosition = 0;
                if (deviceListView != null) {
                    itemPosition = deviceListView.getCheckedItemPosition();
                }
                // The reported position is checked, selected and scrolled to only when no row is
                // checked yet, so a row the user already picked stays.
                if (itemPosition == -1) {
                    int position = selectedPosition;
                    if (deviceListView != null) {
                        deviceListView.setItemChecked(position, true);
                    }
                    selectItem(position);
                    if (deviceListView != null) {
                        deviceListView.smoothScrollToPosition(position);
                    }
                }
            });
        } catch (NumberFormatException e) {
            Logger.logError(true, TAG, "can't get signal position");
        }
    }

    /**
     * The failed and abnormal callback strings send message 11 and return false; any other value,
     * including null, returns true.
     */
    public final boolean isConnectionValid(String connResult) {
        if (TextUtils.equals(connResult, Constants.CALLBACK_FAILED_STR) || TextUtils.equals(connResult,
            Constants.CALLBACK_ABNORMAL_STR)) {
            Logger.logInfo(true, TAG, "device or tv is not connected !");
            if (handler != null) {
                handler.sendEmptyMessage(11);
            }
            return false;
        }
        return true;
    }

    public static InputSourceAdapter getAdapter(SignalSettingsActivity signalSettingsActivity) {
        return signalSettingsActivity.adapter;
    }

    public static ListView getDeviceListView(SignalSettingsActivity signalSettingsActivity) {
        return signalSettingsActivity.deviceListView;
    }

    public static String getSelectedMode(SignalSettingsActivity signalSettingsActivity) {
        return signalSettingsActivity.selectedMode;
    }

    /**
     * Returns the adapter it stores, so callers can assign and use it in one expression.
     */
    public static InputSourceAdapter setAdapter(SignalSettingsActivity signalSettingsActivity,
                                                InputSourceAdapter inputSourceAdapter) {
        signalSettingsActivity.adapter = inputSourceAdapter;
        return inputSourceAdapter;
    }

    public static void applyDeviceParameters(SignalSettingsActivity signalSettingsActivity, String parameters) {
        signalSettingsActivity.parseDeviceParameters(parameters);
    }

    public static boolean checkConnection(SignalSettingsActivity signalSettingsActivity, String connResult) {
        return signalSettingsActivity.isConnectionValid(connResult);
    }
}
