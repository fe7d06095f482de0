/*
 * Shows a loading screen while it asks for the user's own devices, then closes with RESULT_OK as
 * soon as any reply message arrives, whatever its what code. onCreate commits the loading
 * fragment, then gives a ResultHandler bound to this activity to a new HiCallLoginManager and
 * calls getOwnDevices with the stored account info. The static needRefreshDeviceInfo lets callers
 * decide from the local device table alone whether this screen is needed.
 */
package com.huawei.belderel.homepage.videocallpage.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.videocall.guide.login.LoadingFragment;
import app.blur.WeakHandler;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.Optional;

/**
 * 处理视频终端更新后，无手机号场景引导页
 *
 */
public class DeviceUpdateGuideActivity extends BaseActivity {
    public static final String TAG = DeviceUpdateGuideActivity.class.getSimpleName();

    /**
     * Sets the result before finish so the caller's result callback receives it; static so the
     * nested handler can close the activity it is handed.
     */
    public static void finishWithResult(Activity activity, int result) {
        activity.setResult(result);
        activity.finish();
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");

        setContentView(R.layout.activity_device_update_guide);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 添加首个Fragment到容器中
        Fragment loadingFragment = new LoadingFragment();
        // add rather than replace, since the container starts empty; the null tag leaves the
        // container id as the only way to find this fragment.
        fragmentTransaction.add(R.id.update_guide_fragment_layout, loadingFragment, null);
        fragmentTransaction.commit();

        // The handler is bound to this activity, so the reply closes the same instance that sent
        // the request.
        HiCallLoginManager hiCallLoginManager = new HiCallLoginManager(new ResultHandler(this));
        hiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(DeviceUpdateGuideActivity.this));
    }

    /**
     * 判断指定绑定id是否需要刷新为最新设备信息
     *
     * @param deviceId 设备id
     * @return 是否需要刷新设备信息
     */
    public static boolean needRefreshDeviceInfo(String deviceId) {
        LogUtil.debug(TAG, "isNeedRefreshDeviceInfo");
        // An empty id returns false because there is nothing to look up, so no refresh is started
        // for it.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info(TAG, "isNeedRefreshDeviceInfo result: deviceId is empty");
            return false;
        }
        // An empty Optional means no usable stored row for this id, and that alone calls for fresh
        // data. Example: a stored device with a non-zero status and a phone number gets past all
        // three checks and returns false.
        Optional<EnContactInfo> contactInfo
                = EnContactInfoUtil.switchDeviceToContact(DbCallDevice.queryByDeviceId(deviceId));
        if (!contactInfo.isPresent()) {
            LogUtil.info(TAG, "isNeedRefreshDeviceInfo result: no device");
            return true;
        }
        // Contact status 0 is logged as video calling not being available, so the stored record
        // counts as stale.
        if (contactInfo.get().getContactStatus() == 0) {
            LogUtil.info(TAG, "isNeedRefreshDeviceInfo result: MeeTime is not available");
            return true;
        }
        if (TextUtils.isEmpty(contactInfo.get().getPhoneNumber())) {
            LogUtil.info(TAG, "isNeedRefreshDeviceInfo result: phoneNumber is empty");
            return true;
        }
        LogUtil.info(TAG, "isNeedRefreshDeviceInfo result: false");
        return false;
    }

    private static class ResultHandler extends WeakHandler {
        public ResultHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Object component, Message message) {
            Activity activity = (Activity) component;
            // If either value is null nothing is finished, and the screen stays on the loading
            // fragment.
            if (message == null || activity == null) {
                LogUtil.error(getTag(), "invalid parameter");
                return;
            }
            LogUtil.info(getTag(), "get own info result:" + message.what);
            // Success and failure replies both end with RESULT_OK; message.what is only logged.
            DeviceUpdateGuideActivity.finishWithResult(activity, RESULT_OK);
        }
    }
}
