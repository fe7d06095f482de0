/*
 * Shows a brightness number in the range 0 to 100 and lets the plus and minus buttons step it by
 * one. The start value comes from the "initialBrightness" string in settingsInfo, with "50" as the
 * default. Each press updates the label, sends command 16 with 501 or 500, and writes the value
 * back under the same key, which ImageSettingsFragment also reads for its adapter.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.blur.MessageSender;
import app.blur.BizItemViewUtils;
import app.common.util.ValueUtil;


public class BrightnessFragment extends BaseSettingsFragment {
    public TextView brightnessValue;

    public int brightness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView =
                LayoutInflater.from(activity.getApplicationContext())
                        .inflate(R.layout.bg_light_change, container, false);
        brightnessValue = rootView.findViewById(R.id.bg_light_value);
        brightness =
                ValueUtil.toIntObject(
                        (Object) activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE)
                                .getString("initialBrightness", "50"));
        brightnessValue.setText(String.valueOf(brightness));
        ImageView plusButton = rootView.findViewById(R.id.increase_bg_light);
        ImageView minusButton = rootView.findViewById(R.id.decrease_bg_light);
        BizItemViewUtils.expandTouchArea(plusButton, 100, 100, 100,
                100);
        BizItemViewUtils.expandTouchArea(minusButton, 100, 100, 100,
                100);
        plusButton.setOnClickListener(
                v -> {
                    int maxValue = 100;
                    // Clamps at 100: at 100 a press leaves the value unchanged but still sends 501
                    // and saves.
                    if (brightness < maxValue) {
                        brightness++;
                    }
                    brightnessValue.setText(String.valueOf(brightness));
                    MessageSender.sendCommand("16", "501");
                    saveBrightness();
                });
        minusButton.setOnClickListener(
                v -> {
                    int minValue = 0;
                    // At 0 the value stays 0, yet the command and the save still run.
                    if (brightness > minValue) {
                        brightness--;
                    }
                    brightnessValue.setText(String.valueOf(brightness));
                    MessageSender.sendCommand("16", "500");
                    saveBrightness();
                });
        return rootView;
    }

    /**
     * Stores the current value as a string because the readers here parse "initialBrightness" from
     * a string; apply() writes asynchronously.
     */
    public final void saveBrightness() {
        SharedPreferences sharedPreferences =
                activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("initialBrightness", String.valueOf(brightness));
        editor.apply();
    }
}
