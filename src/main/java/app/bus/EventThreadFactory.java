/*
 * Creates threads for the event bus executor, naming each from a fixed prefix and a counter that
 * starts at 0 and rises by one per thread.
 */
package app.bus;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventThreadFactory implements ThreadFactory {

    /**
     * getAndIncrement gives each new thread a distinct number, even when threads are created
     * concurrently.
     */
    public final AtomicInteger threadNumber = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable,
                Helpers.newBuilderOf("EvenBus-Thread-")
                        .append(threadNumber.getAndIncrement())
                        .toString()
        );
    }
}
