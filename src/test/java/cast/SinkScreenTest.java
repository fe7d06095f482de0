package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.belnevex.launcher.activity.cast.SinkActivity;
import com.huawei.castpluskit.HiSightCapability;
import com.huawei.castpluskit.PlayerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From its screen: SinkActivity (opened from the all-tools page) binds the Cast+ sink service, the app's
 * own PlayerSinkService, through PlayerClient; once bound the client drives the sink.
 */
@RunWith(RobolectricTestRunner.class)
public class SinkScreenTest {
    // The sink screen binds PlayerSinkService and the bound client takes the sink's capability.
    @Test
    public void theSinkScreenBindsTheCastService() {
        Application app = RuntimeEnvironment.getApplication();
        SinkServiceBinding.answerBinds(app);

        SinkActivity screen = Robolectric.buildActivity(SinkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        PlayerClient client = PlayerClient.getInstance();
        assertEquals(2, client.mServiceConnectStatus);
        assertTrue(client.setCapability(new HiSightCapability(1920, 1080, 1920, 1080)));
        screen.finish();
    }
}
