package app.blur;

import c.a.a.d.f_2;

/**
 * 频道调度出错时的处理函数.
 */
public final class ChannelErrorFunction implements f_2 {
    /**
     * 记录调度错误日志并返回null.
     *
     * @param throwable throwable
     * @return null
     * @throws Throwable 接口声明的异常
     */
    @Override
    public Object apply(Object throwable) throws Throwable {
        // The throwable is neither logged nor rethrown; the error simply maps to null.
        LogUtil2.logInfo(HomeLauncher.getTag(), "channelutils Schedulers is error.");
        return null;
    }
}
