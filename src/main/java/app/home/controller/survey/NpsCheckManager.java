/*
 * Decides when to show a satisfaction survey for the currently selected device, fetches and caches
 * that survey, shows an invitation dialog and submits the answers. A check starts in doCheck,
 * which either reuses a day-range interval fetched within the last seven days, mapping days since
 * activation to a batch with getBatch, or requests the intervals from the server. The batch
 * travels as the "times" value of a message to a background handler thread, where checkSurveyInDb
 * opens a cached survey or searchSurveyFromNetwork asks the server for one, which
 * handleGetSurveySuccess stores. doOpen shows the dialog on the main thread, and submitNpsSurvey
 * posts the answers, whose outcome publishSubmitEvent broadcasts on the event bus. The selected
 * device, guarded by sLock, the batch in mTimes and the open dialog are shared across these
 * threads.
 */
package app.home.controller.survey;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;

import account.login.HwAccountHelper;
import app.log.Helpers;
import app.common.ui.util.AppEnvironment;
import app.bus.KeyedEventBus;
import app.json.JsonHelper;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import app.common.util.ValueUtil;
import app.device.config.AppVersionUtils;
import app.http.HttpService;
import app.device.timepicker.DialogHelper;
import app.device.timepicker.TextDialog;
import app.domain.grs.DomainManager;
import app.home.common.util.AppTypeUtil;
import app.home.common.util.DeviceSnUtil;
import app.blur.WeakHandler;
import app.locale.CountryUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.IntervalRepBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.IntervalReqBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SearchRepBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SearchReqBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SubmitRepBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SubmitReqBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SurveyContentBean;
import com.huawei.belderel.launchersdkaddon.ui.activity.NpsActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTable;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTableManager;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.util.ArrayList;

public class NpsCheckManager {
    public static final String TAG = "l";

    /**
     * Device whose serial, model and firmware feed every request; written by setCurrentDevice and
     * read under sLock, and doCheck stops early while it is null.
     */
    public static volatile HilinkDeviceEntity sCurrentDevice = null;

    /**
     * Handler on the dedicated background thread made in getInstance; the database check (1001)
     * and network search (1002) run there one at a time, and both goTo methods silently do nothing
     * while it is null.
     */
    public static Handler sCheckHandler = null;

    public static final Object sLock = new Object();

    /**
     * Main-looper handler used for all dialog work, since showing or dismissing a dialog must
     * happen on the UI thread; null until getInstance has run.
     */
    public static Handler sMainHandler = null;

    /**
     * Lazily built single instance; getInstance also creates both handlers on its first run.
     */
    public static volatile NpsCheckManager sInstance = null;

    /**
     * Dialog currently shown; replaced by each doOpen and read by onOkButtonClick to get its check
     * box.
     */
    public TextDialog mNpsDialogFragment;

    /**
     * Batch of the survey being shown, set by checkSurveyInDb and searchSurveyFromNetwork before a
     * dialog can open; doOpen uses 0 to pick the purchase wording, and onOkButtonClick passes it
     * on as "question_batch".
     */
    public int mTimes;

    /**
     * Receives the parsed survey content from handleGetSurveySuccess, or null from
     * handleGetIntervalSuccess once the interval has been stored.
     */
    interface ResultCallback {
        void onResult(Object result);
    }

    public static class CheckHandler extends WeakHandler {
        public CheckHandler(NpsCheckManager manager, Looper looper) {
            super(manager, looper);
        }

        /**
         * Only what 1001 and 1002 are acted on; any other message is dropped. The manager given to
         * the constructor is handed in as object, and a null manager or message is only logged.
         */
        @Override
        public void handleMessage(Object object, Message message) {
            NpsCheckManager manager = (NpsCheckManager) object;
            if (manager == null || message == null) {
                Logger.error(true, NpsCheckManager.TAG, " handleMessage object or message is null!");
                return;
            }
            int what = message.what;
            if (what == 1001) {
                NpsCheckManager.runCheckSurveyInDb(manager, message);
            } else if (what == 1002) {
                NpsCheckManager.runSearchSurveyFromNetwork(manager, message);
            }
        }
    }

    /**
     * Double-checked creation under sLock. Besides the instance, the first call starts a thread
     * named "NpsCheckManagerHandler" and binds a CheckHandler to its looper, so messages posted by
     * goToCheckSurveyInDb and goToSearchSurveyFromNetwork are handled serially off the main
     * thread.
     */
    public static NpsCheckManager getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance != null) {
                    return sInstance;
                }
                sInstance = new NpsCheckManager();
                if (sCheckHandler == null) {
                    Logger.info(true, TAG, "create Handler");
                    HandlerThread handlerThread = new HandlerThread("NpsCheckManagerHandler");
                    handlerThread.start();
                    sCheckHandler = new CheckHandler(sInstance, handlerThread.getLooper());
                }
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sInstance;
    }

    public static void setCurrentDevice(HilinkDeviceEntity hilinkDeviceEntity) {
        synchronized (sLock) {
            sCurrentDevice = hilinkDeviceEntity;
        }
    }

    /**
     * Returns the device info of sCurrentDevice, or null when no device is set or it has no info;
     * getDeviceModel, getDeviceSn and the firmware lookups all build on this.
     */
    public static DeviceInfoEntity getCurrentDeviceInfo() {
        synchronized (sLock) {
            if (sCurrentDevice == null) {
                Logger.error(true, TAG, "sCurrentDevice is null");
                return null;
            }
            DeviceInfoEntity deviceInfo = sCurrentDevice.getDeviceInfo();
            if (deviceInfo == null) {
                Logger.error(true, TAG, "infoEntity is null");
                return null;
            }
            return deviceInfo;
        }
    }

    public static String getDeviceModel() {
        DeviceInfoEntity currentDeviceInfo = getCurrentDeviceInfo();
        if (currentDeviceInfo == null) {
            Logger.error(true, TAG, "getDeviceModel infoEntity is null");
            return null;
        }
        return currentDeviceInfo.getHwv();
    }

    /**
     * Posts the dismissal to the main thread; nothing happens when getInstance has not yet created
     * the main handler, or when no dialog has been shown.
     */
    public void dismissDialog() {
        Handler handler = sMainHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (NpsCheckManager.this.mNpsDialogFragment != null) {
                        NpsCheckManager.this.mNpsDialogFragment.dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    /**
     * Sends the raw serial through DeviceSnUtil.getSpecialInfo; the raw serial itself is sent
     * separately as imeiEnc by the request builders.
     */
    public static String getDeviceSn() {
        DeviceInfoEntity currentDeviceInfo = getCurrentDeviceInfo();
        if (currentDeviceInfo == null) {
            Logger.error(true, TAG, "getDeviceSpecialInfo infoEntity is null");
            return null;
        }
        return DeviceSnUtil.getSpecialInfo(currentDeviceInfo.getSn());
    }

    /**
     * Runs the check on the shared thread pool rather than the caller's thread.
     */
    public void startCheck() {
        ThreadPoolHelper.getInstance().execute(new SurveyRunnable(this));
    }

    /**
     * Finds the batch whose day range contains the days since activation.
     * The stored interval has the form "batch:startDay-endDay;...".
     */
    public final int getBatch() {
        // Days since activation are counted from one: an activation 34.5 days ago gives 34 + 1 =
        // 35. With the interval "1:1-10;2:30-240", the first entry fails 1..10, the second matches
        // 30..240, so 2 is returned. A string without any ';' is rejected outright, so a lone
        // entry needs a trailing ';'.
        String interval = DataBaseApiBase.getInternalStorage("nps_interval");
        if (TextUtils.isEmpty(interval)) {
            Logger.error(true, TAG, "getBatch batch isEmpty");
            return -1;
        }
        String activeTime = DataBaseApiBase.getInternalStorage("nps_active_time");
        if (TextUtils.isEmpty(activeTime)) {
            Logger.error(true, TAG, "getBatch activeTime isEmpty");
            return -1;
        }
        long activeTimeMillis = ValueUtil.toLong(activeTime);
        long diffDay = ((System.currentTimeMillis() - activeTimeMillis) / 86400000L) + 1L;
        if (!interval.contains(";")) {
            Logger.error(true, TAG, "getBatch has not ;");
            return -1;
        }
        // The first match in stored order wins; a malformed entry, or one with a zero bound, ends
        // the whole search with -1 rather than being skipped, while entries that are empty or lack
        // ':' are passed over.
        String[] batches = interval.split(";");
        for (String batchItem : batches) {
            if (!TextUtils.isEmpty(batchItem) && batchItem.contains(":")) {
                String[] colonParts = batchItem.split(":");
                if (colonParts.length != 2) {
                    Logger.error(true, TAG, "loopFindBatch sizeColon != VALIDE_SPLIT_BATCH_SIZE");
                    return -1;
                }
                String dayRange = colonParts[1];
                if (TextUtils.isEmpty(dayRange) || !dayRange.contains("-")) {
                    Logger.error(true, TAG, "loopFindBatch interval iiEmpty or == indexOf -");
                    return -1;
                }
                String[] minusParts = dayRange.split("-");
                if (minusParts.length != 2) {
                    Logger.error(true, TAG, "loopFindBatch sizeMinus != VALIDE_SPLIT_BATCH_SIZE");
                    return -1;
                }
                int small = ValueUtil.toIntObject(minusParts[0]);
                int big = ValueUtil.toIntObject(minusParts[1]);
                if (small == 0 || big == 0) {
                    Logger.error(true, TAG, "loopFindBatch small == DEFAULT_BATCH or big = DEFAULT_BATCH");
                    return -1;
                }
                int batch = ValueUtil.toIntObject(colonParts[0]);
                if (diffDay >= small && diffDay <= big) {
                    Logger.info(true, TAG, "loopFindBatch diffDay >= small oand diffDay <= big");
                    return batch;
                }
            }
        }
        return -1;
    }

    /**
     * Runs on the check thread for message 1002. mTimes is set before any field is validated, so
     * even an aborted request changes the batch later read by doOpen and onOkButtonClick.
     */
    public final void searchSurveyFromNetwork(Message message) {
        Bundle data = message.getData();
        if (data == null) {
            Logger.error(true, TAG, "MSG_SEARCH_SURVEY_FROM_NETWORK dataBundle is null");
            return;
        }
        // Stays -1 when reading the bundle throws BadParcelableException, and that value is then
        // sent as the request's times.
        int times = -1;
        try {
            times = data.getInt("times");
        } catch (BadParcelableException e) {
            Logger.error(true, TAG, "get times failed");
        }
        this.mTimes = times;
        final SurveyResultListener surveyResultListener = new SurveyResultListener(this);
        SearchReqBean searchReqBean = new SearchReqBean();
        // Serial, model and firmware are required and any empty one stops the request; the encoded
        // serial and language are filled in only when available.
        String deviceSn = getDeviceSn();
        if (TextUtils.isEmpty(deviceSn)) {
            Logger.error(true, TAG, "getSurvey specialInfo is null");
            return;
        }
        searchReqBean.setSn(deviceSn);
        DeviceInfoEntity currentDeviceInfo = getCurrentDeviceInfo();
        if (currentDeviceInfo != null) {
            searchReqBean.setImeiEnc(currentDeviceInfo.getSn());
        }
        String deviceModel = getDeviceModel();
        if (TextUtils.isEmpty(deviceModel)) {
            Logger.error(true, TAG, "getSurvey model is null");
            return;
        }
        searchReqBean.setModel(deviceModel);
        String deviceFirmwareVersion = getDeviceFirmwareVersion();
        if (TextUtils.isEmpty(deviceFirmwareVersion)) {
            Logger.error(true, TAG, "getSurvey firmwareVersion is null");
            return;
        }
        searchReqBean.setVersion(deviceFirmwareVersion);
        searchReqBean.setAppId("NPS_APP_ID_PLACEHOLDER");
        searchReqBean.setChannel("54000000");
        searchReqBean.setCountryCode(CountryUtils.getCountryCode(AppEnvironment.appContext));
        String languageTag = CountryUtils.getLanguageTag();
        if (languageTag != null) {
            searchReqBean.setLanguage(languageTag);
        }
        searchReqBean.setTimes(times);
        // The reply, together with the batch, goes to SurveyRequestCallback, which also gets a
        // SurveyResultListener bound to this manager.
        HttpService.post(DomainManager.getInstance().getUrl("accessoryNps")
                + "/ccpcmd/services/dispatch/secured/CCPC/EN/ccpcnps/getSurveyV2/1", searchReqBean,
                new SurveyRequestCallback(times, surveyResultListener));
    }

    private String getDeviceFirmwareVersion() {
        DeviceInfoEntity currentDeviceInfo = getCurrentDeviceInfo();
        if (currentDeviceInfo == null) {
            Logger.error(true, TAG, "getDeviceFirmwareVersion infoEntity is null");
            return null;
        }
        String fwv = currentDeviceInfo.getFwv();
        if (TextUtils.isEmpty(fwv)) {
            Logger.error(true, TAG, "getDeviceFirmwareVersion firmware is null");
            return null;
        }
        // Keep only the digits of the firmware version
        String digits = fwv.replaceAll("\\D", "");
        return TextUtils.isEmpty(digits) ? "10000" : digits;
    }

    /**
     * Null answers fail at once with the default failure event; a null context only logs, since
     * the event needs a context to read its message. Building the request and posting it happen on
     * the thread pool.
     */
    public void submitNpsSurvey(ArrayList<SubmitReqBean.AnswersBean> answers, final Context context, final String surveyId) {
        if (answers == null) {
            publishSubmitEvent(null, context);
            Logger.error(true, TAG, "submitNpsSurvey submitBean is null");
        } else if (context == null) {
            Logger.error(true, TAG, "submitNpsSurvey context is null");
        } else {
            ThreadPoolHelper.getInstance().execute(() -> {
                // handleSubmitBean returns null when serial, model, app version or firmware is
                // missing, and that case is reported as a failed submission.
                SubmitReqBean submitReqBean = handleSubmitBean(answers, surveyId);
                if (context == null) {
                    Logger.error(true, TAG, "postSubmitRequest context is null");
                } else if (submitReqBean == null) {
                    publishSubmitEvent(null, context);
                    Logger.error(true, TAG, "postSubmitRequest reqBean is null");
                } else {
                    // SubmitRequestCallback receives the reply together with this manager and the
                    // context.
                    HttpService.post(DomainManager.getInstance().getUrl("accessoryNps")
                            + "/ccpcmd/services/dispatch/secured/CCPC/EN/ccpcnps/submitSurveyV2/1", submitReqBean,
                            new SubmitRequestCallback(this, context));
                }
            });
        }
    }

    /**
     * A null response is replaced by a bean whose reason is the localized submit-failed string, so
     * listeners on "nps_submit_finish" always receive a bean under "nps_submit_resp". Nothing is
     * posted when the context or the event's bundle is null.
     */
    public final void publishSubmitEvent(SubmitRepBean submitRepBean, Context context) {
        if (context == null) {
            Logger.error(true, TAG, "publishSubmitEvent context is null");
            return;
        }
        if (submitRepBean == null) {
            submitRepBean = new SubmitRepBean();
            submitRepBean.setReason(context.getString(R.string.nps_submit_failed));
        }
        KeyedEventBus.Event event = new KeyedEventBus.Event("nps_submit_finish");
        Bundle bundle = event.bundle;
        if (bundle == null) {
            Logger.error(true, TAG, "publishSubmitEvent bundle is null");
            return;
        }
        bundle.putSerializable("nps_submit_resp", submitRepBean);
        KeyedEventBus.post(event);
    }

    /**
     * Gated on the main screen being in the foreground. The age checks apply only once a cancel
     * time exists, so the first dialog ignores them. Day multiples: 864000000 ms is 10 days,
     * 2592000000 ms is 30 days, 20736000000 ms is 240 days. Example: activated 45 days ago and
     * last cancelled 2 days ago, it passes every test and the dialog opens.
     */
    public final void doOpen(SurveyContentBean surveyContentBean) {
        Logger.info(true, TAG, "doOpen execute");
        if (!AppEnvironment.isForeground) {
            Logger.error(true, TAG, "doOpen isMainActivityForeground false");
            return;
        }
        String cancelTime = DataBaseApiBase.getInternalStorage("nps_dialog_cancel_time");
        String activeTime = DataBaseApiBase.getInternalStorage("nps_active_time");
        if (!TextUtils.isEmpty(cancelTime)) {
            long cancelTimeMillis;
            long activeTimeMillis;
            try {
                // Both stored times must parse; a missing or non-numeric value, including an
                // absent activation time, stops the dialog.
                cancelTimeMillis = Long.parseLong(cancelTime);
                activeTimeMillis = Long.parseLong(activeTime);
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "format failed");
                return;
            }
            long sinceCancel = System.currentTimeMillis() - cancelTimeMillis;
            long sinceActive = System.currentTimeMillis() - activeTimeMillis;
            // Only show within the first 10 days, between day 30 and day 240 after activation, at most once a day
            if (sinceActive < 0L) {
                Logger.error(true, TAG, "nps time mismatch");
                return;
            } else if (sinceActive > 864000000L && sinceActive < 2592000000L) {
                Logger.error(true, TAG, "nps time mismatch");
                return;
            } else if (sinceActive > 20736000000L) {
                Logger.error(true, TAG, "nps time mismatch");
                return;
            } else if (sinceCancel < 86400000L) {
                Logger.info(true, TAG, "doOpen nps dialog has shown today");
                return;
            }
        } else {
            Logger.info(true, TAG, "doOpen when first check");
        }
        Handler handler = sMainHandler;
        if (handler != null) {
            // Everything below runs on the main thread: an earlier dialog still attached to a
            // fragment manager is dismissed first so only one stays open.
            handler.post(() -> {
                if (this.mNpsDialogFragment != null && this.mNpsDialogFragment.getFragmentManager() != null) {
                    this.mNpsDialogFragment.dismissAllowingStateLoss();
                }
                if (surveyContentBean == null) {
                    Logger.error(true, TAG, "showNpsDialogEvent contentBean is null");
                    return;
                }
                Activity activity;
                // The host screen is found by class name, which depends on whether the app is
                // built as a launcher; without that activity no dialog is shown.
                if (AppTypeUtil.isLauncherApp()) {
                    activity = ActivityStackManager.getInstance().findActivity("com.huawei.belnevex.launcher.activity.MainActivity");
                } else {
                    activity = ActivityStackManager.getInstance().findActivity("com.huawei.belderel.activity.MainActivity");
                }
                if (activity == null) {
                    Logger.error(true, TAG, "showNpsDialogEvent activity is null");
                    return;
                }
                // Batch 0 selects the purchase wording; every other batch gets the general text,
                // and both are followed by the privacy line.
                String content = this.mTimes == 0 ? AppEnvironment.getString2(R.string.belnevex_nps_dialog_content_purchase) : AppEnvironment.getString2(R.string.belnevex_nps_dialog_content);
                String privacy = AppEnvironment.getString2(R.string.belnevex_nps_dialog_privacy);
                // The returned dialog is kept so dismissDialog and onOkButtonClick can reach it;
                // the button actions are handled by SurveyCallbackTask.
                this.mNpsDialogFragment = DialogHelper.showNpsDialog(activity, this.mTimes, surveyContentBean.getTitle(),
                        Helpers.concat(content, AppEnvironment.appContext.getString(R.string.belnevex_nps_dialog_content_two, privacy)),
                        new SurveyCallbackTask(this, surveyContentBean, activity));
            });
        }
    }

    /**
     * A ticked check box only records the current time as the cancel time, which makes doOpen skip
     * the next 24 hours; otherwise the survey screen opens with the survey content and the current
     * batch.
     */
    public static void onOkButtonClick(NpsCheckManager manager, SurveyContentBean surveyContentBean, Activity activity) {
        TextDialog npsDialog = manager.mNpsDialogFragment;
        if (npsDialog == null) {
            Logger.error(true, TAG, "onOkButtonClick mNpsDialogFragment is null");
            return;
        }
        CheckBox checkBox = npsDialog.getCheckBox();
        if (checkBox == null) {
            Logger.error(true, TAG, "onOkButtonClick checkBox is null");
        } else if (checkBox.isChecked()) {
            DataBaseApiBase.setInternalStorage("nps_dialog_cancel_time", String.valueOf(System.currentTimeMillis()));
        } else if (activity == null) {
            Logger.error(true, TAG, "openNpsActivity context is null");
        } else {
            Intent intent = new Intent();
            intent.putExtra("nps_surveyContentBean", surveyContentBean);
            // The survey screen receives the batch from the last database check or network search,
            // not one looked up by survey id.
            intent.putExtra("question_batch", manager.mTimes);
            intent.setClass(activity, NpsActivity.class);
            GeneralUtils.startActivitySafe(TAG, activity, intent);
        }
    }

    /**
     * Static forwarders for code that holds only a manager reference; each call goes straight to
     * the matching instance method.
     */
    public static void runDoOpen(NpsCheckManager manager, SurveyContentBean surveyContentBean) {
        manager.doOpen(surveyContentBean);
    }

    public static void runSearchSurveyFromNetwork(NpsCheckManager manager, Message message) {
        manager.searchSurveyFromNetwork(message);
    }

    public static void runCheckSurveyInDb(NpsCheckManager manager, Message message) {
        manager.checkSurveyInDb(message);
    }

    public static int runGetBatch(NpsCheckManager manager) {
        return manager.getBatch();
    }

    public static void runDoCheck(NpsCheckManager manager) {
        manager.doCheck();
    }

    public static void runGoToCheckSurveyInDb(NpsCheckManager manager, int times) {
        manager.goToCheckSurveyInDb(times);
    }

    public static void runHandleGetIntervalSuccess(NpsCheckManager manager, int statusCode, Object response, ResultCallback resultCallback) {
        manager.handleGetIntervalSuccess(statusCode, response, resultCallback);
    }

    public static void runHandleSubmitSuccess(NpsCheckManager manager, int statusCode, Object response, Context context) {
        manager.handleSubmitSuccess(statusCode, response, context);
    }

    public static void runPublishSubmitEvent(NpsCheckManager manager, SubmitRepBean submitRepBean, Context context) {
        manager.publishSubmitEvent(submitRepBean, context);
    }

    /**
     * Runs on the check thread for message 1001. A stored survey for the batch is decoded, given
     * its stored id, and opened; without one, the network search is queued unless a search
     * happened recently.
     */
    public final void checkSurveyInDb(Message message) {
        Bundle data = message.getData();
        if (data == null) {
            Logger.error(true, TAG, "checkMsgInDb dataBundle is null");
            return;
        }
        int times = data.getInt("times");
        SurveyInfoTable byTimes = SurveyInfoTableManager.getByTimes(times);
        if (byTimes == null) {
            Logger.info(true, TAG, "checkMsgInDb not have survey table");
            String searchTime = DataBaseApiBase.getInternalStorage("search_nps_time");
            if (TextUtils.isEmpty(searchTime)) {
                Logger.info(true, TAG, "checkMsgInDb searchTime is null go To Search Survey From Network");
                // No earlier search is recorded, so the search is queued at once; the return skips
                // the age test below.
                goToSearchSurveyFromNetwork(times);
                return;
            } else if ((System.currentTimeMillis() - ValueUtil.toLong(searchTime)) / 86400000L <= 2L) {
                Logger.info(true, TAG, "checkMsgInDb have searched in today");
            } else {
                goToSearchSurveyFromNetwork(times);
            }
        } else {
            String info = byTimes.getInfo();
            if (TextUtils.isEmpty(info)) {
                Logger.error(true, TAG, "MSG_CHECK_HAS_SURVEY_IN _DB surveyInfo is null");
                return;
            }
            try {
                SurveyContentBean surveyContentBean = JsonHelper.parseObject(info, SurveyContentBean.class);
                if (surveyContentBean == null) {
                    Logger.error(true, TAG, "checkMsgInDb surveyContentBean is null ");
                    return;
                }
                surveyContentBean.setSurveyId(byTimes.getSurveyId());
                // mTimes must be set before doOpen, since the dialog text and the later survey
                // screen read it.
                this.mTimes = times;
                doOpen(surveyContentBean);
            } catch (JSONException e) {
                Logger.error(true, TAG, "checkMsgInDb JSONException ");
            }
        }
    }

    /**
     * A 200 reply with a string body records the search time before the body is parsed, so even an
     * unusable reply holds off the next search in checkSurveyInDb.
     */
    public static void handleGetSurveySuccess(int times, int statusCode, Object response, ResultCallback resultCallback) {
        if (statusCode != 200) {
            Logger.error(true, TAG, "getSurvey statusCode ", Integer.valueOf(statusCode));
        } else if (!(response instanceof String)) {
            Logger.error(true, TAG, "getSurvey response is not String ");
        } else {
            DataBaseApiBase.setInternalStorage("search_nps_time", String.valueOf(System.currentTimeMillis()));
            String responseText = (String) response;
            SearchRepBean searchRepBean = null;
            try {
                searchRepBean = JsonHelper.parseObject(responseText, SearchRepBean.class);
            } catch (JSONException e) {
                Logger.error(true, TAG, "handleGetSurveySuccess JSONException ");
            }
            if (searchRepBean == null) {
                Logger.error(true, TAG, "handleGetSurvey repBean is null");
                return;
            }
            int resCode = searchRepBean.getResCode();
            if (resCode != 0) {
                Logger.error(true, TAG, "getSurvey responsecode =  ", Integer.valueOf(resCode));
                return;
            }
            SurveyContentBean surveyContent = searchRepBean.getSurveyContent();
            if (surveyContent == null) {
                Logger.error(true, TAG, "surveyContentBean is null");
                return;
            }
            String surveyId = searchRepBean.getSurveyId();
            if (TextUtils.isEmpty(surveyId)) {
                Logger.error(true, TAG, "surveyId is null");
                return;
            }
            surveyContent.setSurveyId(surveyId);
            // The survey is stored under both its id and its batch; checkSurveyInDb later finds it
            // by batch, and handleSubmitBean maps the id back to the batch. If the content cannot
            // be serialized, the row is inserted without its info.
            SurveyInfoTable surveyInfoTable = new SurveyInfoTable();
            surveyInfoTable.setSurveyId(surveyId);
            surveyInfoTable.setTimes(times);
            try {
                surveyInfoTable.setInfo(JSON.toJSONString(surveyContent));
            } catch (JSONException e) {
                Logger.warn(true, TAG, "setInfo failed by json error");
            }
            SurveyInfoTableManager.insert(surveyInfoTable);
            resultCallback.onResult(surveyContent);
        }
    }

    /**
     * Requires both the HTTP status and the body's own responseCode to be 200; a reply without
     * response data changes nothing and does not call the callback.
     */
    public final void handleGetIntervalSuccess(int statusCode, Object response, ResultCallback resultCallback) {
        if (statusCode != 200) {
            Logger.error(true, TAG, "getInterval statusCode ", Integer.valueOf(statusCode));
        } else if (!(response instanceof String)) {
            Logger.error(true, TAG, "getInterval response is not String ");
        } else {
            String responseText = (String) response;
            IntervalRepBean intervalRepBean = null;
            try {
                intervalRepBean = JsonHelper.parseObject(responseText, IntervalRepBean.class);
            } catch (JSONException e) {
                Logger.error(true, TAG, "handleGetIntervalSuccess JSONException ");
            }
            if (intervalRepBean == null) {
                Logger.error(true, TAG, "get JSONException repBean is null");
                return;
            }
            int responseCode = intervalRepBean.getResponseCode();
            if (responseCode != 200) {
                Logger.error(true, TAG, "getInterval responsecode =  ", Integer.valueOf(responseCode));
                return;
            }
            IntervalRepBean.IntervalResponseDataBean responseData = intervalRepBean.getResponseData();
            if (responseData == null) {
                return;
            }
            String batch = responseData.getBatch();
            // An empty batch is still stored, together with the update time, so for the next seven
            // days doCheck reuses it and getBatch returns -1 without asking the server again.
            if (TextUtils.isEmpty(batch)) {
                batch = "";
            }
            DataBaseApiBase.setInternalStorage("nps_interval", batch);
            DataBaseApiBase.setInternalStorage("nps_interval_update_time", String.valueOf(System.currentTimeMillis()));
            resultCallback.onResult(null);
        }
    }

    /**
     * Returns null when the serial, model, digit-only app version or raw firmware string is
     * missing. Unlike the search request, the firmware is sent unchanged while the version field
     * carries the app version.
     */
    private static SubmitReqBean handleSubmitBean(ArrayList<SubmitReqBean.AnswersBean> answers, String surveyId) {
        SubmitReqBean submitReqBean = new SubmitReqBean();
        String deviceSn = getDeviceSn();
        if (TextUtils.isEmpty(deviceSn)) {
            Logger.error(true, TAG, "submitNpsSurvey specialInfo is null");
            return null;
        }
        Logger.info(true, TAG, "submit survey use ", deviceSn);
        submitReqBean.setSn(deviceSn);
        DeviceInfoEntity currentDeviceInfo = getCurrentDeviceInfo();
        if (currentDeviceInfo != null) {
            submitReqBean.setImeiEnc(currentDeviceInfo.getSn());
        }
        // The batch is looked up by survey id in the stored table; an unknown id is sent as batch
        // 1.
        int timesBySurveyId = SurveyInfoTableManager.getTimesBySurveyId(surveyId);
        if (timesBySurveyId == -1) {
            Logger.error(true, TAG, "submitNpsSurvey currentTime is null invalid");
            timesBySurveyId = 1;
        }
        submitReqBean.setTimes(timesBySurveyId);
        String deviceModel = getDeviceModel();
        if (TextUtils.isEmpty(deviceModel)) {
            Logger.error(true, TAG, "submitNpsSurvey model is null");
            return null;
        }
        submitReqBean.setModel(deviceModel);
        submitReqBean.setChannel("54000000");
        String appVersion = AppVersionUtils.getPackageVersionName(AppEnvironment.appContext).replaceAll("\\D", "");
        if (TextUtils.isEmpty(appVersion)) {
            Logger.error(true, TAG, "submitNpsSurvey appVersion is null");
            return null;
        }
        DeviceInfoEntity versionDeviceInfo = getCurrentDeviceInfo();
        String firmwareVersion;
        if (versionDeviceInfo == null) {
            Logger.error(true, TAG, "getDeviceVersion infoEntity is null");
            firmwareVersion = null;
        } else {
            firmwareVersion = versionDeviceInfo.getFwv();
            if (TextUtils.isEmpty(firmwareVersion)) {
                Logger.error(true, TAG, "getDeviceVersion firmware is null");
                firmwareVersion = null;
            }
        }
        if (TextUtils.isEmpty(firmwareVersion)) {
            Logger.error(true, TAG, "submitNpsSurvey firmwareVersion is null");
            return null;
        }
        submitReqBean.setVersion(appVersion);
        submitReqBean.setFirmware(firmwareVersion);
        submitReqBean.setSurveyId(surveyId);
        submitReqBean.setAppId("NPS_APP_ID_PLACEHOLDER");
        submitReqBean.setChannel("54000000");
        String languageTag = CountryUtils.getLanguageTag();
        if (languageTag != null) {
            submitReqBean.setLanguage(languageTag);
        }
        submitReqBean.setCountryCode(CountryUtils.getCountryCode(AppEnvironment.appContext));
        // If the answers cannot be serialized, the request still goes out without them.
        try {
            submitReqBean.setAnswers(JSON.toJSONString(answers));
        } catch (JSONException e) {
            Logger.error(false, TAG, "JSONException for transfer JSONObject");
        }
        return submitReqBean;
    }

    /**
     * Queues message 1002 carrying the batch under "times" onto the check thread; does nothing
     * before getInstance has created the handler.
     */
    public static void goToSearchSurveyFromNetwork(int times) {
        Logger.info(true, TAG, "goToSearchSurveyFromNetwork");
        Handler handler = sCheckHandler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(1002);
            Bundle bundle = new Bundle();
            bundle.putInt("times", times);
            obtainMessage.setData(bundle);
            obtainMessage.sendToTarget();
        }
    }

    /**
     * Same as goToSearchSurveyFromNetwork but with message 1001, so the check runs in
     * checkSurveyInDb on the check thread.
     */
    public final void goToCheckSurveyInDb(int times) {
        Handler handler = sCheckHandler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage(1001);
            Bundle bundle = new Bundle();
            bundle.putInt("times", times);
            obtainMessage.setData(bundle);
            obtainMessage.sendToTarget();
        }
    }

    /**
     * Every path publishes exactly one submit event: a parsed bean on success, otherwise the
     * default failure bean.
     */
    public final void handleSubmitSuccess(int statusCode, Object response, Context context) {
        if (statusCode != 200) {
            publishSubmitEvent(null, context);
            Logger.error(true, TAG, "handleSubmitSuccess statusCode ", Integer.valueOf(statusCode));
        } else if (!(response instanceof String)) {
            Logger.error(true, TAG, "handleSubmitSuccess response is not String ");
            publishSubmitEvent(null, context);
        } else {
            String responseText = (String) response;
            try {
                publishSubmitEvent(JsonHelper.parseObject(responseText, SubmitRepBean.class), context);
            } catch (JSONException e) {
                publishSubmitEvent(null, context);
                Logger.error(true, TAG, "handleGetIntervalSuccess Exception ");
            }
        }
    }

    /**
     * Needs a valid login and a selected device. The first run records the activation time that
     * getBatch and doOpen count from.
     */
    public final void doCheck() {
        if (!HwAccountHelper.isLoginInfoValid()) {
            Logger.error(true, TAG, "do Check not login");
            return;
        }
        synchronized (sLock) {
            if (NpsCheckManager.sCurrentDevice == null) {
                Logger.error(true, TAG, "doCheck sCurrentDevice is null");
                return;
            }
        }
        if (TextUtils.isEmpty(DataBaseApiBase.getInternalStorage("nps_active_time"))) {
            Logger.info(true, TAG, "set DB_KEY_NPS_ACTIVE_TIME");
            DataBaseApiBase.setInternalStorage("nps_active_time", String.valueOf(System.currentTimeMillis()));
        }
        String updateTime = DataBaseApiBase.getInternalStorage("nps_interval_update_time");
        boolean requestValid = true;
        boolean hasPreInterval = false;
        // Example: intervals fetched 3 days ago give 3 < 7 and are reused; fetched 8 days ago,
        // every stored survey is deleted and the intervals are requested again.
        if (TextUtils.isEmpty(updateTime)) {
            Logger.info(true, TAG, "checkHasPreInterval updateTime is empty");
        } else if ((System.currentTimeMillis() - ValueUtil.toLong(updateTime)) / 86400000L < 7L) {
            // Intervals fetched within the last 7 days are reused
            hasPreInterval = true;
        } else {
            Logger.info(true, TAG, "checkHasPreInterval delete all data");
            SurveyInfoTableManager.deleteAll();
        }
        // With a fresh interval the server is not asked for intervals; a current batch goes to the
        // database check, otherwise the check ends here.
        if (hasPreInterval) {
            int batch = getBatch();
            if (batch == -1) {
                Logger.error(true, TAG, "doRun not have batch");
                return;
            }
            Logger.info(true, TAG, "doRun check in dataBase");
            goToCheckSurveyInDb(batch);
            return;
        }
        // Intervals are fetched only when none are cached or they are stale; without a device
        // serial no request is sent.
        SurveyContinueListener continueListener = new SurveyContinueListener(this);
        IntervalReqBean intervalReqBean = new IntervalReqBean();
        String specialInfo = getDeviceSn();
        if (TextUtils.isEmpty(specialInfo)) {
            Logger.error(true, TAG, "getInterval specialInfo is null");
            requestValid = false;
        } else {
            intervalReqBean.setSn(specialInfo);
            intervalReqBean.setChannelCode("54000000");
            String languageTag = CountryUtils.getLanguageTag();
            if (languageTag != null) {
                intervalReqBean.setLangCode(languageTag);
                intervalReqBean.setSiteCode(languageTag);
            }
            intervalReqBean.setNpsId("NPS_APP_ID_PLACEHOLDER");
        }
        if (!requestValid) {
            return;
        }
        // IntervalRequestCallback gets this manager and a SurveyContinueListener bound to it; the
        // reply is the one handleGetIntervalSuccess stores.
        HttpService.post(DomainManager.getInstance().getUrl("accessoryNps")
                + "/ccpcmd/services/dispatch/secured/CCPC/EN/ccpcnps/getIntervals/1", intervalReqBean,
                new IntervalRequestCallback(this, continueListener));
    }
}
