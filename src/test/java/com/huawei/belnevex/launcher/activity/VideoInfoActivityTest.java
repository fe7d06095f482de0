package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.launcher.listeners.VideoInfoCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Video detail: the detail of the video a play URL names, or the code's error page. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoActivityTest {
    private static VideoInfoActivity open(Intent intent) {
        VideoInfoActivity activity = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // LAUNCHER-6: the video's detail answer names the video in the title row.
    @Test
    public void detailAnswerShowsTheVideo() {
        VideoInfoActivity activity = open(new Intent()
                .putExtra("playUrl", "himovietv://com.huawei.himovie.tv/showextvod?vodid=v1&spid=7")
                .putExtra("playName", "Mountain"));

        new VideoInfoCallback(activity).onData("{\"retCode\":0,\"vodInfo\":[{\"vodName\":\"Mountain\",\"spId\":7,"
                + "\"categoryType\":\"1\",\"releaseDate\":\"2019-05-01\",\"productionCountry\":\"CN\"}]}");
        idleUntil(() -> activity.findViewById(com.huawei.belderel.R.id.video_brief) != null
                && "2019 CN".contentEquals(((TextView) activity.findViewById(com.huawei.belderel.R.id.video_brief)).getText()));

        assertEquals("2019 CN", ((TextView) activity.findViewById(com.huawei.belderel.R.id.video_brief)).getText().toString());
        assertEquals("Mountain", activity.mVodTitle);
    }

    @Test
    public void noPlayUrlShowsTheDataErrorPage() {
        VideoInfoActivity activity = open(new Intent());

        assertEquals(View.VISIBLE, activity.findViewById(com.huawei.belderel.R.id.network_error).getVisibility());
        assertEquals(activity.getString(com.huawei.belderel.R.string.data_error),
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.network_error_msg)).getText().toString());
    }
}
