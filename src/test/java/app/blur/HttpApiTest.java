package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Observer;

import app.config.AbstractUrlProvider;
import app.pagesync.PageSyncManager;

import com.huawei.belnevex.launcher.data.stb.ScheduleResult;

import launcher.content.ContentStandIn;

import start.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The TV maker's server behind the app's long-connection host: the channel schedules and the home's catalogues. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    private ContentStandIn server;

    private Observer<AbstractUrlProvider> urlKeeper;

    @Before
    public void setUp() throws Exception {
        server = new ContentStandIn(0);
        server.setCatalogs("home", "apps");
        server.addProgramme(101, "00:00", "12:00", "Morning News");
        server.start();
        // the long-connection host is a host (and port), to which the domains file's paths are joined
        urlKeeper = StandIns.pointUrls(Collections.singletonMap("url_homevesion_server_comm",
            server.url().substring("https://".length())));
        StandIns.iotLogin("user-1", "topic-1");
        StandIns.hmsLogin("user-1", "at-1");
    }

    @After
    public void tearDown() {
        StandIns.signOut();
        StandIns.unpointUrls(urlKeeper);
        server.stop();
    }

    // Tapping a channel asks the server for its schedule by channel id (ChannelAdapter.openChannelInfo
    // parses it into the days ChannelInfoActivity lists); a channel without programmes gets no day.
    @Test
    public void scheduleAndCatalogsComeFromTheLongConnectionHost() {
        List<ScheduleResult> days = PageSyncManager.parseArray(HttpApi.getEpgData(101), ScheduleResult[].class);
        assertEquals(7, days.size());
        assertEquals("101", days.get(0).getChannelId());
        assertEquals("Morning News", days.get(0).getPrograms().get(0).getTitle());
        assertEquals("[]", HttpApi.getEpgData(102));

        assertEquals("[\"home\",\"apps\"]", HttpApi.getChannelList());

        StandIns.signOut();
        assertNull(HttpApi.getEpgData(101));
    }
}
