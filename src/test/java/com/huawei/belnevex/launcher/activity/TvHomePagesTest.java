package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.ObjectAdapter;

import app.adapter.ChannelAdapter;
import app.adapter.DisplayAdapter;
import app.adapter.SportItemPresenter;
import app.home.view.PageBlockPagerAdapter;

import com.huawei.belderel.R;
import com.google.gson.Gson;
import com.huawei.belnevex.launcher.LinkedTv;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mirrored TV home's pages, as the linked TV gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TvHomePagesTest {
    @Rule
    public LinkedTv linked = new LinkedTv();

    private static List<String> titles(ObjectAdapter pages) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; pages != null && i < pages.size(); i++) {
            titles.add(((PageBlockPagerAdapter) pages.get(i)).page.getTitle());
        }
        return titles;
    }

    // With no pages kept yet the home asks the linked TV for its pages (9/3); the pages the white list
    // names ("Home", "Apps") become the home's tabs, each with the TV's row of titles or apps.
    @Test
    public void homeShowsTheTvPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        idleUntil(() -> titles(activity.mainFragment.mObjectAdapter).size() == 2);
        List<String> titles = titles(activity.mainFragment.mObjectAdapter);
        assertEquals("[Home, Apps]", titles.toString());
        Block row = ((PageBlockPagerAdapter) activity.mainFragment.mObjectAdapter.get(0)).page.getBlocks().get(0);
        assertEquals("Lion King", row.getItems().get(0).getTitle());
    }

    // The TV tile's full-screen key, answered with an input the phone has no name for (1), leaves the
    // tile's source label as it was instead of ending the home.
    @Test
    public void fullScreenOnAnUnnamedInputKeepsTheHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelAdapter adapter = new ChannelAdapter();
        ChannelAdapter.ChannelViewHolder tile =
                (ChannelAdapter.ChannelViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity));

        adapter.applyInputSource(tile, Collections.singletonMap("inputSource", "1"), true);

        assertEquals("", tile.sourceView.getText().toString());
    }

    // A sport tile's title scrolls as a marquee once the tile is on the screen, rather than ending in an ellipsis.
    @Test
    public void aSportTileTitleScrolls() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup screen = activity.findViewById(android.R.id.content);
        View tile = new SportItemPresenter().onCreateViewHolder(screen).view;
        screen.addView(tile);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView title = tile.findViewById(R.id.sport_title);
        assertEquals(TextUtils.TruncateAt.MARQUEE, title.getEllipsize());
        assertTrue(title.isSelected());
    }

    // A tile bound in the style with the hidden, small title (h), then rebound in another style, shows
    // its title again at the layout's size.
    @Test
    public void aTileReboundFromStyleHShowsItsTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DisplayAdapter adapter = new DisplayAdapter();
        DisplayAdapter.DisplayItemHolder tile =
                (DisplayAdapter.DisplayItemHolder) adapter.onCreateViewHolder(new FrameLayout(activity));
        float size = tile.titleView.getTextSize();

        adapter.onBindViewHolder(tile,
                new Gson().fromJson("{\"title\":\"Lion King\",\"ui_type\":{\"id\":\"biz_item_h_style\"}}", DisplayItem.class));
        adapter.onBindViewHolder(tile,
                new Gson().fromJson("{\"title\":\"Mountain\",\"ui_type\":{\"id\":\"biz_item_a_style\"}}", DisplayItem.class));

        assertEquals(1f, tile.titleView.getAlpha(), 0f);
        assertEquals(size, tile.titleView.getTextSize(), 0f);
    }
}
