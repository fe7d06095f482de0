/*
 * Settings screen with a log collection switch, a clickable user experience project link and a
 * country selection row. The switch writes its state to the cloud log setting and reports each
 * toggle, while LogCollectionCallback, registered with AppSettings, sets the switch from the
 * request result. Clicks on the link or the country row add a new fragment to the
 * mine_content_right_part container on the back stack, and settings are saved whenever the
 * fragment stops.
 */
package app.about.settings;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.device.config.AppSettings;
import app.log.Helpers;
import app.report.ReportHelper;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.view.NewSwitchButton;

import java.util.Objects;

/**
 * Setting fragment
 */
public class SettingsFragment extends BaseFragment {
    public static final String TAG = "sa";

    public NewSwitchButton logSwitch;
    public TextView logText;
    public RelativeLayout countrySelect;

    public View rootView;

    /**
     * Adds the region selection fragment on top of the current one; addToBackStack lets back
     * navigation remove it again. Without a manager it logs and returns.
     */
    public static void goToRegionSelect(SettingsFragment fragment) {
        final FragmentManager manager = fragment.getFragmentManager();
        if (manager == null) {
            Logger.error(true, TAG, "goToRegionSelectFragment fragmentManager is null");
            return;
        }

        final Fragment regionSelect = new CountrySelectFragment();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.mine_content_right_part, regionSelect, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Static accessor used by LogCollectionCallback to reach the switch; it returns null before
     * onCreateView has run.
     */
    public static NewSwitchButton getLogSwitch(SettingsFragment fragment) {
        return fragment.logSwitch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_settings, null);

        logSwitch = rootView.findViewById(R.id.setting_btn_log_collection_switch);
        logText = rootView.findViewById(R.id.setting_btn_log_collection_tv1);
        logText.getPaint().setAntiAlias(true); // 抗锯齿
        countrySelect = rootView.findViewById(R.id.country_select);

        logSwitch.setCheckedChangeListener(new UserExperienceListener());

        setupUserExperienceText();
        // LinkMovementMethod is what lets the ClickableSpan in logText receive taps.
        logText.setMovementMethod(LinkMovementMethod.getInstance());

        countrySelect.setOnClickListener(new RegionClickListener(this));

        // Registered after logSwitch is assigned, since the callback sets that switch when the
        // request answers.
        AppSettings.setLogListener(new LogCollectionCallback(this));

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppSettings.saveSettings();
    }

    /**
     * setup set user experience project
     */
    public final void setupUserExperienceText() {
        // Formats the project name into the sentence and links only that part, at its first
        // occurrence. Example: for the sentence "Join X" with project "X", indexOf gives 5 and the
        // span is placed from there. With no context the text is empty, the index stays -1 and
        // logText keeps its layout text.
        String project = AppEnvironment.getString2(R.string.IDS_plugin_guide_user_experience_project).trim();
        Context context = AppEnvironment.appContext;
        String text = Objects.nonNull(context)
                ? context.getString(R.string.setting_join_user_experience_project, project) : "";
        final SpannableString spannableString = new SpannableString(text);
        String srcContent = spannableString.toString();
        int projectIndex = -1;
        if (!TextUtils.isEmpty(srcContent)) {
            projectIndex = srcContent.indexOf(project);
        }
        if (projectIndex == -1) {
            return;
        }

        Helpers.setSpanAt(project, projectIndex, spannableString,
                new UserExperienceSpan(this), projectIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        logText.setText(spannableString);
    }

    /**
     * Persists the switch state as the string "true" or "false" and reports the toggle; it holds
     * no reference to the fragment.
     */
    private static class UserExperienceListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppSettings.writeCloudLog(isChecked ? "true" : "false");
            ReportHelper.reportSettingsToggle("join", isChecked, "null");
        }
    }
}
