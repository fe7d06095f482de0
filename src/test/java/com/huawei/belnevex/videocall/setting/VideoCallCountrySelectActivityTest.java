/*
 * Drives the country-code picker with the default locale fixed to the UK and the country table
 * loaded from app resources, then inspects the activity's suggestion list, full country list and
 * result code directly. launch passes the caller's current code in the "country" extra either as a
 * String or as an Integer, so the two tests compare a usable current code with one of the wrong
 * extra type. Rows are matched by a ':' plus dial-code suffix on their countryInfo text.
 */
package com.huawei.belnevex.videocall.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Map;

/** Country-code picker: the tapped dial code goes back to the caller as the result code. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallCountrySelectActivityTest {
    private Locale saved;

    @Before
    public void setUp() {
        // The default locale is process-wide; saving it here and restoring it in tearDown keeps
        // the UK setting from reaching other tests.
        saved = Locale.getDefault();
        Locale.setDefault(Locale.UK);
        // the table InitManager.initTools loads once the video-call SDK starts
        CountryCodeUtil.initCountryList(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    private static VideoCallCountrySelectActivity launch(Object country) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallCountrySelectActivity.class);
        // Any other object, including null, leaves the extra unset.
        if (country instanceof String) {
            intent.putExtra("country", (String) country);
        } else if (country instanceof Integer) {
            intent.putExtra("country", (Integer) country);
        }
        return Robolectric.buildActivity(VideoCallCountrySelectActivity.class, intent).setup().get();
    }

    @Test
    public void pickedCountryCodeIsTheResult() {
        VideoCallCountrySelectActivity activity = launch("+33");
        // the current code first and checked, then the locale's default
        assertEquals(2, activity.mSuggestionList.size());
        assertTrue(activity.mSuggestionList.get(0).mCountryInfo.endsWith(":33"));
        assertTrue(activity.mSuggestionList.get(0).mSelect);
        assertTrue(activity.mSuggestionList.get(1).mCountryInfo.endsWith(":44"));

        ListView list = activity.findViewById(R.id.country_list_recy);
        // -1 means not found; the loop keeps the last matching index, and the assert below fails
        // if no row ends in :49.
        int germany = -1;
        for (int i = 0; i < activity.mCountryList.size(); i++) {
            Map<String, String> row = activity.mCountryList.get(i);
            if (row.get("countryInfo").endsWith(":49")) {
                germany = i;
            }
        }
        assertTrue(germany >= 0);
        // The adapter builds the row view directly, so its country_info child can be clicked
        // without laying out the ListView; idling the main looper then runs any posted work before
        // the result is read.
        list.getAdapter().getView(germany, null, list).findViewById(R.id.country_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // A tap on the row ending in :49 finishes the picker with 49 as its result code.
        assertEquals(49, shadowOf(activity).getResultCode());
    }

    @Test
    public void currentCodeOfAnotherTypeIsIgnored() {
        VideoCallCountrySelectActivity activity = launch(49);
        // An Integer extra is not taken as the current code, so no code is selected and only the
        // locale default is suggested.
        assertEquals("", activity.mSelectedCountryCode);
        // only the default is suggested, checked
        assertEquals(1, activity.mSuggestionList.size());
        assertTrue(activity.mSuggestionList.get(0).mCountryInfo.endsWith(":44"));
        assertTrue(activity.mSuggestionList.get(0).mSelect);
    }
}
