package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.robolectric.Shadows.shadowOf;

/**
 * One-touch mapping: on the maker's phone without the handoff service the page switches to its
 * unsupported view; on another phone no service is asked for and the NFC hint stays.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTouchMappingActivityTest {
    private static OneTouchMappingActivity open() {
        OneTouchMappingActivity activity = Robolectric.buildActivity(OneTouchMappingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The handoff service is absent, so one-touch mapping is not available
    @Test
    public void noHandoffServiceShowsTheUnsupportedView() {
        ShadowBuild.setManufacturer("HUAWEI");
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
            new ComponentName("com.huawei.pcassistant", "com.huawei.pcassistant.handoffsdk.HandoffSdkService"));
        OneTouchMappingActivity activity = open();
        assertEquals("This phone does not support one-touch connection.",
            ((TextView) activity.findViewById(R.id.one_touch_info_txt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_support_device).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.one_touch_device_list_txt).getVisibility());
    }

    @Test
    public void anotherMakersPhoneKeepsTheNfcHint() {
        ShadowBuild.setManufacturer("other");
        OneTouchMappingActivity activity = open();
        assertEquals("Turn on WLAN and NFC on your phone, then touch the TV's remote with the back of the phone.",
            ((TextView) activity.findViewById(R.id.one_touch_info_txt)).getText().toString());
    }
}
