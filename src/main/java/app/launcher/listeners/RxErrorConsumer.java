package app.launcher.listeners;

import app.blur.LogUtil2;

import c.a.a.d.e_2;

import com.huawei.belnevex.launcher.activity.MainActivity;

/**
 * consumer for rxJava error
 */
public class RxErrorConsumer implements e_2 {

    public RxErrorConsumer(MainActivity activity) {

    }

    @Override
    public void accept(Object error) throws Throwable {
        LogUtil2.logInfo(MainActivity.TAG, "RxJava get global error.");
    }
}
