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
import android.widget.Toast;

import app.blur.LauncherPrefs;
import app.blur.MessageSender;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.json.JsonHelper;
import app.log2.Logger;
import app.settings.adapter.SettingsListAdapter;
import app.settings.adapter.TitleListAdapter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wi-Fi settings screen with a connection list and a diagnostics list. Both are filled from the
 * TV's reply through the shared settingsInfo preferences.
 */
public class InternetFragment extends BaseSettingsFragment {
    /** Log tag for the Wi-Fi screen. */
    public static final String TAG = "qa";

    private ListView connectList;

    private ListView detectList;

    private SettingsListAdapter detectAdapter;

    private TitleListAdapter connectAdapter;

    private List<String> connectTitles;

    private List<String> detectTitles;

    private SharedPreferences settings;

    private Handler handler = new InternetHandler(this);

    /**
     * Returns the settings preferences held by a fragment.
     *
     * @param fragment internet fragment to inspect
     * @return stored settings preferences
     */
    public static SharedPreferences getSettings(InternetFragment fragment) {
        return fragment.settings;
    }

    /**
     * Returns the connection adapter owned by a fragment.
     *
     * @param fragment internet fragment to inspect
     * @return adapter used by the connection list
     */
    public static TitleListAdapter getConnectAdapter(InternetFragment fragment) {
        return fragment.connectAdapter;
    }

    /**
     * Requeries the current Wi-Fi status maintained by the TV.
     */
    @Override
    public void reaskSettingsData() {
        super.reaskSettingsData();
        requestNetworkData();
    }

    /**
     * Sends the Wi-Fi status query request and stores the response.
     */
    public void requestNetworkData() {
        Logger.info(true, TAG, "Getting Network data");
        dataLoaded = false;
        String jsonMessage =
            MessageSender.buildCommandJson("16", "10001", (java.util.Map<String, Object>) null);
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), jsonMessage,
            data -> {
                try {
                    saveNetworkResponse(data);
                } catch (JSONException e) {
                    Logger.error(false, TAG, "Transfer to json object failed");
                }
            });
    }

    /**
     * Creates connection and diagnostics lists and registers their actions.
     *
     * @param inflater layout inflater for the fragment view
     * @param container optional parent view group
     * @param savedInstanceState saved state bundle, if present
     * @return root view of the Wi-Fi settings screen
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater is rejected outright, because the layout is inflated through it rather
        // than through the activity context.
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }
        View rootView = inflater.inflate(R.layout.fragment_settings_internet, container, false);

        // The first two stored titles go to the connection list and the rest go to diagnostics.
        // For example, five stored titles give 2 connection rows and 3 diagnostics rows. With no
        // stored titles, the resource arrays are used instead.
        List<String> titles = LauncherPrefs.getStringList(activity,
                SettingsHelper.getString(R.string.internet_item) + "name");
        connectTitles = new ArrayList<>(16);
        detectTitles = new ArrayList<>(16);
        if (!titles.isEmpty()) {
            for (int index = 0; index < titles.size(); ++index) {
                if (index <= 1) {
                    connectTitles.add(titles.get(index));
                } else {
                    detectTitles.add(titles.get(index));
                }
            }
        } else {
            connectTitles = new ArrayList<>(Arrays.asList(
                    activity.getResources().getStringArray(R.array.settings_connect_titles)));
            detectTitles = new ArrayList<>(Arrays.asList(
                    activity.getResources().getStringArray(R.array.settings_detect_titles)));
        }

        connectList = rootView.findViewById(R.id.connect);
        connectAdapter = new TitleListAdapter(rootView.getContext(), connectTitles);

        if (activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE) != null) {
            settings = activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
            connectAdapter.connectStatus = settings.getString("wifiName", "");
            // Row 0 is enabled only while networkStatus is false. When nothing is stored, the row
            // is enabled and the Wi-Fi name shows as empty.
            connectAdapter.isFirstRowEnabled = !settings.getBoolean("networkStatus", false);
            connectAdapter.notifyDataSetChanged();
        }

        connectList.setAdapter(connectAdapter);
        connectList.setDivider(null);

        detectList = rootView.findViewById(R.id.detect);
        detectAdapter = new SettingsListAdapter(rootView.getContext(), detectTitles);
        detectList.setAdapter(detectAdapter);
        detectList.setDivider(null);

        // Row 0 opens the Wi-Fi list and notifies the TV. Row 1 only shows the not-available
        // toast.
        connectList.setOnItemClickListener((adapterView, view, position, id) -> {
            switch (position) {
                case 0:
                    SettingsHelper.jumpToFragment(activity, new WifiListFragment());
                    MessageSender.sendCommand("16", "20");
                    break;
                case 1:
                    ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        });

        detectList.setOnItemClickListener((adapterView, view, position, id) -> {
            // The toast is shown and the handler returns, so the switch below does not run for
            // that position.
            if (!SettingsHelper.isValidFunction(detectTitles, position)) {
                ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
                return;
            }
            switch (position) {
                case 0:
                    SettingsHelper.jumpToFragment(activity, new NetworkDetectionFragment());
                    MessageSender.sendCommand("16", "22");
                    break;
                case 1:
                    SettingsHelper.jumpToFragment(activity, new NetworkSpeedTestFragment());
                    MessageSender.sendCommand("16", "23");
                    break;
                default:
                    break;
            }
        });

        pollTask = new InternetPollTask(this);

        return rootView;
    }

    /**
     * Requests Wi-Fi data one second after the screen becomes visible.
     */
    @Override
    public void onResume() {
        // The handler binds to the calling thread's looper, so requestNetworkData runs on that
        // thread one second later.
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(this::requestNetworkData, 1000L);
        super.onResume();
    }

    /**
     * Stores the settings preferences on a fragment.
     *
     * @param fragment internet fragment to update
     * @param preferences settings preferences to store
     * @return the stored preferences
     */
    public static SharedPreferences setSettings(InternetFragment fragment, SharedPreferences preferences) {
        // Returns the preferences so callers can store and use them in one expression.
        fragment.settings = preferences;
        return preferences;
    }

    /**
     * Only keys present in the reply are written, so a partial reply keeps earlier values. The
     * refresh message is posted even for an empty reply, but not when the activity is null. A
     * parse failure throws to the caller.
     */
    private void saveNetworkResponse(String readStr) {
        if (!TextUtils.isEmpty(readStr)) {
            JSONObject params = JsonHelper.parseJsonObject(readStr);
            if (activity == null) {
                return;
            }
            SharedPreferences preferences = activity.getSharedPreferences(
                    "settingsInfo", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            if (params.getString("wifiName") != null) {
                editor.putString("wifiName",
                        params.getString("wifiName"));
            }
            if (params.getBoolean("networkStatus") != null) {
                editor.putBoolean("networkStatus",
                        params.getBoolean("networkStatus"));
            }
            editor.apply();
        }
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);
    }
}
