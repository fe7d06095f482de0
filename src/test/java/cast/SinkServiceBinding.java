package cast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.huawei.hisight.service.PlayerSinkService;

import org.robolectric.Robolectric;

/**
 * The system's part of binding the Cast+ sink service that the sink screen's PlayerClient binds: the app's
 * PlayerSinkService, declared in the manifest, is created and answers with its binder.
 */
public final class SinkServiceBinding {
    private SinkServiceBinding() {
    }

    public static void answerBinds(Application app) {
        Intent bind = new Intent().setClass(app, PlayerSinkService.class);
        PlayerSinkService service = Robolectric.buildService(PlayerSinkService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(app, PlayerSinkService.class), service.onBind(bind));
    }
}
