/*
 * Backs the sound settings list. soundModes holds each row's title, and itemTypes holds that row's
 * view type at the same index; the type selects how bindData fills the holders inherited from
 * BaseSettingsAdapter. Type 0 rows show a title, type 1 rows show a value with two arrow icons,
 * type 2 is the key tone switch and type 3 is a switch shown off and disabled. The switch and the
 * arrows change keyToneEnabled, soundEffectName or soundOutputName, call notifyDataSetChanged to
 * redraw, save the new value through SettingsHelper and send a command whose first argument is
 * "16". Rows are recognized by matching their title against a string resource through
 * SettingsHelper.isTitleIndexMatch.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import app.common.CommonUtils;

import android.content.Context;
import android.view.View;

import app.blur.BizItemViewUtils;
import app.blur.SettingsHelper;
import app.blur.MessageSender;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the sound settings list.
 *
 */
public class SoundSettingsAdapter extends BaseSettingsAdapter {
    public static final String TAG = "C";
    public List<String> soundModes;
    public String soundEffectName;
    public String soundOutputName;
    /**
     * Starts true; only the key tone switch listener changes it, and it is read each time that row
     * is bound.
     */
    public boolean keyToneEnabled;

    public SoundSettingsAdapter(Context context, List<String> items, List<Integer> types) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        if (items == null || types == null) {
            throw new IllegalArgumentException("cannot draw the page properly");
        }

        this.context = context;
        this.soundModes = items;
        // Items and types are read together index by index, so types needs an entry for every item
        // position.
        this.itemTypes = types;
        keyToneEnabled = true;
        // Both names start from string resources and are later replaced by whatever
        // CommonUtils.getNextItem returns from the effect and output arrays.
        soundEffectName = AppEnvironment.getString2(R.string.default_sound_effect);
        soundOutputName = AppEnvironment.getString2(R.string.default_sound_source);
    }

    @Override
    public int getCount() {
        return soundModes.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= soundModes.size()) {
            return "";
        }
        return soundModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The base type is used for out-of-range positions and for rows whose title is empty, so
        // an empty title ignores its entry in itemTypes.
        int type = super.getItemViewType(position);
        if (position < 0 || position >= soundModes.size()
                || soundModes.get(position).isEmpty()) {
            return type;
        }
        return itemTypes.get(position);
    }

    @Override
    public void bindData(int type, int position) {
        // Checked here even though the constructor rejects null, because the field is public and
        // can be reassigned.
        if (soundModes == null) {
            Logger.error(false, TAG, "mSoundModes is null.");
            return;
        }

        if (position < 0 || position >= soundModes.size()) {
            Logger.error(false, TAG, "invalid position.");
            return;
        }

        // Each case binds only when the base class holder for that type is non-null; otherwise the
        // row is left as it was.
        switch (type) {
            case 0:
                if (titleHolder != null) {
                    titleHolder.nameView.setText(soundModes.get(position));
                }
                break;
            case 2:
                if (switchHolder != null) {
                    // Initialize the sound setting item layout when view type is type switch.
                    switchHolder.titleView.setText(soundModes.get(position));
                    if (SettingsHelper.isTitleIndexMatch(position, this.soundModes, R.string.sound_key_tone_item)) {
                        switchHolder.switchView.setChecked(keyToneEnabled);
                        // setChecked above can fire a listener left from an earlier bind; the new
                        // state then equals keyToneEnabled, so the guard below skips it. Only a
                        // real change flips the flag, redraws, sends the command and saves the new
                        // value.
                        switchHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            Logger.debug(false, TAG, new Object[]{"ischecked:" + isChecked + "|mIsKeyTone:" + keyToneEnabled});
                            if (keyToneEnabled != isChecked) {
                                keyToneEnabled = !keyToneEnabled;
                                notifyDataSetChanged();
                                // Send tv message when switch is clicked.
                                MessageSender.sendCommand("16", "61");
                                SettingsHelper.saveSettingsBoolean(context, "initialKeyTone", keyToneEnabled);
                            }
                        });
                    }
                }
                break;
            case 3:
                if (greySwitchHolder != null) {
                    greySwitchHolder.titleView.setText(soundModes.get(position));
                    // This row always shows off and cannot be toggled, and no listener is set on
                    // it.
                    greySwitchHolder.switchView.setChecked(false);
                    greySwitchHolder.switchView.setEnabled(false);
                }
                break;
            case 1:
                if (valueHolder != null) {
                    valueHolder.nameView.setText(soundModes.get(position));
                    // Expand the touch area of the arrow button.
                    BizItemViewUtils.expandTouchArea(valueHolder.extraIconView, 20, 20, 35, 0);
                    if (SettingsHelper.isTitleIndexMatch(position, this.soundModes, R.string.sound_effect_item)) {
                        valueHolder.statusView.setText(soundEffectName);
                        // iconView steps with isNext true and extraIconView with isNext false; the
                        // output row below uses the same pairing.
                        valueHolder.iconView.setOnClickListener(v -> switchSoundEffect(true));
                        valueHolder.extraIconView.setOnClickListener(v -> switchSoundEffect(false));
                    } else if (SettingsHelper.isTitleIndexMatch(position, this.soundModes, R.string.sound_output_item)) {
                        valueHolder.statusView.setText(soundOutputName);
                        valueHolder.iconView.setOnClickListener(v -> switchSoundOutput(true));
                        valueHolder.extraIconView.setOnClickListener(v -> switchSoundOutput(false));
                    } else {
                        // Other value rows keep the arrows' space but hide them, and they get no
                        // click listener.
                        valueHolder.iconView.setVisibility(View.INVISIBLE);
                        valueHolder.extraIconView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The new name's index in settings_sound_output picks the output mode code. Indexes 0 and 1
     * depend on getHdVersionType(): index 1 sends 4 when it returns 0, otherwise 2. Index 2 always
     * sends 3.
     */
    public final void switchSoundOutput(boolean isNext) {
        List<String> outputModes = new ArrayList<>(
                Arrays.asList(context.getResources().getStringArray(R.array.settings_sound_output)));
        // The new name is computed and the list repainted before the name's index in the output
        // array chooses the code. A name not found in the array gives -1, which matches no case,
        // so nothing is saved and the command carries an empty map.
        soundOutputName = CommonUtils.getNextItem(outputModes, soundOutputName, isNext);
        notifyDataSetChanged();
        Logger.debug(false, TAG, new Object[]{"" + outputModes.indexOf(soundOutputName)});
        Map<String, Object> params = new HashMap<>(16);
        switch (outputModes.indexOf(soundOutputName)) {
            case 0:
                // Index 0 sends and saves 0 when getHdVersionType() returns 0, and 1 otherwise.
                if (SettingsHelper.getHdVersionType() == 0) {
                    params.put("outputMode", 0);
                    SettingsHelper.saveSettingsInt(context, "initialSoundOutputMode", 0);
                } else {
                    params.put("outputMode", 1);
                    SettingsHelper.saveSettingsInt(context, "initialSoundOutputMode", 1);
                }
                break;
            case 1:
                if (SettingsHelper.getHdVersionType() == 0) {
                    params.put("outputMode", 4);
                    SettingsHelper.saveSettingsInt(context, "initialSoundOutputMode", 4);
                } else {
                    params.put("outputMode", 2);
                    SettingsHelper.saveSettingsInt(context, "initialSoundOutputMode", 2);
                }
                break;
            case 2:
                params.put("outputMode", 3);
                SettingsHelper.saveSettingsInt(context, "initialSoundOutputMode", 3);
                break;
            default:
                break;
        }
        // Set sound device change to tv.
        MessageSender.sendCommand("16", "63", params);
    }

    /**
     * The effect list depends on getHdVersionType(). Indexes 0 to 3 map to modes 2, 1, 3 and 0, and
     * indexes 4 to 6 map to themselves. The saved value always equals the value sent.
     */
    public final void switchSoundEffect(boolean isNext) {
        List<String> effectModes;
        // When getHdVersionType() returns 0 the array is settings_sound_effect; any other value
        // selects settings_sound_effect_hegel. The index, and so the mode sent, is taken within
        // whichever list applies.
        if (SettingsHelper.getHdVersionType() == 0) {
            effectModes = new ArrayList<>(
                    Arrays.asList(context.getResources().getStringArray(R.array.settings_sound_effect)));
        } else {
            effectModes = new ArrayList<>(
                    Arrays.asList(context.getResources().getStringArray(R.array.settings_sound_effect_hegel)));
        }
        soundEffectName = CommonUtils.getNextItem(effectModes, soundEffectName, isNext);
        notifyDataSetChanged();
        Logger.debug(false, TAG, new Object[]{"" + effectModes.indexOf(soundEffectName)});
        Map<String, Object> params = new HashMap<>(16);
        // For example, the name at index 2 sends and saves mode 3, while an index of -1 from a
        // name missing in the list sends an empty map and saves nothing.
        switch (effectModes.indexOf(soundEffectName)) {
            case 0:
                params.put("mode", 2);
                SettingsHelper.saveSettingsInt(context, "initialSoundEffectMode", 2);
                break;
            case 1:
                params.put("mode", 1);
                SettingsHelper.saveSettingsInt(context, "initialSoundEffectMode", 1);
                break;
            case 2:
                params.put("mode", 3);
                SettingsHelper.saveSettingsInt(context, "initialSoundEffectMode", 3);
                break;
            case 3:
                params.put("mode", 0);
                SettingsHelper.saveSettingsInt(context, "initialSoundEffectMode", 0);
                break;
            case 4:
                params.put("mode", 4);
                SettingsHelper.saveSettingsInt(context, "initialSoundEffectMode", 4);
                break;
            case 5:
                params.put("mode", 5);
                SettingsHelper.saveSettingsInt(context, "initialSoundEffectMode", 5);
                break;
            case 6:
                params.put("mode", 6);
                SettingsHelper.saveSettingsInt(context, "initialSoundEffectMode", 6);
                break;
            default:
                break;
        }
        // Set sound effect change to tv.
        MessageSender.sendCommand("16", "62", params);
    }
}
