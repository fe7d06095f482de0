/*
 * Helpers for the settings screens. getHdVersionType classifies the current device by firmware
 * version, and that result chooses both the image-mode title array and the JSON menu asset.
 * loadSettings parses the asset's menu tree and flattens each level into LauncherPrefs string
 * lists keyed by a title prefix. initMenuTitle and initMenuType read those lists back, falling
 * back to resource arrays. Other helpers cover resource lookups, Wi-Fi text, the "settingsInfo"
 * preferences, fragment navigation, list sizing, the soft keyboard, controller action maps and
 * wiping a string's characters.
 */
package app.blur;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.entity.SettingsItem;
import com.huawei.belnevex.launcher.data.entity.SettingsList;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.lang.reflect.Field;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * settings获取数据和转换工具.
 */
public class SettingsHelper {
    public static final String TAG = "cb";

    /**
     * Ordered so that a security position 0, 1 or 2 picks the matching label resource.
     */
    public static final int[] SECURITY_IDS = {R.string.no_code, R.string.WEP, R.string.WPA};

    /**
     * 获取当前版本类型.
     *
     * @return 当前版本类型.
     */
    public static int getHdVersionType() {
        HilinkDeviceEntity mineHiLinkDevice = BelneVexUtils.getCurrentBelneVex();
        // 2 is the fallback answer for a missing device, missing device info, an empty firmware
        // string, an unparseable version (-1) and any device matched by neither branch below.
        int result = 2;
        if (mineHiLinkDevice == null || mineHiLinkDevice.getDevInfo() == null) {
            return result;
        }
        String hichainCurFWV = mineHiLinkDevice.getDevInfo().getFwv();
        if (TextUtils.isEmpty(hichainCurFWV)) {
            return result;
        }
        int simplifiedVersion = SdkUtils.parseHdVersion(hichainCurFWV);

        LogUtil.logWarning(TAG, "simplified version is:" + simplifiedVersion);

        if (simplifiedVersion == -1) {
            return result;
        }

        // Osca: 66 <= version <= 71 -> 0; Hege: version < 21 -> 1
        final int minThreshold = 66;
        final int maxThreshold = 71;
        final int hegeMaxThreshold = 21;

        // For example, version 68 on an isOscaDevice device returns 0 while 72 returns 2; version
        // 20 on an isHegeDevice device returns 1 while 21 returns 2.
        if (SdkUtils.isOscaDevice()
                && simplifiedVersion <= maxThreshold && simplifiedVersion >= minThreshold) {
            return 0;
        }
        else if (SdkUtils.isHegeDevice() && simplifiedVersion < hegeMaxThreshold) {
            return 1;
        }
        return result;
    }

    /**
     * 根据图像模式获得当前图像模式名称.
     *
     * @param context context
     * @param modeIndex modeId
     * @return 获得当前的图像模式名称
     */
    public static String getImageModeName(Context context, int modeIndex) {
        if (context == null) {
            LogUtil.logInfo(TAG, "getParamMode context is null.");
            return "";
        }
        int idModeTitleHegel = R.array.image_method_title_hegel;
        int idModeTitleOsca = R.array.image_method_title;

        // Only type 0 uses the image_method_title array; types 1 and 2 both use the
        // image_method_title_hegel array.
        int idArray = getHdVersionType() == 0 ? idModeTitleOsca : idModeTitleHegel;
        final List<String> list = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(idArray)));
        // An index at or past the array length returns "", so a three-entry array gives "" for
        // modeIndex 3.
        if (modeIndex < list.size()) {
            return list.get(modeIndex);
        } else {
            return "";
        }
    }

    /**
     * 插件中获取字符串资源.
     *
     * @param resId 字符串资源ID
     * @return String
     */
    public static String getString(int resId) {
        return AppEnvironment.appContext.getResources().getString(resId);
    }

    /**
     * 插件中获取字符串资源.
     *
     * @param resName 字符串资源名称
     * @return String
     */
    public static String getStringByName(String resName) {
        try {
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // NotFoundException, which is caught so that the method returns "".
            int resource = AppEnvironment.appContext.getResources().getIdentifier(
                resName, "string", AppEnvironment.appContext.getPackageName());
            return getString(resource);
        } catch (Resources.NotFoundException notFound) {
            LogUtil.logInfo(TAG, "cannot find the resource");
        }
        return "";
    }

    /**
     * 根据SSID获取加密方式名称.
     *
     * @param ssid SSID
     * @return 加密方式名称
     */
    public static String getSecurityName(String ssid) {
        // The substrings are checked separately, and "WPA2-PSK" does not contain "WPA-PSK". So
        // "[WPA-PSK][WPA2-PSK]" gives "WPA/WPA2 PSK", "[WPA2-PSK]" alone gives "WPA2 PSK", and a
        // string with neither gives "WPA/WPA2".
        boolean hasPSK = ssid.contains("WPA-PSK");
        boolean hasPSK2 = ssid.contains("WPA2-PSK");

        if (hasPSK2 && hasPSK) {
            return "WPA/WPA2 PSK";
        } else if (hasPSK2) {
            return "WPA2 PSK";
        } else if (hasPSK) {
            return "WPA PSK";
        } else {
            return "WPA/WPA2";
        }
    }

    /**
     * 判断当前设备硬件版本是否不是OSCA-550A.
     *
     * @return false for OSCA-550A, true otherwise
     */
    public static boolean isNoCode() {

        // A missing device or missing device info counts as not matching, so the method returns
        // true.
        HilinkDeviceEntity device = BelneVexUtils
                .getCurrentBelneVex();

        if (device == null) {
            return true;
        }

        if (device.getDevInfo() == null) {
            return true;
        }

        String hwv = device.getDevInfo().getHwv();
        // Only a hardware version starting with "OSCA-550A" returns false; a null hardware version
        // returns true.
        if (hwv != null && hwv.startsWith("OSCA-550A")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 返回wifi信号文本描述.
     *
     * @param level 0~4
     * @return
     * 返回wifi信号文本描述
     */
    public static String wifiSignalLevel(int level) {
        Context context = AppEnvironment.appContext;
        // Pre-set to the low text, so a level outside 0 to 4, such as -1 or 5, falls through the
        // default branch and still reads as low.
        String result = context.getString(R.string.wifi_singal_low);
        switch (level) {
            case 0:
                result = context.getString(R.string.wifi_singal_low);
                break;
            case 1:
            case 2:
                result = context.getString(R.string.wifi_singal_middle);
                break;
            case 3:
            case 4:
                result =  context.getString(R.string.wifi_singal_high);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 保存Settings字符串参数.
     *
     * @param key 要保存的key
     * @param value 要保存的value
     */
    public static void saveSettingsString(Context context, String key, String value) {
        if (context == null) {
            LogUtil.logInfo(TAG, "saveSettingsString context is null.");
            return;
        }
        // Uses the separate "settingsInfo" file, not "launcher_pref", and apply writes
        // asynchronously.
        SharedPreferences settings = context.getSharedPreferences("settingsInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 保存Settings整形参数.
     *
     * @param key 要保存的key
     * @param value 要保存的value
     */
    public static void saveSettingsInt(Context context, String key, int value) {
        if (context == null) {
            LogUtil.logInfo(TAG, "saveSettingsInt context is null.");
            return;
        }
        SharedPreferences settings = context.getSharedPreferences("settingsInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 保存Settings布尔型参数.
     *
     * @param key 要保存的key
     * @param value 要保存的value
     */
    public static void saveSettingsBoolean(Context context, String key, boolean value) {
        if (context == null) {
            LogUtil.logInfo(TAG, "saveSettingsBoolean context is null.");
            return;
        }
        SharedPreferences settings = context.getSharedPreferences("settingsInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 读入json数据并保存在本地SharedPreferences中.
     */
    public static void loadSettings() {
        String jsonString;
        // The version type is computed before the device check but only used for the non-Hegel
        // branch: type 0 loads old_osca.json, and any other type loads osca.json.
        int hdVer = getHdVersionType();
        if (SdkUtils.isHegeOrHumeDevice()) {
            Logger.log(false, TAG, true, "The HD is Hegel or Hume");
            jsonString = EpgContentStore.readAssetFile("hegel.json");
        } else {
            jsonString = (hdVer == 0) ? EpgContentStore.readAssetFile("old_osca.json")
                            : EpgContentStore.readAssetFile("osca.json");
            Logger.log(false, TAG, true, "The HD is Osca");
        }
        Gson gson = new Gson();
        try {
            final SettingsList settingsList = gson.fromJson(jsonString, SettingsList.class);
            // A null result (for example from empty asset text) or a missing version field aborts
            // before anything is saved, so previously stored menus stay.
            if (settingsList == null || settingsList.getVersion() == null) {
                LogUtil.logTrace(TAG, "Invalid json data");
                return;
            }
            List<SettingsItem> settingDataList = settingsList.getItems();
            // save main items' count
            LauncherPrefs.saveInt(AppEnvironment.appContext, "settingsItemCount", settingsList.getItemCount());
            // The top level is stored with the fixed prefix "mainPage", but nested levels use
            // display names as prefixes. Nested keys therefore depend on the strings resolved for
            // the current locale.
            saveMenuItems(settingDataList, "mainPage");
            saveNestedMenus(settingDataList, "");
        } catch (JsonSyntaxException e) {
            LogUtil.logInfo(TAG, "Transfer to json object failed");
        }
    }

    /**
     * 保存二级界面的name和type至StringList.
     *
     * @param settingData settingData
     * @param titlePrefix 字符串前缀
     */
    public static void saveMenuItems(List<SettingsItem> settingData, String titlePrefix) {
        List<String> items = new ArrayList<>(16);
        List<String> itemTypes = new ArrayList<>(16);
        // Names are resolved from resource names, so an unknown name is stored as "". Types are
        // stored as decimal strings that initMenuType parses back.
        for (SettingsItem setting : settingData) {
            items.add(getStringByName(setting.getItemNameId()));
            itemTypes.add("" + setting.getItemType());
        }
        // Both lists are written through saveStringList, which skips an empty input, so a level
        // with no items leaves any earlier lists under these keys untouched.
        LauncherPrefs.saveStringList(AppEnvironment.appContext,
                Helpers.concat(titlePrefix,
                "name"), items);
        LauncherPrefs.saveStringList(AppEnvironment.appContext,
                Helpers.concat(titlePrefix,
                "type"), itemTypes);
    }

    /**
     * 保存三级及以后界面的name和type至StringList.
     *
     * @param settingData settingData
     * @param titlePrefix 字符串前缀
     */
    public static void saveNestedMenus(List<SettingsItem> settingData, String titlePrefix) {
        for (SettingsItem settingDataItem : settingData) {
            if (settingDataItem == null) {
                continue;
            }
            // Depth-first: an item with children stores the children's lists under a prefix
            // extended by that item's resolved name, then recurses with the same extended prefix.
            // For example, children of "Network" get the prefix "Network", and grandchildren under
            // "WiFi" get "NetworkWiFi".
            List<SettingsItem> subItems = settingDataItem.getChildItems();
            if (subItems != null) {
                saveMenuItems(subItems, Helpers
                        .newBuilder(titlePrefix).append(getStringByName(settingDataItem.getItemNameId())).toString());
                saveNestedMenus(subItems, titlePrefix + getStringByName(settingDataItem.getItemNameId()));
            }
        }
    }

    /**
     * 初始化本地保存的二级界面的标题.
     *
     * @param context    context
     * @param titlePrefix 存贮的TitleName的前缀
     * @param titleRes   整理的TitleName的字符资源id
     * @return 二级界面标题
     */
    public static List<String> initMenuTitle(Context context, String titlePrefix, int titleRes) {
        if (context == null) {
            LogUtil.logInfo(TAG, "initMenuTitle context is null.");
            return new ArrayList<>(16);
        }
        // Reads the list saved by saveMenuItems under prefix + "name"; only an empty or missing
        // list falls back to the resource array.
        List<String> savedTitles = LauncherPrefs.getStringList(context,
                titlePrefix + "name");
        if (!savedTitles.isEmpty()) {
            return savedTitles;
        }
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(titleRes)));
    }

    /**
     * 初始化本地保存的二级界面的标题类型.
     *
     * @param context    context
     * @param titlePrefix 存贮的TitleName的前缀
     * @param cnRes   默认的类型列表
     * @return 二级界面类型
     */
    public static List<Integer> initMenuType(Context context, String titlePrefix, Integer[] cnRes) {
        if (context == null) {
            LogUtil.logInfo(TAG, "initMenuType context is null.");
            return new ArrayList<>(16);
        }
        // Reads the list saved under prefix + "type"; an empty or missing list returns cnRes.
        List<String> savedTypes = LauncherPrefs.getStringList(context,
                titlePrefix + "type");
        if (!savedTypes.isEmpty()) {
            List<Integer> types = new ArrayList<>(16);
            for (String type: savedTypes) {
                int currentType = -1;
                // NFKC turns full-width digits into ASCII digits before the digit check, so they
                // still parse.
                type = Normalizer.normalize(type, Normalizer.Form.NFKC);
                // Entries that are not all digits become -1 and keep their position; for example
                // ["1", "x", "3"] gives [1, -1, 3].
                if (type.matches("\\d+")) {
                    try {
                        currentType = Integer.parseInt(type);
                    } catch (NumberFormatException noNumber) {
                        LogUtil.logInfo(TAG, "NumberFormatException.");
                        // A digit string too large for int, such as "99999999999", stops the loop,
                        // so the returned list holds only the types parsed before it.
                        break;
                    }
                }
                types.add(currentType);
            }
            return types;
        }
        // Arrays.asList is a fixed-size view backed by cnRes, so add or remove on the result
        // throws, and writes reach the caller's array.
        return Arrays.asList(cnRes);
    }

    /**
     * 判断某标题列表的某个下标对应的名称是否为指定名称.
     *
     * @param titleIndex 标题列表中某标题的下标
     * @param titleList  标题列表
     * @param nameResId  指定标题名称为，该名称的字符串资源id
     * @return 下标一致放回true
     */
    public static boolean isTitleIndexMatch(int titleIndex, List<String> titleList, int nameResId) {
        if (titleList == null) {
            LogUtil.logInfo(TAG, "titleList is null");
            return false;
        }

        // indexOf finds the first occurrence, so with duplicate titles only the first position
        // counts as a match.
        int index = titleList.indexOf(getString(nameResId));
        if (index == -1) {
            LogUtil.logInfo(TAG, "cannot find string resource");
            return false;
        } else {
            return titleIndex == index;
        }
    }

    /**
     * 按照ItemCount对ListView进行LayoutParams设置.
     *
     * @param listView  listView
     * @param itemCount 项数
     * @return ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams getListLayoutParams(ListView listView, int itemCount) {
        // Without a ListView a fresh 500 by 50 pixel params object is returned.
        if (listView == null) {
            return new ViewGroup.LayoutParams(500,
                50);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is itemCount * 50 in dp, for example 4 items gives 200 dp, converted to
        // pixels. The view's own params object is changed in place and returned.
        params.height = DensityUtils.dip2px(AppEnvironment.appContext,
                (float) (itemCount * 50));
        return params;
    }

    /**
     * 跳转到指定二级界面.
     *
     * @param activity 父Activity
     * @param fragment 要跳转的界面
     */
    public static void jumpToFragment(Activity activity, Fragment fragment) {
        if (activity == null || fragment == null) {
            LogUtil.logInfo(TAG, "jumpToFragment params is null.");
            return;
        }
        // An Activity that is not a FragmentActivity is silently ignored.
        if (activity instanceof FragmentActivity) {
            final FragmentManager fragmentManager = ((FragmentActivity) activity)
                    .getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Adding to the back stack lets the Back key undo the replace and restore the previous
            // fragment in settings_frame.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.settings_frame, fragment, null);
            fragmentTransaction.commit();
        }
    }

    /**
     * 判断当前功能实现进行判断.
     *
     * @param titleList  标题列表
     * @param titleIndex 标题列表中某标题的下标
     * @return true for function valid, vice versa.
     */
    public static boolean isValidFunction(List<String> titleList, int titleIndex) {
        if (titleList == null || titleList.isEmpty()) {
            return false;
        }
        final String[] validFunctionList = AppEnvironment.appContext.getResources().getStringArray(R.array.valid_function_list);
        // An index outside the title list looks up "", so the result is true only if the
        // allowed-function array contains an empty string.
        return Arrays.asList(validFunctionList).contains(titleIndex >= 0 && titleIndex < titleList.size()
                ? titleList.get(titleIndex) : "");
    }

    /**
     * 擦除字符串中的字符数组.
     *
     * @param password 传入字符串的值
     */
    public static void wipeString(String password) {
        Field f = null;
        boolean accessibility = false;
        try {
            // Reads the String's backing "value" field by reflection and zeroes it in place, so
            // every reference to that same String instance sees the wiped characters.
            f = String.class.getDeclaredField("value");
            accessibility = f.isAccessible();
            f.setAccessible(true);
            Object obj = f.get(password);
            // Characters are overwritten only when the field holds a char[]; any other array type
            // leaves the string unchanged.
            if (obj instanceof char[]) {
                char[] chars = (char[]) obj;
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = 0x000;
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException notFound) {
            LogUtil.logInfo(TAG, "No such field");
        } finally {
            // The field's original accessibility is restored even after a failure, as long as the
            // field was found.
            if (f != null) {
                try {
                    f.setAccessible(accessibility);
                } catch (SecurityException securityException) {
                    LogUtil.logInfo(TAG, "the request is denied");
                }
            }
        }
    }

    /**
     * 控制器action组合.
     *
     * @param id   功能
     * @param action 对应的操作
     * @param value 要传递的参数
     * @return 组合
     */
    public static Map<String, Object> buildActionMap(String id, String action, Map<String, Object> value) {
        // The "value" entry is added only when a map is passed, so a null value yields a map with
        // just "id" and "action".
        Map<String, Object> lockTime = new HashMap<>();
        lockTime.put("id", id);
        lockTime.put("action", action);
        if (value != null) {
            lockTime.put("value", value);
        }
        return lockTime;
    }

    /**
     * 弹出软键盘.
     *
     * @param editText 输入框
     */
    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            LogUtil.logInfo(TAG, "editText is null.");
            return;
        }
        // The view is made focusable before requestFocus, because a view that cannot take focus
        // ignores the request and the keyboard would have no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The instanceof check also excludes null, so a missing input method service shows
        // nothing; flag 0 asks for the keyboard without forcing it.
        if (editText.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) instanceof InputMethodManager) {
            final InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }
        }
    }
}
