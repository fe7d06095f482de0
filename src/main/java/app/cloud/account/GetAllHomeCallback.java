/*
 * Handles the cloud answer to a get-all-homes request. A 200 answer is parsed as a list of homes,
 * reordered so that at most one owned home comes first, saved for the user and passed to the
 * caller; all owned homes are also saved separately under a derived key. Transport failures go to
 * HomeManager, which may retry, and any other outcome is reported there as a failure.
 */
package app.cloud.account;

import android.text.TextUtils;

import app.device.callback.ResultCallback;
import app.json.JsonHelper;

import app.log2.EventReporter;
import app.log2.Logger;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GetAllHomeCallback implements RequestCallback {
    public final ResultCallback callback;

    public final String key;

    /**
     * Retries left; passed on to HomeManager only when the request fails.
     */
    public final int retryCount;

    public GetAllHomeCallback(String key, ResultCallback callback, int retryCount) {
        this.key = key;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public void onRequestFailure(int errCode, Object res) {
        HomeManager.onGetAllHomeFailure(errCode, callback, retryCount);
    }

    @Override
    public void onRequestSuccess(int statusCode, Object res) {
        Logger.logInfo(true, HomeManager.TAG,
            "---- onRequestSuccess statusCode = ", statusCode);
        boolean isOk = false;
        if (res instanceof String) {
            String responseData = (String) res;
            final String localKey = this.key;
            final ResultCallback localCallback = this.callback;
            Logger.logInfo(true, HomeManager.TAG,
                "---- onRequestSuccess statusCode = ", statusCode);
            if (statusCode == 200) {
                List<HomeInfoEntity> homeInfos = JsonHelper.parseList(responseData,
                    HomeInfoEntity.class);
                // A null parse result counts as failure; an empty list still succeeds with no
                // homes.
                if (homeInfos != null) {
                    List<HomeInfoEntity> finalHomes = new ArrayList<>(10);
                    List<HomeInfoEntity> ownerHomes = new ArrayList<>(10);
                    // Moves every home whose role is owner out of homeInfos, so homeInfos keeps
                    // only the non-owned homes in their original order.
                    Iterator<HomeInfoEntity> homeInfoItr = homeInfos.iterator();
                    // The loop body runs once: it always ends at the break after the result is
                    // delivered.
                    while (true) {
                        HomeInfoEntity item;
                        while (homeInfoItr.hasNext()) {
                            item = (HomeInfoEntity) homeInfoItr.next();
                            if (item != null && TextUtils.equals(item.getRole(), "owner")) {
                                ownerHomes.add(item);
                                homeInfoItr.remove();
                            }
                        }

                        String homeId = DataBaseApi.getTrueOwnerHomeId();
                        // At most one owned home goes first, followed by the others. Example:
                        // owners A and B, other home C, stored true owner id B gives [B, C]; an id
                        // matching neither, or no stored id, gives [A, C]; owner A alone gives [A,
                        // C]. Owned homes not chosen are left out of the result.
                        if (ownerHomes.size() <= 1) {
                            finalHomes.addAll(ownerHomes);
                            finalHomes.addAll(homeInfos);
                        } else if (!TextUtils.isEmpty(homeId)) {
                            boolean trueHomeFound = false;
                            Iterator<HomeInfoEntity> ownItr = ownerHomes.iterator();
                            while (ownItr.hasNext()) {
                                HomeInfoEntity ownerHome = ownItr.next();
                                if (ownerHome != null && TextUtils.equals(ownerHome.getHomeId(), homeId)) {
                                    trueHomeFound = true;
                                    finalHomes.add(ownerHome);
                                    break;
                                }
                            }
                            if (trueHomeFound) {
                                finalHomes.addAll(homeInfos);
                            } else {
                                finalHomes.add(ownerHomes.get(0));
                                finalHomes.addAll(homeInfos);
                            }
                        } else {
                            finalHomes.add(ownerHomes.get(0));
                            finalHomes.addAll(homeInfos);
                        }

                        HomeManager.saveAllHomeInDb(localKey, finalHomes);
                        // All owned homes, including any left out of the result, are stored under
                        // the user key with this suffix.
                        String ownerHomeKey = localKey + "owner_home_info";
                        List<HomeInfoTable> ownerHomeInDb = HomeManager.toHomeInfoTables(ownerHomeKey, ownerHomes);
                        DataBaseApi.setHomeInfo(ownerHomeKey, ownerHomeInDb);
                        localCallback.onResult(0, "OK", finalHomes);
                        Logger.logInfo(true, HomeManager.TAG, "msgno=", 5007L, "| get AllHome success ");
                        EventReporter.reportCount(5007L, 0L);
                        isOk = true;
                        break;
                    }
                } else {
                    isOk = false;
                }
            } else {
                isOk = false;
            }
        }
        // Reports -1 to the caller only while isOk is still false, that is for a non-String body,
        // a status other than 200 or an unparsable list.
        HomeManager.reportGetAllHomeFailure(isOk, statusCode, this.callback);
    }
}
