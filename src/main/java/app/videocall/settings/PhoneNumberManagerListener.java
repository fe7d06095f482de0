/*
 * Handles the add and delete actions from the manager list for a PhoneNumberManagerActivity.
 * Adding starts AddPhoneNumberActivity with request code 1, so the activity's result handling must
 * expect that code. Deleting needs a network connection: without one a toast is shown. With one,
 * the activity records the pending update and number, shows loading, and asks the login manager
 * for its own devices. No number is removed here.
 */
package app.videocall.settings;

import android.content.Intent;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.settingpage.PhoneNumberManagerActivity;
import com.huawei.belnevex.videocall.setting.AddPhoneNumberActivity;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

public class PhoneNumberManagerListener implements PhoneNumberManagerAdapter.PhoneNumberManagerCallback {
    public final PhoneNumberManagerActivity activity;

    public PhoneNumberManagerListener(PhoneNumberManagerActivity activity) {
        this.activity = activity;
    }

    public void onAddNewNumber() {
        LogUtil.d(PhoneNumberManagerActivity.TAG, "onAddNewNumber");
        Intent intent =
            new Intent(PhoneNumberManagerActivity.getPageContext(activity), AddPhoneNumberActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public void onDeleteNumber(String phoneNumber) {
        LogUtil.d(PhoneNumberManagerActivity.TAG, "onDeleteNumber");
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showLongToast(PhoneNumberManagerActivity.getPageContext(activity), R.string.network_unavailable);
        } else {
            // 设置加载状态
            PhoneNumberManagerActivity.setPendingUpdate(activity, true);
            // 记录候选手机号
            PhoneNumberManagerActivity.setPendingPhoneNumber(activity, phoneNumber);
            // 加载loading
            PhoneNumberManagerActivity.showLoading(activity);
            // 发起请求
            PhoneNumberManagerActivity.getHiCallLoginManager(activity)
                    .getOwnDevices(SharedPreferencesUtil.getHmsInfo(
                            PhoneNumberManagerActivity.getPageContext(activity)));
        }
    }
}
