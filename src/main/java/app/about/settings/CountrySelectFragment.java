/*
 * Shows a list of country display names and lets the user pick one. onCreateView loads the list
 * and the current country code, finds the row whose display name matches that code, then checks
 * that row and scrolls to it. A click maps the chosen display name back to a country code. If
 * source equals "LAUNCHER", the hosting activity returns that code with result 1000 and finishes;
 * otherwise an area dialog is shown for the code. selectedIndex is shared with
 * onConfigurationChanged, which re-checks the same row.
 */
package app.about.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.common.util.DeviceCheck;
import app.common.util.GeneralUtils;
import app.log2.Logger;
import app.belderel.adapter.CountryListAdapter;
import app.locale.CountryUtils;
import app.log.Helpers;
import app.login.dialog.LauncherDialogManager;

import com.huawei.belderel.launchersdkaddon.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountrySelectFragment extends BaseFragment {
    // Tag
    public static final String TAG = "M";

    public View rootView;

    // Country list
    public List<String> countryCodes = new ArrayList<>(10);

    // Current country code
    public String defaultCountryCode = CountryUtils.getDefaultCountry();

    // Corresponding index of current country in list
    public int selectedIndex = 0;

    public ListView countryListView;

    public CountryListAdapter countryAdapter;

    public Context context;

    /**
     * Compared with "LAUNCHER" on each click. It defaults to empty, which takes the area dialog
     * branch.
     */
    public String source = "";

    public ImageView backButton;

    /**
     * Listener for click
     */
    private class CountryItemClickListener implements AdapterView.OnItemClickListener {
        public ListView listView;

        public Activity activity;

        public CountryItemClickListener(ListView listView, Activity activity) {
            this.listView = listView;
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is marked checked before the code is resolved, so the selection shows even
            // when the code is empty and the method returns early.
            this.listView.setItemChecked(position, true);
            // List entries are display names, so the entry at this position is converted back to a
            // country code before it is used.
            String displayName = (String) GeneralUtils
                    .getItemAt(countryCodes, position);
            String countryCode = CountryUtils.getCountryByDisplayName(activity, displayName);
            Logger.info(true, TAG, Helpers.concatStrings("on item click ", countryCode));
            if (TextUtils.isEmpty(countryCode)) {
                Logger.error(false, TAG, "empty country code");
                return;
            }
            // For example, with source "LAUNCHER" the activity gets result 1000 with the extra
            // country_code set to the resolved code, and then closes.
            if (TextUtils.equals(source, "LAUNCHER")) {
                Intent intent = new Intent();
                intent.putExtra("country_code", countryCode);
                activity.setResult(1000, intent);
                activity.finish();
            } else {
                LauncherDialogManager.getInstance().showAreaDialog(activity, countryCode);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an inflater no view can be built, so null is returned and none of the fields
        // below are set.
        if (inflater == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.activity_country_select, null);
        context = getNonNullActivity();
        countryCodes = CountryUtils.getCountryList(context);
        // This replaces the field's initial value with the activity's current country code.
        defaultCountryCode = CountryUtils.getCountryCode(getNonNullActivity());
        Logger.info(true, TAG, Helpers.newBuilderOf("init data, default country code is ")
                .append(defaultCountryCode).toString());
        // The code is turned into its display name so it can be compared with the list entries.
        String defaultSelect = CountryUtils.countryNames.get(defaultCountryCode);
        Logger.info(true, TAG, Helpers.concatStrings("default select value is ", defaultSelect));
        // Locate the list entry that matches the default country's display name
        if (countryCodes != null && !TextUtils.isEmpty(defaultSelect)) {
            for (String aCounName : countryCodes) {
                if (TextUtils.isEmpty(aCounName) || TextUtils.isEmpty(defaultCountryCode)) {
                    continue;
                }
                if (TextUtils.equals(aCounName, defaultSelect)) {
                    // If no entry matches, selectedIndex keeps its current value, which is 0 on
                    // first use, so the first row is checked.
                    selectedIndex = countryCodes.indexOf(aCounName);
                    break;
                }
            }
        }
        countryListView = (ListView) rootView.findViewById(R.id.country_list_view);
        backButton = (ImageView) rootView.findViewById(R.id.country_settings_img_back);
        backButton.setOnClickListener(new BackStackClickListener(this));

        // On a pad outside China the title layout is hidden but still takes its space (INVISIBLE),
        // and the divider line is shown.
        if (DeviceCheck.isPad() && CountryUtils.isNotChina()) {
            rootView.findViewById(R.id.country_title_layout).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.country_title_line).setVisibility(View.VISIBLE);
        }

        countryAdapter = new CountryListAdapter();
        countryAdapter.setItems(countryCodes);
        countryListView.setAdapter(countryAdapter);
        countryAdapter.notifyDataSetChanged();
        if (countryListView != null && countryAdapter != null) {
            countryListView.setAdapter(countryListView.getAdapter());
        }
        // Checking the row and scrolling to selectedIndex depend on the adapter being set first.
        countryListView.setItemChecked(selectedIndex, true);

        countryListView.setOnItemClickListener(new CountryItemClickListener(countryListView, getNonNullActivity()));

        countryListView.setSelection(selectedIndex);
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the checked row after a configuration change. This uses countryListView, so
        // onCreateView must have run first.
        countryListView.setItemChecked(selectedIndex, true);
    }

    /**
     * Static accessors that give other classes the fragment's list and source fields.
     */
    public static List getCountryCodes(CountrySelectFragment activity) {
        return activity.countryCodes;
    }

    public static String getSource(CountrySelectFragment activity) {
        return activity.source;
    }
}
