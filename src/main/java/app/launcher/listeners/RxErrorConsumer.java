/*
 * RxJava error consumer that logs a fixed message for every error without inspecting or rethrowing
 * it. The activity argument is not stored.
 */
package app.launcher.listeners;

import app.blur.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

import com.huawei.belnevex.launcher.activity.MainActivity;

/**
 * consumer for rxJava error
 */
public class RxErrorConsumer implements Consumer {

    public RxErrorConsumer(MainActivity activity) {

    }

    @Override
    public void accept(Object error) throws Throwable {
        LogUtil.logInfo(MainActivity.TAG, "RxJava get global error.");
    }
}
