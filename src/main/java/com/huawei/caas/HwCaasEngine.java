/*
 * Keeps a process-wide engine singleton that starts the USP modules in order: system, protocol,
 * optional TLS, KMC, HTTP, REST. It also prepares files they read by copying a root certificate
 * and a GSLB configuration from the app assets into <appPath>/conf. init creates the instance at
 * most once under a class lock. The instance and solution ids obtained from UspSys live in static
 * volatile fields for other code to read. destroy shuts the modules down in reverse order and
 * clears the singleton so that init can build a new one.
 */
package com.huawei.caas;

import android.content.Context;

import app.log.Helpers;

import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.common.model.HwLogFileInfo;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.NetUtils;
import com.huawei.caas.common.utils.ThreadExecutor;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHttp;
import com.huawei.usp.UspKmc;
import com.huawei.usp.UspLogCfg;
import com.huawei.usp.UspProtocol;
import com.huawei.usp.UspRest;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspTls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HwCaasEngine {
    public static final String CAAS_KIT_VERSION = "caaskit-android-3.0.0.109";
    public static final String GSLB_CONF_FILE = "conf/conf.json";
    public static final String LOG_TAG = "HwCaasEngine";
    public static final String ROOT_PEM_CER = "conf/rootcert.pem";
    /**
     * Set only when UspSys.initial returns 0; before that it reads 0.
     */
    public static volatile int instanceId;
    public static volatile HwCaasEngine sInstance;
    public static Context sContext;
    public static volatile int solutionId;
    /**
     * Decides whether TLS is initialized and whether KMC and TLS are deactivated in destroy.
     */
    public boolean mInitTls;

    public HwCaasEngine(Context context, boolean initTls) {
        // With a null context nothing is initialized, yet init still keeps this instance as the
        // singleton.
        if (context != null) {
            sContext = context;
            mInitTls = initTls;
            // Must run before the file copies, because copyCertFromAssets registers the
            // certificate path under the instanceId this call sets.
            initialBaseModules();
            HwLogUtil.setLogMask();
            // Runs on another thread, so the constructor does not wait for the DNS and network
            // refresh.
            ThreadExecutor.getInstance().execute(() -> NetUtils.freshDnsAndNetInfos(context, null, null));
            try {
                copyCertFromAssets(context);
                copyGSLBConfFromAssets(context);
            } catch (IOException unused) {
                HwLogUtil.e(LOG_TAG, "copyFilesFassets happened error.", true);
            }
        }
    }

    private void copyCertFromAssets(Context context) throws IOException {
        byte[] buffer = new byte[1300];
        String confDir = HwCaasUtil.getAppPath(context) + "/conf";
        File confDirFile = new File(confDir);
        if (!confDirFile.exists()) {
            // mkdir creates only the last directory level, so the app path itself has to exist
            // already.
            confDirFile.mkdir();
        }
        String certPath = Helpers.concat(confDir, "/rootcert.pem");
        File certFile = new File(certPath);
        if (!certFile.exists()) {
            certFile.createNewFile();
        }
        // The certificate is rewritten on every construction, unlike conf.json, which is copied
        // only when absent.
        try (InputStream open = context.getAssets().open(ROOT_PEM_CER);
             FileOutputStream fileOutputStream = new FileOutputStream(certFile)) {
            while (true) {
                int read = open.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                fileOutputStream.flush();
            }
        } catch (IOException unused) {
            // A failed copy is ignored; the certificate path is configured anyway.
        }
        UspCfg.setString(instanceId, 8, 5, certPath);
    }

    private void copyGSLBConfFromAssets(Context context) throws IOException {
        byte[] buffer = new byte[1300];
        String confPath = Helpers.concat(HwCaasUtil.getAppPath(context) + "/conf", "/conf.json");
        File file = new File(confPath);
        // An existing conf.json is left untouched; repairGSLBConf deletes it first to force a
        // fresh copy from the assets.
        if (!file.exists()) {
            file.createNewFile();
            try (InputStream open = context.getAssets().open(GSLB_CONF_FILE);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                while (true) {
                    int read = open.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
            } catch (IOException unused) {
                // Remove the incomplete copy.
                file.delete();
            }
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getInitialInstanceId() {
        return instanceId;
    }

    public static HwCaasEngine getInstance() {
        return sInstance;
    }

    public static int getSolutionId() {
        return solutionId;
    }

    /**
     * Once an instance exists, the context and initTls passed by later calls are ignored.
     */
    public static HwCaasEngine init(Context context, boolean initTls) {
        synchronized (HwCaasEngine.class) {
            if (sInstance == null) {
                sInstance = new HwCaasEngine(context, initTls);
            }
            return sInstance;
        }
    }

    private void initialBaseModules() {
        Helpers.concatTwo("initialBaseModules ", CAAS_KIT_VERSION);
        HwLogFileInfo hwLogFileInfo = HwLogUtil.sLogInfo;
        int fileCount = hwLogFileInfo.getFileCount();
        int fileSize = hwLogFileInfo.getFileSize();
        int cacheSize = hwLogFileInfo.getCacheSize();
        UspLogCfg uspLogCfg = UspSys.logCfg;
        uspLogCfg.fileCnt = fileCount;
        uspLogCfg.fileSize = fileSize;
        uspLogCfg.cacheSize = cacheSize;
        HwCaasSysInterface sysInterface = new HwCaasSysInterface(sContext);
        int initial = UspSys.initial(HwCaasUtil.getAppPath(sContext), hwLogFileInfo.getFileDir(), sysInterface);
        // On failure the later modules are never started, hasInitUspLog stays false, and both ids
        // keep their previous values.
        if (initial != 0) {
            return;
        }
        HwLogUtil.hasInitUspLog = true;
        instanceId = UspSys.getInitialInstanceId();
        solutionId = UspSys.instanceSolutionGet(instanceId);
        if (UspProtocol.initial() != 0) {
            HwLogUtil.e(LOG_TAG, "UspProtocol initial fail.", true);
            return;
        }
        // Each module starts only if the one before it succeeded; for example, with mInitTls true
        // and UspTls.initial returning nonzero, only the TLS failure is logged and KMC, HTTP and
        // REST stay uninitialized. Failures are logged but not reported to the caller.
        if (this.mInitTls && UspTls.initial() != 0) {
            HwLogUtil.e(LOG_TAG, "UspTls initial fail.", true);
        } else if (UspKmc.initial() != 0) {
            HwLogUtil.e(LOG_TAG, "UspKmc initial fail.", true);
        } else if (UspHttp.initial() != 0) {
            HwLogUtil.e(LOG_TAG, "UspHttp initial fail.", true);
        } else if (UspRest.initial() != 0) {
            HwLogUtil.e(LOG_TAG, "UspRest initial fail.", true);
        }
    }

    public void destroy() {
        HwLogUtil.i(LOG_TAG, "destroy engine.", true);
        UspRest.destroy();
        UspHttp.destroy();
        if (this.mInitTls) {
            UspKmc.deactivate();
            UspTls.deactivate();
        }
        UspProtocol.destroy();
        UspSys.destroy();
        CaasCookieManager.reset();
        this.mInitTls = false;
        // Clearing the singleton lets the next init build a fresh engine; sContext and the ids
        // keep their old values.
        sInstance = null;
    }

    /**
     * Deletes the stored conf.json so that copyGSLBConfFromAssets sees no file and copies the
     * asset again; an IOException during file creation is ignored and leaves no file.
     */
    public void repairGSLBConf(Context context) {
        String confPath = Helpers.concat(HwCaasUtil.getAppPath(context) + "/conf", "/conf.json");
        File file = new File(confPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            copyGSLBConfFromAssets(context);
        } catch (IOException unused) {
        }
    }

    public static String getVersion() {
        return CAAS_KIT_VERSION;
    }
}
