/*
 * Shows three sound settings rows (sound mode, sound output and digital output) and lets the user
 * change them through one shared DeviceModeDialog. Current values are read on a pool thread with
 * TvSettingsHelper.getTvSettings, and a dialog-type flag travels with the request. The parsed
 * result reaches handleCallback, which sets the index fields and row texts for that flag. A pick
 * in the dialog is stored in mSelectedValue. onConfirm sends modeCommand, modeType and that value
 * through setSoundMode, and the command result goes to handleCommandResult for error handling, a
 * refresh and analytics. mainHandler must exist before any request is made, because the result
 * path posts to it.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.startup.ErrorDialogHandler;
import device.command.TvSettingsHelper;
import app.flavor.FlavorUtils;
import home.soundmode.adapter.SoundModeAdapter;
import home.soundmode.dialog.DeviceModeDialog;
import androidx.core.text.BidiFormatter;
import home.inputsource.CustomizeAdapter;
import report.event.BiReporter;
import report.event.BiSession;
import app.belnevex.ui.SoundModeCloseListener;
import app.belnevex.ui.SoundModeNameCallback;
import app.belnevex.ui.SoundModeParameterCallback;
import app.belnevex.ui.SoundModeStringCallback;
import app.devicesettings.DeviceModeHelper;
import app.devicesettings.DeviceStatusChecker;
import app.devicesettings.HomeHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter.FunctionType;
import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.LinkedHashMap;

/**
 * 声音模式设置
 */
public class SoundModeSettingsActivity extends BaseActivity implements View.OnClickListener, DeviceModeDialog.Listener {
    public static final String TAG = "SoundModeSettingsActivity";
    /**
     * Dialog-type flags passed to requestData and compared in showModeDialog and handleCallback to
     * pick a branch; the refreshData flag updates all three rows without touching the dialog's
     * checked row.
     */
    private static final String DIALOG_TYPE_SOUNDMODE = "soundmode";

    private static final String DIALOG_TYPE_SOUNDOUTPUT = "soundoutput";

    private static final String DIALOG_TYPE_DIGITALOUTPUT = "digitaloutput";

    private static final String DIALOG_TYPE_REFRESHDATA = "refreshData";

    /**
     * Position of the device's sound mode, taken from DeviceModeHelper.getSoundModeIndex and used
     * both for the checked row and to look up the mode name.
     */
    public int TVUI_SOUND_MODE_INDEX = 0;


    /**
     * Index into SoundModeAdapter.SPEAKER_OUTPUT_RES, found as the position of the sound channel
     * in CODES_123, so those two arrays line up entry by entry.
     */
    public int SPEAKER_OUTPUT_INDEX = 0;


    /**
     * Index into SoundModeAdapter.DIGITAL_OUTPUT_RES; updateDigitalOutputIndex sets it to 0 for
     * channels it does not look up.
     */
    public int DIGITAL_OUTPUT_INDEX = 0;


    /**
     * Created in onConfirm only when the confirmed value is "8"; onCustomizeClicked sends its
     * values.
     */
    public CustomizeAdapter mCustomMode;


    /**
     * One dialog instance serves all three rows and the custom mode view; each opening
     * reconfigures it with setup and a new adapter.
     */
    public DeviceModeDialog mModeDialog;

    /**
     * Replaced on every showModeDialog, so updateSelectedItem and the item callbacks always act on
     * the list that is currently shown.
     */
    public SoundModeAdapter mModeAdapter;


    public RelativeLayout mSoundEffectItem;


    public RelativeLayout mSoundOutputItem;


    public RelativeLayout mDigitalOutputItem;


    public LinearLayout mSoundOutputLayout;


    public LinearLayout mDigitalOutputLayout;


    public TextView mSoundEffectBody;


    public TextView mSoundOutputBody;


    public TextView mDigitalOutputBody;

    public Handler mainHandler;


    /**
     * Last non-null code picked in the dialog; it is not cleared when a dialog opens, so it keeps
     * the value from an earlier pick until a new one arrives.
     */
    public String mSelectedValue;


    /**
     * Value code of the open row (CODE_FIVE, "9" or "10"), sent by onConfirm and used by
     * handleCommandResult to choose the analytics event.
     */
    public String modeType;


    /**
     * Command string given to setSoundMode; all three rows set it to "18".
     */
    public String modeCommand;


    /**
     * The flag is handed to SoundModeNameCallback together with this activity, and handleCallback
     * uses the same flag to choose which row to update.
     */
    public final void requestData(String type) {
        // 主要是更新各项中的数值
        ThreadPoolHelper.getInstance().execute(() -> TvSettingsHelper.instance.getTvSettings(new SoundModeNameCallback(this, type)));
    }

    /**
     * 选中模式
     *
     * @param index 模式index
     */
    public final void updateSelectedItem(int index) {
        // Posted through mainHandler, so the adapter and dialog are changed on the handler's
        // thread and not on the thread that delivered the result.
        mainHandler.post(() -> {
            if (mModeAdapter != null) {
                // 调用Adapter更新
                mModeAdapter.selectedIndex = index;
                mModeAdapter.notifyDataSetChanged();
            }
            // showModeDialog resets the checked position to -1 before showing, so the device value
            // checks a row only while the user has not checked one.
            if (mModeDialog != null && mModeDialog.getCheckedPosition() == -1) {
                mModeDialog.setItemChecked(index, true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(false, TAG, "onCreate()");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are bound in initView; a null layout means nothing is inflated, so there is
        // nothing to toggle.
        if (mSoundOutputLayout == null) {
            return;
        }
        // 不支持时不显示sound output
        if (!FlavorUtils.isSupportFeatureVersion()) {
            mSoundOutputLayout.setVisibility(View.GONE);
            return;
        }
        // 支持时显示sound output
        mSoundOutputLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Pending posts are dropped so that no queued runnable touches views after destruction,
        // and the dialog is dismissed so its window does not outlive the activity.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mModeDialog != null) {
            mModeDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        Logger.debug(false, TAG, "initView()");
        setContentView(R.layout.activity_sound_mode_setting);
        LinearLayout mainLayout = findViewById(R.id.sound_mode_settings_activity);
        ImageView mBack = findViewById(R.id.sound_mode_img_back);
        mBack.setOnClickListener(new SoundModeCloseListener(this));
        mSoundEffectItem = findViewById(R.id.sound_effect_item);
        mSoundOutputItem = findViewById(R.id.sound_output_item);
        mDigitalOutputItem = findViewById(R.id.digital_output_item);
        mSoundOutputLayout = findViewById(R.id.sound_output);
        mDigitalOutputLayout = findViewById(R.id.digital_output);
        mSoundEffectBody = findViewById(R.id.sound_effect_body);
        mSoundOutputBody = findViewById(R.id.sound_output_body);
        mDigitalOutputBody = findViewById(R.id.digital_output_body);
        // Each row runs DeviceStatusChecker.canOperateDevice first and opens nothing when that
        // check fails.
        mSoundEffectItem.setOnClickListener((view) -> {
            if (!DeviceStatusChecker.canOperateDevice((Context) this)) {
                return;
            }
            // 进音效
            showModeDialog(R.string.homepage_sound_mode, "18", TvSettingsHelper.CODE_FIVE, DIALOG_TYPE_SOUNDMODE);
        });
        mSoundOutputItem.setOnClickListener((view) -> {
            if (!DeviceStatusChecker.canOperateDevice((Context) this)) {
                return;
            }
            // 进音效输出
            showModeDialog(R.string.homepage_sound_output, "18", "9", DIALOG_TYPE_SOUNDOUTPUT);
        });
        mDigitalOutputItem.setOnClickListener((view) -> {
            if (!DeviceStatusChecker.canOperateDevice((Context) this)) {
                return;
            }
            // 进数字输出
            showModeDialog(R.string.homepage_digital_output, "18", "10", DIALOG_TYPE_DIGITALOUTPUT);
        });
        // 控制弹层
        mModeDialog = new DeviceModeDialog(this, R.style.Custom_Dialog_Style);
        // Routes the dialog's listener calls (item selected or checked, confirm, customize) back
        // to this activity.
        mModeDialog.callback = this;
        // mainHandler must be assigned before requestData below. That request's callback path posts
        // to mainHandler through updateSelectedItem and the visibility refresh, so moving this line
        // later leaves it null.
        mainHandler = new ErrorDialogHandler(this);
        // 刷新数据
        requestData(DIALOG_TYPE_REFRESHDATA);
        // 刷新Sound Output是否显示
        updateDigitalOutputVisibility();
    }

    /**
     * 刷新Sound Output是否显示
     */
    public final void updateDigitalOutputVisibility() {
        // Shows the digital output row only when the sound output text equals one of two labels.
        // The labels are wrapped with unicodeWrap exactly as handleCallback wraps the text it
        // sets, so the comparison matches. For example, after a result sets the wrapped
        // home_page_hdmi label, the row becomes visible. INVISIBLE keeps the row's space in the
        // layout.
        if (!FlavorUtils.isSupportFeatureVersion()) {
            return;
        }
        mSoundOutputLayout.setVisibility(View.VISIBLE);
        CharSequence trim = mSoundOutputBody.getText();

        Logger.info(false, TAG, "current sound output is " + trim);
        if (TextUtils.equals(trim, BidiFormatter.getInstance().unicodeWrap(AppEnvironment.getString2(R.string.home_page_pdif)))
                || TextUtils.equals(trim, BidiFormatter.getInstance().unicodeWrap(AppEnvironment.getString2(R.string.home_page_hdmi)))) {
            // 显示数字输出
            mDigitalOutputLayout.setVisibility(View.VISIBLE);
            return;
        }
        // 隐藏数字输出
        mDigitalOutputLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Static forwarders that expose the handler, the custom adapter and the two result handlers to
     * code that holds an activity reference.
     */
    public static Handler getHandler(SoundModeSettingsActivity activity) {
        return activity.mainHandler;
    }

    public static CustomizeAdapter getCustomMode(SoundModeSettingsActivity activity) {
        return activity.mCustomMode;
    }

    public static void handleCommandResult(SoundModeSettingsActivity activity, String msg) {
        activity.handleCommandResult(msg);
    }

    /**
     * 更新声音输出
     *
     * @param parameterEntity 设备参数信息
     */
    public final void updateSoundOutputIndex(DeviceParameterEntity parameterEntity) {
        Logger.info(false, TAG, "SpeakerPostion is " + parameterEntity.getSoundChannel());
        // indexOf gets a clone of CODES_123, so it cannot change the shared array.
        SPEAKER_OUTPUT_INDEX = DeviceModeHelper.indexOf(
                (String[]) TvSettingsHelper.CODES_123.clone(), parameterEntity.getSoundChannel());
    }

    public static void handleCallback(SoundModeSettingsActivity activity, String responseContent, String dialogFlag) {
        activity.handleCallback(responseContent, dialogFlag);
    }

    /**
     * 选项框显示的所有信息
     *
     * @param titleId   title的resId
     * @param soundMode 命令
     * @param audioMode valueCode
     * @param dialogFlag 弹框类型
     */
    public final void showModeDialog(int titleId, String soundMode, String audioMode, String dialogFlag) {
        // The dialog is set up and the command stored at once. Building the adapter and showing
        // the dialog are posted to mainHandler. A fresh read with the same flag then lets
        // handleCallback check the device's current row.
        if (mModeDialog != null) {
            mModeDialog.setup(2, 0, FunctionType.SOUND_QUALITY);
            mModeDialog.titleView.setText(titleId);
            modeCommand = soundMode;
            modeType = audioMode;
            Logger.info(false, TAG, "showDialogOnUiThread");
            // The dialog is checked again inside the post because the runnable runs later.
            mainHandler.post(() -> {
                // 把模式名字传给adapter
                if (mModeDialog == null) {
                    return;
                }

                // The base list depends on isVersionHasAutoMode, and each matching flavor check
                // then replaces it, so the last match wins: if isFeatureType and isA0A2Type are
                // both true, DIGITAL_CODES is shown.
                if (TextUtils.equals(dialogFlag, DIALOG_TYPE_SOUNDMODE)) { // 声音模式
                    mModeAdapter = new SoundModeAdapter(TvSettingsHelper.CODE_FIVE, -1);
                    mModeDialog.setAdapter(mModeAdapter);
                    if (!BelneVexUtils.isVersionHasAutoMode()) {
                        mModeAdapter.setItems((String[]) TvSettingsHelper.CHANNEL_CODES.clone());
                    } else {
                        mModeAdapter.setItems((String[]) TvSettingsHelper.PICTURE_CODES.clone());
                    }
                    if (FlavorUtils.isFeatureType()) {
                        mModeAdapter.setItems((String[]) TvSettingsHelper.PICTURE_CODES_EXT.clone());
                    }
                    if (FlavorUtils.isExtendedType()) {
                        mModeAdapter.setItems((String[]) TvSettingsHelper.BACKLIGHT_CODES.clone());
                    }
                    if (FlavorUtils.isA0A2Type()) {
                        mModeAdapter.setItems((String[]) TvSettingsHelper.DIGITAL_CODES.clone());
                    }
                } else if (TextUtils.equals(dialogFlag, DIALOG_TYPE_SOUNDOUTPUT)) {
                    Logger.debug(false, TAG, "enter Sound Output");
                    mModeAdapter = new SoundModeAdapter("9", -1);
                    mModeDialog.setAdapter(mModeAdapter);
                    mModeAdapter.setItems((String[]) TvSettingsHelper.CODES_123.clone());
                } else {
                    Logger.debug(false, TAG, "enter digital output");
                    mModeAdapter = new SoundModeAdapter("10", -1);
                    mModeDialog.setAdapter(mModeAdapter);
                    mModeAdapter.setItems(TvSettingsHelper.getCodes201());
                }
                mModeDialog.setCheckedPosition(-1);
                mModeDialog.setCanceledOnTouchOutside(true);
                mModeDialog.show();
            });

            // 刷新数据
            requestData(dialogFlag);
        }
    }

    @Override
    public void onItemSelected(int position, FunctionType functionType) {
        // Only SOUND_QUALITY picks are stored; a null item name leaves the previous value in
        // place.
        if (functionType == FunctionType.SOUND_QUALITY) {
            if (mModeAdapter != null) {
                // 调用Adapter 获取值
                String selectedValue = mModeAdapter.getItemName(position);
                if (selectedValue != null) {
                    mSelectedValue = selectedValue;
                }
            }
        }
    }

    /**
     * 查询完模式之后的处理逻辑
     *
     * @param responseContent 返回结果
     * @param dialogFlag 具体类型
     */
    public final void handleCallback(String responseContent, String dialogFlag) {
        // A response that is not cloud-connected or is not a JSON object is dropped. A Gson syntax
        // error is logged and leaves the entity null, which then ends the method.
        if (!HomeHelper.isCloudConnected(responseContent) || !HomeHelper.isJsonObject(responseContent)) {
            return;
        }
        DeviceParameterEntity parameterEntity = null;
        Gson gson = new Gson();
        // 将缓存从字符串数据转换成实例化
        try {
            parameterEntity = gson.fromJson(responseContent, DeviceParameterEntity.class);
        } catch (JsonSyntaxException exception) {
            Logger.error(false, TAG, "can not get data");
        }
        if (parameterEntity == null) {
            return;
        }
        // The dialog keeps the latest parameters; onConfirm passes getDeviceParameter() to
        // CustomizeAdapter when it builds the custom mode view.
        mModeDialog.deviceParameter = parameterEntity;
        // Caches the HistenVoip flag that onConfirm checks before it sends anything.
        BelneVexUtils.setHistenVoipEnable(Boolean.parseBoolean(parameterEntity.getHistenVoip()));
        String key;
        BidiFormatter translator = BidiFormatter.getInstance();
        // The dialog branches also check the matching row with updateSelectedItem. The refresh
        // branch below only updates indices and texts.
        if (TextUtils.equals(dialogFlag, DIALOG_TYPE_SOUNDMODE)) {
            // 声音模式
            TVUI_SOUND_MODE_INDEX = DeviceModeHelper.getSoundModeIndex(parameterEntity);
            updateSelectedItem(TVUI_SOUND_MODE_INDEX);
            key = DeviceModeHelper.getSoundModeName(TVUI_SOUND_MODE_INDEX);
            mSoundEffectBody.setText(translator.unicodeWrap(key));
        } else if (TextUtils.equals(dialogFlag, DIALOG_TYPE_SOUNDOUTPUT)) {
            updateSoundOutputIndex(parameterEntity);
            updateSelectedItem(SPEAKER_OUTPUT_INDEX);
            key = AppEnvironment.getString2(
                    SoundModeAdapter.SPEAKER_OUTPUT_RES[SPEAKER_OUTPUT_INDEX]);
            mSoundOutputBody.setText(translator.unicodeWrap(key));
            // Posted so the visibility check reads the sound output text set just above.
            mainHandler.post(this::updateDigitalOutputVisibility);
        } else if (TextUtils.equals(dialogFlag, DIALOG_TYPE_DIGITALOUTPUT)) {
            updateDigitalOutputIndex(parameterEntity);
            updateSelectedItem(DIGITAL_OUTPUT_INDEX);
            key = AppEnvironment.getString2(
                    SoundModeAdapter.DIGITAL_OUTPUT_RES[DIGITAL_OUTPUT_INDEX]);
            mDigitalOutputBody.setText(translator.unicodeWrap(key));
        } else if (TextUtils.equals(dialogFlag, DIALOG_TYPE_REFRESHDATA)) {
            // 声音模式
            TVUI_SOUND_MODE_INDEX = DeviceModeHelper.getSoundModeIndex(parameterEntity);
            key = DeviceModeHelper.getSoundModeName(TVUI_SOUND_MODE_INDEX);
            mSoundEffectBody.setText(translator.unicodeWrap(key));
            // 声音输出
            updateSoundOutputIndex(parameterEntity);
            key = AppEnvironment.getString2(
                    SoundModeAdapter.SPEAKER_OUTPUT_RES[SPEAKER_OUTPUT_INDEX]);
            mSoundOutputBody.setText(translator.unicodeWrap(key));
            // 更新数字输出
            mainHandler.post(this::updateDigitalOutputVisibility);
            updateDigitalOutputIndex(parameterEntity);
            key = AppEnvironment.getString2(
                    SoundModeAdapter.DIGITAL_OUTPUT_RES[DIGITAL_OUTPUT_INDEX]);
            mDigitalOutputBody.setText(translator.unicodeWrap(key));
        } else {
            // An unknown flag changes nothing except the parameters stored on the dialog.
            Logger.error(false, TAG, "handleCallback error");
        }
    }

    @Override
    public void onCustomizeClicked() {
        // mCustomMode is non-null only after the custom mode view has been opened from onConfirm.
        Logger.debug(false, TAG, "onSaveItemClick");
        if (mModeDialog != null) {
            mModeDialog.dismiss();
        }
        if (mCustomMode != null) {
            mCustomMode.sendValues();
        }
    }

    /**
     * 更新 数字输出
     *
     * @param parameterEntity 设备参数信息
     */
    public final void updateDigitalOutputIndex(DeviceParameterEntity parameterEntity) {
        // Channel "2" looks up the spdif value and channel "3" the arc value in getCodes201. Every
        // other channel gives 0. For channel "3", an arc value of "3" also forces index 0.
        String currentSoundChannel = parameterEntity.getSoundChannel();
        if ("2".equals(currentSoundChannel)) {
            DIGITAL_OUTPUT_INDEX = DeviceModeHelper.indexOf(TvSettingsHelper.getCodes201(), parameterEntity.getSpdif());
        } else if ("3".equals(currentSoundChannel)) {
            DIGITAL_OUTPUT_INDEX = DeviceModeHelper.indexOf(TvSettingsHelper.getCodes201(), parameterEntity.getArc());
            if (parameterEntity.getArc().equals("3")) {
                DIGITAL_OUTPUT_INDEX = 0;
            }
        } else {
            DIGITAL_OUTPUT_INDEX = 0;
        }
        Logger.info(false, TAG, "currentSoundChannel is " + parameterEntity.getSoundChannel()
                + ",mDigitalPosotion is " + DIGITAL_OUTPUT_INDEX);
    }

    @Override
    public void onConfirm(FunctionType functionType) {

        if (functionType == FunctionType.SOUND_QUALITY) {
            // While HistenVoip is enabled, the command is refused with a toast and no refresh is
            // made.
            if (BelneVexUtils.isHistenVoipEnable()) {
                ToastUtil.showShortToast(R.string.msg_control_failed);
                return;
            }
            // The fields are copied into locals so the pool task sends the values present at
            // confirm time.
            String command = modeCommand;
            String type = modeType;
            String value = mSelectedValue;
            Logger.debug(false, TAG, "command = ", command + ", type = " + type + ", value = " + value);
            ThreadPoolHelper.getInstance().execute(
                    () -> TvSettingsHelper.instance.setSoundMode(command, type, value, new SoundModeStringCallback(this))
            );
            // Any value other than "8" closes the dialog. "8" reuses the same dialog as the custom
            // mode editor. The last else is reached only when the dialog is null and the value is
            // not "8".
            if (mModeDialog != null && !TextUtils.equals(mSelectedValue, "8")) {
                mModeDialog.dismiss();
            } else if (TextUtils.equals(mSelectedValue, "8")) {
                if (mModeDialog == null) {
                    Logger.error(true, TAG, "online mode mModeDialog is null");
                } else {
                    mModeDialog.setup(2, 0, FunctionType.CUSTOMIZE_MODE);
                    mModeDialog.titleView.setText(R.string.homepage_custom_mode);
                    // 在线模式弹出定制模式
                    mCustomMode = new CustomizeAdapter(
                            this, mModeDialog.getDeviceParameter());
                    mModeDialog.setAdapter(mCustomMode);
                    mModeDialog.setCanceledOnTouchOutside(true);
                    mModeDialog.show();
                }
            } else {
                Logger.warn(true, TAG, "onSoundScreenSend else branch");
            }
            // 传输数据后--同步页面显示数据
            requestData(DIALOG_TYPE_REFRESHDATA);
        }
    }

    /**
     * 处理返回结果
     *
     * @param msg 返回结果
     */
    public final void handleCommandResult(String msg) {
        // A null result is ignored before any reporting.
        if (msg == null) {
            Logger.error(true, TAG, "callback message is null");
            return;
        }
        // 是否发送成功 默认成功
        Logger.info(true, TAG, "iscommandsuccess");
        boolean isSuccess = true;
        // A failed or abnormal callback string sends an empty message to mainHandler and skips the
        // success refresh.
        if (TextUtils.equals(msg, Constants.CALLBACK_FAILED_STR) || TextUtils.equals(msg, Constants.CALLBACK_ABNORMAL_STR)) {
            // 返回失败，发送错误提示消息
            Logger.info(true, TAG, "device or tv is not connected !");
            if (null != mainHandler) {
                Logger.info(true, TAG, "send msg MSG_SHOW_OPERATE_ERROR_DIALOG");
                mainHandler.sendEmptyMessage(11);
            }
            isSuccess = false;
        }
        if (isSuccess) {
            // After success with CODE_FIVE selected, settings are read again through
            // SoundModeParameterCallback.
            if (TextUtils.equals(mSelectedValue, TvSettingsHelper.CODE_FIVE)) {
                // 发送成功--刷新用户模式
                Logger.info(true, TAG, "refreshUserModeData()");
                ThreadPoolHelper.getInstance().execute(() -> TvSettingsHelper.instance.getTvSettings(new SoundModeParameterCallback(this)));
            }
            Logger.info(true, TAG, "isCommandSuccess return true");
        }
        // Analytics depends on modeType. CODE_FIVE reports BIReportVoiceModel with result code "1"
        // when msg is "0" and "2" otherwise. "9" reports BIReportSoundMode and first initializes
        // BiReporter if it has no session. Any other type, including "10", goes to reportPicModel.
        if (TextUtils.equals(modeType, TvSettingsHelper.CODE_FIVE)) {
            String selectedValue = mSelectedValue;
            boolean isResultZero = String.valueOf(0).equals(msg);
            BiSession session = BiReporter.session;
            if (session != null) {
                String resultCode = isResultZero ? "1" : "2";
                if (session.isReady() && BiReporter.commonParams != null) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>(10);
                    map.putAll(BiReporter.commonParams.toMap());
                    map.put("key_session_id", session.sessionId);
                    map.put("key_now_voicemodel", selectedValue);
                    map.put("key_resultcode", resultCode);
                    session.tracker.onEvent("BIReportVoiceModel", map);
                }
            }
        } else if (TextUtils.equals(modeType, "9")) {
            String selectedValue = mSelectedValue;
            if (BiReporter.session == null) {
                BiReporter.init(AppEnvironment.appContext);
            }
            BiSession session = BiReporter.session;
            if (session.isReady() && BiReporter.commonParams != null) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>(10);
                map.putAll(BiReporter.commonParams.toMap());
                map.put("key_session_id", session.sessionId);
                map.put("output_mode", selectedValue);
                session.tracker.onEvent("BIReportSoundMode", map);
            }
        } else {
            BiReporter.reportPicModel(mSelectedValue, String.valueOf(0).equals(msg));
        }
    }

    /**
     * Same rule as onItemSelected: a non-null name for a SOUND_QUALITY item replaces
     * mSelectedValue.
     */
    @Override
    public void onItemChecked(int position, FunctionType functionType) {
        // 选择一个新的模式
        if (functionType == FunctionType.SOUND_QUALITY) {
            if (mModeAdapter != null) {
                // 调用Adapter 获取值
                String selectedValue = mModeAdapter.getItemName(position);
                if (selectedValue != null) {
                    mSelectedValue = selectedValue;
                }
            }
        }
    }

    /**
     * Required by View.OnClickListener; the row clicks are handled by the lambdas set in initView.
     */
    @Override
    public void onClick(View v) {}
}
