/*
 * Callback for a home-information request: it logs the result code, stops with an error log on a
 * nonzero code or null data, and otherwise tells the held fragment to refresh its home listener.
 */
package app.mine;

import app.log2.Logger;
import app.device.callback.ResultCallback;

/**
 * 获取家庭信息的结果回调
 */
public class HomeResultListener implements ResultCallback {
    public final MineFragment fragment;

    public HomeResultListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    /**
     * 家庭信息回调
     *
     * @param ret     请求结果
     * @param action  请求操作类型
     * @param event 请求返回数据
     */
    @Override
    public void onResult(int ret, String action, Object event) {
        Logger.debug(false, MineFragment.TAG, new Object[]{"getHome errCode = ", ret});

        // The payload is only null-checked here and never read.
        if ((ret != 0) || (event == null)) {
            Logger.error(true, MineFragment.TAG, "getHome error");
            return;
        }

        MineFragment.refreshHomeListener(this.fragment);
    }
}
