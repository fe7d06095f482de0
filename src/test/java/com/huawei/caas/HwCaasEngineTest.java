package com.huawei.caas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.DecisionNotifyManager;
import com.huawei.caas.calladapter.IQosStateEventHandler;
import com.huawei.caas.decision.HiDecisionManager;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.caas.mpp2p.HiMpp2pManager;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Set;

import videocall.VideoCallSignIn;

/** The calling SDK's engine started as the phone's main screen starts the video-call SDK. */
@RunWith(RobolectricTestRunner.class)
public class HwCaasEngineTest {
    @Before
    public void setUp() {
        VideoCallSignIn.setUp(RuntimeEnvironment.getApplication());
        CaasSdk.reset();
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
        CaasSdk.reset();
    }

    // The engine's base modules start once, the root certificate's path is configured under the
    // instance they give, and the login and account modules start on it
    @Test
    public void videoCallSdkStartsTheEngineOnce() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManage.getInstance().initVideoCallSdk(app);
        HwCaasEngine engine = HwCaasEngine.getInstance();
        assertNotNull(engine);
        assertEquals(UspSys.getInitialInstanceId().intValue(), HwCaasEngine.getInitialInstanceId());
        String cert = UspCfg.getString(HwCaasEngine.getInitialInstanceId(), 8, 5);
        assertEquals(HwCaasUtil.getAppPath(app) + "/conf/rootcert.pem", cert);
        assertTrue(new File(cert).exists());
        assertNotNull(HwLoginApi.loginService);
        assertNotNull(HwVoipManager.getInstance());
        LoginManage.getInstance().initVideoCallSdk(app);
        assertSame(engine, HwCaasEngine.getInstance());
    }

    // The decision module destroyed and started again hears calls and QoS through its new instances only
    @Test
    public void decisionModuleStartedAgainListensOnce() {
        LoginManage.getInstance().initVideoCallSdk(RuntimeEnvironment.getApplication());
        HiDecisionManager old = HiDecisionManager.init();
        HiMpp2pManager oldMpp2p = HiMpp2pManager.getInstance();
        HiDecisionManager.destroy();
        HiDecisionManager.init();
        Set<IQosStateEventHandler> qos = CallManager.getInstance().mQosHandlerListeners;
        assertFalse(DecisionNotifyManager.getCallEventChangeListeners().contains(old.mCallListener));
        assertFalse(qos.contains(old.mQosEventHandler) || qos.contains(oldMpp2p.mQosEventHandler));
        HiDecisionManager.destroy();
    }

    // without a context the engine is kept but nothing is started
    @Test
    public void engineWithoutContextStartsNothing() {
        assertNotNull(HwCaasEngine.init(null, true));
        assertNull(UspSys.getInitialInstanceId());
    }
}
