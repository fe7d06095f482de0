/*
 * Lists the four preset device names and checks the one stored under "deviceName" in settingsInfo;
 * a stored name that matches no preset goes to the adapter's customName instead. Tapping a preset
 * checks only that row, sends command 16/8512 with the name, and saves it. Tapping the row at
 * position 4 opens DeviceNameInputFragment, pre-filled with the current selection, and sends
 * 16/8511.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.settings.adapter.DeviceNameListAdapter;
import app.blur.SettingsHelper;
import app.blur.MessageSender;

import com.huawei.belnevex.launcher.data.entity.ChooseListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceNameFragment extends BaseSettingsFragment {
    /* 设备名称列表数据源 */
    public static final String[] deviceNames = {
        SettingsHelper.getString(R.string.my_huawei_vision),
        SettingsHelper.getString(R.string.huawei_vision_in_the_living_room),
        SettingsHelper.getString(R.string.master_bedroom_huawei_vision),
        SettingsHelper.getString(R.string.huawei_vision_in_the_study)
    };

    public ListView deviceList;

    public DeviceNameListAdapter adapter;

    public SharedPreferences prefs;

    public TextView titleView;

    public List<ChooseListItem> items;

    public String selectedName;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                LayoutInflater.from(activity.getApplicationContext())
                        .inflate(R.layout.fragment_settings_device_name, container, false);
        deviceList = rootView.findViewById(R.id.device_names);
        titleView = rootView.findViewById(R.id.small_title);
        titleView.setText(getResources().getString(R.string.device_name_list));

        // Every preset starts unchecked; the stored selection is applied below.
        items = new ArrayList<>(16);
        for (String deviceName : deviceNames) {
            ChooseListItem item = new ChooseListItem();
            item.setTitle(deviceName);
            item.setChecked(false);
            items.add(item);
        }

        selectedName = "";
        // Created with an empty selection; customName and the check flags are set afterwards and
        // announced with notifyDataSetChanged.
        adapter = new DeviceNameListAdapter(rootView.getContext(), items, selectedName);
        if (activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE) != null) {
            prefs = activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
            selectedName = prefs.getString("deviceName", "");
            if (!TextUtils.isEmpty(selectedName)) {
                // lengthChk records whether the stored name equals any preset title; if none does,
                // the name is shown through customName. For example, a stored "Kitchen" leaves all
                // rows unchecked and sets customName to "Kitchen".
                boolean lengthChk = false;
                for (int i = 0, size = items.size(); i < size; ++i) {
                    String title = items.get(i).getTitle();
                    if (title.equals(selectedName)) {
                        lengthChk = true;
                        items.get(i).setChecked(true);
                        adapter.customName = "";
                        adapter.notifyDataSetChanged();
                    }
                }
                if (!lengthChk) {
                    adapter.customName = selectedName;
                    adapter.notifyDataSetChanged();
                }
            } else {
                // With no stored name, customName is empty and all rows remain unchecked.
                adapter.customName = selectedName;
                adapter.notifyDataSetChanged();
                for (ChooseListItem item : items) {
                    item.setChecked(false);
                }
            }
        }

        deviceList.setAdapter(adapter);
        deviceList.setDivider(null);

        deviceList.setOnItemClickListener(
                (adapterView, view, position, id) -> {
                    // Position 4 lies past the last preset index 3, so it goes to the input screen
                    // rather than to items.get(position).
                    if (position == deviceNames.length) {
                        final Fragment nextDeviceName = new DeviceNameInputFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("hintName", selectedName);
                        nextDeviceName.setArguments(arguments);
                        SettingsHelper.jumpToFragment(activity, nextDeviceName);
                        MessageSender.sendCommand("16", "8511");
                    } else {
                        // Clearing every flag before setting one keeps exactly one preset checked.
                        for (ChooseListItem item : items) {
                            item.setChecked(false);
                        }
                        items.get(position).setChecked(true);
                        adapter.customName = "";
                        adapter.notifyDataSetChanged();
                        // Updated so a later tap on the custom row pre-fills the input with this
                        // choice.
                        selectedName = items.get(position).getTitle();
                        // Send the key command
                        Map<String, Object> map = new HashMap<>(16);
                        map.put("deviceName", items.get(position).getTitle());
                        MessageSender.sendCommand("16", "8512", map);
                        SettingsHelper.saveSettingsString(activity, "deviceName", items.get(position).getTitle());
                    }
                });
        return rootView;
    }

    /**
     * Adds nothing to the base, which still starts the polling timer; this class keeps the base
     * reaskSettingsData, so each tick only logs.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
