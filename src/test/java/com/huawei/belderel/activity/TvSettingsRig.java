package com.huawei.belderel.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.local.websocket.LocalConnectionManager;

import cast.TvLink;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import home.tv.TvStandIn;

import videocall.VideoCallSignIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Set-up shared by the TV-settings page tests: the TV stand-in as the current TV (its device entry as the cloud
 * lists it) with the phone linked to it, so a page's commands reach it and its answers come back; and the waits
 * and look-ups on the page.
 */
public final class TvSettingsRig {
    private static final AtomicInteger tvs = new AtomicInteger();

    private TvSettingsRig() {
    }

    /** A TV of its own (a new TV to the link), online, made the current TV and linked. */
    public static TvStandIn linkedTv() throws InterruptedException {
        TvStandIn tv = TvLink.startTv("tv-settings-" + tvs.incrementAndGet());
        HilinkDeviceEntity entry = JSON.parseObject("{\"devId\":\"" + tv.getDeviceId() + "\",\"devName\":\"TV\","
            + "\"status\":\"online\",\"services\":[{\"sid\":\"devicestate\",\"data\":\"{\\\"screenState\\\":1}\"}]}",
            HilinkDeviceEntity.class);
        BelneVexUtils.setCurrentBelneVex(entry);
        TvLink.link(RuntimeEnvironment.getApplication(), "phone-0001", tv, tv.accessToken());
        if (!settleUntil(() -> LocalConnectionManager.getInstance().isDeviceConnected(tv.getDeviceId()))) {
            throw new AssertionError("the TV stand-in was not linked");
        }
        return tv;
    }

    public static void unlink(TvStandIn tv) throws InterruptedException {
        BelneVexUtils.setCurrentBelneVex(null);
        tv.stop(1000);
    }

    /** Runs the main looper until done holds, up to 30 s (a busy machine links and answers slowly). */
    public static boolean settleUntil(BooleanSupplier done) {
        VideoCallSignIn.idleUntil(done);
        return done.getAsBoolean();
    }

    /** The operation-failed dialog shows on top of the page. */
    public static boolean failureShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "Operation failed");
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
