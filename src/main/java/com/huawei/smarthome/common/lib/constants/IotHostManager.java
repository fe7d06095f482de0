/*
 * Keeps the cloud host settings the app talks to: which of five cloud environments is selected,
 * its server, name and HTTPS port, plus the MQTT and CoAP ports, and builds base URLs from them.
 * Server addresses come from DomainManager lookups, while the selected index, environment path and
 * branch index are read from internal storage at construction or init(). A routing result can be
 * applied through updateIotParams and, if asked, cached with an expiry time under storage keys
 * held in DataBaseApi static fields. isNeedGetSelect reuses that cache while it is complete and
 * unexpired; callers share one instance through getInstance().
 */
package com.huawei.smarthome.common.lib.constants;

import android.text.TextUtils;

import app.config.UrlProvider;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.domain.grs.DomainManager;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.belderel.R;

/**
 * iot域名管理
 *
 */
public class IotHostManager implements UrlProvider {
    /**
     * default host index
     */
    public static final int HOST_INDEX = 0;

    /**
     * current host index
     */
    public int mHostIndex = HOST_INDEX;

    /**
     * default cloud host server
     */
    public String mCloudHostServer = getSmarthomeUrl();

    /**
     * default cloud scheme head
     */
    public static final String CLOUD_SCHEME_NAME = AppEnvironment.getString2(R.string.url_https_head);

    /**
     * default cloud host server cdn
     */
    public String mCloudHostServerCdn = getSmarthomeCdnUrl();

    /**
     * default cloud host port
     */
    public int mCloudHostPort = COMMERCIAL_HOST_PORT;

    /**
     * default mqtt host port
     */
    public int mMqttHostPort = MQTT_PORT;

    /**
     * default coap host port
     */
    public int mCoapHostPort = COAP_PORT;

    /**
     * default cloud mqtt cert file
     */
    public String mMqttCertFile = "mqttrootcert.pem";

    /**
     * enviroment list
     */
    public String mEnvironmentList = "/device/guide/";

    /**
     * cloud host name
     */
    public String mCloudHostName = "商用云";

    /**
     * colon
     */
    public static final String COLON = ":";

    /**
     * cloud url
     */
    public String mCloudUrl = CLOUD_SCHEME_NAME + mCloudHostServer + COLON + mCloudHostPort;

    /**
     * cloud host names
     */
    public static final String[] CLOUD_HOST_NAMES = {"商用云", "灰度云", "厂家认证云", "开发调测云",
            "终端云"};

    /**
     * http设置端口号
     */
    public static final Integer[] CLOUD_HOST_PORTS = {443, 443, 8443, 8443, 443};

    /**
     * 灰度和商业云端口号
     */
    public static final int GRAY_HOST_PORT = 443;

    /**
     * 测试服
     */
    public static final int TEST_HOST_PORT = 8443;
    /**
     * Same value as the certification entry (index 2) of CLOUD_HOST_PORTS.
     */
    public static final int CERTIFICATION_HOST_PORT = 8443;

    /**
     * 商用端口号
     */
    public static final int COMMERCIAL_HOST_PORT = 443;
    /**
     * Same value as the terminal entry (index 4) of CLOUD_HOST_PORTS.
     */
    public static final int TERMINAL_HOST_PORT = 443;

    /**
     * cloud url root path
     */
    public String mCloudUrlRootPath = CLOUD_SCHEME_NAME + mCloudHostServer + COLON
            + mCloudHostPort + mEnvironmentList;

    /**
     * mqtt port
     */
    public static final int MQTT_PORT = 8883;

    /**
     * coap port
     */
    public static final int COAP_PORT = 5685;

    /**
     * log tag
     */
    public static final String TAG = IotHostManager.class.getSimpleName();

    /**
     * 版本分支路径
     */
    public static final String[] VER_BRANCHES = {"version_master/", "version_master/", "version_master/", "version_201812/", "version_201901/"};

    /**
     * 分支
     */
    public static final String VERSION_MASTER = "version_master/";

    /**
     * TURN_TO_MS
     */
    public static final long TURN_TO_MS = 60 * 1000L;

    /**
     * Exclusive lower bound checked by setBranchVersionIndex, so only indexes from 0 upward are
     * accepted.
     */
    public static final int ILLEGAL_INDEX = -1;

    /**
     * Host index used when is_host_index is absent or fails to parse as an integer.
     */
    public static final int BRANCH_INDEX = 0;

    /**
     * 单例
     */
    public static volatile IotHostManager sInstance;

    /**
     * Monitor for the second null check in getInstance, so concurrent first calls create only one
     * instance.
     */
    public static final Object LOCK = new Object();

    /**
     * Static, so it is shared by every instance; it selects an entry of VER_BRANCHES and is loaded
     * from storage without a range check, which getBranchVersion makes up for.
     */
    public static int sBranchIndex = 0;

    /**
     * Field initializers have already run by this point; initValues recomputes the derived URLs,
     * and stored settings are then applied on top of them.
     */
    public IotHostManager() {
        initValues();
        updateHostMessageFromDatabase();
    }

    /**
     * 获得实例
     *
     * @return IotHostManager
     */
    public static IotHostManager getInstance() {
        // Double-checked locking: the unlocked check avoids taking LOCK once the instance exists,
        // and volatile on sInstance makes the published object visible to other threads.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new IotHostManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 重新初始化域名信息
     *
     */
    public void init() {
        // Same steps as the constructor, so DomainManager and storage changes are picked up again;
        // loadUrls delegates here.
        initValues();
        updateHostMessageFromDatabase();
    }

    /**
     * initValues
     */
    private void initValues() {
        mCloudHostServer = getSmarthomeUrl();
        mCloudHostServerCdn = getSmarthomeCdnUrl();
        // Built with the port currently held (443 unless changed), for example scheme prefix +
        // server + ":443".
        mCloudUrl = new StringBuilder(16).append(CLOUD_SCHEME_NAME).append(mCloudHostServer)
                .append(COLON).append(mCloudHostPort).toString();
        mCloudUrlRootPath = CLOUD_SCHEME_NAME + mCloudHostServer + COLON
                + mCloudHostPort + mEnvironmentList;
    }

    public static String getGraySmarthomeUrl() {
        return DomainManager.getInstance().getUrlWithoutPrefix("grayCloudUrl");
    }

    /**
     * 获取请求体的域名
     *
     * @return string
     */
    public static String getSmarthomeUrl() {
        return DomainManager.getInstance().getUrlWithoutPrefix("commercialCloudUrl");
    }

    /**
     * 获取CDN域名
     *
     * @return string
     */
    private String getSmarthomeCdnUrl() {
        return DomainManager.getInstance().getUrl("commercialCdnUrl");
    }

    /**
     * getWhSmarthomeUrl
     *
     * @return certificate cloud url
     */
    public static String getWhSmarthomeUrl() {
        return DomainManager.getInstance().getUrl("url_smart_home_cloud_certificate");
    }

    /**
     * getDevSmarthomeUrl
     *
     * @return dev cloud url
     */
    public static String getDevSmarthomeUrl() {
        return DomainManager.getInstance().getUrl("url_smart_home_cloud_dev");
    }

    /**
     * updateHostMessageFromDatabase
     */
    private void updateHostMessageFromDatabase() {
        // A stored environment path replaces the default "/device/guide/"; without one the current
        // value stays.
        String environmentList = DataBaseApiBase.getInternalStorage("environment_list");
        if (environmentList != null) {
            setEnvironmentList(environmentList);
        }
        // 默认值有错误的时候，默认设置为0
        String index = DataBaseApiBase.getInternalStorage("is_host_index");
        int indexValue = BRANCH_INDEX;
        String branchIndex = DataBaseApiBase.getInternalStorage("key_version_branch_index");
        if (!TextUtils.isEmpty(index)) {
            try {
                // An unparsable value is logged and the index stays at BRANCH_INDEX (0).
                indexValue = Integer.parseInt(index);
            } catch (NumberFormatException exception) {
                Logger.error(false, TAG, "updateHostMessageFromDatabase formmat error 1");
            }
        }
        if (!TextUtils.isEmpty(branchIndex)) {
            try {
                // On parse failure, or when nothing is stored, sBranchIndex keeps its previous
                // value (0 at first load).
                sBranchIndex = Integer.parseInt(branchIndex);
            } catch (NumberFormatException exception) {
                Logger.error(false, TAG, "updateHostMessageFromDatabase format error 2");
            }
        }
        Logger.info(false, TAG, new Object[] { "updateHostMessageFromDatabase host : ", index, " branch:", branchIndex });
        // Values at or beyond the number of cloud servers are ignored by
        // updateHostMessageWithIndex, leaving the current settings in place.
        updateHostMessageWithIndex(indexValue);
    }

    /**
     * setHostMessage 设置域名
     *
     * @param index 下标
     */
    public void setHostMessage(int index) {
        // Order matters here. The index is persisted first, then the cache keys are rebuilt from
        // the host index the instance holds at that moment. The cached routing values under those
        // keys are then blanked, and only after that is the new index applied to the server, name
        // and port.
        DataBaseApiBase.setInternalStorage("is_host_index", String.valueOf(index));
        initSelectIotKeys();
        clearIotParams();
        updateHostMessageWithIndex(index);
    }

    private void clearIotParams() {
        // Writing empty strings makes isNeedGetSelect see an incomplete cache and return true,
        // forcing a fresh lookup.
        DataBaseApiBase.setInternalStorage(DataBaseApi.sSmarthomeHostKey, "");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sHttpsPortKey, "");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sIotHostKey, "");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sMqttsPortKey, "");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapPortKey, "");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapsPortKey, "");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sTimeOfValidityKey, "");
    }

    public void updateHostMessageWithIndex(int index) {
        // The five server entries line up with CLOUD_HOST_NAMES and CLOUD_HOST_PORTS by position.
        // For example, index 2 selects the certification URL, the name 厂家认证云 and port 8443.
        if (index < getCloudHostServers().length) {
            setHostIndex(index);
            setCloudHostServer(getCloudHostServers()[index]);
            setCloudHostName(CLOUD_HOST_NAMES[index]);
            setCloudHostPort(CLOUD_HOST_PORTS[index]);
        }
    }

    /**
     * 获取云端域名
     *
     * @return cloudHostServers
     */
    public static String[] getCloudHostServers() {
        // Rebuilt on every call, so each DomainManager lookup reflects its current values. Order
        // is commercial, gray, certification, dev, terminal, matching the index used throughout
        // the class.
        return new String[]{getSmarthomeUrl(),
                getGraySmarthomeUrl(),
                getWhSmarthomeUrl(),
                getDevSmarthomeUrl(),
                DomainManager.getInstance().getUrl("url_smart_home_cloud_terminal")};
    }

    public String getMqttCertFile() {
        return mMqttCertFile;
    }

    public int getCoapHostPort() {
        return mCoapHostPort;
    }

    public String getCloudHostName() {
        return mCloudHostName;
    }

    public String getCloudHostServer() {
        return mCloudHostServer;
    }

    public String getEnvironmentList() {
        return mEnvironmentList;
    }

    /**
     * 获取当前域名下标
     *
     * @return host index
     */
    public int getHostIndex() {
        return mHostIndex;
    }

    public String getCloudUrl() {
        // Recomputed on every call so changes from setCloudHostServer or setCloudHostPort show up
        // without calling initValues.
        mCloudUrl = CLOUD_SCHEME_NAME + mCloudHostServer + COLON
                + mCloudHostPort;
        return mCloudUrl;
    }

    public String getCloudUrlRootPath() {
        // Commercial and gray clouds use the CDN address, which comes from getUrl rather than
        // getUrlWithoutPrefix, plus the environment path. Other clouds build scheme + server + ":"
        // + port + path; for example, dev server "d" with port 8443 gives scheme +
        // "d:8443/device/guide/".
        if (this.isCommercialCloud()) {
            mCloudUrlRootPath = mCloudHostServerCdn + mEnvironmentList;
        } else {
            mCloudUrlRootPath = CLOUD_SCHEME_NAME + mCloudHostServer
                    + COLON + mCloudHostPort + mEnvironmentList;
        }
        return mCloudUrlRootPath;
    }

    public void setCloudHostServer(String cloudHostServer) {
        mCloudHostServer = cloudHostServer;
    }

    public void setEnvironmentList(String environmentList) {
        mEnvironmentList = environmentList;
    }

    private void setCloudHostName(String cloudHostName) {
        mCloudHostName = cloudHostName;
    }

    public void setCoapHostPort(int coapPort) {
        mCoapHostPort = coapPort;
    }

    public void setCloudHostPort(int cloudHostPort) {
        mCloudHostPort = cloudHostPort;
    }

    public int getMqttHostPort() {
        return mMqttHostPort;
    }

    public void setMqttHostPort(int mqttHostPort) {
        mMqttHostPort = mqttHostPort;
    }

    private void setHostIndex(int hostIndex) {
        mHostIndex = hostIndex;
    }

    /**
     * 判断是否需要获取域名
     *
     * @return true or false
     */
    public boolean isNeedGetSelect() {
        // Ensures the DataBaseApi key names match the current host index and last_id before the
        // cache is read.
        initSelectIotKeys();
        boolean isNeedGetSelect = true;
        String smarthomeHost = DataBaseApiBase.getInternalStorage(DataBaseApi.sSmarthomeHostKey);
        String https = DataBaseApiBase.getInternalStorage(DataBaseApi.sHttpsPortKey);
        String timeOfValidity = DataBaseApiBase.getInternalStorage(DataBaseApi.sTimeOfValidityKey);
        // Returns false only when host, HTTPS port and expiry are present, the expiry is not yet
        // past, the MQTT, CoAP and CoAPS ports are present too, and every number parses. The
        // cached IoT host itself is not checked for emptiness.
        if (!TextUtils.isEmpty(smarthomeHost) && !TextUtils.isEmpty(https) && !TextUtils.isEmpty(timeOfValidity)) {
            try {
                // The expiry is an absolute time in milliseconds, written by updateIotParams as
                // now plus the expiry in minutes.
                long validity = Long.parseLong(timeOfValidity);
                if (validity >= System.currentTimeMillis()) {
                    String iotHost = DataBaseApiBase.getInternalStorage(DataBaseApi.sIotHostKey);
                    String mqtts = DataBaseApiBase.getInternalStorage(DataBaseApi.sMqttsPortKey);
                    String coap = DataBaseApiBase.getInternalStorage(DataBaseApi.sCoapPortKey);
                    String coaps = DataBaseApiBase.getInternalStorage(DataBaseApi.sCoapsPortKey);
                    if (TextUtils.isEmpty(mqtts) || TextUtils.isEmpty(coap) || TextUtils.isEmpty(coaps)) {
                        isNeedGetSelect = true;
                        Logger.info(true, TAG, new Object[]{"mqttsPortKey|coapPortKey|coapsPortKey is Empty"});
                    } else {
                        isNeedGetSelect = false;
                        HostEntity entity = new HostEntity(smarthomeHost, iotHost);
                        // All Integer.parseInt arguments are evaluated before anything is applied,
                        // so one bad port throws into the catch below and no cached value reaches
                        // the instance.
                        AppRouterSelectEntity appRouterSelectEntity = new AppRouterSelectEntity(entity,
                                Integer.parseInt(https), Integer.parseInt(mqtts), Integer.parseInt(coap), Integer.parseInt(coaps));
                        // Passing false applies the cached values without writing them back, so
                        // the stored expiry time is kept as is.
                        updateIotParams(appRouterSelectEntity, false);
                    }
                } else {
                    isNeedGetSelect = true;
                }
            } catch (NumberFormatException exception) {
                isNeedGetSelect = true;
                Logger.error(true, TAG, "isNeedGetSelect(), NumberFormatException");
            }
        }

        Logger.debug(true, TAG, "isNeedGetSelect(), isNeedGetSelect: ", isNeedGetSelect);
        return isNeedGetSelect;
    }

    /**
     * disable getUrl
     *
     * @param key string
     * @return string
     */
    @Override
    public String getUrl(String key) {
        // Returns an empty string for every key; addresses are exposed through the dedicated
        // getters instead.
        return "";
    }

    @Override
    public void loadUrls() {
        init();
    }

    /**
     * disable isReady
     *
     * @return boolean
     */
    public boolean isReady() {
        return false;
    }

    public boolean isCommercialCloud() {
        // Compares against fresh DomainManager lookups, so gray counts as commercial here too, and
        // getCloudUrlRootPath then uses the CDN address for both.
        return getCloudHostServer().equals(getSmarthomeUrl())
                || getCloudHostServer().equals(getGraySmarthomeUrl());
    }

    /**
     * updateIotParams 更新iot参数
     *
     * @param selectEntity AppRouterSelectEntity
     * @param needUpdate 是否需要缓存参数
     */
    public void updateIotParams(AppRouterSelectEntity selectEntity, boolean needUpdate) {
        if (selectEntity != null) {
            // Only the commercial and gray hosts map back to an index (0 and 1); any other host
            // leaves mHostIndex unchanged and is only logged.
            if (TextUtils.equals(selectEntity.getSmarthomehost(), getSmarthomeUrl())) {
                mHostIndex = HOST_INDEX;
            } else if (TextUtils.equals(selectEntity.getSmarthomehost(), IotHostManager.getGraySmarthomeUrl())) {
                mHostIndex = 1;
            } else {
                Logger.info(true, TAG, new Object[]{"updateIotParams : Not matched it"});
            }

            // The index above is set on this object, while the server and ports below are written
            // to the shared instance. The CoAPS port and IoT host are not kept in fields and reach
            // only storage.
            IotHostManager.getInstance().setCloudHostServer(selectEntity.getSmarthomehost());
            IotHostManager.getInstance().setCloudHostPort(selectEntity.getHttps());
            IotHostManager.getInstance().setMqttHostPort(selectEntity.getMqtts());
            IotHostManager.getInstance().setCoapHostPort(selectEntity.getCoap());

            // When true, every value is persisted under the current DataBaseApi keys together with
            // an absolute expiry, so a later isNeedGetSelect can reuse them.
            if (needUpdate) {
                DataBaseApiBase.setInternalStorage(DataBaseApi.sSmarthomeHostKey, selectEntity.getSmarthomehost());
                DataBaseApiBase.setInternalStorage(DataBaseApi.sHttpsPortKey, String.valueOf(selectEntity.getHttps()));
                DataBaseApiBase.setInternalStorage(DataBaseApi.sIotHostKey, selectEntity.getIothost());
                DataBaseApiBase.setInternalStorage(DataBaseApi.sMqttsPortKey, String.valueOf(selectEntity.getMqtts()));
                DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapPortKey, String.valueOf(selectEntity.getCoap()));
                DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapsPortKey, String.valueOf(selectEntity.getCoaps()));
                // Expiry minutes times 60,000 ms; for example, 30 gives the current time plus
                // 1,800,000 ms.
                String timeOfValidity = String.valueOf(System.currentTimeMillis() + selectEntity.getExpires() * TURN_TO_MS);
                DataBaseApiBase.setInternalStorage(DataBaseApi.sTimeOfValidityKey, timeOfValidity);
            }
        }
    }

    /**
     * initSelectIotKeys
     */
    public void initSelectIotKeys() {
        // last_id supplies a suffix; with an empty or missing last_id neither block runs and the
        // keys stay as they are.
        String centrilizedBranch = DataBaseApiBase.getInternalStorage("last_id");
        // Runs when the keys already carry a suffix. The suffix is what remains after removing the
        // base name; for example, "smarthome_host_key0abc" gives "0abc". It is stripped from every
        // key so the block below can rebuild them. A last_id that is a substring of the base name
        // skips this step.
        if (!"smarthome_host_key".equals(DataBaseApi.sSmarthomeHostKey)
                && !TextUtils.isEmpty(centrilizedBranch)
                && !"smarthome_host_key".contains(centrilizedBranch)) {
            String lastBranch = DataBaseApi.sSmarthomeHostKey.replaceAll("smarthome_host_key", "");
            DataBaseApi.sSmarthomeHostKey = replaceKeys(DataBaseApi.sSmarthomeHostKey, lastBranch);
            DataBaseApi.sHttpsPortKey = replaceKeys(DataBaseApi.sHttpsPortKey, lastBranch);
            DataBaseApi.sIotHostKey = replaceKeys(DataBaseApi.sIotHostKey, lastBranch);
            DataBaseApi.sMqttsPortKey = replaceKeys(DataBaseApi.sMqttsPortKey, lastBranch);
            DataBaseApi.sCoapPortKey = replaceKeys(DataBaseApi.sCoapPortKey, lastBranch);
            DataBaseApi.sCoapsPortKey = replaceKeys(DataBaseApi.sCoapsPortKey, lastBranch);
            DataBaseApi.sTimeOfValidityKey = replaceKeys(DataBaseApi.sTimeOfValidityKey, lastBranch);
        }

        // Appends the current host index and last_id to each bare key. For example, index 1 and
        // last_id "xyz" turn "smarthome_host_key" into "smarthome_host_key1xyz", so each host and
        // last_id gets its own cache slot.
        if ("smarthome_host_key".equals(DataBaseApi.sSmarthomeHostKey) && !TextUtils.isEmpty(centrilizedBranch)) {
            DataBaseApi.sSmarthomeHostKey = Helpers.newBuilder(DataBaseApi.sSmarthomeHostKey)
                    .append(IotHostManager.getInstance().getHostIndex()).append(centrilizedBranch)
                    .toString();
            DataBaseApi.sHttpsPortKey = Helpers.newBuilder(DataBaseApi.sHttpsPortKey)
                    .append(IotHostManager.getInstance().getHostIndex()).append(centrilizedBranch)
                    .toString();
            DataBaseApi.sIotHostKey = Helpers.newBuilder(DataBaseApi.sIotHostKey)
                    .append(IotHostManager.getInstance().getHostIndex()).append(centrilizedBranch)
                    .toString();
            DataBaseApi.sMqttsPortKey = Helpers.newBuilder(DataBaseApi.sMqttsPortKey)
                    .append(IotHostManager.getInstance().getHostIndex()).append(centrilizedBranch)
                    .toString();
            DataBaseApi.sCoapPortKey = Helpers.newBuilder(DataBaseApi.sCoapPortKey)
                    .append(IotHostManager.getInstance().getHostIndex()).append(centrilizedBranch)
                    .toString();
            DataBaseApi.sCoapsPortKey = Helpers.newBuilder(DataBaseApi.sCoapsPortKey)
                    .append(IotHostManager.getInstance().getHostIndex()).append(centrilizedBranch)
                    .toString();
            DataBaseApi.sTimeOfValidityKey = Helpers.newBuilder(DataBaseApi.sTimeOfValidityKey)
                    .append(IotHostManager.getInstance().getHostIndex()).append(centrilizedBranch)
                    .toString();
        }
    }

    /**
     * replaceKeys 用空字符串替换历史key
     *
     * @param mainKeys key
     * @param old 老的分支Branch
     * @return key
     */
    private String replaceKeys(String mainKeys, String old) {
        // Leaves the key untouched when either argument is empty, so a missing suffix never alters
        // it.
        if (!TextUtils.isEmpty(mainKeys) && !TextUtils.isEmpty(old)) {
            return mainKeys.replaceAll(old, "");
        } else {
            return mainKeys;
        }
    }

    public static String getBranchVersion() {
        Logger.info(false, TAG, new Object[]{"getBranchVersion index:", sBranchIndex});
        // A stored index outside 0 to 4 falls back to the master branch path. For example, 3 gives
        // "version_201812/" and 7 gives "version_master/".
        if (sBranchIndex < 0 || sBranchIndex >= VER_BRANCHES.length) {
            return VERSION_MASTER;
        }
        return VER_BRANCHES[sBranchIndex];
    }

    public int getBranchIndex() {
        return sBranchIndex;
    }

    public static void setBranchVersionIndex(int version) {
        Logger.info(false, TAG, new Object[]{"getBranchVersion index:", version, "len:", VER_BRANCHES.length});
        // Out-of-range values are ignored and the previous index is kept; the new value is not
        // persisted here.
        if (version > ILLEGAL_INDEX && version < VER_BRANCHES.length) {
            sBranchIndex = version;
        }
    }
}
