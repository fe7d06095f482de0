/*
 * The test builds a DeviceNameListAdapter from ChooseListItem presets plus a custom name and
 * checks its list contract. The count is the number of presets plus one. Presets use view type 0
 * and the trailing row uses type 1, and getItem returns null for that row. Each view is inflated
 * with convertView null, and the checks read the row's title, second title and next-page arrow.
 */
package app.settings.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.entity.ChooseListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Device name pane: the preset names, then one row for a custom name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceNameListAdapterTest {
    /**
     * Builds a preset entry from its title and checked state only.
     */
    private static ChooseListItem item(String title, boolean checked) {
        ChooseListItem item = new ChooseListItem();
        item.setTitle(title);
        item.setChecked(checked);
        return item;
    }

    // The device name pane lists the preset names, then a custom-name row
    @Test
    public void presetRowsThenCustomRow() {
        Application app = RuntimeEnvironment.getApplication();
        List<ChooseListItem> items = new ArrayList<>();
        items.add(item("Living room TV", true));
        items.add(item("Bedroom TV", false));
        // Two presets plus the custom name "My screen" that the last row should display.
        DeviceNameListAdapter adapter = new DeviceNameListAdapter(app, items, "My screen");
        FrameLayout parent = new FrameLayout(app);

        // 2 presets + 1 custom row = 3.
        assertEquals(3, adapter.getCount());
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        // The custom row has no ChooseListItem behind it.
        assertNull(adapter.getItem(2));

        // A null convertView forces a fresh inflation, so the row's text comes from binding alone.
        View preset = adapter.getView(1, null, parent);
        assertEquals("Bedroom TV",
            ((TextView) preset.findViewById(R.id.settings_choose_item_title)).getText().toString());

        View custom = adapter.getView(2, null, parent);
        // The custom row shows the custom_device_name string as its title and the supplied name as
        // its second title.
        assertEquals(app.getString(R.string.custom_device_name),
            ((TextView) custom.findViewById(R.id.settings_left_item_title)).getText().toString());
        assertEquals("My screen",
            ((TextView) custom.findViewById(R.id.settings_second_title)).getText().toString());
        assertEquals(View.VISIBLE, custom.findViewById(R.id.next_page).getVisibility());
    }

    /**
     * With no presets the custom row is the only row. An empty name must leave the second title as
     * the layout's own default text.
     */
    @Test
    public void emptyCustomNameKeepsTheRowText() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceNameListAdapter adapter = new DeviceNameListAdapter(app, new ArrayList<>(), "");
        View custom = adapter.getView(0, null, new FrameLayout(app));
        assertEquals(1, adapter.getCount());
        // A freshly inflated settings_title_item provides the layout's default text to compare
        // against, so the check does not depend on what that default is.
        View fresh = android.view.LayoutInflater.from(app).inflate(R.layout.settings_title_item, null);
        assertEquals(((TextView) fresh.findViewById(R.id.settings_second_title)).getText().toString(),
            ((TextView) custom.findViewById(R.id.settings_second_title)).getText().toString());
    }
}
