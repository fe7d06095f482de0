/*
 * Gathers UI helpers for the home screen: it fills and shows one-touch mapping dialogs for
 * connection failures and errors, builds the add-device and location dialogs, opens the family QR
 * code and quick-add device screens, and restores function item order and favourite flags from
 * preferences. It also holds two string checks: one for whether text parses as a JSON object, and
 * one for whether a cloud callback result is one of the failure markers. The methods share no
 * state. Most of them return early when a required argument is null.
 */
package app.devicesettings;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.common.util.PrefsUtil;
import app.log2.Logger;
import app.device.timepicker.DialogHelper;
import app.device.timepicker.TextDialog;
import app.flavor.FlavorUtils;
import app.locale.CountryUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;
import com.huawei.belderel.mine.MineQuickAddDeviceActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

import java.util.List;

public class HomeHelper {
    public static final String TAG;

    static {
        TAG = "h";
    }

    /**
     * 显示连接失败对话框
     *
     * @param dialog 给进来的对话框
     */
    public static void showConnectFailDialog(OneTouchMappingDialog dialog) {
        if (dialog == null) {
            return;
        }
        // 连接失败
        dialog.setTitle(AppEnvironment.getString2(R.string.connect_fail_title));

        StringBuilder tipStringBuilder = new StringBuilder();

        // The generic hint is used unless FlavorUtils.isVersionSupported() holds; in that case the
        // country check picks the non-China or the China platform hint.
        int tipContentId = R.string.connect_fail_hint_all;
        if (FlavorUtils.isVersionSupported()) {
            tipContentId = CountryUtils.isNotChina() ? R.string.connect_fail_hint_plat_oversea
                    : R.string.connect_fail_hint_plat;
        }
        // The format arguments 1, 2 and 3 go to the first hint and 4 to the second, so the two
        // appended parts carry consecutive numbers from 1 to 4.
        String tipFirstStr = AppEnvironment.appContext.getResources()
                .getString(tipContentId, 1, 2, 3);
        tipStringBuilder.append(tipFirstStr);
        String tipSecondStr = AppEnvironment.appContext.getResources()
                .getString(R.string.connect_fail_hint_new, 4);
        tipStringBuilder.append(tipSecondStr);

        dialog.setContent(tipStringBuilder.toString());
        // The listener is given the dialog itself; with the negative button and divider hidden,
        // only the positive button remains visible.
        dialog.setListener(new OneTouchDialogCloseListener(dialog));
        dialog.setNegativeVisibility(View.GONE);
        dialog.setDividerVisibility(View.GONE);
        dialog.setPositiveText(R.string.IDS_plugin_harddisk_storage_notice);
        dialog.show();

        Logger.info(true, TAG, "show the error dialog successfully");
    }

    /**
     * String是否json
     *
     * @param content content
     * @return true 是json
     */
    public static boolean isJsonObject(String content) {
        // 解析后的元素不为null，且为JsonObject
        JsonElement jsonElement;
        // Text that fails to parse yields false, and a parsed value that is not an object also
        // yields false; for example "[1,2]" parses as an array, so the result is false.
        try {
            jsonElement = new JsonParser().parse(content);
        } catch (JsonSyntaxException ex) {
            return false;
        }
        if (jsonElement == null) {
            return false;
        }
        if (!jsonElement.isJsonObject()) {
            return false;
        }
        return true;
    }

    /**
     * 显示新加设备弹窗
     *
     * @param context context
     */
    public static void showAddDeviceDialog(Context context) {
        if (context == null) {
            Logger.warn(true, TAG, "context is null");
            return;
        }

        // The dialog can be cancelled; the negative button gets a DismissClickListener and the
        // positive button a ContextDialogClickListener holding the caller's context.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        CustomDialog dialog = builder.setCancelable(true)
                .setStyle(CustomDialog.Style.NORMAL_NEW)
                .setTitle(R.string.belnevex_none_device)
                .setMessage(R.string.add_vision_and_binding)
                .setNegativeButton(R.string.homecommon_sdk_new_device_cancel,
                        new DismissClickListener())
                .setPositiveButton(R.string.belnevex_add_device,
                        new ContextDialogClickListener(context))
                .create();
        dialog.show();
    }

    /**
     * 构建位置提示对话框
     *
     * @param activity activity
     * @param callback 对话框回调
     * @return 对话框，参数为空时返回null
     */
    public static TextDialog buildLocationDialog(Activity activity, TextDialog.DialogCallback callback) {
        if (activity == null || callback == null) {
            return null;
        }
        // The cancel label goes into buttonText and the confirm label into secondaryText, while
        // both resource ids are View.NO_ID; the result is whatever DialogHelper.showTextDialog
        // returns.
        final DialogHelper.DialogParams params = new DialogHelper.DialogParams();
        params.activity = activity;
        params.title = AppEnvironment.getString2(R.string.hd_control_system_location_dialog_title);
        params.primaryText = AppEnvironment.getString2(R.string.hd_control_location_content);
        params.buttonText = AppEnvironment.getString2(R.string.wifi_dialog_cancel_bt);
        params.buttonRes = View.NO_ID;
        params.secondaryText = AppEnvironment.getString2(R.string.wifi_dialog_ok_bt);
        params.contentRes = View.NO_ID;
        params.callback = callback;
        return DialogHelper.showTextDialog(params);
    }

    /**
     * 显示一键映射错误弹窗
     *
     * @param dialog    对话框
     * @param contentId 内容参数
     */
    public static void showErrorDialog(OneTouchMappingDialog dialog, int contentId) {
        if (dialog == null) {
            return;
        }
        // Unlike showConnectFailDialog, the title is left as it is and only the content is
        // replaced; contentId must be a valid string resource id, or Resources.getString throws.
        dialog.setContent(AppEnvironment.appContext.getResources().getString(contentId));
        dialog.setListener(new OneTouchDialogDismissListener(dialog));
        dialog.setNegativeVisibility(View.GONE);
        dialog.setDividerVisibility(View.GONE);
        dialog.setPositiveText(R.string.dialog_ok);
        dialog.show();
    }

    /**
     * 根据存储的序列号初始化功能项的顺序
     *
     * @param entities 功能项列表
     * @param activity activity
     */
    public static void initFunctionOrder(List<FunctionItemUiEntity> entities, Activity activity) {
        if (entities == null || activity == null) {
            Logger.warn(true, TAG, "entities or activity is null");
            return;
        }
        // Default orders begin at the list size plus one and rise only for entities that are used;
        // for example, with 3 entities the defaults are 4, 5 and 6 in list order, and a skipped
        // null or unnamed entity does not take a number.
        int order = entities.size();
        for (FunctionItemUiEntity entity : entities) {
            if (entity == null || entity.getFunctionName() == null) {
                continue;
            }
            order++;
            // Preference keys are the function name plus a fixed suffix, so two entities with the
            // same name read the same stored order and favourite flag.
            entity.setOrder(PrefsUtil.getInt(activity,
                    entity.getFunctionName() + "device_order", order));
            entity.setFavoured(PrefsUtil.getBoolean(activity,
                    entity.getFunctionName() + "is_favoured", false));
        }
    }

    /**
     * cloud 是否连接
     *
     * @param result 回调结果
     * @return 连接成功返回 true
     */
    public static boolean isCloudConnected(String result) {
        // Only the three callback failure markers count as disconnected; any other result string
        // returns true.
        if (TextUtils.equals(result, Constants.CALLBACK_FAILED_STR)
                || TextUtils.equals(result, Constants.CALLBACK_TIMEOUT_STR)
                || TextUtils.equals(result, Constants.CALLBACK_ABNORMAL_STR)) {
            Logger.error(true, TAG, "cloud is not connect !");
            return false;
        }
        return true;
    }

    /**
     * 打开家庭群组二维码
     *
     * @param fragment fragment
     */
    public static void openHomeGroupQrCode(Fragment fragment) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), HomeGroupQRCodeActivity.class);
        // Request code 1001 identifies this launch when the result comes back to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 1001);
    }

    /**
     * 打开快速添加设备页面
     *
     * @param context context
     */
    public static void openQuickAddDevice(Context context) {
        if (context == null) {
            Logger.warn(true, TAG, "context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MineQuickAddDeviceActivity.class);
        GeneralUtils.startActivitySafe(TAG, context, intent);
    }
}
