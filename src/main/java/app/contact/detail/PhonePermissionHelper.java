/*
 * Asks for READ_PHONE_STATE before running an action, and runs the action at once when no check is
 * needed or the permission is already held. requestPhonePermission stores the callback and message
 * in fields. It then either requests the permission directly or shows an explaining dialog whose
 * OK button makes the request. The system result must be passed to handlePermissionResult, which
 * runs the stored callback on grant and shows a missing-permission dialog on denial. Request code
 * 0 links the two calls, and the callback used is the one from the latest request.
 */
package app.contact.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import b.d.u.b.b.device.OverlayPermissionChecker;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.device.timepicker.DialogHelper;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

/**
 * 作用:  通话权限申请
 */
public class PhonePermissionHelper {
    /**
     * 打印标识TAG
     */
    public static final String TAG = "ra";

    /**
     * 权限申请结果回调
     */
    public interface PermissionCallback {
        /**
         * 回调事件
         */
        void onClick();
    }

    /**
     * 弹窗
     */
    public Dialog mDialog;

    /**
     * 权限申请结果回调
     */
    public PermissionCallback mPermissionCallback;
    /**
     * 权限申请弹窗文字描述
     */
    public String mPermissionMessage;

    /**
     * 发起电话权限申请
     *
     * @param fragment           界面
     * @param context            上下文
     * @param permissionMessage  权限申请弹窗文字描述
     * @param permissionCallback 权限申请结果回调
     */
    public void requestPhonePermission(Fragment fragment, Context context, String permissionMessage,
                                       PermissionCallback permissionCallback) {
        // The fields are set before the null check, so even a rejected call replaces the previous
        // callback and message.
        mPermissionCallback = permissionCallback;
        mPermissionMessage = permissionMessage;
        if (context == null || fragment == null) {
            Logger.error(true, TAG, "gotoMessageBoard context null ");
        } else {
            // 处于需要协议的地区或已展示过引导时，才校验电话权限
            if (CountryUtils.isEuropeanRegion() || SharedPreferencesUtil.isGuideShowed(context)) {
                // 校验权限是否开启
                boolean hadPermission = OverlayPermissionChecker.getInstance()
                        .hasPermissions(AppEnvironment.appContext, new String[]{Manifest.permission.READ_PHONE_STATE});

                if (!hadPermission) {
                    Logger.info(true, TAG, new Object[]{"show dialog of phone permission"});
                    // A dialog left from an earlier request is dismissed so that only one
                    // explaining dialog is open; the field then holds the new one.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    // When AppEnvironment reports the exemption, the system prompt is requested at
                    // once with no explaining dialog.
                    if (AppEnvironment.isRestrictedPermissionExempt()) {
                        fragment.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                    } else {
                        // The dialog shows the stored mPermissionMessage, and both buttons get
                        // null text. Cancel only closes it, so the callback never runs for that
                        // request.
                        mDialog = new CommCustomDialog.Builder(context)
                                .setTitle(R.string.title_tips)
                                .setMsg(mPermissionMessage)
                                .setOkButtonClickListener(null, (builder, dialogUtil, content) -> {
                                    if (builder != null) {
                                        builder.dismiss();
                                    }

                                    // The OK click can arrive after the fragment is no longer added.
                                    // In that case the request is dropped and the callback is not
                                    // called.
                                    if (!fragment.isAdded()) {
                                        Logger.info(true, TAG, new Object[]{"fragment detached"});
                                    } else {
                                        Logger.info(true, TAG, new Object[]{"request phone permission"});
                                        fragment.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                                    }
                                }).setCancelButtonClickListener(null, (builder, dialogUtil, content) -> {
                                    if (builder != null) {
                                        builder.dismiss();
                                    }
                                }).create();
                        mDialog.show();
                    }
                } else {
                    // The permission is already held, so the callback runs synchronously inside
                    // this call.
                    mPermissionCallback.onClick();
                }
            } else {
                // Outside the European region, and before the guide has been shown, no check is
                // made and the callback runs at once.
                mPermissionCallback.onClick();
            }
        }
    }

    /**
     * 电话权限申请处理
     *
     * @param requestCode 请求码
     * @param permissions 权限列表
     * @param grantResult 授权结果
     * @param activity    当前界面
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResult, Activity activity) {
        // A null or empty grant array, which the system can deliver when a request is interrupted,
        // is only logged.
        if (grantResult != null && grantResult.length > 0) {
            switch (requestCode) {
                case 0:
                    // Only the first entry is read, which matches the single READ_PHONE_STATE
                    // request made with code 0. Other request codes do nothing.
                    boolean perPhoneResult = grantResult[0] == PackageManager.PERMISSION_GRANTED;

                    Logger.info(false, TAG, new Object[]{"onRequestPermissionsResult=", perPhoneResult});
                    if (perPhoneResult) {
                        mPermissionCallback.onClick();
                    } else {
                        // On denial the stored callback does not run; the user sees a dialog about
                        // the missing phone permission instead.
                        DialogHelper.showMissingPermissionDialog(activity, AppEnvironment.getString2(R.string.msg_permission_phone), false);
                    }
                default:
                    break;
            }
        } else {
            Logger.info(false, TAG, new Object[]{"onRequestPermissionsResult grantResults error"});
        }
    }
}
