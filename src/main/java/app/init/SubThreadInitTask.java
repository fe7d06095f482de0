/*
 * Wraps App.initSubThreadData in a Runnable so a worker thread or executor can run it.
 */
package app.init;

import com.huawei.hdpartner.common.lib.base.App;

/**
 * 执行App的子线程数据初始化
 */
public class SubThreadInitTask implements Runnable {

    public final App app;

    public SubThreadInitTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.initSubThreadData();
    }
}
