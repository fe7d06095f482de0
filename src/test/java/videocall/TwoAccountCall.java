package videocall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.usp.UspCloud;

import org.robolectric.RuntimeEnvironment;

/**
 * Test set-up shared by the tests of a call between two accounts: this phone signed in to the calling service
 * (videocall.VideoCallSignIn) with the permissions a call asks for, and a phone of another account on the
 * calling-cloud stand-in.
 */
public final class TwoAccountCall {
    private TwoAccountCall() {
    }

    /** Before each test: the video-call set-up, the application the call screens use, the call permissions. */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
        BaseApplication.sApplication = app;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        return app;
    }

    /** Signs the account uid in with phone; returns the comId of a phone of account otherUid with otherPhone. */
    public static String signInWithPeer(Application app, String uid, String phone, String otherUid,
            String otherPhone, String nickName) {
        VideoCallSignIn.signIn(app, uid, phone);
        return UspCloud.registerDevice(EncryptUtil.encrypt(otherUid), otherPhone, InitManager.DEFAULT_TYPE,
                nickName);
    }
}
