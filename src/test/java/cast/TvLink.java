package cast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.connection.ConnectionManager;
import app.connection.config.LocalConnectionConfig;
import app.home.controller.link.CommandHandler;
import app.local.websocket.LocalConnectionManager;

import home.tv.TvStandIn;

import videocall.VideoCallSignIn;

import java.io.IOException;
import java.net.Socket;

/**
 * The phone-TV link the cast tests start from: a TV stand-in on 127.0.0.1:8887 and the phone's link to it as the
 * signed-in app sets it up: the phone's base config, then the TV's entry from the cloud's device list (address,
 * mask, access JSON).
 */
public final class TvLink {
    private TvLink() {
    }

    /** Starts a TV stand-in of that id on the link's port. */
    public static TvStandIn startTv(String tvId) throws InterruptedException {
        TvStandIn tv = new TvStandIn(8887, tvId);
        tv.setReuseAddr(true);
        tv.start();
        // It serves once its port takes a connection (up to 10 s on a busy machine).
        for (int i = 0; i < 100; i++) {
            try (Socket probe = new Socket("127.0.0.1", 8887)) {
                break;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        return tv;
    }

    /**
     * Links the phone of that id to the TV with the access JSON the cloud hands out for it. The base config starts
     * the local link on a worker; a TV entry given before it runs is dropped, so the entry waits for it (up to 10 s).
     */
    public static void link(Context context, String phoneId, TvStandIn tv, String accessKey) {
        ConnectionManager.getInstance().initBaseConfig(phoneId, "MOBILE", CommandHandler.instance, context);
        VideoCallSignIn.idleUntil(() -> LocalConnectionManager.getInstance().running.get());
        LocalConnectionConfig config = new LocalConnectionConfig();
        config.tvId = tv.getDeviceId();
        config.tvIp = "127.0.0.1";
        config.tvMask = "255.255.255.0";
        config.accessKey = accessKey;
        ConnectionManager.getInstance().configure(config, true);
    }

    /** Waits (a busy machine) for the TV to refuse a link for its access code, running the main looper meanwhile. */
    public static boolean awaitRefused(TvStandIn tv) {
        VideoCallSignIn.idleUntil(() -> tv.refusedLinks() > 0);
        return tv.refusedLinks() > 0;
    }

    /** Waits up to 20 s (a busy machine) for the link to the TV to be up (or down), running the main looper meanwhile. */
    public static boolean await(String tvId, boolean expected) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (LocalConnectionManager.getInstance().isDeviceConnected(tvId) == expected) {
                return expected;
            }
            Thread.sleep(50);
        }
        return !expected;
    }
}
