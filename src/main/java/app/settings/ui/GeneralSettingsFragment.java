/*
 * Shows the general settings list and fills it from data requested from the TV. requestGeneralData
 * sends a command through MessageSender, and its lambda passes the reply to handleGeneralData.
 * That method copies known keys into the "settingsInfo" shared preferences and posts what == 1 to
 * GeneralRefreshHandler, which updates the adapter's place mode and marks dataLoaded.
 * GeneralPollTask, kept as pollTask, re-requests only while dataLoaded is false; onResume and
 * reaskSettingsData each send a request directly.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.settings.adapter.GeneralListAdapter;
import app.blur.MessageSender;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import app.json.JsonHelper;
import app.log2.Logger;

import java.util.List;
import java.util.Map;

public class GeneralSettingsFragment extends BaseSettingsFragment {

    public static final String TAG = "ga";
    /**
     * Nine values passed with the general_item title to SettingsHelper.initMenuType to build
     * itemValues.
     */
    public static final Integer[] ITEM_VALUES = {0, 0, 0, 0, 0, 0, 0, 1, 0};
    public GeneralListAdapter adapter;
    public List<Integer> itemValues;
    public List<String> itemList;
    public ListView listView;
    public Handler mHandler = new GeneralRefreshHandler(this);

    /**
     * Skipped once the fragment is detached. A stored initialTvPlaceMode of 0, or no stored value,
     * makes isPlaceModeHome true and any other value makes it false; for example, 2 gives false.
     */
    public static void updatePlaceMode(GeneralSettingsFragment generalSettingsFragment) {
        if (!generalSettingsFragment.isDetached()) {
            if (generalSettingsFragment.activity.getSharedPreferences("settingsInfo", 0) != null) {
                SharedPreferences sharedPreferences = generalSettingsFragment.activity.getSharedPreferences("settingsInfo", 0);
                boolean placeModeHome = true;
                if (sharedPreferences.getInt("initialTvPlaceMode", 0) != 0) {
                    placeModeHome = false;
                }
                generalSettingsFragment.adapter.isPlaceModeHome = placeModeHome;
            }
        }
    }

    /**
     * Static accessor through which GeneralRefreshHandler reaches the adapter.
     */
    public static GeneralListAdapter getAdapter(GeneralSettingsFragment generalSettingsFragment) {
        return generalSettingsFragment.adapter;
    }

    @Override
    public void reaskSettingsData() {
        super.reaskSettingsData();
        requestGeneralData();
    }

    public void requestGeneralData() {
        Logger.info(true, TAG, "Getting general data");
        // Cleared so GeneralPollTask keeps asking until a non-empty reply sets it again.
        this.dataLoaded = false;
        // The lambda catches a JSONException thrown while handling the reply and logs it instead
        // of propagating it.
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), MessageSender.buildCommandJson("16", "10007", (Map<String, Object>) null), result -> {
            try {
                handleGeneralData(result);
            } catch (JSONException e) {
                Logger.error(false, TAG, "Transfer to json object failed");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.fragment_settings_base, viewGroup, false);
        this.listView = (ListView) inflate.findViewById(R.id.settings_fragment_base_list);
        this.itemList = SettingsHelper.initMenuTitle(this.activity, SettingsHelper.getString(R.string.general_item), R.array.settings_common);
        this.itemValues = SettingsHelper.initMenuType(this.activity, SettingsHelper.getString(R.string.general_item), ITEM_VALUES);
        this.adapter = new GeneralListAdapter(inflate.getContext(), this.itemList, this.itemValues);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener((adapterView, view, i, j) -> {
            // Rows that isValidFunction rejects show the developing toast; handling continues to
            // the check below.
            if (!SettingsHelper.isValidFunction(this.itemList, i)) {
                ToastHelper.showToastResWithDuration(R.string.funtion_developing, 0);
            }
            // The advanced row adds SettingsListFragment into settings_frame on the back stack, so
            // back navigation returns to this list, and then sends a command.
            if (SettingsHelper.isTitleIndexMatch(i, this.itemList, R.string.general_advanced_item)) {
                SettingsListFragment settingsListFragment = new SettingsListFragment();
                androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(R.id.settings_frame, settingsListFragment, (String) null);
                transaction.commit();
                MessageSender.sendCommand("16", "85");
            }

        });
        this.pollTask = new GeneralPollTask(this);
        return inflate;
    }

    @Override
    public void onResume() {
        // The request goes out before the base onResume runs.
        requestGeneralData();
        super.onResume();
    }

    // Stores the received general settings, then asks the handler to refresh the view
    public final void handleGeneralData(String data) {
        // A null or empty reply is ignored: nothing is stored, no refresh is posted and dataLoaded
        // is unchanged.
        if (!TextUtils.isEmpty(data)) {
            // Set before parsing, so even a reply that fails to parse stops GeneralPollTask from
            // re-requesting.
            this.dataLoaded = true;
            JSONObject parseJsonObject = JsonHelper.parseJsonObject(data);
            // Without an activity nothing is stored and no refresh is posted, though dataLoaded is
            // already true.
            if (this.activity != null) {
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("settingsInfo", 0).edit();
                // Each key is written only when present in the reply, so absent keys keep their
                // earlier stored values.
                if (parseJsonObject.containsKey("initialScreenSaver")) {
                    edit.putBoolean("initialScreenSaver", parseJsonObject.getBoolean("initialScreenSaver").booleanValue());
                }
                if (parseJsonObject.containsKey("initialScreenSaverTime")) {
                    edit.putInt("initialScreenSaverTime", parseJsonObject.getInteger("initialScreenSaverTime").intValue());
                }
                if (parseJsonObject.containsKey("initialWaitOpen")) {
                    edit.putBoolean("initialWaitOpen", parseJsonObject.getBoolean("initialWaitOpen").booleanValue());
                }
                if (parseJsonObject.containsKey("initialWaitOpenTime")) {
                    edit.putInt("initialWaitOpenTime", parseJsonObject.getInteger("initialWaitOpenTime").intValue());
                }
                if (parseJsonObject.containsKey("initialCEC")) {
                    edit.putBoolean("initialCEC", parseJsonObject.getBoolean("initialCEC").booleanValue());
                }
                if (parseJsonObject.containsKey("initialUserExp")) {
                    edit.putBoolean("initialUserExp", parseJsonObject.getBoolean("initialUserExp").booleanValue());
                }
                if (parseJsonObject.containsKey("initialLocation")) {
                    // Every occurrence of the text "null" is removed, so a location of "null" is
                    // stored as "".
                    edit.putString("initialLocation", parseJsonObject.getString("initialLocation").replace("null", ""));
                }
                if (parseJsonObject.containsKey("deviceName")) {
                    edit.putString("deviceName", parseJsonObject.getString("deviceName"));
                }
                if (parseJsonObject.containsKey("initialTvPlaceMode")) {
                    edit.putInt("initialTvPlaceMode", parseJsonObject.getInteger("initialTvPlaceMode").intValue());
                }
                Message obtain = Message.obtain();
                obtain.what = 1;
                this.mHandler.sendMessage(obtain);
                edit.apply();
            }
        }
    }
}
