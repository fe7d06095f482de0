/*
 * Creates daemon threads whose names come from a prefix and this factory's pool number, followed
 * by a per-factory thread counter. The pool number comes from a static counter, so each factory
 * gets a different one.
 */
package app.connection.utils;

import android.util.Log;

import app.log.Helpers;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public static final AtomicInteger poolCounter = new AtomicInteger(0);
    public String namePrefix;
    public AtomicInteger threadCounter = new AtomicInteger(0);
    public ThreadGroup group;

    public NamedThreadFactory(String prefix) {
        SecurityManager s  = System.getSecurityManager();
        // Threads join the security manager's thread group if one is installed, otherwise the
        // group of the thread that built the factory.
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = Helpers.joinToBuilder(prefix, "-").append(poolCounter.getAndIncrement()).append("-").toString();
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = namePrefix + threadCounter.getAndIncrement();
        // A stack size of 0 leaves the stack size to the platform default.
        Thread t = new Thread(group, r, name, 0L);
        if (!t.isDaemon()) {
            // Daemon threads do not keep the JVM from exiting.
            t.setDaemon(true);
        }

        // An uncaught exception is logged with the thread name and exception class, then handed
        // on to the thread group, and so to the process crash handler.
        t.setUncaughtExceptionHandler((th, ex) -> {
            ConnectionLog.log(Log.WARN,
                String.format(Locale.ENGLISH, "name %s have a exception %s", th.getName(), ex.getClass().getName()));
            group.uncaughtException(th, ex);
        });

        return t;
    }
}
