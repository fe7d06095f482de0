/*
 * Routes file-record calls to a TransferDataBaseHelper chosen by the current com id. Each call
 * recomputes the key from shared preferences. After the stored id changes, later calls reach a
 * different database, while helpers built earlier stay cached in the map.
 */
package com.huawei.caas.hitrans.provider;

import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.Sha256Util;
import com.huawei.caas.common.utils.SharedPreferencesUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HiTransDataBaseManager
 */
public class HiTransDataBaseManager {
    public static final String TAG = HiTransDataBaseManager.class.getSimpleName();
    public static volatile HiTransDataBaseManager sInstance;
    /**
     * Keyed by the value getEncryptId returns; entries are only ever added, never removed.
     */
    public Map<String, TransferDataBaseHelper> mHelperMap = new ConcurrentHashMap<>();

    /**
     * 获取单例
     *
     * @return HiTransDataBaseManager
     */
    public static HiTransDataBaseManager getInstance() {
        if (sInstance == null) {
            synchronized (HiTransDataBaseManager.class) {
                if (sInstance == null) {
                    sInstance = new HiTransDataBaseManager();
                }
            }
        }
        return sInstance;
    }

    private String getEncryptId() {
        return Sha256Util.encrypt(SharedPreferencesUtils.getComId(HwCaasEngine.sContext));
    }

    /**
     * Synchronized so that two threads seeing the same new key cannot each build a helper for it.
     * An empty key, for example when no com id is stored, yields null.
     */
    private synchronized TransferDataBaseHelper getHelper() {
        String encryptId = getEncryptId();
        if (TextUtils.isEmpty(encryptId)) {
            return null;
        }
        if (mHelperMap.containsKey(encryptId)) {
            return mHelperMap.get(encryptId);
        }
        TransferDataBaseHelper transferDataBase = new TransferDataBaseHelper(HwCaasEngine.sContext, encryptId);
        mHelperMap.put(encryptId, transferDataBase);
        return transferDataBase;
    }

    /**
     * Returns 1 when no helper can be chosen, matching the helper's own failure code; otherwise
     * returns the helper's 0 or 1.
     */
    public int insertFtsFileSync(CaasFtsFile ftsFile) {
        TransferDataBaseHelper helper = getHelper();
        if (helper == null) {
            return 1;
        }
        return helper.insertFtsFileSync(ftsFile);
    }

    public int updateFtsFileSync(CaasFtsFile ftsFile) {
        TransferDataBaseHelper helper = getHelper();
        if (helper == null) {
            return 1;
        }
        return helper.updateFtsFileSync(ftsFile);
    }

    public int deleteFtsFileSync(CaasFtsFile ftsFile) {
        TransferDataBaseHelper helper = getHelper();
        if (helper == null) {
            return 1;
        }
        return helper.deleteFtsFileSync(ftsFile);
    }

    /**
     * Null both when no helper exists and when no row matches.
     */
    public CaasFtsFile findCaasFileSync(FindFtsFileEntity uploadFileEntity) {
        TransferDataBaseHelper helper = getHelper();
        if (helper == null) {
            return null;
        }
        return helper.findCaasFileSync(uploadFileEntity);
    }
}
