/*
 * Static helpers for the video-call app: clearing stored data, opening system settings, delayed or
 * immediate exit, microphone and network checks, double-click filtering, reading the bundled
 * appConfig asset, and choosing the call server address and port. The address and port lookups
 * share one rule. A value saved through SharedPreferencesUtil wins; otherwise a stored environment
 * index chooses between the GRS root URL from DomainManager (index 0) and test settings.
 * delayExitApp leads to exitApp, which finishes every app task through finishActivityAndService
 * before killing the process. Many helpers return false, 0 or an empty string on a null context
 * instead of throwing.
 */
package com.huawei.belnevex.videocallshare.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.log.Helpers;
import app.domain.grs.DomainManager;
import app.common.util.ValueUtil;

import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.database.DbCallLog;
import com.huawei.belnevex.videocallshare.database.DbPhoneBook;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

/**
 * Common method of the command
 */

public class AppUtil {
    public static final String TAG = "AppUtil";

    public static final float OPAQUE_ALPHA = 1;

    public static final float TRANSPARENT_ALPHA = 0;

    public static final String APP_CONFIG_FILE_NAME = "appConfig";

    public static final String APP_CONFIG_ROOM_ADDRESS = "rtcRoomAddress";

    public static final String MOBILE_APP_DOWNLOAD_ADDRESS = "mobileAppAddress";

    public static final int BETA_SHORT_RESTFUL_PORT = 10008;

    /**
     * Index 0 is the commercial environment, matching DEFAULT_ENV_CLOUD_POSITION, and the other
     * entries are used as ports in the non-commercial branch of getHicallShortRestfulPort. A
     * stored environment value may be either an index into this array or one of its port numbers.
     */
    public static final int[] RESTFUL_PORTS =
            {BETA_SHORT_RESTFUL_PORT, 10008, 10010, 10009, 10012};

    public static final int DEFAULT_ENV_CLOUD_POSITION = 0;

    public static final int SAMPLE_RATE_IN_HZ = 44100;

    public static final int MIN_CLICK_DELAY_TIME = 500;

    public static final int DELAY_EXIT_TIME = 2000;

    /**
     * clean database
     */
    public static void cleanAllData() {
        SharedPreferencesUtil.clear(BaseApplication.sContext);

        // The second preferences store is only cleared once BaseApplication reports initialisation
        // complete, while the local call log, phone book and call device tables are cleared in
        // every case.
        if (BaseApplication.getInstance().isInitComplete()) {
            SharedPreferencesUtils.clear(BaseApplication.sContext);
        }
        DbCallLog.clear();
        DbPhoneBook.clear();
        DbCallDevice.clear();
    }

    public static void cleanPhoneBookDataBaseData() {
        DbPhoneBook.clear();
    }

    public static void startAppSetting(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        try {
            // Opens this app's detail page in system settings; if no activity handles that intent,
            // it falls back to the general application list, and a failure to start that one
            // propagates to the caller.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                    Uri.parse("package:" + context.getPackageName())));
        } catch (ActivityNotFoundException activityNotFoundException) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    public static void delayExitApp(Context context) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread; exitApp then runs 2000 ms later with the same context.
        new Handler().postDelayed(() -> exitApp(context), DELAY_EXIT_TIME);
    }

    /**
     * has permission to operate contact
     */
    public static boolean isAllowOperateContact(Context context) {
        // Only the context is checked, so any non-null context yields true.
        if (Objects.isNull(context)) {
            return false;
        }
        return true;
    }

    /**
     * judge audio occupy
     *
     * @return true free
     */
    public static boolean isAudioAvailable() {
        // Uses the smallest buffer the platform allows for 44100 Hz mono 16-bit PCM from the
        // microphone.
        int recordBufferSize =
                AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);

        AudioRecord audioRecord =
                new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        recordBufferSize);


        boolean audioAvailable = true;
        try {
            // A fresh record that is not in the stopped state, or that fails to reach the
            // recording state after startRecording, counts as unavailable; an
            // IllegalStateException, as thrown when the record is not initialised, counts the same
            // way.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                audioAvailable = false;
            }
            audioRecord.startRecording();

            // record real free
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioAvailable = false;
            }
            audioRecord.stop();
        } catch (IllegalStateException illegalStateException) {
            LogUtil.e(TAG, "error in check audio occupy");
            audioAvailable = false;
        } finally {
            // Released on every path so the check itself does not keep hold of the microphone.
            audioRecord.release();
        }
        return audioAvailable;
    }

    /**
     * Get the version number
     */
    public static long getAppVersionCode(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return 0;
        }

        long versionCode = 0;

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // From Android P the long version code, which also carries the major version, is read;
            // older releases only have the int field. 0 is returned for a null context or a failed
            // package lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            LogUtil.e(TAG, "get app version code error");
        }
        return versionCode;
    }

    /**
     * whether double click
     */
    public static boolean isFastClick(View view, int millSecond) {
        if (view == null) {
            return false;
        }

        // The view's tag stores the time of the last accepted click, and rejected clicks do not
        // move it. Example with 500 ms: clicks at 0, 300 and 600 ms return false (0 stored), true,
        // then false because 600 - 0 >= 500, which stores 600.
        long currentClickTime = System.currentTimeMillis();
        Object lastClickTimeObj = view.getTag(R.id.last_click_time);
        if (lastClickTimeObj == null) {
            view.setTag(R.id.last_click_time, currentClickTime);
            return false;
        }
        // A tag of another type is left untouched, and every click then passes as not fast.
        if (!(lastClickTimeObj instanceof Long)) {
            return false;
        }
        long lastClickTime = (long) lastClickTimeObj;

        long interval = currentClickTime - lastClickTime;
        if (interval < millSecond) {
            LogUtil.d(TAG, "true for duplicate click");
            return true;
        }

        view.setTag(R.id.last_click_time, currentClickTime);
        LogUtil.d(TAG, "false for duplicate click");
        return false;
    }

    /**
     * whether double click
     */
    public static boolean isFastClick(View view) {
        return isFastClick(view, MIN_CLICK_DELAY_TIME);
    }

    /**
     * properties of app configuration
     */
    public static Properties getAppConfigProperties(Context context) {
        // If the asset is missing or unreadable, the returned Properties is empty, so callers'
        // getProperty calls yield null.
        Properties properties = new Properties();
        InputStream stream = null;
        try {
            stream = context.getAssets().open(APP_CONFIG_FILE_NAME);
            properties.load(stream);
        } catch (IOException ioException) {
            LogUtil.e(TAG, "get app config fail");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioException) {
                    LogUtil.e(TAG, "stream close fail");
                }
            }
        }
        return properties;
    }

    /**
     * room address of rcs
     */
    public static String getRtcRoomAddress(Context context) {
        // A null context gives an empty string, while a missing key gives null.
        if (context != null) {
            return getAppConfigProperties(context).getProperty(APP_CONFIG_ROOM_ADDRESS);
        } else {
            return "";
        }
    }

    /**
     * download address of mobile app
     */
    public static String getMobileAppAddress(Context context) {
        if (context != null) {
            return getAppConfigProperties(context).getProperty(MOBILE_APP_DOWNLOAD_ADDRESS);
        } else {
            return "";
        }
    }

    /**
     * get short restful address
     */
    public static String getHicallShortRestfulAddress(Context context) {
        if (context == null) {
            return "";
        }
        // Lookup order: the saved server address first; then, in the commercial environment, only
        // the host part of the GRS root URL (empty when GRS has none); otherwise the URL
        // configured under the test key.
        String hicallAddress = SharedPreferencesUtil.getHiCallServerAddress(context);
        if (!TextUtils.isEmpty(hicallAddress)) {
            return hicallAddress;
        }
        if (isUseHidscServerCommercial(context)) {
            LogUtil.info(TAG, "load address from grs");
            String hicallServerRoot =
                    DomainManager.getInstance().getUrl("GRS_HICALL_ROOT");
            if (ValueUtil.isEmptyString(hicallServerRoot)) {
                return "";
            }
            return Uri.parse(hicallServerRoot).getHost();
        } else {
            LogUtil.info(TAG, "load default address from config");
            return DomainManager.getInstance().getUrl("url_hidsc_server_t");
        }
    }

    /**
     * get short restful port
     */
    public static int getHicallShortRestfulPort(Context context) {
        // 0 means no saved port. In the commercial environment the port comes from the GRS root
        // URL, where Uri.getPort returns -1 if that URL names no port and an empty root returns 0.
        // Elsewhere the environment index selects from RESTFUL_PORTS; for example, index 3 gives
        // 10009.
        int hicallServerPort = SharedPreferencesUtil.getHiCallServerPort(context);
        if (hicallServerPort != 0) {
            return hicallServerPort;
        }

        if (isUseHidscServerCommercial(context)) {
            LogUtil.info(TAG, "load port from grs");
            String hicallServerRoot =
                    DomainManager.getInstance().getUrl("GRS_HICALL_ROOT");
            if (ValueUtil.isEmptyString(hicallServerRoot)) {
                return hicallServerPort;
            }
            return Uri.parse(hicallServerRoot).getPort();
        } else {
            // A null context falls back to index 0.
            int position = context != null ? getEnvCloudPosition(context) : 0;
            Helpers.logInt("getHicallShortRestfulPort:", position, TAG);
            return RESTFUL_PORTS[position];
        }
    }

    /**
     * judge the network connection network
     */
    public static boolean isMobileNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                context.getSystemService(ConnectivityManager.class);
        if (connectivityManager.getAllNetworks() == null) {
            return false;
        }

        // True only when the active network is validated and uses a cellular transport; Wi-Fi or
        // an unvalidated cellular link gives false.
        NetworkCapabilities caps = connectivityManager
                .getNetworkCapabilities(connectivityManager.getActiveNetwork());

        // Determine whether it is mobile data
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean isUseHidscServerCommercial(Context context) {
        return getEnvCloudPosition(context) == DEFAULT_ENV_CLOUD_POSITION;
    }

    public static int getEnvCloudPosition(Context context) {
        // Accepts the stored value either as an index or as a port. Example: 3 lies in 0..4 and is
        // returned as is; 10010 fails the range check and is found at index 2; 10008 is matched
        // first at index 0, the commercial position; anything else, such as -1, falls back to 0.
        int envCloud = SharedPreferencesUtil.getEnvCloud(context);
        if (envCloud >= 0 && envCloud < RESTFUL_PORTS.length) {
            return envCloud;
        }
        for (int i = 0; i < RESTFUL_PORTS.length; i++) {
            if (RESTFUL_PORTS[i] == envCloud) {
                return i;
            }
        }
        return DEFAULT_ENV_CLOUD_POSITION;
    }

    public static void stopCallCapability() {
        LogUtil.d(TAG, "stopCallCapability");
        // Logging out of the communication ID is skipped when no manager instance is available.
        LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
        if (loginCommIdManager != null) {
            loginCommIdManager.logout();
        }
    }

    /**
     * Determine whether it is the device's own number
     */
    public static boolean isMyOwnNumber(String hicallNumber) {
        if (TextUtils.isEmpty(hicallNumber)) {
            return false;
        }
        List<String> myPhoneNumber =
                SharedPreferencesUtil.getDeviceContactNumber(BaseApplication.sContext);
        // The number must equal one of the stored device numbers.
        return myPhoneNumber.contains(hicallNumber);
    }

    /**
     * whether the country code or the server address still has to be loaded
     */
    public static boolean isNeedUpdateUrlFromGrs() {
        Context context = BaseApplication.sContext;
        String countryCode = DataBaseApiBase.getHwAccountRegisterCountryCode();
        String hicallAddress = SharedPreferencesUtil.getHiCallServerAddress(context);
        // True when either the account registration country code or the saved server address is
        // empty.
        return TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(hicallAddress);
    }

    /**
     * Judgment network availability
     */
    public static boolean isNetworkConnected() {
        Object systemService = BaseApplication.sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(systemService instanceof ConnectivityManager)) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        // Uses the application context and the active network only; unlike isMobileNetwork, a
        // connected network here need not be validated.
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = mNetworkInfo != null && mNetworkInfo.isConnected();
        LogUtil.d(TAG, "isNetworkConnected : " + isAvailable);
        return isAvailable;
    }

    /**
     * exit application with check the process is alive
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void exitApp(Context context) {
        LogUtil.d(TAG, "exitApp");
        // Tasks are finished and removed first, and killing the process afterwards ends whatever
        // still runs in it.
        finishActivityAndService(context);

        LogUtil.d(TAG, "killProcess");
        Process.killProcess(Process.myPid());
    }

    public static void finishActivityAndService(Context context) {
        if (Objects.isNull(context)) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!(systemService instanceof ActivityManager)) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) systemService;
        // getAppTasks lists only this app's own tasks, so other apps are not touched.
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask task : appTasks) {
            task.finishAndRemoveTask();
        }
    }

    /**
     * if app is in foreground
     *
     * @return {@code true} if this is in the foreground, {@code false} if this is not in the
     * foreground
     */
    public static boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }

        // The ActivityManager comes from the application context, but the package name comes from
        // the given context; the app counts as foreground when a running process named after that
        // package has foreground importance.
        Object systemService = BaseApplication.sContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (!(systemService instanceof ActivityManager)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) systemService;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
                activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * callback to clean data
     */
    public interface CleanDataCallback {
        /**
         * clean data callback
         */
        void cleanDataCallback();
    }
}
