package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Rename TV: the TV's own name is offered for editing; a typed name is saved; an emptied name is refused, the dialog
 * closes and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyNameActivityTest {
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A typed name within the limit is taken and the rename is saved
    @Test
    public void aTypedNameIsSaved() {
        Dialog dialog = typeName("Den TV");
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.huawei.smarthome.common.ui.view.LoadDialog);
    }

    // An emptied custom name is refused
    @Test
    public void anEmptiedNameIsRefused() {
        Dialog dialog = typeName("");
        assertFalse(dialog.isShowing());
        // No loading dialog for a rename request followed.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** Opens the rename page of a TV named Hall TV, types the name in its custom-name dialog and taps OK. */
    private static Dialog typeName(String name) {
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDevName("Hall TV");
        tv.setStatus("online");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyNameActivity.class)
            .putExtra("key_device_to_setting", tv);
        ModifyNameActivity activity = Robolectric.buildActivity(ModifyNameActivity.class, intent).setup().get();
        assertEquals("Hall TV", ((TextView) activity.findViewById(R.id.modify_device_name)).getText().toString());

        activity.findViewById(R.id.modify_device_name_custom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.edit_custom_dialog_content_edit);
        assertEquals("Hall TV", edit.getText().toString());
        edit.setText(name);
        View ok = withText(dialog.getWindow().getDecorView(), "OK");
        assertNotNull(ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        return dialog;
    }
}
