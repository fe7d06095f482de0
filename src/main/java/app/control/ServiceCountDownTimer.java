/*
 * Counts down for a fixed time and then stops the control service it was given. Each tick only
 * builds a seconds-remaining message that Logger.discardLog drops. Cancelling the timer before it
 * ends, as StartPlayTask does, keeps the service running.
 */
package app.control;

import android.os.CountDownTimer;

import app.log.Helpers;
import app.log3.Logger;

import com.huawei.tshare.source.service.ControlService;

/**
 * 计时器服务，主要用于判断是否超过了一段时间了
 */
public class ServiceCountDownTimer extends CountDownTimer {
    public final ControlService service;

    /**
     * 构造函数，传递控制服务对象
     *
     * @param service
     * @param millisInFuture    毫秒形式，未来时间
     * @param countDownInterval 计时间隔
     */
    public ServiceCountDownTimer(ControlService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    /**
     * 倒计时结束回调
     */
    @Override
    public void onFinish() {
        Logger.discardLog("Time's up!");
        service.stopSelf();
    }

    /**
     * 每个计时间隔回调
     *
     * @param millisUntilFinished 结束时间
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms remaining is shown as 0s and 5999 ms as 5s.
        Logger.discardLog(Helpers.newBuilderOf("millisUntilFinished:").append(millisUntilFinished / 1000).append("s").toString());
    }
}
