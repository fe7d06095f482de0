package com.huawei.smarthome.homeservice.localattr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static app.mine.SignedInAccount.await;

import app.log.util.LogUtils;
import app.log2.LogCollectionSettings;
import app.mine.SignedInAccount;
import app.network.callback.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import start.StandIns;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The log-collection choice is kept with the account in the smart-home cloud (its stand-in on 127.0.0.1,
 * the user's settings under customerDatas) and in the phone's settings once the cloud has it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLogCollectionTest {
    private static final String USER = "user-23";

    private static final String TOKEN = "hms-at-23";

    private final List<String> answers = new CopyOnWriteArrayList<>();

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onRequestSuccess(int statusCode, Object response) {
            answers.add("ok " + response);
        }

        @Override
        public void onRequestFailure(int statusCode, Object response) {
            answers.add("fail " + statusCode);
        }
    };

    private SignedInAccount account;

    @Before
    public void setUp() throws Exception {
        LogUtils.init(RuntimeEnvironment.getApplication());
        account = SignedInAccount.signIn(USER, TOKEN);
        LogCollectionSettings.setCollectionStatus("");
    }

    @After
    public void tearDown() {
        account.signOut();
    }

    // Switching log collection on uploads the choice to the account's cloud settings and keeps it on the
    // phone; fetching answers the phone's value first, then the cloud's.
    @Test
    public void theChoiceIsUploadedAndFetchedBack() throws Exception {
        CloudLogCollection.uploadLogCollection("true");
        assertTrue(await(() -> "true".equals(LogCollectionSettings.getCollectionStatus())));
        assertEquals("true", account.cloud.customerDatas.get(USER).get("logcollection"));

        CloudLogCollection.saveLogCollection("false");
        assertTrue(await(() -> "false".equals(LogCollectionSettings.getCollectionStatus())));

        CloudLogCollection.fetchLogCollection(callback);
        assertTrue(await(() -> answers.size() == 2));
        assertEquals("ok false", answers.get(0));
        assertEquals("ok false", answers.get(1));
    }

    // Signed out of the cloud, nothing is stored there or on the phone, and the fetch fails.
    @Test
    public void withoutTheAccountNothingChanges() throws Exception {
        StandIns.hmsLogin(USER, "not-a-token");
        CloudLogCollection.uploadLogCollection("true");
        CloudLogCollection.fetchLogCollection(callback);
        assertTrue(await(() -> answers.size() == 1));
        // The refused upload hands its status to the reset request, whose refusal ends the chain.
        assertTrue(await(() -> ShadowLog.getLogsForTag(CloudLogCollection.TAG).stream()
            .anyMatch(log -> log.msg.contains("resetLogCollectionStatus fail"))));
        assertEquals("fail 401", answers.get(0));
        assertEquals("", LogCollectionSettings.getCollectionStatus());
        assertTrue(account.cloud.customerDatas.getOrDefault(USER, new java.util.HashMap<>()).isEmpty());
    }
}
