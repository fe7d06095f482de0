package app.blur;

import a.q.g.b_2;

import android.content.Context;

import c.a.a.b.j;
import c.a.a.b.k;

/**
 * 使用给定Context加载本地页面的订阅者.
 */
public final class ContextOnSubscribe implements k<b_2> {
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
    public void a(j<b_2> emitter) {
        // Each subscription loads pages afresh, using the context captured when this subscriber
        // was built.
        HomeLauncher.loadLocalPages(emitter, context);
    }
}
