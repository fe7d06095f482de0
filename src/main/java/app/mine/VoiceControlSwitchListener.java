/*
 * Stores the voice-control switch state in internal storage as the string "true" or "false", then
 * broadcasts a voice_switch_changed event; the activity argument is not kept.
 */
package app.mine;

import android.widget.CompoundButton;

import app.log.Helpers;

import com.huawei.belderel.mine.SettingsActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;

/**
 * 语音控制开关监听器
 */
public class VoiceControlSwitchListener implements CompoundButton.OnCheckedChangeListener {


    public VoiceControlSwitchListener(SettingsActivity settingsActivity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            DataBaseApiBase.setInternalStorage("is_voice_control_on", "true");
        } else {
            DataBaseApiBase.setInternalStorage("is_voice_control_on", "false");
        }

        Helpers.sendEventString("voice_switch_changed");
    }
}
