/*
 * Receives the home list for MineActivity, stores it and then starts the account query, so the
 * homes are loaded before account data is requested.
 */
package app.belderel.listener;

import app.log2.Logger;
import app.common.util.ObjectConverter;
import app.device.callback.ResultCallback;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;

import java.util.List;

/**
 * 家庭列表查询回调
 */
public class MineHomeListCallback implements ResultCallback {
    public final MineActivity mineActivity;

    public MineHomeListCallback(MineActivity activity) {
        this.mineActivity = activity;
    }

    @Override
    public void onResult(int errorCode, String errorStr, Object data) {
        Logger.logInfo(false, MineActivity.TAG, new Object[]{"getHome errCode = ", Integer.valueOf(errorCode)});
        // On failure or null data, processing stops here: the stored home list is left as it is
        // and no account query starts.
        if (errorCode != 0 || data == null) {
            return;
        }
        List<HomeInfoEntity> homeInfoList = ObjectConverter.toList(data, HomeInfoEntity.class);
        // The static list is shared by all MineActivity code. Clearing it before addAll replaces
        // the old homes instead of adding to them.
        MineActivity.sHomeInfoList.clear();
        MineActivity.sHomeInfoList.addAll(homeInfoList);
        Logger.logInfo(false, MineActivity.TAG, new Object[]{"home num :", Integer.valueOf(homeInfoList.size())});
        MineActivity.startQueryAccount(mineActivity);
    }
}
