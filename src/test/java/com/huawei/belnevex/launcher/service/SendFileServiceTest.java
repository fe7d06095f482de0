package com.huawei.belnevex.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.LinkedTv;
import com.huawei.belnevex.launcher.data.appinstall.AppInformation;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;

import home.tv.TvStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Installing an APK on the TV: SendFileService pushes the file the install page hands it over a file link to the TV
 * (the TV stand-in on 127.0.0.1:8887, linked as the signed-in app links it), in 512 KiB parts and an end message
 * with the file's SHA-256; the TV checks the whole, installs it and lists it among its installed apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SendFileServiceTest {
    @Rule
    public final LinkedTv linked = new LinkedTv();

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<Message> replies = new CopyOnWriteArrayList<>();

    private TvStandIn tv;

    private SendFileService service;

    @Before
    public void setUp() throws Exception {
        tv = linked.tv;
        service = Robolectric.buildService(SendFileService.class).create().get();
        Message update = Message.obtain();
        update.what = SendFileService.MESSAGE_REPLY_UPDATE;
        update.replyTo = new Messenger(new Handler(Looper.getMainLooper(), message -> replies.add(Message.obtain(message))));
        service.mMessenger.send(update);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String path) throws Exception {
        AppInformation info = new AppInformation();
        info.setName("HD Partner");
        info.setPath(path);
        info.setTaskId("task-1");
        Message message = Message.obtain();
        message.what = SendFileService.MESSAGE_FILE_TRANSFER;
        message.obj = info;
        service.mMessenger.send(message);
    }

    private Message lastProgress() {
        Message last = null;
        for (Message reply : replies) {
            if (reply.what == SendFileService.MESSAGE_SERVICE_PROGRESS) {
                last = reply;
            }
        }
        return last;
    }

    // The app's own APK (its resource package, 3 parts of 512 KiB at most) goes to the TV, which
    // checks its SHA-256, installs it and lists it; the page hears each part and the end.
    @Test
    public void anApkIsPushedToTheTvAndInstalled() throws Exception {
        File apk = new File(app.getFilesDir(), "partner.apk");
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        int parts = (int) ((apk.length() + SendFileService.ONE_SEND_SIZE - 1) / SendFileService.ONE_SEND_SIZE);

        send(apk.getPath());
        idleUntil(() -> !tv.received().isEmpty() && !SendFileService.isTransferring());

        assertEquals("HD Partner", tv.received().getJSONObject(0).getString("name"));
        assertFalse(SendFileService.isTransferring());
        assertEquals(parts, lastProgress().getData().getInt("count"));
        assertEquals(parts, lastProgress().getData().getInt("totalCount"));
        JSONObject installed = JSON.parseObject(tv.handle(
            "{\"command\":\"501\",\"type\":\"\",\"value\":{\"command\":\"5\",\"type\":\"1\"}}"));
        assertEquals("com.huawei.hdpartner", installed.getJSONArray("installPkgInfo").getJSONObject(0)
            .getString("packageName"));
        assertTrue(tv.handle("{\"command\":\"400\",\"type\":\"1\"}").contains("com.huawei.hdpartner"));
    }

    @Test
    public void aFileGoneBeforeTheSendReachesNothing() throws Exception {
        send(new File(app.getFilesDir(), "gone.apk").getPath());
        // the service has handled the send once it replies that the transfer was asked for
        idleUntil(() -> replies.stream().anyMatch(reply -> reply.what == SendFileService.MESSAGE_FILE_TRANSFER));

        assertTrue(tv.received().isEmpty());
        assertFalse(SendFileService.isTransferring());
    }
}
