package home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.belderel.R;

import org.robolectric.Robolectric;

/**
 * Set-up shared by the add-device guide tests (phone and pad): the guide opened as its caller starts
 * it, and the title of the step shown.
 */
public final class AddDeviceGuide {
    private AddDeviceGuide() {
    }

    public static <T extends Activity> T open(Class<T> guide) {
        T activity = Robolectric.buildActivity(guide).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static String title(Activity guide) {
        return ((TextView) guide.findViewById(R.id.tv_open_switch_title)).getText().toString();
    }
}
