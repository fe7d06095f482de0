/*
 * Builds rows of the three TV settings adapters directly through getView and reads each row's
 * remark text or switch state. Each adapter takes row labels and a parallel list of row types. The
 * tests set the public fields holding the TV's last reported values before asking for a view,
 * because the row shows them when it is built. setUp points AppEnvironment at the test application
 * before any adapter is created.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import app.settings.adapter.AdvancedSettingsAdapter;
import app.settings.adapter.GeneralSettingsAdapter;
import app.settings.adapter.UpdateSettingsListAdapter;

import com.huawei.belderel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** TV settings panes: rows show the values the TV last reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsListAdaptersTest {
    private Application app;

    private FrameLayout parent;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        // getView needs a parent to inflate rows against; this one layout serves every row in a
        // test.
        parent = new FrameLayout(app);
    }

    private String remark(View row) {
        // Works only on rows that carry the remark view; a switch row without it would fail here.
        return String.valueOf(((TextView) row.findViewById(R.id.settings_item_remark)).getText());
    }

    private boolean switchOn(View row) {
        // Reads the switch that type 2 rows carry.
        return ((Switch) row.findViewById(R.id.settings_item_switch)).isChecked();
    }

    // The general settings pane shows the TV's city and its CEC switch
    @Test
    public void generalPaneShowsTheCityOnTheLocationRowAndCecOnTheSwitch() {
        // The location row is recognised by its label, so the label must be the same resource
        // string for the city to show.
        String location = app.getString(R.string.belnevex_device_setting_item_location);
        // The types 0, 0 and 2 give two remark rows followed by a switch row.
        GeneralSettingsAdapter adapter = new GeneralSettingsAdapter(app,
                Arrays.asList("Name", location, "CEC"), Arrays.asList(0, 0, 2));
        adapter.cityPos = "Shenzhen";
        adapter.cecOn = true;
        // The name row ignores the city, so its remark stays empty.
        assertEquals("", remark(adapter.getView(0, null, parent)));
        assertEquals("Shenzhen", remark(adapter.getView(1, null, parent)));
        assertTrue(switchOn(adapter.getView(2, null, parent)));
    }

    @Test
    public void advancedImagePaneShowsTheValuesInRowOrder() {
        // Contrast is a switch row bound to dynamicContrastOn. The other three are type 1 rows,
        // filled in row order from the noise, gamma and dynamic image values.
        AdvancedSettingsAdapter adapter = new AdvancedSettingsAdapter(app,
                Arrays.asList("Contrast", "Noise", "Gamma", "Dynamic image"), Arrays.asList(2, 1, 1, 1));
        adapter.noiseValue = "Low";
        adapter.gammaValue = "2.2";
        adapter.dynamicImageValue = "Off";
        adapter.dynamicContrastOn = false;
        assertFalse(switchOn(adapter.getView(0, null, parent)));
        assertEquals("Low", remark(adapter.getView(1, null, parent)));
        assertEquals("2.2", remark(adapter.getView(2, null, parent)));
        assertEquals("Off", remark(adapter.getView(3, null, parent)));
    }

    @Test
    public void systemPaneRowWithoutATypeIsATitleRow() {
        // a non-numeric stored type is skipped, so the types can be shorter than the rows
        UpdateSettingsListAdapter adapter = new UpdateSettingsListAdapter(app,
                Arrays.asList("Auto update", "Check now"), Arrays.asList(2));
        // initialAutoUpdate decides the switch state of the first row.
        adapter.initialAutoUpdate = true;
        assertTrue(switchOn(adapter.getView(0, null, parent)));
        assertEquals(0, adapter.getItemViewType(1));
    }
}
