/*
 * Timer task whose every run forwards to BelneVexFragment.onTimerTick on the timer's own thread.
 */
package alltools;

import java.util.TimerTask;

public class PollTask extends TimerTask {
    public final BelneVexFragment fragment;

    public PollTask(BelneVexFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        BelneVexFragment.onTimerTick(this.fragment);
    }
}
