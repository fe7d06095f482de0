/*
 * Exercises the network diagnosis helpers directly, with no real network. PingNet builds the ping
 * command and fills a PingNetEntity one output line at a time. IQuery chains run the next query
 * only when the previous query's NetData allows it. NetDiagBroadcastReceiver turns known
 * broadcasts into Handler messages and keeps one static registered instance. StepQuery is the
 * test's own query, which records each run in a shared list.
 */
package com.huawei.hms.framework.netdiag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.huawei.hms.framework.netdiag.listener.DetectEventListener;
import com.huawei.hms.framework.netdiag.message.NetDiagBroadcastReceiver;
import com.huawei.hms.framework.netdiag.tools.IQuery;
import com.huawei.hms.framework.netdiag.tools.NetData;
import com.huawei.hms.framework.netdiag.tools.PingNet;
import com.huawei.hms.framework.netdiag.tools.PingNetEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Network diagnosis: ping output parsing, the query chain and the broadcast events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetDiagTest {
    @Test
    public void pingOutputFillsTimeAverageAndLoss() {
        // The arguments are host, count 4, deadline 5 and an empty buffer, which appear in the
        // expected command as "-c 4 -w 5".
        PingNetEntity entity = new PingNetEntity("127.0.0.1", 4, 5, new StringBuffer());
        assertEquals("ping -c 4 -w 5 127.0.0.1", PingNet.getCmd(entity));

        // Each convertEntity call reads one line, so the reply, summary and rtt lines are fed
        // separately in the order ping prints them.
        PingNet.convertEntity("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=12.3 ms", entity);
        PingNet.convertEntity("4 packets transmitted, 3 received, 25% packet loss, time 3004ms", entity);
        PingNet.convertEntity("rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234 ms", entity);

        // The time= value keeps its unit ("12.3 ms"), and the loss keeps only the number before
        // "%".
        assertEquals("12.3 ms", entity.pingTime);
        assertEquals("25", entity.packLossRate);
        // The avg field 20.456 becomes "20ms", so the fraction is dropped and the unit is joined
        // without a space.
        assertEquals("20ms", entity.avgDelayTime);
        // A line without a time= value yields null rather than an empty string.
        assertNull(PingNet.getTime("no reply"));
    }

    @Test
    public void theNextQueryRunsOnlyWhenThePreviousAllowsIt() {
        List<String> ran = new ArrayList<>();
        IQuery allowing = new StepQuery("first", true, ran);
        // thenQuary, spelled as the API has it, runs "second" because "first" enabled the next
        // step; "second" forbidding a further step changes nothing here.
        allowing.execute().thenQuary(new StepQuery("second", false, ran));
        assertEquals(List.of("first", "second"), ran);

        ran.clear();
        IQuery stopping = new StepQuery("first", false, ran);
        IQuery next = new StepQuery("second", true, ran);
        // "first" disables the next step, so "next" is never executed and the list holds only
        // "first".
        stopping.execute().thenQuary(next);
        assertEquals(List.of("first"), ran);
    }

    @Test
    public void broadcastsReachTheDispatcherAsMessages() {
        List<String> got = new ArrayList<>();
        // Records each message as "what:obj", so both the code and its payload are checked in one
        // string.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what + ":" + msg.obj);
            }
        };
        // The receiver gets its handler through a supplier rather than holding one directly.
        NetDiagBroadcastReceiver receiver = new NetDiagBroadcastReceiver(() -> handler);
        Application app = RuntimeEnvironment.getApplication();
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.onReceive(app, new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        receiver.onReceive(app, new Intent("some.other.ACTION"));
        // The receiver posts messages instead of calling the handler, so the main looper must be
        // idled before they appear.
        ShadowLooper.idleMainLooper();
        // A connectivity change gives 1002 with "broad", an idle-mode change gives 1000 with
        // false, and the unrelated action gives no message at all.
        assertEquals(List.of("1002:broad", "1000:false"), got);
    }

    @Test
    public void registeringTwiceRegistersOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Unregistering first clears static state another test may have left, so the first
        // register below really registers.
        NetDiagBroadcastReceiver.unregisterNetDiag(app);
        NetDiagBroadcastReceiver.registerNetDiag(app, () -> null);
        NetDiagBroadcastReceiver first = NetDiagBroadcastReceiver.netDiagReceiver;
        NetDiagBroadcastReceiver.registerNetDiag(app, () -> null);
        // Reference equality: the second registerNetDiag must keep the existing static receiver
        // instead of creating a new one.
        assertTrue(first == NetDiagBroadcastReceiver.netDiagReceiver);
        NetDiagBroadcastReceiver.unregisterNetDiag(app);
        // Unregistering resets the static flag, so a later register works again.
        assertFalse(NetDiagBroadcastReceiver.broadcastHasRegistered.get());
    }

    /** A query that records that it ran and says whether the next one may run. */
    private static final class StepQuery extends IQuery {
        private final String name;

        private final boolean allowNext;

        private final List<String> ran;

        StepQuery(String name, boolean allowNext, List<String> ran) {
            this.name = name;
            this.allowNext = allowNext;
            this.ran = ran;
        }

        @Override
        public NetData query(DetectEventListener eventListener) {
            ran.add(name);
            // netData comes from IQuery; the flag set here is what thenQuary reads to decide
            // whether the following query runs.
            netData.enableNext(allowNext);
            return netData;
        }
    }
}
