/*
 * Version page showing the installed version name and a status label that stays hidden unless a
 * newer version is reported. The page is its own click listener, and a tap on the check button
 * starts a manual upgrade check.
 */
package app.about.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import app.device.config.AppVersionUtils;
import app.upgrade.AppUpgradeChecker;

import com.huawei.belderel.launchersdkaddon.R;

import java.util.Locale;

/**
 * The version checker fragment
 */
public class VersionFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ta";

    public TextView checkVersionButton;
    public TextView versionCodeText;
    public TextView versionStatusText;

    /**
     * onAttach and onCreate add nothing beyond the superclass call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Only the check button's id is handled; without a context the click does nothing.
        if (view.getId() == R.id.mine_check_version) {
            Context context = getContext();
            if (context != null) {
                AppUpgradeChecker.manualCheckUpgrade(context);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        View result = inflater.inflate(R.layout.fragment_update, null);
        if (result != null) {
            checkVersionButton = result.findViewById(R.id.mine_check_version);
            versionCodeText = result.findViewById(R.id.mine_current_version_code);
            versionStatusText = result.findViewById(R.id.mine_current_version_status);
            // check if the app need update and refresh ui
            if (!AppVersionUtils.hasNewAppVersion(getContext())) {
                versionStatusText.setVisibility(View.INVISIBLE);
            }
            checkVersionButton.setOnClickListener(this);
            // The version name fills the format placeholder of belnevex_current_version;
            // Locale.ENGLISH makes the formatting independent of the device locale.
            String version = String.format(Locale.ENGLISH, getString(R.string.belnevex_current_version),
                    AppVersionUtils.getPackageVersionName(AppEnvironment.appContext));
            // SetCurrentVersion
            versionCodeText.setText(version);
        }
        return result;
    }
}
