/*
 * Shows the network_speed_test layout and wires its test button. Each click sends two commands
 * through MessageSender: first an action map for "main.network.speed_test.test_again" with
 * "click", then command "230". The fragment keeps no state of its own.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.blur.MessageSender;
import app.blur.SettingsHelper;


public class NetworkSpeedTestFragment extends BaseSettingsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.network_speed_test, viewGroup, false);
        Button button = (Button) inflate.findViewById(R.id.test_speed_button);
        button.setOnClickListener(view -> {
            MessageSender.sendCommand("16", "set", SettingsHelper.buildActionMap("main.network.speed_test.test_again", "click", null));
            MessageSender.sendCommand("16", "230");

        });
        return inflate;
    }
}
