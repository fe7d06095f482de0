/*
 * Tests that MediaSelectorBuilder starts the picker for a result with the caller's request code
 * and a JSON config carrying the capped count, that this picker stays open once storage
 * permissions are granted, and that a picker given an empty config finishes cancelled.
 */
package app.media.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import app.core.util.JsonUtils;

import com.huawei.mediaselector.MediaSelectorActivity;
import com.huawei.mediaselector.bean.SelectionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A caller opens the picker through the builder; the limit caps the count; no config cancels. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectorBuilderTest {
    @Test
    public void builderOpensThePickerWithTheCountCappedAtTheLimit() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        // The theme is set on the host before setup(), so it is in place when the activity is
        // created.
        host.get().setTheme(android.R.style.Theme_Material_Light);
        Activity caller = host.setup().get();
        MediaSelectorBuilder builder = new MediaSelectorBuilder(caller);
        // limitNumber 3 is below maxSelectable 9, so the sent config shows which value wins; the
        // assert below expects 3.
        builder.config.limitNumber = 3;
        builder.config.maxSelectable = 9;

        builder.startPicker(7);

        // Only intents started for a result are returned here, so a plain startActivity from the
        // builder would leave nothing to read.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(MediaSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The config travels as a JSON string in the "config" extra and is decoded back to read
        // the count the picker will get.
        SelectionConfig sent = JsonUtils.fromJsonClass(started.intent.getStringExtra("config"), SelectionConfig.class);
        assertEquals(3, sent.maxSelectable);

        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker is built from the very intent the builder sent.
        MediaSelectorActivity picker = Robolectric.buildActivity(MediaSelectorActivity.class, started.intent).setup().get();
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void pickerWithoutConfigCancels() {
        // The config extra is present but holds nothing to parse.
        MediaSelectorActivity picker = Robolectric.buildActivity(MediaSelectorActivity.class,
            new Intent().putExtra("config", "")).setup().get();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
