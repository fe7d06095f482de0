/*
 * Settings fragment that only inflates the voice assist layout, using an inflater built from the
 * activity's application context instead of the supplied one, without attaching it to the
 * container.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class VoiceAssistFragment extends BaseSettingsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater subInflater = LayoutInflater.from(activity.getApplicationContext());
        return subInflater.inflate(R.layout.settings_voice_assist, container, false);
    }
}
