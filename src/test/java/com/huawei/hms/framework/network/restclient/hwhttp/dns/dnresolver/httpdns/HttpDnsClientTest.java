/*
 * Tests HttpDnsClient against the "networkkit_httpdns" preferences, which are cleared before each
 * test because they persist between tests. The tests cover suspension entries stored under
 * "delay_" keys, a lookup of localhost that must still answer, the emergency answer built from a
 * cached result, and the base URL when no HttpDNS service exists.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.util.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DNS: HttpDNS suspension entries, the combined lookup's local answer and the emergency answer's ttl rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDnsClientTest {
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        preferences = app.getSharedPreferences("networkkit_httpdns", Context.MODE_PRIVATE);
        // commit writes synchronously, so the clear is done before any client reads the
        // preferences.
        preferences.edit().clear().commit();
    }

    @Test
    public void aSuspendedDomainIsResolvedLocallyAndAnExpiredSuspensionIsDropped() {
        long now = System.currentTimeMillis();
        // Each value is a timestamp, a dash and a number; the first starts now with 600000, the
        // second starts 1000 ms after the epoch with 1.
        preferences.edit().putString("delay_localhost", now + "-600000")
            .putString("delay_RetryAfter", "1000-1").commit();
        HttpDnsClient client = new HttpDnsClient();

        // The lookup must still answer for localhost while its entry is present.
        DomainResult result = client.queryIpsSync("localhost");

        assertFalse(result.isEmpty());
        assertTrue(preferences.contains("delay_localhost"));
        // Reading the entries keeps the current one and drops the one whose timestamp is long
        // past.
        assertFalse(preferences.contains("delay_RetryAfter"));
    }

    @Test
    public void aLocalAnswerFromTheCombinedLookupKeepsItsAddressesLive() {
        DomainResult result = new HttpDnsClient().queryIpsSync("localhost");

        assertFalse(result.getIpList().isEmpty());
    }

    @Test
    public void theEmergencyAnswerIsCappedAtSevenDaysAndMarkedAsSourceEight() {
        HttpDnsClient client = new HttpDnsClient();
        HttpDnsResult cached = new HttpDnsResult();
        cached.domain = "e.example";
        // The emergency JSON lists two addresses with a large ttl, while the regular cached
        // address is 10.0.0.9.
        cached.emergency = "{\"ttl\":999999,\"values\":[\"10.0.0.1\",\"10.0.0.2\"]}";
        cached.addAddress(new DomainResult.Address.Builder().type(DomainResult.TYPE_A).value("10.0.0.9").ttl(1000).build());
        client.getHttpDnsCache().saveValidIP("e.example", cached);

        DomainResult emergency = client.getEmergencyResult("e.example");

        assertEquals(8, emergency.getSource());
        assertEquals(2, emergency.getAddressList().size());
        assertEquals("10.0.0.1", emergency.getAddressList().get(0).getValue());
        // 604800000 is 7 × 24 × 3600 × 1000, seven days in milliseconds, returned instead of the
        // JSON's ttl.
        assertEquals(604800000L, emergency.getAddressList().get(0).getTtl());
        // A domain with nothing cached yields an empty result rather than null.
        assertTrue(client.getEmergencyResult("unknown.example").isEmpty());
    }

    @Test
    public void withoutAnHttpDnsServiceTheBaseUrlIsEmpty() {
        assertEquals("", new HttpDnsClient().getBaseUrl());
    }
}
