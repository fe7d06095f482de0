/*
 * Abstract fragment base that runs initUi at the first onResume after a view exists, runs it at
 * most once per fragment instance, and applies density settings on every resume.
 */
package ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import display.density.DensityUtils;

/**
 * 用户界面基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 控件容器创建标志
     */
    public boolean isViewCreated = false;

    /**
     * UI初始化标志
     */
    public boolean isUiInited = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view flag is reset; isUiInited stays true, so initUi does not run again when
        // the view is recreated.
        isViewCreated = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Density is recomputed, then applied to the host activity on every resume.
            DensityUtils.computeDensityDpi();
            DensityUtils.applyDensity(getActivity());
        }
        // 当容器创建且没有初始化界面时，初始化界面，并设置界面已经初始化过的标志
        if (isViewCreated && !isUiInited) {
            initUi();
            isUiInited = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Marks the view as ready for initUi; a subclass override that skips this keeps initUi
        // from ever running.
        isViewCreated = true;
    }

    /**
     * UI初始化方法
     */
    public abstract void initUi();
}
