package com.huawei.belderel.homepage.adapter;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Listener of the scale-back animation. It ends the enlarge/reset cycle that
 * HomePageFunctionListener starts, so none of its callbacks animates further.
 */
public class ScaleResetListener implements ViewPropertyAnimatorListener {
    public final HomePageFunctionListAdapter adapter;

    public ScaleResetListener(HomePageFunctionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
