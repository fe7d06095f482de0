/*
 * Shows a list of country display names and lets the user pick one. onCreate reads the intent
 * extras, loads the names, and finds the row whose name matches the incoming or detected country
 * code; the list then opens with that row checked and scrolled into view. A row click turns the
 * chosen name back into a code. With the "LAUNCHER" flag the code is returned to the caller with
 * result 1000; otherwise an area dialog is shown for it. onConfigurationChanged checks the initial
 * row again.
 */
package com.huawei.belderel.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.login.dialog.LauncherDialogManager;
import app.log2.Logger;
import app.common.util.DeviceCheck;
import app.common.util.GeneralUtils;
import app.belderel.adapter.CountryListAdapter;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for choosing the country
 *
 */
public class CountrySelectActivity extends BaseActivity {
    public static final String TAG = "CountrySelectActivity";

    public Context context;
    public Bundle data = null;
    public ImageView backButton;
    public ListView listView;
    public CountryListAdapter adapter;

    /**
     * Stays empty when the intent carries no extras, so the list then shows no rows.
     */
    public List<String> countries = new ArrayList<>(10);

    /**
     * Default code from CountryUtils, replaced in onCreate when extras are present.
     */
    public String countryCode = CountryUtils.getDefaultCountry();

    /**
     * Position in countries of the row checked on open; stays 0 when no name matches.
     */
    public int selectedIndex = 0;

    /**
     * Caller flag; "LAUNCHER" returns the selected country code as the result
     */
    public String launcherFlag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(true, TAG, new Object[] {"onCreate"});
        context = this;
        DeviceCheck.setAutoOrientation(this);
        setContentView(R.layout.activity_country_select);
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getExtras();
        }
        if (data == null) {
            Logger.error(false, TAG, "data is null");
        } else {
            countries = CountryUtils.getCountryList(context);
            // A missing flag keeps the empty default, so clicks then take the dialog path.
            launcherFlag = data.getString("launcher_flag", launcherFlag);
            countryCode = data.getString("country_code");
            // A missing code, or one not in otherCountries, is replaced by the code detected from
            // the current activity.
            if (TextUtils.isEmpty(countryCode) || !CountryUtils.otherCountries.contains(countryCode)) {
                countryCode = CountryUtils.getCountryCode(BaseActivity.currentActivity);
            }
            Logger.info(true, TAG, new StringBuilder().append("init data, default country code is ").append(countryCode).toString());
            // The code is turned into its display name because the list entries are names, not
            // codes.
            String defaultValue = CountryUtils.countryNames.get(countryCode);
            Logger.info(true, TAG, new StringBuilder().append("default select value is ").append(defaultValue).toString());
            if (countries != null && !TextUtils.isEmpty(defaultValue)) {
                for (String country : countries) {
                    // Locate the default selected item
                    if (!TextUtils.isEmpty(country)
                        && !TextUtils.isEmpty(countryCode)
                        && TextUtils.equals(country, defaultValue)) {
                        // indexOf returns the first equal entry, so when a name appears twice the
                        // earliest row is chosen.
                        selectedIndex = countries.indexOf(country);
                        break;
                    }
                }
            }
        }

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.device_container);
        listView = (ListView) findViewById(R.id.country_list_view);
        backButton = (ImageView) findViewById(R.id.country_settings_img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        adapter = new CountryListAdapter();
        adapter.setItems(countries);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (null != listView && null != adapter) {
            listView.setAdapter(listView.getAdapter());
        }
        listView.setItemChecked(selectedIndex, true);
        listView.setOnItemClickListener(new CountryItemClickListener(listView, this));
        // setSelection scrolls the checked initial row into view, for example a row far down the
        // list.
        listView.setSelection(selectedIndex);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Ensure that the default selected item remains unchanged
        listView.setItemChecked(selectedIndex, true);
    }

    private class CountryItemClickListener implements AdapterView.OnItemClickListener {

        public ListView listView;

        public Activity activity;

        public CountryItemClickListener(ListView listView, Activity activity) {
            this.listView = listView;
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            // The row is checked before the code lookup, so it stays checked even if the lookup
            // yields no code.
            listView.setItemChecked(index, true);
            // Reads the display name at the clicked position from the activity's list, then maps
            // that name back to a country code.
            String itemData = (String) GeneralUtils.getItemAt(CountrySelectActivity.getCountries(CountrySelectActivity.this), index);
            String countryCodeTemp = CountryUtils.getCountryByDisplayName(activity, itemData);
            Logger.info(true, TAG, new StringBuilder().append("on item click ").append(countryCodeTemp).toString());
            if (TextUtils.isEmpty(countryCodeTemp)) {
                Logger.error(false, TAG, "empty country code");
                return;
            }
            if (TextUtils.equals(CountrySelectActivity.getLauncherFlag(CountrySelectActivity.this), "LAUNCHER")) {
                // Return the selected country code to the caller
                Intent intent = new Intent();
                intent.putExtra("country_code", countryCodeTemp);
                // The caller receives result code 1000 and finds the chosen code under the
                // "country_code" extra.
                activity.setResult(1000, intent);
                activity.finish();
            } else {
                // Outside the launcher flow the activity stays open and the dialog handles the
                // chosen code.
                LauncherDialogManager.getInstance().showAreaDialog(activity, countryCodeTemp);
            }
        }
    }

    public static List getCountries(CountrySelectActivity activity) {
        return activity.countries;
    }

    public static String getLauncherFlag(CountrySelectActivity activity) {
        return activity.launcherFlag;
    }
}
