/*
 * Wraps the GRS SDK's address lookup. initGrs reads the device country code, stores it when it
 * differs from the account's registered country, and passes it to initGrsBaseInfo, which builds or
 * updates the shared GrsBaseInfo and initializes the SDK. The getGrsUrl, getGrsUrls and
 * getHaUrlFromGrs queries reach the SDK only after that has run; before it they return without
 * invoking the callback. Each query hands the SDK one of the callback classes, which reports to
 * the ResultCallback and may repeat the query once. reset drops the base info and expires the SDK
 * cache.
 */
package app.domain.grs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import app.log2.Logger;
import app.locale.CountryUtils;

/**
 * GrsManager
 */
public class GrsManager {

    /**
     * TAG
     */
    public static final String TAG = "g";

    /**
     * Guards the creation and changes of grsBaseInfo in initGrsBaseInfo, and its clearing in
     * reset.
     */
    public static final Object LOCK = new Object();

    public static GrsBaseInfo grsBaseInfo;

    /**
     * Set by initGrsBaseInfo and checked by each query method. reset does not clear it.
     */
    public static boolean initialized = false;

    /**
     * Grs sdk init
     *
     * @param context context
     */
    public static void initGrs(Context context) {
        if (context == null) {
            Logger.error(true, TAG,
                    "initGrsSdk : parameter exception");
            return;
        }
        String countryCode = CountryUtils.getCountryCode(context);
        if (TextUtils.isEmpty(countryCode)) {
            Logger.error(true, TAG,
                    "initGrsSdk : countryCode is null");
            return;
        }
        Logger.info(true, TAG,
                "initGrsSdk : countryCode is ", countryCode);
        // The comparison is made against the account's registered country code, not against the
        // code held in grsBaseInfo.
        boolean isChanged = !TextUtils.equals(countryCode, DataBaseApiBase.getHwAccountRegisterCountryCode());
        if (isChanged) {
            // 如果查询条件发生变化才去赋值国家码
            Logger.info(true, TAG,
                    "initGrsSdk : query condition changed");
            setCountryCode(countryCode);
        }
        // 如果国家码变化将isChanged置为true刷新
        initGrsBaseInfo(context, countryCode, isChanged);
    }

    public static void initGrsBaseInfo(Context context, String countryCode, boolean isChanged) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(countryCode)) {
                Logger.error(true, TAG,
                        "initGrsBaseInfo countryCode is empty");
                return;
            }
            // On first use the country is set whatever isChanged says; after that it changes only
            // when isChanged is true. For example, a first call with country A builds info with A,
            // and a later call with B and isChanged false keeps A.
            if (grsBaseInfo == null) {
                Logger.info(true, TAG,
                        "initGrsBaseInfo sGrsBaseInfo == null");
                // 如果GrsBaseInfo未创建则新建，如果已创建则只需更改countryCode
                grsBaseInfo = new GrsBaseInfo();
                grsBaseInfo.setAppName("belnevexApp");
                grsBaseInfo.setRegCountry(countryCode);
                // 标识国家码来源
                grsBaseInfo.setCountrySource("APP");
            } else {
                Logger.info(true, TAG,
                        "initGrsBaseInfo sGrsBaseInfo != null isChanged = ", isChanged);
                if (isChanged) {
                    grsBaseInfo.setRegCountry(countryCode);
                }
            }
            Logger.info(true, TAG,
                    "initGrsBaseInfo grsSdkInit");
            // The SDK is reinitialized on every call that gets past the empty-code check, even
            // when nothing in grsBaseInfo changed.
            GrsApi.grsSdkInit(context, grsBaseInfo);
            initialized = true;
        }
    }

    /**
     * GRS获取指定的url
     *
     * @param serviceName  serviceName
     * @param urlKey       urlKey
     * @param retryCount   retryCount失败后重试次数
     * @param resultCallback 回调
     */
    public static void getGrsUrl(String serviceName, String urlKey, int retryCount,
                                 ResultCallback resultCallback) {
        Logger.debug(true, TAG, "start loading grs host url...");
        if (TextUtils.isEmpty(urlKey)) {
            Logger.error(true, TAG, "urlKey empty");
            return;
        }
        // When urlKey is empty or initialization has not run, the callback is never invoked.
        if (!initialized) {
            Logger.warn(true, TAG,
                    "getUrlWithServiceNameAndKey access ... return");
            return;
        }
        // The callback object carries serviceName and urlKey so that a failure can repeat this
        // same query.
        GrsApi.ayncGetGrsUrl(serviceName, urlKey, new GrsSingleUrlCallback(resultCallback, retryCount, serviceName, urlKey));
    }

    /**
     * GRS获取指定的urls
     *
     * @param serviceName  serviceName
     * @param retryCount   retryCount
     * @param resultCallback  callback
     */
    public static void getGrsUrls(String serviceName, int retryCount,
                                  ResultCallback resultCallback) {
        Logger.debug(true, TAG, "start loading grs host url...");
        if (TextUtils.isEmpty(serviceName)) {
            Logger.error(true, TAG, "param empty");
            return;
        }
        if (!initialized) {
            Logger.warn(true, TAG,
                    "getUrlWithServiceNameAndKey access ... return");
            return;
        }
        GrsApi.ayncGetGrsUrls(serviceName, new GrsUrlsCallback(resultCallback, retryCount, serviceName));
    }

    /**
     * 从Grs获取HA域名
     *
     * @param retryCount   retryCount
     * @param callback     回调函数
     */
    public static void getHaUrlFromGrs(int retryCount, ResultCallback callback) {
        Logger.info(true, TAG, "getHaUrlFromGrs access ...");
        if (!initialized) {
            Logger.warn(true, TAG,
                    "getHaUrlFromGrs access ... return");
            return;
        }
        GrsApi.ayncGetGrsUrl("com.huawei.configserver", "hiAnalytic",
                new HaUrlGrsCallback(callback, retryCount));
    }

    /**
     * 获取hicall服务ENHANCE的地址
     *
     * @param callback callback
     */
    public static void getHiCallUrl(ResultCallback callback) {
        // A retry count of 1 lets GrsSingleUrlCallback repeat the lookup once after a -3 or -4
        // failure.
        getGrsUrl("com.huawei.cloud.hicall", "ENHANCE", 1, callback);
    }

    /**
     * 重置信息
     */
    public static void reset() {
        synchronized (LOCK) {
            grsBaseInfo = null;
        }
        // The SDK cache is expired outside the lock, and the initialized flag stays as it was.
        GrsApi.forceExpire();
    }

    public static void setCountryCode(String countryCode) {
        DataBaseApiBase.setInternalStorage("current_hw_account_service_country_code", countryCode);
    }
}
