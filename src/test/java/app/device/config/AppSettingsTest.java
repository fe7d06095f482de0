package app.device.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StandIns;

/**
 * App settings kept in the cloud's customer data: a switch changed while signed out is stored
 * locally; a cloud copy newer than the local change replaces the switches, an older one does not; an
 * empty key changes nothing and reads as off.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Before
    public void setUp() {
        // The app keeps the context of the first application made in this JVM.
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        // The app's start loads the stored settings on its pool; the test's changes come after it.
        StandIns.awaitAppStart();
        AppSettings.resetSettings();
    }

    // A switch changed while signed out is saved, then the cloud's newer copy wins
    @Test
    public void localChangeIsSavedAndANewerCloudCopyWins() {
        AppSettings.setSettingStatus("dev_scense_click_sound", true);
        AppSettings.saveSettings();
        assertTrue(AppSettings.getSettingStatus("dev_scense_click_sound"));
        assertTrue(PrefsUtil.getStringDefault("appsettings").contains("\"dev_scense_click_sound\":true"));

        AppSettings.applyCloudSettings(JSON.parseObject(
            "{\"updateCloudTimeStamp\":5,\"appsettings\":{\"dev_scense_click_sound\":false}}"));
        assertFalse(AppSettings.getSettingStatus("dev_scense_click_sound"));
    }

    @Test
    public void anOlderCloudCopyAndAnEmptyKeyChangeNothing() {
        AppSettings.putSetting("dev_scense_click_sound", true, true);
        AppSettings.applyCloudSettings(JSON.parseObject(
            "{\"updateCloudTimeStamp\":5,\"appsettings\":{\"dev_scense_click_sound\":false}}"));
        assertTrue(AppSettings.getSettingStatus("dev_scense_click_sound"));

        AppSettings.setSettingStatus("", false);
        assertFalse(AppSettings.getSettingStatus(""));
        assertTrue(AppSettings.getSettingStatus("dev_scense_click_sound"));
    }
}
