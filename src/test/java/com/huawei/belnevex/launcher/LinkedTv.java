package com.huawei.belnevex.launcher;

import static org.junit.Assert.assertTrue;

import cast.TvLink;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import home.tv.TvStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The launcher tests' TV: a TV stand-in of its own per test on the link's port, linked as the signed-in app links it
 * (cast.TvLink) and made the launcher's current TV (HDDeviceId, which the pages take from the signed-in account's
 * device list). The test class runs with the crypto shadows and
 * Conscrypt off, as the link needs.
 */
public class LinkedTv extends ExternalResource {
    private static final AtomicInteger tvs = new AtomicInteger();

    public TvStandIn tv;

    public String id;

    @Override
    protected void before() throws Throwable {
        link();
    }

    @Override
    protected void after() {
        unlink();
    }

    /** Starts and links the TV (as a rule, before each test). */
    public void link() throws InterruptedException {
        id = "tv-launcher-" + tvs.incrementAndGet();
        tv = TvLink.startTv(id);
        TvLink.link(RuntimeEnvironment.getApplication(), "phone-launcher-0001", tv, tv.accessToken());
        assertTrue(TvLink.await(id, true));
        HDDeviceId.sDeviceId = id;
    }

    /** Stops the TV (as a rule, after each test). */
    public void unlink() {
        HDDeviceId.sDeviceId = null;
        try {
            tv.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
