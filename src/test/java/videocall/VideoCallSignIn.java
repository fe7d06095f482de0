package videocall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.bus.config.ByteConfig;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.common.util.ByteScrambler;

import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.caas.AndroidKeyStoreStandIn;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTableManager;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.usp.UspCloud;

import java.util.function.BooleanSupplier;

/**
 * Test set-up shared by the video-call tests: a HUAWEI ID signed in (its tables as the sign-in leaves them), the
 * number registered on the calling-cloud stand-in with the SMS code it sent, and the device signed in to the
 * calling service through the app's own login flow.
 */
public final class VideoCallSignIn {
    private VideoCallSignIn() {
    }

    /** Before each test: the test's application in the app's statics, the device key stores. */
    public static void setUp(Application app) {
        // the app's start reads the keys and the account on its pool: that is done before they are set anew
        start.StandIns.awaitAppStart();
        AppEnvironment.appContext = app;
        BaseApplication.sContext = app;
        resetSingletons();
        AndroidKeyStoreStandIn.install();
        // the white-box library (absent here) gives the master key of the columns that keep the token
        ByteConfig.setBytes(ByteScrambler.encode(AppUtils.randomBytes(16)));
        DataBaseApiBase.setInternalStorage("ske", "");
        AesCryptUtils.cleanKey();
    }

    /** After each test: signed out of the calling service, singletons dropped. */
    public static void tearDown() {
        if (HwLoginApi.isLogin()) {
            HwLoginApi.logout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ByteConfig.setBytes(null);
        AesCryptUtils.cleanKey();
        resetSingletons();
    }

    /** A process has one application; each test has a new one, so the video-call singletons start anew. */
    private static void resetSingletons() {
        BaseApplication.sBaseApplication = null;
        LoginCommIdManager.sLoginCommIdManager = null;
        LoginManage.sLoginManage = null;
        InitManager.sInitManager = null;
        VoipCallManager.sVoipCallManager = null;
    }

    /** What the HUAWEI ID sign-in leaves in the app's tables for the account uid. */
    public static void huaweiIdTables(String uid) {
        DataBaseApiBase.setInternalStorage("last_id", uid);
        HmsLoginInfoTableManager.delete(uid);
        HmsLoginInfoTable info = new HmsLoginInfoTable();
        info.setUid(uid);
        info.setAccessToken("at-" + uid);
        info.setServerAuthCode("auth-" + uid);
        HmsLoginInfoTableManager.insert(info);
    }

    /** Signs the account uid in with the number phone, registering it with the SMS code the cloud sent. */
    public static void signIn(Application app, String uid, String phone) {
        huaweiIdTables(uid);
        LoginManage.getInstance().initVideoCallSdk(app);
        HmsInfo hmsInfo = new HmsInfo.Builder().setAccessToken("at-" + uid).setUid(uid)
                .setAccountId(EncryptUtil.encrypt(uid)).setAuthCode("auth-" + uid).builder();
        new HiCallLoginManager(new Handler(Looper.getMainLooper())).requestSmsCode(hmsInfo, phone);
        idleUntil(() -> UspCloud.smsSentTo(phone) != null);
        SharedPreferencesUtil.savePhoneNumber(app, phone);
        SharedPreferencesUtil.saveSmsCode(app, UspCloud.smsSentTo(phone));
        LoginCommIdManager.getInstance().noticeGetHmsInfo();
        idleUntil(LoginCommIdManager::isLoginSuccess);
        assertTrue(LoginCommIdManager.isLoginSuccess());
    }

    /** Runs the main looper until the condition holds or 30 s passed (some answers come from worker threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
