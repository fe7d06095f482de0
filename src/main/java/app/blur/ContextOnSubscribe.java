/*
 * RxJava source that, on each subscription, passes its emitter and stored Context to
 * HomeLauncher.loadLocalPages, which does the emitting. The Context is captured once at
 * construction and reused for every subscriber.
 */
package app.blur;

import androidx.leanback.widget.ArrayObjectAdapter;

import android.content.Context;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * 使用给定Context加载本地页面的订阅者.
 */
public final class ContextOnSubscribe implements ObservableOnSubscribe<ArrayObjectAdapter> {
    public final Context context;

    /**
     * 构造订阅者.
     * @param context 应用Context
     */
    public ContextOnSubscribe(Context context) {
        this.context = context;
    }

    /**
     * 订阅时加载本地页面.
     *
     * @param emitter emitter
     */
    @Override
    public void subscribe(ObservableEmitter<ArrayObjectAdapter> emitter) {
        HomeLauncher.loadLocalPages(emitter, context);
    }
}
