package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.deeplink.member.DeepLinkParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A message-centre link opens the page it names with the extras it lists. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
    // A main-screen link opens the main screen on the page it gives.
    @Test
    public void mainScreenLinkOpensThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DeepLinkHandler.getInstance().openDeepLink(activity,
            "Intent://com.huawei.belderel.activity.MainActivity?param=pageNo&pageNo=2,end");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.belderel.activity.MainActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pageNo", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void otherPagesGetTheListedExtrasAndBadLinksOpenNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DeepLinkHandler.getInstance().openDeepLink(activity,
            "com.huawei.smarthome.family.activity.FamilyActivity?param=tab&param=none&tab=a=b&other=1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.smarthome.family.activity.FamilyActivity", intent.getComponent().getClassName());
        assertEquals("a=b", intent.getStringExtra("tab"));
        assertFalse(intent.hasExtra("none"));
        assertFalse(intent.hasExtra("other"));

        // A bad page number still opens the main screen, on its first page.
        DeepLinkHandler.getInstance().openDeepLink(activity,
            "com.huawei.belderel.activity.MainActivity?param=pageNo&pageNo=x");
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("pageNo", -1));

        // An empty link, or a family link without its home, opens nothing and says so.
        int toasts = ShadowToast.shownToastCount();
        DeepLinkHandler.getInstance().openDeepLink(activity, "");
        DeepLinkHandler.getInstance().openDeepLink(activity,
            "com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity?param=flag_from&flag_from=share");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(DeepLinkParser.parseDeepLink(null).isPresent());
    }
}
