/*
 * Fragment that only inflates the personal_account layout through the activity's application
 * context; it has no requests, polling or click handling of its own.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class PersonalAccountFragment extends BaseSettingsFragment {

    static {
        PersonalAccountFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.personal_account, viewGroup, false);
    }
}
