/*
 * Exercises the call log page and its CallLogManager on a two-account video call setup that
 * TwoAccountCall builds before each test and VideoCallSignIn removes after it. One test makes two
 * calls through the cloud, an incoming one declined on this side and an outgoing one declined by
 * the peer, then checks the page's ordering, each log's direction and type, and the word each row
 * shows. Another checks that a query refused before sign-in leaves the manager able to query
 * again. The last types digits on the dial pad and expects a toast for a number too short to call.
 */
package app.calllog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.call.CallApi;
import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocallshare.call.CallInfo;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.contact.CallLogManager;
import com.huawei.belnevex.videocallshare.database.table.CallLog;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.usp.UspCloud;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import videocall.TwoAccountCall;
import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class CallLogFragmentTest {
    private static final String UID = "20021";

    private static final String PHONE = "+8613800000021";

    private static final String FRIEND_PHONE = "+8613800000022";

    private Application app;

    @Before
    public void setUp() {
        // The returned application supplies the strings and the sign-in context every test uses.
        app = TwoAccountCall.setUp();
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    // The call log page shows the calls the calling cloud carried for this account: a call from a
    // friend declined here (the unanswered incoming one) and a call to the friend declined there, each row's
    // icon with its word (Outgoing, Declined)
    @Test
    public void callLogShowsTheCallsTheCloudCarried() {
        // Signs in this account and a peer; the returned identifier is used both as the caller of
        // the incoming call and as the remote of the outgoing one.
        String friend = TwoAccountCall.signInWithPeer(app, UID, PHONE, "20022", FRIEND_PHONE, "Friend");
        // The returned session id is what the next lines poll for.
        int incoming = UspCloud.placeCall(friend, PHONE, true);
        // Waits for the session to exist before rejecting, then for it to vanish, so its log entry
        // is written before the page queries.
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(incoming) != null);
        VoipCallManager.getInstance().rejectCall(incoming, false);
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(incoming) == null);

        List<Integer> dialed = new ArrayList<>();
        ArrayList<CallInfo.RemoteCallInfo> remotes = new ArrayList<>();
        remotes.add(new CallInfo.RemoteCallInfo(friend, FRIEND_PHONE, CallInfo.SHARE_TYPE, InitManager.DEFAULT_TYPE,
                "Friend"));
        // dialed::add collects each dial result; the wait below ends once at least one has
        // arrived.
        CallApi.newCall(0, remotes, false, dialed::add);
        VideoCallSignIn.idleUntil(() -> !dialed.isEmpty());
        // Exactly one result, and it is a success: the call reached the peer before the peer
        // declines it.
        assertEquals(List.of(CallApi.DialResultCallback.DIAL_RESULT_SUCCESS), dialed);
        // True only if the cloud found this call to reject on the peer's side.
        assertTrue(UspCloud.rejectCall(friend));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallLogFragment page = new CallLogFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // mCallLogList holds groups of entries; two groups are expected, one per call, each
        // checked through its first entry.
        VideoCallSignIn.idleUntil(() -> page.mCallLogList.size() == 2);
        assertEquals(2, page.mCallLogList.size());
        // Index 0 holds the outgoing call made last, with direction 0; the declined incoming call
        // is at index 1 with direction 1 and type 1.
        CallLog newest = page.mCallLogList.get(0).get(0).getCallLog();
        assertEquals(FRIEND_PHONE, newest.getRemotePhoneNumber());
        assertEquals(0, newest.getCallDirection());
        CallLog declined = page.mCallLogList.get(1).get(0).getCallLog();
        assertEquals(1, declined.getCallDirection());
        assertEquals(1, declined.getCallType());
        // Declining here makes the incoming call count as a local no-answer entry.
        assertTrue(CallLogManager.isLocalNoAnswerCallLog(declined));
        RecyclerView list = page.getView().findViewById(R.id.callHistoryRecy);
        // The list's adapter must show one row per group.
        assertEquals(2, list.getAdapter().getItemCount());
        // each row's call-type icon says what it shows
        assertEquals(app.getString(R.string.call_log_word_out), callTypeWord(list, 0));
        assertEquals(app.getString(R.string.decline_call), callTypeWord(list, 1));
    }

    // A call log query the calling SDK refuses (no account signed in yet) leaves the page free to query
    // again once the account has signed in
    @Test
    public void aRefusedQueryDoesNotBlockTheNext() {
        LoginManage.getInstance().initVideoCallSdk(app);
        CallLogManager manager = new CallLogManager(app, new Handler(Looper.getMainLooper()));
        // Before sign-in the query is refused with -1; after sign-in the same manager returns 0
        // and its querying flag clears once the work is done.
        assertEquals(-1, manager.query());
        VideoCallSignIn.signIn(app, UID, PHONE);
        assertEquals(0, manager.query());
        VideoCallSignIn.idleUntil(() -> !manager.isQuerying());
        assertFalse(manager.isQuerying());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String callTypeWord(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.callTypeWord)).getText().toString();
    }

    // The dial pad's keys type their digits into the number field; a number too short to be a phone
    // number is refused with the page's toast when the call key is pressed
    @Test
    public void dialKeysTypeTheirDigitsAndAShortNumberIsRefused() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallLogFragment page = new CallLogFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View view = page.getView();
        view.findViewById(R.id.textOne).performClick();
        view.findViewById(R.id.textTwo).performClick();
        view.findViewById(R.id.textThree).performClick();
        // Three key clicks append "1", "2" and "3" in order, giving "123".
        assertEquals("123", PhoneFormatUtil.getPhoneNumber(page.mPhoneNumberInput));
        view.findViewById(R.id.padCall).performClick();
        // Pressing call with "123" is refused, and the page's message is the latest toast.
        assertEquals(app.getString(R.string.invalid_phone_number_input), ShadowToast.getTextOfLatestToast());
    }
}
