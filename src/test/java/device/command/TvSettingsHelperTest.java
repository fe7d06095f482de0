package device.command;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * TV command builders: the commands are the JSON the TV takes; a command without its data or
 * without a current TV fails at once with "-1", and so does one the link cannot carry.
 */
@RunWith(RobolectricTestRunner.class)
public class TvSettingsHelperTest {
    private final List<String> answers = new ArrayList<>();

    @After
    public void tearDown() {
        BelneVexUtils.setCurrentBelneVex(null);
    }

    // The input-source command names command, type and the source
    @Test
    public void signalCommandIsTheJsonTheTvTakes() {
        JSONObject command = JSON.parseObject(SignalCommandHelper.getInstance().buildCommandJson("7", "1", "hdmi2"));
        assertEquals("7", command.getString("command"));
        assertEquals("1", command.getString("type"));
        assertEquals("hdmi2", command.getJSONObject("value").getString("inputSource"));
    }

    @Test
    public void commandsThatCannotGoOutAnswerFailed() {
        TvSettingsHelper.instance.setSoundMode("2010", "5", "", answers::add);
        TvSettingsHelper.instance.setSoundMode("2010", "5", "1", answers::add);
        SignalCommandHelper.getInstance().sendSignal("hdmi2", answers::add);
        TvSettingsHelper.instance.getTvSettings(answers::add);

        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        BelneVexUtils.setCurrentBelneVex(tv);
        // No link to the TV is open.
        TvSettingsHelper.instance.sendKidsMode("110", null, null, answers::add);
        assertEquals("[-1, -1, -1, -1, -1]", answers.toString());
    }
}
