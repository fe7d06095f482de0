/*
 * Names the threads of AudioPlayer's playback executor "AudioPlay-thread-" followed by a counter
 * that starts at 0 and rises by one for each thread made.
 */
package app.voice.play;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AudioPlayThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger();

    @Override
    public Thread newThread(Runnable target) {
        return new Thread(target, Helpers.newBuilderOf("AudioPlay-thread-")
                .append(threadNumber.getAndIncrement())
                .toString());
    }

}
