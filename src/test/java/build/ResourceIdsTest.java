package build;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The code's R classes and the resource table that aapt2 builds agree on the ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void codeIdsReachTheirResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(com.huawei.belderel.R.string.app_name),
                app.getString(com.huawei.app.login.R.string.app_name));
        // an AAR resource through the id that a split R file of the code gave it
        assertEquals(androidx.leanback.R.string.lb_control_display_fast_forward_multiplier, 2131957303);
        assertEquals(app.getResources().getResourceEntryName(2131957303), "lb_control_display_fast_forward_multiplier");
    }
}
