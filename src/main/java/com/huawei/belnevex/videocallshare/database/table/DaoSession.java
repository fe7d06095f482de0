/*
 * Builds and holds one DAO for each of the four video-call tables over a single greenDAO database.
 * The constructor gives each DAO its own clone of the matching config from the map, with an
 * identity scope of the requested type. It then registers each DAO under its entity class so the
 * base session can route entity operations to it. clear() empties those scopes, and the getters
 * return the same DAO instances for the life of the session.
 */
package com.huawei.belnevex.videocallshare.database.table;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the video-call tables, in the form greenDAO generates it: one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Kept as fields so that clear() can reach each DAO's identity scope later.
     */
    private final DaoConfig callDeviceDaoConfig;
    private final DaoConfig callLogDaoConfig;
    private final DaoConfig phoneBookDaoConfig;
    private final DaoConfig configDaoConfig;

    private final CallDeviceDao callDeviceDao;
    private final CallLogDao callLogDao;
    private final PhoneBookDao phoneBookDao;
    private final ConfigDao configDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for each of the four DAO classes; if one is missing, get
        // returns null and the clone call throws NullPointerException.
        callDeviceDaoConfig = daoConfigMap.get(CallDeviceDao.class).clone();
        callDeviceDaoConfig.initIdentityScope(type);
        callLogDaoConfig = daoConfigMap.get(CallLogDao.class).clone();
        callLogDaoConfig.initIdentityScope(type);
        phoneBookDaoConfig = daoConfigMap.get(PhoneBookDao.class).clone();
        phoneBookDaoConfig.initIdentityScope(type);
        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(type);

        callDeviceDao = new CallDeviceDao(callDeviceDaoConfig, this);
        callLogDao = new CallLogDao(callLogDaoConfig, this);
        phoneBookDao = new PhoneBookDao(phoneBookDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);

        registerDao(CallDevice.class, callDeviceDao);
        registerDao(CallLog.class, callLogDao);
        registerDao(PhoneBook.class, phoneBookDao);
        registerDao(Config.class, configDao);
    }

    public void clear() {
        callDeviceDaoConfig.clearIdentityScope();
        callLogDaoConfig.clearIdentityScope();
        phoneBookDaoConfig.clearIdentityScope();
        configDaoConfig.clearIdentityScope();
    }

    public CallDeviceDao getCallDeviceDao() {
        return callDeviceDao;
    }

    public CallLogDao getCallLogDao() {
        return callLogDao;
    }

    public PhoneBookDao getPhoneBookDao() {
        return phoneBookDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }
}
