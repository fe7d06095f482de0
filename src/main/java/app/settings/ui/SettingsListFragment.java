/*
 * Builds the general settings menu from the title array and the itemCodes values. It drops the
 * camera row when the current device does not report camera support, and seeds the
 * GeneralSettingsAdapter with the stored location and CEC flag from settingsInfo. A click at
 * position 0 opens DeviceNameFragment with command 16/851, and position 3 opens ResetFragment with
 * 16/854. Other positions do nothing beyond the unsupported-function toast.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.settings.adapter.GeneralSettingsAdapter;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;


import java.util.ArrayList;
import java.util.List;

public class SettingsListFragment extends BaseSettingsFragment {
    /* Log的TAG */
    private static final String TAG = SettingsListFragment.class.getSimpleName();

    /* 实例的类型 * */
    public static final Integer[] itemCodes = {
        0,
        0,
        0,
        0,
        0,
        2,
        0,
    };

    public GeneralSettingsAdapter adapter;

    public ListView settingsList;

    public List<String> titles;

    public List<Integer> itemValues;

    public SharedPreferences prefs;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                LayoutInflater.from(activity.getApplicationContext())
                        .inflate(R.layout.fragment_settings_base, container, false);
        settingsList = rootView.findViewById(R.id.settings_fragment_base_list);

        // 初始化数据： 设置项目条目数据源
        titles =
                new ArrayList<>(
                        SettingsHelper.initMenuTitle(
                                activity,
                                SettingsHelper.getString(R.string.general_item)
                                        + SettingsHelper.getString(R.string.general_advanced_item),
                                R.array.common_advanced_settings_title));

        itemValues =
                new ArrayList<>(
                        SettingsHelper.initMenuType(
                                activity,
                                SettingsHelper.getString(R.string.general_item)
                                        + SettingsHelper.getString(R.string.general_advanced_item),
                                itemCodes));

        // The title and value lists are parallel, so the camera row is removed from both at the
        // same index; with the camera title at index 4, both lists lose entry 4.
        if (!isCameraSupported()) {
            if (titles.contains(SettingsHelper.getString(R.string.camera_item))) {
                int index = titles.indexOf(SettingsHelper.getString(R.string.camera_item));
                // indexOf returns -1 only when the title is absent, which the contains check above
                // already excludes.
                if (index != -1) {
                    titles.remove(index);
                    itemValues.remove(index);
                }
            }
        }

        // 初始化设置item的适配器
        adapter = new GeneralSettingsAdapter(activity, titles, itemValues);

        if (activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE) != null) {
            prefs = activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
            // Defaults when nothing is stored: an empty location and CEC off.
            String location = prefs.getString("initialLocation", "");
            adapter.cityPos = location;

            boolean cecOn = prefs.getBoolean("initialCEC", false);
            adapter.cecOn = cecOn;
        }

        settingsList.setAdapter(adapter);
        settingsList.setDivider(null);
        settingsList.setOnItemClickListener(
                (adapterView, view, position, id) -> {
                    // 如果不是开放的功能，则弹出提示信息
                    if (!SettingsHelper.isValidFunction(titles, position)) {
                        // The toast does not stop the switch below; only positions 0 and 3
                        // navigate.
                        ToastHelper.showToastResWithDuration(R.string.funtion_developing, 0);
                    }
                    // Positions are raw list indices, counted after any camera row removal.
                    switch (position) {
                        case 0:
                            SettingsHelper.jumpToFragment(activity, new DeviceNameFragment());
                            MessageSender.sendCommand(
                                    "16",
                                    "851");
                            break;
                        // 重置默认设置
                        case 3:
                            SettingsHelper.jumpToFragment(activity, new ResetFragment());
                            MessageSender.sendCommand(
                                    "16",
                                    "854");
                            break;
                        default:
                            break;
                    }
                });
        return rootView;
    }

    /**
     * Returns false when there is no current device or it has no device info; otherwise
     * getSupportCameraValue decides.
     */
    private static boolean isCameraSupported() {
        HilinkDeviceEntity device = BelneVexUtils.getCurrentBelneVex();
        return device != null && device.getDevInfo() != null
                && BelneVexUtils.getSupportCameraValue(device.getDevInfo());
    }
}
