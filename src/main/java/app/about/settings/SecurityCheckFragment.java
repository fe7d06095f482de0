/*
 * Screen with a single security detection switch whose state persists in internal storage under
 * "is_security_tips_checked", stored inverted relative to the switch. onCreateView reads the
 * stored value to set the switch, then attaches SecurityCheckListener, which routes each toggle
 * through onSwitchChanged to applySecurityCheck to save it, report it and update the accessibility
 * description.
 */
package app.about.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.report.ReportHelper;
import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homecommon.ui.view.NewSwitchButton;

public class SecurityCheckFragment extends BaseFragment {

    public NewSwitchButton securitySwitch;

    public ImageView backImage;

    public boolean securityChecked;

    public View rootView;

    /**
     * Static entry point used by SecurityCheckListener to forward toggles.
     */
    public static void onSwitchChanged(SecurityCheckFragment fragment, boolean isChecked) {
        fragment.applySecurityCheck(isChecked);
    }

    /**
     * switch close and open view
     *
     * @param isChecked boolean
     */
    public final void applySecurityCheck(boolean isChecked) {
        // if user close it, just save the data as true, otherwise as false
        DataBaseApiBase.setInternalStorage("is_security_tips_checked", String.valueOf(!isChecked));
        // Every toggle is reported and the switch's content description is reset; the description
        // is skipped when no activity is available.
        if (isChecked) {
            ReportHelper.reportAboutToggle("sec_detect", "true");
            final Activity activity = getNonNullActivity();
            if (activity != null) {
                securitySwitch.setContentDescription(activity.getString(R.string.already_open));
            }
        } else {
            ReportHelper.reportAboutToggle("sec_detect", "false");
            final Activity activity = getNonNullActivity();
            if (activity != null) {
                securitySwitch.setContentDescription(activity.getString(R.string.already_closed));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_security_check, null);

        final String data = DataBaseApiBase.getInternalStorage("is_security_tips_checked");
        // Inverted read: stored "true" leaves the switch off, while "false" or a missing value
        // (parseBoolean(null) is false) turns it on.
        securityChecked = !Boolean.parseBoolean(data);
        // find view
        securitySwitch = rootView.findViewById(R.id.setting_security_check_button);
        backImage = rootView.findViewById(R.id.setting_img_back);

        // set status
        securitySwitch.setChecked(securityChecked);
        if (securityChecked) {
            securitySwitch.setContentDescription(getString(R.string.already_open));
        } else {
            securitySwitch.setContentDescription(getString(R.string.already_closed));
        }

        // event bind
        securitySwitch.setCheckedChangeListener(new SecurityCheckListener(this));
        backImage.setOnClickListener(new SecurityBackListener(this));

        return rootView;
    }
}
