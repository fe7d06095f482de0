/*
 * Lets the user pick the TV's picture mode and set its backlight from 0 to 100. A picture mode
 * choice is stored in selectedMode and sent with modeCommand and modeType on confirm. When that
 * choice is "8", it is sent on selection, and the same dialog then shows a customize adapter built
 * from the device parameters it holds. Each parameter reply goes through dispatchDeviceParameters
 * into handleDeviceParameters, which parses it into a DeviceParameterEntity. The entity updates
 * the slider, the effect text, the dialog's stored parameters and its checked item. The static
 * helpers give the separate listener and callback classes access to the activity's fields and
 * methods.
 */
package com.huawei.belderel.activity;

import app.log2.Logger;
import com.huawei.belderel.R;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.common.lang.util.StringUtils;
import app.belnevex.ui.ImageModeCloseListener;
import app.belnevex.ui.ImageModeRefreshCallback;
import app.belnevex.ui.ImageModeSeekBarListener;
import app.belnevex.ui.ImageModeSettingsCallback;
import device.command.TvSettingsHelper;
import base.device.kit.handler.SettingsHandler;
import home.inputsource.CustomizeAdapter;
import app.flavor.FlavorUtils;
import report.event.BiReporter;
import home.soundmode.adapter.SoundModeAdapter;
import home.soundmode.dialog.DeviceModeDialog;
import app.devicesettings.DeviceModeHelper;
import base.device.kit.util.OperateUtils;
import base.device.kit.util.ResponseUtils;
import app.common.ui.util.AppEnvironment;
import app.threadpool.ThreadPoolHelper;

import com.google.gson.Gson;
import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter.FunctionType;
import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * Screen for the TV picture mode and backlight. Device calls run on the thread pool, and UI
 * updates are posted through settingsHandler, which the click listeners read only when clicked.
 */
public class ImageModeSettingsActivity extends BaseActivity implements DeviceModeDialog.Listener {
    public static final String LOG_TAG = "ImageModeSettingsActivity";

    /**
     * Null until the end of initView. After that it carries posted view work and receives message
     * 11 when a reply reports failure.
     */
    public Handler settingsHandler;

    /**
     * Its max is 100, set in initView, and each place that changes screenLightValue sets its
     * progress to match.
     */
    public SeekBar screenLightSeekBar;

    public TextView effectBodyText;

    public RelativeLayout effectLayout;

    public ImageView screenLightToWhiteView;

    public ImageView screenLightToBlackView;

    /**
     * One instance is reused for both the picture mode list and the customize view; which one
     * appears depends on the FunctionType passed to setup before show.
     */
    public DeviceModeDialog modeDialog;

    /**
     * Created only in sendScreenModeCommand when mode "8" is chosen, so onCustomizeClicked sends
     * nothing before that.
     */
    public CustomizeAdapter customMode;

    /**
     * Rebuilt on every click of the effect item and null before the first click, which makes
     * applyModeSelection return early until then.
     */
    public SoundModeAdapter modeAdapter;

    // 屏幕亮度值
    public int screenLightValue = 0;

    /**
     * Name of the item last checked or selected in the mode dialog. It stays null until the first
     * choice, and a null item name never overwrites it.
     */
    public String selectedMode;

    /**
     * modeCommand and modeType are set to "18" and CODE_TWO each time the effect dialog opens, and
     * onConfirm sends them with selectedMode.
     */
    public String modeCommand;

    public String modeType;

    /**
     * Index of the current picture mode from the last "picturemode" reply. It is also the item the
     * dialog pre-checks and the key for the effect text.
     */
    public int modeIndex = 0;

    /**
     * These static helpers let the listener and callback classes outside this activity read and
     * change its state.
     */
    public static int getScreenLightValue(ImageModeSettingsActivity activity) {
        return activity.screenLightValue;
    }

    public static Handler getHandler(ImageModeSettingsActivity activity) {
        return activity.settingsHandler;
    }

    public static CustomizeAdapter getCustomModeAdapter(ImageModeSettingsActivity activity) {
        return activity.customMode;
    }

    /**
     * Returns the stored value, so a caller can assign and use it in one expression.
     */
    public static int setScreenLightValue(ImageModeSettingsActivity activity, int value) {
        activity.screenLightValue = value;
        return value;
    }

    public static void sendScreenLight(ImageModeSettingsActivity activity, String value) {
        activity.sendScreenLightCommand(value);
    }

    /**
     * Runs handleDeviceParameters on the caller's thread; the view changes inside it are posted to
     * settingsHandler.
     */
    public static void dispatchDeviceParameters(ImageModeSettingsActivity activity, String message, String modeType) {
        activity.handleDeviceParameters(message, modeType);
    }

    /**
     * settingsHandler and modeDialog are created at the end, after the listeners that use them are
     * registered. This works because the listeners read the fields only on click.
     */
    private void initView() {
        Logger.i(false, LOG_TAG, "initView()");

        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_image_mode_setting);
        ImageView backImg = findViewById(R.id.image_mode_img_back);
        backImg.setOnClickListener(new ImageModeCloseListener(this));

        effectLayout = findViewById(R.id.image_effect_item);
        effectBodyText = findViewById(R.id.image_effect_body);

        screenLightSeekBar = findViewById(R.id.screen_light_effect_seekBar);
        screenLightToBlackView = findViewById(R.id.screen_light_to_black);
        screenLightToWhiteView = findViewById(R.id.screen_light_to_white);
        // Dialog setup and the title change run during the click, while the adapter and its items
        // are built in a task posted to settingsHandler that runs after the click returns.
        effectLayout.setOnClickListener(
                (view) -> {
                    if (!OperateUtils.canOperateDevice(this)) {
                        return;
                    }
                    if (modeDialog != null) {
                        modeDialog.setup(2, 0, FunctionType.PICTURE_MODE);

                        // 修改标题名
                        modeDialog.titleView.setText(R.string.homepage_image_mode);
                        modeCommand = "18";
                        modeType = TvSettingsHelper.CODE_TWO;
                        Logger.warn(false, LOG_TAG, "showDialogOnUiThread");
                        settingsHandler.post(
                                () -> {
                                    if (modeDialog == null) {
                                        return;
                                    }
                                    // A fresh adapter starts with index -1, so no mode is marked
                                    // until a parameter reply sets selectedIndex.
                                    modeAdapter = new SoundModeAdapter(TvSettingsHelper.CODE_TWO, -1);
                                    modeDialog.setAdapter(modeAdapter);
                                    // The item list depends on the product flavor, and the checks
                                    // run in order with the first match winning. Only in the last
                                    // case do the auto mode support, the hardware type "V001" and
                                    // the supported product version choose among four lists.
                                    if (FlavorUtils.isA0A2Type()) {
                                        modeAdapter.setItems(TvSettingsHelper.getChannelCodes());
                                    } else if (FlavorUtils.isFeatureType()) {
                                        modeAdapter.setItems(TvSettingsHelper.getPictureModes());
                                    } else if (FlavorUtils.isExtendedType()) {
                                        modeAdapter.setItems(TvSettingsHelper.getKidsCodesShort());
                                    } else {
                                        if (!BelneVexUtils.isVersionHasAutoMode()) {
                                            modeAdapter.setItems(TvSettingsHelper.getKidsCodes());
                                        } else {
                                            if (TextUtils.equals(BelneVexUtils.getCurrentHdType(), "V001")) {
                                                modeAdapter.setItems(TvSettingsHelper.getKidsCodesExt());
                                            } else {
                                                modeAdapter.setItems(FlavorUtils.isSupportedProdVersion()
                                                        ? TvSettingsHelper.getPictureModes()
                                                        : TvSettingsHelper.getSoundCodes());
                                            }
                                        }
                                    }
                                    // With the position reset to -1, handleDeviceParameters can
                                    // later pre-check the current mode, because it checks an item
                                    // only while getCheckedPosition is -1.
                                    modeDialog.setSelectedPosition(-1);
                                    modeDialog.setCanceledOnTouchOutside(true);
                                    modeDialog.show();
                                });
                        // Queries with the "picturemode" type, the only type for which
                        // handleDeviceParameters updates the mode index, the checked item and the
                        // effect text.
                        sendPictureModeQuery("picturemode");
                    }
                });

        // 白光
        screenLightToWhiteView.setOnClickListener(
                (view) -> {
                    if (!OperateUtils.canOperateDevice(this)) {
                        return;
                    }

                    // Steps down by one and stops at 0. For example, 37 becomes 36, the bar moves,
                    // and "36" is sent as a string.
                    if (screenLightValue > 0) {
                        screenLightValue--;
                        screenLightSeekBar.setProgress(screenLightValue);
                        sendScreenLightCommand(screenLightValue + "");
                    }
                });

        // 黑光
        screenLightToBlackView.setOnClickListener(
                (view) -> {
                    if (!OperateUtils.canOperateDevice(this)) {
                        return;
                    }

                    // Steps up by one and stops at 100, the bar's max.
                    if (screenLightValue < 100) {
                        screenLightValue++;
                        screenLightSeekBar.setProgress(screenLightValue);
                        sendScreenLightCommand(screenLightValue + "");
                    }
                });

        // setMax comes before setProgress because SeekBar clamps progress to its current max.
        screenLightSeekBar.setMax(100);
        ImageModeSettingsActivity.this.screenLightSeekBar.setProgress(screenLightValue);
        screenLightSeekBar.setOnSeekBarChangeListener(new ImageModeSeekBarListener(this));

        // 音/图效部分
        modeDialog = new DeviceModeDialog(this, R.style.Custom_Dialog_Style);
        // Routes onItemChecked, onItemSelected, onConfirm and onCustomizeClicked back to this
        // activity.
        modeDialog.callback = this;
        settingsHandler = new SettingsHandler(this);
        // This first query fills the slider and effect text. It runs after settingsHandler exists,
        // because handleDeviceParameters posts to that handler without a null check.
        sendPictureModeQuery("picturemode");
    }

    /**
     * Reads the settings on the thread pool. modeType travels with the callback and decides which
     * parts of handleDeviceParameters run.
     */
    public final void sendPictureModeQuery(String modeType) {
        ThreadPoolHelper.getInstance().execute(() -> {
            TvSettingsHelper.instance
                    .getTvSettings(new ImageModeRefreshCallback(this, modeType));
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(false, LOG_TAG, "onCreate()");
        initView();
    }

    /**
     * Sends the brightness with command "18" and type "3". The log line shows selectedMode, not
     * the brightness value.
     */
    public final void sendScreenLightCommand(String settingValue) {
        Logger.i(false, LOG_TAG, "onScreenLightSend:", selectedMode);
        ThreadPoolHelper.getInstance()
                .execute(
                        () -> {
                            TvSettingsHelper.instance
                                    .setSoundMode(
                                            "18",
                                            "3",
                                            settingValue,
                                            this::handleScreenLightCallback);
                        });
    }

    /**
     * A null reply is only logged. For a connected reply, the mode parameters are queried again
     * when mode "8" is selected, and a BI event is reported, with BiReporter initialized first if
     * it has no session.
     */
    private void handleScreenLightCallback(String result) {
        Logger.i(false, LOG_TAG, "SoundScreenManagerApi mode string = ", result);
        if (result == null) {
            Logger.e(true, LOG_TAG, "handleScreenLightCallback, callback message is null");
        } else {
            // On a failure string this also posts message 11 before returning false.
            if (isDeviceConnected(result)) {
                if (TextUtils.equals(selectedMode, "8")) {
                    queryModeStatus();
                }
                if (BiReporter.session == null) {
                    BiReporter.init(AppEnvironment.appContext);
                }
                BiReporter.reportEvent("BIReportImageMode");
            }
        }
    }

    // 查询在线模式当前的模式参数
    public final void queryModeStatus() {
        ThreadPoolHelper.getInstance()
                .execute(
                        () -> {
                            TvSettingsHelper.instance
                                    .getTvSettings(new ImageModeSettingsCallback(this));
                        });
    }

    /**
     * Queues the mode send, then acts on the dialog at once without waiting for the reply. For
     * mode "8" the dialog is reopened as the customize view; for any other mode it is dismissed. A
     * settings query follows in every case.
     */
    public final void sendScreenModeCommand(String commandCode, String typeCode, String modeType) {
        Logger.i(false, LOG_TAG, "onScreenModeSend, command:" + commandCode + ",type:" + typeCode + ",value:" + modeType);
        ThreadPoolHelper.getInstance()
                .execute(
                        () -> {
                            TvSettingsHelper.instance
                                    .setSoundMode(
                                            commandCode,
                                            typeCode,
                                            modeType,
                                            result -> {
                                                Logger.i(false,
                                                        LOG_TAG, "SoundScreenManagerApi mode string = ", result);
                                                if (result == null) {
                                                    Logger.e(true, LOG_TAG, "callback message is null");
                                                } else {
                                                    // 切换模式成功后重新查询在线模式的参数
                                                    if (isDeviceConnected(result)
                                                            && TextUtils.equals(selectedMode, "8")) {
                                                        queryModeStatus();
                                                    }
                                                    // The success flag is true only when the reply
                                                    // equals "0"; any other non-null reply is reported
                                                    // as not successful.
                                                    BiReporter.reportPicModel(
                                                            selectedMode, String.valueOf(0).equals(result));
                                                }
                                            });
                        });
        // Any mode other than "8" closes the dialog; mode "8" falls to the next branch, which
        // needs the dialog to exist.
        if (modeDialog != null && !TextUtils.equals(selectedMode, "8")) {
            modeDialog.dismiss();
        } else if (TextUtils.equals(selectedMode, "8")) {
            if (modeDialog == null) {
                Logger.e(true, LOG_TAG, "online mode mModeDialog is null");
            } else {
                modeDialog.setup(2, 0, FunctionType.CUSTOMIZE_MODE);
                // 修改标题名
                modeDialog.titleView.setText(R.string.homepage_custom_mode);
                // The adapter reads the parameters the dialog holds now, which
                // handleDeviceParameters stored from the last parameter reply.
                customMode = new CustomizeAdapter(this, modeDialog.getDeviceParameter());
                modeDialog.setAdapter(customMode);
                modeDialog.setCanceledOnTouchOutside(true);
                modeDialog.show();
            }
        } else {
            Logger.w(true, LOG_TAG, "onScreenModeSend else branch");
        }
        sendPictureModeQuery("picturemode");
    }

    @Override
    public void onItemChecked(int where, FunctionType functionType) {
        // Checking an item only records its name; nothing is sent until confirm.
        if (functionType == FunctionType.PICTURE_MODE) {
            applyModeSelection(where, false);
        }
    }

    @Override
    public void onConfirm(FunctionType functionType) {
        if (functionType == FunctionType.PICTURE_MODE) {
            sendScreenModeCommand(modeCommand, modeType, selectedMode);
        }
    }

    @Override
    public void onItemSelected(int where, FunctionType functionType) {
        // Selecting sends right away only for mode "8"; for other modes the choice waits for
        // onConfirm.
        if (functionType == FunctionType.PICTURE_MODE) {
            applyModeSelection(where, true);
        }
    }

    /**
     * A null item name keeps the earlier selectedMode, so with sendImmediately the send test uses
     * that earlier choice.
     */
    public final void applyModeSelection(int where, boolean sendImmediately) {
        if (modeAdapter == null) {
            return;
        }
        String mode = modeAdapter.getItemName(where);
        if (mode != null) {
            selectedMode = mode;
        }
        if (sendImmediately && (TextUtils.equals(selectedMode, "8"))) {
            sendScreenModeCommand(modeCommand, modeType, selectedMode);
        }
    }

    /**
     * Replies that are not cloud-connected JSON are ignored. A parsed entity is stored on the
     * dialog for the customize view before the view updates are posted.
     */
    public final void handleDeviceParameters(String message, String modeType) {
        if (ResponseUtils.isCloudConnected(message)) {
            // 判断是否是json格式
            if (ResponseUtils.isJsonObject(message)) {
                Gson gson = new Gson();
                DeviceParameterEntity deviceParameterEntity =
                        gson.fromJson(message, DeviceParameterEntity.class);
                if (deviceParameterEntity == null) {
                    return;
                }
                modeDialog.deviceParameter = deviceParameterEntity;
                settingsHandler.post(
                        () -> {
                            if (screenLightSeekBar != null) {
                                String lightness = deviceParameterEntity.getBackLight();
                                // A null or empty backlight leaves the bar alone. A non-numeric
                                // one keeps the old screenLightValue, though the bar is still set
                                // to it.
                                if (lightness != null && lightness.length() > 0) {
                                    try {
                                        screenLightValue = Integer.parseInt(lightness);
                                    } catch (NumberFormatException e) {
                                        Logger.e(true, LOG_TAG, "mScreenLightValue NumberFormatException");
                                    }
                                    screenLightSeekBar.setProgress(screenLightValue);
                                }
                            }
                            if (effectBodyText != null) {
                                // Only "picturemode" replies change the mode index, checked item
                                // and effect text; other types change only the slider.
                                if (TextUtils.equals(modeType, "picturemode")) {
                                    modeIndex = DeviceModeHelper.getPictureModeIndex(deviceParameterEntity);
                                    // The copy freezes this reply's index for the nested post,
                                    // even if modeIndex changes before that post runs.
                                    int checkedIndex = modeIndex;
                                    settingsHandler.post(
                                            () -> {
                                                if (modeAdapter != null) {
                                                    modeAdapter.selectedIndex = checkedIndex;
                                                    modeAdapter.notifyDataSetChanged();
                                                }
                                                // Pre-checks only when nothing is checked yet, so a
                                                // reply never replaces an item the user has just
                                                // checked.
                                                if (modeDialog != null && modeDialog.getCheckedPosition() == -1) {
                                                    modeDialog.setItemChecked(checkedIndex, true);
                                                }
                                            });

                                    String itemName = DeviceModeHelper.getPictureModeName(modeIndex);
                                    Logger.e(false, LOG_TAG, StringUtils.concat("handleCallback title:", itemName));
                                    effectBodyText.setText(itemName);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Only the two failure strings count as not connected. Any other value returns true, including
     * null, so callers check for null first. On failure, message 11 is posted to settingsHandler.
     */
    public final boolean isDeviceConnected(String result) {
        if (TextUtils.equals(result, Constants.CALLBACK_FAILED_STR)
                || TextUtils.equals(result, Constants.CALLBACK_ABNORMAL_STR)) {
            Logger.warn(true, LOG_TAG, "device or tv is not connected !");
            if (settingsHandler != null) {
                settingsHandler.sendEmptyMessage(11);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存自建模式的回调函数
     */
    @Override
    public void onCustomizeClicked() {
        // The dialog closes before the values are sent. If mode "8" was never chosen, customMode
        // is null and nothing is sent.
        Logger.i(false, LOG_TAG, "onSaveItemClick");
        if (modeDialog != null) {
            modeDialog.dismiss();
        }
        if (customMode != null) {
            customMode.sendValues();
        }
    }
}
