package account.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static app.mine.SignedInAccount.await;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.cloud.account.PrivacyTerms;
import app.domainconfig.DomainConfigManager;
import app.locale.CountryUtils;
import app.mine.SignedInAccount;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.cloudstandin.TermsStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StandIns;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The GDPR terms of a signed-in account on the agreement (TMS) service, its stand-in on 127.0.0.1 behind
 * the GRS root the app stores: after the HUAWEI ID sign-in the version is queried, a local consent the service lacks
 * is signed there; a later version asks for signing again; consent can be revoked.
 */
@RunWith(RobolectricTestRunner.class)
public class GdprManagerTest {
    private static final String USER = "user-7";

    private static final String TOKEN = "hms-at-7";

    private final List<String> results = new CopyOnWriteArrayList<>();

    private SignedInAccount account;

    private TermsStandIn terms;

    @Before
    public void setUp() throws Exception {
        CountryUtils.setCountryCode(RuntimeEnvironment.getApplication(), "CN");
        account = SignedInAccount.signIn(USER, TOKEN);
        terms = StandIns.terms(account.cloud);
        // What the GRS lookup of the agreement service's root stores (TmsRootCallback).
        DomainConfigManager.getInstance().putDomain("GRS_TERMS_ROOT", terms.url());
        DataBaseApiBase.setInternalStorage("query_version_time", "");
        DataBaseApiBase.setCurrentAccountAuthorizeRecord("");
    }

    @After
    public void tearDown() {
        account.signOut();
    }

    private Map<String, JSONObject> signed() {
        return terms.signed.get(USER);
    }

    // Signed in, the version query finds no record at the service while the user agreed locally, so the
    // consent to the user agreement (168) and privacy statement (10056) is signed there and kept as the account's
    // record.
    @Test
    public void aLocalConsentTheServiceLacksIsSignedAfterSignIn() throws Exception {
        AgreementStore.setUserSignResult(true);
        GdprManager.getInstance().initData(true);

        KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_suc"));

        assertTrue("nothing signed", await(() -> signed() != null && signed().size() == 2));
        assertEquals("true", signed().get("168").getString("isAgree"));
        assertEquals("true", signed().get("10056").getString("isAgree"));
        assertTrue(await(() -> !DataBaseApiBase.getCurrentAccountAuthorizeRecord().isEmpty()));
    }

    // A later privacy version makes the query ask for signing it again; revoking records the refusal; a
    // token the service does not know, or none, signs nothing.
    @Test
    public void laterVersionsRevokingAndBadTokens() throws Exception {
        PrivacySignManager.sign(true, (code, msg, data) -> results.add(code + " " + msg));
        assertTrue(await(() -> results.size() == 1));
        assertEquals("0 success", results.get(0));

        terms.publish("10056", "2");
        PrivacySignData query = new PrivacySignData();
        query.setAccessToken(TOKEN);
        Object[] answer = new Object[1];
        PrivacyTerms.queryGdprVersion(query, (code, msg, data) -> answer[0] = data);
        assertTrue(await(() -> answer[0] != null));
        for (PrivacySignInfo.PrivacySignInfoItem item : ((PrivacySignResult) answer[0]).getSignInfo()) {
            assertEquals(item.getAgrType(), "10056".equals(item.getAgrType()) ? "true" : "false", item.getNeedSign());
        }

        PrivacySignManager.sign(false, (code, msg, data) -> results.add(code + " " + msg));
        assertTrue(await(() -> results.size() == 2));
        assertEquals("0 success", results.get(1));
        assertEquals("false", signed().get("10056").getString("isAgree"));
        assertEquals("2", signed().get("10056").getString("version"));

        StandIns.hmsLogin(USER, "not-a-token");
        PrivacySignManager.sign(true, (code, msg, data) -> results.add(code + " " + msg));
        assertTrue(await(() -> results.size() == 3));
        assertEquals("-1 fail", results.get(2));
        assertEquals("false", signed().get("10056").getString("isAgree"));

        StandIns.signOut();
        PrivacySignManager.sign(true, (code, msg, data) -> results.add(code + " " + msg));
        assertEquals(4, results.size());
        assertEquals("-1 at empty", results.get(3));
        assertNotNull(signed());
        assertFalse(signed().isEmpty());
    }
}
