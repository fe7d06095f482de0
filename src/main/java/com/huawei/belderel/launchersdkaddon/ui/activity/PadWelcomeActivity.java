/*
 * Shows a first-launch tutorial: a ViewPager of tutorial pages with two dot indicators and a start
 * button that opens the launcher's main activity. Page changes go through the static
 * onPageSelected to updateDotIndicator, and the start button's WelcomeButtonListener receives this
 * activity. onStartButtonClicked leads to launchMainActivity, which stores that the welcome page
 * no longer needs showing, starts the main activity and posts a WelcomeFinishRunnable one second
 * later. DensityUtils.applyDensity is applied in onCreate and again on the listed lifecycle and
 * focus callbacks.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import com.huawei.belderel.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.PrefsUtil;
import display.density.DensityUtils;
import app.belderel.listener.WelcomeButtonListener;
import app.belderel.listener.WelcomeFinishRunnable;
import app.belderel.adapter.TutorialPagerAdapter;

import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

/**
 * PadHd版本首次启动介绍类
 */
public class PadWelcomeActivity extends BaseActivity {
    public static final String TAG = PadWelcomeActivity.class.getSimpleName();

    public ViewPager viewPager;

    public ImageView dotOne;

    public ImageView dotTwo;

    public CardView startButton;

    public TutorialPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Density is computed and applied before setContentView so the layout is inflated with it.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);

        // Full screen with a translucent navigation bar; skipped when no window is attached.
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_pad_wel_come);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TutorialPagerAdapter(fragmentManager, this);
        viewPager.setAdapter(pagerAdapter);
        dotOne = (ImageView) findViewById(R.id.dot_one);
        dotTwo = (ImageView) findViewById(R.id.dot_two);
        startButton = (CardView) findViewById(R.id.start_btn);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PadWelcomeActivity.onPageSelected(PadWelcomeActivity.this, position);
            }
        });
        startButton.setOnClickListener(new WelcomeButtonListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();

        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        DensityUtils.applyDensity(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        DensityUtils.applyDensity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DensityUtils.applyDensity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        DensityUtils.applyDensity(this);
    }

    /**
     * Chooses the highlighted dot by page parity: even positions highlight the first dot and odd
     * ones the second, e.g. position 3 gives 3 % 2 = 1 and selects the second dot. A negative odd
     * position gives -1, hits default and leaves both dots unchanged.
     */
    public final void updateDotIndicator(int position) {
        switch (position % 2) {
            case 0:
                dotOne.setImageResource(R.drawable.dot_pad_welcome_selected);
                dotTwo.setImageResource(R.drawable.dot_pad_welcome_unselect);
                break;
            case 1:
                dotOne.setImageResource(R.drawable.dot_pad_welcome_unselect);
                dotTwo.setImageResource(R.drawable.dot_pad_welcome_selected);
                break;
            default:
                break;
        }
    }

    public final void launchMainActivity() {
        Logger.info(true, TAG, "AppStart startMainActivity");
        // Stores false under "is_need_show_welcome_page" before the main activity starts,
        // recording that the tutorial has been seen.
        PrefsUtil.saveBoolean(this, "is_need_show_welcome_page", false);
        Logger.debug(true, TAG, new Object[] {"start launcher"});
        Intent intent = new Intent();
        intent.putExtra("isStartFromApp", true);
        // The target is named by a class-name string within this app's package, so it is resolved
        // only when the activity starts.
        intent.setClassName(getPackageName(), "com.huawei.belnevex.launcher.activity.MainActivity");
        startActivity(intent);
        // handler is inherited from BaseActivity; the runnable receives this activity and is
        // posted 1000 ms after the main activity is started.
        handler.postDelayed(new WelcomeFinishRunnable(this), 1000);
    }

    public static void onPageSelected(PadWelcomeActivity activity, int position) {
        activity.updateDotIndicator(position);
    }

    public static void onStartButtonClicked(PadWelcomeActivity activity) {
        activity.launchMainActivity();
    }
}
