package app.blur;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.rxjava3.functions.Function;

/**
 * 频道调度出错时的处理函数.
 */
public final class ChannelErrorFunction implements Function<Throwable, ArrayObjectAdapter> {
    /**
     * 记录调度错误日志并返回空的适配器.
     *
     * @param throwable throwable
     * @return 空的适配器
     * @throws Throwable 接口声明的异常
     */
    @Override
    public ArrayObjectAdapter apply(Throwable throwable) throws Throwable {
        // The throwable is neither logged nor rethrown; the error simply maps to an empty adapter.
        LogUtil.logInfo(HomeLauncher.getTag(), "channelutils Schedulers is error.");
        return new ArrayObjectAdapter();
    }
}
