/*
 * Static helpers for casting screens. Sink mode is persisted through LauncherPrefs, and the cast
 * flag and cast status are kept in shared static fields. The UI version suffix is read from a
 * build system property. buildActionList creates toolbar icons tagged with the ACTION_* constants.
 * Other helpers show a restriction dialog for certain package and activity pairs, build the intent
 * that opens AsyncPlayActivity for a cast, and map a multi-window message to a floating or split
 * toast.
 */
package app.blur;

import app.json.JsonHelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.home.controller.link.MessageBean;
import app.device.dialog.DialogManager;
import app.ui.dialog.effect.DrawableHolder;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.SystemPropsHelper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;
import com.huawei.belnevex.launcher.data.entity.CastStatusInfo;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CastHelper {

    public static final String TAG = CastHelper.class.getSimpleName();
    /**
     * The action constants are boxed Integers 1 to 5 used as DrawableHolder tags. Autoboxing
     * returns cached instances for these values, so a tag compared with either == or equals
     * matches the constant it was built from.
     */
    public static final Object ACTION_MORE = 1;
    public static final Object ACTION_HOME = 2;
    public static final Object ACTION_MENU = 3;
    public static final Object ACTION_CANCEL = 4;
    public static final Object ACTION_CONTROLLER = 5;
    /**
     * Public mutable global, also reachable through isCastFlag and setCastFlag; all callers share
     * it.
     */
    public static boolean castFlag = false;
    public static CastStatusInfo castStatusInfo;
    /** Whether the TV lets the phone drive its games by touch (feature "fingerRender"); set by the sink screen. */
    public static boolean fingerRenderControllable;

    /**
     *当前设备为Sink模式.
     *
     * @param isSink 是否设置为Sink模式
     */
    public static void setSinkMode(boolean isSink) {
        // Stored under key "isSink" in the "launcher_pref" file and committed synchronously;
        // LauncherPrefs drops the write if appContext is null.
        LauncherPrefs.saveBoolean(AppEnvironment.appContext, "isSink", isSink);
    }

    /**
     * 当前设备是否为Sink模式.
     *
     * @return 是否为Sink模式
     */
    public static boolean isSink() {
        // Gives false when the key was never saved or when appContext is null.
        return LauncherPrefs.getBoolean(AppEnvironment.appContext, "isSink", false);
    }

    /**
     * 获取系统的ui版本号.
     *
     * @return TV的ui版本号
     */
    public static String getEmuiSuffix() {
        final String emuiSystemProperty = "ro.build.version.emui";
        String uiVersion = "";
        // The system property is read with "" as its default, so an unset property returns "" at
        // once.
        String systemProperty = SystemPropsHelper.getProperty(emuiSystemProperty, "");
        if ("".equals(systemProperty)) {
            return "";
        }
        String emui = systemProperty;
        if (emui == null) {
            return "";
        }
        // Only a value with exactly one underscore yields a suffix: "abc_1.2" splits into two
        // parts and returns "1.2", while "abc" or "a_b_c" returns "".
        String[] versions = emui.split("_");
        if (versions.length == 2) {
            uiVersion = versions[1];
        }
        return uiVersion;
    }

    public static boolean isCastFlag() {
        return castFlag;
    }

    public static void setCastFlag(boolean castFlag) {
        CastHelper.castFlag = castFlag;
    }

    /**
     * 加载操作按钮的图标.
     *
     * @return DrawableHolder
     */
    public static List<DrawableHolder> buildActionList() {
        // Each of the five holders follows the same steps: load a drawable with the app theme, set
        // its ACTION_* tag, then build it.
        DrawableHolder.Builder more = new DrawableHolder.Builder();
        more.drawable = AppEnvironment.appContext.getResources()
                .getDrawable(R.drawable.ic_home_more_white, AppEnvironment.appContext.getTheme());
        more.tag = ACTION_MORE;
        DrawableHolder mMore = more.build();
        DrawableHolder.Builder home = new DrawableHolder.Builder();
        home.drawable = AppEnvironment.appContext.getResources()
                .getDrawable(R.drawable.home_white, AppEnvironment.appContext.getTheme());
        home.tag = ACTION_HOME;
        DrawableHolder mHome = home.build();
        DrawableHolder.Builder menu = new DrawableHolder.Builder();
        menu.drawable = AppEnvironment.appContext.getResources()
                .getDrawable(R.drawable.menu_white, AppEnvironment.appContext.getTheme());
        menu.tag = ACTION_MENU;
        DrawableHolder mMenu = menu.build();
        DrawableHolder.Builder cancel = new DrawableHolder.Builder();
        cancel.drawable = AppEnvironment.appContext.getResources()
                .getDrawable(R.drawable.cancel_white, AppEnvironment.appContext.getTheme());
        cancel.tag = ACTION_CANCEL;
        DrawableHolder rCancel = cancel.build();
        DrawableHolder.Builder controller = new DrawableHolder.Builder();
        controller.drawable = AppEnvironment.appContext.getResources()
                .getDrawable(R.drawable.ic_white_controller, AppEnvironment.appContext.getTheme());
        controller.tag = ACTION_CONTROLLER;
        DrawableHolder controllerMore = controller.build();

        // List order is more, controller, home, menu, cancel, which differs from the tag numbering
        // (index 1 holds ACTION_CONTROLLER, value 5). Click handling must therefore read the tag,
        // not the position.
        final List<DrawableHolder> drawables = new ArrayList<>(16);
        drawables.add(mMore);
        drawables.add(controllerMore);
        drawables.add(mHome);
        drawables.add(mMenu);
        drawables.add(rCancel);
        return drawables;
    }

    /**
     * 处理功能限制.
     *
     * @param castStatusInfo castStatusInfo
     * @param context context
     */
    public static void handleFunctionRestriction(CastStatusInfo castStatusInfo, Context context) {
        // A null status or context only logs and returns, so no dialog is shown.
        if (castStatusInfo == null || context == null) {
            LogUtil.logInfo(TAG, "handleFunctionRestriction castStatusInfo or context is null");
            return;
        }
        String className = castStatusInfo.getActivityName();
        String packageName = castStatusInfo.getPackageName();
        // The three checks are separate ifs, each requiring an exact package and activity pair. A
        // pair that matches none shows nothing, and since the three packages differ, at most one
        // dialog appears.
        if ("com.huawei.belnevex.settings".equals(packageName)
                && "com.huawei.belnevex.settings.general.remotecontrol.RemoteControlActivity".equals(className)) {
            DialogManager.showCancelDialog(context, R.string.function_hint_casting_switch);
        }
        if ("com.huawei.belnevex.smarthome".equals(packageName)
                && "com.huawei.smarthome.homepage.activity.AboutActivity".equals(className)) {
            DialogManager.showCancelDialog(context, R.string.function_hint_casting_unbind_cloud);
        }

        // Both spellings of the account-center activity class are accepted for this package.
        if ("com.huawei.hwid.tv".equals(packageName)
                && ("com.huawei.hwid20.accountCenter.AccountCenterActivity".equals(className)
                || "com.huawei.hwid20.accountcentertv.AccountCenterActivity".equals(className))) {
            DialogManager.showCancelDialog(context, R.string.function_hint_casting_hw_account);
        }
    }

    /**
     * 封装AsyncPlayActivity需要的intent.
     *
     * @param context context
     * @param packageName 播放器包名
     * @return intent
     */
    public static Intent buildAsyncPlayIntent(Context context, String packageName) {
        // Returns null rather than an intent when context is null or packageName is empty, so
        // callers must check before startActivity.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = new Intent(context, AsyncPlayActivity.class);
        // SINGLE_TOP with CLEAR_TOP makes an existing AsyncPlayActivity on the stack have the
        // activities above it cleared and receive the intent through onNewIntent instead of being
        // recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VodIdDetails vod = new VodIdDetails();
        vod.setName("");
        vod.setIsChannel(false);
        // isLocalPlay is true only for the one media-center package compared here; the other
        // extras are fixed, marking the launch as a cast with an empty, non-channel VodIdDetails.
        intent.putExtra("isLocalPlay", "com.huawei.mediacenter".equals(packageName));
        intent.putExtra("fromfloatservice", false);
        intent.putExtra("isTencent", false);
        intent.putExtra("cast", true);
        intent.putExtra("vod", vod);
        return intent;
    }

    /**
     * 多端展示.
     *
     * @param msg msg
     */
    public static void showMultiWindowStart(MessageBean msg) {
        if (msg == null) {
            LogUtil.logInfo(TAG, "content is null");
            return;
        }
        // The stack is cut back to the main activity before the message is parsed, so even an
        // invalid message returns the user to the main screen.
        ActivityStackManager.getInstance().popUntilMainOnly();
        JSONObject messageObject = JsonHelper.parseJsonObject(msg.value);
        // An unparseable value still shows the floating hint, the same text as the default.
        if (messageObject == null) {
            LogUtil.logInfo(TAG, "Invalid message");
            ToastUtil.showShortToast(AppEnvironment.appContext.getString(R.string.multi_window_start_floating));
            return;
        }
        String multiWindowStatus = messageObject.getString("multiWindowStart");
        int hintTextId = R.string.multi_window_start_floating;
        // "multiWindowStart" of 1 selects the floating hint and any larger value, such as 2,
        // selects the split hint. A result of 0 or less is logged and keeps the floating default.
        if (NumberUtils.parseInt(multiWindowStatus) > 0) {
            if (NumberUtils.parseInt(multiWindowStatus) == 1) {
                hintTextId = R.string.multi_window_start_floating;
            } else {
                hintTextId = R.string.multi_window_start_split;
            }
        } else {
            LogUtil.logInfo(TAG, "invalid multi window status");
        }
        ToastUtil.showShortToast(AppEnvironment.appContext.getString(hintTextId));
    }
}
