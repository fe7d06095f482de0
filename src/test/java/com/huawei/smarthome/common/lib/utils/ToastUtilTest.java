package com.huawei.smarthome.common.lib.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's toasts carry their text on SDK 30 and later, where a text toast has no view of its own. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    @Test
    public void toastShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.createToast(app, "Operation failed", Toast.LENGTH_SHORT).show();
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast());
    }
}
