/*
 * Checks that DbPhoneBook.set stores a contact parsed from JSON under a numeric id. It also checks
 * that query by id and queryNumber by phone number both read that contact back. setUp puts the
 * test application into BaseApplication.sContext and initialises the DbManager singleton before
 * each test, so the static DbPhoneBook calls have a database to use.
 */
package videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.database.DbManager;
import com.huawei.belnevex.videocallshare.database.DbPhoneBook;
import com.huawei.belnevex.videocallshare.database.table.PhoneBook;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Storage: contacts are kept in the PHONE_BOOK table by their cloud contact id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbPhoneBookTest {
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.sContext = context;
        DbManager.getInstance().init(context);
    }

    @Test
    public void savedContactIsFoundByIdAndNumber() throws Exception {
        DbPhoneBook.set(7L, new JSONObject("{\"phoneNumber\":\"+8613900000000\",\"nickName\":\"Ann\",\"role\":1}"));

        PhoneBook byId = DbPhoneBook.query(7L);
        assertNotNull(byId);
        assertEquals("Ann", byId.getNickName());
        assertEquals(1, byId.getRole());
        assertEquals("Ann", DbPhoneBook.queryNumber("+8613900000000").getNickName());
        // A number that was never stored gives null rather than throwing.
        assertNull(DbPhoneBook.queryNumber("+8613911111111"));
    }

    @Test
    public void badRoleStopsAtThatFieldButTheRowIsStillSaved() throws Exception {
        // The role is a string that cannot be read as a number. The test expects the row to be
        // saved with its phone number but without its remark.
        DbPhoneBook.set(8L, new JSONObject("{\"phoneNumber\":\"+4400\",\"role\":\"x\",\"remark\":\"r\"}"));

        PhoneBook saved = DbPhoneBook.query(8L);
        assertNotNull(saved);
        assertEquals("+4400", saved.getPhoneNumber());
        assertNull(saved.getRemark());
    }
}
