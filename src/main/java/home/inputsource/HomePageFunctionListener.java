/*
 * Animator listener that hands each view back to the adapter's resetItemScale once its property
 * animation ends. Start and cancel do nothing, so a cancelled animation never triggers the reset.
 */
package home.inputsource;

import androidx.core.view.ViewPropertyAnimatorListener;

import android.view.View;

import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter;

/**
 * Listener for item animation
 */
public class HomePageFunctionListener implements ViewPropertyAnimatorListener {
    public final HomePageFunctionListAdapter adapter;

    public HomePageFunctionListener(HomePageFunctionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        HomePageFunctionListAdapter.resetItemScale(adapter, view);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
