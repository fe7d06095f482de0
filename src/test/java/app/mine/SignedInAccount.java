package app.mine;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;

import org.robolectric.RuntimeEnvironment;

import start.StandIns;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import videocall.VideoCallSignIn;

/**
 * Set-up of tests that need an account signed in on the cloud stand-in (start.StandIns): the master key, the cloud
 * on a free port knowing the account's HUAWEI ID token, the IoT login and the HUAWEI ID login rows of the account.
 * {@link #signOut()} stops the cloud and leaves no signed-in account behind.
 */
public final class SignedInAccount {
    public final IotCloudStandIn cloud;

    private SignedInAccount(IotCloudStandIn cloud) {
        this.cloud = cloud;
    }

    public static SignedInAccount signIn(String user, String token) throws IOException {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        StandIns.masterKey();
        IotCloudStandIn cloud = StandIns.cloud(8883);
        cloud.hmsTokens.put(token, user);
        StandIns.iotLogin(user, "/smartHome/app/" + user);
        StandIns.hmsLogin(user, token);
        return new SignedInAccount(cloud);
    }

    public void signOut() {
        cloud.stop();
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    /** Idles the main looper until the condition holds (30 s at most) and tells whether it does. */
    public static boolean await(BooleanSupplier done) {
        VideoCallSignIn.idleUntil(done);
        return done.getAsBoolean();
    }
}
