/*
 * Shows the sound settings list and keeps it in step with the values the TV reports.
 * requestSoundData sends a query, and the reply goes to saveSoundResponse, which copies known keys
 * into the "settingsInfo" preferences and posts message 1. SoundHandler answers that message by
 * calling refreshSound, which maps stored mode ids to display names on the adapter; the handler
 * then notifies the adapter and sets dataLoaded. SoundPollTask keeps re-sending the query while
 * dataLoaded stays false, and both onResume and reaskSettingsData start a new round.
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
import android.widget.Toast;

import app.blur.MessageSender;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.json.JsonHelper;
import app.log2.Logger;
import app.settings.adapter.SoundSettingsAdapter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.List;

public class SoundFragment extends BaseSettingsFragment {
    /** Log tag for the sound screen. */
    public static final String TAG = "ta";

    /**
     * Default per-row type values, passed with the sound_item key to initMenuType to build
     * soundValues; this class does not interpret them.
     */
    private static final Integer[] soundModes = {1, 2, 1, 1};

    private ListView listView;

    private List<String> soundTitles;

    private List<Integer> soundValues;

    private SoundSettingsAdapter adapter;

    private SharedPreferences settings;

    private Handler handler = new SoundHandler(this);

    /**
     * Refreshes all visible sound values from persisted settings.
     *
     * @param fragment sound fragment to refresh
     */
    public static void refreshSound(SoundFragment fragment) {
        fragment.refreshSoundSettings();
    }

    /**
     * Returns the sound adapter owned by a fragment.
     *
     * @param fragment sound fragment to inspect
     * @return adapter used by the sound list
     */
    public static SoundSettingsAdapter getSoundAdapter(SoundFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Requeries the sound data currently maintained locally by the TV.
     */
    @Override
    public void reaskSettingsData() {
        super.reaskSettingsData();
        requestSoundData();
    }

    /**
     * Sends the sound snapshot query request and stores the response.
     */
    public void requestSoundData() {
        Logger.info(true, TAG, "Getting sound data");
        // Reset before sending, so that SoundPollTask re-sends this query on each run until
        // SoundHandler sets the flag again.
        dataLoaded = false;
        String jsonMessage =
            MessageSender.buildCommandJson("16", "10005", (java.util.Map<String, Object>) null);
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), jsonMessage,
            data -> {
                try {
                    // Runs later, when the reply arrives. A JSONException is only logged, and
                    // because it leaves saveSoundResponse before the message is posted, dataLoaded
                    // stays false and polling continues.
                    saveSoundResponse(data);
                } catch (JSONException exception) {
                    Logger.error(false, TAG, "Transfer to json object failed");
                }
            });
    }

    private void refreshSoundSettings() {
        // Returns early once the fragment is detached, leaving the adapter values as they were.
        if (isDetached()) {
            return;
        }
        if (activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE) != null) {
            settings = activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
            adapter.keyToneEnabled = settings.getBoolean("initialKeyTone", true);
            String[] soundEffects;
            // Version type 0 uses the base effect names and any other value uses the alternate
            // array; both are indexed by the mapping below.
            if (SettingsHelper.getHdVersionType() == 0) {
                soundEffects = activity.getResources().getStringArray(R.array.settings_sound_effect);
            } else {
                soundEffects = activity.getResources().getStringArray(R.array.settings_sound_effect_hegel);
            }
            int initialSoundEffectMode = settings.getInt("initialSoundEffectMode", 0);
            // Stored ids do not follow array order: id 0 shows soundEffects[3], 1 shows [1], 2
            // shows [0], 3 shows [2], and 4 and 5 map straight across. With nothing stored, the
            // default 0 picks the fourth name. Ids 0 to 5 index without a length check, so the
            // chosen array needs at least six entries.
            switch (initialSoundEffectMode) {
                case 0:
                    adapter.soundEffectName = soundEffects[3];
                    break;
                case 1:
                    adapter.soundEffectName = soundEffects[1];
                    break;
                case 2:
                    adapter.soundEffectName = soundEffects[0];
                    break;
                case 3:
                    adapter.soundEffectName = soundEffects[2];
                    break;
                case 4:
                    adapter.soundEffectName = soundEffects[4];
                    break;
                case 5:
                    adapter.soundEffectName = soundEffects[5];
                    break;
                case 6:
                    // Only id 6 is length-checked; a shorter array leaves the previous name in
                    // place.
                    if (soundEffects.length > 6) {
                        adapter.soundEffectName = soundEffects[6];
                    }
                    break;
                default:
                    Logger.debug(false, TAG, new Object[]{"Invalid Sound Effect and its id is " +
                            initialSoundEffectMode});
            }

            String[] soundOutputs = activity.getResources().getStringArray(R.array.settings_sound_output);
            int soundOutputModes = settings.getInt("initialSoundOutputMode", 0);
            // Ids 0 and 1 both show the first output name, 2 and 4 show the second, and 3 shows
            // the third. The array must hold at least three entries, and other ids are logged with
            // the name left unchanged.
            switch (soundOutputModes) {
                case 0:
                    adapter.soundOutputName = soundOutputs[0];
                    break;
                case 1:
                    adapter.soundOutputName = soundOutputs[0];
                    break;
                case 2:
                    adapter.soundOutputName = soundOutputs[1];
                    break;
                case 3:
                    adapter.soundOutputName = soundOutputs[2];
                    break;
                case 4:
                    adapter.soundOutputName = soundOutputs[1];
                    break;
                default:
                    Logger.debug(false, TAG, new Object[]{"Invalid Sound output value and its id is " +
                            soundOutputModes});
            }
        }
        Logger.info(true, TAG, "Sound view is refreshed");
    }

    /**
     * Creates the sound settings list; unsupported rows show a toast when clicked.
     *
     * @param inflater layout inflater for the fragment view
     * @param container optional parent view group
     * @param savedInstanceState saved state bundle, if present
     * @return root view of the sound screen
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.fragment_settings_base, container, false);

        listView = rootView.findViewById(R.id.settings_fragment_base_list);
        soundTitles = SettingsHelper.initMenuTitle(activity,
                SettingsHelper.getString(R.string.sound_item), R.array.settings_sound);
        soundValues = SettingsHelper.initMenuType(activity,
                SettingsHelper.getString(R.string.sound_item), soundModes);
        adapter = new SoundSettingsAdapter(activity, soundTitles, soundValues);
        // Called before setAdapter so that the adapter already carries the stored names and key
        // tone state when the list first binds.
        refreshSoundSettings();
        listView.setAdapter(adapter);
        listView.setDivider(null);

        listView.setOnItemClickListener((adapterView, view, position, id) -> {
                // Only rows that fail isValidFunction react, with a toast; valid rows get no
                // action from this listener.
                if (!SettingsHelper.isValidFunction(soundTitles, position)) {
                    ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
                }
            });

        pollTask = new SoundPollTask(this);

        return rootView;
    }

    /**
     * Requests sound data when the screen becomes visible.
     */
    @Override
    public void onResume() {
        requestSoundData();
        super.onResume();
    }

    private void saveSoundResponse(String readStr) {
        // An empty reply skips storing but still posts message 1, so SoundHandler refreshes from
        // older stored values and sets dataLoaded, which stops SoundPollTask from re-requesting.
        if (!TextUtils.isEmpty(readStr)) {
            Logger.debug(false, TAG, new Object[]{"received callback msg:" + readStr});
            JSONObject params = JsonHelper.parseJsonObject(readStr);

            // With no activity the method returns before the message is posted, so dataLoaded
            // stays false and polling keeps requesting.
            if (activity == null) {
                return;
            }

            SharedPreferences preferences = activity.getSharedPreferences(
                    "settingsInfo", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            // Each key is copied only when present, since getInteger and getBoolean yield null for
            // a missing key; absent keys keep their stored values.
            if (params.getInteger("initialTvPlaceMode") != null) {
                editor.putInt("initialTvPlaceMode",
                        params.getInteger("initialTvPlaceMode"));
            }
            if (params.getBoolean("initialKeyTone") != null) {
                editor.putBoolean("initialKeyTone",
                        params.getBoolean("initialKeyTone"));
            }
            if (params.getInteger("initialSoundEffectMode") != null) {
                editor.putInt("initialSoundEffectMode",
                        params.getInteger("initialSoundEffectMode"));
            }
            if (params.getInteger("initialSoundOutputMode") != null) {
                editor.putInt("initialSoundOutputMode",
                        params.getInteger("initialSoundOutputMode"));
            }
            editor.apply();
        }
        // Posts message 1 so that SoundHandler does the view refresh instead of this callback.
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);
    }
}
