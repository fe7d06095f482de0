/*
 * Checks the country picker. The country_code and launcher_flag extras choose the row marked on
 * open, and a tapped row finishes the page with result code 1000 and that row's code. A missing or
 * unknown code is also covered. The tests run under a plain Application, so setUp gives each
 * app-wide context holder the test application before any page is built.
 */
package com.huawei.belderel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.core.util.AppContextHolder;

import com.huawei.belderel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Country selection: a tapped row goes back to the caller as result 1000 with its country code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountrySelectActivityTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        AppContextHolder.INSTANCE.initAppContext(app);
        CommonUtils.setAppContext(app);
    }

    /**
     * Adds both extras only when a code is given, so launch(null, null) opens the page with no
     * extras at all.
     */
    private static CountrySelectActivity launch(String extrasCode, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountrySelectActivity.class);
        if (extrasCode != null) {
            intent.putExtra("country_code", extrasCode);
            intent.putExtra("launcher_flag", flag);
        }
        return Robolectric.buildActivity(CountrySelectActivity.class, intent).setup().get();
    }

    @Test
    public void pickedCountryIsReturnedToTheLauncher() {
        CountrySelectActivity activity = launch("EG", "LAUNCHER");
        ListView list = activity.findViewById(R.id.country_list_view);
        // Row positions are found by the displayed country name, so the test does not depend on
        // list order.
        int egypt = activity.countries.indexOf(activity.getString(R.string.grs_country_eg));
        assertEquals(egypt, activity.selectedIndex);
        assertEquals(egypt, list.getCheckedItemPosition());

        int malaysia = activity.countries.indexOf(activity.getString(R.string.grs_country_my));
        // Clicks the row through the list's own listener, using the row view from the adapter, as
        // a tap would.
        list.performItemClick(list.getAdapter().getView(malaysia, null, list), malaysia, malaysia);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1000, shadow.getResultCode());
        assertEquals("MY", shadow.getResultIntent().getStringExtra("country_code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCodeFallsBackToTheCurrentCountry() {
        CountrySelectActivity activity = launch("ZZ", "LAUNCHER");

        // An unknown code is not kept. The page falls back to another code and still lists every
        // country.
        assertFalse("ZZ".equals(activity.countryCode));
        assertEquals(activity.countries.size(), ((ListView) activity.findViewById(R.id.country_list_view)).getCount());
    }

    @Test
    public void withoutExtrasTheListIsEmpty() {
        CountrySelectActivity activity = launch(null, null);

        // With no extras the list is empty, and the launcher flag is the empty string rather than
        // null.
        assertEquals(0, ((ListView) activity.findViewById(R.id.country_list_view)).getCount());
        assertEquals("", activity.launcherFlag);
    }
}
