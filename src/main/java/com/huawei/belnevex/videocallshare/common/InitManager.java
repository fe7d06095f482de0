/*
 * Brings up local tools and the CaaS engine in a fixed order. init creates one shared instance
 * holding the Application and an optional Handler. initTools sets up the database manager, labels
 * the database files and loads country codes. initHiCall validates the device parameters before
 * initServerConfig starts the engine, login API, VoIP manager and contact manager.
 * initHiCallServerConfig pushes a host and port to the VoIP, login and contact layers together,
 * using either a stored address or one passed later to updateServerConfig.
 */
package com.huawei.belnevex.videocallshare.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.image.yuv.FileLabelSetter;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.model.HwLogFileInfo;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.contacts.HwContactManager;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.voipmgr.HwVoipManagerParaEntity;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.database.DbManager;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.io.File;

/**
 * init class
 *
 */
public class InitManager {
    /**
     * Device type numbers and strings come from DeviceTypeEnum; initHiCall accepts only the TV and
     * TV_APP strings.
     */
    public static final int DEFAULT_TYPE = DeviceTypeEnum.HANDSET.value();

    public static final int TV_TYPE = DeviceTypeEnum.TV.value();

    public static final int TV_APP_TYPE = DeviceTypeEnum.TV_APP.value();

    public static final String DEFAULT_TYPE_STRING = DeviceTypeEnum.HANDSET.toString();

    public static final String TV_TYPE_STRING = DeviceTypeEnum.TV.toString();

    /**
     * Appended directly to the app log path by initLogPath, so any separator has to come from
     * getAppLogPath.
     */
    public static final String LOG_DIR = "hrslog";

    public static final String TV_APP_TYPE_STRING = DeviceTypeEnum.TV_APP.toString();

    public static final String TAG = InitManager.class.getSimpleName();

    /**
     * initSecurityLabel labels each of these database files together with its -journal companion.
     */
    public static final String[] DATABASES = {
        "data.db",
        "call.db"
    };

    /**
     * Guards creation of sInitManager in init; getInstance reads the field without taking it.
     */
    public static final Object LOCK = new Object();

    public static InitManager sInitManager;

    public Application mApplication;

    public Handler mHandler;

    /**
     * Registered with HwVoipManager in initServerConfig. When the engine reports lost ECDH info,
     * it sends a device profile modification built from the stored HMS info through a
     * DeviceInfoManager created with null.
     */
    public HwVoipManager.IVoipEventListener mVoipEventListener = new HwVoipManager.IVoipEventListener() {
        @Override
        public void onUserEcdhInfoLost() {
            LogUtil.i(TAG, "onUserEcdhInfoLost, ecdh key");
            // update Device Profile
            DeviceInfoManager deviceInfoManager = new DeviceInfoManager(null);
            deviceInfoManager.modifyDeviceProfile(SharedPreferencesUtil.getHmsInfo(BaseApplication.sContext));
        }
    };

    /**
     * Does not touch sInitManager, so only instances made through init are seen by getInstance.
     */
    public InitManager(Application application, Handler handler) {
        mApplication = application;
        mHandler = handler;
    }

    /**
     * Only logs when init has not run and still returns null, so callers must check the result.
     */
    public static InitManager getInstance() {
        if (sInitManager == null) {
            LogUtil.e(TAG, "getInstance null init first");
        }
        return sInitManager;
    }

    /**
     * init
     * @param application applicaiton
     * @param handler handler
     * @return InitManager
     */
    public static InitManager init(Application application, Handler handler) {
        // The first call wins: later calls return the existing instance and ignore their
        // application and handler arguments.
        synchronized (LOCK) {
            if (sInitManager == null) {
                sInitManager = new InitManager(application, handler);
            }

            return sInitManager;
        }
    }

    /**
     * Returns 0 when the package is not found. From Android P the long version code is read;
     * earlier releases use the int versionCode field.
     */
    public static long getAppVersionCode(Context context) {
        long versionCode = 0;
        try {
            PackageManager packageManager =
                    context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "get app version code error");
        }
        return versionCode;

    }

    /**
     * init tools
     */
    public void initTools() {
        LogUtil.d(TAG, "initialize tools");
        DbManager.getInstance().init(mApplication);

        initSecurityLabel();

        CountryCodeUtil.initCountryList(BaseApplication.getAppContext());
    }

    private void initSecurityLabel() {
        for (String database : DATABASES) {
            File db = BaseApplication.getAppContext().getDatabasePath(database);
            // Both the database path and its -journal path get label S2 with flag 0, so the two
            // databases give four calls.
            FileLabelSetter.setFileLabel(db.getPath(), "S2", 0);
            FileLabelSetter.setFileLabel(db.getPath() + "-journal",
                    "S2", 0);
        }
    }

    /**
     * init hicall
     * @param deviceType device type string
     * @param deviceId deviceId
     */
    public void initHiCall(String deviceType, String deviceId) {
        LogUtil.d(TAG, "initHiCall");
        // An empty device type or id exits the app rather than continuing with partial setup.
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "initHiCall illegal params");

            AppUtil.exitApp(mApplication);

            return;
        }

        // Anything other than the TV or TV_APP strings exits too; for example, DEFAULT_TYPE_STRING
        // for a handset is rejected.
        if (!deviceType.equals(TV_TYPE_STRING) && !deviceType.equals(TV_APP_TYPE_STRING)) {
            LogUtil.e(TAG, "initHiCall illegal device type");

            AppUtil.exitApp(mApplication);

            return;
        }

        // Server configuration runs first, then LoginCommIdManager; VoipCallManager is initialized
        // only when init was given a non-null Handler.
        initServerConfig(deviceId);
        LoginCommIdManager.init(mApplication);
        if (mHandler != null) {
            LogUtil.d(TAG, "mHandler not null");
            VoipCallManager.init(mApplication, mHandler);
        }
    }

    /**
     * initialize log file path
     */
    private void initLogPath() {
        HwLogFileInfo info = new HwLogFileInfo();
        String logPath = AppEnvironment.getAppLogPath() + LOG_DIR;
        info.setFileDir(logPath);
        // The log location is handed to HwLogUtil through a static field before HwCaasEngine.init
        // runs.
        HwLogUtil.sLogInfo = info;
    }

    private void initServerConfig(String deviceId) {
        LogUtil.d(TAG, "initServerConfig");
        initLogPath();
        Context context = mApplication.getApplicationContext();
        HwCaasEngine.init(context, true);
        HwLoginApi.init();
        HwVoipManagerParaEntity entity = new HwVoipManagerParaEntity();
        entity.setUserAgent("user_Account");
        entity.setDeviceId(deviceId);
        // Two version codes are produced: AppUtil's goes to the VoIP entity, and this class's
        // getAppVersionCode goes to HwContactManager.
        String appversion = String.valueOf(AppUtil.getAppVersionCode(BaseApplication.getAppContext()));
        entity.setVersion(appversion);
        entity.setProfile("");
        HwVoipManager.init(entity);
        HwVoipManager.getInstance().setBasicAppInfo(DeviceUtil.getDeviceModel(),
                context.getResources().getString(R.string.app_software_version),
                context.getPackageName(),
                Build.VERSION.RELEASE,
                DeviceUtil.getEmuiVersion());
        // The listener is added only after HwVoipManager.init, because getInstance is used to
        // reach the manager.
        HwVoipManager.getInstance().addVoipEventListener(mVoipEventListener);
        HwContactManager.init("user_Account", deviceId, String.valueOf(getAppVersionCode(context)));
        HwLoginApi.setConfig(
                1, 3, String.valueOf(120));
        // hicall short restful address and port
        String recordIp = AppUtil.getHicallShortRestfulAddress(context);
        // Only a non-empty stored short restful address leads to a server address being set here.
        if (!TextUtils.isEmpty(recordIp)) {
            LogUtil.info(TAG, "getHiCallShortRestfulAddress success");
            int recordPort = AppUtil.getHicallShortRestfulPort(context);
            initHiCallServerConfig(recordIp, recordPort);
        }

        // MessageManager is initialized last, after the engine and server settings.
        MessageManager.getInstance().init(BaseApplication.getAppContext());
    }

    private void initHiCallServerConfig(String ip, int port) {
        LogUtil.d(TAG, "initHiCallServerConfig:" + ip + ":" + port);
        // The same host and port go to all three layers. The login API receives the host and the
        // port as separate string settings, and the contact manager receives the port three times.
        HwVoipManager.getInstance().setServerCfg(port, ip, true);
        HwLoginApi.setConfig(0,
                1, ip);
        String portStr = String.valueOf(port);
        HwLoginApi.setConfig(
                0,
                2, portStr);
        HwContactManager.getInstance()
                .setContactServerCfg(ip, port, port, port, 1);
    }

    /**
     * update new url config by grs server info
     * @param result new url
     */
    public void updateServerConfig(String result) {
        // A null or empty result leaves both the active configuration and the saved values
        // unchanged.
        if (TextUtils.isEmpty(result)) {
            LogUtil.e(TAG, "get url from grs is null");
            return;
        }
        Uri uris = Uri.parse(result);
        String ip = uris.getHost();
        // For a URL with host h and port 8443, this yields h and 8443; without an explicit port,
        // getPort returns -1, which is replaced by 10008.
        int port = uris.getPort();
        if (port < 0) {
            port = 10008;
        }
        initHiCallServerConfig(ip, port);

        // The host and port are saved only after being applied, using the same values including
        // the 10008 fallback.
        Context context = BaseApplication.getAppContext();
        // save new url
        SharedPreferencesUtil.saveHiCallServerAddress(context, ip);
        // save new port
        SharedPreferencesUtil.saveHiCallServerPort(context, port);
    }
}
