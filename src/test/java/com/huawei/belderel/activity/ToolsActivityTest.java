/*
 * Builds the tools page for a signed-in phone whose current TV is online or offline and finds grid
 * cells by the text they show. It then checks that a tap either starts the next activity or only
 * adds a toast. The current TV and login state are static, so the after-hook clears them and no
 * later test inherits this TV.
 */
package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ClickThrottle;

import com.alibaba.fastjson.JSON;
import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Function grid: the tools page lays out the TV's functions with their names; a function of an online
 * TV opens its page, one of an offline TV is refused with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {
    /**
     * Runs after each test, pass or fail, so a failed assert still leaves no current TV behind.
     */
    @After
    public void noTv() {
        BelneVexUtils.setCurrentBelneVex(null);
        DataBaseApiBase.setHmsLoginState(0);
    }

    /** The tools page of a signed-in phone whose current TV has that status, its grid laid out. */
    private static RecyclerView grid(String status) {
        // State 1 is the signed-in value, the same one the other page tests set.
        DataBaseApiBase.setHmsLoginState(1);
        // The status is spliced unescaped into the JSON, so only plain words such as "online" or
        // "offline" are passed.
        BelneVexUtils.setCurrentBelneVex(JSON.parseObject("{\"devId\":\"tv-1\",\"devName\":\"TV\",\"status\":\""
            + status + "\",\"services\":[{\"sid\":\"devicestate\",\"data\":\"{\\\"screenState\\\":1}\"}]}",
            HilinkDeviceEntity.class));
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = tools.findViewById(R.id.function_list);
        // A RecyclerView makes its child cells only during layout, so the grid is measured and
        // laid out by hand. The width is fixed at 1000 and the height is left unspecified, so the
        // grid measures to its full content height and every cell gets a view.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        return grid;
    }

    /**
     * Returns the first laid-out cell whose view tree shows exactly that text, or null if none
     * does; rows off the laid-out area are not searched.
     */
    private static View function(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TvSettingsRig.shows(grid.getChildAt(i), name)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    // The grid shows the TV's functions; General settings opens its page
    @Test
    public void aFunctionOfAnOnlineTvOpensItsPage() {
        RecyclerView grid = grid("online");
        assertTrue(grid.getChildCount() > 1);
        assertNotNull(function(grid, "Remote control"));
        View general = function(grid, "General settings");
        assertNotNull(general);
        // The last-click time is a static that persists between tests; it is reset to 0 just
        // before the tap.
        ClickThrottle.lastTime = 0;
        general.performClick();
        // Reads the intent the tap started; without a start it would be null and the next line
        // would throw.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GeneralSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFunctionOfAnOfflineTvIsRefused() {
        RecyclerView grid = grid("offline");
        // The toast count only grows within a run, so the check below compares against this
        // snapshot.
        int toasts = ShadowToast.shownToastCount();
        ClickThrottle.lastTime = 0;
        function(grid, "General settings").performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Null confirms that no activity was started for the offline TV.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
