/*
 * Shows the TV's kids mode switch and watch time, and sends the user's changes to the device.
 * Reads start in sendKidsModeCommand on the thread pool and come back through
 * dispatchDeviceParameters. There handleDeviceParameters applies them by modeType, and a bad reply
 * queues message 14 on settingsHandler, at most twice after each refreshKidsMode. A switch change
 * or a watch time is sent only when isDeviceStatusOk does not find the device offline or powered
 * off. switchChangedByUser records a user flip, and resetOldState reverses that flip.
 */
package com.huawei.belderel.activity;

import app.log2.Logger;
import com.huawei.belderel.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.lang.util.StringUtils;
import app.blur.TvConnectionManager;
import app.belnevex.ui.KidsModeChangeCallback;
import app.belnevex.ui.KidsModeCheckListener;
import app.belnevex.ui.KidsModeCloseListener;
import app.belnevex.ui.KidsModeKeyCallback;
import app.belnevex.ui.KidsModeWatchTimeCallback;
import device.command.TvSettingsHelper;
import base.device.kit.handler.SettingsHandler;
import home.inputsource.CustomizeAdapter;
import report.event.BiReporter;
import home.soundmode.adapter.SoundModeAdapter;
import home.soundmode.dialog.DeviceModeDialog;
import app.devicesettings.DeviceModeHelper;
import app.devicesettings.DeviceConstants;
import base.device.kit.util.OperateUtils;
import base.device.kit.util.ResponseUtils;
import app.common.ui.util.AppEnvironment;
import app.threadpool.ThreadPoolHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter.FunctionType;
import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.NewSwitchButton;

public class KidsModeSettingsActivity extends BaseActivity implements View.OnClickListener, DeviceModeDialog.Listener {
    public static final String LOG_TAG = "KidsModeSettingsActivity";

    /**
     * Null until the end of initView, so the first refreshKidsMode runs without it; onDestroy
     * clears its pending messages and posts.
     */
    public Handler settingsHandler;

    public NewSwitchButton kidsModeSwitch;

    public TextView kidsModeBodyText;

    public RelativeLayout watchTimeLayout;

    public DeviceModeDialog kidsModeDialog;

    public CustomizeAdapter customMode;

    /**
     * Built each time the watch time dialog opens, with the level values as its items; null before
     * the first open.
     */
    public SoundModeAdapter modeAdapter;

    /**
     * Item name last checked or selected in the watch time dialog; it is sent as the watch time on
     * confirm.
     */
    public String watchTimeValue;

    /**
     * Index of the reply's watch time within the level values; it also picks the label from
     * SoundModeAdapter.customTitles.
     */
    public int watchTimeIndex = 0;

    /**
     * 当前是否由用户切换开关
     */
    public boolean switchChangedByUser;

    /**
     * Retries left for a bad read. refreshKidsMode sets it to 2, a connected JSON reply sets it to
     * 0, and each queued retry lowers it by one.
     */
    public int callbackRetryCount;

    public static void dispatchDeviceParameters(KidsModeSettingsActivity activity, String message, String modeType) {
        // The TV's reply comes on the link's read thread: the page takes it on the main thread, once built.
        activity.runOnUiThread(() -> activity.handleDeviceParameters(message, modeType));
    }

    /**
     * Unlike dispatchDeviceParameters, this handles the result on the caller's thread.
     */
    public static void dispatchOperateResult(KidsModeSettingsActivity activity, String result) {
        activity.handleOperateResult(result);
    }

    /**
     * refreshKidsMode runs before settingsHandler is assigned, so this first call skips removing a
     * pending retry.
     */
    private void initView() {
        Logger.i(false, LOG_TAG, "initView()");
        setContentView(R.layout.activity_kids_mode_settings);
        LinearLayout kidsModeSettingsLayout = findViewById(R.id.kids_mode_settings_activity);
        ImageView backImg = findViewById(R.id.kids_mode_img_back);
        backImg.setOnClickListener(new KidsModeCloseListener(this));
        // 护眼开关
        kidsModeSwitch = findViewById(R.id.kids_mode_switch);
        // Loads the switch state and watch time with the "refreshData" type before the check
        // listener is attached.
        refreshKidsMode("refreshData");
        kidsModeSwitch.setCheckedChangeListener(new KidsModeCheckListener(this));

        // 护眼时长部分
        watchTimeLayout = findViewById(R.id.watch_time);
        kidsModeBodyText = findViewById(R.id.kids_mode_body);

        // 护眼时长设置
        watchTimeLayout.setOnClickListener(
                (view) -> {
                    Logger.i(false, LOG_TAG, "setting kid mode watchTime");
                    if (!OperateUtils.canOperateDevice(this)) {
                        return;
                    }

                    if (kidsModeDialog != null) {
                        kidsModeDialog.setup(2, 0, FunctionType.KIDS_MODE);

                        // 修改标题名
                        kidsModeDialog.titleView.setText(R.string.single_playback_duration);
                        Logger.warn(false, LOG_TAG, "showDialog");
                        settingsHandler.post(
                                () -> {
                                    if (kidsModeDialog == null) {
                                        return;
                                    }
                                    // 配置护眼时长
                                    if (TextUtils.equals("kidsmode", "kidsmode")) {
                                        Logger.warn(false, LOG_TAG, "enter kidsMode");
                                        // A new adapter starts with no selection (-1) until a
                                        // "kidsmode" reply sets selectedIndex.
                                        modeAdapter = new SoundModeAdapter("101", -1);
                                        kidsModeDialog.setAdapter(modeAdapter);
                                        modeAdapter.setItems(TvSettingsHelper.getLevelValues());
                                    }

                                    kidsModeDialog.setSelectedPosition(-1);
                                    kidsModeDialog.setCanceledOnTouchOutside(true);
                                    kidsModeDialog.show();
                                });
                        // The "kidsmode" type makes handleDeviceParameters set the watch time
                        // index, pre-check it and update the body text.
                        sendKidsModeCommand("kidsmode");
                    }
                });

        // 音/图效部分
        kidsModeDialog = new DeviceModeDialog(this, R.style.Custom_Dialog_Style);
        kidsModeDialog.callback = this;
        settingsHandler = new SettingsHandler(this);
        // Starts false, so resetOldState changes nothing until the user flips the switch.
        switchChangedByUser = false;
    }

    /**
     * Reads the settings rather than sending any; modeType is handed to the callback and decides
     * the branch in handleDeviceParameters.
     */
    public void sendKidsModeCommand(String modeType) {
        ThreadPoolHelper.getInstance().execute(() -> {
            TvSettingsHelper.instance
                    .getTvSettings(new KidsModeKeyCallback(this, modeType));
        });
    }

    /**
     * 用户切换护眼开关后，设备状态正常时下发开/关护眼模式指令
     */
    public static void setKidsModeFromUser(KidsModeSettingsActivity activity, boolean status) {
        // The flag is set before the status check, so resetOldState can reverse even a change that
        // is refused here.
        activity.switchChangedByUser = true;
        if (!activity.isDeviceStatusOk()) {
            Logger.w(true, LOG_TAG, "device status is not ok, change kids mode status fail");
            return;
        }
        String operateCode;
        if (status) {
            Logger.warn(false, LOG_TAG, "enter KidsMode withoutCheck.");
            operateCode = "110";
        } else {
            Logger.warn(false, LOG_TAG, "exit KidsMode withoutCheck.");
            operateCode = "109";
        }
        ThreadPoolHelper.getInstance()
                .execute(
                        () -> {
                            TvSettingsHelper.instance.sendKidsMode(operateCode, null, null,
                                    new KidsModeChangeCallback(activity));
                        });
        // 护眼功能：BI
        BiReporter.reportKidsMode(activity.toSwitchValue(activity.kidsModeSwitch.isChecked()),
                activity.kidsModeBodyText.getText().toString().trim());
    }

    /**
     * Resets the retry budget to 2 and drops a queued retry, so a new read does not run alongside
     * an old retry. The hasMessages test only skips a needless remove.
     */
    public final void refreshKidsMode(String getDataType) {
        callbackRetryCount = 2;
        if (settingsHandler != null && settingsHandler.hasMessages(14)) {
            settingsHandler.removeMessages(14);
        }
        sendKidsModeCommand(getDataType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(false, LOG_TAG, "onCreate()");
        // Fills customTitles with one plural minutes label per INTERVALS entry, then a no-limit
        // label at index INTERVALS.length, so customTitles needs INTERVALS.length + 1 slots. For
        // example, with four intervals the labels fill indexes 0 to 3 and the no-limit label goes
        // in 4. This runs before initView so the labels exist before any reply indexes them.
        for (int i = 0; i < DeviceConstants.INTERVALS.length; i++) {
            SoundModeAdapter.customTitles[i] =
                    AppEnvironment.appContext
                            .getResources()
                            .getQuantityString(
                                    R.plurals.basic_duration_minute, DeviceConstants.INTERVALS[i], DeviceConstants.INTERVALS[i]);
        }
        SoundModeAdapter.customTitles[DeviceConstants.INTERVALS.length] =
                AppEnvironment.getString(R.string.home_page_kids_time_nolimit);
        initView();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and posted runnable, including a queued retry
        // 14, so none of them runs after the screen is gone.
        super.onDestroy();
        if (settingsHandler != null) {
            settingsHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 恢复设置之前的状态，如果最后一次操作是开/关护眼模式，那么刷新界面
     */
    public void resetOldState() {
        // Inverts the switch instead of reading device state, so the old value comes back only
        // while one user flip is pending. The flag is then cleared, so a second call does nothing.
        Logger.warn(true, LOG_TAG, "reset old state");
        // 最后一次操作是开/关护眼模式
        if (switchChangedByUser) {
            Logger.i(
                    true,
                    LOG_TAG,
                    StringUtils.builder("last operate is kids mode switch, last state is ")
                            .append(kidsModeSwitch.isChecked()).toString());
            kidsModeSwitch.setChecked(!kidsModeSwitch.isChecked());
            switchChangedByUser = false;
        }
    }

    /**
     * 保存自定义模式的信息
     */
    @Override
    public void onCustomizeClicked() {
        Logger.i(false, LOG_TAG, "onSaveItemClick");
        if (kidsModeDialog != null) {
            kidsModeDialog.dismiss();
        }
        if (customMode != null) {
            customMode.sendValues();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemChecked(int where, FunctionType functionType) {
        // A null item name leaves the earlier watchTimeValue.
        if (functionType == FunctionType.KIDS_MODE && modeAdapter != null) {
            String checkedItem = modeAdapter.getItemName(where);
            if (checkedItem != null) {
                watchTimeValue = checkedItem;
            }
        }
    }

    @Override
    public void onItemSelected(int position, FunctionType functionType) {
        if (functionType == FunctionType.KIDS_MODE && modeAdapter != null) {
            String selected = modeAdapter.getItemName(position);
            if (selected != null) {
                watchTimeValue = selected;
            }
        }
    }

    @Override
    public void onConfirm(FunctionType functionType) {
        // The flag is cleared because a watch time confirm is not a switch change, so a later
        // resetOldState leaves the switch alone.
        if (functionType == FunctionType.KIDS_MODE) {
            switchChangedByUser = false;
            // 护眼时长设置
            String watchTime = watchTimeValue;
            if (!isDeviceStatusOk()) {
                Logger.w(true, LOG_TAG, "device status is not ok, set watch time fail");
            } else {
                Logger.warn(false, LOG_TAG, StringUtils.concat("set kids mode watch time is ", watchTime));
                ThreadPoolHelper.getInstance()
                        .execute(
                                () -> TvSettingsHelper.instance.sendKidsMode("105", null, watchTime,
                                        new KidsModeWatchTimeCallback(this)));
            }
            if (kidsModeDialog != null) {
                kidsModeDialog.dismiss();
            }
            // Reads the device state again even when the send was refused, which also resets the
            // retry budget.
            refreshKidsMode("refreshData");
            // 护眼时长：BI
            int watchTimeIndex = DeviceModeHelper.indexOf(TvSettingsHelper.getLevelValues(), watchTime);
            String bodyDescription = SoundModeAdapter.customTitles[watchTimeIndex];
            BiReporter.reportKidsMode(toSwitchValue(kidsModeSwitch.isChecked()), bodyDescription);
        }
    }

    public final String toSwitchValue(boolean isChecked) {
        return isChecked ? "1" : "0";
    }

    /**
     * A connected JSON reply is applied by modeType. "kidsmode" updates the dialog's checked item
     * and the body text, and "refreshData" also sets the switch; any other type is only logged. A
     * reply that is not connected JSON queues a retry instead.
     */
    public final void handleDeviceParameters(String message, String modeType) {
        Logger.warn(false, LOG_TAG, "handleCallback");

        // 判断是否是json格式
        if (ResponseUtils.isCloudConnected(message) && ResponseUtils.isJsonObject(message)) {
            // Retries stop once a connected JSON reply arrives, even if parsing it then fails.
            callbackRetryCount = 0;
            Gson gson = new Gson();
            DeviceParameterEntity deviceParameterEntity = null;
            // A parse error leaves the entity null, and the method returns below without a retry.
            try {
                deviceParameterEntity = gson.fromJson(message, DeviceParameterEntity.class);
            } catch (JsonSyntaxException e) {
                Logger.e(false, LOG_TAG, "can not get data");
            }
            if (deviceParameterEntity == null) {
                return;
            }
            if (kidsModeDialog != null) {
                kidsModeDialog.deviceParameter = deviceParameterEntity;

                // 点进护眼模式的详情(获取护眼时长参数值,切换护眼时长副标题的参数值)
                if (TextUtils.equals(modeType, "kidsmode")) {
                    // 修改护眼时长值
                    watchTimeIndex =
                            DeviceModeHelper.indexOf(TvSettingsHelper.getLevelValues(), deviceParameterEntity.getWatchTime());
                    // The copy fixes this reply's index for the posted task, even if
                    // watchTimeIndex changes before it runs.
                    int checkedIndex = watchTimeIndex;
                    settingsHandler.post(
                            () -> {
                                if (modeAdapter != null) {
                                    modeAdapter.selectedIndex = checkedIndex;
                                    modeAdapter.notifyDataSetChanged();
                                }
                                // Pre-checks only when nothing is checked yet, so the reply does
                                // not replace a pick the user has already made.
                                if (kidsModeDialog != null && kidsModeDialog.getCheckedPosition() == -1) {
                                    kidsModeDialog.setItemChecked(checkedIndex, true);
                                }
                            });
                    // 护眼时长
                    String watchTimeTitle = SoundModeAdapter.customTitles[watchTimeIndex];
                    // 护眼时长的参数值
                    kidsModeBodyText.setText(watchTimeTitle);
                } else {
                    if (TextUtils.equals(modeType, "refreshData")) {
                        watchTimeIndex =
                                DeviceModeHelper.indexOf(
                                        TvSettingsHelper.getLevelValues(), deviceParameterEntity.getWatchTime());
                        // 护眼时长
                        String watchTimeTitle = SoundModeAdapter.customTitles[watchTimeIndex];
                        kidsModeBodyText.setText(watchTimeTitle);

                        String kidsMode = deviceParameterEntity.getKidsMode();
                        // Only the exact string "true" turns the switch on; null or any other
                        // value turns it off.
                        boolean isKidsModeChecked = TextUtils.equals(kidsMode, "true");
                        kidsModeSwitch.setChecked(isKidsModeChecked);
                    } else {
                        Logger.e(false, LOG_TAG, "handleCallback error");
                    }
                }
            }
        } else {
            // For example, after refreshKidsMode the count is 2, so two bad replies queue two
            // retries one second apart and a third bad reply queues nothing.
            if (settingsHandler != null && callbackRetryCount > 0) {
                --callbackRetryCount;
                Message msg = settingsHandler.obtainMessage();
                msg.what = 14;
                // The mode type is carried in obj with the delayed message.
                msg.obj = modeType;
                // 再次获取护眼模式状态信息
                settingsHandler.sendMessageDelayed(msg, 1000L);
            }
        }
    }

    /**
     * A null or empty reply is only logged. Either failure string posts message 11, and any other
     * value is logged as success.
     */
    public final void handleOperateResult(String result) {
        boolean commandSuccess = true;
        if (TextUtils.isEmpty(result)) {
            Logger.e(false, LOG_TAG, "callback message is null");
            return;
        }
        Logger.warn(true, LOG_TAG, "iscommandsuccess");
        if (TextUtils.equals(result, Constants.CALLBACK_FAILED_STR)
                || TextUtils.equals(result, Constants.CALLBACK_ABNORMAL_STR)) {
            commandSuccess = false;
            Logger.warn(true, LOG_TAG, "device or tv is not connected !");
            if (settingsHandler != null) {
                Logger.warn(true, LOG_TAG, "send msg MSG_SHOW_OPERATE_ERROR_DIALOG");
                settingsHandler.sendEmptyMessage(11);
            }
        }

        // 命令下发成功
        if (commandSuccess) {
            Logger.warn(true, LOG_TAG, "command success");
        }
    }

    /**
     * Status 3 is logged as offline and posts message 12, and status 2 is logged as powered off
     * and posts 13; any other status counts as ok. Each message is sent only when settingsHandler
     * exists.
     */
    public final boolean isDeviceStatusOk() {
        // 判断设备是否在线、是否为待机状态
        int deviceStatus = TvConnectionManager.INSTANCE.getCurrentDeviceStatus();
        if (deviceStatus == 3) {
            Logger.i(true, LOG_TAG, "device status is offline");
            if (settingsHandler != null) {
                Logger.warn(true, LOG_TAG, "send msg MSG_SHOW_STATUS_OFFLINE_DIALOG");
                settingsHandler.sendEmptyMessage(12);
            }
            return false;
        } else if (deviceStatus == 2) {
            Logger.i(true, LOG_TAG, "device status is power off");
            if (settingsHandler != null) {
                Logger.warn(true, LOG_TAG, "send msg MSG_SHOW_STATUS_POWER_OFF_DIALOG");
                settingsHandler.sendEmptyMessage(13);
            }
            return false;
        } else {
            Logger.i(true, LOG_TAG, "device status ok");
            return true;
        }
    }
}
