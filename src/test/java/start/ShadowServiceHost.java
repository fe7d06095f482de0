package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowService;

import java.util.HashMap;
import java.util.Map;

/**
 * The system's part of startService, stopService and bindService for the start command: a service of the app's manifest that the intent resolves
 * to is created on the first bind and answers with its own binder, as on a phone; Robolectric alone hands a null one.
 * A connection bound again before it is unbound is not called back again, as on a phone (Robolectric calls it back on
 * each bind). A bind from another thread is served on the main thread, where the system creates services and calls
 * connections. Starts and stops go to the main thread in the order asked (runQueued, which the start command runs):
 * a started service is destroyed once it stops itself (stopSelf, or stopSelf/stopSelfResult with its latest start
 * id) or is stopped (stopService) and no connection is bound to it; one only bound, once its last connection unbinds.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowServiceHost extends ShadowContextImpl {
    private static final Map<ComponentName, IBinder> BINDERS = new HashMap<>();
    private static final Map<ComponentName, ServiceController<? extends Service>> RUNNING = new HashMap<>();
    /** The system's work for the app's main thread: starts to hand over and services to destroy, in order. */
    private static final java.util.Queue<Runnable> QUEUE = new java.util.concurrent.ConcurrentLinkedQueue<>();
    /** Each service's latest start id, and the services started and not stopped since. */
    private static final Map<ComponentName, Integer> LAST_START = new HashMap<>();
    private static final java.util.Set<ComponentName> STARTED = new java.util.HashSet<>();

    /** The service of that name, created on first use: one instance answers both binds and starts, as on a phone. */
    static Service running(ComponentName name, Intent intent) throws ClassNotFoundException {
        ServiceController<? extends Service> controller = RUNNING.get(name);
        if (controller == null) {
            Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
            controller = Robolectric.buildService(cls, intent);
            RUNNING.put(name, controller);
            controller.create();
        }
        return controller.get();
    }

    /** Runs on the main thread what the system has for it: the starts (onStartCommand) and destroys asked so far. */
    static void runQueued() {
        for (Runnable work = QUEUE.poll(); work != null; work = QUEUE.poll()) {
            work.run();
        }
    }

    /** Connections bound and not unbound (and their service): a phone calls a connection back once while it stays bound. */
    private static final Map<ServiceConnection, ComponentName> BOUND = new java.util.IdentityHashMap<>();

    @Implementation
    protected ComponentName startService(Intent intent) {
        ComponentName started = super.startService(intent);
        ComponentName name = resolve(intent);
        if (name == null) {
            QUEUE.add(() -> System.out.println("service not found: " + intent));
            return started;
        }
        int startId;
        synchronized (QUEUE) {
            startId = LAST_START.merge(name, 1, Integer::sum);
            STARTED.add(name);
        }
        QUEUE.add(() -> {
            System.out.println("service started: " + name.getClassName());
            try {
                running(name, intent).onStartCommand(intent, 0, startId);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service failed: " + e);
            }
        });
        return started;
    }

    @Implementation
    protected boolean stopService(Intent intent) {
        super.stopService(intent);
        ComponentName name = resolve(intent);
        return name != null && stop(name, -1);
    }

    /** The service stops if the id is its latest start's (or -1); it is destroyed on the main thread unless bound. */
    private static boolean stop(ComponentName name, int startId) {
        synchronized (QUEUE) {
            if (!STARTED.contains(name) || (startId >= 0 && startId != LAST_START.get(name))) {
                return false;
            }
            STARTED.remove(name);
        }
        QUEUE.add(() -> destroyIfIdle(name));
        return true;
    }

    /** Destroys the service if it runs, is not started and has no connection bound (onDestroy), as a phone does. */
    private static void destroyIfIdle(ComponentName name) {
        synchronized (QUEUE) {
            if (STARTED.contains(name) || BOUND.values().stream().anyMatch(name::equals) || !RUNNING.containsKey(name)) {
                return;
            }
        }
        BINDERS.remove(name);
        System.out.println("service destroyed: " + name.getClassName());
        try {
            RUNNING.remove(name).destroy();
        } catch (RuntimeException e) {
            System.out.println("service failed: " + e);
        }
    }

    /** A service's stopSelf and stopSelfResult go to the system, which stops it as above. */
    @Implements(Service.class)
    public static class Stopping extends ShadowService {
        @RealObject
        private Service service;

        @Implementation
        protected void stopSelf() {
            super.stopSelf();
            stop(new ComponentName(service, service.getClass()), -1);
        }

        @Implementation
        protected void stopSelf(int startId) {
            super.stopSelf(startId);
            stop(new ComponentName(service, service.getClass()), startId);
        }

        @Implementation
        protected boolean stopSelfResult(int startId) {
            super.stopSelfResult(startId);
            return stop(new ComponentName(service, service.getClass()), startId);
        }
    }

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // bound from another thread: the system creates the service and calls the connection on the main thread
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) != null;
        }
        ComponentName name = host(intent);
        synchronized (QUEUE) {
            if (BOUND.containsKey(connection)) {
                return true;
            }
            BOUND.put(connection, name);
        }
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    protected void unbindService(ServiceConnection connection) {
        ComponentName name;
        synchronized (QUEUE) {
            name = BOUND.remove(connection);
        }
        super.unbindService(connection);
        if (name != null) {
            QUEUE.add(() -> destroyIfIdle(name));
        }
    }

    /** The app's service the intent names, or null. */
    private static ComponentName resolve(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        if (found == null || !app.getPackageName().equals(found.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
    }

    private static ComponentName host(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = resolve(intent);
        if (name == null) {
            return null;
        }
        if (!BINDERS.containsKey(name)) {
            try {
                Service service = running(name, intent);
                if (!BINDERS.containsKey(name)) { // a bind its creation ran (the main looper idles) has its binder
                    BINDERS.put(name, service.onBind(intent));
                    System.out.println("service bound: " + name.getClassName());
                }
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service failed: " + name.getClassName() + ": " + e);
                BINDERS.put(name, null);
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, BINDERS.get(name));
        return name;
    }
}
