/*
 * Lets the user pick the TV input source from a list and keeps the choice in the "settingsInfo"
 * preferences under "accessSource". The screen asks the TV for its current source on resume or on
 * reask, and AccessSourceCallback hands the reply to handleResponse, which stores it and posts
 * message 1 to the fragment's handler. refreshInputSettings rereads the stored int and checks the
 * matching row through selectInput. A click works the other way: it checks the row, stores that
 * row's int code and sends the source name to the TV.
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

import app.blur.MessageSender;
import app.blur.SettingsHelper;
import app.json.JsonHelper;
import app.settings.adapter.ChooseListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.ChooseListItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputResourceFragment extends BaseSettingsFragment {
    /** Log tag for the input-source screen. */
    public static final String TAG = "na";

    private ListView listView;

    /**
     * One row per entry of the settings_input_resource array, in array order; a row's index is the
     * position that the click listener and selectInput map to source codes.
     */
    private List<ChooseListItem> items;

    private ChooseListAdapter adapter;

    private SharedPreferences settings;

    private Handler handler = new SettingsMessageHandler(this);

    /**
     * Persists the most recent access source supplied by the TV.
     *
     * @param fragment fragment storing the access source
     * @param data callback payload containing the access-source value
     */
    public static void handleResponse(InputResourceFragment fragment, String data) {
        // Static entry point so AccessSourceCallback can reach the private saveAccessSource; a
        // JSONException thrown while saving propagates to that callback, which catches and logs
        // it.
        fragment.saveAccessSource(data);
    }

    /**
     * Requeries the input source currently reported by the TV.
     */
    @Override
    public void reaskSettingsData() {
        super.reaskSettingsData();
        requestAccessSource();
    }

    /**
     * Sends the access-source query request and stores the response.
     */
    public void requestAccessSource() {
        // Clears dataLoaded before the query goes out, so the shown selection counts as not yet
        // confirmed by the TV.
        dataLoaded = false;
        String jsonMessage =
                MessageSender.buildCommandJson("16", "10006", (java.util.Map<String, Object>) null);
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), jsonMessage,
            new AccessSourceCallback(this));
    }

    /**
     * Creates input choices and restores the currently selected source.
     *
     * @param inflater layout inflater for the fragment view
     * @param container optional parent view group
     * @param savedInstanceState saved state bundle, if present
     * @return root view of the input-resource screen
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.fragment_settings_input_resource, container, false);

        listView = rootView.findViewById(R.id.input_resource);
        TextView smallTitle = rootView.findViewById(R.id.small_title);
        if (SettingsHelper.getHdVersionType() != 0 && smallTitle != null) {
            smallTitle.setText(R.string.hegel_input_resource_title);
        }
        items = new ArrayList<>(16);
        for (String inputResource : activity.getResources().getStringArray(R.array.settings_input_resource)) {
            ChooseListItem item = new ChooseListItem();
            item.setTitle(inputResource);
            item.setChecked(false);
            items.add(item);
        }
        if (!items.isEmpty()) {
            items.get(0).setChecked(true);
        }

        adapter = new ChooseListAdapter(rootView.getContext(), items);

        if (activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE) != null) {
            settings = activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
            // All rows are cleared first so that only the row matched by selectInput ends up
            // checked; with the default 9 that is row 0, and a stored code outside 2, 3, 9, 10 and
            // 11 leaves no row checked.
            for (ChooseListItem item : adapter.items) {
                item.setChecked(false);
            }
            selectInput(settings.getInt("accessSource", 9));
        }
        listView.setAdapter(adapter);
        listView.setDivider(null);

        pollTask = new SettingsPollTask(this);

        // Unchecks every row, checks the clicked one, stores its int code, then sends the source
        // name. For example, position 0 sends "HDMI1" and stores 9, and position 4 sends "DTMB"
        // and stores 2; these codes are the inverse of selectInput's mapping.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            for (ChooseListItem item : items) {
                item.setChecked(false);
            }
            if (position < items.size()) {
                items.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
            Map<String, Object> params = new HashMap<>(16);
            switch (position) {
                case 0:
                    params.put("accessSource", "HDMI1");
                    SettingsHelper.saveSettingsInt(activity, "accessSource", 9);
                    break;
                case 1:
                    params.put("accessSource", "HDMI2");
                    SettingsHelper.saveSettingsInt(activity, "accessSource", 10);
                    break;
                case 2:
                    params.put("accessSource", "HDMI3");
                    SettingsHelper.saveSettingsInt(activity, "accessSource", 11);
                    break;
                case 3:
                    params.put("accessSource", "AV");
                    SettingsHelper.saveSettingsInt(activity, "accessSource", 3);
                    break;
                case 4:
                    params.put("accessSource", "DTMB");
                    SettingsHelper.saveSettingsInt(activity, "accessSource", 2);
                    break;
                // Positions beyond 4 store nothing, and the command below is still sent with an
                // empty params map.
                default:
                    break;
            }
            MessageSender.sendCommand("16", "70", params);
        });
        return rootView;
    }

    /**
     * Requests the access source when the screen becomes visible.
     */
    @Override
    public void onResume() {
        requestAccessSource();
        super.onResume();
    }

    /**
     * Refreshes the persisted input selection from handler messages.
     *
     * @param fragment fragment to refresh
     * @param msg handler message emitted after a settings callback
     */
    public static void refreshInputSettings(InputResourceFragment fragment, Message msg) {
        // Rereads the preferences and rebuilds the checks from scratch. The fallback here is 0,
        // which selectInput does not match, so with no stored key every row ends up unchecked.
        fragment.settings = fragment.activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
        for (ChooseListItem item : fragment.adapter.items) {
            item.setChecked(false);
        }
        fragment.selectInput(fragment.settings.getInt("accessSource", 0));
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Maps a stored source code to a row: 9, 10 and 11 check rows 0 to 2, 3 checks row 3, and 2
     * checks row 4. Each size check skips the code when the resource array has too few entries,
     * and other codes check nothing. It only sets checks and never clears them, so callers uncheck
     * all rows first.
     */
    private void selectInput(int sourceAccess) {
        switch (sourceAccess) {
            case 2:
                if (adapter.items.size() > 4) {
                    adapter.items.get(4).setChecked(true);
                }
                break;
            case 3:
                if (adapter.items.size() > 3) {
                    adapter.items.get(3).setChecked(true);
                }
                break;
            case 9:
                if (adapter.items.size() > 0) {
                    adapter.items.get(0).setChecked(true);
                }
                break;
            case 10:
                if (adapter.items.size() > 1) {
                    adapter.items.get(1).setChecked(true);
                }
                break;
            case 11:
                if (adapter.items.size() > 2) {
                    adapter.items.get(2).setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    private void saveAccessSource(String readStr) {
        // An empty payload skips storing but still falls through to post the refresh message.
        if (!TextUtils.isEmpty(readStr)) {
            JSONObject params = JsonHelper.parseJsonObject(readStr);
            // With no activity the method returns without storing anything or posting a message.
            if (activity == null) {
                return;
            }
            SharedPreferences preferences = activity.getSharedPreferences(
                    "settingsInfo", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            // getInteger yields null when the key is missing, and in that case the previously
            // stored source is kept; apply writes asynchronously.
            if (params.getInteger("accessSource") != null) {
                editor.putInt("accessSource",
                        params.getInteger("accessSource"));
            }
            editor.apply();
        }
        // Posting message 1 hands the refresh to the fragment's handler instead of updating views
        // from inside the callback.
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);
    }
}
