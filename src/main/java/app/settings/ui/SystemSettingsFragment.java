/*
 * Builds the system settings screen from three lists: update, info and law. Their item names and
 * update types come from LauncherPrefs string lists keyed by the system_item string plus "name" or
 * "type". When those lists are empty, it falls back to resource arrays and DEFAULT_TYPES. On
 * resume and on re-ask it sends a command to the TV device. The reply's initialAutoUpdate flag is
 * stored in the "settingsInfo" preferences, and message 1 is posted to UpdateHandler.
 * Package-static accessors give other classes access to the update adapter and preferences.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.json.JsonHelper;
import app.settings.adapter.SettingsListAdapter;
import app.settings.adapter.UpdateSettingsListAdapter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SystemSettingsFragment extends BaseSettingsFragment {
    /**
     * Only the first two entries are ever read, so without stored types the update list gets types
     * 0 and 2.
     */
    private static final Integer[] DEFAULT_TYPES = {0, 2, 0, 0};

    private static final String TAG = SystemSettingsFragment.class.getSimpleName();

    ListView systemListView;

    ListView lawListView;

    ListView detectListView;

    TextView systemSubtitleView;

    TextView detectSubtitleView;

    TextView lawSubtitleView;

    SettingsListAdapter infoAdapter;

    UpdateSettingsListAdapter settingsAdapter;

    List<String> infoItems;

    List<String> updateItems;

    SettingsListAdapter lawAdapter;

    List<String> lawItems;

    /**
     * Holds at most two values, taken from index 0 and 1 of the stored or default type list.
     */
    List<Integer> updateTypes;

    /**
     * Assigned in onCreateView; parseSettingsInfo opens its own local instance of the same
     * "settingsInfo" file instead of using this field.
     */
    private SharedPreferences prefs;

    /**
     * Receives a message with what set to 1 after each settings reply is handled.
     */
    private Handler handler = new UpdateHandler(this);

    @Override
    public void reaskSettingsData() {
        super.reaskSettingsData();
        fetchSettingsInfo();
    }

    /**
     * Clears the inherited dataLoaded flag before sending command "16"/"10008" with no payload to
     * the current device id. A malformed JSON reply is logged in the callback rather than thrown.
     */
    public void fetchSettingsInfo() {
        dataLoaded = false;
        String command = MessageSender.buildCommandJson("16", "10008", (Map) null);
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), command, wifiData -> {
            try {
                parseSettingsInfo(wifiData);
            } catch (JSONException exception) {
                LogUtil.logInfo(TAG, "Transfer to json object failed");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails fast, because every later step depends on the inflated root view.
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }

        View rootView = inflater.inflate(R.layout.fragment_settings_system, container, false);
        systemListView = rootView.findViewById(R.id.connect);
        systemSubtitleView = rootView.findViewById(R.id.system_settings_subtitle_one);

        List<String> multiNameList = LauncherPrefs.getStringList(activity,
            SettingsHelper.getString(R.string.system_item) + "name");
        if (!multiNameList.isEmpty()) {
            updateItems = new ArrayList<>(16);
            infoItems = new ArrayList<>(16);
            lawItems = new ArrayList<>(16);
            // With seven stored names, indices 0–1 go to updates, 2–4 to info and 5–6 to law; with
            // three names the law list stays empty and its section stays hidden.
            int nameCount = multiNameList.size();
            // first two names are update items, the next three info items, the rest law items
            for (int i = 0; i < nameCount; i++) {
                if (i <= 1) {
                    updateItems.add(multiNameList.get(i));
                } else if (i <= 4) {
                    infoItems.add(multiNameList.get(i));
                } else {
                    lawItems.add(multiNameList.get(i));
                }
            }
        } else {
            // This fallback applies only when no names are stored, and is independent of whether a
            // type list is stored.
            updateItems = new ArrayList<>(Arrays.asList(
                getResources().getStringArray(R.array.settings_system_update)));
            infoItems = new ArrayList<>(Arrays.asList(
                getResources().getStringArray(R.array.settings_about_info)));
            lawItems = new ArrayList<>(Arrays.asList(
                getResources().getStringArray(R.array.laws_info)));
        }

        // Only indices 0 and 1 are kept, and an unparsable entry is logged and skipped; for
        // example, stored types ["x","3","1"] give updateTypes [3].
        List<String> typeList = LauncherPrefs.getStringList(activity,
            SettingsHelper.getString(R.string.system_item) + "type");
        int typeCount = typeList.size();
        if (!typeList.isEmpty()) {
            updateTypes = new ArrayList<>(16);
            for (int i = 0; i < typeCount; i++) {
                try {
                    int type = Integer.parseInt(typeList.get(i));
                    if (i <= 1) {
                        updateTypes.add(type);
                    }
                } catch (NumberFormatException exception) {
                    LogUtil.logTrace(TAG, "invalid type data");
                }
            }
        } else {
            List<Integer> typeListBackup = Arrays.asList(DEFAULT_TYPES);
            updateTypes = new ArrayList<>(16);
            for (int i = 0; i < typeListBackup.size(); i++) {
                if (i <= 1) {
                    updateTypes.add(typeListBackup.get(i));
                }
            }
        }

        systemSubtitleView.setText(getResources().getString(R.string.system_settings_subtitle_system_update));
        settingsAdapter = new UpdateSettingsListAdapter(rootView.getContext(), updateItems, updateTypes);
        // The adapter's auto-update switch starts from the stored flag, defaulting to true when
        // nothing was saved yet, before the adapter is attached.
        if (null != activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE)) {
            prefs = activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
            settingsAdapter.initialAutoUpdate = prefs.getBoolean("initialAutoUpdate", true);
        }

        systemListView.setAdapter(settingsAdapter);
        systemListView.setDivider(null);
        detectListView = rootView.findViewById(R.id.detect);
        detectSubtitleView = rootView.findViewById(R.id.system_settings_subtitle_two);
        detectSubtitleView.setText(getResources().getString(R.string.system_settings_subtitle_info));
        infoAdapter = new SettingsListAdapter(rootView.getContext(), infoItems);
        detectListView.setAdapter(infoAdapter);
        detectListView.setDivider(null);

        lawSubtitleView = rootView.findViewById(R.id.system_settings_subtitle_three);
        // The law list and its subtitle are shown only when law names exist; otherwise lawListView
        // stays null, which the later null checks depend on.
        if (!lawItems.isEmpty()) {
            lawSubtitleView.setVisibility(View.VISIBLE);
            lawListView = rootView.findViewById(R.id.law_info);
            lawListView.setVisibility(View.VISIBLE);
            lawAdapter = new SettingsListAdapter(activity, lawItems);
            lawListView.setAdapter(lawAdapter);
            lawListView.setDivider(null);
        }

        // A click does nothing visible unless SettingsHelper.isValidFunction rejects the position,
        // in which case a short toast is shown.
        systemListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!SettingsHelper.isValidFunction(updateItems, position)) {
                ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
            }
        });

        detectListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!SettingsHelper.isValidFunction(infoItems, position)) {
                ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
            }
        });

        if (lawListView != null) {
            lawListView.setOnItemClickListener((parent, view, position, id) -> {
                if (!SettingsHelper.isValidFunction(lawItems, position)) {
                    ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
                }
            });
        }

        // Each list's size is set from its item count via SettingsHelper.getListLayoutParams after
        // its adapter is attached.
        detectListView.setLayoutParams(
            SettingsHelper.getListLayoutParams(detectListView, infoItems.size()));
        systemListView.setLayoutParams(
            SettingsHelper.getListLayoutParams(systemListView, updateItems.size()));
        if (lawListView != null) {
            lawListView
                .setLayoutParams(SettingsHelper.getListLayoutParams(lawListView, lawItems.size()));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // Requests fresh settings every time the fragment becomes visible, before the base class
        // resumes.
        fetchSettingsInfo();
        super.onResume();
    }

    /**
     * An empty reply skips the preference write but still posts message 1. A null activity returns
     * before any message is sent. The flag is written with apply only when the JSON contains
     * initialAutoUpdate.
     */
    private void parseSettingsInfo(String settingsInfo) {
        if (!TextUtils.isEmpty(settingsInfo)) {
            JSONObject jsonObject = JsonHelper.parseJsonObject(settingsInfo);
            if (activity == null) {
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences("settingsInfo",
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (jsonObject.getBoolean("initialAutoUpdate") != null) {
                editor.putBoolean("initialAutoUpdate",
                    jsonObject.getBoolean("initialAutoUpdate"));
                editor.apply();
            }
        }
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);
    }


    /**
     * Static accessors let classes in this package reach the adapter and preferences without
     * making the fields public.
     */
    static UpdateSettingsListAdapter getSettingsAdapter(SystemSettingsFragment fragment) {
        return fragment.settingsAdapter;
    }

    static SharedPreferences getPrefs(SystemSettingsFragment fragment) {
        return fragment.prefs;
    }

    static void setPrefs(SystemSettingsFragment fragment, SharedPreferences prefs) {
        fragment.prefs = prefs;
    }
}
