package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.blur.GameListManager;
import app.dorvotix.DorvotixStatusNotifier;
import app.sensor.bridge.ControlHub;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.game.Game;
import com.huawei.belnevex.launcher.data.game.GameControlSingleton;

import home.tv.TvGameLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Game controller: the phone's game socket (ControlHub) takes the TV's game client, and the touches on
 * the controller reach the TV. Leaves the hub's and the game singleton's state: a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
// The TV stand-in's X25519 key is the JDK's; Robolectric's Conscrypt provider refuses it.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameControlActivityTest {
    // The TV connects with the token of command 300; once the versions are exchanged the controller opens and a
    // finger's tap on it goes to the TV as a down and an up in the TV's screen coordinates.
    @Test
    public void touchesOnTheControllerReachTheTvGame() {
        Application app = RuntimeEnvironment.getApplication();
        DorvotixStatusNotifier status = GameControlSingleton.GAME_CONTROL_SINGLETON.getDorvotixStatusListener();
        GameListManager.startDorvotixService(status, "127.0.0.1", app);
        TvGameLink tv = new TvGameLink("ip:127.0.0.1,token:" + ControlHub.server.getConnectionInfo(), () -> { });
        idleUntil(() -> status.status == 0);
        assertEquals(0, status.status);

        Game game = new Game();
        game.setPackageName("com.tvgames.skyracer");
        GameControlSingleton.GAME_CONTROL_SINGLETON.setCurGame(game);
        GameControlActivity screen = Robolectric.buildActivity(GameControlActivity.class).setup().get();
        View controller = screen.findViewById(R.id.game_control_view);
        long now = SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 960, 540, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 960, 540, 0));

        idleUntil(() -> tv.touches().size() == 2);
        assertEquals("[touch 0 abs x 960, y 540, ids 0,, touch 1 abs x 960, y 540, ids 0,]",
            tv.touches().toString());
        assertTrue(screen.currentGame == game && !screen.isFinishing());
        tv.close();
    }
}
