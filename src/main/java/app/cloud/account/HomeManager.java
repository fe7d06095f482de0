/*
 * Serves the user's homes and creates new ones, keeping the local database in step with the cloud.
 * getAllHome answers from the database when rows exist for the last stored user id and otherwise
 * asks the cloud through GetAllHomeCallback; createHome sends the new home through
 * CreateHomeCallback. Those callbacks call back into the reporting, retry and storage helpers
 * here, and the converters turn entities into database rows holding the home as JSON, and back.
 */
package app.cloud.account;

import android.text.TextUtils;

import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.http.NetTypeHelper;
import app.json.JsonHelper;

import app.log2.EventReporter;
import app.log2.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HomeManager {
    public static final String TAG = "k";

    /**
     * Get all homes(household) information from cloud or local database.
     * <br>
     *
     * @param callback ResultCallback cb
     */
    public static void getAllHome(int forceCloud, final ResultCallback callback, int retryCount) {
        // With a null callback the request is dropped without any answer.
        if (callback == null) {
        } else {
            // The last stored user id keys both the database lookup and the rows the cloud answer
            // is later saved under.
            String key = DataBaseApiBase.getInternalStorage("last_id");
            // A forceCloud of 0 lets a database hit answer the call; any other value always goes
            // to the cloud.
            if (forceCloud != 0 || !getHomeInfoByUserId(callback, key)) {
                NetTypeHelper.getDefaultNetType();
                Logger.logInfo(true, HomeManager.TAG, "getAllHome from cloud connectType ", 0);
                GetAllHomeCallback getHomeCallback = new GetAllHomeCallback(key, callback, retryCount);
                CloudApi.getInstance().getHomes(getHomeCallback);
            }
        }
    }

    /**
     * Delivers -1 and logs the status only when res is false; a true res does nothing, since the
     * success path has already answered.
     */
    public static void reportGetAllHomeFailure(boolean res, int errCode, ResultCallback callback) {
        if (!res) {
            callback.onResult(-1, "Error", "getAllHome");
            Logger.logError(TAG, errCode, "msgno=", 5007L, "| request|statusCode= ok|failed , get AllHome failed.");
            EventReporter.reportCount(5007L, errCode);
        }
    }

    public static void onGetAllHomeFailure(int errCode, ResultCallback callback, int retryCount) {
        int code = (errCode == 0) ? -2 : errCode;
        // Only a zero or -2 code with retries left is retried, through MessageControl on its
        // handler thread and forced to the cloud. Example: retryCount 2 queues a call with 1 retry
        // left; a failure there queues one with 0, and the next failure reaches the caller.
        if (code == -2 && retryCount > 0) {
            Logger.logError(TAG, code, "msgno=", 5007L, "| request=failed ,get AllHome failed. retry");
            EventReporter.reportCount(5007L, code);
            MessageControl.getInstance().sendMessage(true, callback, retryCount);
        } else {
            callback.onResult(code, "Error", "getAllHome");
            Logger.logError(TAG, code, "msgno=", 5007L, "| request=failed ,get AllHome failed.");
            EventReporter.reportCount(5007L, code);
        }
    }

    private static boolean getHomeInfoByUserId(ResultCallback callback, String userId) {
        // Returns false only when the database has no list for the user; an empty list still
        // counts as a hit and answers with no homes, so the cloud is not asked.
        boolean isSuccess = true;
        List<HomeInfoTable> homeInfoTables = DataBaseApi.getHomeInfo(userId);
        if (homeInfoTables == null) {
            isSuccess = false;
        } else {
            Logger.logInfo(true, HomeManager.TAG, "getAllHome from database");
            List<HomeInfoEntity> homeInfoList = toHomeInfoEntities(homeInfoTables);
            if (homeInfoList != null) {
                callback.onResult(0, "OK", homeInfoList);
            }
        }
        return isSuccess;
    }

    /**
     * Rows that are null, have no JSON, or fail to parse are skipped, so the result can be shorter
     * than the input.
     */
    private static List<HomeInfoEntity> toHomeInfoEntities(List<HomeInfoTable> homeInfoTables) {
        if (homeInfoTables == null) {
            return null;
        } else if (homeInfoTables.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<HomeInfoEntity> homes = new ArrayList<>(10);
            for (HomeInfoTable homeInfoTable : homeInfoTables) {
                if (homeInfoTable == null) {
                    continue;
                }

                String homeInfo = homeInfoTable.getHomeInfo();
                if (homeInfo == null) {
                    continue;
                }

                HomeInfoEntity home = JsonHelper.parseObject(homeInfo, HomeInfoEntity.class);
                if (home != null) {
                    homes.add(home);
                }
            }
            return homes;
        }
    }

    /**
     * create a home(household)
     *
     * @param home     HomeInfoEntity Home object
     * @param callback ResultCallback cb
     */
    public static void createHome(HomeInfoEntity home, final ResultCallback callback) {
        // A null callback means nothing happens; a null home answers -1 without sending a request.
        if (callback == null) {
        } else if (home == null) {
            callback.onResult(-1, "Error", "createHome");
        } else {
            NetTypeHelper.getDefaultNetType();
            String key = DataBaseApiBase.getInternalStorage("last_id");
            CreateHomeCallback createHomeCallback = new CreateHomeCallback(key, callback);
            CloudApi.getInstance().createHome(home, createHomeCallback);
        }
    }

    public static boolean handleCreateHomeResponse(int statusCode, String res, String key, ResultCallback callback) {
        // Only 201 is accepted; 200 or any other status becomes a failure for the caller.
        if (statusCode != 201) {
            return false;
        }
        HomeInfoEntity homeInfo = JsonHelper.parseObject(res, HomeInfoEntity.class);
        if (homeInfo == null) {
            return false;
        } else {
            // The new home is written to the database under the same user key the home list uses,
            // before the caller hears of it.
            HomeManager.updateHomeInfo(key, homeInfo);
            callback.onResult(0, "OK", homeInfo);
            Logger.logInfo(true, HomeManager.TAG, "msgno=", 5008L, "| createHome success ");
            EventReporter.reportCount(5008L, 0L);
            return true;
        }
    }

    public static void reportCreateHomeFailure(boolean res, int errCode, ResultCallback callback) {
        if (!res) {
            callback.onResult(-1, "Error", "createHome");
            Logger.logError(TAG, errCode, "msgno=", 5008L, "| request|statusCode= ok|failed , createHome failed.");
            EventReporter.reportCount(5008L, errCode);
        }
    }

    /**
     * Stores the converted rows for userId; entities that fail to convert are not among them.
     */
    static void saveAllHomeInDb(String userId, List<HomeInfoEntity> homeInfos) {
        List<HomeInfoTable> homeInfoTables = toHomeInfoTables(userId, homeInfos);
        DataBaseApi.setHomeInfo(userId, homeInfoTables);
    }

    static void updateHomeInfo(String userId, HomeInfoEntity homeInfo) {
        HomeInfoTable homeInfoTable = toHomeInfoTable(userId, homeInfo);
        DataBaseApi.updateHomeInfo(homeInfoTable);
    }

    public static List<HomeInfoTable> toHomeInfoTables(String userId, List<HomeInfoEntity> homeInfos) {
        // An empty userId or a null list gives an empty list instead of null.
        if (!TextUtils.isEmpty(userId) && homeInfos != null) {
            List<HomeInfoTable> homesInDb = new ArrayList<>(10);
            Iterator<HomeInfoEntity> iterator = homeInfos.iterator();

            while (iterator.hasNext()) {
                HomeInfoEntity homeInfoEntity = iterator.next();
                if (homeInfoEntity != null) {
                    HomeInfoTable homeInDb = toHomeInfoTable(userId, homeInfoEntity);
                    if (homeInDb != null) {
                        homesInDb.add(homeInDb);
                    }
                }
            }

            return homesInDb;
        } else {
            return Collections.emptyList();
        }
    }

    public static HomeInfoTable toHomeInfoTable(String userId, HomeInfoEntity homeInfoEntity) {
        if (!TextUtils.isEmpty(userId) && homeInfoEntity != null) {
            HomeInfoTable homeInfoTable = new HomeInfoTable();
            homeInfoTable.setUserId(userId);
            homeInfoTable.setHomeId(homeInfoEntity.getHomeId());

            try {
                // A serialization failure returns null, which toHomeInfoTables skips.
                homeInfoTable.setHomeInfo(JSON.toJSONString(homeInfoEntity));
            } catch (JSONException e) {
                Logger.logError(true, HomeManager.TAG, "homeInfoEntity to json string got an exception");
                return null;
            }

            homeInfoTable.setName(homeInfoEntity.getName());
            homeInfoTable.setRole(homeInfoEntity.getRole());
            return homeInfoTable;
        } else {
            return null;
        }
    }
}
