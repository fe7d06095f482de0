/*
 * Runs the first-launch guide. onCreate inflates the layout, attaches a WelcomePagerAdapter to the
 * ViewPager, binds the page dots and the start button, and hands page changes and button clicks to
 * listener objects that hold this activity and can call back through callUpdateDots and
 * callFinishWelcome. adjustLayoutForScreen sizes the button and the dot row on large screens, both
 * at creation and on every configuration change. finishWelcome stores "is_need_show_welcome_page"
 * as false, starts MainActivity and posts a finish runnable to run one second later. Outside China
 * only two dots are shown and counted; otherwise there are four.
 */
package com.huawei.belderel.userguide;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.locale.CountryUtils;
import app.blur.DensityUtils;
import app.log2.Logger;
import app.common.util.DeviceCheck;
import app.common.util.LayoutUtil;
import app.common.util.NavigationBarMonitor;
import app.common.util.PrefsUtil;
import app.common.util.ScreenUtils;
import app.migration.CapabilityChecker;
import app.welcome.WelcomeClickListener;
import app.welcome.WelcomeFinishRunnable;
import app.welcome.WelcomePageChangeListener;
import app.welcome.adapter.WelcomePagerAdapter;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * WelcomeActivity
 *
 */
public class WelcomeActivity extends BaseActivity {
    public static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Static, so every instance of this activity runs startMainActivity under the same monitor.
     */
    public static final Object LOCK = new Object();
    public ViewPager viewPager;
    public LinearLayout dotList;
    public ImageView dotOne;
    public ImageView dotTwo;
    public ImageView dotThree;
    public ImageView dotMessageBoard;
    public CardView startButton;
    public WelcomePagerAdapter pagerAdapter;

    /**
     * Static bridge for a callback that holds only the activity. The activity must not be null.
     */
    public static void callFinishWelcome(WelcomeActivity activity) {
        activity.finishWelcome();
    }

    /**
     * 更新滑动屏幕指示器
     */
    public final void updateDots(int position) {
        // The modulus matches the number of visible dots: 2 outside China, 4 inside. Position 5
        // gives 1 in both cases and highlights dotTwo. Position 6 gives 2 in China (dotThree) but
        // 0 elsewhere (dotOne). A negative position yields a negative remainder, falls to default
        // and leaves the dots unchanged.
        int type = position % (CountryUtils.isNotChina() ? 2 : 4);

        // Each case sets all four dots, so only one shows as selected. Outside China dotThree and
        // dotMessageBoard are GONE, so setting them has no visible effect there.
        switch (type) {
            case 0:
                dotOne.setImageResource(R.drawable.dot_welcome_selected);
                dotTwo.setImageResource(R.drawable.dot_welcome_unselect);
                dotThree.setImageResource(R.drawable.dot_welcome_unselect);
                dotMessageBoard.setImageResource(R.drawable.dot_welcome_unselect);
                break;
            case 1:
                dotOne.setImageResource(R.drawable.dot_welcome_unselect);
                dotTwo.setImageResource(R.drawable.dot_welcome_selected);
                dotThree.setImageResource(R.drawable.dot_welcome_unselect);
                dotMessageBoard.setImageResource(R.drawable.dot_welcome_unselect);
                break;
            case 2:
                dotOne.setImageResource(R.drawable.dot_welcome_unselect);
                dotTwo.setImageResource(R.drawable.dot_welcome_unselect);
                dotThree.setImageResource(R.drawable.dot_welcome_selected);
                dotMessageBoard.setImageResource(R.drawable.dot_welcome_unselect);
                break;
            case 3:
                dotOne.setImageResource(R.drawable.dot_welcome_unselect);
                dotTwo.setImageResource(R.drawable.dot_welcome_unselect);
                dotThree.setImageResource(R.drawable.dot_welcome_unselect);
                dotMessageBoard.setImageResource(R.drawable.dot_welcome_selected);
                break;
            default:
                break;
        }
    }

    /**
     * go to main page
     */
    public final void startMainActivity() {
        synchronized (LOCK) {
            Logger.info(true, TAG, "Start the main page");
            Intent forwardIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and clears the activities
            // above it rather than creating a second one. NEW_TASK lets it start as a task root.
            forwardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(forwardIntent);
            // Finishing is not done at once: a runnable built on this activity is posted to the
            // handler to run 1000 ms after MainActivity has been started.
            WelcomeFinishRunnable finishRunnable = new WelcomeFinishRunnable(this);
            handler.postDelayed(finishRunnable, 1000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the orientation-dependent button width and dot margin. The adapter refresh
        // below also happens only on large screens that have an adapter.
        adjustLayoutForScreen();
        if (!CapabilityChecker.isLargeScreen()) {
            return;
        }
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window the method returns before setContentView, so no views or adapter are
        // bound and every view field stays null.
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The layout must be inflated before the findViewById calls below. adjustLayoutForScreen
        // runs only after all views are bound, so its null checks pass here.
        setContentView(R.layout.activity_welcome);

        // 获取ViewPager控件实例
        viewPager = findViewById(R.id.viewPager);

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new WelcomePagerAdapter(fm, this);
        viewPager.setAdapter(pagerAdapter);

        dotOne = findViewById(R.id.dot_one);
        dotTwo = findViewById(R.id.dot_two);
        dotThree = findViewById(R.id.dot_three);
        dotMessageBoard = findViewById(R.id.dot_message_board);
        startButton = findViewById(R.id.start_btn);
        dotList = findViewById(R.id.dot_list);

        // 添加页面切换监听器
        viewPager.addOnPageChangeListener(new WelcomePageChangeListener(this));

        startButton.setOnClickListener(new WelcomeClickListener(this));

        adjustLayoutForScreen();
        // Hides the last two dots outside China to match the two-step cycle in updateDots.
        if (CountryUtils.isNotChina()) {
            dotThree.setVisibility(View.GONE);
            dotMessageBoard.setVisibility(View.GONE);
        } else {
            dotThree.setVisibility(View.VISIBLE);
            dotMessageBoard.setVisibility(View.VISIBLE);
        }
        // While the navigation bar is visible, its height becomes the button's bottom margin so
        // the button sits above the bar. The other three margins are reset to 0.
        if (!NavigationBarMonitor.getInstance().isNavigationBarHidden()) {
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight();
            if (startButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) startButton.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(0, 0, 0, navigationBarHeight);
                    startButton.setLayoutParams(layoutParams);
                }
            }
        }
        // This runs after adjustLayoutForScreen, so on tall screens the dot row's bottom margin
        // set there (63 or 16 dp) is overwritten with 0.
        if (DeviceCheck.isTallScreen()) {
            if (!(dotList.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                return;
            }
            RelativeLayout.LayoutParams dotParams = (RelativeLayout.LayoutParams) dotList.getLayoutParams();
            dotParams.setMargins(0, 0, 0, 0);
            dotList.setLayoutParams(dotParams);
        }
    }


    /**
     * Acts only on large screens, and only once startButton and its layout params exist. The
     * button is 244 dp wide in landscape and 180 dp in portrait. The dot row's bottom margin is 63
     * dp in landscape and 16 dp in portrait. A null pagerAdapter returns early and so also skips
     * the dot-row margin.
     */
    public final void adjustLayoutForScreen() {
        if (!CapabilityChecker.isLargeScreen()) {
            return;
        }
        if (startButton == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = startButton.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (CapabilityChecker.isLandscape()) {
            layoutParams.width = LayoutUtil.dpToPx(this, 244.0F);
            startButton.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = LayoutUtil.dpToPx(this, 180.0F);
            startButton.setLayoutParams(layoutParams);
        }
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        if (dotList == null) {
            return;
        }
        ViewGroup.LayoutParams linearParams = dotList.getLayoutParams();
        if (linearParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams dotLayoutParams = (RelativeLayout.LayoutParams) linearParams;
            if (CapabilityChecker.isLandscape()) {
                dotLayoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this, 63.0F));
            } else {
                dotLayoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this, 16.0F));
            }
            dotList.setLayoutParams(dotLayoutParams);
        }
    }

    /**
     * Ends the guide. The preference flag is cleared first, then the main page is started.
     */
    public final void finishWelcome() {
        PrefsUtil.saveBoolean(this, "is_need_show_welcome_page", false);
        startMainActivity();
    }

    /**
     * Static counterpart of updateDots for callers holding only the activity.
     */
    public static void callUpdateDots(WelcomeActivity activity, int position) {
        activity.updateDots(position);
    }
}
