package videocall;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.database.DbConfig;
import com.huawei.belnevex.videocallshare.database.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Storage: settings are kept in the CONFIG table by their key and read back after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbConfigTest {
    @Test
    public void storedValuesAreReadBackAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.sContext = context;
        DbManager.getInstance().init(context);
        DbConfig.set("nickName", "Ann");
        DbConfig.set("nickName", "Bob");
        DbConfig.set("count", 3);

        // a restart: the cache is empty, the values come from the table
        DbConfig.CACHE_MAP.clear();
        assertEquals("Bob", DbConfig.get("nickName"));
        assertEquals(3, DbConfig.get("count"));
    }
}
